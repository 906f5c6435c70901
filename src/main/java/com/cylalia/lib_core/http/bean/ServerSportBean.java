/*
 * Holds one sport record as plain fields with getters and setters, with scalar totals kept next to
 * matching series that are each stored as a single string. The class implements neither Parcelable
 * nor Serializable, so unlike the plan beans it cannot be written to a Parcel as it stands; it
 * only stores values and formats them in toString. Nothing here checks, converts or links fields,
 * so step and stepArr, for example, can disagree without any error.
 */
package com.cylalia.lib_core.http.bean;

public class ServerSportBean {
    /**
     * Times are kept as strings exactly as they were set; this class does no parsing and no format
     * check.
     */
    private String createTime;

    private String updateTime;

    private int uid;

    private int type;

    private int duration;

    private int step;

    private int heartRate;

    private int pace;

    /**
     * speed and calories are the only double fields, while pace, distance and altitude are int, so
     * only these two keep fractions.
     */
    private double speed;

    private int cadence;

    private int stride;

    /**
     * maxStride and minStride are stored separately from stride, and no order among the three is
     * enforced.
     */
    private int maxStride;

    private int minStride;

    private double calories;

    private int distance;

    private int altitude;

    /**
     * Each field ending in Arr holds a whole series as one String that this class never splits or
     * parses, so the element format is whatever producers and consumers agree on.
     */
    private String speedArr;

    private String heartRateArr;

    private String calorieArr;

    private String stepArr;

    private String cadenceArr;

    private String strideArr;

    /**
     * Held as a String like the other series, not as a list of points.
     */
    private String coordinateArr;

    private String paceArr;

    private String dateTime;

    private String altitudeArr;

    /**
     * A bare int whose values mean nothing inside this class.
     */
    private int deviceType;

    private String trajectoryChartUrl;

    /**
     * Leaves numbers at 0 and strings null until setters run.
     */
    public ServerSportBean() {
    }

    public int getAltitude() {
        return altitude;
    }

    public String getAltitudeArr() {
        return altitudeArr;
    }

    public int getCadence() {
        return cadence;
    }

    public String getCadenceArr() {
        return cadenceArr;
    }

    public String getCalorieArr() {
        return calorieArr;
    }

    /**
     * Returns the raw double, so callers that display it must choose their own rounding.
     */
    public double getCalories() {
        return calories;
    }

    public String getCoordinateArr() {
        return coordinateArr;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDateTime() {
        return dateTime;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public String getHeartRateArr() {
        return heartRateArr;
    }

    public int getMaxStride() {
        return maxStride;
    }

    public int getMinStride() {
        return minStride;
    }

    public int getPace() {
        return pace;
    }

    public String getPaceArr() {
        return paceArr;
    }

    public double getSpeed() {
        return speed;
    }

    public String getSpeedArr() {
        return speedArr;
    }

    public int getStep() {
        return step;
    }

    public String getStepArr() {
        return stepArr;
    }

    public int getStride() {
        return stride;
    }

    public String getStrideArr() {
        return strideArr;
    }

    public String getTrajectoryChartUrl() {
        return trajectoryChartUrl;
    }

    public int getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public void setAltitudeArr(String altitudeArr) {
        this.altitudeArr = altitudeArr;
    }

    public void setCadence(int cadence) {
        this.cadence = cadence;
    }

    public void setCadenceArr(String cadenceArr) {
        this.cadenceArr = cadenceArr;
    }

    public void setCalorieArr(String calorieArr) {
        this.calorieArr = calorieArr;
    }

    public void setCalories(double calories) {
        this.calories = calories;
    }

    public void setCoordinateArr(String coordinateArr) {
        this.coordinateArr = coordinateArr;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setHeartRateArr(String heartRateArr) {
        this.heartRateArr = heartRateArr;
    }

    public void setMaxStride(int maxStride) {
        this.maxStride = maxStride;
    }

    public void setMinStride(int minStride) {
        this.minStride = minStride;
    }

    public void setPace(int pace) {
        this.pace = pace;
    }

    public void setPaceArr(String paceArr) {
        this.paceArr = paceArr;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public void setSpeedArr(String speedArr) {
        this.speedArr = speedArr;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setStepArr(String stepArr) {
        this.stepArr = stepArr;
    }

    public void setStride(int stride) {
        this.stride = stride;
    }

    public void setStrideArr(String strideArr) {
        this.strideArr = strideArr;
    }

    public void setTrajectoryChartUrl(String trajectoryChartUrl) {
        this.trajectoryChartUrl = trajectoryChartUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Lists all 28 fields in declaration order, quoting strings and leaving numbers bare, so an
     * unset string shows as 'null'. Every series string is printed in full, so the result can be
     * long.
     */
    @Override
    public String toString() {
        return "ServerSportBean{" +
                "createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", uid=" + uid +
                ", type=" + type +
                ", duration=" + duration +
                ", step=" + step +
                ", heartRate=" + heartRate +
                ", pace=" + pace +
                ", speed=" + speed +
                ", cadence=" + cadence +
                ", stride=" + stride +
                ", maxStride=" + maxStride +
                ", minStride=" + minStride +
                ", calories=" + calories +
                ", distance=" + distance +
                ", altitude=" + altitude +
                ", speedArr='" + speedArr + '\'' +
                ", heartRateArr='" + heartRateArr + '\'' +
                ", calorieArr='" + calorieArr + '\'' +
                ", stepArr='" + stepArr + '\'' +
                ", cadenceArr='" + cadenceArr + '\'' +
                ", strideArr='" + strideArr + '\'' +
                ", coordinateArr='" + coordinateArr + '\'' +
                ", paceArr='" + paceArr + '\'' +
                ", dateTime='" + dateTime + '\'' +
                ", altitudeArr='" + altitudeArr + '\'' +
                ", deviceType=" + deviceType +
                ", trajectoryChartUrl='" + trajectoryChartUrl + '\'' +
                '}';
    }
}
