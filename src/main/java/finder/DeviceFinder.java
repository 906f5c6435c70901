/*
 * Wraps a possibly null adapter, so callers get null or false instead of a NullPointerException.
 */
package finder;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/**
 * Looks a watch up by its address on the phone's Bluetooth adapter.
 */
public class DeviceFinder {
    private final BluetoothAdapter adapter;

    public DeviceFinder(BluetoothAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Null without an adapter or for an address that is not a valid Bluetooth address.
     */
    public BluetoothDevice findDevice(String address) {
        // checkBluetoothAddress accepts only upper-case hex in "XX:XX:XX:XX:XX:XX" form, so a
        // lower-case address also returns null.
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return null;
        }
        return adapter.getRemoteDevice(address);
    }

    public boolean isEnabled() {
        return adapter != null && adapter.isEnabled();
    }
}
