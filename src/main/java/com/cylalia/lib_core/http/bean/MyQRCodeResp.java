/*
 * Read-only QR code record; buffer holds the bitmap data as text, width and height give its size,
 * and checkSum is kept beside it for the watch.
 */
package com.cylalia.lib_core.http.bean;

/**
 * A QR code stored on the server for the watch: its text, the bitmap data and checksum sent to
 * the watch, and its size.
 */
public class MyQRCodeResp {
    /**
     * An int kept as the server sent it; this class does not interpret it.
     */
    private int type;
    private String qrCodeText;
    private String remark;
    private String buffer;
    private int width;
    private int height;
    private int checkSum;

    public int getType() {
        return type;
    }

    public String getQrCodeText() {
        return qrCodeText;
    }

    public String getRemark() {
        return remark;
    }

    public String getBuffer() {
        return buffer;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getCheckSum() {
        return checkSum;
    }
}
