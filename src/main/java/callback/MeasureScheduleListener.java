package callback;

/**
 * The interval of timed heart-rate measuring on the watch, in steps of 5 minutes; 0 when off.
 */
public interface MeasureScheduleListener {
    void onScheduleStatus(int interval);
}
