/*
 * Base for fixed-length setting packets: the constructor sizes data from expectedLength, then
 * copies that many source bytes, or calls applyDefaults on zeroed data when the source is null or
 * short.
 */
package app.protocol.settings;

import androidx.annotation.Nullable;

import bits.BitUtils;

abstract class BitFieldPacket {
    protected byte[] data;

    public BitFieldPacket() {
        this(null);
    }

    public BitFieldPacket(byte[] srcData) {
        int length = expectedLength();
        data = new byte[length];
        // Overrides run here, before any subclass constructor body, so they may rely only on data.
        if (srcData == null || srcData.length < length) {
            applyDefaults(srcData);
        } else {
            System.arraycopy(srcData, 0, data, 0, length);
        }
    }

    abstract int expectedLength();

    protected void applyDefaults(@Nullable byte[] srcData) {
        // 子类实现默认值
    }

    void setBit(int bitPosition, boolean on) {
        // Bit 0 is the lowest bit of the last byte; e.g. length 4, position 10 gives data[2], mask
        // 0x04. Positions must be below 8 × length.
        int byteIndex = (this.data.length - bitPosition / 8) - 1;
        int bitIndex = bitPosition % 8;
        int value = this.data[byteIndex] & 0xFF;
        if (on) {
            this.data[byteIndex] = (byte) BitUtils.set(value, 1 << bitIndex);
        } else {
            this.data[byteIndex] = (byte) BitUtils.clear(value, 1 << bitIndex);
        }
    }

    boolean isBitSet(int bitPosition) {
        int byteIndex = (this.data.length - bitPosition / 8) - 1;
        int bitIndex = bitPosition % 8;
        int value = this.data[byteIndex] & 0xFF;
        return BitUtils.isSet(value, 1 << bitIndex);
    }

    public byte[] getData() {
        return data;
    }
}
