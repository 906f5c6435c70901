/*
 * Decodes blood-oxygen replies into history entries and BloodOxygenInfo series, using
 * SeriesParser.parseValues for the header and readings. parseValue and both build methods read the
 * start and interval that the last parseValues call stored, so buildPrimary and buildSecondary
 * must follow a parseValues on the same instance.
 */
package parser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.health.model.BloodOxygenInfo;
import app.health.model.HistoryBloodOxygenInfo;
import constants.BloodOxygenType;

/**
 * Blood-oxygen replies of the mode-8 watch. A series is a start time (u32 watch seconds), an interval
 * (minutes) and one byte per reading; the two-day reply carries today's readings and then
 * yesterday's, equally many. History entries are a type byte and then (u32 watch seconds, reading) pairs.
 */
public class PulseParser extends SeriesParser {
    public List<HistoryBloodOxygenInfo> parseEntries(byte[] data) {
        if (data == null || data.length < 1) {
            return null;
        }
        List<HistoryBloodOxygenInfo> entries = new ArrayList<>();
        // Entries follow the type byte and are five bytes each; a trailing partial entry is
        // ignored.
        for (int offset = 1; offset + 5 <= data.length; offset += 5) {
            entries.add(new HistoryBloodOxygenInfo(new Date(Bytes.watchMillis(Bytes.u32(data, offset))), Bytes.u8(data, offset + 4)));
        }
        return entries;
    }

    public BloodOxygenInfo parseValue(byte[] data) {
        List<Integer> values = parseValues(data);
        // A single series is always labelled today, whatever its start time.
        return values == null ? null : new BloodOxygenInfo(Bytes.watchMillis(start), BloodOxygenType.TODAY, values, interval);
    }

    public BloodOxygenInfo buildPrimary(List<Integer> values) {
        return new BloodOxygenInfo(Bytes.watchMillis(start), BloodOxygenType.TODAY,
                new ArrayList<>(values.subList(0, values.size() / 2)), interval);
    }

    public BloodOxygenInfo buildSecondary(List<Integer> values) {
        // Yesterday starts 86400 watch seconds before today's start.
        return new BloodOxygenInfo(Bytes.watchMillis(start - 86400L), BloodOxygenType.YESTERDAY,
                new ArrayList<>(values.subList(values.size() / 2, values.size())), interval);
    }
}
