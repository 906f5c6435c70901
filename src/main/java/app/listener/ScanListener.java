/*
 * Callbacks for an error code and message, start, stop, finish, progress toward a maximum, and
 * enabled changes.
 */
package app.listener;

public interface ScanListener {

    void onError(int code, String message);

    void onStart();

    void onStop();

    void onFinish();

    void onProgress(int current, float max);

    void onEnabledChanged(boolean enabled);
}
