/*
 * Decodes the sedentary reminder settings into a SedentaryReminderInfo, reading the first four
 * bytes in order.
 */
package parser;

import app.health.model.SedentaryReminderInfo;

/**
 * The sedentary reminder settings the watch reports, in the order SensorCommands.setSensor writes
 * them: period, steps, start hour, end hour. Null for a shorter reply.
 */
public class StatusParser {
    public static SedentaryReminderInfo parse(byte[] data) {
        if (data == null || data.length < 4) {
            return null;
        }
        // The raw bytes are passed without masking, so they keep Java's signed range of -128..127.
        return new SedentaryReminderInfo(data[0], data[1], data[2], data[3]);
    }
}
