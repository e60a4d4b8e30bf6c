/*
 * Holds the avatar and true_name of a chat partner, read through getters only and null until set.
 */
package com.fentano.fentano.user.bean;

import java.io.Serializable;

public class ChatUserInfo implements Serializable {
    private String avatar;
    private String true_name;

    public String getAvatar() {
        return avatar;
    }

    public String getTrue_name() {
        return true_name;
    }
}
