/*
 * Gson model with a single int unread flag, which objectFromData parses from a JSON string.
 */
package com.fentano.fentano.user.bean;

import com.google.gson.Gson;

public class UnReadMsgBean {

    /**
     * Defaults to 0 when the key is absent from the JSON.
     */
    private int has_unread_msg;

    public static UnReadMsgBean objectFromData(String str) {

        return new Gson().fromJson(str, UnReadMsgBean.class);
    }

    public int getHas_unread_msg() {
        return has_unread_msg;
    }

    public void setHas_unread_msg(int has_unread_msg) {
        this.has_unread_msg = has_unread_msg;
    }
}
