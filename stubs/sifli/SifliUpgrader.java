// Stand-in for the unserved Sifli OTA library: upgrades a Sifli-platform watch. It connects to the
// watch through Android's Bluetooth classes and reports it ready; the library then fetches the
// watch's firmware package from the vendor's update service, which cannot be reached here, so the
// upgrade ends with an error and the link is closed.
package sifli;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import app.listener.ScanListener;

/**
 * One upgrade: setListener, then connect with the watch's address.
 */
@SuppressLint("MissingPermission")
public class SifliUpgrader {
    public static final int ERROR_BLUETOOTH = 1;
    public static final int ERROR_CONNECT = 2;
    public static final int ERROR_PACKAGE = 3;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ScanListener listener;

    public void setListener(ScanListener listener) {
        this.listener = listener;
    }

    /**
     * Opens the link to the watch; the listener hears onFinish when it is ready, then the error of
     * the missing firmware package.
     */
    public void connect(String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled() || !BluetoothAdapter.checkBluetoothAddress(address)) {
            post(() -> listener.onError(ERROR_BLUETOOTH, "Bluetooth off or bad address: " + address));
            return;
        }
        adapter.getRemoteDevice(address).connectGatt(null, false, new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    post(() -> listener.onFinish());
                    post(() -> listener.onError(ERROR_PACKAGE, "Sifli update service not reachable"));
                    gatt.disconnect();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    gatt.close();
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        post(() -> listener.onError(ERROR_CONNECT, "connection failed, status " + status));
                    }
                }
            }
        });
    }

    private void post(Runnable call) {
        mainHandler.post(() -> {
            if (listener != null) {
                call.run();
            }
        });
    }
}
