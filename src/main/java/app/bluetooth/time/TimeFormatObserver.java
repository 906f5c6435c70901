/*
 * Reacts to changes of the clock setting by refreshing the manager's cached format. When the
 * format actually changed and a client has enabled notifications, it writes the new byte into the
 * characteristic and notifies the connected device.
 */
package app.bluetooth.time;

import android.bluetooth.BluetoothGattCharacteristic;
import android.database.ContentObserver;
import android.os.Handler;

class TimeFormatObserver
        extends ContentObserver
{
    final TimeFormatManager owner;

    TimeFormatObserver(TimeFormatManager timeFormatManager, Handler handler)
    {
        super(handler);
        owner = timeFormatManager;
    }

    /*
     *
     * @see android.database.ContentObserver#onChange(boolean)
     */
    @Override
    public void onChange(boolean inSelf)
    {
        new StringBuilder("onChange, ").append(inSelf);

        int timeFormat = owner.readSystemTimeFormat();
        // Equal values are dropped, so repeated change callbacks for the same setting send
        // nothing.
        if (timeFormat != owner.timeFormat) {
            new StringBuilder("onChange(), notify format: ").append(timeFormat);
            owner.timeFormat = timeFormat;

            if (owner.connected && owner.connectedDevice != null && owner.characteristic != null) {
                owner.characteristic.setValue(owner.timeFormat,
                        BluetoothGattCharacteristic.FORMAT_UINT8, 0);
                // false asks for a notification rather than an indication, so no confirmation
                // comes back.
                owner.gattServer
                        .notifyCharacteristicChanged(owner.connectedDevice, owner.characteristic,
                                false);
            }
        }
    }
}
