/*
 * Builds outgoing data and ack frames and puts incoming frames back together chunk by chunk. A
 * receiver calls receiveFirst on a chunk that opens a frame, then calls receiveNext for each later
 * chunk while the result is MORE. Both calls share sequence, dataLength, the data buffer and the
 * received count, so a new data header in receiveFirst drops any frame still in progress. After
 * DATA comes back, getSequence, getDataLength and getData describe that frame until the next data
 * header replaces the buffer.
 */
package app.protocol;

/**
 * Link frames of the framed protocol: a command frame (see CommandFrame) travels as
 * {@code 0x00, sequence (u16 LE), length (u16 LE), data, checksum}, where the checksum is the low
 * byte of the sum of the data bytes, and may arrive in several chunks. The receiver answers each
 * frame with {@code 0x80 | eav, sequence (u16 LE)}: eav 0 acknowledges it, eav 1 asks for it again.
 * <p>
 * receiveFirst and receiveNext return: 0 more chunks expected, 1 a negative ack, 2 an ack,
 * 3 a complete data frame, 256 a chunk that starts no frame, 257 a chunk past the announced
 * length, 258 a data frame whose checksum fails.
 */
public class FrameCodec {
    static final int MORE = 0;
    static final int NACK = 1;
    static final int ACK = 2;
    static final int DATA = 3;
    /**
     * The error codes start at 256, above every frame result, so one comparison separates failures
     * from results.
     */
    static final int BAD_HEADER = 256;
    static final int OVERRUN = 257;
    static final int BAD_CHECKSUM = 258;

    private static final int DATA_FLAG = 0x00;
    private static final int ACK_FLAG = 0x80;
    private static final int HEADER_LENGTH = 5;

    /**
     * This holds the sequence from the last ack or data header that receiveFirst read.
     */
    private int sequence;
    private int dataLength;
    /**
     * The buffer holds dataLength data bytes, followed by the checksum byte at index dataLength.
     * It starts empty until the first data header arrives.
     */
    private byte[] data = new byte[0];
    private int received;

    public static byte[] buildFrame(byte[] command, int sequence) {
        // The frame is 5 header bytes, then the data, then 1 checksum byte. For example, a 3-byte
        // command gives a 9-byte frame.
        byte[] frame = new byte[HEADER_LENGTH + command.length + 1];
        frame[0] = DATA_FLAG;
        // Only the low 16 bits of the sequence and length are written, low byte first. For
        // example, sequence 0x1234 becomes 0x34, 0x12.
        frame[1] = (byte) sequence;
        frame[2] = (byte) (sequence >> 8);
        frame[3] = (byte) command.length;
        frame[4] = (byte) (command.length >> 8);
        System.arraycopy(command, 0, frame, HEADER_LENGTH, command.length);
        frame[frame.length - 1] = checksum(command, command.length);
        return frame;
    }

    public static byte[] buildAck(boolean eav, int sequence) {
        // For example, buildAck(true, 5) gives {0x81, 0x05, 0x00}, which asks for frame 5 again.
        return new byte[]{(byte) (ACK_FLAG | (eav ? 1 : 0)), (byte) sequence, (byte) (sequence >> 8)};
    }

    private static byte checksum(byte[] bytes, int length) {
        int sum = 0;
        for (int i = 0; i < length; i++) {
            // The bytes add as signed values, but the low byte of the sum matches an unsigned sum.
            // For example, 0xF0 and 0x20 give -16 + 32 = 16, which is 0x10, the low byte of 0x110.
            sum += bytes[i];
        }
        return (byte) sum;
    }

    private static int u16(byte[] bytes, int offset) {
        // Masking each byte stops sign extension, so 0x34 and 0x12 read back as 0x1234.
        return (bytes[offset] & 0xFF) | (bytes[offset + 1] & 0xFF) << 8;
    }

    /**
     * A chunk that starts a frame: an ack, or the header and first bytes of a data frame.
     */
    public int receiveFirst(byte[] chunk) {
        // The mask 0xFE clears the low bit, so both 0x80 and 0x81 count as acks. For example,
        // {0x81, 0x05, 0x00} sets sequence 5 and returns NACK.
        if (chunk.length >= 3 && (chunk[0] & 0xFE) == ACK_FLAG) {
            sequence = u16(chunk, 1);
            return (chunk[0] & 1) == 0 ? ACK : NACK;
        }
        // A data chunk needs all 5 header bytes. Anything else, including an ack shorter than 3
        // bytes, is BAD_HEADER.
        if (chunk.length < HEADER_LENGTH || chunk[0] != DATA_FLAG) {
            return BAD_HEADER;
        }
        sequence = u16(chunk, 1);
        dataLength = u16(chunk, 3);
        // The buffer gets one extra byte for the checksum, and resetting received drops any
        // earlier partial frame.
        data = new byte[dataLength + 1];
        received = 0;
        return append(chunk, HEADER_LENGTH);
    }

    /**
     * A further chunk of the data frame under way.
     */
    public int receiveNext(byte[] chunk) {
        return append(chunk, 0);
    }

    private int append(byte[] chunk, int offset) {
        // On overrun nothing is copied and received stays as it was. For example, dataLength 4
        // gives a 5-byte buffer; with received 3, a 3-byte chunk makes 6 > 5 and returns OVERRUN.
        int count = chunk.length - offset;
        if (received + count > data.length) {
            return OVERRUN;
        }
        System.arraycopy(chunk, offset, data, received, count);
        received += count;
        if (received < data.length) {
            return MORE;
        }
        // The frame is judged only once exactly dataLength + 1 bytes are in: the sum of the first
        // dataLength bytes is compared with the last byte.
        return checksum(data, dataLength) == data[dataLength] ? DATA : BAD_CHECKSUM;
    }

    public int getSequence() {
        return sequence;
    }

    public int getDataLength() {
        return dataLength;
    }

    /**
     * The data of the last complete frame, from offset 0, getDataLength bytes.
     */
    public byte[] getData() {
        // This returns the codec's own buffer, which is one byte longer than getDataLength because
        // the checksum byte follows the data.
        return data;
    }
}
