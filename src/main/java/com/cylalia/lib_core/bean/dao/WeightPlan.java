/*
 * Holds a weight-loss plan as a Room row in weightPlanTable and as a Parcelable, so it can be
 * stored and also passed between Android components. Room builds rows through the full-argument
 * constructor. For parcels, writeToParcel writes the fields in one fixed order. The Parcel
 * constructor, which CREATOR calls, and readFromParcel read them back in that same order. Adding,
 * removing or reordering a field means changing all three together, or later values land in the
 * wrong fields.
 */
package com.cylalia.lib_core.bean.dao;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * 减重计划
 */
@Entity(tableName = "weightPlanTable")
public class WeightPlan implements Parcelable {
    /**
     * A null id means the plan has no row yet, and an insert then generates the key. Because the
     * id is boxed, the parcel code has to carry a possible null.
     */
    @PrimaryKey(autoGenerate = true)
    private Long id;
    @ColumnInfo(name = "sId",defaultValue = "0")
    private int sId;
    @ColumnInfo(name = "mid")
    private int mid;
    @ColumnInfo(name = "startTime")
    private long startTime;
    @ColumnInfo(name = "endTime")
    private long endTime;
    /**
     * The SQL default of 0 applies only to rows written without this column. A new object also
     * starts at 0 through Java defaults.
     */
    @ColumnInfo(name = "actualEndTime",defaultValue = "0")
    private long actualEndTime;//实际结束时间
    @ColumnInfo(name = "weight")
    private float weight;//开始体重
    @ColumnInfo(name = "targetWeight")
    private float targetWeight;
    @ColumnInfo(name = "finalWeight",defaultValue = "0")
    private float finalWeight;
    /**
     * Nothing in this class keeps planTime consistent with startTime and endTime; each is set on
     * its own.
     */
    @ColumnInfo(name = "planTime")
    private int planTime;//计划时长
    @ColumnInfo(name = "consumeCal")
    private int consumeCal;
    @ColumnInfo(name = "intakeCal")
    private int intakeCal;
    @ColumnInfo(name = "recommendedExercise")
    private String recommendedExercise;
    /**
     * A plain int, defaulting to 0 in the column and in a new object. The meanings of its values
     * are set by callers.
     */
    @ColumnInfo(name = "status",defaultValue = "0")
    private int status;
    /**
     * Room ignores this constructor. It leaves id null, so a plan built here and inserted gets a
     * generated key.
     */
    @Ignore
    public WeightPlan() {
    }

    public WeightPlan(Long id, int sId, int mid, long startTime, long endTime, long actualEndTime, float weight, float targetWeight, float finalWeight, int planTime, int consumeCal, int intakeCal, String recommendedExercise, int status) {
        this.id = id;
        this.sId = sId;
        this.mid = mid;
        this.startTime = startTime;
        this.endTime = endTime;
        this.actualEndTime = actualEndTime;
        this.weight = weight;
        this.targetWeight = targetWeight;
        this.finalWeight = finalWeight;
        this.planTime = planTime;
        this.consumeCal = consumeCal;
        this.intakeCal = intakeCal;
        this.recommendedExercise = recommendedExercise;
        this.status = status;
    }

    public long getActualEndTime() {
        return actualEndTime;
    }

    public int getConsumeCal() {
        return consumeCal;
    }

    public long getEndTime() {
        return endTime;
    }

    public float getFinalWeight() {
        return finalWeight;
    }

    public Long getId() {
        return id;
    }

    public int getIntakeCal() {
        return intakeCal;
    }

    public int getMid() {
        return mid;
    }

    public int getPlanTime() {
        return planTime;
    }

    public String getRecommendedExercise() {
        return recommendedExercise;
    }

    public int getSId() {
        return sId;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public float getTargetWeight() {
        return targetWeight;
    }

    public float getWeight() {
        return weight;
    }

    public void setActualEndTime(long actualEndTime) {
        this.actualEndTime = actualEndTime;
    }

    public void setConsumeCal(int consumeCal) {
        this.consumeCal = consumeCal;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFinalWeight(float finalWeight) {
        this.finalWeight = finalWeight;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIntakeCal(int intakeCal) {
        this.intakeCal = intakeCal;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public void setPlanTime(int planTime) {
        this.planTime = planTime;
    }

    public void setRecommendedExercise(String recommendedExercise) {
        this.recommendedExercise = recommendedExercise;
    }

    public void setSId(int sId) {
        this.sId = sId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTargetWeight(float targetWeight) {
        this.targetWeight = targetWeight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        return "WeightPlan{" +
                "id=" + id +
                ", sId=" + sId +
                ", mid=" + mid +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", actualEndTime=" + actualEndTime +
                ", weight=" + weight +
                ", targetWeight=" + targetWeight +
                ", finalWeight=" + finalWeight +
                ", planTime=" + planTime +
                ", consumeCal=" + consumeCal +
                ", intakeCal=" + intakeCal +
                ", recommendedExercise='" + recommendedExercise + '\'' +
                ", status=" + status +
                '}';
    }

    /**
     * Android requires this static field to rebuild a WeightPlan from a parcel. createFromParcel
     * delegates to the protected constructor, and newArray lets the framework allocate typed
     * arrays.
     */
    public static final Parcelable.Creator<WeightPlan> CREATOR = new Parcelable.Creator<WeightPlan>() {
        @Override
        public WeightPlan createFromParcel(Parcel source) {
            return new WeightPlan(source);
        }

        @Override
        public WeightPlan[] newArray(int size) {
            return new WeightPlan[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used because id may be null. It writes a type tag ahead of the value, so
        // null survives the round trip, whereas writeLong would throw on unboxing a null.
        dest.writeValue(this.id);
        dest.writeInt(this.sId);
        dest.writeInt(this.mid);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeLong(this.actualEndTime);
        dest.writeFloat(this.weight);
        dest.writeFloat(this.targetWeight);
        dest.writeFloat(this.finalWeight);
        dest.writeInt(this.planTime);
        dest.writeInt(this.consumeCal);
        dest.writeInt(this.intakeCal);
        // writeString accepts null, so a plan without recommendedExercise still parcels.
        dest.writeString(this.recommendedExercise);
        dest.writeInt(this.status);
    }

    /**
     * Overwrites the fields of an existing instance. It must read in exactly the order
     * writeToParcel writes; for example, swapping the two readFloat calls for weight and
     * targetWeight would silently exchange those values.
     */
    public void readFromParcel(Parcel source) {
        // readValue returns whatever writeValue tagged: a Long, or null if the id was unset.
        this.id = (Long) source.readValue(Long.class.getClassLoader());
        this.sId = source.readInt();
        this.mid = source.readInt();
        this.startTime = source.readLong();
        this.endTime = source.readLong();
        this.actualEndTime = source.readLong();
        this.weight = source.readFloat();
        this.targetWeight = source.readFloat();
        this.finalWeight = source.readFloat();
        this.planTime = source.readInt();
        this.consumeCal = source.readInt();
        this.intakeCal = source.readInt();
        this.recommendedExercise = source.readString();
        this.status = source.readInt();
    }

    /**
     * Reads in the same order as readFromParcel and writeToParcel. Any change to one of the three
     * must be made to the other two.
     */
    protected WeightPlan(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.sId = in.readInt();
        this.mid = in.readInt();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.actualEndTime = in.readLong();
        this.weight = in.readFloat();
        this.targetWeight = in.readFloat();
        this.finalWeight = in.readFloat();
        this.planTime = in.readInt();
        this.consumeCal = in.readInt();
        this.intakeCal = in.readInt();
        this.recommendedExercise = in.readString();
        this.status = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }
}
