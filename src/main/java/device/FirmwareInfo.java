/*
 * Holds the last firmware text reported in the process. Each set replaces it under the instance
 * lock.
 */
package device;

/**
 * The firmware version text that the mode-8 watch reports.
 */
public class FirmwareInfo {
    private static final FirmwareInfo INSTANCE = new FirmwareInfo();

    private String value;

    public static FirmwareInfo getInstance() {
        return INSTANCE;
    }

    public synchronized void setValue(String value) {
        this.value = value;
    }
}
