/*
 * Splits each frame, in order, into pieces of at most CHUNK bytes and queues each piece as a WRITE
 * command on CommandQueue. write adds the pieces at the tail of the queue; writeImmediately adds
 * them at the head.
 */
package gatt2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import queue.CommandQueue;
import queue.QueuedCommand;

/**
 * Turns command frames of the mode-8 link into writes of at most CHUNK bytes, the payload of one
 * write at the default MTU; the watch joins them again by the length in the frame header.
 */
public class OutputBuffer {
    static final int CHUNK = 20;
    private static final OutputBuffer INSTANCE = new OutputBuffer();

    public static OutputBuffer getInstance() {
        return INSTANCE;
    }

    /**
     * Queues the frame behind the writes already waiting. A null frame (a command that has no form
     * for its arguments) writes nothing.
     */
    public void write(byte[] frame) {
        for (byte[] chunk : split(frame)) {
            CommandQueue.get().add(new QueuedCommand(QueuedCommand.WRITE, chunk));
        }
    }

    /**
     * Queues the frame ahead of the writes already waiting.
     */
    public void writeImmediately(byte[] frame) {
        List<byte[]> chunks = split(frame);
        // Adding the pieces from last to first leaves them at the head in their original order,
        // ahead of everything already queued.
        for (int i = chunks.size() - 1; i >= 0; i--) {
            CommandQueue.get().addFirst(new QueuedCommand(QueuedCommand.WRITE, chunks.get(i)));
        }
    }

    static List<byte[]> split(byte[] frame) {
        List<byte[]> chunks = new ArrayList<>();
        if (frame == null) {
            return chunks;
        }
        // A 45-byte frame gives pieces of 20, 20 and 5 bytes. An empty frame gives no pieces, so
        // nothing is queued.
        for (int start = 0; start < frame.length; start += CHUNK) {
            chunks.add(Arrays.copyOfRange(frame, start, Math.min(frame.length, start + CHUNK)));
        }
        return chunks;
    }
}
