/*
 * Lazily creates one manager whose constructor obtains the HeartRateGatt singleton, so the first
 * getInstance call also registers the heart-rate callback.
 */
package app.heartrate;

public class HeartRateManager {
    // Heart Rate profile
    private HeartRateGatt heartRateGatt = null;

    private HeartRateManager() {
        heartRateGatt = HeartRateGatt.getInstance();
    }

    private static HeartRateManager instance;

    public static HeartRateManager getInstance() {
        if (instance == null) {
            instance = new HeartRateManager();
        }
        return instance;
    }
}
