/*
 * A singleton that holds one listener. connect asks for bonding and reports the outcome to that
 * listener before returning. onDevice and onReady are never called from this class.
 */
package audio;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;

/**
 * Pairs the phone with the classic Bluetooth (audio) side of the watch, whose address the watch
 * reports, and tells the listener how the pairing request went.
 */
public class BluetoothHelper {
    private static final BluetoothHelper INSTANCE = new BluetoothHelper();

    /**
     * Only one listener is held; setListener replaces it, and null turns reporting off.
     */
    private Listener listener;

    public static BluetoothHelper getInstance() {
        return INSTANCE;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * A device that is already bonded needs no request. The listener gets status 0 when bonding
     * is under way or done, -1 when the request was refused, and the device's bond state.
     */
    @SuppressLint("MissingPermission")
    public void connect(BluetoothDevice device) {
        // createBond runs only for a device that is not yet bonded. An already bonded device gives
        // status 0 without a new request, and a false return from createBond gives status -1.
        boolean started = device.getBondState() == BluetoothDevice.BOND_BONDED || device.createBond();
        // Copied to a local so that a setListener(null) between the check and the call cannot
        // cause a call on null.
        Listener current = listener;
        if (current != null) {
            current.onStatus(device, started ? 0 : -1, device.getBondState());
        }
    }

    /**
     * Events of the audio pairing.
     */
    public interface Listener {
        void onDevice(BluetoothDevice device, int rssi);

        void onReady();

        void onStatus(BluetoothDevice device, int status, int state);
    }
}
