/*
 * Passes the reply bytes to ReminderCommands.parseStatus and returns its boolean unchanged, adding
 * no checks of its own.
 */
package reply;

import app.device.command.ReminderCommands;

/**
 * Reads whether the watch is worn (the reply to ReminderCommands.requestReminder), with the reply parser that the mode-8 command set provides.
 */
public class WearReply {
    public static boolean parse(byte[] data) {
        return ReminderCommands.parseStatus(data);
    }
}
