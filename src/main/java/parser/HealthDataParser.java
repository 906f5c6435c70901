/*
 * Static decoders, one for each block kind, that walk fixed-size records and stop before a record
 * would run past the end. Private big-endian readers stand apart from the little-endian Bytes
 * helpers. Day-relative times are anchored at the local midnight of the given date through
 * Bytes.midnight, while absolute ones are epoch seconds scaled to milliseconds. The live and today
 * blocks return a zero-filled record instead of null when they are short.
 */
package parser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import model.BloodPressureRecord;
import model.DailySummaryRecord;
import model.HeartRateRecord;
import model.OxygenRecord;
import model.RawStepRecord;
import model.RealTimeStepRecord;
import model.SleepSegment;
import model.SleepSession;
import model.SportRecord;

/**
 * The blocks of a mode-4 watch's data sync, big-endian as the mode-4 setting packets are. Blocks
 * that come with a day give their times in minutes from that day's midnight (signed, so sleep that
 * began the evening before is negative); the others in u32 seconds since the epoch.
 * <ul>
 * <li>steps: (minute u16, steps u16, calories u16, distance m u16) slots</li>
 * <li>sleep: nights of a segment count (u8) and that many (stage u8, start s16, end s16)</li>
 * <li>heart rate, oxygen: (seconds u32, value u8); blood pressure: (seconds u32, sbp u8, dbp u8)</li>
 * <li>sport: (start minute u16, type u8, seconds u16, steps u16, calories u16, distance u16)</li>
 * <li>live heart rate: the rate (u8); live steps: steps, calories, distance (u32 each)</li>
 * <li>today's total: the day (seconds u32), steps (u32), latest heart rate (u8)</li>
 * </ul>
 * A record cut short at the end of a block is left out.
 */
public class HealthDataParser {
    /**
     * One minute in milliseconds; because it is a long, multiplying it by an int minute offset is
     * done in long arithmetic and cannot overflow.
     */
    private static final long MINUTE = 60000L;

    /**
     * The high byte comes first, the reverse of Bytes.u16: 0x01 0x2C gives 300.
     */
    private static int u16(byte[] data, int offset) {
        return (data[offset] & 0xFF) << 8 | (data[offset + 1] & 0xFF);
    }

    /**
     * The cast to short reads the top bit as a sign: 0xFF 0xC4 gives -60.
     */
    private static int s16(byte[] data, int offset) {
        return (short) u16(data, offset);
    }

    /**
     * The mask keeps the result unsigned, so 0xFFFFFFFF stays 4294967295 instead of -1.
     */
    private static long u32(byte[] data, int offset) {
        return ((long) u16(data, offset) << 16 | u16(data, offset + 2)) & 0xFFFFFFFFL;
    }

    private static long seconds(byte[] data, int offset) {
        return u32(data, offset) * 1000L;
    }

    /**
     * Signed mode places -60 at 23:00 of the evening before; unsigned mode reads the same bytes as
     * 65476 minutes.
     */
    private static long minutes(Date day, byte[] data, int offset, boolean signed) {
        int minute = signed ? s16(data, offset) : u16(data, offset);
        return Bytes.midnight(day.getTime()) + minute * MINUTE;
    }

    public static List<RawStepRecord> parseSteps(byte[] data, Date date) {
        List<RawStepRecord> records = new ArrayList<>();
        // The loop condition requires a full 8-byte slot: a 20-byte block gives two records, and
        // its last 4 bytes are dropped.
        for (int offset = 0; offset + 8 <= data.length; offset += 8) {
            records.add(new RawStepRecord(minutes(date, data, offset, false), u16(data, offset + 2),
                    u16(data, offset + 4), u16(data, offset + 6)));
        }
        return records;
    }

    public static List<SleepSession> parseSleep(byte[] data, Date date) {
        List<SleepSession> nights = new ArrayList<>();
        int offset = 0;
        while (offset < data.length) {
            int count = data[offset] & 0xFF;
            // A zero count or a night cut short ends the walk, so any nights after it are not
            // parsed.
            if (count == 0 || offset + 1 + count * 5 > data.length) {
                break;
            }
            List<SleepSegment> segments = new ArrayList<>();
            // Each segment is the stage byte at, the start at at + 1 and the end at at + 3.
            for (int i = 0, at = offset + 1; i < count; i++, at += 5) {
                segments.add(new SleepSegment(minutes(date, data, at + 1, true), minutes(date, data, at + 3, true), data[at] & 0xFF));
            }
            // The check above guarantees that count is at least 1, so get(0) exists; the night's
            // time is its first segment's start.
            nights.add(new SleepSession(segments.get(0).getStartTime(), segments));
            // Skips the count byte and the segments: a count of 3 advances the offset by 16.
            offset += 1 + count * 5;
        }
        return nights;
    }

    public static List<HeartRateRecord> parseHeartRate(byte[] data) {
        List<HeartRateRecord> records = new ArrayList<>();
        for (int offset = 0; offset + 5 <= data.length; offset += 5) {
            records.add(new HeartRateRecord(seconds(data, offset), data[offset + 4] & 0xFF));
        }
        return records;
    }

    public static List<OxygenRecord> parseOxygen(byte[] data) {
        List<OxygenRecord> records = new ArrayList<>();
        for (int offset = 0; offset + 5 <= data.length; offset += 5) {
            records.add(new OxygenRecord(seconds(data, offset), data[offset + 4] & 0xFF));
        }
        return records;
    }

    public static List<BloodPressureRecord> parseBloodPressure(byte[] data) {
        List<BloodPressureRecord> records = new ArrayList<>();
        for (int offset = 0; offset + 6 <= data.length; offset += 6) {
            records.add(new BloodPressureRecord(seconds(data, offset), data[offset + 4] & 0xFF, data[offset + 5] & 0xFF));
        }
        return records;
    }

    public static List<SportRecord> parseSport(byte[] data, Date date) {
        List<SportRecord> records = new ArrayList<>();
        for (int offset = 0; offset + 11 <= data.length; offset += 11) {
            records.add(new SportRecord(minutes(date, data, offset, false), data[offset + 2] & 0xFF, u16(data, offset + 3),
                    u16(data, offset + 5), u16(data, offset + 7), u16(data, offset + 9)));
        }
        return records;
    }

    /**
     * The live rate; 0 (no reading) for an empty block.
     */
    public static int parseRealTimeHeartRate(byte[] data) {
        return data.length == 0 ? 0 : data[0] & 0xFF;
    }

    public static RealTimeStepRecord parseRealTimeStep(byte[] data) {
        // A short block gives a zero record rather than null, so callers always get a value.
        if (data.length < 12) {
            return new RealTimeStepRecord(0, 0, 0);
        }
        return new RealTimeStepRecord((int) u32(data, 0), (int) u32(data, 4), (int) u32(data, 8));
    }

    public static DailySummaryRecord parseTodayTotal(byte[] data) {
        // A short block falls back to the current date with zero steps and rate.
        if (data.length < 9) {
            return new DailySummaryRecord(new Date(), 0, 0);
        }
        // The day comes from u32 epoch seconds, and the u32 step count is cast to int.
        return new DailySummaryRecord(new Date(seconds(data, 0)), (int) u32(data, 4), data[8] & 0xFF);
    }
}
