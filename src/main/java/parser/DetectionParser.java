/*
 * Reads the first four unsigned bytes in constructor order; any bytes after the fourth are
 * ignored.
 */
package parser;

import app.health.model.PeriodTimeInfo;

/**
 * A time period the watch reports, in the order UnitCommands.setUnit writes it: start hour, start
 * minute, end hour, end minute. Null for a shorter reply.
 */
public class DetectionParser {
    public static PeriodTimeInfo parse(byte[] data) {
        if (data == null || data.length < 4) {
            return null;
        }
        return new PeriodTimeInfo(Bytes.u8(data, 0), Bytes.u8(data, 1), Bytes.u8(data, 2), Bytes.u8(data, 3));
    }
}
