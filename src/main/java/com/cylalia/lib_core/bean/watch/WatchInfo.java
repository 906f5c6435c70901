/*
 * Mutable holder of a watch's width, height, shape string, corner value and dial code. Its three
 * constructors fill different subsets: all five fields, the first four with dial left null, or
 * none at all. With the no-argument constructor the ints stay 0 and the strings stay null until
 * the setters run.
 */
package com.cylalia.lib_core.bean.watch;

public class WatchInfo {
    // 手表宽高
    private int width;
    private int height;
    private String type;//手表形状
    private int corners;//圆角
    private String dial;//表盘编码


    public WatchInfo(int width, int height, String type, int corners, String dial) {
        this.width = width;
        this.height = height;
        this.type = type;
        this.corners = corners;
        this.dial = dial;
    }

    public int getCorners() {
        return corners;
    }

    public String getDial() {
        return dial;
    }

    public int getHeight() {
        return height;
    }

    public String getType() {
        return type;
    }

    public int getWidth() {
        return width;
    }

    public void setCorners(int corners) {
        this.corners = corners;
    }

    public void setDial(String dial) {
        this.dial = dial;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // Strings are quoted and ints are not, so an unset dial prints as dial='null'.
        return "WatchInfo{" +
                "width=" + width +
                ", height=" + height +
                ", type='" + type + '\'' +
                ", corners=" + corners +
                ", dial='" + dial + '\'' +
                '}';
    }

    /**
     * Leaves dial null, so getDial and toString report null until setDial is called.
     */
    public WatchInfo(int width, int height, String type, int corners) {
        this.width = width;
        this.height = height;
        this.type = type;
        this.corners = corners;
    }

    public WatchInfo() {

    }
}
