/*
 * Holds the last hardware text reported in the process. Each set replaces it under the instance
 * lock.
 */
package device;

/**
 * The hardware version text that the mode-8 watch reports.
 */
public class HardwareInfo {
    private static final HardwareInfo INSTANCE = new HardwareInfo();

    private String value;

    public static HardwareInfo getInstance() {
        return INSTANCE;
    }

    public synchronized void setValue(String value) {
        this.value = value;
    }
}
