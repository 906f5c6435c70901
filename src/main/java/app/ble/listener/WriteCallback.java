/*
 * Empty base for the Nordic BLE library's write and read callbacks of one characteristic. One
 * object can be passed for both, and a subclass overrides only the events it handles.
 */
package app.ble.listener;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

import no.nordicsemi.android.ble.callback.DataReceivedCallback;
import no.nordicsemi.android.ble.callback.DataSentCallback;
import no.nordicsemi.android.ble.data.Data;

/**
 * Told of each completed write to one characteristic, and of the value read back from it when the
 * link is set up. Subclasses override onDataSent and may call the super method; both methods here
 * do nothing.
 */
public class WriteCallback implements DataSentCallback, DataReceivedCallback {
    @Override
    public void onDataSent(@NonNull BluetoothDevice device, @NonNull Data data) {
    }

    @Override
    public void onDataReceived(@NonNull BluetoothDevice device, @NonNull Data data) {
    }
}
