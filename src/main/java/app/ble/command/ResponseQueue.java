/*
 * Keeps at most one frame open: its first notification fixes the total length, later ones are
 * appended until that length is reached, and only then is the frame checked and posted to the
 * handler. Nothing is read before start, which also drops any open frame.
 */
package app.ble.command;

import android.os.Handler;
import android.os.Message;

import java.util.Arrays;

import app.protocol.ble.BleFrame;

/**
 * Reads the notifications of the main channel. A frame starts with the marker byte
 * (BleUuids.MAGIC_BYTE) and an 8-byte BleFrame header whose length field tells how many payload
 * bytes follow, so a frame longer than one notification is joined here. A frame with the ack flag
 * acknowledges the frame in flight (matches returns true). Every complete frame that carries a
 * payload and whose checksum holds goes to the listeners as message 2; notifications that are not
 * frames go there as they are.
 */
public class ResponseQueue {
    private final Handler handler;
    /**
     * False until start; while false every notification is ignored and nothing is posted.
     */
    private boolean started;
    private byte[] partial;
    private int expected;

    public ResponseQueue(Handler handler) {
        this.handler = handler;
    }

    public synchronized void start() {
        started = true;
        clear();
    }

    /**
     * Takes one notification and returns true when it begins an acknowledgement frame.
     */
    public synchronized boolean matches(byte[] data) {
        if (!started || data == null || data.length == 0) {
            return false;
        }
        // While a frame is open, every notification is taken as its continuation whatever its
        // first byte, and it never reports an acknowledgement.
        if (partial != null) {
            append(data);
            return false;
        }
        // A notification shorter than a header or without the marker byte is not a frame, so it is
        // posted unchanged.
        if (data.length < BleFrame.HEADER_SIZE || data[0] != BleUuids.MAGIC_BYTE) {
            deliver(data);
            return false;
        }
        BleFrame frame = new BleFrame();
        frame.parse(Arrays.copyOf(data, BleFrame.HEADER_SIZE));
        // Example with the 8-byte header: a length field of 30 makes expected 38, so a 20-byte
        // first notification leaves 18 bytes to come.
        expected = BleFrame.HEADER_SIZE + frame.getLength();
        partial = new byte[0];
        append(data);
        return frame.getAckFlag() == 1;
    }

    /**
     * Drops a half-received frame.
     */
    public synchronized void clear() {
        partial = null;
        expected = 0;
    }

    private void append(byte[] data) {
        // Only the bytes still missing are taken; bytes past the expected length in the same
        // notification are dropped.
        int take = Math.min(data.length, expected - partial.length);
        byte[] joined = Arrays.copyOf(partial, partial.length + take);
        System.arraycopy(data, 0, joined, partial.length, take);
        partial = joined;
        if (partial.length < expected) {
            return;
        }
        byte[] frame = partial;
        clear();
        // A frame whose length field is 0 is complete with its header alone but is never posted;
        // its ack flag was already returned by matches.
        if (frame.length > BleFrame.HEADER_SIZE && checksumHolds(frame)) {
            deliver(frame);
        }
    }

    private static boolean checksumHolds(byte[] frame) {
        byte[] payload = Arrays.copyOfRange(frame, BleFrame.HEADER_SIZE, frame.length);
        byte[] header = new BleFrame().buildHeader(0, 0, 0, payload);
        // The check compares header bytes 4 and 5 with what buildHeader computes from the payload
        // alone, with zeros for the other fields.
        return header[4] == frame[4] && header[5] == frame[5];
    }

    private void deliver(byte[] data) {
        handler.sendMessage(Message.obtain(handler, 2, data));
    }
}
