/*
 * Holds one system message as strings: text fields, a creation time, ids, a link, params, a
 * picture and a type. It is the row type of SystemMsgResult. link and params have only getters, so
 * they keep their deserialized values, while the other eight fields can also be set in code.
 */
package com.fentano.fentano.user.bean;

import java.io.Serializable;

public class SystemMessageBean implements Serializable {
    private String content;
    private String create_time;
    private String link;
    private String myuid;
    private String otherid;
    private String params;
    private String pic;
    private String subject;
    private String title;
    /**
     * type is text; branch on it with equals, and expect null if the source leaves it out.
     */
    private String type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getLink() {
        return link;
    }

    public String getMyuid() {
        return myuid;
    }

    public void setMyuid(String myuid) {
        this.myuid = myuid;
    }

    public String getOtherid() {
        return otherid;
    }

    public void setOtherid(String otherid) {
        this.otherid = otherid;
    }

    public String getParams() {
        return params;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
