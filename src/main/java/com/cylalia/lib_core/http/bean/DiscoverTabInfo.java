/*
 * One read-only shape serves every tab type, so fields a type does not fill, such as week and day
 * outside plans or duration outside timed items, read as 0.
 */
package com.cylalia.lib_core.http.bean;

/**
 * One entry of a discover tab (breathing, meditation, plan...); duration in seconds, week and day
 * for plans.
 */
public class DiscoverTabInfo {
    private int id;
    private String img;
    private String title;
    private String subtitle;
    /**
     * Seconds; for example, 300 is a five-minute item.
     */
    private int duration;
    private int week;
    private int day;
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

    public String getSubtitle() {
        return subtitle;
    }

    public int getDuration() {
        return duration;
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
