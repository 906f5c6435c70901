package parser;

/**
 * Little-endian fields of the mode-8 watch's replies, as their record layouts are written.
 */
final class Bytes {
    private Bytes() {
    }

    static int u8(byte[] data, int offset) {
        return data[offset] & 0xFF;
    }

    static int u16(byte[] data, int offset) {
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8;
    }

    static long u32(byte[] data, int offset) {
        return (u16(data, offset) | (long) u16(data, offset + 2) << 16) & 0xFFFFFFFFL;
    }
}
