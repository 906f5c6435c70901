/*
 * Holds a drinking water reminder schedule: an on/off flag, a start hour and minute, a count and a
 * period. All are fixed by the constructor and read through getters. No setters exist, so a
 * changed schedule needs a new instance.
 */
package app.health.model;

public class DrinkWaterPeriodInfo {
    private boolean enable;
    private int startHour;
    private int startMinute;
    private int count;
    private int period;
    private int currentCups;

    /**
     * Hour and minute come in as separate ints and are stored unchanged. For example, a start of
     * 8:30 is passed as 8 and 30.
     */
    public DrinkWaterPeriodInfo(boolean enable, int startHour, int startMinute, int count, int period) {
        this.enable = enable;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.count = count;
        this.period = period;
    }

    public int getCount() {
        return count;
    }

    public int getCurrentCups() {
        return currentCups;
    }

    public int getPeriod() {
        return period;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    /**
     * Returns the flag given at construction; nothing in the class can switch it later.
     */
    public boolean isEnable() {
        return enable;
    }

    @Override
    public String toString() {
        return "CRPDrinkWaterPeriodInfo{" +
                "enable=" + enable +
                ", startHour=" + startHour +
                ", startMinute=" + startMinute +
                ", count=" + count +
                ", period=" + period +
                ", currentCups=" + currentCups +
                '}';
    }

}
