package callback;

/**
 * The device name that the watch reports.
 */
public interface NameCallback {
    void onName(String name);
}
