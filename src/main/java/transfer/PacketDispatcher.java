/*
 * Each packet goes to whatever ActiveTransfer holds at the moment the packet arrives.
 */
package transfer;

import upload.ActiveTransfer;
import upload.FileTransfer;

/**
 * Hands the transfer packets of the mode-8 link to the upload under way; without one they are
 * dropped.
 */
public class PacketDispatcher {
    private static final PacketDispatcher INSTANCE = new PacketDispatcher();

    public static PacketDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(TransferPacket packet) {
        // The current upload is read once, so a concurrent finish cannot clear it between the null
        // check and the call.
        FileTransfer transfer = ActiveTransfer.current();
        if (transfer != null) {
            transfer.dispatch(packet);
        }
    }
}
