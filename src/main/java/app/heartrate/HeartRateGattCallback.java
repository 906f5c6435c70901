/*
 * Receives Bluetooth GATT events for the heart-rate profile and writes the results into the shared
 * HeartRateGatt fields. A connect stores the handle. Service discovery looks up the Heart Rate
 * service and its measurement characteristic, then enables notifications. A disconnect clears all
 * three fields, and measurement notifications are forwarded to parseData.
 */
package app.heartrate;

import app.gatt.ClientProfile;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

class HeartRateGattCallback extends ClientProfile {

	final HeartRateGatt heartRate;

	/* package */HeartRateGattCallback(HeartRateGatt hr) {
		heartRate = hr;
	}

	@Override
	public void onCharacteristicChanged(
			BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic) {
		if (characteristic != null) {
			new StringBuilder("[onCharacteristicChanged] ID = ").append(characteristic.getUuid());
	        // Other characteristics are ignored, so only measurement values reach parseData.
	        if (HeartRateGatt.HEART_RATE_MEASUREMENT.equals(characteristic
	    					.getUuid())) {
	    		final byte[] data = characteristic.getValue();
	    		new StringBuilder("[onCharacteristicChanged] data = ")
	    		.append(data).append(" length = ").append(data.length);
	            heartRate.parseData(data);
	        }
		}
	}

	/**
	 * Read, write, RSSI and reliable-write events change no state for this profile.
	 */
	@Override
	public void onCharacteristicRead(
			BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
			int status) {

	}

	@Override
	public void onCharacteristicWrite(
			BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
			int status) {

	}

	@Override
	public void onConnectionStateChange(
			BluetoothGatt gatt, int status, int newState) {
		new StringBuilder("[onConnectionStateChange] status = ").append(status).append(", newState = ").append(newState);
		// Only the connected and disconnected states change fields; any other state leaves the
		// stored handle as it was.
		if (BluetoothGatt.STATE_CONNECTED == newState) {
			heartRate.gatt = gatt;
		} else if (BluetoothGatt.STATE_DISCONNECTED == newState) {
			// Clearing all three drops handles that belong to the old link, so after a reconnect,
			// service discovery must run again before notifications are re-enabled.
			heartRate.gatt = null;
			heartRate.heartRateService = null;
			heartRate.heartRateCharacteristic = null;
		}
	}

	@Override
	public void onDescriptorRead(
			BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {

	}

	@Override
	public void onDescriptorWrite(
			BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
		new StringBuilder("onDescriptorWrite: status = ").append(status);
	}

	@Override
	public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {

	}

	@Override
	public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {

	}

	@Override
	public void onServicesDiscovered(BluetoothGatt gatt, int status) {
		// The lookup uses the handle passed here, but enableNotifications uses the stored
		// heartRate.gatt, so this relies on the connected event having arrived first.
		heartRate.heartRateService = gatt.getService(HeartRateGatt.HEART_RATE_SERVICE);
		new StringBuilder("[onServicesDiscovered] mHRService = ").append(heartRate.heartRateService);
		if (heartRate.heartRateService != null) {
			heartRate.heartRateCharacteristic = heartRate.heartRateService
					.getCharacteristic(HeartRateGatt.HEART_RATE_MEASUREMENT);
		} else {
			heartRate.heartRateService = null;
        }
    	new StringBuilder("[onServicesDiscovered] mHRCharacter = ").append(heartRate.heartRateCharacteristic);
		if (heartRate.heartRateCharacteristic != null) {
			heartRate.enableNotifications();
        }
	}

}
