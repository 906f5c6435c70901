/*
 * fromByte scans the seven constants in order. Byte 2 gives THE_DAY_BEFORE_YESTERDAY, while 7 or
 * -1 give null, so callers must check the result for null.
 */
package day;

/**
 * A history day of the watch, counted back from today; its value is the day byte of the watch
 * protocol (0 today, 1 yesterday ... 6 six days ago).
 */
public enum DayOffset {
    TODAY(0),
    YESTERDAY(1),
    THE_DAY_BEFORE_YESTERDAY(2),
    THREE_DAYS_AGO(3),
    FOUR_DAYS_AGO(4),
    FIVE_DAYS_AGO(5),
    SIX_DAYS_AGO(6);

    private final byte value;

    DayOffset(int value) {
        // The value is narrowed to a byte once, so getValue can be written straight into a frame.
        this.value = (byte) value;
    }

    public byte getValue() {
        return value;
    }

    /** The day of a protocol day byte, or null for a byte outside 0..6. */
    public static DayOffset fromByte(byte value) {
        for (DayOffset day : values()) {
            if (day.value == value) {
                return day;
            }
        }
        return null;
    }
}
