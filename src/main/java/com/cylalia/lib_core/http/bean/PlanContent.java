/*
 * Holds one plan content entry as mutable fields with plain getters and setters, and moves it
 * across Android component or process boundaries as a Parcelable. writeToParcel, readFromParcel
 * and the protected Parcel constructor all handle the same eleven fields in the same order, so the
 * three must be changed together. CREATOR builds new instances through the protected constructor,
 * while readFromParcel refills an object that already exists. PlanInfo rebuilds lists of these
 * entries through CREATOR.
 */
package com.cylalia.lib_core.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PlanContent implements Parcelable {

    /**
     * Every numeric field starts at 0 and every String at null until a setter or a Parcel read
     * fills it; nothing here checks ranges.
     */
    private int id;
    private int type;
    private String title;
    private String backgroundImg;
    private String desc;
    private String actualDifficulty;
    private int actualDuration;
    private int actualCal;
    /**
     * The only long field, so it must stay paired with writeLong and readLong; reading it as an
     * int would shift every field after it.
     */
    private long actualEndTime;
    private int totalPlayingTime;
    private int totalActionCounts;

    /**
     * Leaves numbers at 0 and strings null, for code that fills the object through setters.
     */
    public PlanContent() {
    }

    public int getActualCal() {
        return actualCal;
    }

    public String getActualDifficulty() {
        return actualDifficulty;
    }

    public int getActualDuration() {
        return actualDuration;
    }

    public long getActualEndTime() {
        return actualEndTime;
    }

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public String getDesc() {
        return desc;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalActionCounts() {
        return totalActionCounts;
    }

    public int getTotalPlayingTime() {
        return totalPlayingTime;
    }

    public int getType() {
        return type;
    }

    public void setActualCal(int actualCal) {
        this.actualCal = actualCal;
    }

    public void setActualDifficulty(String actualDifficulty) {
        this.actualDifficulty = actualDifficulty;
    }

    public void setActualDuration(int actualDuration) {
        this.actualDuration = actualDuration;
    }

    public void setActualEndTime(long actualEndTime) {
        this.actualEndTime = actualEndTime;
    }

    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalActionCounts(int totalActionCounts) {
        this.totalActionCounts = totalActionCounts;
    }

    public void setTotalPlayingTime(int totalPlayingTime) {
        this.totalPlayingTime = totalPlayingTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "PlanContent{" +
                "id=" + id +
                ", type=" + type +
                ", title='" + title + '\'' +
                ", backgroundImg='" + backgroundImg + '\'' +
                ", desc='" + desc + '\'' +
                ", actualDifficulty=" + actualDifficulty +
                ", actualDuration=" + actualDuration +
                ", actualCal=" + actualCal +
                ", actualEndTime=" + actualEndTime +
                ", totalPlayingTime=" + totalPlayingTime +
                ", totalActionCounts=" + totalActionCounts +
                '}';
    }

    /**
     * Returns 0 because no field holds a file descriptor, so no special contents flag is needed.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A Parcel keeps no field names, only a sequence of values, so readers must take them back in
     * exactly this order and with the same widths. For example, id and type go out as two ints and
     * then four strings follow; swapping title and desc here alone would swap them silently on the
     * reading side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.type);
        dest.writeString(this.title);
        dest.writeString(this.backgroundImg);
        dest.writeString(this.desc);
        dest.writeString(this.actualDifficulty);
        dest.writeInt(this.actualDuration);
        dest.writeInt(this.actualCal);
        dest.writeLong(this.actualEndTime);
        dest.writeInt(this.totalPlayingTime);
        dest.writeInt(this.totalActionCounts);
    }

    /**
     * Refills this object from a Parcel positioned at the start of data written by writeToParcel,
     * overwriting every field, and mirrors the protected constructor step by step.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readInt();
        this.type = source.readInt();
        this.title = source.readString();
        this.backgroundImg = source.readString();
        this.desc = source.readString();
        this.actualDifficulty = source.readString();
        this.actualDuration = source.readInt();
        this.actualCal = source.readInt();
        this.actualEndTime = source.readLong();
        this.totalPlayingTime = source.readInt();
        this.totalActionCounts = source.readInt();
    }

    /**
     * CREATOR calls this; it reads the values in writeToParcel order, so any change to that order
     * must be made here too.
     */
    protected PlanContent(Parcel in) {
        this.id = in.readInt();
        this.type = in.readInt();
        this.title = in.readString();
        this.backgroundImg = in.readString();
        this.desc = in.readString();
        this.actualDifficulty = in.readString();
        this.actualDuration = in.readInt();
        this.actualCal = in.readInt();
        this.actualEndTime = in.readLong();
        this.totalPlayingTime = in.readInt();
        this.totalActionCounts = in.readInt();
    }

    /**
     * The Parcelable machinery looks up a static field by this exact name to unmarshal the class;
     * newArray lets typed arrays of PlanContent be created.
     */
    public static final Creator<PlanContent> CREATOR = new Creator<PlanContent>() {
        @Override
        public PlanContent createFromParcel(Parcel source) {
            return new PlanContent(source);
        }

        @Override
        public PlanContent[] newArray(int size) {
            return new PlanContent[size];
        }
    };
}
