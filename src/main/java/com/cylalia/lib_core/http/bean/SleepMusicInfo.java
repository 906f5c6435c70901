/*
 * Describes one sleep audio item with text fields for title, image and audio file, a free flag, a
 * group name, and a planId with a planTitle. It moves through a Parcel as eight fields in a fixed
 * order shared by writeToParcel, readFromParcel and the protected constructor, so all three must
 * change together. CREATOR builds new instances, and readFromParcel refills an object that already
 * exists.
 */
package com.cylalia.lib_core.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SleepMusicInfo implements Parcelable {

    private int id;
    private String title;
    private String img;
    private String audioFile;
    /**
     * Travels as one byte, written after audioFile and before group.
     */
    private boolean free;
    private String group;
    private int planId;
    private String planTitle;

    public SleepMusicInfo() {
    }

    public String getAudioFile() {
        return audioFile;
    }

    public String getGroup() {
        return group;
    }

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public int getPlanId() {
        return planId;
    }

    public String getPlanTitle() {
        return planTitle;
    }

    public String getTitle() {
        return title;
    }

    public boolean isFree() {
        return free;
    }

    public void setAudioFile(String audioFile) {
        this.audioFile = audioFile;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public void setPlanTitle(String planTitle) {
        this.planTitle = planTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "SleepMusicInfo{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", img='" + img + '\'' +
                ", audioFile='" + audioFile + '\'' +
                ", free=" + free +
                ", group=" + group +
                ", planId=" + planId +
                ", planTitle=" + planTitle +
                '}';
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.img);
        dest.writeString(this.audioFile);
        // Writes 1 for true and 0 for false, and readers take any nonzero byte as true.
        dest.writeByte(this.free ? (byte) 1 : (byte) 0);
        dest.writeString(this.group);
        dest.writeInt(this.planId);
        dest.writeString(this.planTitle);
    }

    /**
     * Overwrites every field from a Parcel positioned at data written by writeToParcel; starting
     * at any other position misassigns the values.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readInt();
        this.title = source.readString();
        this.img = source.readString();
        this.audioFile = source.readString();
        this.free = source.readByte() != 0;
        this.group = source.readString();
        this.planId = source.readInt();
        this.planTitle = source.readString();
    }

    /**
     * Reads the same eight values as readFromParcel, in the same order, for CREATOR.
     */
    protected SleepMusicInfo(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.img = in.readString();
        this.audioFile = in.readString();
        this.free = in.readByte() != 0;
        this.group = in.readString();
        this.planId = in.readInt();
        this.planTitle = in.readString();
    }

    /**
     * The Parcelable machinery finds this object by the name CREATOR; newArray supports typed
     * arrays of SleepMusicInfo.
     */
    public static final Creator<SleepMusicInfo> CREATOR = new Creator<SleepMusicInfo>() {
        @Override
        public SleepMusicInfo createFromParcel(Parcel source) {
            return new SleepMusicInfo(source);
        }

        @Override
        public SleepMusicInfo[] newArray(int size) {
            return new SleepMusicInfo[size];
        }
    };
}
