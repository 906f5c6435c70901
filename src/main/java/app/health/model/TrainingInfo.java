/*
 * Records a training session: a sport type code, a state, start and end times, a valid time,
 * steps, distance, calories, a heart rate list and a record time. The class has no explicit
 * constructor, so every field starts at 0 or null and is filled through setters. Getters exist for
 * type, the start and end times, steps, distance, calories and the heart rate list.
 */
package app.health.model;

import java.util.List;

public class TrainingInfo {
    /**
     * 运动类型
     */
    private int type;
    /**
     * 状态
     */
    private int state;
    /**
     * 开始时间
     */
    private long startTime;
    /**
     * 结束时间
     */
    private long endTime;
    /**
     * 有效时间
     */
    private int validTime;
    /**
     * 步数
     */
    private int steps;
    /**
     * 距离
     */
    private int distance;
    /**
     * 卡路里
     */
    private int calories;
    /**
     * 心率数组
     */
    private List<Integer> hrList;
    /**
     * 记录时间
     */
    private long time;

    public int getCalories() {
        return calories;
    }

    public int getDistance() {
        return distance;
    }

    public long getEndTime() {
        return endTime;
    }

    public List<Integer> getHrList() {
        return hrList;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getSteps() {
        return steps;
    }

    public int getType() {
        return type;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    /**
     * Start and end are set independently, so a reader cannot assume endTime is filled whenever
     * startTime is; either may still be 0.
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Keeps the given list by reference; getHrList returns that same list.
     */
    public void setHrList(List<Integer> hrList) {
        this.hrList = hrList;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * state and time have no getters and are read out only by toString, like validTime.
     */
    public void setState(int state) {
        this.state = state;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * validTime is an int, while the start and end times are longs. It is stored separately and
     * not computed as their difference.
     */
    public void setValidTime(int validTime) {
        this.validTime = validTime;
    }

    @Override
    public String toString() {
        return "CRPTrainingInfo{" +
                "type=" + type +
                ", state=" + state +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", validTime=" + validTime +
                ", steps=" + steps +
                ", distance=" + distance +
                ", calories=" + calories +
                ", hrList=" + hrList +
                ", time=" + time +
                '}';
    }

}
