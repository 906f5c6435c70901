package callback;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

/**
 * RSSI回调
 *
 */
@FunctionalInterface
public interface RssiCallback {

    /**
     * Callback indicating the RSSI has been read.
     *
     * @param device BluetoothDevice
     * @param rssi   The Received Signal Strength Indicator (RSSI) in dBm.
     */
    void accept(@NonNull BluetoothDevice device, int rssi);
}
