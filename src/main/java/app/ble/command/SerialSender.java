/*
 * Gates writes with a ready flag that starts true: sendNext takes one message, clears the flag and
 * arms the timeout. setReady(true), from the link or from the timeout, sets the flag again and
 * sends the next message.
 */
package app.ble.command;

import android.os.Handler;
import android.os.Message;

import java.util.LinkedList;

/**
 * Mode 6 writes one message at a time: each goes out as message 1, and the next waits until the
 * link reports the write done (setReady(true)) or READY_TIMEOUT_MS has passed without that report.
 */
public class SerialSender {
    static final long READY_TIMEOUT_MS = 1000;

    private final Handler handler;
    private final LinkedList<byte[]> queue = new LinkedList<>();
    /**
     * Kept as one instance so removeCallbacks can cancel exactly the timeout that sendNext posted.
     */
    private final Runnable readyTimeout = () -> setReady(true);
    private boolean started;
    private boolean ready = true;

    public SerialSender(Handler handler) {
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

    public synchronized void setReady(boolean ready) {
        this.ready = ready;
        if (ready) {
            // A write reported done in time cancels its pending timeout, so that timeout cannot
            // release a later message early.
            handler.removeCallbacks(readyTimeout);
            sendNext();
        }
    }

    public synchronized void clear() {
        queue.clear();
        handler.removeCallbacks(readyTimeout);
        // Ready is restored so the next enqueue on a started sender goes out at once instead of
        // waiting for a timeout that was just cancelled.
        ready = true;
    }

    private void sendNext() {
        if (!started || !ready || queue.isEmpty()) {
            return;
        }
        ready = false;
        handler.sendMessage(Message.obtain(handler, 1, queue.poll()));
        handler.postDelayed(readyTimeout, READY_TIMEOUT_MS);
    }
}
