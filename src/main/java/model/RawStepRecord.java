/*
 * Immutable step slot whose time is the slot's start: HealthDataParser.parseSteps places it at the
 * synced day's local midnight plus the slot's minute, and reads each value from an unsigned 16-bit
 * field.
 */
package model;

/**
 * The steps of one slot of a synced day, with the calories and distance walked in it.
 */
public class RawStepRecord extends BaseRecord {
    private final int step;
    private final int calorie;
    private final int distance;

    public RawStepRecord(long time, int step, int calorie, int distance) {
        super(time);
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
