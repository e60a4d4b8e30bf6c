/*
 * Holds a name and a type as strings, both with setters, so callers can build entries themselves
 * rather than only read them.
 */
package com.fentano.fentano.user.bean;

import java.io.Serializable;

public class DownLoadBean implements Serializable {
    private String name;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
