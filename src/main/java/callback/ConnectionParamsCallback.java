package callback;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

/**
 * Interval runs from 7.5 ms (6 × 1.25) to 4 s (3200 × 1.25), and timeout from 100 ms (10 × 10) to
 * 32 s (3200 × 10).
 */
@FunctionalInterface
public interface ConnectionParamsCallback {
    /**
     * Called when new connection parameters have been proposed.
     *
     * @param device the target device.
     * @param interval the new connection interval as a multiple of 1.25 ms.
     *                 The value should be in range [6, 3200].
     * @param latency the new slave latency - the number of packets that can be
     *                skipped by the slave. Should be in range [0, 499].
     * @param timeout the new connection supervision timeout in a multiple
     *                of 10 ms. Should be in range [10, 3200] and should be
     *                multiple times the connection interval expressed in ms.
     */
    void accept(@NonNull BluetoothDevice device, @IntRange(from = 6, to = 3200) int interval,
                @IntRange(from = 0, to = 499) int latency,
                @IntRange(from = 10, to = 3200) int timeout);
}
