/*
 * Holds the adapter passed to its constructor, fixed for the life of the object.
 */
package bluetooth3;

import android.bluetooth.BluetoothAdapter;

/**
 * The phone's Bluetooth adapter as the gateway found it when it was built.
 */
public class BluetoothHolder {
    private final BluetoothAdapter adapter;

    public BluetoothHolder(BluetoothAdapter adapter) {
        this.adapter = adapter;
    }
}
