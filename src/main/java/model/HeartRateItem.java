/*
 * Holds a date and a rate fixed at construction; it has no getters, so nothing here reads them
 * back.
 */
package model;

import java.util.Date;

/**
 * A heart rate entry of the watch's measurement history: when it was measured and the rate.
 */
public class HeartRateItem {
    private final Date date;
    private final int heartRate;

    public HeartRateItem(Date date, int heartRate) {
        this.date = date;
        this.heartRate = heartRate;
    }
}
