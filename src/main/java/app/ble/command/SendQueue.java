/*
 * Keeps one frame in flight in current, and sendNext polls the queue only when nothing is in
 * flight and start has run. Every path that ends the frame in flight therefore has to call
 * sendNext for the queue to move.
 */
package app.ble.command;

import android.os.Handler;
import android.os.Message;

import java.util.Arrays;
import java.util.LinkedList;

/**
 * Sends queued frames one at a time through the manager's handler. Each frame goes out as message
 * 1 (write it) followed by message 5 (it was handed to the link), and the next frame waits until
 * the current one is acknowledged (onAckReceived), released as a write that expects no reply
 * (removeSent), or given up by TimeoutTask.
 */
public class SendQueue {
    private final Handler handler;
    private final LinkedList<byte[]> queue = new LinkedList<>();
    /**
     * The frame posted and not yet ended; resend posts it again. While it is non-null, sendNext
     * does nothing.
     */
    private byte[] current;
    private boolean started;

    public SendQueue(Handler handler) {
        this.handler = handler;
    }

    public synchronized void start() {
        started = true;
        sendNext();
    }

    public synchronized void enqueue(byte[] data) {
        if (data == null) {
            return;
        }
        queue.add(data);
        sendNext();
    }

    /**
     * Ends the frame in flight: true when the watch acknowledged it, false when it was given up.
     * Either way the next frame is sent.
     */
    public synchronized void onAckReceived(boolean acked) {
        // Both outcomes end the frame the same way: current is cleared and the next queued frame,
        // if any, is posted.
        current = null;
        sendNext();
    }

    /**
     * Ends the frame in flight when it is this one, for writes that expect no acknowledgement.
     */
    public synchronized void removeSent(boolean acked, byte[] data) {
        // Frames are compared by content, so a write callback for a frame no longer in flight,
        // such as one already given up, leaves the current frame alone.
        if (current != null && Arrays.equals(current, data)) {
            onAckReceived(acked);
        }
    }

    /**
     * Sends the frame in flight again; false when there is none.
     */
    synchronized boolean resend() {
        if (current == null) {
            return false;
        }
        post(current);
        return true;
    }

    /**
     * started is left as it is, so on a started queue the next enqueue after clear is posted at
     * once.
     */
    public synchronized void clear() {
        queue.clear();
        current = null;
    }

    private void sendNext() {
        if (!started || current != null || queue.isEmpty()) {
            return;
        }
        current = queue.poll();
        post(current);
    }

    private void post(byte[] data) {
        // Both messages go to the same handler in this order, so the write is handled before the
        // sent notice.
        handler.sendMessage(Message.obtain(handler, 1, data));
        handler.sendMessage(Message.obtain(handler, 5, data));
    }
}
