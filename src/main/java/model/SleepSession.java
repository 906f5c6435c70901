/*
 * Ties a night's segments to the inherited timestamp, which HealthDataParser sets to the first
 * segment's start; the list is kept as given.
 */
package model;

import java.util.List;

/**
 * One night of sleep as the watch synced it: when it began and its segments in order.
 */
public class SleepSession extends BaseRecord {
    private final List<SleepSegment> segments;

    public SleepSession(long time, List<SleepSegment> segments) {
        super(time);
        this.segments = segments;
    }

    public List<SleepSegment> getSegments() {
        return segments;
    }
}
