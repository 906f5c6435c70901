package characteristic;

/**
 * Reads of a device's data over the framed protocol link.
 */
public final class Characteristic {

    private Characteristic() {
    }

    /**
     * Decides when a read that comes in several parts is complete.
     */
    public interface ReadCallback {

        /**
         * Called with each part as it arrives; true once it was the last one.
         */
        boolean isLast(byte[] part);
    }
}
