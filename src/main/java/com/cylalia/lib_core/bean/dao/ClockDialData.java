/*
 * Caches server dials in the Room table clockDialTable, one row per dial per loaded page. A server
 * object goes in through the pageIndex/pageSize constructor, which copies its display values and
 * stores the page coordinates in number and devicePlan, so all rows of one page share both
 * columns. Room reads rows back through the full constructor, since the other two are ignored. The
 * local id is generated on insert, while originId keeps the server's id.
 */
package com.cylalia.lib_core.bean.dao;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import com.cylalia.lib_core.bean.dial.DialXkyData;

/**
 * A clock dial from the server cached for one page of the dial list: number holds the
 * page index and devicePlan the page size that the page was loaded with.
 */
@Entity(tableName = "clockDialTable")
public class ClockDialData {

    @PrimaryKey(autoGenerate = true)
    private Long id;

    /**
     * Server id of the dial, an Integer that may be null when a row is built without one; it is
     * independent of id, which Room assigns locally.
     */
    @ColumnInfo(name = "originId")
    private Integer originId;

    /**
     * Holds the page index, not a dial number: for page 2 loaded with page size 20, every dial of
     * that page is stored with number 2 and devicePlan 20.
     */
    @ColumnInfo(name = "number")
    private int number;

    @ColumnInfo(name = "devicePlan")
    private int devicePlan;

    @ColumnInfo(name = "name")
    private String name;

    @ColumnInfo(name = "appDisplayImage")
    private String appDisplayImage;

    @ColumnInfo(name = "upgradeFile")
    private String upgradeFile;

    @ColumnInfo(name = "backgroundWidth")
    private int backgroundWidth;

    @ColumnInfo(name = "backgroundHeight")
    private int backgroundHeight;

    @ColumnInfo(name = "thumbnailWidth")
    private int thumbnailWidth;

    @ColumnInfo(name = "thumbnailHeight")
    private int thumbnailHeight;

    @ColumnInfo(name = "editable")
    private boolean editable;

    /**
     * Marked ignored so Room does not consider it; with the page constructor also ignored, the
     * full constructor is the only one Room can use.
     */
    @Ignore
    public ClockDialData() {
    }

    public ClockDialData(Long id, Integer originId, int number, int devicePlan, String name, String appDisplayImage, String upgradeFile, int backgroundWidth, int backgroundHeight, int thumbnailWidth, int thumbnailHeight, boolean editable) {
        this.id = id;
        this.originId = originId;
        this.number = number;
        this.devicePlan = devicePlan;
        this.name = name;
        this.appDisplayImage = appDisplayImage;
        this.upgradeFile = upgradeFile;
        this.backgroundWidth = backgroundWidth;
        this.backgroundHeight = backgroundHeight;
        this.thumbnailWidth = thumbnailWidth;
        this.thumbnailHeight = thumbnailHeight;
        this.editable = editable;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getOriginId() {
        return originId;
    }

    public void setOriginId(Integer originId) {
        this.originId = originId;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getDevicePlan() {
        return devicePlan;
    }

    public void setDevicePlan(int devicePlan) {
        this.devicePlan = devicePlan;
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

    public boolean getEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Caches one server dial for the page that pageIndex and pageSize name.
     */
    @Ignore
    public ClockDialData(int pageIndex, int pageSize, DialXkyData data) {
        // Every line reads from data, so a null data throws NullPointerException here; id is left
        // null so that Room generates it when the row is inserted.
        this.originId = data.getId();
        this.number = pageIndex;
        this.devicePlan = pageSize;
        this.name = data.getName();
        this.appDisplayImage = data.getAppDisplayImage();
        this.upgradeFile = data.getUpgradeFile();
        this.backgroundWidth = data.getBackgroundWidth();
        this.backgroundHeight = data.getBackgroundHeight();
        this.thumbnailWidth = data.getThumbnailWidth();
        this.thumbnailHeight = data.getThumbnailHeight();
        this.editable = data.getEditable();
    }
}
