package app.ble.listener;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

import no.nordicsemi.android.ble.callback.DataSentCallback;
import no.nordicsemi.android.ble.data.Data;

/**
 * Told of each completed write to one characteristic. Subclasses override onDataSent and may call
 * the super method, which does nothing.
 */
public class WriteCallback implements DataSentCallback {
    @Override
    public void onDataSent(@NonNull BluetoothDevice device, @NonNull Data data) {
    }
}
