/*
 * A process-wide holder for the link's two GATT handles and the watch's frame version, guarded by
 * the instance lock. Because attachGatt resets the version to 0, the version must be set again
 * after every new session. Until then 0 is read, and since 0 is not 20, the long frame header is
 * chosen.
 */
package connection;

import android.bluetooth.BluetoothGatt;

/**
 * Holds the GATT connection of the mode-8 link: the session connection that commands go through,
 * the raw channel connection, and the frame protocol version of the watch.
 */
public class ConnectionManager {
    private static final ConnectionManager INSTANCE = new ConnectionManager();

    private BluetoothGatt gatt;
    /**
     * Kept apart from gatt. Attaching it does not touch the session handle or the version.
     */
    private BluetoothGatt channelGatt;
    private int version;

    public static ConnectionManager getInstance() {
        return INSTANCE;
    }

    public synchronized BluetoothGatt getGatt() {
        return gatt;
    }

    /**
     * A new session connection starts with the version unknown (0).
     */
    public synchronized void attachGatt(BluetoothGatt gatt) {
        this.gatt = gatt;
        this.version = 0;
    }

    public synchronized void attachChannelGatt(BluetoothGatt gatt) {
        this.channelGatt = gatt;
    }

    /**
     * The frame protocol version: 20 selects the short frame header, anything else the long one.
     */
    public synchronized int getVersion() {
        return version;
    }

    public synchronized void setVersion(int version) {
        this.version = version;
    }
}
