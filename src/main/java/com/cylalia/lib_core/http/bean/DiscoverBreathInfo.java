/*
 * Describes one breathing exercise: title texts, a nested DiscoverBreathDes detail, a cover image,
 * free and member flags, inhale, exhale and hold durations, and an audio string for each phase.
 * writeToParcel, the Parcel constructor and readFromParcel share one field order, which differs
 * from the declaration order: hold audio comes before exhale audio. A field that is added or moved
 * must be changed in all three places at once, or every later field is misread.
 */
package com.cylalia.lib_core.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DiscoverBreathInfo implements Parcelable {

    private String title;
    private String subtitle;

    /**
     * May be null; writeParcelable records the null and readParcelable returns null for it.
     */
    private DiscoverBreathDes detail;
    private String coverImg;
    private boolean free;
    private boolean member;
    /**
     * The three int durations default to 0. This class sets no unit or range, so negative values
     * pass through unchanged.
     */
    private int inhaleTime;
    private int exhaleTime;
    private int holdTime;
    private String inhaleAudio;
    private String exhaleAudio;
    private String holdAudio;

    /**
     * Leaves every field at its default: null strings and detail, false flags and zero durations.
     */
    public DiscoverBreathInfo(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public DiscoverBreathDes getDetail() {
        return detail;
    }

    public String getExhaleAudio() {
        return exhaleAudio;
    }

    public int getExhaleTime() {
        return exhaleTime;
    }

    public String getHoldAudio() {
        return holdAudio;
    }

    public int getHoldTime() {
        return holdTime;
    }

    public String getInhaleAudio() {
        return inhaleAudio;
    }

    public int getInhaleTime() {
        return inhaleTime;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public boolean isFree() {
        return free;
    }

    public boolean isMember() {
        return member;
    }

    /**
     * Same sequence as the Parcel constructor, applied to an existing object; keep the two
     * identical.
     */
    public void readFromParcel(Parcel in) {
        this.title = in.readString();
        this.subtitle = in.readString();
        // The class loader of DiscoverBreathDes is passed so the nested type can be found when
        // another component reads the Parcel.
        this.detail = in.readParcelable(DiscoverBreathDes.class.getClassLoader());
        this.coverImg = in.readString();
        // One byte is read per flag, and any non-zero value counts as true, matching the 1 or 0
        // written for it.
        this.free = in.readByte() != 0;
        this.member = in.readByte() != 0;
        this.inhaleTime = in.readInt();
        this.exhaleTime = in.readInt();
        this.holdTime = in.readInt();
        this.inhaleAudio = in.readString();
        // holdAudio is read before exhaleAudio because writeToParcel writes it in that position.
        this.holdAudio = in.readString();
        this.exhaleAudio = in.readString();
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setDetail(DiscoverBreathDes detail) {
        this.detail = detail;
    }

    public void setExhaleAudio(String exhaleAudio) {
        this.exhaleAudio = exhaleAudio;
    }

    public void setExhaleTime(int exhaleTime) {
        this.exhaleTime = exhaleTime;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public void setHoldAudio(String holdAudio) {
        this.holdAudio = holdAudio;
    }

    public void setHoldTime(int holdTime) {
        this.holdTime = holdTime;
    }

    public void setInhaleAudio(String inhaleAudio) {
        this.inhaleAudio = inhaleAudio;
    }

    public void setInhaleTime(int inhaleTime) {
        this.inhaleTime = inhaleTime;
    }

    public void setMember(boolean member) {
        this.member = member;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "DiscoverBreathInfo{" +
                "title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", detail=" + detail +
                ", coverImg='" + coverImg + '\'' +
                ", free=" + free +
                ", member=" + member +
                ", inhaleTime=" + inhaleTime +
                ", exhaleTime=" + exhaleTime +
                ", holdTime=" + holdTime +
                ", inhaleAudio='" + inhaleAudio + '\'' +
                ", exhaleAudio='" + exhaleAudio + '\'' +
                ", holdAudio='" + holdAudio + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        // Passes flags on to the nested writeToParcel of DiscoverBreathDes, which does not use
        // them.
        dest.writeParcelable(this.detail, flags);
        dest.writeString(this.coverImg);
        // Each flag is stored as one byte, 1 for true and 0 for false, which writeByte supports on
        // every API level.
        dest.writeByte(this.free ? (byte) 1 : (byte) 0);
        dest.writeByte(this.member ? (byte) 1 : (byte) 0);
        dest.writeInt(this.inhaleTime);
        dest.writeInt(this.exhaleTime);
        dest.writeInt(this.holdTime);
        dest.writeString(this.inhaleAudio);
        // Written before exhaleAudio; the read side makes the same swap, so the pair round-trips
        // correctly.
        dest.writeString(this.holdAudio);
        dest.writeString(this.exhaleAudio);
    }

    protected DiscoverBreathInfo(Parcel in) {
        this.title = in.readString();
        this.subtitle = in.readString();
        this.detail = in.readParcelable(DiscoverBreathDes.class.getClassLoader());
        this.coverImg = in.readString();
        this.free = in.readByte() != 0;
        this.member = in.readByte() != 0;
        this.inhaleTime = in.readInt();
        this.exhaleTime = in.readInt();
        this.holdTime = in.readInt();
        this.inhaleAudio = in.readString();
        this.holdAudio = in.readString();
        this.exhaleAudio = in.readString();
    }

    /**
     * createFromParcel delegates to the protected constructor. newArray allocates an empty array
     * of the requested size for Parcel's array readers.
     */
    public static final Creator<DiscoverBreathInfo> CREATOR = new Creator<DiscoverBreathInfo>() {
        @Override
        public DiscoverBreathInfo createFromParcel(Parcel source) {
            return new DiscoverBreathInfo(source);
        }

        @Override
        public DiscoverBreathInfo[] newArray(int size) {
            return new DiscoverBreathInfo[size];
        }
    };
}
