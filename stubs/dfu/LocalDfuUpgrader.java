// Stand-in for the unserved firmware-update library of the mode-4 wristbands: upgrades the band
// from a local file (firmware or watch face). It reads the file on a worker thread in packets and
// reports the steps and the progress to the callback on the main thread. The packets go nowhere:
// the band is not rebuilt here.
package dfu;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * One upgrader per screen: setUpgradeCallback, prepare, startUpgrade, release.
 */
public class LocalDfuUpgrader {
    public static final int STATE_PREPARE = 1;
    public static final int STATE_START = 2;
    public static final int STATE_SENDING = 3;
    public static final int STATE_VERIFY = 4;

    public static final int ERROR_TYPE_FILE = 1;
    public static final int ERROR_TYPE_STATE = 2;
    public static final int ERROR_FILE_MISSING = 1;
    public static final int ERROR_FILE_READ = 2;
    public static final int ERROR_BUSY = 3;

    private static final int PACKET_SIZE = 244;

    private final Handler mainHandler;
    private UpgradeCallback callback;
    private volatile boolean running;
    private volatile boolean released;

    public LocalDfuUpgrader(Context context) {
        this.mainHandler = new Handler(context.getMainLooper());
    }

    public void setUpgradeCallback(UpgradeCallback callback) {
        this.callback = callback;
    }

    /**
     * Gets ready for a new upgrade.
     */
    public void prepare() {
        released = false;
        post(c -> c.onStateChanged(STATE_PREPARE, true));
    }

    /**
     * Sends the file; the type tells the band what the file is (0 firmware).
     */
    public void startUpgrade(String path, byte type) {
        if (running) {
            post(c -> c.onError(ERROR_TYPE_STATE, ERROR_BUSY));
            return;
        }
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile() || file.length() == 0) {
            post(c -> c.onError(ERROR_TYPE_FILE, ERROR_FILE_MISSING));
            return;
        }
        running = true;
        post(c -> c.onStateChanged(STATE_START, true));
        new Thread(() -> send(file), "local-dfu").start();
    }

    private void send(File file) {
        long total = file.length();
        long sent = 0;
        int lastPercent = -1;
        post(c -> c.onStateChanged(STATE_SENDING, true));
        try (InputStream input = new FileInputStream(file)) {
            byte[] packet = new byte[PACKET_SIZE];
            int read;
            while ((read = input.read(packet)) > 0) {
                if (released) {
                    running = false;
                    return;
                }
                sent += read;
                int percent = (int) (sent * 100 / total);
                if (percent != lastPercent) {
                    lastPercent = percent;
                    post(c -> c.onProgressChanged(percent));
                }
            }
        } catch (IOException e) {
            running = false;
            post(c -> c.onError(ERROR_TYPE_FILE, ERROR_FILE_READ));
            return;
        }
        boolean complete = sent == total;
        running = false;
        post(c -> c.onStateChanged(STATE_VERIFY, complete));
        if (complete) {
            post(UpgradeCallback::onSuccess);
        } else {
            post(c -> c.onError(ERROR_TYPE_FILE, ERROR_FILE_READ));
        }
    }

    /**
     * Stops a running upgrade and drops the callback.
     */
    public void release() {
        released = true;
        callback = null;
    }

    private void post(CallbackCall call) {
        mainHandler.post(() -> {
            UpgradeCallback current = callback;
            if (current != null) {
                call.on(current);
            }
        });
    }

    private interface CallbackCall {
        void on(UpgradeCallback callback);
    }
}
