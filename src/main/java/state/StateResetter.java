/*
 * Puts the shared DeviceState back to its starting values: level -1 and notifications off.
 */
package state;

/**
 * Forgets what the mode-8 watch reported about its battery when the watch resets its state.
 */
public class StateResetter {
    public static void reset() {
        DeviceState.get().setBatteryLevel(-1);
        DeviceState.get().setBatteryNotified(false);
    }
}
