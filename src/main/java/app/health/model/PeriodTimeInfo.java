/*
 * Stores a start and an end time of day as separate hour and minute fields, set once by the
 * constructor and read through four getters.
 */
package app.health.model;

/**
 * 时间节段信息
 */
public class PeriodTimeInfo {

    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;

    /**
     * Nothing here requires the start to come before the end, so a range such as 22:00 to 06:00 is
     * stored as is. A reader must handle any wrap past midnight.
     */
    public PeriodTimeInfo(int startHour, int startMinute, int endHour, int endMinute) {
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    @Override
    public String toString() {
        return "CRPPeriodTimeInfo{" +
                "startHour=" + startHour +
                ", startMinute=" + startMinute +
                ", endHour=" + endHour +
                ", endMinute=" + endMinute +
                '}';
    }


}
