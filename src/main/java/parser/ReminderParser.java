/*
 * Decodes the timed reminder into ReminderData and reads the status of reminder setting replies.
 * The start, update and end parsers all delegate to parseReminder, because once the type byte is
 * removed their payloads share its layout.
 */
package parser;

import model.ReminderData;

/**
 * The timed reminder the watch reports, in the layout IntervalCommands.setIntervalFlag writes it:
 * the interval in seconds (u32), then 1 when it is on (a reply without that byte is off). The
 * reminder request's own reply carries it whole; the replies of its group (start, update, end)
 * carry it after their type byte, which the packet handler takes off. Null for a shorter reply.
 */
public class ReminderParser {
    public static ReminderData parseReminder(byte[] data) {
        // Four bytes hold the interval; the on flag after them is optional.
        if (data == null || data.length < 4) {
            return null;
        }
        // Only a fifth byte equal to exactly 1 means on, and the cast keeps the low 32 bits of the
        // u32 interval.
        return new ReminderData(data.length > 4 && data[4] == 1, (int) Bytes.u32(data, 0));
    }

    /**
     * The status byte of the reply to a reminder setting (see ReplyStatus).
     */
    public static int parseReply(byte[] data) {
        return ReplyStatus.of(data);
    }

    public static ReminderData parseStart(byte[] payload) {
        return parseReminder(payload);
    }

    public static ReminderData parseUpdate(byte[] payload) {
        return parseReminder(payload);
    }

    public static ReminderData parseEnd(byte[] payload) {
        return parseReminder(payload);
    }
}
