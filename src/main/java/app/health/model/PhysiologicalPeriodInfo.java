/*
 * Holds the settings for a menstrual cycle calendar: the average cycle length, the average period
 * length and the start date. It also holds four reminder switches and a reminder hour and minute.
 * It can be built whole with the nine-argument constructor, or built empty and filled by setters.
 * acrossYears is set only by its setter and has no getter.
 */
package app.health.model;

import java.util.Date;

public class PhysiologicalPeriodInfo {
    /**
     * 日历设置的大姨妈经期平均周期
     */
    private int physiologicalPeriod;
    /**
     * 日历设置的大姨妈经期平均时长
     */
    private int menstrualPeriod;
    /**
     * 日历设置的大姨妈周期的起始日期
     */
    private Date startDate;

    /**
     * 是否跨年
     */
    private boolean acrossYears;

    /**
     * These are four independent reminder flags, each with its own getter and setter. The
     * constructor takes them in the order menstrual, ovulation, ovulation day, ovulation end, so
     * swapping arguments of the same type silently switches which reminder is on.
     */
    private boolean menstrualReminder;
    private boolean ovulationReminder;
    private boolean ovulationDayReminder;
    private boolean ovulationEndReminder;
    /**
     * Hour and minute are plain ints, stored exactly as given by the constructor or setters.
     */
    private int reminderHour;
    private int reminderMinute;

    /**
     * acrossYears is not a constructor argument, so it stays false until setAcrossYears is called.
     */
    public PhysiologicalPeriodInfo(int physiologicalPeriod, int menstrualPeriod, Date startDate,
                                   boolean menstrualReminder, boolean ovulationReminder, boolean ovulationDayReminder,
                                   boolean ovulationEndReminder, int reminderHour, int reminderMinute) {
        this.physiologicalPeriod = physiologicalPeriod;
        this.menstrualPeriod = menstrualPeriod;
        // The start date is kept by reference, so later changes to that Date object are seen
        // through getStartDate.
        this.startDate = startDate;
        this.menstrualReminder = menstrualReminder;
        this.ovulationReminder = ovulationReminder;
        this.ovulationDayReminder = ovulationDayReminder;
        this.ovulationEndReminder = ovulationEndReminder;
        this.reminderHour = reminderHour;
        this.reminderMinute = reminderMinute;
    }

    public int getMenstrualPeriod() {
        return menstrualPeriod;
    }

    public int getPhysiologicalPeriod() {
        return physiologicalPeriod;
    }

    public int getReminderHour() {
        return reminderHour;
    }

    public int getReminderMinute() {
        return reminderMinute;
    }

    public Date getStartDate() {
        return startDate;
    }

    public boolean isMenstrualReminder() {
        return menstrualReminder;
    }

    public boolean isOvulationDayReminder() {
        return ovulationDayReminder;
    }

    public boolean isOvulationEndReminder() {
        return ovulationEndReminder;
    }

    public boolean isOvulationReminder() {
        return ovulationReminder;
    }

    /**
     * Sets the only field with no getter; apart from this class's own toString, no code here reads
     * it back.
     */
    public void setAcrossYears(boolean acrossYears) {
        this.acrossYears = acrossYears;
    }

    public void setMenstrualPeriod(int menstrualPeriod) {
        this.menstrualPeriod = menstrualPeriod;
    }

    public void setMenstrualReminder(boolean menstrualReminder) {
        this.menstrualReminder = menstrualReminder;
    }

    public void setOvulationDayReminder(boolean ovulationDayReminder) {
        this.ovulationDayReminder = ovulationDayReminder;
    }

    public void setOvulationEndReminder(boolean ovulationEndReminder) {
        this.ovulationEndReminder = ovulationEndReminder;
    }

    public void setOvulationReminder(boolean ovulationReminder) {
        this.ovulationReminder = ovulationReminder;
    }

    public void setPhysiologicalPeriod(int physiologicalPeriod) {
        this.physiologicalPeriod = physiologicalPeriod;
    }

    public void setReminderHour(int reminderHour) {
        this.reminderHour = reminderHour;
    }

    public void setReminderMinute(int reminderMinute) {
        this.reminderMinute = reminderMinute;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    /**
     * Prints every field, including acrossYears, which no getter exposes.
     */
    @Override
    public String toString() {
        return "CRPPhysiologcalPeriodInfo{" +
                "physiologcalPeriod=" + physiologicalPeriod +
                ", menstrualPeriod=" + menstrualPeriod +
                ", startDate=" + startDate +
                ", menstrualReminder=" + menstrualReminder +
                ", ovulationReminder=" + ovulationReminder +
                ", ovulationDayReminder=" + ovulationDayReminder +
                ", ovulationEndReminder=" + ovulationEndReminder +
                ", reminderHour=" + reminderHour +
                ", reminderMinute=" + reminderMinute +
                ", acrossYears=" + acrossYears +
                '}';
    }

    /**
     * Leaves both lengths and the reminder time at 0, every flag false and startDate null.
     * getStartDate therefore returns null until setStartDate runs.
     */
    public PhysiologicalPeriodInfo() {
    }

}
