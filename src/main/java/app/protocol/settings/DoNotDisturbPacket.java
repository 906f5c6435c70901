/*
 * Six-byte do-not-disturb setting: two switch bytes, then big-endian start and end minutes.
 * Getters replace any value above 1439 with 0 for start or 1439 for end, and the constructor
 * writes the checked window back with start no later than end.
 */
package app.protocol.settings;

import androidx.annotation.Nullable;

public class DoNotDisturbPacket extends BitFieldPacket {

    public DoNotDisturbPacket(byte[] srcData) {
        super(srcData);
        initDefaults();
    }

    private void initDefaults() {
        int start = getStartMinute();
        int end = getEndMinute();

        // Example: start 600, end 300 becomes 300 to 300.
        if (start > end) {
            start = end;
        }
        setStartMinute(start);
        setEndMinute(end);
    }

    @Override
    protected void applyDefaults(@Nullable byte[] srcData) {
        setStartMinute(0);
        setEndMinute(1439);
    }

    @Override
    int expectedLength() {
        return 6;
    }

    public boolean isFirstEnabled() {
        // Only exactly 0x01 counts as on.
        return data[0] == 0x01;
    }

    public boolean isSecondEnabled() {
        return data[1] == 0x01;
    }

    public void setEnabled(boolean enabled) {
        data[0] = (byte) (enabled ? 0x01 : 0x00);
    }

    public void setSecondEnabled(boolean enabled) {
        data[1] = (byte) (enabled ? 0x01 : 0x00);
    }

    // 返回单位：分钟
    public int getStartMinute() {
        int value = (((data[2] & 0xFF) << 8) | (data[3] & 0xFF));
        if (value < 0 || value > 1439) {
            value = 0;
        }
        return value;
    }

    public int getEndMinute() {
        int value = (((data[4] & 0xFF) << 8) | (data[5] & 0xFF));
        if (value < 0 || value > 1439) {
            value = 1439;
        }
        return value;
    }

    /**
     * No clamping here; out-of-range values are replaced only when read.
     */
    public void setStartMinute(int start) {
        data[2] = (byte) ((start >> 8) & 0xFF);
        data[3] = (byte) (start & 0xFF);
    }

    public void setEndMinute(int end) {
        data[4] = (byte) ((end >> 8) & 0xFF);
        data[5] = (byte) (end & 0xFF);
    }
}
