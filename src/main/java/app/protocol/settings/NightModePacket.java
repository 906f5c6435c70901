/*
 * Nine-byte night mode setting: switch byte 0, big-endian start minutes in bytes 1-2 and end in
 * bytes 3-4; bytes 5-8 are only copied. The constructor reads the window through the getters,
 * keeps start at or before end, and writes it back. Short or null sources get 480-1320.
 */
package app.protocol.settings;

import androidx.annotation.Nullable;

public class NightModePacket extends BitFieldPacket {

    public NightModePacket(byte[] srcData) {
        super(srcData);
        initDefaults();
    }

    private void initDefaults() {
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
        setStartMinute(8 * 60);
        setEndMinute(22 * 60);
    }

    @Override
    protected int expectedLength() {
        return 9;
    }

    public boolean isEnabled() {
        // Bytes are signed, so 0x80 to 0xFF read as off and 0x01 to 0x7F read as on.
        return data[0] > 0;
    }

    public void setEnabled(boolean enabled) {
        data[0] = (byte) (enabled ? 0x01 : 0x00);
    }

    // 返回单位：分钟
    public int getStartMinute() {
        int value = (((data[1] & 0xFF) << 8) | (data[2] & 0xFF));
        // An out-of-range start falls back to 480.
        if (value < 0 || value > 1439) {
            value = 8 * 60;
        }
        return value;
    }

    public int getEndMinute() {
        int value = (((data[3] & 0xFF) << 8) | (data[4] & 0xFF));
        if (value < 0 || value > 1439) {
            value = 22 * 60;
        }
        return value;
    }

    public void setStartMinute(int start) {
        data[1] = (byte) ((start >> 8) & 0xFF);
        data[2] = (byte) (start & 0xff);
    }

    public void setEndMinute(int end) {
        data[3] = (byte) ((end >> 8) & 0xFF);
        data[4] = (byte) (end & 0xFF);
    }
}
