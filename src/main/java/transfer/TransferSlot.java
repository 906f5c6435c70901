/*
 * open attaches a session and close detaches it; a later open replaces the earlier session.
 */
package transfer;

import base.TransferSession;

/**
 * One transfer channel of the mode-8 link: the session that has it open gets its packets.
 */
public class TransferSlot {
    private TransferSession session;

    public synchronized void open(TransferSession session) {
        this.session = session;
    }

    public synchronized void close() {
        this.session = null;
    }

    public synchronized boolean isActive() {
        return session != null;
    }

    public void dispatch(TransferPacket packet) {
        // The session is taken under the lock and called outside it, so a slow handler never holds
        // the slot's lock; packets that arrive with no session are dropped.
        TransferSession target;
        synchronized (this) {
            target = session;
        }
        if (target != null) {
            target.dispatch(packet);
        }
    }
}
