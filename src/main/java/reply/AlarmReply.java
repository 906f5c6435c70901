/*
 * Passes the raw reply bytes to LevelCommands.parseLevel and returns its int unchanged.
 */
package reply;

import app.device.command.LevelCommands;

/**
 * Reads the alarm level the watch reports (-1 for an empty reply), with the reply parser that the mode-8 command set provides.
 */
public class AlarmReply {
    public static int handle(byte[] data) {
        return LevelCommands.parseLevel(data);
    }
}
