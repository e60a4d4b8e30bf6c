/*
 * Holds a version string, its description and a URL as text; nothing here parses or compares
 * versions, so that is left to callers.
 */
package com.fentano.fentano.user.bean;

import java.io.Serializable;

public class CheckVersionBean implements Serializable {
    private String desc;
    private String url;
    private String version;

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }
}
