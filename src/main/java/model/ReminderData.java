/*
 * Holds the on flag and the interval, both fixed at construction; it has no getters to read them
 * back.
 */
package model;

/**
 * The watch's timed reminder as it reports it: whether it is on and its interval in seconds.
 */
public class ReminderData {
    private final boolean enabled;
    private final int interval;

    public ReminderData(boolean enabled, int interval) {
        this.enabled = enabled;
        this.interval = interval;
    }
}
