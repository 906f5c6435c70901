/*
 * Read-only: a display image string and a flag for whether the face is dynamic, read through
 * isDynamic.
 */
package com.cylalia.lib_core.http.bean;

/**
 * One watch face of the white-label list (acd/list).
 */
public class ServerClockDialBean {
    private String displayImage;
    private boolean dynamic;

    public String getDisplayImage() {
        return displayImage;
    }

    public boolean isDynamic() {
        return dynamic;
    }
}
