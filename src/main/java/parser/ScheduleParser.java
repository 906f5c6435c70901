/*
 * Decodes the reminder schedule replies, where bytes 0 and 1 are the group and operation and the
 * payload starts at byte 2. List replies and add or update replies share parseEntry for five-byte
 * entries, and parseKind maps a code to ItemInfo.Type by declaration order. These methods read
 * data.length directly, so callers must pass a non-null array.
 */
package parser;

import java.util.ArrayList;
import java.util.List;

import app.health.model.DrinkWaterPeriodInfo;
import model.ItemInfo;
import model.ReminderInfo;

/**
 * The reminder schedule replies of the mode-8 watch (sub-command group 4: group, operation, ...).
 * An entry is five bytes: kind, slot, on, hour, minute. Index and count replies carry their number
 * after the operation byte; add and update replies a status byte (1 done) and the entry; the list
 * reply a status byte (1 cleared) and the entries; the drink period reply on, start hour, start
 * minute, count and period (minutes). The drink reminder detail is laid out as
 * ConfigCommands.setConfig writes it. Null (or -1) for a shorter reply.
 */
public class ScheduleParser {
    /**
     * Bytes per schedule entry: kind, slot, on, hour, minute.
     */
    private static final int ENTRY = 5;

    public static int parseIndex(byte[] data) {
        // Byte 2 is the first byte after group and operation; -1 marks a reply too short to carry
        // it.
        return data.length > 2 ? Bytes.u8(data, 2) : -1;
    }

    public static int parseCount(byte[] data) {
        return data.length > 2 ? Bytes.u8(data, 2) : -1;
    }

    public static ItemInfo parseAdded(byte[] data) {
        // The reply needs the status plus a whole entry (8 bytes), and any status other than 1
        // also gives null.
        return data.length >= 3 + ENTRY && data[2] == 1 ? parseEntry(data, 3) : null;
    }

    public static ItemInfo parseUpdated(byte[] data) {
        return data.length >= 3 + ENTRY && data[2] == 1 ? parseEntry(data, 3) : null;
    }

    /**
     * The kind of a code, or null for a code the watch does not define.
     */
    public static ItemInfo.Type parseKind(byte code) {
        ItemInfo.Type[] kinds = ItemInfo.Type.values();
        // Codes index ItemInfo.Type.values() by position, so reordering that enum changes the
        // mapping; negative bytes (128..255 unsigned) give null.
        return code >= 0 && code < kinds.length ? kinds[code] : null;
    }

    public static List<ItemInfo> parseAll(byte[] data) {
        if (data.length < 3) {
            return null;
        }
        List<ItemInfo> items = new ArrayList<>();
        // Entries start at byte 3, after the status, and a partial entry at the end is skipped; a
        // 3-byte reply gives an empty list.
        for (int offset = 3; offset + ENTRY <= data.length; offset += ENTRY) {
            items.add(parseEntry(data, offset));
        }
        return items;
    }

    public static DrinkWaterPeriodInfo parseSummary(byte[] data) {
        if (data.length < 7) {
            return null;
        }
        // Bytes 2 to 6 are on, start hour, start minute, count and period.
        return new DrinkWaterPeriodInfo(data[2] == 1, Bytes.u8(data, 3), Bytes.u8(data, 4), Bytes.u8(data, 5), Bytes.u8(data, 6));
    }

    /**
     * Type 1, on, start hour, start minute, count, period, cups drunk.
     */
    public static ReminderInfo parseDetail(byte[] data) {
        if (data.length < 7) {
            return null;
        }
        // Only on, start hour, start minute and cups drunk (byte 6) are read; count and period at
        // bytes 4 and 5 are not passed on.
        return new ReminderInfo(data[1] == 1, Bytes.u8(data, 2), Bytes.u8(data, 3), Bytes.u8(data, 6));
    }

    private static ItemInfo parseEntry(byte[] data, int offset) {
        // The on flag is true only for exactly 1, and an unknown kind code yields an entry with a
        // null kind.
        return new ItemInfo(parseKind(data[offset]), Bytes.u8(data, offset + 1), data[offset + 2] == 1,
                Bytes.u8(data, offset + 3), Bytes.u8(data, offset + 4));
    }
}
