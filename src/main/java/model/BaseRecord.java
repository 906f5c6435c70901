/*
 * Immutable timestamp shared by the record subclasses: each passes its time to this constructor
 * and reads it back through getTime.
 */
package model;

/**
 * A reading that the watch synced for one moment: the time it was taken, in milliseconds since
 * the epoch. The step, sleep, heart rate, oxygen, blood pressure and sport records build on it.
 */
public class BaseRecord {
    private final long time;

    public BaseRecord(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
