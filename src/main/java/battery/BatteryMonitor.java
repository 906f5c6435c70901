/*
 * A singleton that first stores the level in DeviceState and then notifies Registry. Because of
 * this order, a listener that reads DeviceState while being notified sees the new level.
 */
package battery;

import registry.Registry;
import state.DeviceState;

/**
 * Takes the battery level that the mode-8 watch notifies, keeps it and passes it to the registered
 * listeners.
 */
public class BatteryMonitor {
    private static final BatteryMonitor INSTANCE = new BatteryMonitor();

    public static BatteryMonitor getInstance() {
        return INSTANCE;
    }

    public void update(int level) {
        DeviceState.get().setBatteryLevel(level);
        Registry.getInstance().notifyBattery(level);
    }
}
