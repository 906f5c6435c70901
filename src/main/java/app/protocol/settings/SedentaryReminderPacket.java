/*
 * Nine-byte sedentary reminder: switch byte 0, big-endian interval in bytes 1-2, start in 3-4 and
 * end in 5-6; bytes 7-8 are only copied. The constructor writes back the getter-normalized
 * interval and window with start no later than end. Null or short sources get interval 30 and
 * window 480-1320 with the switch off.
 */
package app.protocol.settings;

import androidx.annotation.Nullable;

public class SedentaryReminderPacket extends BitFieldPacket {

    public SedentaryReminderPacket(byte[] srcData) {
        super(srcData);
        initDefaults();
    }

    private void initDefaults() {
        int interval = getIntervalMinutes();
        setIntervalMinutes(interval);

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
        return 9;
    }

    public boolean isEnabled() {
        // Signed comparison, so 0x80 to 0xFF read as off.
        return data[0] > 0;
    }

    public void setEnabled(boolean enabled) {
        data[0] = (byte) (enabled ? 0x01 : 0x00);
    }

    // 返回单位：分钟，范围：30-180，步长30分钟
    public int getIntervalMinutes() {
        int value = (((data[1] & 0xFF) << 8) | (data[2] & 0xFF));
        if (value < 30 || value > 180) {
            value = 30;
        }
        // Rounds down to a step of 30, e.g. 170 gives 150.
        return (value / 30) * 30;
    }

    // 返回单位：分钟
    public int getStartMinute() {
        int value = (((data[3] & 0xFF) << 8) | (data[4] & 0xFF));
        if (value < 0 || value > 1439) {
            // An out-of-range start becomes 480; an out-of-range end becomes 1320.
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
     * Stores the low 16 bits without checking; only the getters enforce the ranges.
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
