package bluetooth.currenttime;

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

//=============================================================================
// Bluetooth GATT Server callback used by current time service to
// answer characteristic reads and to track whether the client is
// subscribed to notifications.
//=============================================================================

class TimeGattServerCallback extends BluetoothGattServerCallback {

    /**
     * State is shared with the service: gattServer, connectedDevice and notifiable are read and
     * written here directly.
     */
    final CurrentTimeService service;

    TimeGattServerCallback(final CurrentTimeService service) {
        this.service = service;
    }

    //-------------------------------------------------------------------------

    @Override
    public void onCharacteristicReadRequest(final BluetoothDevice device,
                                            final int requestId,
                                            final int offset,
                                            final BluetoothGattCharacteristic characteristic) {

        // Each branch refreshes the characteristic's value before the shared offset handling below
        // reads it.
        final UUID charUuid = characteristic.getUuid();

        // Client app requested the characteristic current time value (synchronous call):
        if (charUuid.equals(CharacteristicUuids.CURRENT_TIME))
            service.prepareCurrentTime(characteristic);

        // Client app requested the characteristic local time info value:
        else if (charUuid.equals(CharacteristicUuids.LOCAL_TIME_INFO))
            service.prepareLocalTimeInfo(characteristic);

        // Client app requested reference time information:
        else if (charUuid.equals(CharacteristicUuids.REFERENCE_TIME_INFO))
            service.prepareReferenceInfo(characteristic);

        // Unrecognized characteristic: no response.
        else
            return;

        // Respond only when the GATT server is available.
        if (service.gattServer != null) {

            // Send the value from the requested offset onward.

            final byte[] value = characteristic.getValue();

            // An offset equal to the length is accepted and answers with an empty array. For
            // example, a 10-byte value read at offset 10 returns 0 bytes, while offset 11 gets
            // GATT_INVALID_OFFSET.
            if (value == null || offset < 0 || offset > value.length) {
                service.gattServer.sendResponse(device, requestId, BluetoothGatt.GATT_INVALID_OFFSET, offset, null);
                return;
            }

            service.gattServer.sendResponse(
                    device,                     // Bluetooth client
                    requestId,                  // Request (instance) ID
                    BluetoothGatt.GATT_SUCCESS,
                    offset,                     // Offset of read request; non-zero indicates read-blob request
                    Arrays.copyOfRange(value, offset, value.length)); // Characteristic value from the offset
        }
    }

    //-------------------------------------------------------------------------

    @Override
    public void onCharacteristicWriteRequest(final BluetoothDevice device,
                                             final int requestId,
                                             final BluetoothGattCharacteristic characteristic,
                                             final boolean preparedWrite,
                                             final boolean responseNeeded,
                                             final int offset,
                                             final byte[] value) {
    }

    //-------------------------------------------------------------------------
    // Called by the system when a client connects to this service's GATT Server,
    // or disconnects from it.
    //-------------------------------------------------------------------------
    @Override
    public void onConnectionStateChange(final BluetoothDevice device, final int status, final int newState) {

        new StringBuilder("onConnectionStateChange- device:").append(device)
            .append(" status:").append(status)
            .append(" newState:").append(newState);

        // Clearing notifiable on disconnect means a reconnecting client must write the
        // configuration descriptor again before time changes are forwarded.
        if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            service.connectedDevice = null;
            service.notifiable = false;
        }
        else if (newState == BluetoothProfile.STATE_CONNECTED)
            service.connectedDevice = device;
    }

    //-------------------------------------------------------------------------
    // Called when a client reads a descriptor; answers with the current
    // notification state of the current time characteristic.
    //-------------------------------------------------------------------------
    @Override
    public void onDescriptorReadRequest(final BluetoothDevice device, final int requestId, final int offset, final BluetoothGattDescriptor descriptor) {

        final BluetoothGattCharacteristic characteristic = descriptor.getCharacteristic();
        final UUID descUuid = descriptor.getUuid();
        final UUID charUuid = characteristic.getUuid();
        final UUID servUuid = characteristic.getService().getUuid();

        if (service.gattServer != null) {
            // Only the current time characteristic's configuration descriptor is answered. The
            // full two-byte enable or disable value is sent whatever the offset, and other
            // descriptors get no response.
            if (DescriptorUuids.CLIENT_CONFIG.equals(descUuid) && CharacteristicUuids.CURRENT_TIME.equals(charUuid) && ServiceUuids.CURRENT_TIME.equals(servUuid)) {
                final byte[] result = service.notifiable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
                new StringBuilder("onDescriptorReadRequest, result = ").append(service.notifiable);
                service.gattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, result);
            }
            else
                new StringBuilder("onDescriptorReadRequest(), UUID not matched: service: ").append(servUuid)
                .append(", characteristic: ").append(charUuid)
                .append(", descriptor: ").append(descUuid);
        }
        else
            new StringBuilder("onDescriptorReadRequest(), UUID error: service: ").append(servUuid)
            	.append(", charactor: ").append(charUuid)
            	.append(", desc: ").append(descUuid);
    }

    //-------------------------------------------------------------------------
    // Called when a client enables or disables a notification from one of the
    // characteristics published by this service.
    //-------------------------------------------------------------------------
    @Override
    public void onDescriptorWriteRequest(final BluetoothDevice device,
                                         final int requestId,
                                         final BluetoothGattDescriptor descriptor,
                                         final boolean preparedWrite,
                                         final boolean responseNeeded,
                                         final int offset,
                                         final byte[] value) {

        // origValue is the descriptor value before this write, and the offset is checked against
        // its length.
        final byte[] origValue = descriptor.getValue();
        final BluetoothGattCharacteristic characteristic = descriptor.getCharacteristic();
        final UUID descUuid = descriptor.getUuid();
        final UUID charUuid = characteristic.getUuid();
        final UUID servUuid = characteristic.getService().getUuid();

        // Writes to any other descriptor change nothing and get no response, even when
        // responseNeeded is set.
        if (DescriptorUuids.CLIENT_CONFIG.equals(descUuid) && CharacteristicUuids.CURRENT_TIME.equals(charUuid) && ServiceUuids.CURRENT_TIME.equals(servUuid)) {

            // Reject writes that start outside the current value or carry no data.
            if (offset < 0 || offset > origValue.length) {
                if (responseNeeded && service.gattServer != null)
                    service.gattServer.sendResponse(device, requestId, BluetoothGatt.GATT_INVALID_OFFSET, offset, null);
                return;
            }
            if (value == null || value.length == 0) {
                if (responseNeeded && service.gattServer != null)
                    service.gattServer.sendResponse(device, requestId, BluetoothGatt.GATT_INVALID_ATTRIBUTE_LENGTH, offset, null);
                return;
            }

            // Reconstruct descriptor's value byte array:
            byte[] actualValue;
            // The rebuilt value is exactly offset + value.length bytes. Bytes of origValue before
            // the offset are kept, and anything past the written range is dropped. Example: a
            // 2-byte origValue with offset 1 and 2 new bytes takes the else branch and gives 3
            // bytes, origValue[0] followed by the new pair.
            if (origValue.length >= offset + value.length) {
                actualValue = new byte[offset + value.length];
                System.arraycopy(origValue, 0, actualValue, 0, offset);
                System.arraycopy(value, 0, actualValue, offset, value.length);
            }
            else {
                actualValue = new byte[offset + value.length];
                System.arraycopy(origValue, 0, actualValue, 0, origValue.length);
                System.arraycopy(value, 0, actualValue, offset, value.length);
            }

            // Commit the descriptor's new value:
            if (!preparedWrite)
                descriptor.setValue(actualValue);

            // Notifications are enabled when the written value has the enable bit set.
            final boolean enabled = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE[0] == (value[0] & BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE[0]);

            // If notifications are enabled, the device has "subscribed"
            // and should now receive them when the time changes.

            service.notifiable = enabled;

            // notifiable changes even for a prepared write, whose value is not committed to the
            // descriptor. Only bit 0 of the first written byte counts: {0x01, 0x00} enables, and
            // {0x02, 0x00} leaves notifications off.
            new StringBuilder("onDescriptorWriteRequest, enabled: ").append(service.notifiable);

            //--------------
            // Send response.
            //--------------

            if (responseNeeded && service.gattServer != null)
                service.gattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, value);
        }
    }

    //-------------------------------------------------------------------------

    @Override
    public void onExecuteWrite(final BluetoothDevice device, final int requestId, final boolean execute) {
    }

    //-------------------------------------------------------------------------
    // Called when a service has been added to the GATT Server.
    //-------------------------------------------------------------------------
    @Override
    public void onServiceAdded(final int status, final BluetoothGattService service) {
    }
}
