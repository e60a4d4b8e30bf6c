/*
 * Holds one person's profile: name, avatar, city, education, introduction, sex, signature, skill,
 * organization, mobile and service phone, share URL and a favorite flag, all strings with getters
 * only.
 */
package com.fentano.fentano.user.bean;

import java.io.Serializable;

/**
 * Unlike RegisterBean, tel_service is a String here.
 */
public class LawyerDetail implements Serializable {
    private String avatar;
    private String city_name;
    private String edu;
    private String introduce;
    /**
     * is_favorite is a string here but an int in ContractDetail, so code handling both must
     * convert one of them.
     */
    private String is_favorite;
    /**
     * mobile and tel_service are separate fields; which one is dialled or shown is left to the
     * caller.
     */
    private String mobile;
    private String organiz_name;
    private String sex;
    private String share_url;
    private String signature;
    private String skill;
    private String tel_service;
    private String true_name;
    private String user_id;

    public String getAvatar() {
        return avatar;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getEdu() {
        return edu;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getIs_favorite() {
        return is_favorite;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOrganiz_name() {
        return organiz_name;
    }

    public String getSex() {
        return sex;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getSignature() {
        return signature;
    }

    public String getSkill() {
        return skill;
    }

    public String getTel_service() {
        return tel_service;
    }

    public String getTrue_name() {
        return true_name;
    }

    public String getUser_id() {
        return user_id;
    }
}
