/*
 * Carries a user profile as strings, including the token, type, status, contact details, work and
 * education fields and several card_ and certify_ values, plus one int. It passes between
 * components through Serializable. Only token and tel_service can change after the object is
 * built; every other field keeps what deserialization put there, or null.
 */
package com.fentano.fentano.user.bean;

import java.io.Serializable;

/**
 * The logged-in user as login, register and /user/info return it. tel_service is 0 or 1.
 */
public class RegisterBean implements Serializable {
    private String avatar;
    private String card_back;
    private String card_front;
    private String card_num;
    private String certify_back;
    private String certify_check;
    private String certify_front;
    private String certify_num;
    private String city;
    private String company;
    private String edu;
    private String industry;
    private String introduce;
    private String mobile;
    private String organiz_name;
    private String profession;
    private String sex;
    private String signature;
    private String skill;
    private String status;
    /**
     * The only int field: when the source omits it, it reads 0 rather than null.
     */
    private int tel_service;
    private String token;
    private String true_name;
    /**
     * user_id is a string, so compare ids with equals, not ==.
     */
    private String user_id;
    private String user_type;

    public String getAvatar() {
        return avatar;
    }

    public String getCard_back() {
        return card_back;
    }

    public String getCard_front() {
        return card_front;
    }

    public String getCard_num() {
        return card_num;
    }

    public String getCertify_back() {
        return certify_back;
    }

    public String getCertify_check() {
        return certify_check;
    }

    public String getCertify_front() {
        return certify_front;
    }

    public String getCertify_num() {
        return certify_num;
    }

    public String getCity() {
        return city;
    }

    public String getCompany() {
        return company;
    }

    public String getEdu() {
        return edu;
    }

    public String getIndustry() {
        return industry;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOrganiz_name() {
        return organiz_name;
    }

    public String getProfession() {
        return profession;
    }

    public String getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    public String getSkill() {
        return skill;
    }

    public String getStatus() {
        return status;
    }

    public int getTel_service() {
        return tel_service;
    }

    /**
     * Updates the stored value locally; nothing here sends the change anywhere or checks the
     * range.
     */
    public void setTel_service(int tel_service) {
        this.tel_service = tel_service;
    }

    public String getToken() {
        return token;
    }

    /**
     * Replaces only the token; the profile fields beside it stay as they were, so one object can
     * carry a new token.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public String getTrue_name() {
        return true_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_type() {
        return user_type;
    }
}
