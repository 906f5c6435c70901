/*
 * Immutable day summary that does not extend BaseRecord; HealthDataParser.parseTodayTotal builds
 * it, and falls back to the current date with zero steps and heart rate when the block is too
 * short.
 */
package model;

import java.util.Date;

/**
 * The totals of one day as the watch reports them: the day, its steps and its latest heart
 * rate.
 */
public class DailySummaryRecord {
    private final Date date;
    private final int step;
    private final int heartRate;

    public DailySummaryRecord(Date date, int step, int heartRate) {
        this.date = date;
        this.step = step;
        this.heartRate = heartRate;
    }

    public Date getDate() {
        return date;
    }

    public int getStep() {
        return step;
    }

    public int getHeartRate() {
        return heartRate;
    }
}
