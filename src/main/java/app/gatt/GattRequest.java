package app.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

/**
 * One queued GATT operation on either a characteristic or a descriptor. When both are set, the
 * characteristic wins. Action 1 reads and 2 writes. execute returns whether the platform started
 * the operation; any other action, or a null target, makes it do nothing and return false.
 */
class GattRequest {
    private BluetoothGattCharacteristic characteristic;
    private BluetoothGattDescriptor descriptor;
    private BluetoothGatt gatt;

    private int action = 0;//0是非法操作，1是读取，2就是写入

    public GattRequest(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int action) {
        this.action = action;
        this.gatt = gatt;
        this.characteristic = characteristic;
    }

    public GattRequest(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int action) {
        this.action = action;
        this.gatt = gatt;
        this.descriptor = descriptor;
    }

    public boolean execute() {
        new StringBuilder("excuteRequest(), action: ").append(action);
        if (characteristic != null) {
            if (action == 1) {//Reads the requested characteristic from the associated remote device.
                return gatt.readCharacteristic(characteristic);

            } else if (action == 2) {//Write the characteristic
                return gatt.writeCharacteristic(characteristic);
            }

        } else if (descriptor != null) {
            if (action == 1) {
                return gatt.readDescriptor(descriptor);

            } else if (action == 2) {
                return gatt.writeDescriptor(descriptor);
            }
        }
        return false;
    }
}
