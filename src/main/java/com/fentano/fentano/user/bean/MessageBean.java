/*
 * Holds one chat message's text or picture data, both user ids, sender and receiver numbers, a
 * timestamp and an avatar, with a setter for every field. It implements MultiItemEntity, so a list
 * adapter can ask each message for its view type through getItemType.
 */
package com.fentano.fentano.user.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * One chat message, kept in the local database. msgType is 0 for received and 1 for sent, mtype
 * is "text" or "img".
 */
public class MessageBean implements Serializable, MultiItemEntity {
    private String content;
    private String filename;
    /**
     * filesize, from, to and timestamp are ints that read 0 until set; an int holds at most
     * 2147483647.
     */
    private int filesize;
    private int from;
    private int msgType;
    private String msgid;
    /**
     * Compared case-sensitively with "img", so "IMG" or "image" yields a text item type.
     */
    private String mtype;
    private String myuid;
    private String otheruid;
    private int timestamp;
    private int to;
    private String url;
    private String userAvatar;

    /**
     * 0 received text, 1 received picture, 2 sent text, 3 sent picture (see MyChatAdapter).
     */
    @Override
    public int getItemType() {
        // Doubles msgType and adds 1 for a picture, e.g. msgType 1 with mtype "img" gives 1*2+1 =
        // 3. A null mtype counts as text, since equals is called on the literal. A msgType outside
        // 0 and 1 gives a value past 3, e.g. 2 gives 4 or 5.
        return msgType * 2 + ("img".equals(mtype) ? 1 : 0);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public int getFilesize() {
        return filesize;
    }

    public void setFilesize(int filesize) {
        this.filesize = filesize;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getMtype() {
        return mtype;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

    public String getMyuid() {
        return myuid;
    }

    public void setMyuid(String myuid) {
        this.myuid = myuid;
    }

    public String getOtheruid() {
        return otheruid;
    }

    public void setOtheruid(String otheruid) {
        this.otheruid = otheruid;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public int getTo() {
        return to;
    }

    public void setTo(int to) {
        this.to = to;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }
}
