/*
 * Both entry points share parse and differ only in the date stamped on the result: the current
 * time for live data, and null for history.
 */
package parser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.health.model.SleepInfo;

/**
 * Sleep records of the mode-8 watch: the minutes of deep (restful), light, awake and REM sleep
 * (u16 each), then one (type, start minute u16, end minute u16) segment after another.
 */
public class HeartRateParser {
    public static SleepInfo parseRealtime(byte[] data) {
        return parse(data, new Date());
    }

    public static SleepInfo parseHistory(byte[] data) {
        return parse(data, null);
    }

    private static SleepInfo parse(byte[] data, Date date) {
        // With fewer than eight bytes the four totals are incomplete, so null is returned.
        if (data == null || data.length < 8) {
            return null;
        }
        SleepInfo info = new SleepInfo();
        info.setDate(date);
        info.setRestfulTime(Bytes.u16(data, 0));
        info.setLightTime(Bytes.u16(data, 2));
        info.setSoberTime(Bytes.u16(data, 4));
        info.setRemTime(Bytes.u16(data, 6));
        // The total adds deep, light and REM but not awake: 120 deep, 200 light, 30 awake and 60
        // REM give 380.
        info.setTotalTime(Bytes.u16(data, 0) + Bytes.u16(data, 2) + Bytes.u16(data, 6));
        List<SleepInfo.SleepDetail> details = new ArrayList<>();
        // Segments start after the eight summary bytes, and a partial trailing segment is ignored.
        for (int offset = 8; offset + 5 <= data.length; offset += 5) {
            SleepInfo.SleepDetail detail = new SleepInfo.SleepDetail();
            detail.setType(Bytes.u8(data, offset));
            detail.setStartTime(Bytes.u16(data, offset + 1));
            detail.setEndTime(Bytes.u16(data, offset + 3));
            // The duration is end minus start: 30 and 75 give 45 minutes.
            detail.setTotalTime(Bytes.u16(data, offset + 3) - Bytes.u16(data, offset + 1));
            details.add(detail);
        }
        info.setDetails(details);
        return info;
    }
}
