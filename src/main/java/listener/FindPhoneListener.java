/*
 * Paired callbacks that bracket a find-phone request from the watch: start, then stop.
 */
package listener;

/**
 * The watch starts or stops looking for the phone.
 */
public interface FindPhoneListener {
    void onStart();
    void onStop();
}
