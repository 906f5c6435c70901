/*
 * Answers GATT server requests for the time-format service and tracks which device is connected
 * and whether it has switched notifications on. Reads of the characteristic are filled from the
 * manager's cached format. Reads of its client-configuration descriptor report the notification
 * flag. Writes to that descriptor set the flag the observer checks before notifying. All state
 * lives in the owning manager and every response goes through its gattServer, so requests that
 * arrive before setGattServer are not answered.
 */
package app.bluetooth.time;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import java.util.Arrays;
import java.util.UUID;
import app.bluetooth.gatt.CharacteristicUuids;
import app.bluetooth.gatt.DescriptorUuids;
import app.bluetooth.gatt.ServiceUuids;

class TimeGattCallback extends BluetoothGattServerCallback
{
    final TimeFormatManager owner;

    TimeGattCallback(TimeFormatManager TimeFormatManager)
    {
        super();
        owner = TimeFormatManager;
    }

    /*
     * Time format read request
     *
     * @see
     * android.bluetooth.BluetoothGattServerCallback#onCharacteristicReadRequest
     * (android.bluetooth.BluetoothDevice, int, int,
     * android.bluetooth.BluetoothGattCharacteristic)
     */
    @Override
    public void onCharacteristicReadRequest(BluetoothDevice device, int requestId,
                                            int offset, BluetoothGattCharacteristic characteristic) {
        if (characteristic != null) {
            UUID serviceUuid = characteristic.getService().getUuid();
            UUID charUuid = characteristic.getUuid();
            // Requests for any other characteristic return without a response; a match refreshes
            // the value so the reply carries the current format.
            if (ServiceUuids.TIME_FORMAT.equals(serviceUuid) && CharacteristicUuids.TIME_FORMAT.equals(charUuid)) {
                    characteristic.setValue(owner.getTimeFormat(), BluetoothGattCharacteristic.FORMAT_UINT8, 0);
                new StringBuilder("onCharacteristicReadRequest, Current Time format: ").append(owner.getTimeFormat());
            } else {
                return;
            }
        }

        byte[] value = characteristic.getValue();
        if (owner.gattServer != null) {
            // An offset equal to the length is allowed and returns an empty slice. With the
            // one-byte value [1], offset 0 sends [1], offset 1 sends an empty array and offset 2
            // gets GATT_INVALID_OFFSET.
            if (value == null || offset < 0 || offset > value.length) {
                owner.gattServer.sendResponse(device, requestId, BluetoothGatt.GATT_INVALID_OFFSET, offset,
                        null);
                return;
            }
            owner.gattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset,
                    Arrays.copyOfRange(value, offset, value.length));
        }
    }

    /* (non-Javadoc)
     * @see android.bluetooth.BluetoothGattServerCallback#onCharacteristicWriteRequest
     * (android.bluetooth.BluetoothDevice, int, android.bluetooth.BluetoothGattCharacteristic,
     * boolean, boolean, int, byte[])
     */
    @Override
    public void onCharacteristicWriteRequest(BluetoothDevice device, int requestId,
                                             BluetoothGattCharacteristic characteristic, boolean preparedWrite, boolean responseNeeded,
                                             int offset, byte[] value) {
    }

    /* (non-Javadoc)
     * @see android.bluetooth.BluetoothGattServerCallback#onConnectionStateChange
     * (android.bluetooth.BluetoothDevice, int, int)
     */
    @Override
    public void onConnectionStateChange(BluetoothDevice device, int status, int newState)
    {
        new StringBuilder("onConnectionStateChange- device:").append(device).append(" status:").append(status).append(" newState:").append(newState);

        // A disconnect clears both the device and the notification flag, whichever device it came
        // from. A new connection only records the device, so the client must write the descriptor
        // again before notifications resume. Only one device is tracked, and a later connection
        // replaces the earlier one.
        if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            owner.connectedDevice = null;
            owner.connected = false;
        } else if (newState == BluetoothProfile.STATE_CONNECTED) {
            owner.connectedDevice = device;
        }
    }

    /*  Descriptor read request
     */
    @Override
    public void onDescriptorReadRequest(BluetoothDevice device, int requestId, int offset,
                                        BluetoothGattDescriptor descriptor)
    {
        BluetoothGattCharacteristic characteristic = descriptor.getCharacteristic();

        UUID descUuid = descriptor.getUuid();
        UUID charUuid = characteristic.getUuid();
        UUID serviceUuid = characteristic.getService().getUuid();

        // When there is no server or a UUID does not match, nothing is sent back.
        if (owner.gattServer != null) {
            if (DescriptorUuids.CLIENT_CONFIG.equals(descUuid)
                    && CharacteristicUuids.TIME_FORMAT.equals(charUuid)
                    && ServiceUuids.TIME_FORMAT.equals(serviceUuid)) {
                // Reports the flag, not the descriptor's stored bytes, so the reply reflects the
                // last write and the last disconnect.
                byte[] result = owner.connected ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                        : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;

                new StringBuilder("onDescriptorReadRequest, result = ").append(owner.connected);
                owner.gattServer
                        .sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, result);
            } else {
                new StringBuilder("onDescriptorReadRequest(), UUID not matched: service: ").append(serviceUuid)
                        .append(", characteristic: ").append(charUuid).append(", descriptor: ").append(descUuid);
            }
        } else {
            new StringBuilder("onDescriptorReadRequest(), UUID error: service: ").append(serviceUuid)
                    .append(", charactor: ").append(charUuid)
                    .append(", desc: ").append(descUuid);
        }
    }

    /* write descriptor
     * @see android.bluetooth.BluetoothGattServerCallback#onDescriptorWriteRequest
     * (android.bluetooth.BluetoothDevice, int,
     * android.bluetooth.BluetoothGattDescriptor, boolean, boolean, int, byte[])
     */
    @Override
    public void onDescriptorWriteRequest(BluetoothDevice device, int requestId,
                                         BluetoothGattDescriptor descriptor, boolean preparedWrite,
                                         boolean responseNeeded, int offset, byte[] value) {
        // Client-configuration writes are merged into the descriptor's stored bytes at the given
        // offset.
        byte[] storedValue = descriptor.getValue();
        BluetoothGattCharacteristic characteristic = descriptor.getCharacteristic();

        UUID descUuid = descriptor.getUuid();
        UUID charUuid = characteristic.getUuid();
        UUID serviceUuid = characteristic.getService().getUuid();

        if (DescriptorUuids.CLIENT_CONFIG.equals(descUuid) && CharacteristicUuids.TIME_FORMAT.equals(charUuid)
                && ServiceUuids.TIME_FORMAT.equals(serviceUuid)) {
            // A descriptor with no value is treated as empty, so only offset 0 passes the next
            // check.
            if (storedValue == null) {
                storedValue = new byte[0];
            }
            // Missing or empty data is rejected as GATT_INVALID_ATTRIBUTE_LENGTH before the offset
            // is looked at; an offset beyond the stored length gets GATT_INVALID_OFFSET. In both
            // cases the flag is left unchanged.
            if (value == null || value.length == 0 || offset < 0 || offset > storedValue.length) {
                if (responseNeeded && owner.gattServer != null) {
                    int status = (value == null || value.length == 0)
                            ? BluetoothGatt.GATT_INVALID_ATTRIBUTE_LENGTH
                            : BluetoothGatt.GATT_INVALID_OFFSET;
                    owner.gattServer.sendResponse(device, requestId, status, offset, null);
                }
                return;
            }
            byte[] newValue = null;
            // Both branches give a result of length offset + value.length: stored bytes before the
            // offset are kept and anything past the written range is dropped. Stored [0,0] with
            // offset 1 and value [1] gives [0,1]; stored [0] with offset 1 and value [1,0] gives
            // [0,1,0].
            if (storedValue.length >= offset + value.length) {
                newValue = new byte[offset + value.length];
                System.arraycopy(storedValue, 0, newValue, 0, offset);
                System.arraycopy(value, 0, newValue, offset, value.length);
            } else {
                newValue = new byte[offset + value.length];
                System.arraycopy(storedValue, 0, newValue, 0, storedValue.length);
                System.arraycopy(value, 0, newValue, offset, value.length);
            }

            // Prepared writes are not stored, but the notification flag below is still updated
            // from them.
            if (!preparedWrite) {
                descriptor.setValue(newValue);
            }

            // Tests bit 0 of the first written byte. With the library's values (enable 0x01,
            // disable 0x00), the flag ends up true exactly when that bit is set: 0x01 or 0x03 turn
            // it on, and 0x00 or 0x02 clear it.
            boolean result = (BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE[0]
                    & value[0]) == BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE[0];
            if (result) {
                // enable
            } else {
                result = (BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE[0]
                        & value[0]) == BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE[0];
                if (result) {
                }
            }
            owner.connected = result;
            new StringBuilder("onDescriptorWriteRequest, enabled: ").append(owner.connected);

            // The reply echoes the written bytes.
            if (responseNeeded && owner.gattServer != null) {
                owner.gattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset,
                        value);
            }
        }//uuid service match
    }

    @Override
    public void onServiceAdded(int status, BluetoothGattService service) {
    }
}
