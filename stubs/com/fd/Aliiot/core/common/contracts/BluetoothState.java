// Stand-in for the unserved Aliyun IoT (com.fd.Aliiot) SDK: the Bluetooth states a device reports.
package com.fd.Aliiot.core.common.contracts;

/**
 * Bluetooth link states of the wearable, as reported to the IoT object.
 */
public final class BluetoothState {
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;

    private BluetoothState() {
    }
}
