/*
 * A single static entry point that passes the clearing to SampleFiller.clear and keeps no state of
 * its own.
 */
package cache;

import parser.SampleFiller;

/**
 * Forgets the readings the mode-8 link keeps between replies, when the watch resets its state or
 * answers a transfer, after which its earlier readings no longer hold.
 */
public class CacheCleaner {
    public static void clear() {
        SampleFiller.clear();
    }
}
