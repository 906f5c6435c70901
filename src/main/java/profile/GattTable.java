/*
 * Looks up characteristics in a snapshot of the services discovered on a GATT connection. Named
 * getters match a fixed 4-hex-digit short UUID. getWriteCharacteristic skips services in the SIG
 * range and returns the first writable characteristic. getNotifyCharacteristics gathers every
 * notifying characteristic from all services. Each lookup returns the first match in service
 * order, or null.
 */
package profile;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.List;

/**
 * The characteristics of the mode-8 watch, found by their 16-bit UUIDs among the discovered
 * services: model number (0x2A24), the vendor data characteristic (0xFEE1), battery level
 * (0x2A19), current time (0x2A2B) and software revision (0x2A28). Commands are written to the first
 * writable characteristic of a service that is not a standard one, and every characteristic that
 * can notify is subscribed.
 */
public class GattTable {
    private final List<BluetoothGattService> services;

    public GattTable(BluetoothGatt gatt) {
        // The service list is copied when the table is built, so a later discovery needs a new
        // GattTable.
        this.services = new ArrayList<>(gatt.getServices());
    }

    public BluetoothGattCharacteristic getSettingsCharacteristic() {
        return find("2a24");
    }

    public BluetoothGattCharacteristic getCustomCharacteristic() {
        return find("fee1");
    }

    public BluetoothGattCharacteristic getVersionCharacteristic() {
        return find("2a19");
    }

    public BluetoothGattCharacteristic getTimeCharacteristic() {
        return find("2a2b");
    }

    public BluetoothGattCharacteristic getStateCharacteristic() {
        return find("2a28");
    }

    public BluetoothGattCharacteristic getWriteCharacteristic() {
        for (BluetoothGattService service : services) {
            // Standard services are skipped, so a writable SIG characteristic is never chosen as
            // the command target.
            if (isStandard(service.getUuid().toString())) {
                continue;
            }
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                int properties = characteristic.getProperties();
                // Either write type qualifies; the first such characteristic in service order
                // wins.
                if ((properties & (BluetoothGattCharacteristic.PROPERTY_WRITE
                        | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                    return characteristic;
                }
            }
        }
        return null;
    }

    public List<BluetoothGattCharacteristic> getNotifyCharacteristics() {
        List<BluetoothGattCharacteristic> result = new ArrayList<>();
        for (BluetoothGattService service : services) {
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                // Unlike the write lookup, this one includes standard services, and the list is
                // empty when nothing notifies.
                if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                    result.add(characteristic);
                }
            }
        }
        return result;
    }

    private BluetoothGattCharacteristic find(String shortUuid) {
        for (BluetoothGattService service : services) {
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                // Characters 4 to 8 of the full UUID string hold the short id:
                // "00002a19-0000-1000-8000-00805f9b34fb" gives "2a19".
                if (characteristic.getUuid().toString().substring(4, 8).equalsIgnoreCase(shortUuid)) {
                    return characteristic;
                }
            }
        }
        return null;
    }

    /**
     * Services with a 16-bit UUID of the Bluetooth SIG range (0x1800 to 0x18FF).
     */
    private static boolean isStandard(String uuid) {
        // Example: "0000180f-0000-1000-8000-00805f9b34fb" matches, while a vendor 128-bit UUID
        // fails on the prefix or the base suffix.
        return uuid.startsWith("000018") && uuid.endsWith("-0000-1000-8000-00805f9b34fb");
    }
}
