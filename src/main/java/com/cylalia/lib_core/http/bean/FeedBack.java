/*
 * Bundles one feedback submission: free text, image strings, a contact, extra info, a log and
 * three numeric fields, each with a plain getter and setter, plus a toString for logging.
 */
package com.cylalia.lib_core.http.bean;

import java.util.Arrays;

public class FeedBack {
    private String content;
    private String[] imgs;
    private String contact;
    private String extraInfo;
    private String log;
    /**
     * app and sessionId are Integer, so they can stay null when unset, while appSystem is a
     * primitive int that reads 0 until set.
     */
    private Integer app;
    private int appSystem;
    private Integer sessionId;

    public Integer getApp() {
        return app;
    }

    public int getAppSystem() {
        return appSystem;
    }

    public String getContact() {
        return contact;
    }

    public String getContent() {
        return content;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String[] getImgs() {
        return imgs;
    }

    public String getLog() {
        return log;
    }

    public Integer getSessionId() {
        return sessionId;
    }

    public void setApp(Integer app) {
        this.app = app;
    }

    public void setAppSystem(int appSystem) {
        this.appSystem = appSystem;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * Stores the caller's array itself rather than a copy, so later changes to that array show up
     * through getImgs and toString.
     */
    public void setImgs(String[] imgs) {
        this.imgs = imgs;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public void setSessionId(Integer sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String toString() {
        return "FeedBack{" +
                "app=" + app +
                ", appSystem=" + appSystem +
                ", content='" + content + '\'' +
                ", imgs=" + Arrays.toString(imgs) +
                ", contact='" + contact + '\'' +
                ", sessionId=" + sessionId +
                ", extraInfo='" + extraInfo + '\'' +
                ", log='" + log + '\'' +
                '}';
    }
}
