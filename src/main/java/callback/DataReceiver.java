package callback;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

import no.nordicsemi.android.ble.data.Data;

/**
 * 数据接收器
 *
 */
@FunctionalInterface
public interface DataReceiver {

    /**
     * Called when data has been received from the remote device.
     *
     * @param device the target device.
     * @param data   the data received from the device.
     */
    void receive(@NonNull BluetoothDevice device, @NonNull Data data);
}
