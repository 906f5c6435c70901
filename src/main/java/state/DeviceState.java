/*
 * One shared instance holds the last battery values, and its setters are synchronized so that
 * different threads may update them.
 */
package state;

/**
 * Battery state of the mode-8 watch: its level and whether its level notifications are on.
 */
public class DeviceState {
    private static final DeviceState INSTANCE = new DeviceState();

    /**
     * -1 means no level has been reported yet; StateResetter sets it back to that.
     */
    private int batteryLevel = -1;
    private boolean batteryNotified;

    public static DeviceState get() {
        return INSTANCE;
    }

    public synchronized void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public synchronized void setBatteryNotified(boolean batteryNotified) {
        this.batteryNotified = batteryNotified;
    }
}
