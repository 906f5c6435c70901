/*
 * Immutable reminder entry with no getters; every value is fixed at construction.
 */
package model;

/**
 * An entry of the watch's reminder schedule: its kind, its slot in the list, whether it is on
 * and the time of day it goes off.
 */
public class ItemInfo {
    private final Type type;
    private final int index;
    private final boolean enabled;
    private final int hour;
    private final int minute;

    /**
     * The kinds of reminder the schedule holds, in the order of the watch's codes (0 first).
     */
    public enum Type {
        /**
         * Each constant's ordinal is its watch code, so adding or reordering constants shifts
         * which code means which kind.
         */
        DRINK_WATER, TAKE_MEDICINE, MEETING, CUSTOM
    }

    public ItemInfo(Type type, int index, boolean enabled, int hour, int minute) {
        this.type = type;
        this.index = index;
        this.enabled = enabled;
        this.hour = hour;
        this.minute = minute;
    }
}
