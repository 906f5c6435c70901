/*
 * Immutable workout record on the BaseRecord timestamp; HealthDataParser.parseSport builds it from
 * an eleven-byte record and places the start at the synced day's midnight plus an unsigned minute
 * offset.
 */
package model;

/**
 * One workout that the watch synced: when it started, its sport type, how long it lasted
 * (seconds) and the steps, calories and distance of it.
 */
public class SportRecord extends BaseRecord {
    /**
     * Raw one-byte code from 0 to 255, as the watch sends it; nothing here maps it to a sport
     * name.
     */
    private final int sportType;
    private final int duration;
    private final int step;
    private final int calorie;
    private final int distance;

    public SportRecord(long time, int sportType, int duration, int step, int calorie, int distance) {
        super(time);
        this.sportType = sportType;
        this.duration = duration;
        this.step = step;
        this.calorie = calorie;
        this.distance = distance;
    }

    public int getSportType() {
        return sportType;
    }

    public int getDuration() {
        return duration;
    }

    public int getStep() {
        return step;
    }

    public int getCalorie() {
        return calorie;
    }

    public int getDistance() {
        return distance;
    }
}
