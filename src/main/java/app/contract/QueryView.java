/*
 * Requests data by month and year, or by an integer time range.
 */
package app.contract;

public interface QueryView extends HealthDataView2 {
    void query(int month, int year);
    void loadMore(int startTime, int endTime);
    void getData();
}
