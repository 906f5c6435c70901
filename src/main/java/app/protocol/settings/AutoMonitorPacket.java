/*
 * Holds a seven-byte auto-monitor setting: an enable bit in byte 0, then big-endian 16-bit start
 * minute, end minute and interval. After the base constructor copies or partly copies the source,
 * initDefaults clamps start and end to 0-1439, lowers start to end if it is later, and clamps the
 * interval to 10-720, writing the fixed values back into data.
 */
package app.protocol.settings;

import androidx.annotation.Nullable;

import bits.BitUtils;

public class AutoMonitorPacket extends BitFieldPacket {

    public AutoMonitorPacket(byte[] srcData) {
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
        // Example: a three-byte source with start 60 leaves end 0, so start drops to 0; the zero
        // interval then becomes 10.
        if (start > end) {
            start = end;
        }
        setStartMinute(start);
        setEndMinute(end);

        int interval = getIntervalMinutes();
        if (interval < 10 || interval > 720) {
            // the setter clamps to 10-720
            setIntervalMinutes(interval);
        }
    }

    @Override
    protected void applyDefaults(@Nullable byte[] srcData) {
        // Runs only when the source is shorter than seven bytes, so the copy fits; the remaining
        // bytes stay zero.
        if (srcData != null && srcData.length > 0) {
            System.arraycopy(srcData, 0, data, 0, srcData.length);
        }
    }

    @Override
    int expectedLength() {
        return 7;
    }

    public boolean isEnabled() {
        return BitUtils.isSet(data[0] & 0xFF, 0x01);
    }

    /**
     * Only the 0x01 bit of byte 0 changes; the other bits there are kept.
     */
    public void setEnabled(boolean enabled) {
        int value = data[0] & 0xFF;
        if (enabled) {
            data[0] = (byte) BitUtils.set(value, 0x01);
        } else {
            data[0] = (byte) BitUtils.clear(value, 0x01);
        }
    }

    // 返回单位：分钟
    public int getStartMinute() {
        return (((data[1] & 0xFF) << 8) | (data[2] & 0xFF));
    }

    public int getEndMinute() {
        return (((data[3] & 0xFF) << 8) | (data[4] & 0xFF));
    }

    // 返回单位：分钟，范围：10-720
    public int getIntervalMinutes() {
        return (((data[5] & 0xFF) << 8) | (data[6] & 0xFF));
    }

    public void setStartMinute(int start) {
        if (start < 0) {
            start = 0;
        } else if (start > 1439) {
            start = 1439;
        }
        // Example: 1500 clamps to 1439, stored as 0x05, 0x9F.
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

    public void setIntervalMinutes(int minutes) {
        if (minutes < 10) {
            minutes = 10;
        } else if (minutes > 720) {
            minutes = 720;
        }
        data[5] = (byte) ((minutes >> 8) & 0xFF);
        data[6] = (byte) (minutes & 0xFF);
    }
}
