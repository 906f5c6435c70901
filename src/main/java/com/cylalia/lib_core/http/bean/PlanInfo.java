/*
 * Holds one dated entry of a plan, with an offDay string and a list of PlanContent, and sends the
 * three values through a Parcel in the order offDay, date, contentList. PlanDetail keeps a list of
 * these entries.
 */
package com.cylalia.lib_core.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PlanInfo implements Parcelable {

    private String offDay;
    private long date;
    private List<PlanContent> contentList;

    public PlanInfo() {
    }

    public List<PlanContent> getContentList() {
        return contentList;
    }

    public long getDate() {
        return date;
    }

    public String getOffDay() {
        return offDay;
    }

    public void setContentList(List<PlanContent> contentList) {
        this.contentList = contentList;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setOffDay(String offDay) {
        this.offDay = offDay;
    }

    @Override
    public String toString() {
        return "PlanInfo{" +
                "offDay='" + offDay + '\'' +
                ", date=" + date +
                ", contentList=" + contentList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.offDay);
        dest.writeLong(this.date);
        // writeTypedList stores no class names, so the readers must pass PlanContent.CREATOR to
        // rebuild the elements.
        dest.writeTypedList(this.contentList);
    }

    public void readFromParcel(Parcel source) {
        this.offDay = source.readString();
        this.date = source.readLong();
        // Returns null when a null list was written and a new list otherwise, so contentList may
        // be null after reading.
        this.contentList = source.createTypedArrayList(PlanContent.CREATOR);
    }

    protected PlanInfo(Parcel in) {
        this.offDay = in.readString();
        this.date = in.readLong();
        this.contentList = in.createTypedArrayList(PlanContent.CREATOR);
    }

    public static final Creator<PlanInfo> CREATOR = new Creator<PlanInfo>() {
        @Override
        public PlanInfo createFromParcel(Parcel source) {
            return new PlanInfo(source);
        }

        @Override
        public PlanInfo[] newArray(int size) {
            return new PlanInfo[size];
        }
    };
}
