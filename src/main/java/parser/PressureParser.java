/*
 * Decodes blood-pressure replies into listener callbacks, history records and two per-day
 * BloodPressureInfo objects. parseSamples stores the series start and interval in this instance's
 * fields, and buildPrimary and buildSecondary read them, so the build calls must follow a
 * parseSamples on the same instance. The same sample list is then split in half between today and
 * yesterday, and each later parseSamples overwrites the stored header.
 */
package parser;

import java.util.ArrayList;
import java.util.List;

import app.health.model.BloodPressureInfo;
import app.listener.HistoryListener;
import model.BloodPressureRecord;

/**
 * Blood-pressure replies of the mode-8 watch. A reading is systolic then diastolic, one byte each.
 * The two-day series is a start time (u32 watch seconds), an interval (minutes) and today's
 * readings followed by yesterday's, equally many. History entries are a type byte and then
 * (u32 watch seconds, systolic, diastolic) records.
 */
public class PressureParser {
    /**
     * Start of the last series read, in watch seconds, set by parseSamples.
     */
    private long start;
    /**
     * Minutes between readings of the last series, set by parseSamples.
     */
    private int interval;

    /**
     * A single measurement: systolic, diastolic.
     */
    public void handle(byte[] data, HistoryListener listener) {
        // Both bytes are needed; a null listener, a null reply or a short reply is ignored without
        // a callback.
        if (listener != null && data != null && data.length >= 2) {
            listener.onRange(Bytes.u8(data, 0), Bytes.u8(data, 1));
        }
    }

    public List<BloodPressureRecord> parseEntries(byte[] data) {
        if (data == null || data.length < 1) {
            return null;
        }
        List<BloodPressureRecord> entries = new ArrayList<>();
        // Records follow the type byte and are six bytes each, and a trailing partial record is
        // dropped; for example, 15 bytes give two records, at offsets 1 and 7.
        for (int offset = 1; offset + 6 <= data.length; offset += 6) {
            entries.add(new BloodPressureRecord(Bytes.watchMillis(Bytes.u32(data, offset)),
                    Bytes.u8(data, offset + 4), Bytes.u8(data, offset + 5)));
        }
        return entries;
    }

    public List<int[]> parseSamples(byte[] data) {
        // Five bytes is the header: the u32 start plus the interval byte.
        if (data == null || data.length < 5) {
            return null;
        }
        start = Bytes.u32(data, 0);
        interval = Bytes.u8(data, 4);
        List<int[]> samples = new ArrayList<>();
        // A trailing odd byte is ignored, so every sample has both systolic and diastolic.
        for (int offset = 5; offset + 2 <= data.length; offset += 2) {
            samples.add(new int[]{Bytes.u8(data, offset), Bytes.u8(data, offset + 1)});
        }
        return samples;
    }

    public BloodPressureInfo buildPrimary(List<int[]> samples) {
        // Integer division gives today the first half, so with an odd count the extra sample falls
        // into yesterday's half; for example, 5 samples split 2 and 3.
        return build(start, BloodPressureInfo.RelativeDay.TODAY, samples.subList(0, samples.size() / 2));
    }

    public BloodPressureInfo buildSecondary(List<int[]> samples) {
        // Yesterday's series starts one day (86400 s) before today's start.
        return build(start - 86400L, BloodPressureInfo.RelativeDay.YESTERDAY, samples.subList(samples.size() / 2, samples.size()));
    }

    private BloodPressureInfo build(long startSeconds, BloodPressureInfo.RelativeDay day, List<int[]> samples) {
        List<BloodPressureInfo.BloodPressureValue> values = new ArrayList<>();
        for (int[] sample : samples) {
            values.add(new BloodPressureInfo.BloodPressureValue(sample[0], sample[1]));
        }
        // Every BloodPressureInfo built here shares the interval of the last parsed series.
        return new BloodPressureInfo(Bytes.watchMillis(startSeconds), day, values, interval);
    }
}
