/*
 * Callbacks mirroring BluetoothGattCallback, which GattRequestQueue forwards to a single listener
 * set through setListener.
 */
package app.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

/**
 * The queue calls each method directly from its BluetoothGattCallback, right after handing the
 * event to GattEventDispatcher. The listener therefore runs on the callback's thread, while
 * profiles run later on their loopers. onMtuChanged is the one event that reaches only this
 * listener and no profile. The queue checks for a null listener before each call, so leaving it
 * unset is allowed.
 */
public interface GattEventListener {


    /**
     * 当连接状态改变时触发，类似{@link BluetoothGattCallback#onConnectionStateChange}
     */
    void onConnectionStateChange(BluetoothGatt gatt, int status, int newState);

    /**
     * 服务发现完成后触发，类似{@link BluetoothGattCallback#onServicesDiscovered}
     */
    void onServicesDiscovered(BluetoothGatt gatt, int status);

    /**
     * 当读取 characteristic之后触发，类似{@link BluetoothGattCallback#onCharacteristicRead}
     */
    void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

    /**
     * 当写入 characteristic之后触发，类似{@link BluetoothGattCallback#onCharacteristicWrite}
     */
    void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

    /**
     * 读取 RSSI 时触发，类似{@link BluetoothGattCallback#onReadRemoteRssi}
     */
    void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status);

    /**
     * 当读取 MTU 时触发，类似{@link BluetoothGattCallback#onMtuChanged}
     */
    void onMtuChanged(BluetoothGatt gatt, int mtu, int status);

    /**
     * 当读取 descriptor时触发，类似{@link BluetoothGattCallback#onDescriptorRead}
     */
    void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status);

    /**
     * 写入 descriptor时触发，类似{@link BluetoothGattCallback#onDescriptorWrite}
     */
    void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status);

    /**
     * 可靠写入完成之后触发，类似{@link BluetoothGattCallback#onReliableWriteCompleted}
     */
    void onReliableWriteCompleted(BluetoothGatt gatt, int status);

    /**
     * notification 通道的数据更新时触发，类似{@link BluetoothGattCallback#onCharacteristicChanged}
     */
    void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);
}
