// Stand-in for the unserved firmware-update library of the gateway (mode 8) watches: the events of
// an update.
package dfu;

/**
 * Holds the listener type of the update events.
 */
public final class DfuEvents {
    private DfuEvents() {
    }

    /**
     * The steps of an update, in the order they happen: init, prepare, start, ready, progress,
     * verified, completed, rebooted, finished; and state changes, pause, resume, abort and errors.
     */
    public interface Listener {
        void onInit();

        void onStart();

        void onReady();

        void onFinished();

        void onProgress(int value);

        void onStateChanged(int state);

        void onError(DfuError error);

        void onPrepare();

        void onPaused(boolean status);

        void onResumed(boolean status);

        void onVerified(boolean status);

        void onAborted();

        void onRebooted();

        void onCompleted();
    }
}
