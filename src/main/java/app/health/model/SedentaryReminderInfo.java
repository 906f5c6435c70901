/*
 * Holds a sedentary reminder setting: a reminder interval, a step target, and a start and end
 * hour, each stored as a byte. It can be built complete, or built empty and edited field by field
 * through setters.
 */
package app.health.model;

public class SedentaryReminderInfo {
    /**
     * 提醒间隔
     */
    private byte period;
    /**
     * 提醒目标步数
     */
    private byte steps;
    /**
     * 起始时间
     */
    private byte startHour;
    /**
     * 结束时间
     */
    private byte endHour;

    /**
     * Java bytes are signed, so values above 127 wrap. For example, 200 passed as (byte) 200 is
     * stored and returned as -56. Callers that need the 0 to 255 range must mask the result with
     * 0xFF.
     */
    public SedentaryReminderInfo(byte period, byte steps, byte startHour, byte endHour) {
        this.period = period;
        this.steps = steps;
        this.startHour = startHour;
        this.endHour = endHour;
    }

    public byte getEndHour() {
        return endHour;
    }

    public byte getPeriod() {
        return period;
    }

    public byte getStartHour() {
        return startHour;
    }

    public byte getSteps() {
        return steps;
    }

    public void setEndHour(byte endHour) {
        this.endHour = endHour;
    }

    public void setPeriod(byte period) {
        this.period = period;
    }

    public void setStartHour(byte startHour) {
        this.startHour = startHour;
    }

    public void setSteps(byte steps) {
        this.steps = steps;
    }

    @Override
    public String toString() {
        return "CRPSedentaryReminderPeriodInfo{" +
                "period=" + period +
                ", steps=" + steps +
                ", startHour=" + startHour +
                ", endHour=" + endHour +
                '}';
    }

    /**
     * Leaves all four bytes at 0.
     */
    public SedentaryReminderInfo() {
    }

}
