/*
 * Read-only plan entry keyed by foundId, the same field name DiscoverItemRequest sets, plus
 * display text, a background image string and the free flag.
 */
package com.cylalia.lib_core.http.bean;

/**
 * One training plan on the discover home page; week and day give its length.
 */
public class DiscoverPlan {
    private int foundId;
    private String backgroundImg;
    private String title;
    private String subtitle;
    /**
     * The length comes as two separate ints, week and day, kept as the server sent them; nothing
     * here combines them into one count.
     */
    private int week;
    private int day;
    private boolean free;

    public int getFoundId() {
        return foundId;
    }

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getWeek() {
        return week;
    }

    public int getDay() {
        return day;
    }

    public boolean isFree() {
        return free;
    }
}
