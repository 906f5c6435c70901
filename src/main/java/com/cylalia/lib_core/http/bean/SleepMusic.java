/*
 * Read-only description of one track: id, cover image, title and whether it is free.
 */
package com.cylalia.lib_core.http.bean;

/**
 * One sleep-music track of a discover entry.
 */
public class SleepMusic {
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
