/*
 * Holds open and url as read-only strings, null until deserialization fills them.
 */
package com.fentano.fentano.user.bean;

import java.io.Serializable;

public class OpenActivityBean implements Serializable {
    private String open;
    private String url;

    public String getOpen() {
        return open;
    }

    public String getUrl() {
        return url;
    }
}
