/*
 * Turns on GATT notifications for characteristics, either one at a time through the static
 * enableNotification or in turn from a pending list. setPending must be called before
 * enableNextNotification, which always works on the head of the list. After setPending drops
 * nulls, removePending is the only method here that shortens the list. The ready flag is cleared
 * by setPending and is otherwise only set or read through its accessors.
 */
package app.gatt2;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import app.util.LogWriter;
import app.bluetooth.gatt.DescriptorUuids;

public class NotifyQueue extends GattCommand {
    private List<BluetoothGattCharacteristic> pendingCharacteristics;
    private boolean ready = false;

    /**
     * Enables notifications locally, then writes the client config descriptor. Returns true only
     * when that write was accepted. Null gatt or characteristic, or a characteristic without the
     * notify property, returns false without disconnecting; any later failure disconnects.
     */
    @SuppressLint("MissingPermission")
    public static boolean enableNotification(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        boolean result = false;

        if (gatt != null && characteristic != null && ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0)) {
            boolean enabled = gatt.setCharacteristicNotification(characteristic, true);
            if (enabled) {
                UUID cccdUuid = DescriptorUuids.CLIENT_CONFIG;
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(cccdUuid);
                if (descriptor != null) {
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    // The config descriptor is given ENABLE_NOTIFICATION_VALUE; result reflects
                    // whether the write was started, not whether it completed.
                    result = gatt.writeDescriptor(descriptor);
                }
            }

            if (!result) {
                disconnectConnected();
            }
        }
        return result;
    }

    public void removePending(BluetoothGattCharacteristic gattCharacteristic) {
        if (pendingCharacteristics != null)
            pendingCharacteristics.remove(gattCharacteristic);
    }

    public void setPending(List<BluetoothGattCharacteristic> pendingCharacteristics) {
        this.pendingCharacteristics = pendingCharacteristics;
        // Nulls are removed from the caller's own list, since the reference is stored as given.
        pendingCharacteristics.removeAll(Collections.singleton(null));
        this.ready = false;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean enableNextNotification(BluetoothGatt gatt) {
        boolean result = true;
        // The head is enabled but not removed, so after a call on a nonempty list the list is
        // still nonempty and false is returned even if the write started; true means the list was
        // empty on entry.
        if (!pendingCharacteristics.isEmpty()) {
            BluetoothGattCharacteristic characteristic = pendingCharacteristics.get(0);
            LogWriter.logInfo("enableNotifyCharacteristic: " + characteristic.getUuid());
            result = result && enableNotification(gatt, characteristic);
        }
        result = result && pendingCharacteristics.isEmpty();
        return result;
    }

    public boolean isReady() {
        return ready;
    }
}
