package callback;

/**
 * An event the watch reports in its option replies, by code.
 */
public interface EventCallback {
    void onEvent(int event);
}
