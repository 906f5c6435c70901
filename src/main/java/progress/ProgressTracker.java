/*
 * Keeps one shared progress integer behind synchronized setters, so updates from callback threads
 * stay consistent.
 */
package progress;

/**
 * Progress of the transfer under way on the mode-8 link, as the watch reports it.
 */
public class ProgressTracker {
    private static final ProgressTracker INSTANCE = new ProgressTracker();

    /**
     * Last value passed to update; it starts at 0 and returns to 0 on reset.
     */
    private int progress;

    public static ProgressTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void update(int progress) {
        this.progress = progress;
    }

    /**
     * Forgets the progress of the previous transfer.
     */
    public synchronized void reset() {
        this.progress = 0;
    }
}
