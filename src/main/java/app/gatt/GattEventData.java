/*
 * Mutable carrier for the arguments of one GATT callback. GattEventDispatcher builds it and passes
 * it as Message.obj to each accepting profile's ProfileHandler, which reads every field back out.
 * Only the fields relevant to the event are set and the rest keep their defaults, so a
 * characteristic read carries a null descriptor and an rssi of 0.
 */
package app.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

/**
 * Each dispatch creates a fresh instance, and that same instance is posted to every accepting
 * profile.
 */
class GattEventData {
    private BluetoothGatt gatt = null;
    private BluetoothGattCharacteristic characteristic = null;
    private BluetoothGattDescriptor descriptor = null;
    private int status = 0;
    private int newState = 0;
    private int rssi = 0;

    public void setDescriptor(BluetoothGattDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setNewState(int newState) {
        this.newState = newState;
    }

    public BluetoothGattCharacteristic getCharacteristic() {
        return characteristic;
    }

    public BluetoothGattDescriptor getDescriptor() {
        return descriptor;
    }

    public int getNewState() {
        return newState;
    }

    public BluetoothGatt getGatt() {
        return gatt;
    }

    public int getRssi() {
        return rssi;
    }

    public int getStatus() {
        return status;
    }

    public void setCharacteristic(BluetoothGattCharacteristic characteristic) {
        this.characteristic = characteristic;
    }

    public void setGatt(BluetoothGatt gatt) {
        this.gatt = gatt;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    /**
     * Prints only the characteristic and descriptor UUIDs, or null when unset, not their values.
     */
    @Override
    public String toString() {
        return new StringBuilder("BluetoothGatt = ")
                .append(gatt)
                .append("\nCharacteristic: ")
                .append(characteristic == null ? null : characteristic.getUuid())
                .append("\nDescriptor: ")
                .append(descriptor == null ? null : descriptor.getUuid())
                .append("\nStatus = ")
                .append(status)
                .append(", NewState = ")
                .append(newState)
                .append(", Rssi = ")
                .append(rssi).toString();
    }
}
