/*
 * Carries a request to join a plan: a foundId, a start timestamp, a notice time and a list of
 * PlanWeek entries, and makes it Parcelable. The writer and both readers use the order int, long,
 * list, long. Because the list's length is written into the parcel, noticeTime sits after a
 * variable amount of data and can only be read once the list has been read.
 */
package com.cylalia.lib_core.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class JoinPlanRequest implements Parcelable {

    /**
     * foundId :
     * startTimestamp :
     * noticeTime :
     * array : [{"weekIndex":2,"planDayPeriod":[{"weekDayIndex":1,"timeIndex":0}]},{"weekIndex":4,"planDayPeriod":[{"weekDayIndex":1,"timeIndex":0},{"weekDayIndex":2,"timeIndex":0}]},{"weekIndex":6,"planDayPeriod":[{"weekDayIndex":1,"timeIndex":0},{"weekDayIndex":2,"timeIndex":0},{"weekDayIndex":3,"timeIndex":1}]}]
        array : 为修改后的计划数据
     */

    private int foundId;
    private long startTimestamp;
    private long noticeTime;

    /**
     * Null until setArray runs; after a parcel round trip it is always a non-null ArrayList.
     */
    private List<PlanWeek> array;

    public JoinPlanRequest() {
    }

    public List<PlanWeek> getArray() {
        return array;
    }

    public int getFoundId() {
        return foundId;
    }

    public long getNoticeTime() {
        return noticeTime;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public void setArray(List<PlanWeek> array) {
        this.array = array;
    }

    public void setFoundId(int foundId) {
        this.foundId = foundId;
    }

    public void setNoticeTime(long noticeTime) {
        this.noticeTime = noticeTime;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    @Override
    public String toString() {
        return "JoinPlanRequest{" +
                "foundId=" + foundId +
                ", startTimestamp=" + startTimestamp +
                ", array=" + array +
                ", noticeTime=" + noticeTime +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(this.foundId);
        dest.writeLong(this.startTimestamp);
        // writeList records the size and then each element, and a null list is written as a size
        // of -1.
        dest.writeList(this.array);
        dest.writeLong(this.noticeTime);
    }

    public void readFromParcel(Parcel source) {
        this.foundId = source.readInt();
        this.startTimestamp = source.readLong();
        // A fresh list is created before readList fills it, so a list that was null when written
        // comes back empty rather than null.
        this.array = new ArrayList<PlanWeek>();
        // PlanWeek's class loader is passed so the list elements can be rebuilt as PlanWeek
        // objects.
        source.readList(this.array, PlanWeek.class.getClassLoader());
        this.noticeTime = source.readLong();
    }

    protected JoinPlanRequest(Parcel in) {

        this.foundId = in.readInt();
        this.startTimestamp = in.readLong();
        this.array = new ArrayList<PlanWeek>();
        in.readList(this.array, PlanWeek.class.getClassLoader());
        this.noticeTime = in.readLong();
    }

    public static final Parcelable.Creator<JoinPlanRequest> CREATOR = new Parcelable.Creator<JoinPlanRequest>() {
        @Override
        public JoinPlanRequest createFromParcel(Parcel source) {
            return new JoinPlanRequest(source);
        }

        @Override
        public JoinPlanRequest[] newArray(int size) {
            return new JoinPlanRequest[size];
        }
    };
}
