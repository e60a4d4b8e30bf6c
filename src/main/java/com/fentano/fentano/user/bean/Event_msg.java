/*
 * Immutable message carrier: the text is set once in the constructor and only read afterwards.
 */
package com.fentano.fentano.user.bean;

public class Event_msg {
    private String messgae;

    public Event_msg(String messgae) {
        this.messgae = messgae;
    }

    public String getMessgae() {
        return messgae;
    }
}
