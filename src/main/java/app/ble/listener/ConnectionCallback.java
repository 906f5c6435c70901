/*
 * Receives scan results and scan state. Only the two found methods must be implemented; scan
 * failure and replacement of a running scan are optional through default methods.
 */
package app.ble.listener;

import app.protocol.ble.ConnectInfo;

/**
 * Scan results from WatchBleManager.startScan and startScanByName. onDeviceFound gets every
 * classified result; onTargetFound gets a result whose address equals the one given to
 * startScanByName when no classification rule claimed it.
 */
public interface ConnectionCallback {
    void onDeviceFound(ConnectInfo connectInfo);

    void onTargetFound(ConnectInfo connectInfo);

    /**
     * The scanner reported an error.
     */
    default void onScanFailed() {
    }

    /**
     * A scan that was still running has been replaced by a new one.
     */
    default void onScanStopped() {
    }
}
