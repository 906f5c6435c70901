/*
 * Adds an immutable percentage to the inherited timestamp, which HealthDataParser reads from one
 * unsigned byte.
 */
package model;

/**
 * One blood oxygen reading (percent) and the time it was taken.
 */
public class OxygenRecord extends BaseRecord {
    private final int oxygen;

    public OxygenRecord(long time, int oxygen) {
        super(time);
        this.oxygen = oxygen;
    }

    public int getOxygen() {
        return oxygen;
    }
}
