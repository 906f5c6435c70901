/*
 * Reads a count-prefixed list of unsigned byte values, trusting the count only as far as the bytes
 * present.
 */
package parser;

/**
 * A counted list of byte values: the count, then one unsigned byte per value.
 */
public class ValuesParser {
    public static int parseCount(byte[] data) {
        return data == null || data.length == 0 ? 0 : Bytes.u8(data, 0);
    }

    /**
     * At most the announced count of values, as many as the reply holds.
     */
    public static int[] parseValues(byte[] data) {
        // The count is capped by the bytes present, so count 5 with three values gives three; a
        // null reply gives an empty array.
        int count = Math.min(parseCount(data), data == null ? 0 : Math.max(0, data.length - 1));
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = Bytes.u8(data, 1 + i);
        }
        return values;
    }
}
