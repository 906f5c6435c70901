/*
 * A process-wide holder, written under the instance lock as the watch reports its capabilities.
 * Each new report overwrites the previous values.
 */
package device;

/**
 * What the mode-8 watch says it supports: whether the optional feature set is there (1) or not (0),
 * and its level.
 */
public class CapabilityInfo {
    private static final CapabilityInfo INSTANCE = new CapabilityInfo();

    private int supported;
    private byte level;

    public static CapabilityInfo getInstance() {
        return INSTANCE;
    }

    public synchronized void setSupported(int supported) {
        this.supported = supported;
    }

    public synchronized void setLevel(byte level) {
        this.level = level;
    }
}
