/*
 * Holds a single url string, read-only and null until deserialization sets it.
 */
package com.fentano.fentano.user.bean;

import java.io.Serializable;

public class QiNiuPicBean implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
