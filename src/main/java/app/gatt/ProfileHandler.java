/*
 * Runs on the looper given to ClientProfile.initHandler and turns each message posted by
 * GattEventDispatcher back into a call on that one profile. The message's what is the dispatcher's
 * event code and obj is its GattEventData. Every field is read out first, then the switch passes
 * only those the matching callback takes.
 */
package app.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ProfileHandler extends Handler {

    final ClientProfile profile;

    ProfileHandler(ClientProfile profile, Looper looper) {
        super(looper);
        this.profile = profile;
    }

    @Override
    public void handleMessage(Message msg) {
        new StringBuilder("type = ").append(msg.what);

        GattEventData data = (GattEventData) msg.obj;
        BluetoothGatt gatt = data.getGatt();
        BluetoothGattCharacteristic characteristic = data.getCharacteristic();
        BluetoothGattDescriptor descriptor = data.getDescriptor();
        int status = data.getStatus();
        int newState = data.getNewState();
        int rssi = data.getRssi();

        switch (msg.what) {
            // Codes in hex: 0x3e9 is 1001 and 0x3ea is 1002; 0x7d1 to 0x7d3 are 2001 to 2003;
            // 0x7db and 0x7dc are 2011 and 2012; 0xbb9 is 3001 and 0xfa1 is 4001. These match what
            // each dispatch method sends.
            case (0x3e9):
                profile.onConnectionStateChange(gatt, status, newState);
                return;
            case (0x3ea):
                profile.onServicesDiscovered(gatt, status);
                return;
            case (0x7d1):
                profile.onCharacteristicChanged(gatt, characteristic);
                return;
            case (0x7d2):
                profile.onCharacteristicRead(gatt, characteristic, status);
                return;
            case (0x7d3):
                profile.onCharacteristicWrite(gatt, characteristic, status);
                return;

            case (0x7db):
                profile.onDescriptorRead(gatt, descriptor, status);
                return;
            case (0x7dc):
                profile.onDescriptorWrite(gatt, descriptor, status);
                return;

            case (0xbb9):
                profile.onReadRemoteRssi(gatt, rssi, status);
                return;

            case (0xfa1):
                profile.onReliableWriteCompleted(gatt, status);
                return;

            // Any other code is ignored.
            default:
                return;
        }
    }
}
