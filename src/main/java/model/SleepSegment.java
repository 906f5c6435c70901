/*
 * Immutable segment that stands alone rather than extending BaseRecord;
 * HealthDataParser.parseSleep sets both times from signed minute offsets around the synced day's
 * midnight and the mode from one unsigned byte.
 */
package model;

/**
 * One stretch of a night in a single sleep stage: when it began and ended (milliseconds since
 * the epoch) and the stage the watch reported for it.
 */
public class SleepSegment {
    private final long startTime;
    private final long endTime;
    private final int mode;

    public SleepSegment(long startTime, long endTime, int mode) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.mode = mode;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getMode() {
        return mode;
    }
}
