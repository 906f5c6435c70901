/*
 * Decodes the series header and readings for both subclasses; each parseValues call overwrites
 * start and interval, which the subclasses' build methods then read.
 */
package parser;

import java.util.ArrayList;
import java.util.List;

/**
 * A series reply of the mode-8 watch: a start time (u32 watch seconds), an interval (minutes) and
 * one reading per byte. The heart rate (SessionParser) and blood-oxygen (PulseParser) replies share
 * this layout; the start and interval of the last series read are kept for their build methods.
 */
abstract class SeriesParser {
    /**
     * Start of the last series read, in watch seconds.
     */
    protected long start;
    /**
     * Minutes between readings of the last series read.
     */
    protected int interval;

    /**
     * The readings of a series, or null when the reply is shorter than its header.
     */
    public List<Integer> parseValues(byte[] data) {
        if (data == null || data.length < 5) {
            return null;
        }
        start = Bytes.u32(data, 0);
        interval = Bytes.u8(data, 4);
        List<Integer> values = new ArrayList<>();
        // Each byte after the five-byte header is one unsigned reading, so a header-only reply
        // gives an empty list.
        for (int i = 5; i < data.length; i++) {
            values.add(Bytes.u8(data, i));
        }
        return values;
    }
}
