/*
 * Serializable pair of a type name and an integer value that objectFromData builds from a JSON
 * string with a new Gson.
 */
package com.fentano.fentano.user.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class ContractConfigBean implements Serializable {
    private String typename;
    /**
     * Gson leaves value at 0 when the JSON omits it, so 0 also means absent.
     */
    private int value;

    public static ContractConfigBean objectFromData(String str) {

        return new Gson().fromJson(str, ContractConfigBean.class);
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
