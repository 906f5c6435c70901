/*
 * Immutable counts plus a date that stays null until setDate is called, so toString shows
 * date=null before then.
 */
package model;

import java.util.Date;

/**
 * The steps of one day as the watch counts them, with the distance (metres) and calories (kcal)
 * walked, and the day they belong to, which the packet handler sets once it knows which day the
 * reply is for.
 */
public class StepsInfo {
    private final int count;
    private final int distance;
    private final int calories;
    /**
     * The constructor leaves it null, and no getter reads it back; only toString shows it.
     */
    private Date date;

    public StepsInfo(int count, int distance, int calories) {
        this.count = count;
        this.distance = distance;
        this.calories = calories;
    }

    public int getCount() {
        return count;
    }

    public int getDistance() {
        return distance;
    }

    public int getCalories() {
        return calories;
    }

    /**
     * Replaces any earlier date, so a second call overwrites the first.
     */
    public void setDate(Date date) {
        this.date = date;
    }

    @Override
    public String toString() {
        return "StepsInfo{count=" + count + ", distance=" + distance + ", calories=" + calories + ", date=" + date + '}';
    }
}
