/*
 * Plain mutable holder of three int values, an id, an image id and a name id. They are filled
 * either through the three-argument constructor or through the setters, and toString prints all
 * three for logging.
 */
package com.cylalia.lib_core.bean.shortcuts;

public class HomeOpt {
    private int id;
    private int imgId;//图片Id
    private int nameId;//文本Id

    /**
     * Leaves all three ints at 0 until the setters are called.
     */
    public HomeOpt() {
    }

    public int getId() {
        return id;
    }

    public int getImgId() {
        return imgId;
    }

    public int getNameId() {
        return nameId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public void setNameId(int nameId) {
        this.nameId = nameId;
    }

    @Override
    public String toString() {
        return "HomeOpt{" +
                "id=" + id +
                ", imgId=" + imgId +
                ", nameId=" + nameId +
                '}';
    }

    public HomeOpt(int id, int imgId, int nameId) {
        this.id = id;
        this.imgId = imgId;
        this.nameId = nameId;
    }
}
