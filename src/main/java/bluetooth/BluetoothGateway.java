/*
 * Keeps one shared gateway that turns a device address into a BleDevice connection. The first
 * getInstance call initializes ConnectorProvider and builds a DeviceFinder and a BluetoothHolder
 * around the same adapter. Later calls return that instance and ignore their context.
 */
package bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.ble.BleDevice;
import bluetooth2.BluetoothConnection;
import bluetooth3.BluetoothHolder;
import finder.DeviceFinder;
import provider.ConnectorProvider;

public class BluetoothGateway {

    private static BluetoothGateway instance;

    private DeviceFinder deviceFinder;
    private BluetoothHolder deviceSession;
    private BluetoothManager bluetoothManager;

    private BluetoothGateway(Context context) {
        ConnectorProvider.init(context);
        bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = bluetoothManager.getAdapter();
        deviceFinder = new DeviceFinder(adapter);
        deviceSession = new BluetoothHolder(adapter);
    }

    public static BluetoothGateway getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (BluetoothGateway.class) {
                if (instance == null) {
                    // Checked only on first creation; once the instance exists, a null context is
                    // not rejected.
                    if (context == null) throw new IllegalArgumentException("the provided context must not be null!");
                    // The application context is passed, so the shared instance does not hold on
                    // to the caller's own context.
                    instance = new BluetoothGateway(context.getApplicationContext());
                }
            }
        }
        return instance;
    }


    public BluetoothConnection connectDevice(String deviceAddress) {
        // Null or empty addresses, and addresses the finder cannot resolve, return null; every
        // success builds a new BleDevice.
        if (TextUtils.isEmpty(deviceAddress)) return null;
        BluetoothDevice device = deviceFinder.findDevice(deviceAddress);
        if (device == null) return null;
        return new BleDevice(ConnectorProvider.get(), device, bluetoothManager);
    }


    public boolean isEnabled() {
        return deviceFinder.isEnabled();
    }

}
