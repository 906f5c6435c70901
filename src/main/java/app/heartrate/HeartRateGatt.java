/*
 * Tracks one heart-rate connection through a lazily built singleton that holds the GATT handle,
 * the Heart Rate service and the measurement characteristic. Its callback fills these fields on
 * connect and on service discovery, and clears them on disconnect. Once the measurement
 * characteristic is found, the callback calls enableNotifications, which turns on local delivery
 * and queues a write to the configuration descriptor. Later measurement notifications come back
 * through the callback into parseData.
 */
package app.heartrate;

import app.gatt.GattEventDispatcher;
import app.gatt.GattRequestQueue;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.util.List;
import java.util.TreeSet;
import java.util.UUID;

class HeartRateGatt {

	// Heart Rate service.
    public static final UUID HEART_RATE_SERVICE = UUID
            .fromString("0000180d-0000-1000-8000-00805f9b34fb");

    public static final UUID HEART_RATE_MEASUREMENT = UUID
            .fromString("00002a37-0000-1000-8000-00805f9b34fb");

    /**
     * The standard client characteristic configuration descriptor; writing it is what asks the
     * remote device to start sending notifications.
     */
    public static final UUID CLIENT_CONFIG_DESCRIPTOR = UUID
            .fromString("00002902-0000-1000-8000-00805f9b34fb");

    /* package */BluetoothGattService heartRateService = null;
    /* package */BluetoothGattCharacteristic heartRateCharacteristic;
    /* package */BluetoothGatt gatt = null;

    private HeartRateGattCallback callback = null;

    private static HeartRateGatt instance = null;

    public static HeartRateGatt getInstance() {
        if (instance == null) {
            instance = new HeartRateGatt();
        }
        return instance;
    }

    private HeartRateGatt() {
        callback = new HeartRateGattCallback(this);
        TreeSet<UUID> uuids = new TreeSet<UUID>();
        uuids.add(HEART_RATE_MEASUREMENT);
        uuids.add(CLIENT_CONFIG_DESCRIPTOR);
        callback.addUuids(uuids);
        GattEventDispatcher.getInstance().registerProfile(callback, null);
    }

	/* package */final void enableNotifications() {
        // Precondition: gatt and heartRateCharacteristic are non-null, which holds when the
        // callback calls this after storing both. Enabling notifications locally delivers nothing
        // until the descriptor write below reaches the device, and only the first matching
        // descriptor is written before the loop stops.
        gatt.setCharacteristicNotification(heartRateCharacteristic, true);
        List<BluetoothGattDescriptor> lists = heartRateCharacteristic.getDescriptors();
        new StringBuilder("[startHRNotify] lists size ").append(lists.size());
        boolean valueSet = false;
        for (int i = 0; i < lists.size(); i++) {
        	BluetoothGattDescriptor mDesc = lists.get(i);
            UUID uuid = mDesc.getUuid();
            new StringBuilder("[startHRNotify] BluetoothGattDescriptor ").append(uuid);
            if (uuid != null
                    && CLIENT_CONFIG_DESCRIPTOR.equals(uuid)) {
                valueSet = mDesc.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                new StringBuilder("[startHRNotify] ENABLE_NOTIFICATION_VALUE ").append(valueSet);
                GattRequestQueue.getInstance().writeDescriptor(gatt, mDesc);
                break;
            }
        }
    }

	/* package */final void parseData(final byte[] data) {
    	if (data != null && data.length == 2) {
	        // Byte 0 is the flags byte, so a two-byte value carries an 8-bit rate in byte 1. The
	        // mask undoes sign extension, so a byte of -76 gives 180.
	        int heart_rate = data[1] & 0xFF;
	        new StringBuilder("[parserData] mHRListener=").append((Object) null)
	        .append(" heart_rate=").append(heart_rate);
    	}
	}
}
