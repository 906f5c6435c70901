/*
 * Checks FrameCodec on its own, without Android. buildFrame wraps a payload with a sequence
 * number, receiveFirst starts a frame and receiveNext appends chunks, each call returning a
 * status. Receive state carries over between calls, so receiveFirst must come before receiveNext.
 * getData is a buffer whose valid part is getDataLength bytes long.
 */
package app.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;

/**
 * The link frames of the framed protocol: a command frame split into chunks is joined again and
 * read back, a bad checksum, an overrun and a headerless chunk are told apart, acks carry their
 * sequence.
 */
public class FrameCodecTest {

    @Test
    public void chunkedFrameJoinsAndReadsBack() {
        byte[] payload = new byte[40];
        for (int i = 0; i < payload.length; i++) {
            payload[i] = (byte) (i * 7);
        }
        // A command frame holding one block with key 3, wrapped with sequence 513 (0x0201), which
        // needs more than one byte.
        byte[] frame = FrameCodec.buildFrame(CommandFrame.build((byte) 0x21, FrameBlock.build((byte) 3, payload)), 513);
        FrameCodec codec = new FrameCodec();

        // The 40-byte payload makes the frame longer than 40 bytes, so it takes three chunks and
        // only the last returns DATA.
        assertEquals(FrameCodec.MORE, codec.receiveFirst(Arrays.copyOfRange(frame, 0, 20)));
        assertEquals(FrameCodec.MORE, codec.receiveNext(Arrays.copyOfRange(frame, 20, 40)));
        assertEquals(FrameCodec.DATA, codec.receiveNext(Arrays.copyOfRange(frame, 40, frame.length)));
        assertEquals(513, codec.getSequence());

        // The data is trimmed to getDataLength, since the buffer can be longer than the data it
        // holds.
        CommandFrame read = CommandFrame.parse(Arrays.copyOf(codec.getData(), codec.getDataLength()));
        assertEquals(0x21, read.getCmdId());
        assertEquals(3, read.getBlocks().get(0).getKey());
        assertArrayEquals(payload, read.getBlocks().get(0).getPayload());
    }

    @Test
    public void damagedOverlongAndHeaderlessChunksAreRefused() {
        byte[] frame = FrameCodec.buildFrame(new byte[]{1, 2, 3}, 1);
        FrameCodec codec = new FrameCodec();

        byte[] damaged = frame.clone();
        // A flipped bit inside the frame is reported as BAD_CHECKSUM, not as a header error.
        damaged[6] ^= 0x10;
        assertEquals(FrameCodec.BAD_CHECKSUM, codec.receiveFirst(damaged));

        // The first 6 bytes alone are short of what the header announces, so the codec asks for
        // MORE.
        assertEquals(FrameCodec.MORE, codec.receiveFirst(Arrays.copyOf(frame, 6)));
        // These four bytes run past the length the header announced, which gives OVERRUN.
        assertEquals(FrameCodec.OVERRUN, codec.receiveNext(new byte[]{2, 3, 6, 9}));

        // A chunk too short for a header, and five bytes without the expected marker, both give
        // BAD_HEADER.
        assertEquals(FrameCodec.BAD_HEADER, codec.receiveFirst(new byte[]{0, 1}));
        assertEquals(FrameCodec.BAD_HEADER, codec.receiveFirst(new byte[]{0x42, 0, 0, 0, 0}));
    }

    @Test
    public void acksCarryTheirSequenceAndEav() {
        FrameCodec codec = new FrameCodec();
        // An ack frame reports ACK or NACK according to its flag, and sets getSequence either way.
        assertEquals(FrameCodec.ACK, codec.receiveFirst(FrameCodec.buildAck(false, 300)));
        assertEquals(300, codec.getSequence());
        assertEquals(FrameCodec.NACK, codec.receiveFirst(FrameCodec.buildAck(true, 7)));
        assertEquals(7, codec.getSequence());
    }
}
