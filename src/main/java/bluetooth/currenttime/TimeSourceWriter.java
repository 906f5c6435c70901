/*
 * Caches the four one-byte fields of a Reference Time Information value and writes them into a
 * characteristic in a single pass. Time source is at offset 0, accuracy at 1, days since update at
 * 2 and hours since update at 3. Each offset builds on the low nibble of FORMAT_UINT8, which is 1.
 * The set methods only store values, and writeAll copies them into the characteristic from offset
 * 3 down to 0.
 */
package bluetooth.currenttime;

import android.bluetooth.BluetoothGattCharacteristic;

//
// Provides the offset info for constructing GATT Reference Time Information packets.
// It can also manage the writing of time/reference info to such packets upon (re)initialization.
//

class TimeSourceWriter extends FieldValueWriter {
    /**
     * lowNibble(FORMAT_UINT8) is 1, so accuracy follows the one-byte time source at offset 1. Each
     * later field adds one more byte, which puts days since update at 2 and hours since update at
     * 3.
     */
    private static final int ACCURACY_OFFSET            = lowNibble(BluetoothGattCharacteristic.FORMAT_UINT8) + 0;
    private static final int ACCURACY_FIELD             = ACCURACY_OFFSET;
    private static final int DAYS_SINCE_UPDATE_OFFSET   = ACCURACY_FIELD + lowNibble(BluetoothGattCharacteristic.FORMAT_UINT8);
    private static final int DAYS_SINCE_UPDATE_FIELD    = DAYS_SINCE_UPDATE_OFFSET;
    private static final int HOURS_SINCE_UPDATE_OFFSET  = DAYS_SINCE_UPDATE_FIELD + lowNibble(BluetoothGattCharacteristic.FORMAT_UINT8);
    private static final int HOURS_SINCE_UPDATE_FIELD   = HOURS_SINCE_UPDATE_OFFSET;

    /**
     * Time source starts at 0 and the other three fields at 0xFF (255); writeAll writes these
     * values unless a setter has changed them.
     */
    private int timeSource   = 0x0;
    private int accuracy         = 0xFF;
    private int daysSinceUpdate  = 0xFF;
    private int hoursSinceUpdate = 0xFF;

    //=========================================================================

    private boolean writeTimeSource(final BluetoothGattCharacteristic characteristic, final int timeSource) {
        new StringBuilder("setTimeSource: ts = ").append(timeSource);
        // Time source always goes to offset 0. Because writeAll calls this last, its result is the
        // only one that writeAll reports.
        return characteristic.setValue(timeSource, BluetoothGattCharacteristic.FORMAT_UINT8, 0);
    }

    private boolean writeAccuracy(final BluetoothGattCharacteristic characteristic, final int accuracy) {
        new StringBuilder("setAccuracy: accuracy = ").append(accuracy);
        return characteristic.setValue(accuracy, BluetoothGattCharacteristic.FORMAT_UINT8, ACCURACY_FIELD);
    }

    private boolean writeDaysSinceUpdate(final BluetoothGattCharacteristic characteristic, final int days) {
        new StringBuilder("setDaysSinceUpdate: days = ").append(days);
        return characteristic.setValue(days, BluetoothGattCharacteristic.FORMAT_UINT8, DAYS_SINCE_UPDATE_FIELD);
    }

    private boolean writeHoursSinceUpdate(final BluetoothGattCharacteristic characteristic, final int hours) {
        new StringBuilder("setHoursSinceUpdate: hours = ").append(hours);
        return characteristic.setValue(hours, BluetoothGattCharacteristic.FORMAT_UINT8, HOURS_SINCE_UPDATE_FIELD);
    }


    //=========================================================================
    // Accessors used by Current Time Service to cache and manage components
    // of the reference time packet.
    //=========================================================================

    boolean setTimeSource(final int state) {
        new StringBuilder("setTimeSource: state = ").append(state);
        // Each setter only caches its value and always returns true; the characteristic is not
        // changed until writeAll.
        this.timeSource = state;
        return true;
    }

    boolean setAccuracy(final int accuracy) {
        new StringBuilder("setAccuracy: accuracy = ").append(accuracy);
        this.accuracy = accuracy;
        return true;
    }

    boolean setDaysSinceUpdate(final int daysSinceUpdate) {
        new StringBuilder("setDaysSinceUpdate: daysSinceUpdate = ").append(daysSinceUpdate);
        this.daysSinceUpdate = daysSinceUpdate;
        return true;
    }

    boolean setHoursSinceUpdate(final int hoursSinceUpdate) {
        new StringBuilder("setHoursSinceUpdate: hoursSinceUpdate = ").append(hoursSinceUpdate);
        this.hoursSinceUpdate = hoursSinceUpdate;
        return true;
    }


    //=========================================================================
    // Initializes the Reference Time Information characteristic value
    //=========================================================================

    boolean writeAll(final BluetoothGattCharacteristic characteristic) {
        // The writes run from offset 3 down to 0, so the first write already reaches the fourth
        // byte. Only the final time source write's result is returned, and failures of the three
        // writes before it go unreported.
        writeHoursSinceUpdate(characteristic, hoursSinceUpdate);
        writeDaysSinceUpdate(characteristic, daysSinceUpdate);
        writeAccuracy(characteristic, accuracy);
        return writeTimeSource(characteristic, timeSource);
    }
}
