/*
 * Holds the detail of one plan: scalar fields, a list of strings, and a list of PlanInfo entries
 * that each carry PlanContent lists, all moved through a Parcel as one tree. writeToParcel writes
 * thirteen fields in a fixed order that readFromParcel and the protected constructor read back one
 * for one, so all three must change together. The two lists are written in different ways, so a
 * null list is handled differently for each of them on the reading side.
 */
package com.cylalia.lib_core.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PlanDetail implements Parcelable {

    private int foundId;
    private int planId;
    private String title;
    private String headImg;
    /**
     * Written with writeStringList and rebuilt by createStringArrayList, so a null list comes back
     * as null and a list that is present comes back as a new ArrayList.
     */
    private List<String> introduceImgList;
    private int week;
    private int day ;
    private int minute;
    /**
     * Each boolean travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
     * back as true.
     */
    private boolean inPlan;
    private boolean free;
    private int number;
    private long noticeTime;
    /**
     * Written with writeList, which tags each element with its type, unlike the typed list of
     * PlanContent inside each PlanInfo.
     */
    private List<PlanInfo> planList;

    public PlanDetail() {
    }

    public int getDay() {
        return day;
    }

    public int getFoundId() {
        return foundId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public List<String> getIntroduceImgList() {
        return introduceImgList;
    }

    public int getMinute() {
        return minute;
    }

    public long getNoticeTime() {
        return noticeTime;
    }

    public int getNumber() {
        return number;
    }

    public int getPlanId() {
        return planId;
    }

    /**
     * Returns the stored list itself, so changes made through the returned list show up in this
     * object.
     */
    public List<PlanInfo> getPlanList() {
        return planList;
    }

    public String getTitle() {
        return title;
    }

    public int getWeek() {
        return week;
    }

    public boolean isFree() {
        return free;
    }

    public boolean isInPlan() {
        return inPlan;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setFoundId(int foundId) {
        this.foundId = foundId;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setInPlan(boolean inPlan) {
        this.inPlan = inPlan;
    }

    public void setIntroduceImgList(List<String> introduceImgList) {
        this.introduceImgList = introduceImgList;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setNoticeTime(long noticeTime) {
        this.noticeTime = noticeTime;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public void setPlanList(List<PlanInfo> planList) {
        this.planList = planList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    @Override
    public String toString() {
        return "PlanResult{" +
                "foundId=" + foundId +
                "planId=" + planId +
                ", title='" + title + '\'' +
                ", headImg='" + headImg + '\'' +
                ", introduceImgList=" + introduceImgList +
                ", week=" + week +
                ", day=" + day +
                ", minute=" + minute +
                ", inPlan=" + inPlan +
                ", inPlan=" + free +
                ", inPlan=" + number +
                ", noticeTime=" + noticeTime +
                ", planList=" + planList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.foundId);
        dest.writeInt(this.planId);
        dest.writeString(this.title);
        dest.writeString(this.headImg);
        dest.writeStringList(this.introduceImgList);
        dest.writeInt(this.week);
        dest.writeInt(this.day);
        dest.writeInt(this.minute);
        // inPlan is written before free, and both readers take the two flags back in that order;
        // swapping them on one side only would swap their values.
        dest.writeByte(this.inPlan ? (byte) 1 : (byte) 0);
        dest.writeByte(this.free ? (byte) 1 : (byte) 0);
        dest.writeInt(this.number);
        dest.writeLong(this.noticeTime);
        // writeList writes the size and then each PlanInfo with its class name, so the reader
        // needs a class loader that can find PlanInfo.
        dest.writeList(this.planList);
    }

    public void readFromParcel(Parcel source) {
        this.foundId = source.readInt();
        this.planId = source.readInt();
        this.title = source.readString();
        this.headImg = source.readString();
        this.introduceImgList = source.createStringArrayList();
        this.week = source.readInt();
        this.day = source.readInt();
        this.minute = source.readInt();
        this.inPlan = source.readByte() != 0;
        this.free = source.readByte() != 0;
        this.number = source.readInt();
        this.noticeTime = source.readLong();
        // A fresh list is created before readList fills it, so planList is never null after
        // reading; a null list written by writeList reads back as an empty list.
        this.planList = new ArrayList<PlanInfo>();
        // PlanInfo's class loader lets the Parcel resolve the class names that writeList stored
        // with each element.
        source.readList(this.planList, PlanInfo.class.getClassLoader());
    }

    /**
     * Follows the same reading sequence as readFromParcel, so that CREATOR can build a new
     * instance.
     */
    protected PlanDetail(Parcel in) {
        this.foundId = in.readInt();
        this.planId = in.readInt();
        this.title = in.readString();
        this.headImg = in.readString();
        this.introduceImgList = in.createStringArrayList();
        this.week = in.readInt();
        this.day = in.readInt();
        this.minute = in.readInt();
        this.inPlan = in.readByte() != 0;
        this.free = in.readByte() != 0;
        this.number = in.readInt();
        this.noticeTime = in.readLong();
        this.planList = new ArrayList<PlanInfo>();
        in.readList(this.planList, PlanInfo.class.getClassLoader());
    }

    /**
     * The Parcelable machinery looks up this exact name to unmarshal PlanDetail objects, including
     * objects nested inside other Parcels.
     */
    public static final Creator<PlanDetail> CREATOR = new Creator<PlanDetail>() {
        @Override
        public PlanDetail createFromParcel(Parcel source) {
            return new PlanDetail(source);
        }

        @Override
        public PlanDetail[] newArray(int size) {
            return new PlanDetail[size];
        }
    };
}
