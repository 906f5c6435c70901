/*
 * A mutable alarm record whose one-off form and repeating form live in separate fields, date and
 * dateType. Each has its own setter, and a reader chooses between them by dateType.
 */
package app.health.model;

import java.util.Date;

/**
 * An alarm as the watch keeps it: slot, on/off, time of day, and either a one-off
 * date (dateType 0) or the weekdays it repeats on (dateType is the weekday mask, 127 every day).
 */
public class RecordInfo {
    private int id;
    private boolean enabled;
    private int hour;
    private int minute;
    /**
     * Means something only for a one-off alarm; it stays null until setAlarmTime is called.
     */
    private Date date;
    /**
     * Kept as a plain int; setRepeatMask stores it unchanged, so the bit order is whatever the
     * caller uses.
     */
    private int dateType;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public Date getDate() {
        return date;
    }

    public int getDateType() {
        return dateType;
    }

    /** The day of a one-off alarm. */
    public void setAlarmTime(Date date) {
        this.date = date;
    }

    /** The weekdays the alarm repeats on, one bit per day. */
    public void setRepeatMask(int dateType) {
        this.dateType = dateType;
    }
}
