/*
 * Keeps the given int array as it is, without copying, so later changes to the array show through
 * getDate.
 */
package bean;

/**
 * A day picked in the calendar: year, month and day.
 */
public class DateBean {
    private int[] date;

    public DateBean(int[] date) {
        this.date = date;
    }

    public int[] getDate() {
        return date;
    }
}
