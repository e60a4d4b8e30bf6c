/*
 * Holds one case's id, city and description together with the buyer's id, name and avatar, all as
 * strings with getters only.
 */
package com.fentano.fentano.user.bean;

import java.io.Serializable;

public class CaseDetail implements Serializable {
    /**
     * Each buyer field is null when it was never set, so callers check before loading an avatar or
     * showing a name.
     */
    private String buyer_user_avatar;
    private String buyer_user_id;
    private String buyer_user_name;
    private String cid;
    private String city;
    private String desc;

    public String getBuyer_user_avatar() {
        return buyer_user_avatar;
    }

    public String getBuyer_user_id() {
        return buyer_user_id;
    }

    public String getBuyer_user_name() {
        return buyer_user_name;
    }

    public String getCid() {
        return cid;
    }

    public String getCity() {
        return city;
    }

    public String getDesc() {
        return desc;
    }
}
