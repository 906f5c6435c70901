/*
 * Plain mutable bean holding the watch's QR code limits. Fields start at 0 or null, and nothing
 * checks them against each other, for example startAddr against endAddr.
 */
package com.cylalia.lib_core.bean.ext;

import java.util.List;

/**
 * What the watch takes for QR codes: the flash range, the packet size, the picture size
 * and the code types.
 */
public class QRCodeSetting {
    /**
     * type has a setter but no getter, so it cannot be read back through this class.
     */
    private String type;
    private int startAddr;
    private int endAddr;
    private int maxPacketSize;
    private int width;
    private int height;
    /**
     * The list is stored by reference, so changes made through getList or by the setter's caller
     * show up here.
     */
    private List<Integer> list;

    public void setType(String type) {
        this.type = type;
    }

    public int getStartAddr() {
        return startAddr;
    }

    public void setStartAddr(int startAddr) {
        this.startAddr = startAddr;
    }

    public int getEndAddr() {
        return endAddr;
    }

    public void setEndAddr(int endAddr) {
        this.endAddr = endAddr;
    }

    public int getMaxPacketSize() {
        return maxPacketSize;
    }

    public void setMaxPacketSize(int maxPacketSize) {
        this.maxPacketSize = maxPacketSize;
    }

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

    public List<Integer> getList() {
        return list;
    }

    public void setList(List<Integer> list) {
        this.list = list;
    }
}
