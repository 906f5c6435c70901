package callback;

/**
 * Device information text that the watch reports.
 */
public interface InfoCallback {
    void onInfo(String info);
}
