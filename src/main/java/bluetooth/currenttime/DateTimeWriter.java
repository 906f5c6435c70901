/*
 * Caches the parts of a Current Time packet and writes them into a GATT characteristic's value
 * when asked. Each field's offset comes from the byte width held in the low nibble of an Android
 * FORMAT_ constant. The year takes two bytes at offset 0, followed by one-byte month, day, hour,
 * minute, second, day of week, fraction and adjust reason fields. Callers store values through the
 * set methods and later call writeCurrentTime, which writes every cached field from the highest
 * offset down to 0.
 */
package bluetooth.currenttime;

import android.bluetooth.BluetoothGattCharacteristic;

import org.joda.time.DateTime;

//
// Lays out the fields of the GATT Current Time characteristic and
// writes the cached time values into it.
//

class DateTimeWriter extends FieldValueWriter {

    /**
     * FORMAT_UINT16 is 0x12, whose low nibble 2 is the year's width, so the month starts at offset
     * 2. Each following FORMAT_UINT8 field (0x11, low nibble 1) adds one byte: day 3, hour 4,
     * minute 5, second 6, day of week 7, fraction 8 and adjust reason 9, which makes ten bytes in
     * all.
     */
    static final int MONTH_OFFSET           = lowNibble(BluetoothGattCharacteristic.FORMAT_UINT16) + 0;
    static final int DAY_OFFSET             = MONTH_OFFSET + lowNibble(BluetoothGattCharacteristic.FORMAT_UINT8);
    static final int HOUR_OFFSET            = DAY_OFFSET + lowNibble(BluetoothGattCharacteristic.FORMAT_UINT8);
    static final int MINUTE_OFFSET          = HOUR_OFFSET + lowNibble(BluetoothGattCharacteristic.FORMAT_UINT8);
    static final int SECOND_OFFSET          = MINUTE_OFFSET + lowNibble(BluetoothGattCharacteristic.FORMAT_UINT8);
    static final int DAY_OF_WEEK_OFFSET     = SECOND_OFFSET + lowNibble(BluetoothGattCharacteristic.FORMAT_UINT8);
    /**
     * Each _FIELD constant equals its _OFFSET, and the day of week, fraction and adjust reason
     * writers use the _FIELD names.
     */
    static final int DAY_OF_WEEK_FIELD      = DAY_OF_WEEK_OFFSET;
    static final int FRACTION256_OFFSET     = DAY_OF_WEEK_FIELD + lowNibble(BluetoothGattCharacteristic.FORMAT_UINT8);
    static final int FRACTION256_FIELD      = FRACTION256_OFFSET;
    static final int ADJUST_REASON_OFFSET   = FRACTION256_FIELD + lowNibble(BluetoothGattCharacteristic.FORMAT_UINT8);
    static final int ADJUST_REASON_FIELD    = ADJUST_REASON_OFFSET;

    /**
     * This stays null until setDateTime runs, and writeCurrentTime reads its fields, so
     * setDateTime must be called before the first write.
     */
    private DateTime dateTime = null;
    /**
     * The cached one-byte fields start at zero and are written with that value if their setters
     * are never called.
     */
    private int dayOfWeek       = 0x0;
    private int fraction256     = 0x0;
    private int adjustReason    = 0x0;

    //=========================================================================

    private boolean writeYear(final BluetoothGattCharacteristic characteristic, final int year) {
        // The year fills offsets 0 and 1 as a two-byte unsigned value, which is why the month
        // begins at offset 2.
        return characteristic.setValue(year, BluetoothGattCharacteristic.FORMAT_UINT16, 0);
    }

    // Returns the result of the last write (the year).
    private boolean writeDateTime(final BluetoothGattCharacteristic characteristic,
                                  final DateTime dateTime) {

        // The second, minute, hour, day, month and year go to their fields. Only the year
        // write's result is returned, so the results of the earlier writes are not reported.
        writeSeconds(characteristic, dateTime.getSecondOfMinute());
        writeMinutes(characteristic, dateTime.getMinuteOfHour());
        writeHours(characteristic, dateTime.getHourOfDay());
        writeDay(characteristic, dateTime.getDayOfMonth());
        writeMonth(characteristic, dateTime.getMonthOfYear());
        return writeYear(characteristic, dateTime.getYear());
    }

    private boolean writeMonth(final BluetoothGattCharacteristic characteristic, final int month) {
        return characteristic.setValue(month, BluetoothGattCharacteristic.FORMAT_UINT8, MONTH_OFFSET);
    }

    private boolean writeDay(final BluetoothGattCharacteristic characteristic, final int day) {
        return characteristic.setValue(day, BluetoothGattCharacteristic.FORMAT_UINT8, DAY_OFFSET);
    }

    private boolean writeHours(final BluetoothGattCharacteristic characteristic, final int hours) {
        return characteristic.setValue(hours, BluetoothGattCharacteristic.FORMAT_UINT8, HOUR_OFFSET);
    }

    private boolean writeMinutes(final BluetoothGattCharacteristic characteristic, final int minutes) {
        return characteristic.setValue(minutes, BluetoothGattCharacteristic.FORMAT_UINT8, MINUTE_OFFSET);
    }

    private boolean writeSeconds(final BluetoothGattCharacteristic characteristic, final int seconds) {
        return characteristic.setValue(seconds, BluetoothGattCharacteristic.FORMAT_UINT8, SECOND_OFFSET);
    }

    private boolean writeDayOfWeek(final BluetoothGattCharacteristic characteristic, final int dayOfWeek) {
        return characteristic.setValue(dayOfWeek, BluetoothGattCharacteristic.FORMAT_UINT8, DAY_OF_WEEK_FIELD);
    }

    private boolean writeFraction256(final BluetoothGattCharacteristic characteristic, final int fraction256) {
        return characteristic.setValue(fraction256, BluetoothGattCharacteristic.FORMAT_UINT8, FRACTION256_FIELD);
    }

    private boolean writeAdjustReason(final BluetoothGattCharacteristic characteristic, final int adjustReason) {
        return characteristic.setValue(adjustReason, BluetoothGattCharacteristic.FORMAT_UINT8, ADJUST_REASON_FIELD);
    }
    
    //=========================================================================
    // Accessors used by Current Time Service to cache and manage components
    // of the current time packet.
    //=========================================================================

    boolean setDayOfWeek(final int dow) {
        new StringBuilder("setDayOfWeek: dow = ").append(dow);
        // Each setter only stores its value and always returns true; the characteristic is not
        // changed until writeCurrentTime.
        dayOfWeek = dow;
        return true;
    }

    boolean setFraction256(final int fraction256) {
        new StringBuilder("setFraction256: fraction256 = ").append(fraction256);
        this.fraction256 = fraction256;
        return true;
    }

    boolean setAdjustReason(final int adjustReason) {
        new StringBuilder("setAdjustReason: ar = ").append(adjustReason);
        this.adjustReason = adjustReason;
        return true;
    }

    boolean setDateTime(final DateTime dateTime) {
        new StringBuilder("setDateTime: dt = ").append(dateTime);
        // The reference is kept as given, and a null here only shows up when writeCurrentTime
        // reads its fields.
        this.dateTime = dateTime;
        return true;
    }

    //=========================================================================
    // Called by Current Time Service when (re)initializing packet value;
    // writes all cached values into the characteristic.
    //=========================================================================
    
    boolean writeCurrentTime(final BluetoothGattCharacteristic characteristic) {
        // The adjust reason at offset 9 is written first, so the very first write already reaches
        // the tenth and last byte; the later writes fill the lower offsets.
        writeAdjustReason(characteristic, adjustReason);
        writeFraction256(characteristic, fraction256);
        writeDayOfWeek(characteristic, dayOfWeek);
        // Only writeDateTime's result, which is the year write's, is returned; failures of the
        // three single-byte writes above are not reported.
        return writeDateTime(characteristic, dateTime);
    }
}
