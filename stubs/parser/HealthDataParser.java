package parser;

import java.util.ArrayList;
import java.util.Calendar;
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
 * Stand-in for the unserved wristband SDK of watch mode 4: the decoder of the data blocks that its
 * client hands out during a sync (see protocol.DataItem). All fields are little-endian and record
 * times are epoch milliseconds. Layouts, one record after another:
 * <ul>
 * <li>today's total: day (u32 epoch seconds), steps (u32), heart rate (u8);</li>
 * <li>steps of a day: minute of the day (u16), steps, kcal, metres (u16 each);</li>
 * <li>sleep of a day: start and end minute of the day (u16 each, the end may pass 1440), stage
 * (u8: 0 awake, 1 light, 2 deep), all in one session;</li>
 * <li>heart rate, oxygen: time (u32 epoch seconds), value (u8); blood pressure: time, systolic,
 * diastolic (u8 each);</li>
 * <li>real-time heart rate: value (u8); real-time steps: steps, kcal, metres (u32 each);</li>
 * <li>sports of a day: start (u32 epoch seconds), type (u8), duration in seconds, steps, kcal,
 * metres (u32 each).</li>
 * </ul>
 * A block shorter than one record yields an empty list; trailing partial records are ignored.
 */
public class HealthDataParser {

    private HealthDataParser() {
    }

    public static DailySummaryRecord parseTodayTotal(byte[] data) {
        if (data == null || data.length < 9) {
            return null;
        }
        return new DailySummaryRecord(new Date(Bytes.u32(data, 0) * 1000L), (int) Bytes.u32(data, 4), Bytes.u8(data, 8));
    }

    public static List<RawStepRecord> parseSteps(byte[] data, Date date) {
        List<RawStepRecord> records = new ArrayList<>();
        long dayStart = dayStart(date);
        for (int at = 0; data != null && at + 8 <= data.length; at += 8) {
            records.add(new RawStepRecord(dayStart + Bytes.u16(data, at) * 60_000L,
                    Bytes.u16(data, at + 2), Bytes.u16(data, at + 4), Bytes.u16(data, at + 6)));
        }
        return records;
    }

    public static List<SleepSession> parseSleep(byte[] data, Date date) {
        List<SleepSession> sessions = new ArrayList<>();
        long dayStart = dayStart(date);
        List<SleepSegment> segments = new ArrayList<>();
        for (int at = 0; data != null && at + 5 <= data.length; at += 5) {
            segments.add(new SleepSegment(dayStart + Bytes.u16(data, at) * 60_000L,
                    dayStart + Bytes.u16(data, at + 2) * 60_000L, Bytes.u8(data, at + 4)));
        }
        if (!segments.isEmpty()) {
            sessions.add(new SleepSession(segments.get(0).getStartTime(), segments));
        }
        return sessions;
    }

    public static List<HeartRateRecord> parseHeartRate(byte[] data) {
        List<HeartRateRecord> records = new ArrayList<>();
        for (int at = 0; data != null && at + 5 <= data.length; at += 5) {
            records.add(new HeartRateRecord(Bytes.u32(data, at) * 1000L, Bytes.u8(data, at + 4)));
        }
        return records;
    }

    public static List<OxygenRecord> parseOxygen(byte[] data) {
        List<OxygenRecord> records = new ArrayList<>();
        for (int at = 0; data != null && at + 5 <= data.length; at += 5) {
            records.add(new OxygenRecord(Bytes.u32(data, at) * 1000L, Bytes.u8(data, at + 4)));
        }
        return records;
    }

    public static List<BloodPressureRecord> parseBloodPressure(byte[] data) {
        List<BloodPressureRecord> records = new ArrayList<>();
        for (int at = 0; data != null && at + 6 <= data.length; at += 6) {
            records.add(new BloodPressureRecord(Bytes.u32(data, at) * 1000L, Bytes.u8(data, at + 4), Bytes.u8(data, at + 5)));
        }
        return records;
    }

    /**
     * The heart rate the watch measures right now, or -1 for an empty block.
     */
    public static int parseRealTimeHeartRate(byte[] data) {
        return data == null || data.length < 1 ? -1 : Bytes.u8(data, 0);
    }

    public static RealTimeStepRecord parseRealTimeStep(byte[] data) {
        if (data == null || data.length < 12) {
            return null;
        }
        return new RealTimeStepRecord((int) Bytes.u32(data, 0), (int) Bytes.u32(data, 4), (int) Bytes.u32(data, 8));
    }

    public static List<SportRecord> parseSport(byte[] data, Date date) {
        List<SportRecord> records = new ArrayList<>();
        for (int at = 0; data != null && at + 21 <= data.length; at += 21) {
            records.add(new SportRecord(Bytes.u32(data, at) * 1000L, Bytes.u8(data, at + 4),
                    (int) Bytes.u32(data, at + 5), (int) Bytes.u32(data, at + 9),
                    (int) Bytes.u32(data, at + 13), (int) Bytes.u32(data, at + 17)));
        }
        return records;
    }

    private static long dayStart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date == null ? new Date() : date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
