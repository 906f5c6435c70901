/*
 * A single shared channel that starts switched off, so every packet is dropped until
 * setEnabled(true) is called.
 */
package stream;

import transfer.TransferPacket;
import transfer.TransferSlot;

/**
 * The stream channel of the mode-8 link. The watch switches it on and off; while it is off its
 * packets are dropped.
 */
public class StreamTransfer extends TransferSlot {
    private static final StreamTransfer INSTANCE = new StreamTransfer();

    private boolean enabled;

    public static StreamTransfer getInstance() {
        return INSTANCE;
    }

    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void dispatch(TransferPacket packet) {
        // The flag is read under the lock, but the packet is passed on outside it, so a slow
        // session never holds up setEnabled.
        boolean on;
        synchronized (this) {
            on = enabled;
        }
        if (on) {
            super.dispatch(packet);
        }
    }
}
