/*
 * Pairs a long date with an offDay flag and sends both through a Parcel: the long goes first and
 * the flag follows as one byte.
 */
package com.cylalia.lib_core.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PlanWeek implements Parcelable {

    private long date;
    private boolean offDay;

    public PlanWeek() {
    }

    public long getDate() {
        return date;
    }

    public boolean isOffDay() {
        return offDay;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setOffDay(boolean offDay) {
        this.offDay = offDay;
    }

    @Override
    public String toString() {
        return "PlanWeek{" +
                "date=" + date +
                ", offDay=" + offDay +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.date);
        // true is written as 1 and false as 0, and readers treat any nonzero byte as true.
        dest.writeByte(this.offDay ? (byte) 1 : (byte) 0);
    }

    public void readFromParcel(Parcel source) {
        this.date = source.readLong();
        this.offDay = source.readByte() != 0;
    }

    /**
     * Reads in the same order as writeToParcel; if the byte came first, the date would be
     * assembled from the wrong bytes.
     */
    protected PlanWeek(Parcel in) {
        this.date = in.readLong();
        this.offDay = in.readByte() != 0;
    }

    public static final Creator<PlanWeek> CREATOR = new Creator<PlanWeek>() {
        @Override
        public PlanWeek createFromParcel(Parcel source) {
            return new PlanWeek(source);
        }

        @Override
        public PlanWeek[] newArray(int size) {
            return new PlanWeek[size];
        }
    };
}
