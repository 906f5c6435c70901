/*
 * Base class for code that wants GATT events. Subclasses override the empty callbacks, list the
 * characteristic or descriptor UUIDs they care about, and register with GattEventDispatcher. The
 * dispatcher gives each profile its current BluetoothGatt through setGatt and asks accepts whether
 * an event type applies. It then posts matching events to the handler built by initHandler, whose
 * ProfileHandler calls the matching callback on that handler's looper thread.
 */
package app.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Handler;
import android.os.Looper;

import java.util.Iterator;
import java.util.TreeSet;
import java.util.UUID;

/**
 * Service级别的接口回调，用来解决对不同Service的数据的读写问题
 */
public class ClientProfile {

    /**
     * UUIDs that accepts compares against the event's own characteristic or descriptor UUID.
     * addUuids only grows the set, and duplicate UUIDs collapse into one entry.
     */
    private TreeSet<UUID> uuids = new TreeSet();
    private boolean rssiEnabled = false;
    private boolean stateEnabled = false;
    /**
     * Stays null until initHandler runs; while it is null, the dispatcher skips this profile even
     * when accepts returns true.
     */
    private Handler handler = null;

    /**
     * Written by the dispatcher on registration and on every successful connect or disconnect; it
     * is null after a disconnect.
     */
    private BluetoothGatt gatt = null;

    public final void addUuids(TreeSet<UUID> uuids) {
        this.uuids.addAll(uuids);
    }

    public final void setRssiEnabled(boolean rssiEnabled) {
        this.rssiEnabled = rssiEnabled;
    }

    public final Handler getHandler() {
        return handler;
    }

    public final void initHandler(Looper looper) {
        this.handler = new ProfileHandler(this, looper);
    }

    /**
     * These callbacks do nothing here and run on the handler's looper; subclasses override only
     * the ones they need.
     */
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
    }

    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
    }

    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
    }

    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
    }

    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
    }

    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
    }

    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
    }

    public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
    }

    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
    }

    /**
     * 判断该事件是否需要分发给此 profile
     */
    public final boolean accepts(int type, GattEventData data) {

        // Codes come from GattEventDispatcher: 1001 (connection state) and 1002 (service
        // discovery) reach every profile whatever its UUIDs.
        switch (type) {
            case 1001:
                return true;

            case 1002:
                return true;

            case 2001:
            case 2002:
            case 2003:
                // Characteristic changed, read and write events match on the characteristic's own
                // UUID. With the set holding U, a characteristic whose UUID is U is accepted; a
                // null characteristic, a null UUID or a UUID not in the set is rejected.
                BluetoothGattCharacteristic chara = data.getCharacteristic();
                if (chara != null) {
                    UUID uuid = chara.getUuid();
                    if (uuid == null) {
                        return false;
                    }

                    Iterator iterator = uuids.iterator();

                    while (true) {
                        if (!iterator.hasNext()) {
                            return false;
                        }

                        UUID serviceUuid = (UUID) iterator.next();

                        if (uuid.equals(serviceUuid)) {
                            return true;
                        }
                    }
                }

                return false;

            case 2011:
            case 2012:
                // Descriptor read and write events match the same way, on the descriptor's own
                // UUID.
                BluetoothGattDescriptor descriptor = data.getDescriptor();
                if (descriptor != null) {
                    UUID uuidx = descriptor.getUuid();
                    if (uuidx == null) {
                        return false;
                    }

                    Iterator iteratorx = uuids.iterator();

                    while (true) {
                        if (!iteratorx.hasNext()) {
                            return false;
                        }

                        UUID serviceUuidx = (UUID) iteratorx.next();

                        if (uuidx.equals(serviceUuidx)) {
                            return true;
                        }
                    }
                }
                return false;

            case 3001:
                data.getRssi();//返回值未使用
                // RSSI results (3001) go only to profiles that called setRssiEnabled(true).
                if (rssiEnabled) {
                    return true;
                }
                return false;

            case 4001:
                return stateEnabled;

            default:
                return false;
        }
    }

    public final void setGatt(BluetoothGatt gatt) {
        this.gatt = gatt;
    }

}
