/*
 * Holds one live training snapshot: state, heart rate, steps, training time, distance, calories
 * and a timestamp. Setters fill it from outside, and toString is its only way to show values.
 */
package app.health.model;

public class TrainingRealtimeInfo {
    /**
     * 状态
     */
    private byte state;
    /**
     * 心率
     */
    private int heartrate;
    /**
     * 步数
     */
    private int steps;
    /**
     * 训练时间
     */
    private int trainingTime;
    /**
     * 距离
     */
    private int distance;
    /**
     * 卡路里
     */
    private int calories;

    private long timestamp;

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setHeartrate(int heartrate) {
        this.heartrate = heartrate;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * state is a byte, so codes above 127 are stored as negative numbers; for example, (byte) 0x80
     * prints as -128 in toString.
     */
    public void setState(byte state) {
        this.state = state;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setTrainingTime(int trainingTime) {
        this.trainingTime = trainingTime;
    }

    @Override
    public String toString() {
        return "CRPTrainingRealtimeInfo{" +
                "state=" + state +
                ", heartrate=" + heartrate +
                ", steps=" + steps +
                ", trainingTime=" + trainingTime +
                ", distance=" + distance +
                ", calories=" + calories +
                '}';
    }

}
