package callback;

/**
 * Whether the watch is worn.
 */
public interface WearCallback {
    void onWearChanged(boolean worn);
}
