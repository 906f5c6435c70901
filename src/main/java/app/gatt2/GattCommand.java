/*
 * Base for the GATT command classes, giving subclasses the current GattTable from the GattTables
 * singleton and a shared way to disconnect the connected GATT through GattController.
 */
package app.gatt2;

import android.bluetooth.BluetoothGatt;

import connection.ConnectionManager;
import profile.GattTable;
import profile.GattTables;

public abstract class GattCommand {

    protected GattTable getCharacteristics() {
        GattTables tables = GattTables.get();
        return tables.getTable();
    }

    public static void disconnectConnected() {
        BluetoothGatt gatt = ConnectionManager.getInstance().getGatt();
        GattController.disconnectGatt(gatt);
    }
}
