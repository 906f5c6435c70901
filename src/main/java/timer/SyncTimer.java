/*
 * A single shared start time; restart records SystemClock.elapsedRealtime(), which keeps counting
 * through deep sleep and ignores changes to the wall clock.
 */
package timer;

import android.os.SystemClock;

/**
 * Times a data sync of the mode-8 link: every sample reply restarts it from the current uptime.
 */
public class SyncTimer {
    private static final SyncTimer INSTANCE = new SyncTimer();

    private long startedAt;

    public static SyncTimer getInstance() {
        return INSTANCE;
    }

    public synchronized void restart() {
        startedAt = SystemClock.elapsedRealtime();
    }
}
