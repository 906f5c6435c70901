/*
 * Reads and writes one block: a key byte, a 9-bit payload length in bytes 1 and 2, then the
 * payload. parse returns null when either the header or the declared payload does not fit in the
 * data.
 */
package app.protocol;

public class FrameBlock {
    private byte key;
    private int payloadLength;
    private byte[] payload;

    private FrameBlock() {
    }

    public static FrameBlock parse(byte[] data) {
        if (data.length < 3) return null;
        FrameBlock block = new FrameBlock();
        block.key = data[0];
        // Only bit 0 of byte 1 is kept, as bit 8 of the length, so lengths run from 0 to 511. For
        // example, bytes 0x01 0x05 give 256 + 5 = 261.
        block.payloadLength = ((data[1] << 8) & 0x100) | (data[2] & 0xFF);
        // Bytes past the payload are allowed; CommandFrame relies on this to parse the next block
        // from the rest of the data.
        if (data.length < 3 + block.payloadLength) return null;
        block.payload = new byte[block.payloadLength];
        System.arraycopy(data, 3, block.payload, 0, block.payloadLength);
        return block;
    }


    public static byte[] build(byte key, byte[] payload) {
        byte[] block;

        if (payload != null) {
            block = new byte[payload.length + 3];

            System.arraycopy(payload, 0, block, 3, payload.length);

            block[0] = key;
            block[1] = (byte) ((payload.length >> 8) & 0x01);
            block[2] = (byte) (payload.length & 0xFF);
        } else {
            // A null payload yields a header with length 0, which parse reads back as an empty
            // payload.
            block = new byte[] {key, 0x00, 0x00};
        }

        return block;
    }

    public byte getKey() {
        return key;
    }

    public byte[] getPayload() {
        return payload;
    }

    public int getPayloadLength() {
        return payloadLength;
    }

    @Override
    public String toString() {
        return "key: " + key + ", payloadLength: " + payloadLength;
    }
}
