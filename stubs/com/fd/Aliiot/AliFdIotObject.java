// Stand-in for the unserved Aliyun IoT (com.fd.Aliiot) SDK: the device's link to the IoT cloud.
// The cloud broker cannot be reached here, so every connect attempt reports a failure through the
// callback and nothing is published.
package com.fd.Aliiot;

import android.content.Context;

import java.io.IOException;

/**
 * The IoT object of one device: broker host, product key, device name and credentials, the
 * callback, and the Bluetooth state of the wearable it serves.
 */
public class AliFdIotObject {
    private static volatile AliFdIotObject instance;

    public boolean isAutoReconnect = true;

    private String host;
    private String productKey;
    private String deviceName;
    private String deviceSecret;
    private String authTimestamp;
    private String authCode;
    private IAliFdIotCallback callback;
    private boolean connected;
    private int bluetoothState;

    public static AliFdIotObject getInstance() {
        if (instance == null) {
            synchronized (AliFdIotObject.class) {
                if (instance == null) {
                    instance = new AliFdIotObject();
                }
            }
        }
        return instance;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public void setDevice(String deviceName, String deviceSecret) {
        this.deviceName = deviceName;
        this.deviceSecret = deviceSecret;
    }

    public void setDeviceInfo(String productKey, String deviceName) {
        this.productKey = productKey;
        this.deviceName = deviceName;
    }

    public void setAuthCode(String timestamp, String authCode) {
        this.authTimestamp = timestamp;
        this.authCode = authCode;
    }

    /**
     * Keeps the callback; the object is ready once it has one.
     */
    public boolean init(Context context, IAliFdIotCallback callback) {
        this.callback = callback;
        return callback != null;
    }

    /**
     * Needs host, device and credentials; the broker is then not reachable, so the callback gets a
     * connect failure.
     */
    public void connect() throws IOException {
        if (host == null || productKey == null || deviceName == null || authCode == null) {
            throw new IOException("IoT credentials are incomplete");
        }
        connected = false;
        if (callback != null) {
            callback.onIotConnectFailure(new IOException("IoT broker " + host + " is not reachable"));
        }
    }

    public void disconnect() {
        boolean wasConnected = connected;
        connected = false;
        if (wasConnected && callback != null) {
            callback.onIotDisconnected(null);
        }
    }

    /**
     * The topic prefix of this device's thing model, /sys/{productKey}/{deviceName}/thing.
     */
    public String getThingTopicSegment() {
        return "/sys/" + productKey + "/" + deviceName + "/thing";
    }

    public void cbBluetoothStateChanged(int state, String detail) {
        this.bluetoothState = state;
    }

    public void publishMessageInByte(String topic, byte[] payload) {
        if (!connected) {
            throw new IllegalStateException("IoT link is not connected, cannot publish to " + topic);
        }
    }
}
