/*
 * One shared instance keeps the three upgrade parameters of the latest run call together,
 * replacing whatever an earlier call stored.
 */
package runner;

import callback.Named;

/**
 * Keeps the firmware upgrade that was last asked for on the mode-8 link: the version, the resource
 * type and the listener to tell.
 */
public class NamedRunner {
    private static final NamedRunner INSTANCE = new NamedRunner();

    private String version;
    private int resourceType;
    private Named listener;

    public static NamedRunner getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so two concurrent calls cannot interleave their writes and leave values from
     * both.
     */
    public synchronized void run(String version, int resourceType, Named listener) {
        this.version = version;
        this.resourceType = resourceType;
        this.listener = listener;
    }
}
