package watch;

import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the watch: one day of health history as the stand-in watch holds it, in plain
 * numbers (steps per hour, heart readings at minutes of the day, sleep stages; and what the ATK
 * watch measures besides: blood pressure, blood oxygen, temperature, glucose and sport sessions),
 * from which it builds its answers to the app's history requests.
 */
public final class WatchDay {
    /** Sleep stages as the watch reports them. */
    public static final int DEEP = 1, LIGHT = 2, AWAKE = 3;
    /** Stride and energy per step that turn the watch's step counts into metres and kcal. */
    private static final int STRIDE_CM = 70, CALORIES_PER_1000_STEPS = 40;

    final LocalDate date;
    final int[] steps = new int[24];
    /** Beats per minute by minute of the day; 0 where the watch took no reading. */
    final int[] heart = new int[24 * 60];
    /** Sleep phases: {start minute of the day, length in minutes, stage}, in the order they happen. */
    final List<int[]> sleep = new ArrayList<>();

    public WatchDay(LocalDate date) {
        this.date = date;
    }

    public WatchDay steps(int hour, int count) {
        steps[hour] = count;
        return this;
    }

    public WatchDay heart(int hour, int minute, int bpm) {
        heart[hour * 60 + minute] = bpm;
        return this;
    }

    public WatchDay sleep(int hour, int minute, int minutes, int stage) {
        sleep.add(new int[]{hour * 60 + minute, minutes, stage});
        return this;
    }

    public int totalSteps() {
        int total = 0;
        for (int count : steps) {
            total += count;
        }
        return total;
    }

    // the day's records as the watches report them: the date {yy, mm, dd}, then one record per
    // hour with steps, per heart reading, per sleep phase (two-byte values big-endian)

    static byte[] steps(WatchDay day) {
        ByteArrayOutputStream out = dated(day);
        for (int hour = 0; day != null && hour < 24; hour++) {
            int count = day.steps[hour];
            if (count > 0) {
                out.write(hour);
                writeShort(out, count);
                writeShort(out, count * CALORIES_PER_1000_STEPS / 1000);
                writeShort(out, count * STRIDE_CM / 100);
            }
        }
        return out.toByteArray();
    }

    static byte[] heart(WatchDay day) {
        ByteArrayOutputStream out = dated(day);
        for (int minute = 0; day != null && minute < day.heart.length; minute++) {
            if (day.heart[minute] > 0) {
                out.write(minute / 60);
                out.write(minute % 60);
                out.write(day.heart[minute]);
            }
        }
        return out.toByteArray();
    }

    static byte[] sleep(WatchDay day) {
        ByteArrayOutputStream out = dated(day);
        for (int i = 0; day != null && i < day.sleep.size(); i++) {
            int[] phase = day.sleep.get(i);
            out.write(phase[0] / 60);
            out.write(phase[0] % 60);
            out.write(phase[2]);
            writeShort(out, phase[1]);
        }
        return out.toByteArray();
    }

    // ---- readings: what the ATK watch measures besides steps, heart and sleep ----

    /** Blood pressure {minute of the day, systolic, diastolic}, in the order measured. */
    final List<int[]> bloodPressure = new ArrayList<>();
    /** Blood oxygen {minute of the day, percent}. */
    final List<int[]> oxygen = new ArrayList<>();
    /** Body temperature {minute of the day, tenths of a degree Celsius}. */
    final List<int[]> temperature = new ArrayList<>();
    /** Blood glucose {minute of the day, tenths of a mmol/L}. */
    final List<int[]> glucose = new ArrayList<>();
    /**
     * Sport sessions {start minute of the day, type, seconds, metres, kcal, steps, highest heart
     * rate}.
     */
    final List<int[]> sports = new ArrayList<>();

    public WatchDay bloodPressure(int hour, int minute, int systolic, int diastolic) {
        bloodPressure.add(new int[]{hour * 60 + minute, systolic, diastolic});
        return this;
    }

    public WatchDay oxygen(int hour, int minute, int percent) {
        oxygen.add(new int[]{hour * 60 + minute, percent});
        return this;
    }

    public WatchDay temperature(int hour, int minute, double celsius) {
        temperature.add(new int[]{hour * 60 + minute, (int) Math.round(celsius * 10)});
        return this;
    }

    public WatchDay glucose(int hour, int minute, double mmolPerLitre) {
        glucose.add(new int[]{hour * 60 + minute, (int) Math.round(mmolPerLitre * 10)});
        return this;
    }

    /** A sport session that started at the hour and minute, of the watch's sport type. */
    public WatchDay sport(int hour, int minute, int type, int seconds, int metres, int kcal, int steps, int maxHeart) {
        sports.add(new int[]{hour * 60 + minute, type, seconds, metres, kcal, steps, maxHeart});
        return this;
    }

    // the day's measurements as the ATK watch sends them (0x8004 keys 11 to 14): the date, then
    // {hour, minute} and the reading: one byte each for oxygen and blood pressure (systolic,
    // diastolic), two (big-endian) for temperature and glucose

    static byte[] timed(WatchDay day, List<int[]> readings, int width) {
        ByteArrayOutputStream out = dated(day);
        for (int[] reading : readings) {
            out.write(reading[0] / 60);
            out.write(reading[0] % 60);
            for (int v = 1; v < reading.length; v++) {
                if (width == 2) {
                    writeShort(out, reading[v]);
                } else {
                    out.write(reading[v]);
                }
            }
        }
        return out.toByteArray();
    }

    /**
     * The day's sport sessions as the ATK watch lists them (0x8004 key 4), 24 bytes each: type,
     * start {yy, mm, dd, hh, mi, ss}, seconds (4 bytes), metres (4), kcal (2), steps (4), highest
     * heart rate (1) and two spare bytes, values big-endian.
     */
    static byte[] sports(WatchDay day) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int[] s : day.sports) {
            out.write(s[1]);
            out.write(day.date.getYear() - 2000);
            out.write(day.date.getMonthValue());
            out.write(day.date.getDayOfMonth());
            out.write(s[0] / 60);
            out.write(s[0] % 60);
            out.write(0);
            writeInt(out, s[2]);
            writeInt(out, s[3]);
            writeShort(out, s[4]);
            writeInt(out, s[5]);
            out.write(s[6]);
            out.write(0);
            out.write(0);
        }
        return out.toByteArray();
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        writeShort(out, value >>> 16);
        writeShort(out, value & 0xFFFF);
    }

    /** The date of a held day; nothing for a day the watch does not hold. */
    private static ByteArrayOutputStream dated(WatchDay day) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (day != null) {
            out.write(day.date.getYear() - 2000);
            out.write(day.date.getMonthValue());
            out.write(day.date.getDayOfMonth());
        }
        return out;
    }

    private static void writeShort(ByteArrayOutputStream out, int value) {
        out.write(value >> 8 & 0xFF);
        out.write(value & 0xFF);
    }
}
