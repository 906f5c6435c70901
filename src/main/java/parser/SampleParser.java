/*
 * Reads a step total as three u32 fields and records it in SampleFiller on every parse. It also
 * offers day helpers for callers that map a date onto the watch's day. needsNextDay compares the
 * day number under the offset of the last time sync with the day number under the phone's current
 * offset.
 */
package parser;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import app.device.command.TimeSyncCommands;
import model.StepsInfo;

/**
 * A day's step total from the mode-8 watch: steps, distance (m) and calories (kcal), u32 each; a
 * field the reply does not reach reads 0. Live readings (today's) and history readings (another
 * day's) share the layout; the last non-empty one of each kind is kept for SampleFiller.
 * <p>
 * The watch counts days on its own clock, which the last time sync set to the phone's wall clock
 * (TimeSyncCommands.syncTime); when the phone's UTC offset has since dropped across midnight, the
 * watch is already a day ahead and its "today" is the phone's tomorrow.
 */
public class SampleParser {
    /**
     * Milliseconds in a day, used to turn shifted epoch millis into day numbers.
     */
    private static final long DAY = 86400000L;

    public static StepsInfo parse(byte[] payload, boolean history) {
        // Fields sit at offsets 0, 4 and 8, so a 6-byte reply gives steps but zero distance and
        // calories.
        StepsInfo info = new StepsInfo(field(payload, 0), field(payload, 4), field(payload, 8));
        SampleFiller.remember(info, history);
        return info;
    }

    public static StepsInfo parseHistory(byte[] payload) {
        return parse(payload, true);
    }

    private static int field(byte[] payload, int offset) {
        // The cast keeps the low 32 bits of the unsigned value.
        return payload != null && payload.length >= offset + 4 ? (int) Bytes.u32(payload, offset) : 0;
    }

    public static boolean needsNextDay(Date date) {
        Integer synced = TimeSyncCommands.getSyncedOffset();
        // Without a recorded sync there is nothing to compare, so no shift is reported.
        if (synced == null) {
            return false;
        }
        long time = date.getTime();
        // floorDiv keeps day boundaries right for negative sums too. Example: at 23:30 UTC, with a
        // synced offset of +1 h and a phone now at +0 h, the watch is on the next day and the
        // phone is not, so the result is true.
        long watchDay = Math.floorDiv(time + synced, DAY);
        long phoneDay = Math.floorDiv(time + TimeZone.getDefault().getOffset(time), DAY);
        return watchDay > phoneDay;
    }

    public static Date addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar adds calendar days in the default zone, so across a daylight-saving change the
        // wall-clock time is kept rather than exactly 24 hours added.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }
}
