/*
 * Static adapter with two separate paths: handle passes reply bytes to
 * TimeSyncCommands.parseTimeResult, and toTime passes a millisecond value to
 * TimeSyncCommands.toLocalMillis.
 */
package reply;

import app.device.command.TimeSyncCommands;

/**
 * Reads the result of a time sync (-1 for an empty reply), and the times the watch reports, with
 * the reply parser and time conversion that the mode-8 command set provides.
 */
public class TimeReply {
    /**
     * The parsed int is returned as is, with no check here.
     */
    public static int handle(byte[] data) {
        return TimeSyncCommands.parseTimeResult(data);
    }

    /**
     * A watch time in milliseconds, kept as the phone's wall clock read as GMT+8
     * (TimeSyncCommands.syncTime), as the real instant.
     */
    public static long toTime(long watchMillis) {
        return TimeSyncCommands.toLocalMillis(watchMillis);
    }
}
