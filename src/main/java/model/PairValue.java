/*
 * Keeps two raw signed bytes fixed at construction; it has no getters to read them back.
 */
package model;

/**
 * Two values of one watch reply, in the order they came.
 */
public class PairValue {
    private final byte first;
    private final byte second;

    public PairValue(byte first, byte second) {
        this.first = first;
        this.second = second;
    }
}
