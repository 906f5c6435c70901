package channel;

import android.bluetooth.BluetoothGattCallback;

/**
 * GATT callback of a raw channel connection; the channel's owner overrides what it needs.
 */
public class Callback extends BluetoothGattCallback {
}
