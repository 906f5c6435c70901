/*
 * Exercises the frame layer of modes 1, 3 and 7 against a main-looper Handler that records a copy
 * of every message it handles. Frames are built by wrapping a BleL2Packet in a BleFrame header.
 * ResponseQueue joins 20-byte notifications and posts complete, checksum-valid frames as what 2.
 * SendQueue posts one frame at a time as what 1 and waits for onAckReceived, and TimeoutTask
 * resends the head frame until its retries run out. Messages only exist after the looper is idled,
 * so drain must run before any assertion.
 */
package app.ble.command;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.protocol.ble.BleFrame;
import app.protocol.ble.BleL2Packet;

/**
 * The frame rules of the watch link (modes 1, 3 and 7): frames built by BleFrame and BleL2Packet,
 * joined again from notifications, checked by their checksum, acknowledged, and sent one at a time
 * with retries on timeout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WatchFrameTest {
    /**
     * Copies are needed because the looper recycles each Message after handleMessage returns,
     * which clears its fields.
     */
    private final List<Message> messages = new ArrayList<>();
    private Handler handler;

    @Before
    public void setUp() {
        // MAGIC_BYTE is a mutable static, so it is set in every test to fix the marker each frame
        // starts with.
        BleUuids.MAGIC_BYTE = -70;
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Message copy = new Message();
                copy.copyFrom(msg);
                messages.add(copy);
            }
        };
    }

    /**
     * The header is built from the finished packet, then the packet is appended after it.
     */
    private static byte[] frame(int sequence, byte cmd, byte key, byte[] data) {
        byte[] packet = new BleL2Packet().buildPacket(cmd, key, data);
        byte[] header = new BleFrame().buildDefault(sequence, packet);
        byte[] frame = Arrays.copyOf(header, header.length + packet.length);
        System.arraycopy(packet, 0, frame, header.length, packet.length);
        return frame;
    }

    private List<Message> drain(int what) {
        // Runs every pending message. The list is never cleared, so counts accumulate across
        // drains within a test.
        shadowOf(Looper.getMainLooper()).idle();
        List<Message> found = new ArrayList<>();
        for (Message m : messages) {
            if (m.what == what) {
                found.add(m);
            }
        }
        return found;
    }

    @Test
    public void headerCarriesMarkerLengthAndSequence() {
        // Sequence 0x1234 lands big-endian in bytes 6 and 7.
        byte[] frame = frame(0x1234, (byte) 3, (byte) 48, new byte[]{1, 2, 3});
        BleFrame parsed = new BleFrame();
        parsed.parse(frame);
        assertEquals(BleUuids.MAGIC_BYTE, frame[0]);
        // The length of 8 is the L2 packet: 5 bytes of command, key and packet header plus the 3
        // data bytes, which matches the payload check below.
        assertEquals(8, parsed.getLength());
        assertEquals(0x12, frame[6]);
        assertEquals(0x34, frame[7]);
        assertEquals(0, parsed.getAckFlag());
        assertEquals(5 + 3, parsed.getPayload().length);
    }

    @Test
    public void frameLongerThanOneNotificationIsJoinedOnce() {
        // 40 data bytes push the frame past one 20-byte notification, so it has to be reassembled.
        byte[] data = new byte[40];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 7);
        }
        byte[] frame = frame(5, (byte) 5, (byte) 1, data);
        ResponseQueue queue = new ResponseQueue(handler);
        queue.start();
        for (int start = 0; start < frame.length; start += 20) {
            // matches returns false for data chunks; as the ack test shows, it returns true only
            // for an ack.
            assertFalse(queue.matches(Arrays.copyOfRange(frame, start, Math.min(frame.length, start + 20))));
            if (start + 20 < frame.length) {
                // Nothing is delivered while chunks are still missing. The check is skipped after
                // the last chunk, which completes the frame.
                assertTrue(drain(2).isEmpty());
            }
        }
        List<Message> delivered = drain(2);
        assertEquals(1, delivered.size());
        assertArrayEquals(frame, (byte[]) delivered.get(0).obj);
    }

    @Test
    public void frameWithWrongChecksumIsDropped() {
        byte[] frame = frame(6, (byte) 5, (byte) 1, new byte[]{10, 20, 30});
        // Changing the final byte leaves the frame complete, but it no longer agrees with its
        // checksum.
        frame[frame.length - 1] ^= 0x55;
        ResponseQueue queue = new ResponseQueue(handler);
        queue.start();
        queue.matches(frame);
        assertTrue(drain(2).isEmpty());
    }

    @Test
    public void ackFrameIsRecognisedAndNotDelivered() {
        // A bare header with no payload; byte 0 is set to the marker by hand before it is offered
        // to the queue.
        byte[] ack = new BleFrame().buildHeader(0, 1, 7, null);
        ack[0] = BleUuids.MAGIC_BYTE;
        ResponseQueue queue = new ResponseQueue(handler);
        queue.start();
        // true means the frame was consumed as an ack, so it is never posted as data.
        assertTrue(queue.matches(ack));
        assertTrue(drain(2).isEmpty());
    }

    @Test
    public void nextFrameWaitsForTheAcknowledgement() {
        byte[] first = frame(1, (byte) 1, (byte) 1, null);
        byte[] second = frame(2, (byte) 1, (byte) 2, null);
        SendQueue queue = new SendQueue(handler);
        queue.start();
        queue.enqueue(first);
        queue.enqueue(second);
        // Only the first frame goes out; the second stays queued until an ack arrives.
        List<Message> sent = drain(1);
        assertEquals(1, sent.size());
        assertArrayEquals(first, (byte[]) sent.get(0).obj);
        // A single what-5 message accompanies the one send.
        assertEquals(1, drain(5).size());

        // A positive ack releases the queued frame. sent now holds both sends, because messages
        // accumulate.
        queue.onAckReceived(true);
        sent = drain(1);
        assertEquals(2, sent.size());
        assertArrayEquals(second, (byte[]) sent.get(1).obj);
    }

    @Test
    public void unacknowledgedFrameIsRetriedThenDropped() {
        byte[] first = frame(1, (byte) 1, (byte) 1, null);
        byte[] second = frame(2, (byte) 1, (byte) 2, null);
        SendQueue sendQueue = new SendQueue(handler);
        ResponseQueue responseQueue = new ResponseQueue(handler);
        responseQueue.start();
        TimeoutTask timeout = new TimeoutTask(sendQueue, responseQueue, handler);
        sendQueue.start();
        sendQueue.enqueue(first);
        sendQueue.enqueue(second);

        // The task is run by hand, not scheduled, so each run stands for one expired timeout.
        for (int i = 0; i < TimeoutTask.MAX_RETRIES; i++) {
            timeout.run();
        }
        List<Message> sent = drain(1);
        // One original send plus one resend per run; with 3 retries, for example, that is 4 sends,
        // all of the first frame.
        assertEquals(1 + TimeoutTask.MAX_RETRIES, sent.size());
        for (Message m : sent) {
            assertArrayEquals(first, (byte[]) m.obj);
        }

        // One run past the limit drops the first frame and sends the second, which becomes the
        // newest message.
        timeout.run();
        sent = drain(1);
        assertArrayEquals(second, (byte[]) sent.get(sent.size() - 1).obj);
    }

    @Test
    public void acknowledgedFrameStartsTheNextWithFullRetries() {
        SendQueue sendQueue = new SendQueue(handler);
        ResponseQueue responseQueue = new ResponseQueue(handler);
        TimeoutTask timeout = new TimeoutTask(sendQueue, responseQueue, handler);
        sendQueue.start();
        sendQueue.enqueue(frame(1, (byte) 1, (byte) 1, null));
        sendQueue.enqueue(frame(2, (byte) 1, (byte) 2, null));
        // One timeout resends the first frame, and cancel stops the task before the ack arrives.
        timeout.run();
        timeout.cancel();
        // The ack moves on to the second frame and restarts the retry count, so every run below
        // resends it.
        sendQueue.onAckReceived(true);
        for (int i = 0; i < TimeoutTask.MAX_RETRIES; i++) {
            timeout.run();
        }
        List<Message> sent = drain(1);
        // first frame twice, second frame once plus MAX_RETRIES resends
        assertEquals(2 + 1 + TimeoutTask.MAX_RETRIES, sent.size());
    }

    @Test
    public void serialSenderWaitsForTheWriteOrItsTimeout() {
        // SerialSender sends the next item only after setReady or after READY_TIMEOUT_MS has
        // passed.
        SerialSender sender = new SerialSender(handler);
        sender.start();
        sender.enqueue(new byte[]{1});
        sender.enqueue(new byte[]{2});
        sender.enqueue(new byte[]{3});
        assertEquals(1, drain(1).size());

        // Signalling ready releases exactly one more item.
        sender.setReady(true);
        assertEquals(2, drain(1).size());

        // Advancing the looper clock by the timeout releases the third item without any ready
        // signal.
        shadowOf(Looper.getMainLooper()).idleFor(SerialSender.READY_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        List<Message> sent = drain(1);
        assertEquals(3, sent.size());
        assertArrayEquals(new byte[]{3}, (byte[]) sent.get(2).obj);
    }
}
