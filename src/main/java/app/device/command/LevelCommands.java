/*
 * Reads the first response byte as a signed level, returning -1 for empty input, and sends a level
 * as one byte under command 26.
 */
package app.device.command;

import app.util.MathUtils;

public class LevelCommands {
    public static int parseLevel(byte[] data) {
        if (MathUtils.isEmpty(data)) {
            return -1;
        }
        // The byte is signed, so a reply byte of 0xFF also reads as -1, the same as empty input.
        return data[0];
    }

    public static byte[] setAlarmLevel(int level) {
        return PacketBuilder.buildPacket(26, new byte[]{(byte)level});
    }
}
