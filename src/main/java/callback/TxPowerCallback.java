package callback;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

/**
 * Tx功率回调
 *
 */
@FunctionalInterface
public interface TxPowerCallback {

    /**
     * Callback indicating the TX Power has been set.
     *
     * @param device  BluetoothDevice
     * @param txPower the new TX Power value from range -128 – 20. Units: dBm
     */
    void accept(@NonNull BluetoothDevice device, @IntRange(from = -128, to = 20) int txPower);
}
