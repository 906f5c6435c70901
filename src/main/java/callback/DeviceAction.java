package callback;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

/**
 * 设备行为
 *
 */
@FunctionalInterface
public interface DeviceAction {

    /**
     * Consumes the operation.
     *
     * @param device BluetoothDevice
     */
    void accept(@NonNull BluetoothDevice device);
}
