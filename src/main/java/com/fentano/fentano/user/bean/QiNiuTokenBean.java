/*
 * Holds domain and token strings, read-only and null until deserialization fills them.
 */
package com.fentano.fentano.user.bean;

import java.io.Serializable;

public class QiNiuTokenBean implements Serializable {
    private String domain;
    private String token;

    public String getDomain() {
        return domain;
    }

    public String getToken() {
        return token;
    }
}
