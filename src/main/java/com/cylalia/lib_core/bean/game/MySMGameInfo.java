/*
 * Serializable bean describing one game in the user's game list. It holds an id, display text,
 * image and download addresses, and two int codes for launch type and screen orientation, with
 * getters and setters only and no validation.
 */
package com.cylalia.lib_core.bean.game;

import java.io.Serializable;

/**
 * 我的游戏 游戏信息
 */
public class MySMGameInfo implements Serializable {

    /**
     * Because the class is Serializable, every field must stay serializable; all current fields
     * are String or int.
     */
    private String background;// 游戏背景
    private String detail;// 游戏详情
    private int gid;// 游戏ID
    private String gname;// 游戏名称
    private String header;// 游戏首页
    private String resourceUrl;// 游戏包下载地址
    private String title;// 游戏标题
    private int type;// 1.原生，2.h5
    private int vertical;// 1.横屏，2.竖屏

    public String getBackground() {
        return background;
    }

    public String getDetail() {
        return detail;
    }

    public int getGid() {
        return gid;
    }

    public String getGname() {
        return gname;
    }

    public String getHeader() {
        return header;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getVertical() {
        return vertical;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Accepts any int. The field comment gives meanings only for 1 and 2, and nothing here rejects
     * other values.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Like type, the value is stored as given, with no check against the two documented codes.
     */
    public void setVertical(int vertical) {
        this.vertical = vertical;
    }
}
