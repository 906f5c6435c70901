package callback;

/**
 * A list of values the watch reports, with their count.
 */
public interface ValuesCallback {
    void onValues(int count, int[] values);
}
