package app.contract;

public interface ReminderView2 extends HealthDataView2 {
    /**
     * hour comes before minute, and both are plain ints.
     */
    void onTimeSet(int hour, int minute);
    void showReminder(String type);
}
