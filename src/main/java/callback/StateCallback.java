package callback;

/**
 * Link state of the watch: 0 disconnected, 1 connecting, 2 connected, 3 disconnecting.
 */
@FunctionalInterface
public interface StateCallback {
    void onState(int state);
}
