/*
 * Passes the raw reply bytes to ValueCommands.parseValue and returns its int unchanged.
 */
package reply;

import app.device.command.ValueCommands;

/**
 * Reads the display value the watch reports, with the reply parser that the mode-8 command set provides.
 */
public class DisplayReply {
    public static int handle(byte[] data) {
        return ValueCommands.parseValue(data);
    }
}
