/*
 * Builder holds the upload kind, the slot index and the listener, and start relays FileUpload's
 * callbacks to that listener. setListener must come before start, because start calls the listener
 * at once without a null check. The slot index is 0 unless setIndex changes it.
 */
package builder;

import java.io.File;

import app.listener.ExtendedStateListener;
import upload.FileUpload;

/**
 * Uploads a custom watch face to the mode-8 watch into a watch-face slot. The listener hears
 * onBegin and onEnabledChange(true) as the upload starts, onCode with the percent sent,
 * onEnabledChange(false) and then onEnd when the watch took the face, or onState with the
 * watch's error code (FileUpload.ERROR_FILE for an unreadable file, 0 for a refused face).
 */
public class Builder {
    private final int kind;
    private ExtendedStateListener listener;
    private int index;

    Builder(int kind) {
        this.kind = kind;
    }

    public void setListener(ExtendedStateListener listener) {
        this.listener = listener;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void start(File file) {
        listener.onBegin();
        listener.onEnabledChange(true);
        // Each start creates a new FileUpload with the kind and index current at that moment, so a
        // later setIndex affects only later uploads.
        new FileUpload(kind, index, file, new FileUpload.Listener() {
            @Override
            public void onProgress(int percent) {
                // The percent is passed through as the code value.
                listener.onCode(percent);
            }

            @Override
            public void onError(int code) {
                listener.onEnabledChange(false);
                listener.onState(code);
            }

            @Override
            public void onDone(boolean accepted) {
                listener.onEnabledChange(false);
                if (accepted) {
                    listener.onEnd();
                } else {
                    listener.onState(0);
                }
            }
        }).start();
    }
}
