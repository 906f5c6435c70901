package bluetooth.currenttime;

import android.bluetooth.BluetoothGattCharacteristic;

//
// Provides the offset info for constructing GATT Local Time Information packets.
// It can also manage the writing of such info to the packets upon (re)initialization.
//

class TimeZoneWriter extends FieldValueWriter {

    /**
     * FORMAT_SINT8 has size 1, so the time zone sits at byte 0 and the DST offset at byte 1.
     */
    private static final int DST_OFFSET_OFFSET = lowNibble(BluetoothGattCharacteristic.FORMAT_SINT8) + 0;
    private static final int DST_OFFSET_FIELD  = DST_OFFSET_OFFSET;

    private int timeZone  = -0x80;
    private int dstOffset = 0xFF;

    //=========================================================================
    // Converts millisecond timezone value into units of 15-minute increments;
    // out-of-range values yield -128.
    //=========================================================================

    private int convertTimeZone(final int timeZone) {

        // Integer division truncates toward zero. For example, -18000000 ms gives -20, 19800000 ms
        // gives 22 and 20 minutes gives 1. Only -48..56 is accepted.
        int value = timeZone / 1000 / 60 / 15;

        new StringBuilder("convertTimeZone: converted time zone = ").append(value);

        if (value < -48 || value > 56)
            return -0x80;

        return value;
    }

    private boolean writeTimeZone(final BluetoothGattCharacteristic characteristic, final int timeZone) {

        // The Time Zone in the Local Time Information is represented as a signed 8-bit int
        // with units in 15 min increments.

        new StringBuilder("setTimeZone: timeZone = ").append(timeZone);

        return characteristic.setValue(convertTimeZone(timeZone), BluetoothGattCharacteristic.FORMAT_SINT8, 0);
    }

    //=========================================================================
    // Converts millisecond DST offset value into units of 15-minute
    // increments; out-of-range values yield 255.
    //=========================================================================

    private int convertDstOffset(final int dstOffset) {

        // For example, 3600000 ms gives 4, while negative values or values above 8 give 0xFF.
        int value = dstOffset / 1000 / 60 / 15;

        // The DST offset is represented as an UNSIGNED 8-bit integer with units
        // of 15 minute increments.

        new StringBuilder("convertDSTOffset: converted DST offset = ").append(value);

        if (value < 0 || value > 8)
            return 0xFF;

        return value;
    }

    private boolean writeDstOffset(final BluetoothGattCharacteristic characteristic, final int offset) {

        new StringBuilder("setDSTOffset: offset = ").append(offset);

        return characteristic.setValue(convertDstOffset(offset), BluetoothGattCharacteristic.FORMAT_UINT8, DST_OFFSET_FIELD);
    }


    //=========================================================================
    // Accessors used by Time Service to cache and manage components
    // of the current time packet.
    //=========================================================================

    boolean setTimeZone(int timeZone) {
        // The setters store milliseconds, and conversion to 15-minute units happens at write time.
        new StringBuilder("setCurrentState: state = ").append(timeZone);
        this.timeZone = timeZone;
        return true;
    }

    boolean setDstOffset(int dstOffset) {
        new StringBuilder("setDSTOffset: offset = ").append(dstOffset);
        this.dstOffset = dstOffset;
        return true;
    }

    //=========================================================================
    // Writes current time zone components to local time char
    //=========================================================================

    boolean writeTimeZoneInfo(final BluetoothGattCharacteristic characteristic) {
        // The DST offset at byte 1 is written first, so a null value is allocated at 2 bytes
        // before the time zone goes to byte 0.
        writeDstOffset(characteristic, dstOffset);
        return writeTimeZone(characteristic, timeZone);
    }
}
