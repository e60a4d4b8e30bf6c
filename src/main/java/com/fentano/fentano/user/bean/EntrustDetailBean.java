/*
 * Gson model of one entrust order: order number, times, description, city, type id and state, plus
 * the seller's and buyer's ids, names, avatars and phone numbers. objectFromData fills it from a
 * JSON string. Every field except seller_tel_service is a String, so numbers and state values
 * arrive unconverted and callers must interpret them.
 */
package com.fentano.fentano.user.bean;

import com.google.gson.Gson;

public class EntrustDetailBean {
    /**
     * order_no 订单号
     * create_time 申请时间
     * confirm_time 确认时间
     * desc 申请说明
     * city 城市
     * cid 委托类型编号
     * seller_user_id 卖方用户id
     * seller_avatar 卖方用户头像
     * seller_mobile 卖方用户手机
     * buyer_user_id 买方用户id
     * organiz_name 组织名字
     * buyer_mobile	买手联系电话
     */

    private String order_no;
    /**
     * create_time and confirm_time are stored as text in whatever format the JSON carries, and
     * nothing here parses or checks them.
     */
    private String create_time;
    private String confirm_time;
    private String desc;
    private String city;
    /**
     * cid is a String, so compare it as text; for example "07" and "7" are unequal here.
     */
    private String cid;
    private String seller_user_id;
    private String buyer_user_id;
    private String seller_avatar;
    private String seller_mobile;
    private String organiz_name;
    /**
     * seller_user_type is raw text, and no set of allowed values is enforced by this bean.
     */
    private String seller_user_type;
    private String seller_user_name;
    /**
     * This is the only primitive field. When the JSON omits it, Gson leaves it at 0, so a stored 0
     * cannot be told apart from a missing key.
     */
    private int seller_tel_service;
    private String buyer_mobile;
    private String buyer_user_name;
    private String buyer_avatar;
    private String true_name;
    /**
     * state is raw payload text with no validation. Any comparison against it must use exactly the
     * strings the JSON sends, including case.
     */
    private String state;

    /**
     * Builds a fresh Gson on each call and returns null for null input; malformed JSON throws
     * JsonSyntaxException. A key that does not match a field name exactly, for example one with
     * different casing, is ignored and leaves that field null, or 0 for seller_tel_service.
     */
    public static EntrustDetailBean objectFromData(String str) {

        return new Gson().fromJson(str, EntrustDetailBean.class);
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getConfirm_time() {
        return confirm_time;
    }

    public void setConfirm_time(String confirm_time) {
        this.confirm_time = confirm_time;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getSeller_user_id() {
        return seller_user_id;
    }

    public void setSeller_user_id(String seller_user_id) {
        this.seller_user_id = seller_user_id;
    }

    public String getBuyer_user_id() {
        return buyer_user_id;
    }

    public void setBuyer_user_id(String buyer_user_id) {
        this.buyer_user_id = buyer_user_id;
    }

    public String getSeller_avatar() {
        return seller_avatar;
    }

    public void setSeller_avatar(String seller_avatar) {
        this.seller_avatar = seller_avatar;
    }

    public String getSeller_mobile() {
        return seller_mobile;
    }

    public void setSeller_mobile(String seller_mobile) {
        this.seller_mobile = seller_mobile;
    }

    public String getOrganiz_name() {
        return organiz_name;
    }

    public void setOrganiz_name(String organiz_name) {
        this.organiz_name = organiz_name;
    }

    public String getSeller_user_type() {
        return seller_user_type;
    }

    public void setSeller_user_type(String seller_user_type) {
        this.seller_user_type = seller_user_type;
    }

    public String getSeller_user_name() {
        return seller_user_name;
    }

    public void setSeller_user_name(String seller_user_name) {
        this.seller_user_name = seller_user_name;
    }

    public int getSeller_tel_service() {
        return seller_tel_service;
    }

    public void setSeller_tel_service(int seller_tel_service) {
        this.seller_tel_service = seller_tel_service;
    }

    public String getBuyer_avatar() {
        return buyer_avatar;
    }

    public void setBuyer_avatar(String buyer_avatar) {
        this.buyer_avatar = buyer_avatar;
    }

    public String getTrue_name() {
        return true_name;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public String getBuyer_mobile() {
        return buyer_mobile;
    }

    public void setBuyer_mobile(String buyer_mobile) {
        this.buyer_mobile = buyer_mobile;
    }

    public String getBuyer_user_name() {
        return buyer_user_name;
    }

    public void setBuyer_user_name(String buyer_user_name) {
        this.buyer_user_name = buyer_user_name;
    }
}
