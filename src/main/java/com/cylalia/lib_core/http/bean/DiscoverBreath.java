/*
 * Read-only exercise entry: id to open it, a cover image string and two text lines to show, and
 * the free flag read through isFree.
 */
package com.cylalia.lib_core.http.bean;

/**
 * One breathing exercise on the discover home page.
 */
public class DiscoverBreath {
    private int id;
    private String coverImg;
    private String title;
    private String subtitle;
    private boolean free;

    public int getId() {
        return id;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isFree() {
        return free;
    }
}
