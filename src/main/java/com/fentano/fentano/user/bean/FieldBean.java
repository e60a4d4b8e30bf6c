package com.fentano.fentano.user.bean;

import java.io.Serializable;

/**
 * A lawyer field (skill). value runs 1..N in list order, so it also indexes the list.
 */
public class FieldBean implements Serializable {
    private String name;
    private int value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
