// Stand-in for the unserved Jieli OTA library: upgrades a Jieli-platform watch over the app's
// existing watch link. The library first fetches the watch's firmware package from the vendor's
// update service, which cannot be reached here, so start ends with an error.
package jieli;

import android.os.Handler;
import android.os.Looper;

import app.listener.ScanListener;

/**
 * One upgrade: setListener, then start.
 */
public class JieliUpgrader {
    public static final int ERROR_PACKAGE = 3;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ScanListener listener;

    public void setListener(ScanListener listener) {
        this.listener = listener;
    }

    public void start() {
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onError(ERROR_PACKAGE, "Jieli update service not reachable");
            }
        });
    }
}
