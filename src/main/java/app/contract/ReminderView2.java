/*
 * Requests a dial list for an hour and minute, or downloads a dial file.
 */
package app.contract;

public interface ReminderView2 extends HealthDataView2 {
    void requestDialList(int hour, int minute);
    void downloadDialFile(String url);
}
