/*
 * Holds a city's name, code and initial as strings; unlike most beans here, every field has a
 * setter, so callers may build or change entries themselves.
 */
package com.fentano.fentano.user.bean;

import java.io.Serializable;

public class CityListBean implements Serializable {
    private String city;
    private String code;
    private String initial;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }
}
