/*
 * Plain mutable bean. A new instance has width and height 0 and enable false, so until set it
 * reports no track picture support.
 */
package com.cylalia.lib_core.bean.ext;

/**
 * The size of the track picture that the watch shows after a GPS workout, and whether the
 * watch takes one.
 */
public class GpsSportImage {
    /**
     * Nothing checks that width and height are positive.
     */
    private int width;
    private int height;
    private boolean enable;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
