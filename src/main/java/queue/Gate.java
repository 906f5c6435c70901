/*
 * One-shot latch: release() flips released once and wakes a waiter, and await() blocks until that
 * has happened. Once released, it stays released for good.
 */
package queue;

import app.util.LogWriter;

import java.util.concurrent.atomic.AtomicBoolean;

public class Gate {

    private final AtomicBoolean released = new AtomicBoolean(false);

    public synchronized void await() throws InterruptedException {
        while (true) {
            try {
                if (released.get()) {
                    break;
                }
                // An interrupt is logged if the gate is not yet released and then swallowed, so
                // await keeps waiting; only release() ends it.
                wait();
            } catch (InterruptedException e) {
                if (!released.get()) {
                    LogWriter.logTagged("Gate", "Queue's awaitRelease() has been interrupted abruptly while it wasn't released by the release() method." + " " + e);
                }
            }
        }
    }

    public synchronized boolean isReleased() {
        return released.get();
    }

    public synchronized void release() {
        if (released.compareAndSet(false, true)) {
            notify();
        }
    }

}
