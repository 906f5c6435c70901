package watch;

import android.bluetooth.BluetoothDevice;

/**
 * Stand-in for the watch as the phone finds it: a stand-in watch of any link mode that starts
 * advertising and tells whether the phone holds its link.
 */
public interface Watch {
    /** Starts advertising; returns the watch as the phone's Bluetooth sees it. */
    BluetoothDevice advertise();

    boolean isConnected();

    /** Whether the phone has asked the watch for its history, as the sync after binding does. */
    boolean synced();
}
