package callback;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

/**
 * Same shape as DeviceAction, but the two types are not interchangeable.
 */
@FunctionalInterface
public interface DeviceCallback {
    /**
     * Consumes the operation.
     *
     * @param device BluetoothDevice
     */
    void accept(@NonNull BluetoothDevice device);
}
