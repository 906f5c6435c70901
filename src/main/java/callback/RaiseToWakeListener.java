package callback;

/**
 * Whether raise-to-wake is on on the watch.
 */
public interface RaiseToWakeListener {
    void onRaiseToWake(boolean enabled);
}
