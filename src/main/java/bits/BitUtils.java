/*
 * Stateless mask helpers. A mask may hold several bits, and isSet is true when any one of them is
 * set: isSet(0b0100, 0b0110) is true.
 */
package bits;

/**
 * Single flags inside a byte or int of a watch packet.
 */
public class BitUtils {

    public static int set(int value, int mask) {
        return value | mask;
    }

    public static int clear(int value, int mask) {
        return value & ~mask;
    }

    public static boolean isSet(int value, int mask) {
        return (value & mask) != 0;
    }
}
