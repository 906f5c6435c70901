/*
 * Reads fixed eight-byte alarm records from a start offset, skipping two leading bytes for the
 * option 21 reply; a one-off alarm gets a calendar date, and a repeating one a weekday mask.
 */
package parser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.health.model.RecordInfo;

/**
 * Alarms the watch reports, eight bytes each as HistoryCommands.setRecord writes them: slot, on,
 * frequency (0 once, 1 every day, 2 on weekdays), hour, minute, the date of a one-off alarm
 * ((year - 2015) << 12 | month << 8 | day, u16) and the weekday mask. The alarm list reply holds
 * only alarms; the alarm group's reply (option 21) puts its option and operation bytes first.
 */
public class HistoryParser {
    private static final int RECORD = 8;

    public static List<RecordInfo> parseList(byte[] data) {
        return parseRecords(data, 0);
    }

    public static List<RecordInfo> parseExtra(byte[] data) {
        return parseRecords(data, 2);
    }

    private static List<RecordInfo> parseRecords(byte[] data, int start) {
        List<RecordInfo> records = new ArrayList<>();
        // Null gives an empty list, and a partial trailing record is dropped.
        for (int offset = start; data != null && offset + RECORD <= data.length; offset += RECORD) {
            records.add(parseRecord(data, offset));
        }
        return records;
    }

    private static RecordInfo parseRecord(byte[] data, int offset) {
        RecordInfo info = new RecordInfo();
        info.setId(Bytes.u8(data, offset));
        info.setEnabled(data[offset + 1] == 1);
        info.setHour(Bytes.u8(data, offset + 3));
        info.setMinute(Bytes.u8(data, offset + 4));
        // Read as a signed byte; every code other than 0 and 1 takes the mask path below.
        int frequency = data[offset + 2];
        if (frequency == 0) {
            int date = Bytes.u16(data, offset + 5);
            Calendar day = Calendar.getInstance();
            // clear() zeroes the time of day, so the Date carries only the day; the hour and
            // minute are stored separately.
            day.clear();
            // For 0x930F the top four bits give 9 years after 2015, the next four give month 3
            // (passed as 2, since Calendar months start at 0) and the low byte gives day 15.
            day.set((date >> 12) + 2015, ((date >> 8) & 0x0F) - 1, date & 0xFF);
            info.setAlarmTime(day.getTime());
            info.setRepeatMask(0);
        } else {
            // 127 sets all seven weekday bits for a daily alarm; any other frequency takes the
            // watch's mask byte.
            info.setRepeatMask(frequency == 1 ? 127 : Bytes.u8(data, offset + 7));
        }
        return info;
    }
}
