/*
 * A single-method interface: each TransferPacket routed to the session arrives through dispatch.
 */
package base;

import transfer.TransferPacket;

/**
 * A file transfer under way on the mode-8 link; it gets the packets the watch sends for it.
 */
public interface TransferSession {
    void dispatch(TransferPacket packet);
}
