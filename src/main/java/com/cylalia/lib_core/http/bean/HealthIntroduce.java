/*
 * Read-only article entry with the same id, image and title shape as DiscoverNews, and no free
 * flag.
 */
package com.cylalia.lib_core.http.bean;

/**
 * One article of a health-knowledge category.
 */
public class HealthIntroduce {
    private int id;
    private String img;
    private String title;

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }
}
