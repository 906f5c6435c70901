package com.cylalia.lib_core.bean.alexa;

import java.io.ByteArrayOutputStream;

/**
 * An Alexa alarm, reminder or timer as the watch keeps it: whether it is on, its key, the MD5 of
 * its Alexa token (the watch's id for it), when it goes off (seconds), how often it repeats and
 * the pause between repeats (milliseconds), and its label.
 */
public class Alert {
    private int enable;
    private int key;
    private String tokenMd5;
    private long time;
    private int loopCount;
    private int loopPause;
    private String reminder;

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public void setTokenMd5(String tokenMd5) {
        this.tokenMd5 = tokenMd5;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public void setLoopPause(int loopPause) {
        this.loopPause = loopPause;
    }

    public void setReminder(String reminder) {
        this.reminder = reminder;
    }

    /**
     * Packs the alert as: enable and key (one byte each), the token MD5 (length byte and bytes),
     * the time (4 bytes little-endian), the loop count (one byte), the loop pause (4 bytes
     * little-endian) and the label (length byte and bytes).
     */
    public byte[] unPack() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(enable & 0xFF);
        out.write(key & 0xFF);
        AlexaPacker.putText(out, tokenMd5);
        AlexaPacker.putInt(out, time);
        out.write(loopCount & 0xFF);
        AlexaPacker.putInt(out, loopPause);
        AlexaPacker.putText(out, reminder);
        return out.toByteArray();
    }
}
