/*
 * Serializable Gson model of a law firm detail response: a FirmBean with the firm's profile, plus
 * an exists_meet_order value kept as a string. Each class has its own objectFromData that parses a
 * JSON string with a new Gson. CommentBean, a nested model for one review, is not referenced by
 * the outer class's fields, so it has to be parsed separately.
 */
package com.fentano.fentano.user.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class LawFirmDetailInfo implements Serializable {
    /**
     * firm stays null when the JSON has no firm object, so callers must null-check it before
     * reading the profile.
     */
    private FirmBean firm;
    /**
     * exists_meet_order is kept as raw text with no boolean conversion, so callers compare the
     * string themselves.
     */
    private String exists_meet_order;

    public String getExists_meet_order() {
        return exists_meet_order;
    }

    public void setExists_meet_order(String exists_meet_order) {
        this.exists_meet_order = exists_meet_order;
    }

    /**
     * Returns null for null input and throws JsonSyntaxException on malformed JSON.
     */
    public static LawFirmDetailInfo objectFromData(String str) {

        return new Gson().fromJson(str, LawFirmDetailInfo.class);
    }

    public FirmBean getFirm() {
        return firm;
    }

    public void setFirm(FirmBean firm) {
        this.firm = firm;
    }




    /**
     * FirmBean must stay Serializable so that serializing a LawFirmDetailInfo also writes its
     * firm. A nested type that is not Serializable would make the write throw
     * NotSerializableException.
     */
    public static class FirmBean implements Serializable {

        private String organiz_name;
        private String scale;
        private String avatar;
        /**
         * city and city_name are separate fields, each filled only from its own JSON key, so one
         * can be null while the other is set.
         */
        private String city;
        private String city_name;
        private String skill;
        /**
         * score and service_times are strings, so sorting or arithmetic needs parsing first.
         * Compared as text, "10" sorts before "9".
         */
        private String score;
        private String service_times;
        private String user_id;
        private String address;
        /**
         * is_favorite is raw text, so a check such as equals against the value the JSON uses is
         * needed rather than a boolean test.
         */
        private String is_favorite;
        private String mobile;
        private String share_url;
        private String introduce;


        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getIs_favorite() {
            return is_favorite;
        }

        public void setIs_favorite(String is_favorite) {
            this.is_favorite = is_favorite;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public static FirmBean objectFromData(String str) {

            return new Gson().fromJson(str, FirmBean.class);
        }

        public String getOrganiz_name() {
            return organiz_name;
        }

        public void setOrganiz_name(String organiz_name) {
            this.organiz_name = organiz_name;
        }

        public String getScale() {
            return scale;
        }

        public void setScale(String scale) {
            this.scale = scale;
        }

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

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getSkill() {
            return skill;
        }

        public void setSkill(String skill) {
            this.skill = skill;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getService_times() {
            return service_times;
        }

        public void setService_times(String service_times) {
            this.service_times = service_times;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }


    /**
     * CommentBean is Serializable so it can be passed or stored the same way as the other detail
     * models.
     */
    public static class CommentBean implements Serializable {

        private String user_type;
        private String score;
        private String content;
        private String trans_id_ext;
        private String create_time;
        /**
         * mobile and service_type are declared as Object, so Gson picks the runtime type from the
         * JSON. A number becomes a Double, text becomes a String, and an object becomes a
         * LinkedTreeMap, so callers must check the type before casting.
         */
        private Object mobile;
        private Object service_type;

        /**
         * Parses one comment from its own JSON string with the same Gson rules as the outer
         * objectFromData.
         */
        public static CommentBean objectFromData(String str) {

            return new Gson().fromJson(str, CommentBean.class);
        }

        public String getUser_type() {
            return user_type;
        }

        public void setUser_type(String user_type) {
            this.user_type = user_type;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTrans_id_ext() {
            return trans_id_ext;
        }

        public void setTrans_id_ext(String trans_id_ext) {
            this.trans_id_ext = trans_id_ext;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public Object getMobile() {
            return mobile;
        }

        public void setMobile(Object mobile) {
            this.mobile = mobile;
        }

        public Object getService_type() {
            return service_type;
        }

        public void setService_type(Object service_type) {
            this.service_type = service_type;
        }
    }
}
