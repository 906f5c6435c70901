/*
 * Read-only template that a custom face is built from, parsed from the server.
 */
package com.cylalia.lib_core.http.bean;

/**
 * A template for a custom watch face: its images and sizes, where the time sits (location) and
 * its group.
 */
public class WatchFaceCustomBean {
    private int id;
    private String type;
    private String preview;
    private String frontImage1;
    private String frontImage2;
    /**
     * Background and thumbnail sizes are separate pairs, so the image is cropped and its preview
     * drawn at different sizes.
     */
    private int bgWidth;
    private int bgHeight;
    private int thumbWidth;
    private int thumbHeight;
    /**
     * Kept as a plain string; its format is parsed elsewhere.
     */
    private String location;
    private String groupNo;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getPreview() {
        return preview;
    }

    public String getFrontImage1() {
        return frontImage1;
    }

    public String getFrontImage2() {
        return frontImage2;
    }

    public int getBgWidth() {
        return bgWidth;
    }

    public int getBgHeight() {
        return bgHeight;
    }

    public int getThumbWidth() {
        return thumbWidth;
    }

    public int getThumbHeight() {
        return thumbHeight;
    }

    public String getLocation() {
        return location;
    }

    public String getGroupNo() {
        return groupNo;
    }
}
