/*
 * Yields either a callback-driven Channel or a BluetoothStream over a GattSession for the watch.
 * disconnect ends the connection.
 */
package connector;

import app.ble.GattSession;
import bluetooth2.BluetoothStream;
import channel.Callback;
import channel.Channel;

/**
 * Opens the GATT connections of one mode-8 watch: a command session or a raw channel.
 */
public interface Connector {
    Channel connectCallback(Callback callback);

    BluetoothStream connectSession(GattSession session);

    void disconnect();
}
