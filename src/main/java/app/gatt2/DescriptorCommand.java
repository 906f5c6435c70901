/*
 * Singleton that turns on notification for a selected characteristic and reacts to
 * descriptor-write results. handleResult looks up the characteristic in the current GattTable and
 * passes it to NotifyQueue.enableNotification. onDescriptorWrite then finishes the queue entry and
 * records battery notification state in DeviceState.
 */
package app.gatt2;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import connection.ConnectionManager;
import profile.GattTable;
import queue.CommandQueue;
import state.DeviceState;

public class DescriptorCommand extends GattCommand {

    private DescriptorCommand() {

    }

    public static DescriptorCommand getInstance() {
        return Holder.INSTANCE;
    }

    public void handleResult(int notified) {
        BluetoothGattCharacteristic versionTag = null;
        GattTable characteristics = getCharacteristics();
        if (characteristics != null) {
            switch (notified) {
                // Only 0x20 selects a characteristic; any other value leaves it null, and the
                // entry is finished below.
                case 0x20:
                    versionTag = characteristics.getVersionCharacteristic();
                    break;
            }
        }

        if (versionTag != null) {
            BluetoothGatt gatt = ConnectionManager.getInstance().getGatt();
            boolean success = NotifyQueue.enableNotification(gatt, versionTag);

            // A rejected enable clears the battery-notified flag and disconnects.
            if (!success) {
                DeviceState.get().setBatteryNotified(false);
                disconnectConnected();
            }
        }

        else {
            CommandQueue.get().finish();
        }
    }

    public void onDescriptorWrite(BluetoothGattDescriptor descriptor) {
        // Finished first so the queue advances whichever descriptor was written.
        CommandQueue.get().finish();
        BluetoothGattCharacteristic characteristic = descriptor.getCharacteristic();
        String uuid = characteristic.getUuid().toString().toLowerCase();
        if (uuid.contains("2a19")) {
            DeviceState.get().setBatteryNotified(true);
        }
    }

    private static class Holder {
        /**
         * Created when Holder is first loaded, which happens on the first getInstance call.
         */
        private static DescriptorCommand INSTANCE = new DescriptorCommand();
    }
}
