/*
 * Adds two immutable pressure values to the inherited timestamp; HealthDataParser fills each from
 * one unsigned byte, so both values run from 0 to 255.
 */
package model;

/**
 * One blood pressure reading, systolic (SBP) and diastolic (DBP) in mmHg, and the time it was
 * taken.
 */
public class BloodPressureRecord extends BaseRecord {
    private final int sbp;
    private final int dbp;

    public BloodPressureRecord(long time, int sbp, int dbp) {
        super(time);
        this.sbp = sbp;
        this.dbp = dbp;
    }

    public int getSbp() {
        return sbp;
    }

    public int getDbp() {
        return dbp;
    }

    /**
     * Reads the time through getTime because that field is private to BaseRecord.
     */
    @Override
    public String toString() {
        return "BloodPressureRecord{time=" + getTime() + ", sbp=" + sbp + ", dbp=" + dbp + '}';
    }
}
