/*
 * One static slot: start registers an upload and replaces any earlier one, while finish clears the
 * slot only if the same upload is still registered.
 */
package upload;

/**
 * The upload under way on the mode-8 link, if any.
 */
public class ActiveTransfer {
    private static FileTransfer current;

    public static synchronized FileTransfer current() {
        return current;
    }

    public static synchronized void start(FileTransfer transfer) {
        current = transfer;
    }

    /**
     * The identity check keeps an older upload that is finishing from clearing a newer one.
     */
    static synchronized void finish(FileTransfer transfer) {
        if (current == transfer) {
            current = null;
        }
    }
}
