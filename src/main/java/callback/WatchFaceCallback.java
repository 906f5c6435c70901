package callback;

import app.health.model.WatchFaceFileInfo;

/**
 * A watch face file prepared for the watch, or why it could not be.
 */
public interface WatchFaceCallback {
    void onError(String message);
    void onNewWatchFaceChange(WatchFaceFileInfo info);
}
