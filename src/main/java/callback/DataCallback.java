package callback;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

import no.nordicsemi.android.ble.data.Data;

/**
 * 数据回调
 *
 */
@FunctionalInterface
public interface DataCallback {

    /**
     * Consumes the data.
     *
     * @param device the target device
     * @param data   the data received from the remote device
     */
    void accept(@NonNull BluetoothDevice device, @NonNull Data data);
}
