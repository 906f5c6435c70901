/*
 * Groups into one Parcelable value a plan's id and status, two sets of start, end and actual-end
 * long values, two lists of PlanDetail entries, and an AddCoursePlanRequest setting object. The
 * accessors store and return the given references, so a list obtained from a getter is the same
 * list this object holds. writeToParcel writes the fields in a fixed order and hands nested
 * objects to PlanDetail's typed-list support and to the setting's own Parcelable implementation.
 * The Parcel constructor and readFromParcel read them back in that order.
 */
package com.cylalia.lib_core.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

import com.cylalia.lib_core.http.bean.AddCoursePlanRequest;

import java.util.List;

public class PlanInfo implements Parcelable {
    private int planId;
    private long startTimestamp;
    private long endTimestamp;
    private long actualEndTimestamp;

    private long startTime;
    private long endTime;
    private long actualEndTime;

    private int planStatus;//0:计划中，1:已完成，2:中止中，3:已中止
    /**
     * planDetail and planDetails are separate lists, each parcelled on its own, with planDetail
     * written and read first.
     */
    private List<PlanDetail> planDetail;
    private List<PlanDetail> planDetails;
    private AddCoursePlanRequest setting;


    @Override
    public String toString() {
        // Nested lists print through PlanDetail.toString for each element, and the setting prints
        // through its own toString. Null values print as null.
        return "PlanInfo{" +
                "planId=" + planId +
                ", startTimestamp=" + startTimestamp +
                ", endTimestamp=" + endTimestamp +
                ", actualEndTimestamp=" + actualEndTimestamp +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", actualEndTime=" + actualEndTime +
                ", planStatus=" + planStatus +
                ", planDetail=" + planDetail +
                ", planDetails=" + planDetails +
                ", setting=" + setting +
                '}';
    }

    /**
     * Returns the held list itself, not a copy. Changes made through it are seen by this object,
     * by toString and by writeToParcel.
     */
    public List<PlanDetail> getPlanDetails() {
        return planDetails;
    }

    /**
     * Stores the given reference. Null is allowed and survives parcelling as null.
     */
    public void setPlanDetails(List<PlanDetail> planDetails) {
        this.planDetails = planDetails;
    }

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }

    public void setEndTimestamp(long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public long getActualEndTimestamp() {
        return actualEndTimestamp;
    }

    public void setActualEndTimestamp(long actualEndTimestamp) {
        this.actualEndTimestamp = actualEndTimestamp;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getActualEndTime() {
        return actualEndTime;
    }

    public void setActualEndTime(long actualEndTime) {
        this.actualEndTime = actualEndTime;
    }

    public int getPlanStatus() {
        return planStatus;
    }

    public void setPlanStatus(int planStatus) {
        this.planStatus = planStatus;
    }

    public List<PlanDetail> getPlanDetail() {
        return planDetail;
    }

    public void setPlanDetail(List<PlanDetail> planDetail) {
        this.planDetail = planDetail;
    }

    public AddCoursePlanRequest getSetting() {
        return setting;
    }

    public void setSetting(AddCoursePlanRequest setting) {
        this.setting = setting;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Wire order: one int, six longs, one int, the two lists, then the setting. writeTypedList
        // records the list size (or a null marker) before the elements, so null and empty lists
        // come back distinct.
        dest.writeInt(this.planId);
        dest.writeLong(this.startTimestamp);
        dest.writeLong(this.endTimestamp);
        dest.writeLong(this.actualEndTimestamp);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeLong(this.actualEndTime);
        dest.writeInt(this.planStatus);
        dest.writeTypedList(this.planDetail);
        dest.writeTypedList(this.planDetails);
        // writeParcelable stores the class name before the contents so the reader can find the
        // right CREATOR. A null setting is written as a null marker and read back as null.
        dest.writeParcelable(this.setting, flags);
    }

    /**
     * Refills this instance in place using the same order as the Parcel constructor, so both must
     * change together.
     */
    public void readFromParcel(Parcel source) {
        this.planId = source.readInt();
        this.startTimestamp = source.readLong();
        this.endTimestamp = source.readLong();
        this.actualEndTimestamp = source.readLong();
        this.startTime = source.readLong();
        this.endTime = source.readLong();
        this.actualEndTime = source.readLong();
        this.planStatus = source.readInt();
        // createTypedArrayList yields an ArrayList, or null, whatever List type was originally
        // set.
        this.planDetail = source.createTypedArrayList(PlanDetail.CREATOR);
        this.planDetails = source.createTypedArrayList(PlanDetail.CREATOR);
        // The class loader of AddCoursePlanRequest is passed so readParcelable can load the class
        // named in the parcel and reach its CREATOR.
        this.setting = source.readParcelable(AddCoursePlanRequest.class.getClassLoader());
    }

    /**
     * Leaves the ints and longs at 0 and the lists and setting null until setters run.
     */
    public PlanInfo() {
    }

    protected PlanInfo(Parcel in) {
        this.planId = in.readInt();
        this.startTimestamp = in.readLong();
        this.endTimestamp = in.readLong();
        this.actualEndTimestamp = in.readLong();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.actualEndTime = in.readLong();
        this.planStatus = in.readInt();
        this.planDetail = in.createTypedArrayList(PlanDetail.CREATOR);
        this.planDetails = in.createTypedArrayList(PlanDetail.CREATOR);
        this.setting = in.readParcelable(AddCoursePlanRequest.class.getClassLoader());
    }

    /**
     * Lets callers rebuild a PlanInfo from a parcel or allocate arrays of it. createFromParcel
     * delegates to the protected constructor.
     */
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
