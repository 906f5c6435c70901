package callback;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

/**
 * Phy回调
 *
 */
@FunctionalInterface
public interface PhyCallback {

    /**
     * Callback indicating the PHY update has been read.
     *
     * @param device BluetoothDevice
     * @param txPhy  the transmitter PHY in use. One of {@link android.bluetooth.BluetoothDevice#PHY_LE_1M_MASK},
     *               {@link android.bluetooth.BluetoothDevice#PHY_LE_2M_MASK}, and {@link android.bluetooth.BluetoothDevice#PHY_LE_CODED_MASK}
     * @param rxPhy  the receiver PHY in use. One of {@link android.bluetooth.BluetoothDevice#PHY_LE_1M_MASK},
     *               {@link android.bluetooth.BluetoothDevice#PHY_LE_2M_MASK}, and {@link android.bluetooth.BluetoothDevice#PHY_LE_CODED_MASK}
     */
    void accept(@NonNull BluetoothDevice device, int txPhy, int rxPhy);
}
