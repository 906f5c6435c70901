package app.bytes;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ByteUtils {
    /**
     * All reads and writes use this order: writeInt(1, ...) stores 01 00 00 00.
     */
    private static final ByteOrder BYTE_ORDER = ByteOrder.LITTLE_ENDIAN;

    /**
     * Reads an int from a byte array starting at offset and in the preset endianness
     *
     * @param raw    The byte array
     * @param offset Offset of the byte array
     * @return The int that was read
     */
    public static int readInt(byte[] raw, int offset) {
        byte[] part = new byte[4];
        // offset + 4 must lie within raw, otherwise System.arraycopy throws
        // IndexOutOfBoundsException.
        System.arraycopy(raw, offset, part, 0, 4);
        return ByteBuffer.wrap(part, 0, 4).order(BYTE_ORDER).getInt();
    }

    /**
     * Writes an int into a byte array in the preset endianness
     *
     * @param value The int that gets written
     * @param dst   The destination byte array
     * @param dstPos Position in the destination byte array
     * @return The destination byte array
     */
    public static byte[] writeInt(int value, byte[] dst, int dstPos) {
        // Writes into dst in place; the returned array is dst itself, so calls can be chained.
        System.arraycopy(ByteBuffer.allocate(4).order(BYTE_ORDER).putInt(value).array(), 0, dst, dstPos, 4);
        return dst;
    }

    /**
     * Reads an short from a byte array starting at offset and in the preset endianness
     *
     * @param raw    The byte array
     * @param offset Offset of the byte array
     * @return The short that was read
     */
    public static int readShort(byte[] raw, int offset) {
        byte[] part = new byte[2];
        System.arraycopy(raw, offset, part, 0, 2);
        // Sign-extends: bytes FF FF read as -1. Use readUnsignedShort for 0..65535.
        return ByteBuffer.wrap(part, 0, 2).order(BYTE_ORDER).getShort();
    }

    /**
     * Writes a short into a byte array in the preset endianness
     *
     * @param value  The int that gets written
     * @param dst    The destination byte array
     * @param dstPos Position in the destination byte array
     * @return The destination byte array
     */
    public static byte[] writeShort(int value, byte[] dst, int dstPos) {
        // Only the low 16 bits are kept: 0x12345 is stored as 45 23.
        System.arraycopy(ByteBuffer.allocate(2).order(BYTE_ORDER).putShort((short) value).array(), 0, dst, dstPos, 2);
        return dst;
    }

    /**
     * Reads an short from a byte array starting at offset and in the preset endianness but as unsigned short
     *
     * @param raw    The byte array
     * @param offset Offset of the byte array
     * @return The short that was read
     */
    public static int readUnsignedShort(byte[] raw, int offset) {
        byte[] part = new byte[2];
        System.arraycopy(raw, offset, part, 0, 2);
        // The mask turns the signed short into 0..65535: bytes FF FF give 65535.
        return ByteBuffer.wrap(part, 0, 2).order(BYTE_ORDER).getShort() & 0xFFFF;
    }
}
