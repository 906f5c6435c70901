/*
 * Seven-byte monitor schedule: enable byte 0, then big-endian start, end and interval minutes.
 * After the base copy, initDefaults clamps start and end to 0-1439, lowers start to end when it is
 * later, and clamps the interval to 5-720, storing the results.
 */
package app.protocol.settings;

import androidx.annotation.Nullable;

public class MonitorSchedulePacket extends BitFieldPacket {

    public MonitorSchedulePacket(byte[] srcData) {
        super(srcData);
        initDefaults();
    }

    private void initDefaults() {
        int start = getStartMinute();
        int end = getEndMinute();

        if (start < 0 || start > 1439) {
            start = 0;
        }
        if (end < 0 || end > 1439) {
            end = 1439;
        }
        // Example: start 900, end 600 stores 600 for both.
        if (start > end) {
            start = end;
        }
        setStartMinute(start);
        setEndMinute(end);

        int interval = getIntervalMinutes();
        if (interval < 5 || interval > 720) {
            // the setter clamps to 5-720
            setIntervalMinutes(interval);
        }
    }

    @Override
    protected void applyDefaults(@Nullable byte[] srcData) {
        // Runs only for a source shorter than seven bytes, so its bytes fit; the rest stay zero,
        // making the interval 0, which initDefaults then raises to 5.
        if (srcData != null && srcData.length > 0) {
            System.arraycopy(srcData, 0, data, 0, srcData.length);
        }
    }

    @Override
    int expectedLength() {
        return 7;
    }

    public boolean isEnabled() {
        // Only exactly 0x01 counts as enabled.
        return data[0] == 0x01;
    }

    public void setEnabled(boolean enabled) {
        data[0] = (byte) (enabled ? 0x01 : 0x00);
    }

    // 返回单位：分钟
    public int getStartMinute() {
        return (((data[1] & 0xFF) << 8) | (data[2] & 0xFF));
    }

    public int getEndMinute() {
        return (((data[3] & 0xFF) << 8) | (data[4] & 0xFF));
    }

    // 返回单位：分钟，范围：5-720
    public int getIntervalMinutes() {
        return (((data[5] & 0xFF) << 8) | (data[6] & 0xFF));
    }

    /**
     * Setters clamp to 0-1439 instead of rejecting.
     */
    public void setStartMinute(int start) {
        if (start < 0) {
            start = 0;
        } else if (start > 1439) {
            start = 1439;
        }
        data[1] = (byte) ((start >> 8) & 0xFF);
        data[2] = (byte) (start & 0xFF);
    }

    public void setEndMinute(int end) {
        if (end < 0) {
            end = 0;
        } else if (end > 1439) {
            end = 1439;
        }
        data[3] = (byte) ((end >> 8) & 0xFF);
        data[4] = (byte) (end & 0xFF);
    }

    /**
     * Example: 1000 clamps to 720, stored as 0x02, 0xD0.
     */
    public void setIntervalMinutes(int minutes) {
        if (minutes < 5) {
            minutes = 5;
        } else if (minutes > 720) {
            minutes = 720;
        }
        data[5] = (byte) ((minutes >> 8) & 0xFF);
        data[6] = (byte) (minutes & 0xFF);
    }
}
