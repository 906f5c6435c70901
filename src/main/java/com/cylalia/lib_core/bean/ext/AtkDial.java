/*
 * Plain mutable bean. All three values start at 0 or false, so an instance that was never set
 * reports custom faces as unavailable and an empty address range.
 */
package com.cylalia.lib_core.bean.ext;

/**
 * Where a watch face lies in the watch's flash (start and end address) and whether the
 * watch takes custom faces.
 */
public class AtkDial {
    private int startAddr;
    private int endAddr;
    private boolean enable;

    public int getStartAddr() {
        return startAddr;
    }

    /**
     * Nothing checks that startAddr lies below endAddr.
     */
    public void setStartAddr(int startAddr) {
        this.startAddr = startAddr;
    }

    public int getEndAddr() {
        return endAddr;
    }

    public void setEndAddr(int endAddr) {
        this.endAddr = endAddr;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
