/*
 * Holds one workout record as a Room entity in sportTable, with one column per field. Room builds
 * rows through the full-argument constructor, because the no-argument one is marked @Ignore, and
 * reads each column back through the matching getter. Summary figures are numeric columns. The
 * per-metric series and the trajectory are plain strings, whose format is set by the code that
 * fills and reads them. Nothing here checks ranges or keeps related fields consistent, so every
 * value is stored exactly as a caller sets it.
 */
package com.cylalia.lib_core.bean.dao;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * 运动
 */
@Entity(tableName = "sportTable")
public class SportDetailData {
    // 运动记录ID  主键自增长
    @PrimaryKey(autoGenerate = true)
    private Long id;
    /**
     * Stored as given: no format or null check happens here, so any string, including null,
     * reaches the column.
     */
    @ColumnInfo(name = "mac")
    private String mac;
    /**
     * Primitive int, so a record built with the no-argument constructor holds 0 here until a
     * setter or Room assigns it.
     */
    @ColumnInfo(name = "mid")
    private int mid;
    // 运动距离
    @ColumnInfo(name = "distance")
    private double distance;
    /**
     * Kept apart from dateTimes, and nothing here keeps the two in step. Changing one through its
     * setter leaves the other as it was.
     */
    @ColumnInfo(name = "sportTimes")
    private long sportTimes;
    @ColumnInfo(name = "dateTimes")
    private String dateTimes;
    // 运动方式
    @ColumnInfo(name = "sportType")
    private int sportType;
    /**
     * Like sportType, a bare int with no range check; its meaning is set by the code that writes
     * it.
     */
    @ColumnInfo(name = "deviceType")
    private int deviceType;
    // 平均速度
    @ColumnInfo(name = "speed")
    private double speed;
    // 消耗（卡路里）
    @ColumnInfo(name = "calorie")
    private double calorie;
    // 平均配速
    @ColumnInfo(name = "pace")
    private int pace;
    // 运动时长
    @ColumnInfo(name = "duration")
    private int duration;
    // 步数
    @ColumnInfo(name = "stepNumber")
    private int stepNumber;
    // 步频
    @ColumnInfo(name = "cadence")
    private int cadence;
    // 步幅
    @ColumnInfo(name = "stride")
    private int stride;
    // 最大步幅
    @ColumnInfo(name = "maxStride")
    private int maxStride;
    // 最小步幅
    @ColumnInfo(name = "minStride")
    private int minStride;
    // 海拔
    @ColumnInfo(name = "altitude")
    private int altitude;
    // 心率
    @ColumnInfo(name = "heart")
    private int heart;
    // 暂停时长
    @ColumnInfo(name = "pauseTime")
    private int pauseTime;
    // 暂停次数
    @ColumnInfo(name = "pauseNumber")
    private int pauseNumber;
    /**
     * An int rather than a boolean, and not tied to the detail strings below. A record can have
     * hasDetail 0 with detail strings set, or the reverse.
     */
    @ColumnInfo(name = "hasDetail")
    private int hasDetail;
    @ColumnInfo(name = "altitudeDetails")
    private String altitudeDetails;
    @ColumnInfo(name = "heartDetails")
    private String heartDetails;
    @ColumnInfo(name = "stepFrequencyDetails")
    private String stepFrequencyDetails;
    @ColumnInfo(name = "strideDetails")
    private String strideDetails;
    @ColumnInfo(name = "paceDetails")
    private String paceDetails;
    @ColumnInfo(name = "calorieDetails")
    private String calorieDetails;
    @ColumnInfo(name = "speedDetails")
    private String speedDetails;
    /**
     * This string can grow with the length of the workout, and all of it is stored in the row and
     * printed by toString.
     */
    @ColumnInfo(name = "sportTrajectoryDetails")
    private String sportTrajectoryDetails;
    @ColumnInfo(name = "stepDetail")
    private String stepDetail;
    /**
     * Room stores a boolean column as INTEGER 0 or 1; a new object starts at false.
     */
    @ColumnInfo(name = "upload")
    private boolean upload;
    /**
     * Independent of sportIconUrl: setting one never fills or clears the other.
     */
    @ColumnInfo(name = "sportIcon")
    private String sportIcon;
    @ColumnInfo(name = "sportIconUrl")
    private String sportIconUrl;
    /**
     * Room skips this constructor. A record built here has a null id, so an insert lets
     * autoGenerate pick the key; numbers start at 0, the flag at false and strings at null.
     */
    @Ignore
    public SportDetailData() {
    }

    /**
     * The constructor Room uses to build rows. Room matches parameters to columns by field name,
     * so renaming a parameter without its field breaks that mapping. Passing a null id makes an
     * insert generate a new key.
     */
    public SportDetailData(Long id, String mac, int mid, double distance, long sportTimes, String dateTimes, int sportType, int deviceType, double speed, double calorie, int pace, int duration, int stepNumber, int cadence, int stride, int maxStride, int minStride, int altitude, int heart, int pauseTime, int pauseNumber, int hasDetail, String altitudeDetails, String heartDetails, String stepFrequencyDetails, String strideDetails, String paceDetails, String calorieDetails, String speedDetails, String sportTrajectoryDetails, String stepDetail, boolean upload, String sportIcon, String sportIconUrl) {
        this.id = id;
        this.mac = mac;
        this.mid = mid;
        this.distance = distance;
        this.sportTimes = sportTimes;
        this.dateTimes = dateTimes;
        this.sportType = sportType;
        this.deviceType = deviceType;
        this.speed = speed;
        this.calorie = calorie;
        this.pace = pace;
        this.duration = duration;
        this.stepNumber = stepNumber;
        this.cadence = cadence;
        this.stride = stride;
        this.maxStride = maxStride;
        this.minStride = minStride;
        this.altitude = altitude;
        this.heart = heart;
        this.pauseTime = pauseTime;
        this.pauseNumber = pauseNumber;
        this.hasDetail = hasDetail;
        this.altitudeDetails = altitudeDetails;
        this.heartDetails = heartDetails;
        this.stepFrequencyDetails = stepFrequencyDetails;
        this.strideDetails = strideDetails;
        this.paceDetails = paceDetails;
        this.calorieDetails = calorieDetails;
        this.speedDetails = speedDetails;
        this.sportTrajectoryDetails = sportTrajectoryDetails;
        this.stepDetail = stepDetail;
        this.upload = upload;
        this.sportIcon = sportIcon;
        this.sportIconUrl = sportIconUrl;
    }

    public int getAltitude() {
        return altitude;
    }

    public String getAltitudeDetails() {
        return altitudeDetails;
    }

    public int getCadence() {
        return cadence;
    }

    public double getCalorie() {
        return calorie;
    }

    public String getCalorieDetails() {
        return calorieDetails;
    }

    public String getDateTimes() {
        return dateTimes;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public double getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public int getHasDetail() {
        return hasDetail;
    }

    public int getHeart() {
        return heart;
    }

    public String getHeartDetails() {
        return heartDetails;
    }

    /**
     * Returns null for a record created with the no-argument constructor until setId is called.
     * Room's insert does not write the generated key back into this object by itself.
     */
    public Long getId() {
        return id;
    }

    public String getMac() {
        return mac;
    }

    public int getMaxStride() {
        return maxStride;
    }

    public int getMid() {
        return mid;
    }

    public int getMinStride() {
        return minStride;
    }

    public int getPace() {
        return pace;
    }

    public String getPaceDetails() {
        return paceDetails;
    }

    public int getPauseNumber() {
        return pauseNumber;
    }

    public int getPauseTime() {
        return pauseTime;
    }

    public double getSpeed() {
        return speed;
    }

    public String getSpeedDetails() {
        return speedDetails;
    }

    public String getSportIcon() {
        return sportIcon;
    }

    public String getSportIconUrl() {
        return sportIconUrl;
    }

    public long getSportTimes() {
        return sportTimes;
    }

    public String getSportTrajectoryDetails() {
        return sportTrajectoryDetails;
    }

    public int getSportType() {
        return sportType;
    }

    public String getStepDetail() {
        return stepDetail;
    }

    public String getStepFrequencyDetails() {
        return stepFrequencyDetails;
    }

    public int getStepNumber() {
        return stepNumber;
    }

    public int getStride() {
        return stride;
    }

    public String getStrideDetails() {
        return strideDetails;
    }

    /**
     * Room reads the upload column through this getter, since isUpload is hidden from it.
     */
    public boolean getUpload() {
        return upload;
    }

    @Ignore
    public boolean isUpload() {
        return upload;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public void setAltitudeDetails(String altitudeDetails) {
        this.altitudeDetails = altitudeDetails;
    }

    public void setCadence(int cadence) {
        this.cadence = cadence;
    }

    public void setCalorie(double calorie) {
        this.calorie = calorie;
    }

    public void setCalorieDetails(String calorieDetails) {
        this.calorieDetails = calorieDetails;
    }

    public void setDateTimes(String dateTimes) {
        this.dateTimes = dateTimes;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setHasDetail(int hasDetail) {
        this.hasDetail = hasDetail;
    }

    public void setHeart(int heart) {
        this.heart = heart;
    }

    public void setHeartDetails(String heartDetails) {
        this.heartDetails = heartDetails;
    }

    /**
     * A non-null id makes an insert target that key instead of generating one. If a row with that
     * key already exists, the outcome depends on the DAO's conflict strategy.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMaxStride(int maxStride) {
        this.maxStride = maxStride;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public void setMinStride(int minStride) {
        this.minStride = minStride;
    }

    public void setPace(int pace) {
        this.pace = pace;
    }

    public void setPaceDetails(String paceDetails) {
        this.paceDetails = paceDetails;
    }

    public void setPauseNumber(int pauseNumber) {
        this.pauseNumber = pauseNumber;
    }

    public void setPauseTime(int pauseTime) {
        this.pauseTime = pauseTime;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public void setSpeedDetails(String speedDetails) {
        this.speedDetails = speedDetails;
    }

    public void setSportIcon(String sportIcon) {
        this.sportIcon = sportIcon;
    }

    public void setSportIconUrl(String sportIconUrl) {
        this.sportIconUrl = sportIconUrl;
    }

    public void setSportTimes(long sportTimes) {
        this.sportTimes = sportTimes;
    }

    public void setSportTrajectoryDetails(String sportTrajectoryDetails) {
        this.sportTrajectoryDetails = sportTrajectoryDetails;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public void setStepDetail(String stepDetail) {
        this.stepDetail = stepDetail;
    }

    public void setStepFrequencyDetails(String stepFrequencyDetails) {
        this.stepFrequencyDetails = stepFrequencyDetails;
    }

    public void setStepNumber(int stepNumber) {
        this.stepNumber = stepNumber;
    }

    public void setStride(int stride) {
        this.stride = stride;
    }

    public void setStrideDetails(String strideDetails) {
        this.strideDetails = strideDetails;
    }

    /**
     * Changes only this object; the stored row keeps its old value until the record is written
     * again.
     */
    public void setUpload(boolean upload) {
        this.upload = upload;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, including the full detail and trajectory
        // strings, so the output can be very long for detailed records.
        return "SportDetailData{" +
                "id=" + id +
                ", mac='" + mac + '\'' +
                ", mid=" + mid +
                ", distance=" + distance +
                ", sportTimes=" + sportTimes +
                ", dateTimes='" + dateTimes + '\'' +
                ", sportType=" + sportType +
                ", deviceType=" + deviceType +
                ", speed=" + speed +
                ", calorie=" + calorie +
                ", pace=" + pace +
                ", duration=" + duration +
                ", stepNumber=" + stepNumber +
                ", cadence=" + cadence +
                ", stride=" + stride +
                ", maxStride=" + maxStride +
                ", minStride=" + minStride +
                ", altitude=" + altitude +
                ", heart=" + heart +
                ", pauseTime=" + pauseTime +
                ", pauseNumber=" + pauseNumber +
                ", hasDetail=" + hasDetail +
                ", altitudeDetails='" + altitudeDetails + '\'' +
                ", heartDetails='" + heartDetails + '\'' +
                ", stepFrequencyDetails='" + stepFrequencyDetails + '\'' +
                ", strideDetails='" + strideDetails + '\'' +
                ", paceDetails='" + paceDetails + '\'' +
                ", calorieDetails='" + calorieDetails + '\'' +
                ", speedDetails='" + speedDetails + '\'' +
                ", sportTrajectoryDetails='" + sportTrajectoryDetails + '\'' +
                ", stepDetail='" + stepDetail + '\'' +
                ", upload=" + upload +
                ", sportIcon='" + sportIcon + '\'' +
                ", sportIconUrl='" + sportIconUrl + '\'' +
                '}';
    }
}
