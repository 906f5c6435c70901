/*
 * Holds listeners in one shared list and passes each battery level to all of them in registration
 * order.
 */
package registry;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.listener.SettingsListener;

/**
 * Listeners of the mode-8 watch's battery level, which BatteryMonitor feeds.
 */
public class Registry {
    private static final Registry INSTANCE = new Registry();

    /**
     * Copy-on-write lets notifyBattery iterate while listeners register, without locking.
     */
    private final List<SettingsListener> listeners = new CopyOnWriteArrayList<>();

    public static Registry getInstance() {
        return INSTANCE;
    }

    public void register(SettingsListener listener) {
        // Null and already-registered listeners are ignored, so each listener gets one call per
        // level.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void notifyBattery(int level) {
        for (SettingsListener listener : listeners) {
            // The level goes to onMode unchanged.
            listener.onMode(level);
        }
    }
}
