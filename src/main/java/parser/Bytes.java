/*
 * Static little-endian readers and time helpers shared by the mode-8 parsers; every read assumes
 * the caller has already checked that the offset fits.
 */
package parser;

import java.util.Calendar;

import app.device.command.TimeSyncCommands;
import day.DayOffset;

/**
 * Little-endian fields of the mode-8 watch's replies, as their record layouts are written.
 */
final class Bytes {
    private Bytes() {
    }

    /**
     * Masks to 0..255, so bytes above 0x7F do not come out negative.
     */
    static int u8(byte[] data, int offset) {
        return data[offset] & 0xFF;
    }

    /**
     * The low byte comes first: 0x2C 0x01 gives 300.
     */
    static int u16(byte[] data, int offset) {
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8;
    }

    /**
     * The high half is widened to long before the shift, so its top bit cannot turn the result
     * negative.
     */
    static long u32(byte[] data, int offset) {
        return (u16(data, offset) | (long) u16(data, offset + 2) << 16) & 0xFFFFFFFFL;
    }

    /**
     * A time the watch reports, in its seconds: the watch keeps the phone's wall clock read as
     * GMT+8 (TimeSyncCommands.syncTime), so toLocalMillis gives the real instant.
     */
    static long watchMillis(long seconds) {
        return TimeSyncCommands.toLocalMillis(seconds * 1000L);
    }

    /**
     * The history day of an instant: how many calendar days before today it lies, or null when
     * it is not within the last seven days.
     */
    static DayOffset dayOf(long millis) {
        // Rounding absorbs the 23- and 25-hour days at daylight-saving changes: two midnights 47
        // hours apart still count as 2 days.
        long days = Math.round((midnight(System.currentTimeMillis()) - midnight(millis)) / 86400000.0);
        return days < 0 || days > 6 ? null : DayOffset.fromByte((byte) days);
    }

    /**
     * Uses the phone's default time zone, so the same instant can fall on different midnights in
     * different zones.
     */
    static long midnight(long millis) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }
}
