/*
 * Stores the callback at construction; getDeviceIds answers it synchronously on the caller's
 * thread, before getDeviceIds returns.
 */
package app.util;

import android.content.Context;

/**
 * Asks for the phone's OAID (the anonymous device id of the phone makers' identifier service)
 * for the device login. That service's SDK is not part of this build, so the answer is always
 * "none" (null) and the caller builds the device id from the Android id instead.
 */
public class DeviceIdHelper {

    /** Receives the OAID, or null when the phone gives none. */
    public interface DeviceIdCallback {
        void onOaidReceived(String oaid);
    }

    private final DeviceIdCallback callback;

    public DeviceIdHelper(DeviceIdCallback callback) {
        this.callback = callback;
    }

    public void getDeviceIds(Context context) {
        // The context is not used, and the callback always receives null.
        callback.onOaidReceived(null);
    }
}
