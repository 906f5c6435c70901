package callback;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

/**
 * MTU回调
 *
 */
@FunctionalInterface
public interface MtuCallback {

    /**
     * Callback indicating the MTU change has been sent to the device.
     *
     * @param device BluetoothDevice
     * @param mtu    the new MTU value, from 23 to 517.
     */
    void accept(@NonNull BluetoothDevice device, @IntRange(from = 23, to = 517) int mtu);
}
