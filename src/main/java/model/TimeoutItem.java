/*
 * Wraps one timeout value; CalorieParser.parseState makes one for each unsigned byte, from 0 to
 * 255.
 */
package model;

/**
 * A screen timeout (seconds) that the watch reports in its state list.
 */
public class TimeoutItem {
    private final int timeout;

    public TimeoutItem(int timeout) {
        this.timeout = timeout;
    }

    public int getTimeout() {
        return timeout;
    }
}
