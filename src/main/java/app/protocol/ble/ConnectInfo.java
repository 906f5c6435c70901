/*
 * Holds one scan result. The device, rssi, watch mode and name are fixed when it is built, while
 * the sub type stays 0 until setMode sets it.
 */
package app.protocol.ble;

import android.bluetooth.BluetoothDevice;

/**
 * One scanned watch as WatchBleManager classifies it: the device, its signal strength, the watch
 * mode that picks the transport, the advertised name, and the sub type that some markers add.
 */
public class ConnectInfo {
    private final BluetoothDevice device;
    private final int rssi;
    private final int watchMode;
    private final String name;
    private int watchSubType;

    /**
     * The sub type is not a constructor argument, so code that learns it from a marker sets it
     * afterwards through setMode.
     */
    public ConnectInfo(BluetoothDevice device, int rssi, int watchMode, String name) {
        this.device = device;
        this.rssi = rssi;
        this.watchMode = watchMode;
        this.name = name;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public int getRssi() {
        return rssi;
    }

    public int getWatchMode() {
        return watchMode;
    }

    public String getName() {
        return name;
    }

    public int getWatchSubType() {
        return watchSubType;
    }

    /**
     * Sets the sub type, which the scan callers read back with getWatchSubType.
     */
    public void setMode(int watchSubType) {
        // Despite its name, this writes only the sub type; watchMode is final and never changes.
        this.watchSubType = watchSubType;
    }
}
