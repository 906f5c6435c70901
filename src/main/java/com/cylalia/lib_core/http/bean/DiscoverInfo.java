/*
 * Read-only entry shared by discover list pages: id names the item, type picks the screen, and the
 * rest is display text, a background image string and the free flag.
 */
package com.cylalia.lib_core.http.bean;

/**
 * One entry of a discover list page; type says which screen opens it.
 */
public class DiscoverInfo {
    private int id;
    private int type;
    private String title;
    private String subtitle;
    private String backgroundImg;
    private boolean free;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public boolean isFree() {
        return free;
    }
}
