/*
 * Checks that HealthDataParser turns mode-4 sleep and step blocks into records timed from a fixed
 * local midnight, using minute offsets that may be negative.
 */
package parser;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import model.RawStepRecord;
import model.SleepSession;

/**
 * Mode-4 sync blocks that come with a day: times are minutes from that day's midnight, negative
 * for sleep that began the evening before; a record cut short is left out.
 */
public class HealthDataParserTest {
    private static final long MINUTE = 60000L;

    /**
     * clear() drops the time fields, so this is local midnight of a fixed day, and each test
     * compares exact milliseconds.
     */
    private static Date day() {
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(2026, Calendar.MAY, 4);
        return day.getTime();
    }

    @Test
    public void sleepBeforeMidnightHasNegativeMinutes() {
        // One night of two segments: stage 1 from 23:00 (-60) to 02:00 (120), stage 2 to 06:30.
        byte[] block = {2, 1, (byte) 0xFF, (byte) 0xC4, 0, 120, 2, 0, 120, 1, (byte) 0x86, 0};
        List<SleepSession> nights = HealthDataParser.parseSleep(block, day());

        assertEquals(1, nights.size());
        // The night starts at -60 minutes, 23:00 of the evening before.
        assertEquals(day().getTime() - 60 * MINUTE, nights.get(0).getTime());
        assertEquals(2, nights.get(0).getSegments().get(1).getMode());
        // 390 minutes after midnight is 06:30.
        assertEquals(day().getTime() + 390 * MINUTE, nights.get(0).getSegments().get(1).getEndTime());
    }

    @Test
    public void stepSlotsAreBigEndianAndACutRecordIsLeftOut() {
        byte[] block = {0, 90, 3, (byte) 0xE8, 0, 40, 2, 0x58, 0, 105, 0};
        List<RawStepRecord> slots = HealthDataParser.parseSteps(block, day());

        // Only the whole record is returned; the bytes left after it are too few for a second one.
        assertEquals(1, slots.size());
        assertEquals(day().getTime() + 90 * MINUTE, slots.get(0).getTime());
        assertEquals(1000, slots.get(0).getStep());
        assertEquals(40, slots.get(0).getCalorie());
        assertEquals(600, slots.get(0).getDistance());
    }
}
