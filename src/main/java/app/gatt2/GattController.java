/*
 * Disconnects and closes BluetoothGatt handles by posting the work to the main handler instead of
 * acting on the caller's thread. Before closing, the handle's service cache is cleared through
 * refreshCache.
 */
package app.gatt2;

import android.bluetooth.BluetoothGatt;

import java.lang.reflect.Method;

import app.util.UiUtils;
import app.util.LogWriter;

public class GattController {

    /**
     * Closing is posted to the main handler rather than done inline. A null handle is ignored when the
     * task runs.
     */
    public static synchronized void closeGatt(BluetoothGatt gatt) {
        Runnable closeGatt = new Runnable() {
            @Override
            public void run() {
                if (gatt != null) {
                    refreshCache(gatt);
                    gatt.close();
                }
            }
        };
        // A zero delay still defers the close until the main looper runs the task, after this
        // method returns.
        UiUtils.getMainHandler().postDelayed(closeGatt, 0L);
    }

    /**
     * Uses the same deferral as closeGatt; a null handle is skipped when the task runs.
     */
    public static synchronized void disconnectGatt(BluetoothGatt gatt) {
        Runnable disconnectRunnable = new Runnable() {
            @Override
            public void run() {
                if (gatt != null) {
                    gatt.disconnect();
                }
            }
        };
        UiUtils.getMainHandler().postDelayed(disconnectRunnable, 0L);
    }

    // BluetoothGatt.refresh() is hidden, so it is called through reflection
    private static void refreshCache(BluetoothGatt gatt) {
        try {
            // getMethod throws NoSuchMethodException instead of returning null when refresh is
            // absent, which lands in the catch and is logged.
            Method localMethod = BluetoothGatt.class.getMethod("refresh");
            if ((localMethod == null) || (gatt == null)) return;
            Boolean refreshed = (Boolean) localMethod.invoke(gatt);
            LogWriter.logInfo("refreshDeviceCache, is success:  " + refreshed.booleanValue());
        } catch (Exception e) {
            LogWriter.logInfo("exception occur while refreshing device: " + e.getMessage());
            e.printStackTrace();
        }
    }
}
