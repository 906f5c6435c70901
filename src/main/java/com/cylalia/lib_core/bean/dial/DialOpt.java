/*
 * Plain mutable holder of three ints for one menu entry. Every field starts at 0 until set, and
 * nothing checks that imgId or textId name real resources.
 */
package com.cylalia.lib_core.bean.dial;

/**
 * An option of the watch face market menu: its type, icon and label resources.
 */
public class DialOpt {
    private int type;
    private int imgId;
    private int textId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public int getTextId() {
        return textId;
    }

    public void setTextId(int textId) {
        this.textId = textId;
    }
}
