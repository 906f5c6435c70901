/*
 * Passes the reply bytes straight to FlagCommands.parseFlag and returns its boolean unchanged,
 * with no checks of its own.
 */
package reply;

import app.device.command.FlagCommands;

/**
 * Reads whether the switch is on (the reply to FlagCommands.requestFlag), with the reply parser that the mode-8 command set provides.
 */
public class ToggleReply {
    public static boolean parse(byte[] data) {
        return FlagCommands.parseFlag(data);
    }
}
