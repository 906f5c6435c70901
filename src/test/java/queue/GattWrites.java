/*
 * Sets up a shadow GATT holding one writable characteristic, hands it to the app's GATT table and
 * to ConnectionManager, and starts CommandQueue on it. Each write the queue makes reaches the
 * callback, which records a copy and calls finish so the queue moves on. detach undoes attach in
 * reverse order and must run after each test that attached, since the queue, table and connection
 * are shared singletons.
 */
package queue;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.List;
import java.util.UUID;

import connection.ConnectionManager;
import profile.GattTable;
import profile.GattTables;

/**
 * The mode-8 link for a test: a GATT with the watch's write characteristic (0xfff2 in service
 * 0xfff0) behind the app's command queue; every write is kept, and the queue goes on as it ends.
 */
public final class GattWrites {
    /**
     * Only static helpers.
     */
    private GattWrites() {
    }

    /** Gives the app the GATT (its tables and connection) and starts the queue. */
    public static void attach(List<byte[]> written) {
        BluetoothGatt gatt = ShadowBluetoothGatt.newInstance(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        // Registered before discoverServices below, so that discovery finds the service.
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                // A copy, so that later values set on the characteristic don't change what was
                // kept.
                written.add(characteristic.getValue().clone());
                // Ends the current command so the queue sends its next one.
                CommandQueue.get().finish();
            }
        });
        gatt.discoverServices();
        // The table is built after discovery so that it sees the service.
        GattTables.get().setTable(new GattTable(gatt));
        ConnectionManager.getInstance().attachGatt(gatt);
        // Started last, once the GATT it writes to is in place.
        CommandQueue.get().start();
    }

    /** Empties the queue and takes the GATT back. */
    public static void detach() {
        // Cleared first so that no queued command is sent after the GATT is gone.
        CommandQueue.get().clear();
        GattTables.get().setTable(null);
        ConnectionManager.getInstance().attachGatt(null);
    }
}
