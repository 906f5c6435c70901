/*
 * A single process-wide instance of the transfer slot behaviour it inherits.
 */
package custom;

import transfer.TransferSlot;

/**
 * The custom transfer channel of the mode-8 link.
 */
public class CustomTransfer extends TransferSlot {
    private static final CustomTransfer INSTANCE = new CustomTransfer();

    public static CustomTransfer getInstance() {
        return INSTANCE;
    }
}
