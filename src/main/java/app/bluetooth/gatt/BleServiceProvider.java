/*
 * Lets one host run several phone-side GATT services: each supplies its services and its event
 * callback, and receives the opened server to answer requests.
 */
package app.bluetooth.gatt;

import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;

import java.util.List;

/**
 * A service that the phone publishes on its GATT server: the host adds the services it creates,
 * routes server events to its callback, and hands it the opened server for responses.
 */
public interface BleServiceProvider {
    void setGattServer(BluetoothGattServer gattServer);

    /**
     * A raw List: the element type is not stated, so callers cast each entry.
     */
    List createServices();

    BluetoothGattServerCallback getCallback();
}
