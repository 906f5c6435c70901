/*
 * Decodes heart rate replies into HeartRateItem entries and HeartRateInfo series. The series
 * methods go through SeriesParser.parseValues, which stores start and interval on this instance.
 * buildCurrent and buildTotal split the list from the two-day reply and depend on that stored
 * state. parseDaySummary strips the day byte and hands the rest to parseHistory, and the goal is
 * read through ValueCommands.
 */
package parser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import app.device.command.ValueCommands;
import app.health.model.HeartRateInfo;
import day.DayOffset;
import model.HeartRateItem;

/**
 * Heart rate replies of the mode-8 watch. A series is a start time (u32 watch seconds), an
 * interval (minutes) and one reading per byte, laid out as the blood-oxygen series (PulseParser):
 * the two-day reply carries today's readings and then yesterday's, equally many, and the day reply
 * puts the day byte before its series. A measurement is a type byte and then the rate. History
 * entries are a type byte and then (u32 watch seconds, rate) pairs. The step goal is a value as
 * ValueCommands reads it.
 */
public class SessionParser extends SeriesParser {
    public List<HeartRateItem> parseEntries(byte[] data) {
        if (data == null || data.length < 1) {
            return null;
        }
        List<HeartRateItem> entries = new ArrayList<>();
        // Entries follow the type byte and are five bytes each; a trailing partial entry is
        // dropped.
        for (int offset = 1; offset + 5 <= data.length; offset += 5) {
            entries.add(new HeartRateItem(new Date(Bytes.watchMillis(Bytes.u32(data, offset))), Bytes.u8(data, offset + 4)));
        }
        return entries;
    }

    /**
     * The rate of a measurement; 0 (no reading) when the reply holds none.
     */
    public int parseHeartRate(byte[] data) {
        // Byte 0 is the type and the rate is at byte 1.
        return data == null || data.length < 2 ? 0 : Bytes.u8(data, 1);
    }

    /**
     * One series; its day follows from its start time.
     */
    public HeartRateInfo parseSummary(byte[] data) {
        List<Integer> values = parseValues(data);
        if (values == null) {
            return null;
        }
        long startMillis = Bytes.watchMillis(start);
        // The day is worked out by Bytes.dayOf from the start millis rather than read from the
        // reply.
        return new HeartRateInfo(startMillis, values, interval, true, Bytes.dayOf(startMillis));
    }

    public HeartRateInfo buildCurrent(List<Integer> values) {
        // The first half is today, so with an odd count the extra reading goes to yesterday; for
        // example, 7 readings split 3 and 4.
        return new HeartRateInfo(Bytes.watchMillis(start), new ArrayList<>(values.subList(0, values.size() / 2)),
                interval, true, DayOffset.TODAY);
    }

    public HeartRateInfo buildTotal(List<Integer> values) {
        // Yesterday starts one day (86400 s) before today's start.
        return new HeartRateInfo(Bytes.watchMillis(start - 86400L), new ArrayList<>(values.subList(values.size() / 2, values.size())),
                interval, true, DayOffset.YESTERDAY);
    }

    public int parseGoal(byte[] data) {
        return ValueCommands.parseValue(data);
    }

    public HeartRateInfo parseDaySummary(byte[] data) {
        // An empty reply has no day byte to read.
        if (data == null || data.length < 1) {
            return null;
        }
        // Copying from index 1 hands parseHistory the series alone; with only the day byte present
        // the copy is empty, and parseHistory returns null.
        return parseHistory(parseDayKey(data), Arrays.copyOfRange(data, 1, data.length));
    }

    public DayOffset parseDayKey(byte[] data) {
        // At least one byte is needed, which parseDaySummary checks before calling.
        return DayOffset.fromByte(data[0]);
    }

    public HeartRateInfo parseHistory(DayOffset day, byte[] payload) {
        List<Integer> values = parseValues(payload);
        return values == null ? null : new HeartRateInfo(Bytes.watchMillis(start), values, interval, true, day);
    }
}
