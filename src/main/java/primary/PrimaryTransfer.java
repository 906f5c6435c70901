/*
 * Holds one shared TransferSlot instance, created when the class loads, that every caller reaches
 * through getInstance.
 */
package primary;

import transfer.TransferSlot;

/**
 * The primary transfer channel of the mode-8 link.
 */
public class PrimaryTransfer extends TransferSlot {
    private static final PrimaryTransfer INSTANCE = new PrimaryTransfer();

    public static PrimaryTransfer getInstance() {
        return INSTANCE;
    }
}
