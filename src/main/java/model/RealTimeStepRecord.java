/*
 * Immutable live totals with no timestamp; HealthDataParser.parseRealTimeStep fills each from a
 * 32-bit field cast to int, and gives all zeros when the block is shorter than twelve bytes.
 */
package model;

/**
 * The watch's live step count of today, with the calories and distance so far.
 */
public class RealTimeStepRecord {
    private final int step;
    private final int calorie;
    private final int distance;

    public RealTimeStepRecord(int step, int calorie, int distance) {
        this.step = step;
        this.calorie = calorie;
        this.distance = distance;
    }

    public int getStep() {
        return step;
    }

    public int getCalorie() {
        return calorie;
    }

    public int getDistance() {
        return distance;
    }
}
