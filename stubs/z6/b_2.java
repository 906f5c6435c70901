// Stand-in for a type of the unserved MediaTek wearable SDK, under the shortened name its callers
// use: the listener of the wearable manager (com.mediatek.wearable.r_2).
package z6;

import android.bluetooth.BluetoothDevice;

/**
 * Told when the remote device changes (a), when a device is found (b), when the link state goes
 * from one state to another (c) and when the working mode switches (d).
 */
public interface b_2 {
    void a(BluetoothDevice device);

    void b(BluetoothDevice device);

    void c(int oldState, int newState);

    void d(int mode);
}
