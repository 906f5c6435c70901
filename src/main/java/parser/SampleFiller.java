/*
 * Keeps one cached step total per kind (slot 0 live, slot 1 history), together with the local
 * midnight of the day it was stored. SampleParser calls remember, and fill reads the slot of the
 * kind recorded last. Every method is synchronized on the class because the arrays and kind are
 * static and shared.
 */
package parser;

import model.StepsInfo;

/**
 * Stands in for an empty step total (the watch reports zero steps, as it does for a moment after
 * reconnecting) with the last non-empty total of the same kind, live or history, that the watch
 * reported today; without one the empty total stays. The kind is that of the total SampleParser
 * read last, which is the one the packet handler fills. CacheCleaner forgets them.
 */
public class SampleFiller {
    /**
     * Each slot holds count, distance and calories, or null when nothing is kept.
     */
    private static final int[][] last = new int[2][];
    private static final long[] lastDay = new long[2];
    private static int kind;

    static synchronized void remember(StepsInfo info, boolean history) {
        // The kind is recorded even for an empty total, so fill uses the slot of the latest
        // reading.
        kind = history ? 1 : 0;
        if (info.getCount() > 0) {
            last[kind] = new int[]{info.getCount(), info.getDistance(), info.getCalories()};
            lastDay[kind] = Bytes.midnight(System.currentTimeMillis());
        }
    }

    public static synchronized StepsInfo fill(StepsInfo samples) {
        int[] total = last[kind];
        // A total stored on an earlier day is ignored, so yesterday's steps never stand in after
        // midnight.
        if (total == null || lastDay[kind] != Bytes.midnight(System.currentTimeMillis())) {
            return samples;
        }
        // Otherwise the remembered total is returned in place of whatever was passed in.
        return new StepsInfo(total[0], total[1], total[2]);
    }

    public static synchronized void clear() {
        // lastDay and kind are left as they are; with both slots null, fill returns its input
        // until a new non-empty total arrives.
        last[0] = null;
        last[1] = null;
    }
}
