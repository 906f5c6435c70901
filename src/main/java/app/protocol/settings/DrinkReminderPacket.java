/*
 * Seven-byte drink reminder: switch byte 0, then big-endian interval, start and end minutes. The
 * constructor reads each value through its getter, writes it back and keeps start at or before
 * end. Null or short sources start with interval 30 and window 480-1320, switch off.
 */
package app.protocol.settings;

import androidx.annotation.Nullable;

public class DrinkReminderPacket extends BitFieldPacket {

    public DrinkReminderPacket(byte[] srcData) {
        super(srcData);
        initDefaults();
    }

    private void initDefaults() {
        // Writes back the interval as the getter normalizes it, e.g. stored 95 becomes 90.
        setIntervalMinutes(getIntervalMinutes());

        int start = getStartMinute();
        int end = getEndMinute();

        if (start > end) {
            start = end;
        }

        setStartMinute(start);
        setEndMinute(end);
    }

    @Override
    protected void applyDefaults(@Nullable byte[] srcData) {
        setIntervalMinutes(30);
        setStartMinute(8 * 60);
        setEndMinute(22 * 60);
    }

    @Override
    int expectedLength() {
        return 7;
    }

    /**
     * Byte 0 is the switch, as in SedentaryReminderPacket.
     */
    public void setEnabled(boolean enabled) {
        data[0] = (byte) (enabled ? 0x01 : 0x00);
    }

    public int getIntervalMinutes() {
        int value = (((data[1] & 0xFF) << 8) | (data[2] & 0xFF));
        // Values outside 30-180 become 30; the division then rounds down to a multiple of 30.
        if (value < 30 || value > 180) {
            value = 30;
        }
        return (value / 30) * 30;
    }

    public int getStartMinute() {
        int value = (((data[3] & 0xFF) << 8) | (data[4] & 0xFF));
        // An out-of-range start falls back to 480 (8 × 60).
        if (value < 0 || value > 1439) {
            value = 8 * 60;
        }
        return value;
    }

    public int getEndMinute() {
        int value = (((data[5] & 0xFF) << 8) | (data[6] & 0xFF));
        if (value < 0 || value > 1439) {
            value = 22 * 60;
        }
        return value;
    }

    /**
     * Setters store the low 16 bits unchecked; only the getters check ranges.
     */
    public void setIntervalMinutes(int value) {
        data[1] = (byte) ((value >> 8) & 0xFF);
        data[2] = (byte) (value & 0xff);
    }

    public void setStartMinute(int start) {
        data[3] = (byte) ((start >> 8) & 0xFF);
        data[4] = (byte) (start & 0xff);
    }

    public void setEndMinute(int end) {
        data[5] = (byte) ((end >> 8) & 0xFF);
        data[6] = (byte) (end & 0xff);
    }
}
