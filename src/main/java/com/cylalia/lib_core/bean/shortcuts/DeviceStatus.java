/*
 * Holds an id, two ints for the icon and the label, and an open state. id and open have only
 * setters, while imgId and nameId can be read back.
 */
package com.cylalia.lib_core.bean.shortcuts;

/**
 * A switch of the device page (calls, messages, ...): its icon, label and state.
 */
public class DeviceStatus {
    private int id;
    private int imgId;
    private int nameId;
    private boolean open;

    public void setId(int id) {
        this.id = id;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public int getNameId() {
        return nameId;
    }

    public void setNameId(int nameId) {
        this.nameId = nameId;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
