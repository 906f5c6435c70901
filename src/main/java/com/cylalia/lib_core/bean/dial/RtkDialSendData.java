/*
 * Mutable holder for one frame. The no-argument constructor leaves both flags false and the buffer
 * null; the three-argument one sets all fields at once.
 */
package com.cylalia.lib_core.bean.dial;

/**
 * A frame of a watch face transfer to a Realtek watch: its bytes, whether it opens the
 * transfer, and whether the watch must check it.
 */
public class RtkDialSendData {
    private boolean first;
    private boolean needCheck;
    private byte[] buffer;

    public RtkDialSendData() {
    }

    public RtkDialSendData(boolean first, boolean needCheck, byte[] buffer) {
        this.first = first;
        this.needCheck = needCheck;
        this.buffer = buffer;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public boolean isNeedCheck() {
        return needCheck;
    }

    public void setNeedCheck(boolean needCheck) {
        this.needCheck = needCheck;
    }

    public byte[] getBuffer() {
        return buffer;
    }

    /**
     * Stores the array reference without copying, so later writes to the caller's array change
     * this frame too.
     */
    public void setBuffer(byte[] buffer) {
        this.buffer = buffer;
    }
}
