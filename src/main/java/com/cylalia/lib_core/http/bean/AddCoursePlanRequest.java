/*
 * Request body for a course plan: plan id, course type, difficulty, coach sex, duration, start and
 * end timestamps and a list of PlanWeek entries, made Parcelable so it can move between Android
 * components. writeToParcel, the Parcel constructor and readFromParcel must all handle the fields
 * in the same order, because a Parcel carries no field names.
 */
package com.cylalia.lib_core.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AddCoursePlanRequest implements Parcelable {
    /**
     * Boxed, so it can be null; writeValue and readValue carry that null across a Parcel, which
     * writeInt could not.
     */
    private Integer planId;
    private String courseType;//课程类型
    private String courseDifficulty;//课程难度
    private String coachSex;//教练性别
    private String duration;//计划时间
    /**
     * Both timestamps default to 0 when unset; this class fixes no unit for them.
     */
    private long startTimestamp;
    private long endTimestamp;
    private List<PlanWeek> array;

    public AddCoursePlanRequest() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<PlanWeek> getArray() {
        return array;
    }

    public String getCoachSex() {
        return coachSex;
    }

    public String getCourseDifficulty() {
        return courseDifficulty;
    }

    public String getCourseType() {
        return courseType;
    }

    public String getDuration() {
        return duration;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }

    public Integer getPlanId() {
        return planId;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    /**
     * Fills an existing instance with the same read sequence as the Parcel constructor; both must
     * change together with writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        this.planId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.courseType = in.readString();
        this.courseDifficulty = in.readString();
        this.coachSex = in.readString();
        this.duration = in.readString();
        this.startTimestamp = in.readLong();
        this.endTimestamp = in.readLong();
        // Uses PlanWeek.CREATOR to rebuild each element. A null list written by writeTypedList
        // comes back as null, not as an empty list.
        this.array = in.createTypedArrayList(PlanWeek.CREATOR);
    }

    public void setArray(List<PlanWeek> array) {
        this.array = array;
    }

    public void setCoachSex(String coachSex) {
        this.coachSex = coachSex;
    }

    public void setCourseDifficulty(String courseDifficulty) {
        this.courseDifficulty = courseDifficulty;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEndTimestamp(long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public void setPlanId(Integer planId) {
        this.planId = planId;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    @Override
    public String toString() {
        return "AddCoursePlanRequest{" +
                "planId='" + planId + '\'' +
                "courseType='" + courseType + '\'' +
                ", courseDifficulty='" + courseDifficulty + '\'' +
                ", coachSex='" + coachSex + '\'' +
                ", duration='" + duration + '\'' +
                ", startTimestamp=" + startTimestamp +
                ", endTimestamp=" + endTimestamp +
                ", array=" + array +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here defines the layout: the value-coded planId, four strings, two longs, then
        // the typed list.
        dest.writeValue(this.planId);
        dest.writeString(this.courseType);
        dest.writeString(this.courseDifficulty);
        dest.writeString(this.coachSex);
        dest.writeString(this.duration);
        dest.writeLong(this.startTimestamp);
        dest.writeLong(this.endTimestamp);
        // Written last, to match the read side, which calls createTypedArrayList after both longs.
        dest.writeTypedList(this.array);
    }

    protected AddCoursePlanRequest(Parcel in) {
        this.planId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.courseType = in.readString();
        this.courseDifficulty = in.readString();
        this.coachSex = in.readString();
        this.duration = in.readString();
        this.startTimestamp = in.readLong();
        this.endTimestamp = in.readLong();
        this.array = in.createTypedArrayList(PlanWeek.CREATOR);
    }

    /**
     * Android looks up this static CREATOR field by name to unparcel the type. newArray only
     * allocates the array, so every slot starts null.
     */
    public static final Creator<AddCoursePlanRequest> CREATOR = new Creator<AddCoursePlanRequest>() {
        @Override
        public AddCoursePlanRequest createFromParcel(Parcel source) {
            return new AddCoursePlanRequest(source);
        }

        @Override
        public AddCoursePlanRequest[] newArray(int size) {
            return new AddCoursePlanRequest[size];
        }
    };
}
