/*
 * Encodes and decodes a command frame. Byte 0 is the command id, the high nibble of byte 1 is a
 * protocol version, and the remaining bytes are a run of blocks that FrameBlock parses one after
 * another. parse walks the bytes by subtracting each block's 3-byte header plus its payload, and
 * stops at the first block that cannot be read.
 */
package app.protocol;

import java.util.ArrayList;
import java.util.List;

public class CommandFrame {
    private byte cmdId;
    private int version;
    private List<FrameBlock> blocks;

    private CommandFrame() {
    }

    public static CommandFrame parse(byte[] data) {
        if (data.length < 2) return null;

        CommandFrame frame = new CommandFrame();

        frame.cmdId = data[0];
        // Only the upper four bits carry the version, and the lower four are ignored.
        frame.version = (data[1] >> 4) & 0xF;
        frame.blocks = new ArrayList<>();

        int remainingData = data.length - 2;

        do {
            // With exactly 2 bytes the loop still runs once, on an empty segment; FrameBlock.parse
            // returns null, and the frame keeps an empty block list.
            byte[] segment = new byte[remainingData];
            System.arraycopy(data, data.length - remainingData, segment, 0, segment.length);
            FrameBlock block = FrameBlock.parse(segment);
            // A short or truncated trailing block ends parsing, and the blocks read before it are
            // kept.
            if (block == null) break;

            frame.blocks.add(block);

            // Each block has a 3 byte header before its payload
            remainingData -= block.getPayloadLength() + 3;
        } while (remainingData > 0);

        return frame;
    }

    public static byte[] build(byte cmdId, byte[] content) {
        byte[] frame = new byte[content.length + 2];

        frame[0] = cmdId;
        // Version 0 shifted into the high nibble makes this byte 0x00, which parse reads back as
        // version 0.
        frame[1] = (byte) ((getProtocolVersion() << 4) & 0xFF);

        System.arraycopy(content, 0, frame, 2, content.length);

        return frame;
    }

    public static int getProtocolVersion() {
        return 0x00;
    }

    public byte getCmdId() {
        return cmdId;
    }

    public List<FrameBlock> getBlocks() {
        return blocks;
    }

    @Override
    public String toString() {
        return "cmdId: " + cmdId + ", version: " + version;
    }
}
