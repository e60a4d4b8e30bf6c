/*
 * Holds a user's profile, token and type as twelve strings, each with a getter and a setter, so an
 * instance can be built field by field in code as well as deserialized and passed on as
 * Serializable.
 */
package com.fentano.fentano.user.bean;

import java.io.Serializable;

public class User implements Serializable {
    /**
     * Every field is a String defaulting to null, so check before display or parsing.
     */
    private String avatar;
    private String city;
    private String email;
    private String mobile;
    /**
     * province and city are independent fields; nothing here keeps them consistent.
     */
    private String province;
    private String section;
    private String sex;
    private String status;
    /**
     * setToken swaps the token without touching the profile fields, so one instance can carry a
     * new token.
     */
    private String token;
    private String true_name;
    private String user_id;
    /**
     * user_type is text; compare it with equals, not ==.
     */
    private String user_type;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTrue_name() {
        return true_name;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }
}
