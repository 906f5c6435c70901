/*
 * Read-only track entry like DiscoverMeditation but with no duration field: only id, image string,
 * title and the free flag.
 */
package com.cylalia.lib_core.http.bean;

/**
 * One white-noise track on the discover home page.
 */
public class DiscoverNoise {
    private int id;
    private String img;
    private String title;
    private boolean free;

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public boolean isFree() {
        return free;
    }
}
