/*
 * Read-only track entry; duration is an int count of seconds, so a screen showing minutes must
 * divide it, for example 600 gives 10.
 */
package com.cylalia.lib_core.http.bean;

/**
 * One meditation track on the discover home page; duration in seconds.
 */
public class DiscoverMeditation {
    private int id;
    private String img;
    private String title;
    private int duration;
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

    public int getDuration() {
        return duration;
    }

    public boolean isFree() {
        return free;
    }
}
