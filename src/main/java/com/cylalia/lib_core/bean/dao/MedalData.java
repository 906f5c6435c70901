/*
 * Stores one medal record in Room and can also travel between Android components as a Parcelable.
 * Room fills it through the nine-argument constructor. The parcel path writes the nine fields in
 * one fixed order in writeToParcel. It reads them back in that same order, either through the
 * protected constructor that CREATOR calls or into an existing object through readFromParcel. The
 * writer and both readers must therefore change together.
 */
package com.cylalia.lib_core.bean.dao;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * 勋章实体类
 */
@Entity(tableName = "medalTable")
public class MedalData implements Parcelable {

    /**
     * Room is told to skip this constructor. It leaves id null, so an insert gets a generated key,
     * leaves upload false and leaves the other fields at 0 or null.
     */
    @Ignore
    public MedalData(){

    }

    /**
     * 唯一ID
     */
    @PrimaryKey(autoGenerate = true)
    private Long id;

    /**
     * 关联的mid
     */
    @ColumnInfo(name = "mid")
    private int mid;

    /**
     * 类型
     */
    @ColumnInfo(name = "type")
    private int type;

    /**
     * 图片id
     */
    @ColumnInfo(name = "iconId")
    private int iconId;

    /**
     * 运动类型
     */
    @ColumnInfo(name = "sportType")
    private int sportType;

    /**
     * 单位类型
     */
    @ColumnInfo(name = "unitType")
    private int unitType;

    /**
     * 日期时间
     */
    @ColumnInfo(name = "dateTime")
    private String dateTime;

    /**
     * 获得的时间
     */
    @ColumnInfo(name = "recordTime")
    private long recordTime;

    /**
     * 是否已经上传
     */
    @ColumnInfo(name = "upload")
    private boolean upload;

    /**
     * Room uses this constructor for reading rows and maps each parameter to the field with the
     * same name.
     */
    public MedalData(Long id, int mid, int type, int iconId, int sportType, int unitType, String dateTime, long recordTime, boolean upload) {
        this.id = id;
        this.mid = mid;
        this.type = type;
        this.iconId = iconId;
        this.sportType = sportType;
        this.unitType = unitType;
        this.dateTime = dateTime;
        this.recordTime = recordTime;
        this.upload = upload;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields holds a file descriptor.
        return 0;
    }

    public String getDateTime() {
        return dateTime;
    }

    public int getIconId() {
        return iconId;
    }

    public Long getId() {
        return id;
    }

    public int getMid() {
        return mid;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public int getSportType() {
        return sportType;
    }

    public int getType() {
        return type;
    }

    public int getUnitType() {
        return unitType;
    }

    public boolean isUpload() {
        return upload;
    }

    /**
     * Refills this existing object from a parcel in the exact order writeToParcel used. Reading in
     * any other order would shift each later value into the wrong field, or would read the wrong
     * number of bytes.
     */
    public void readFromParcel(Parcel source) {
        // readValue restores a null id as null, which a plain readLong could not do.
        this.id = (Long) source.readValue(Long.class.getClassLoader());
        this.mid = source.readInt();
        this.type = source.readInt();
        this.iconId = source.readInt();
        this.sportType = source.readInt();
        this.unitType = source.readInt();
        this.dateTime = source.readString();
        this.recordTime = source.readLong();
        this.upload = source.readByte() != 0;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnitType(int unitType) {
        this.unitType = unitType;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }

    @Override
    public String toString() {
        return "MedalData{" +
                "id=" + id +
                ", mid=" + mid +
                ", type=" + type +
                ", iconId=" + iconId +
                ", sportType=" + sportType +
                ", unitType=" + unitType +
                ", dateTime=" + dateTime +
                ", recordTime=" + recordTime +
                ", upload=" + upload +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag together with the value, so a null id survives the round
        // trip.
        dest.writeValue(this.id);
        dest.writeInt(this.mid);
        dest.writeInt(this.type);
        dest.writeInt(this.iconId);
        dest.writeInt(this.sportType);
        dest.writeInt(this.unitType);
        dest.writeString(this.dateTime);
        dest.writeLong(this.recordTime);
        // The flag is written as a single byte, 1 for true and 0 for false. Both readers treat any
        // nonzero byte as true.
        dest.writeByte(this.upload ? (byte) 1 : (byte) 0);
    }

    /**
     * CREATOR calls this constructor. It repeats the nine reads of readFromParcel in the same
     * order, matching writeToParcel step for step.
     */
    protected MedalData(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.mid = in.readInt();
        this.type = in.readInt();
        this.iconId = in.readInt();
        this.sportType = in.readInt();
        this.unitType = in.readInt();
        this.dateTime = in.readString();
        this.recordTime = in.readLong();
        this.upload = in.readByte() != 0;
    }

    /**
     * Android uses this static field to rebuild MedalData objects from a parcel. newArray returns
     * an array of the requested size with every slot null.
     */
    public static final Parcelable.Creator<MedalData> CREATOR = new Parcelable.Creator<MedalData>() {
        @Override
        public MedalData createFromParcel(Parcel source) {
            return new MedalData(source);
        }

        @Override
        public MedalData[] newArray(int size) {
            return new MedalData[size];
        }
    };
}
