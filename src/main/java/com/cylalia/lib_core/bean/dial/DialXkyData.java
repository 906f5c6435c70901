/*
 * Plain mutable bean: every field has a setter and all but one have a getter, with no checks. It
 * implements Serializable without declaring a serialVersionUID, so the JVM derives one from the
 * class shape. Adding, removing or retyping a field then makes dials serialized earlier
 * unreadable.
 */
package com.cylalia.lib_core.bean.dial;

import java.io.Serializable;

/**
 * A clock dial of the dial list that the server returns (getClockDials): its preview image, the
 * file to send to the watch, the sizes of its background and thumbnail, and whether the user may
 * edit it. Field names are the JSON keys.
 */
public class DialXkyData implements Serializable {

    /**
     * Boxed Integer, so it may be null; unboxing it into an int without a check throws
     * NullPointerException.
     */
    private Integer id;
    /**
     * Write-only here: there is no getter for adapterId.
     */
    private Integer adapterId;
    private String name;
    private String appDisplayImage;
    private String upgradeFile;
    /**
     * The four sizes start at 0 when not set, so any caller dividing by them must handle 0.
     */
    private int backgroundWidth;
    private int backgroundHeight;
    private int thumbnailWidth;
    private int thumbnailHeight;
    private boolean editable;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setAdapterId(Integer adapterId) {
        this.adapterId = adapterId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAppDisplayImage() {
        return appDisplayImage;
    }

    public void setAppDisplayImage(String appDisplayImage) {
        this.appDisplayImage = appDisplayImage;
    }

    public String getUpgradeFile() {
        return upgradeFile;
    }

    public void setUpgradeFile(String upgradeFile) {
        this.upgradeFile = upgradeFile;
    }

    public int getBackgroundWidth() {
        return backgroundWidth;
    }

    public void setBackgroundWidth(int backgroundWidth) {
        this.backgroundWidth = backgroundWidth;
    }

    public int getBackgroundHeight() {
        return backgroundHeight;
    }

    public void setBackgroundHeight(int backgroundHeight) {
        this.backgroundHeight = backgroundHeight;
    }

    public int getThumbnailWidth() {
        return thumbnailWidth;
    }

    public void setThumbnailWidth(int thumbnailWidth) {
        this.thumbnailWidth = thumbnailWidth;
    }

    public int getThumbnailHeight() {
        return thumbnailHeight;
    }

    public void setThumbnailHeight(int thumbnailHeight) {
        this.thumbnailHeight = thumbnailHeight;
    }

    /**
     * getEditable and isEditable read the same field, so either name may be used and the two never
     * disagree.
     */
    public boolean getEditable() {
        return editable;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
