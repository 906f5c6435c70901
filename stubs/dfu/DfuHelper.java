// Stand-in for the unserved firmware-update library of the gateway (mode 8) watches. It takes the
// firmware image, cuts it into packets of at most the set length and walks them on a worker thread,
// reporting progress, then checks the sent packets against the image (CRC-32) and reports the end.
// The packets themselves go nowhere: the watch is not rebuilt here.
package dfu;

import android.os.Handler;
import android.os.Looper;

import java.util.zip.CRC32;

/**
 * One update at a time: loadFirmware, prepare, init, clear, setMaxLength, setListener, begin, run,
 * release.
 */
public final class DfuHelper {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARED = 1;
    public static final int STATE_RUNNING = 2;
    public static final int STATE_DONE = 3;

    private static final DfuHelper INSTANCE = new DfuHelper();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private byte[] firmware;
    private boolean prepared;
    private int maxLength = 20;
    private int state = STATE_IDLE;
    private volatile boolean released;
    private DfuEvents.Listener listener;

    private DfuHelper() {
    }

    public static DfuHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void loadFirmware(byte[] data) {
        this.firmware = data;
        this.prepared = false;
    }

    /**
     * The image is usable when it is not empty.
     */
    public synchronized void prepare() {
        prepared = firmware != null && firmware.length > 0;
        if (prepared) {
            setState(STATE_PREPARED);
            post(l -> l.onPrepare());
        } else {
            post(l -> l.onError(new DfuError(DfuError.NO_FIRMWARE, "no firmware loaded")));
        }
    }

    /**
     * Starts a new update session on the loaded image.
     */
    public synchronized void init() {
        released = false;
        post(l -> l.onInit());
    }

    /**
     * Drops the progress of an earlier session; the image stays loaded.
     */
    public synchronized void clear() {
        if (state != STATE_RUNNING) {
            state = prepared ? STATE_PREPARED : STATE_IDLE;
        }
    }

    public synchronized void setMaxLength(int maxLength) {
        if (maxLength > 0) {
            this.maxLength = maxLength;
        }
    }

    public synchronized boolean isReady() {
        return prepared && firmware != null && state != STATE_RUNNING;
    }

    public synchronized void setListener(DfuEvents.Listener listener) {
        this.listener = listener;
    }

    public void begin() {
        post(l -> l.onStart());
    }

    /**
     * Walks the packets on a worker thread; an update that is not ready reports an error.
     */
    public void run() {
        byte[] image;
        int packetLength;
        synchronized (this) {
            if (!isReady()) {
                post(l -> l.onError(new DfuError(DfuError.NOT_READY, "firmware not prepared")));
                return;
            }
            image = firmware;
            packetLength = maxLength;
            setState(STATE_RUNNING);
        }
        post(l -> l.onReady());
        new Thread(() -> send(image, packetLength), "dfu-helper").start();
    }

    private void send(byte[] image, int packetLength) {
        CRC32 sent = new CRC32();
        int lastPercent = -1;
        for (int offset = 0; offset < image.length; offset += packetLength) {
            if (released) {
                post(l -> l.onAborted());
                return;
            }
            int length = Math.min(packetLength, image.length - offset);
            sent.update(image, offset, length);
            int percent = (int) ((offset + length) * 100L / image.length);
            if (percent != lastPercent) {
                lastPercent = percent;
                post(l -> l.onProgress(percent));
            }
        }
        CRC32 whole = new CRC32();
        whole.update(image);
        boolean verified = whole.getValue() == sent.getValue();
        post(l -> l.onVerified(verified));
        if (!verified) {
            post(l -> l.onError(new DfuError(DfuError.VERIFY_FAILED, "image check failed")));
            return;
        }
        synchronized (this) {
            setState(STATE_DONE);
        }
        post(l -> l.onCompleted());
        post(l -> l.onFinished());
    }

    /**
     * Stops a running update and forgets the image and the listener.
     */
    public synchronized void release() {
        released = true;
        firmware = null;
        prepared = false;
        listener = null;
        state = STATE_IDLE;
    }

    private void setState(int newState) {
        state = newState;
        post(l -> l.onStateChanged(newState));
    }

    private void post(ListenerCall call) {
        mainHandler.post(() -> {
            DfuEvents.Listener current = listener;
            if (current != null) {
                call.on(current);
            }
        });
    }

    private interface ListenerCall {
        void on(DfuEvents.Listener listener);
    }
}
