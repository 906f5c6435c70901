/*
 * Lays out the key as one byte followed by the value. Key 3 with value {1,0} gives params {3,1,0}.
 */
package encoding;

import app.device.command.PacketBuilder;
import health.PayloadInfo;

/**
 * A device setting as a frame of the mode-8 settings command (0xB9): the setting's key, then its
 * value bytes.
 */
public class Encoder {
    public static byte[] encode(PayloadInfo payloadInfo) {
        // A null value is treated as empty, so the frame carries the key alone.
        byte[] value = payloadInfo.getValue() == null ? new byte[0] : payloadInfo.getValue();
        byte[] params = new byte[1 + value.length];
        // Only the low 8 bits of the key are kept.
        params[0] = (byte) payloadInfo.getKey();
        System.arraycopy(value, 0, params, 1, value.length);
        // -71 is the signed byte form of 0xB9.
        return PacketBuilder.buildPacket(-71, params);
    }
}
