/*
 * Read-only banner data: a background image string and two text lines for display, plus the two
 * ints a tap reads to choose and address what it opens.
 */
package com.cylalia.lib_core.http.bean;

/**
 * One banner of the discover home page; type and typeUnionId say what a tap opens.
 */
public class DiscoverBanner {
    private String backgroundImg;
    private String title;
    private String subtitle;
    private int type;
    private int typeUnionId;

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getType() {
        return type;
    }

    public int getTypeUnionId() {
        return typeUnionId;
    }
}
