/*
 * Counts retries of the frame in flight across runs; cancel resets the count and removes a pending
 * run once the frame is acknowledged.
 */
package app.ble.command;

import android.os.Handler;

/**
 * Runs when a sent frame was not acknowledged in time (WatchBleManager posts it 3 s after each
 * write that waits for an acknowledgement). It sends the frame again up to MAX_RETRIES times; after
 * that it drops the frame and any half-received reply and lets the queue go on.
 */
public class TimeoutTask implements Runnable {
    static final int MAX_RETRIES = 2;

    private final SendQueue sendQueue;
    private final ResponseQueue responseQueue;
    private final Handler handler;
    private int retries;

    public TimeoutTask(SendQueue sendQueue, ResponseQueue responseQueue, Handler handler) {
        this.sendQueue = sendQueue;
        this.responseQueue = responseQueue;
        this.handler = handler;
    }

    @Override
    public synchronized void run() {
        // With MAX_RETRIES at 2 a frame goes out at most three times: the first and second runs
        // resend it and raise retries to 1 and 2, and the third run gives up. With nothing in
        // flight, the give-up path runs at once.
        if (retries < MAX_RETRIES && sendQueue.resend()) {
            retries++;
            return;
        }
        retries = 0;
        // The half-received reply is dropped before the queue moves on, so its remaining bytes are
        // not joined to the next frame's answer.
        responseQueue.clear();
        sendQueue.onAckReceived(false);
    }

    /**
     * The acknowledgement arrived: the next frame starts with a full set of retries.
     */
    public synchronized void cancel() {
        retries = 0;
        handler.removeCallbacks(this);
    }
}
