/*
 * Holds one plan entry: a course title, header, type and id, a long date value, and three display
 * flags for rest day, grayed-out state and visibility. Apart from accessors and toString, its only
 * logic is parcelling. writeToParcel stores two strings, two ints, a long, and then the three
 * flags as single bytes; the Parcel constructor and readFromParcel decode them in the same order.
 * PlanInfo carries lists of these through createTypedArrayList with this class's CREATOR.
 */
package com.cylalia.lib_core.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

public class PlanDetail implements Parcelable {
    private String courseTitle;
    private String courseHeader;//课表标题
    private int courseType; // 课程类型 0力量 1有氧
    private int courseId;
    private long date;

    /**
     * Field initialisers give new instances offDay false, isGrayedOut false and show true. The
     * Parcel constructor replaces all three with the stored bytes.
     */
    private boolean offDay = false; // 休息天
    private boolean isGrayedOut = false;
    private boolean show = true;

    public PlanDetail() {
    }

    @Override
    public String toString() {
        return "PlanDetail{" +
                "courseTitle='" + courseTitle + '\'' +
                ", courseHeader='" + courseHeader + '\'' +
                ", courseType=" + courseType +
                ", courseId=" + courseId +
                ", date=" + date +
                ", offDay=" + offDay +
                ", isGrayedOut=" + isGrayedOut +
                ", show=" + show +
                '}';
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isOffDay() {
        return offDay;
    }

    public void setOffDay(boolean offDay) {
        this.offDay = offDay;
    }

    public boolean isGrayedOut() {
        return isGrayedOut;
    }

    /**
     * Assigns the isGrayedOut field. The setter name drops the is prefix that the field and its
     * getter use.
     */
    public void setGrayedOut(boolean grayedOut) {
        isGrayedOut = grayedOut;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getCourseHeader() {
        return courseHeader;
    }

    public void setCourseHeader(String courseHeader) {
        this.courseHeader = courseHeader;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.courseTitle);
        dest.writeString(this.courseHeader);
        dest.writeInt(this.courseType);
        dest.writeInt(this.courseId);
        dest.writeLong(this.date);
        // Each boolean is stored as one byte, 1 for true and 0 for false. For example, offDay
        // true, isGrayedOut false and show true writes the bytes 1, 0, 1 after the date.
        dest.writeByte(this.offDay ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isGrayedOut ? (byte) 1 : (byte) 0);
        dest.writeByte(this.show ? (byte) 1 : (byte) 0);
    }

    public void readFromParcel(Parcel source) {
        this.courseTitle = source.readString();
        this.courseHeader = source.readString();
        this.courseType = source.readInt();
        this.courseId = source.readInt();
        this.date = source.readLong();
        // Any nonzero byte decodes as true, so only 0 yields false.
        this.offDay = source.readByte() != 0;
        this.isGrayedOut = source.readByte() != 0;
        this.show = source.readByte() != 0;
    }

    /**
     * Rebuilds an instance by reading in writeToParcel's order: two strings, two ints, a long,
     * then three flag bytes.
     */
    protected PlanDetail(Parcel in) {
        this.courseTitle = in.readString();
        this.courseHeader = in.readString();
        this.courseType = in.readInt();
        this.courseId = in.readInt();
        this.date = in.readLong();
        this.offDay = in.readByte() != 0;
        this.isGrayedOut = in.readByte() != 0;
        this.show = in.readByte() != 0;
    }

    /**
     * PlanInfo's createTypedArrayList calls use this CREATOR to rebuild each list element.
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
