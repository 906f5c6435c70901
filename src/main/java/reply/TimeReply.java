package reply;

import app.device.command.TimeSyncCommands;

/**
 * Reads the result of a time sync (-1 for an empty reply), with the reply parser that the mode-8 command set provides.
 */
public class TimeReply {
    public static int handle(byte[] data) {
        return TimeSyncCommands.parseTimeResult(data);
    }
}
