/*
 * A single shared channel that adds nothing to TransferSlot, so its packets go to whichever
 * session opened it.
 */
package secondary;

import transfer.TransferSlot;

/**
 * The secondary transfer channel of the mode-8 link.
 */
public class SecondaryTransfer extends TransferSlot {
    private static final SecondaryTransfer INSTANCE = new SecondaryTransfer();

    public static SecondaryTransfer getInstance() {
        return INSTANCE;
    }
}
