/*
 * Forwards the reply bytes to ModeCommands.parseFirstByte and returns the int it yields.
 */
package reply;

import app.device.command.ModeCommands;

/**
 * Reads the unit setting the watch reports (its first byte), with the reply parser that the mode-8 command set provides.
 */
public class UnitReply {
    public static int handle(byte[] data) {
        return ModeCommands.parseFirstByte(data);
    }
}
