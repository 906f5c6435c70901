/*
 * Read-only article entry with only id, image and title, and no free flag, unlike the other
 * discover items.
 */
package com.cylalia.lib_core.http.bean;

/**
 * One health article on the discover home page.
 */
public class DiscoverNews {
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
