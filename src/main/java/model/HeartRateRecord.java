/*
 * Adds an immutable rate to the inherited timestamp; DetailParser and HealthDataParser build it,
 * each taking the rate from one unsigned byte.
 */
package model;

/**
 * One heart rate reading (beats per minute) and the time it was taken.
 */
public class HeartRateRecord extends BaseRecord {
    private final int heartRate;

    public HeartRateRecord(long time, int heartRate) {
        super(time);
        this.heartRate = heartRate;
    }

    public int getHeartRate() {
        return heartRate;
    }

    @Override
    public String toString() {
        return "HeartRateRecord{time=" + getTime() + ", heartRate=" + heartRate + '}';
    }
}
