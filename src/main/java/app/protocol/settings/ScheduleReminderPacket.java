/*
 * Seven-byte reminder schedule: byte 0 is copied but not read here, then come big-endian interval,
 * start and end minutes. The constructor normalizes the interval and window through the getters
 * and writes them back. Null or short sources get interval 30 and window 480-1320.
 */
package app.protocol.settings;

import androidx.annotation.Nullable;

public class ScheduleReminderPacket extends BitFieldPacket {

    public ScheduleReminderPacket(byte[] srcData) {
        super(srcData);
        initDefaults();
    }

    private void initDefaults() {
        int interval = getIntervalMinutes();
        // Writes back the normalized interval, e.g. 200 becomes 30 and 75 becomes 60.
        setIntervalMinutes(interval);

        int start = getStartMinute();
        int end = getEndMinute();
        // A start after end is pulled back to end, e.g. 1000-900 becomes 900-900.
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

    // 返回单位：分钟，范围：30-180，步长30分钟
    public int getIntervalMinutes() {
        int value = (((data[1] & 0xFF) << 8) | (data[2] & 0xFF));
        if (value < 30 || value > 180) {
            value = 30;
        }
        return (value / 30) * 30;
    }

    // 返回单位：分钟
    public int getStartMinute() {
        int value = (((data[3] & 0xFF) << 8) | (data[4] & 0xFF));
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
     * No checks here; the getters map bad stored values to defaults.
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
