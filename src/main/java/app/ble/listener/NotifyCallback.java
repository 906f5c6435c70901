/*
 * Empty base for the Nordic BLE library's notification callback of one characteristic, so a
 * subclass overrides only what it needs.
 */
package app.ble.listener;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

import no.nordicsemi.android.ble.callback.DataReceivedCallback;
import no.nordicsemi.android.ble.data.Data;

/**
 * Receives the notifications of one characteristic. Subclasses override onDataReceived and may
 * call the super method, which does nothing.
 */
public class NotifyCallback implements DataReceivedCallback {
    @Override
    public void onDataReceived(@NonNull BluetoothDevice device, @NonNull Data data) {
    }
}
