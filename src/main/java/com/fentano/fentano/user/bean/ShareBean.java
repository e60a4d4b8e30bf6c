/*
 * Bundles display and action data for one shared item: avatar, name, describe and shareUrl, a
 * report value, and item fields such as qid, title, body and pic. The constructor fixes avatar,
 * name, describe and shareUrl for good, since they have no setters; every other field is filled
 * afterwards through its setter.
 */
package com.fentano.fentano.user.bean;

import java.io.Serializable;

/**
 * Travels to ShareListActivity as the Intent extra "shareBean". jubao is the report URL, or "---"
 * when the question is the user's own.
 */
public class ShareBean implements Serializable {
    private String anonymous;
    private String avatar;
    private String body;
    /**
     * delete and edit are ints that read 0 until setDelete or setEdit is called.
     */
    private int delete;
    private String delete_qid;
    private String describe;
    private int edit;
    /**
     * is_reported is a string, not a boolean.
     */
    private String is_reported;
    private String issue_type;
    private String jubao;
    private String name;
    private String pic;
    private String qid;
    private String shareUrl;
    private String title;
    private String type_id;

    /**
     * Takes the four read-only fields plus jubao; the other strings start null and the ints 0, so
     * set them before starting the activity, since the receiver gets its own deserialized copy.
     */
    public ShareBean(String avatar, String name, String describe, String shareUrl, String jubao) {
        this.avatar = avatar;
        this.name = name;
        this.describe = describe;
        this.shareUrl = shareUrl;
        this.jubao = jubao;
    }

    public String getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(String anonymous) {
        this.anonymous = anonymous;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getDelete() {
        return delete;
    }

    public void setDelete(int delete) {
        this.delete = delete;
    }

    public String getDelete_qid() {
        return delete_qid;
    }

    public void setDelete_qid(String delete_qid) {
        this.delete_qid = delete_qid;
    }

    public String getDescribe() {
        return describe;
    }

    public int getEdit() {
        return edit;
    }

    public void setEdit(int edit) {
        this.edit = edit;
    }

    public String getIs_reported() {
        return is_reported;
    }

    public void setIs_reported(String is_reported) {
        this.is_reported = is_reported;
    }

    public String getIssue_type() {
        return issue_type;
    }

    public void setIssue_type(String issue_type) {
        this.issue_type = issue_type;
    }

    public String getJubao() {
        return jubao;
    }

    /**
     * Overrides the value passed to the constructor.
     */
    public void setJubao(String jubao) {
        this.jubao = jubao;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }
}
