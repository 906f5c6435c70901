/*
 * Immutable drink reminder state with no getters; the four values are fixed at construction, and
 * only toString reads them back, in constructor order.
 */
package model;

/**
 * The drink reminder as the watch reports it: whether it is on, the time of day it next goes
 * off and the cups drunk today.
 */
public class ReminderInfo {
    private final boolean enabled;
    private final int hour;
    private final int minute;
    private final int cups;

    public ReminderInfo(boolean enabled, int hour, int minute, int cups) {
        this.enabled = enabled;
        this.hour = hour;
        this.minute = minute;
        this.cups = cups;
    }

    @Override
    public String toString() {
        return "ReminderInfo{enabled=" + enabled + ", hour=" + hour + ", minute=" + minute + ", cups=" + cups + '}';
    }
}
