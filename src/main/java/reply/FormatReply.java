/*
 * Passes the raw reply bytes to BoolParser.parseBool and returns its answer unchanged.
 */
package reply;

import app.device.command.BoolParser;

/**
 * Reads whether the format switch is on, with the reply parser that the mode-8 command set provides.
 */
public class FormatReply {
    public static boolean handle(byte[] data) {
        return BoolParser.parseBool(data);
    }
}
