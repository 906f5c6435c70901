/*
 * Keeps one process-wide connection to an MQTT-based IoT service and passes its events to a single
 * IotListener. Callers must run init once before connect has any effect: init creates the SDK
 * object, registers the callback and reports onInitSuccess or onInitFailure. Calling connect
 * without init only posts an EventBus message carrying the credentials. Connection results arrive
 * later through the callback, which keeps the connected flag, the topic and the ThingCommunicate
 * that uploadBusCode needs; Bluetooth state changes go to the SDK, and a Bluetooth disconnect also
 * closes the IoT link.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.fd.Aliiot.AliFdIotObject;
import com.fd.Aliiot.IAliFdIotCallback;
import com.fd.Aliiot.core.business.ThingCommunicate;
import com.fd.Aliiot.core.common.contracts.BluetoothState;
import com.fd.Aliiot.core.entity.WearCommonEvent;
import com.cylalia.lib_core.MyApp;

import app.atk.ota.EventMessage;

import java.nio.charset.StandardCharsets;

/**
 * iot通信
 */
public class IotClient {
    private static final String tag = "b";
    @SuppressLint("StaticFieldLeak")
    private static volatile IotClient instance;
    /**
     * Holds the application object, since getInstance passes MyApp.getInstance().
     */
    private final Context context;
    private AliFdIotObject iotObject;
    /**
     * Set only by the SDK callbacks: true after onIotConnected, false after a connect failure or a
     * disconnect.
     */
    private boolean connected;
    private boolean initialized;
    private IotListener listener;
    private String topic;
    private ThingCommunicate communicate;
    /**
     * Taken from each acknowledgement in onMessageArrived; while it is true, bus-code messages are
     * dropped instead of passed on.
     */
    private boolean ignoreMessages;

    private IotClient(Context context) {
        this.context = context;
    }

    public static IotClient getInstance() {
        if (instance == null) {
            synchronized (IotClient.class) {
                if (instance == null) {
                    instance = new IotClient(MyApp.getInstance());
                }
            }
        }
        return instance;
    }

    //连接iot
    public void connect(IotCredentials credentials) {
        String pk = credentials.getProductKey();
        String dn = credentials.getDeviceName();
        String authCode = credentials.getAuthCode();
        String timestamp = credentials.getTimestamp();
        // The auth code is masked in the log; the other credential fields are written in full.
        LogWriter.logTagged(tag, "pk = " + pk + ", dn = " + dn + ", authCode = ***, timestamp = " + timestamp);

        if (connected) {
            //已经连接状态就不要重复连接
            return;
        }

        if (!initialized) {
            // Without init, the request is handed off as an EventBus event carrying the
            // credentials, and nothing connects in this call.
            org.greenrobot.eventbus.EventBus.getDefault()
                    .post(new EventMessage("receive_atk_iot_init", credentials));
            return;
        }

        try {
            // The MQTT host is the product key placed before a fixed domain, over tcp.
            String host = "tcp://" + pk + ".iot-as-mqtt.cn-shanghai.aliyuncs.com";
            LogWriter.logTagged(tag, "host = " + host);

            iotObject.isAutoReconnect = false;//关闭自动重连
            iotObject.setHost(host);
            iotObject.setDeviceInfo(pk, dn);
            iotObject.setAuthCode(timestamp, authCode);
            // Returns before the link is up; success or failure arrives later through the
            // callbacks registered in init.
            iotObject.connect();
        } catch (Exception e) {
            LogWriter.logTagged(tag, "connect iot failure...");

            //连接失败
            if (listener != null) {
                // Only exceptions thrown while setting up or starting the connection reach this
                // branch.
                listener.onConnectFailure();
            }
        }
    }

    public void init(final IotListener callback) {
        // A second call is ignored, including its new callback; after a failed init, a later call
        // tries again.
        if (initialized) {
            return;
        }

        listener = callback;
        iotObject = AliFdIotObject.getInstance();
        // Fixed host, product key and device values go in before init; connect later sets the
        // host, device info and auth code from the credentials.
        iotObject.setHost("host");
        iotObject.setProductKey("pk");
        iotObject.setDevice("dn", "ds");
        //iot的回调接口
        initialized = iotObject.init(context, new IAliFdIotCallback() {
            @Override
            public void onBusCodeMessageArrived(String msgid, String payload, int extFlag) {
                LogWriter.logTagged(tag, "onBusCodeMessageArrived = " + extFlag);
                LogWriter.logTagged(tag, "onBusCodeMessageArrived = " + msgid);
                LogWriter.logTagged(tag, "onBusCodeMessageArrived = " + payload);
                LogWriter.logTagged(tag, "onBusCodeMessageArrived = " + topic);
                if (ignoreMessages) {
                    return;
                }
                // Only the message id is passed on, UTF-8 encoded with a trailing zero byte: "abc"
                // becomes 61 62 63 00. The payload is logged but not forwarded.
                listener.onBusCodeReceived((msgid + "\0").getBytes(StandardCharsets.UTF_8));
            }

            @Override
            public void onIotConnectFailure(Throwable throwable) {
                LogWriter.logTaggedSimple(tag, "iot已断开");
                connected = false;
                if (listener != null) {
                    // listener and callback are the same object, stored at the start of init.
                    callback.onConnectFailure();
                }
            }

            @Override
            public void onIotConnected() {
                LogWriter.logTaggedSimple(tag, "iot已连接");
                connected = true;
                // Made anew on each connection; uploadBusCode sends through it.
                communicate = new ThingCommunicate(iotObject);
                topic = iotObject.getThingTopicSegment();
                if (listener != null) {
                    callback.onConnected();
                }
            }

            @Override
            public void onIotDisconnected(Throwable throwable) {
                LogWriter.logTaggedSimple(tag, "iot已断开");
                connected = false;
                if (listener != null) {
                    callback.onConnectFailure();
                }
            }

            @Override
            public void onIotMessageArrived(String msgid, String payload, int extFlag) {
                LogWriter.logTagged(tag, "onIotMessageArrived = " + msgid);
                LogWriter.logTagged(tag, "onIotMessageArrived = " + payload);
                LogWriter.logTagged(tag, "onIotMessageArrived = " + topic);
                // Same encoding as bus codes, but never held back by ignoreMessages.
                listener.onMessage((msgid + "\0").getBytes(StandardCharsets.UTF_8));
            }

            @Override
            public void onMessageArrived(String msgid, qe.m_2 ackMsg) {
                LogWriter.logTagged(tag, "onMessageArrived = " + ackMsg.b());
                LogWriter.logTagged(tag, "onMessageArrived = " + ackMsg.e());
                // Decides whether later bus-code messages are ignored, until the next
                // acknowledgement changes it.
                ignoreMessages = ackMsg.e();
            }
        });

        // The init result is reported only when a callback was given.
        if (listener != null) {
            if (initialized) {
                callback.onInitSuccess();
            } else {
                callback.onInitFailure();
            }
        }
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * 是否初始化完成
     */
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * 通知蓝牙已连接
     */
    public void notifyBluetoothConnected() {
        if (iotObject != null) {
            iotObject.cbBluetoothStateChanged(BluetoothState.STATE_CONNECTED, "");
        }
    }

    /**
     * 通知蓝牙连接中
     */
    public void notifyBluetoothConnecting() {
        if (iotObject != null) {
            iotObject.cbBluetoothStateChanged(BluetoothState.STATE_CONNECTING, "");
        }
    }

    /**
     * 通知蓝牙断开
     */
    public void notifyBluetoothDisconnected() {
        if (iotObject != null) {
            iotObject.cbBluetoothStateChanged(BluetoothState.STATE_DISCONNECTED, "");

            try {
                // Disconnects only while connected; the flag itself is cleared later by
                // onIotDisconnected.
                if (connected) {
                    iotObject.disconnect();
                }
            } catch (Exception ex) {
                LogWriter.logTaggedSource(tag, "unSub or disconnect error");
            }
        }
    }

    /**
     * 上报码
     */
    public void uploadBusCode(byte[] uploadArray) {
        // new String turns the bytes into text with the platform default charset, here and for the
        // event content.
        LogWriter.logTagged(tag, "upload bus code raw = " + new String(uploadArray));
        try {
            if (iotObject != null) {
                WearCommonEvent event = new WearCommonEvent();
                event.setEventIdentifier("AlipayRideyard");
                event.setEventContent(new String(uploadArray));
                event.setTrackId("");

                // communicate exists only after onIotConnected; any exception, including one
                // raised before that, is swallowed and the upload is dropped.
                communicate.wearCommonEventUpload(event);
            }
        } catch (Exception ignored) {
        }
    }

    public interface IotListener {
        //初始化成功
        void onInitSuccess();

        //连接失败
        void onConnectFailure();

        //初始化失败
        void onInitFailure();

        //连接成功
        void onConnected();

        //收到iot上报码
        void onBusCodeReceived(byte[] msg);

        //收到iot消息
        void onMessage(byte[] msg);
    }

    /**
     * Holds the four values that connect reads.
     */
    public static class IotCredentials {
        private String productKey;
        private String deviceName;
        private String authCode;
        private String timestamp;
        /**
         * true only through the four-argument constructor; the no-argument one leaves every field
         * null.
         */
        private boolean valid;

        public IotCredentials() {
            this.valid = false;
        }

        public IotCredentials(String productKey, String deviceName, String authCode, String timestamp) {
            this.productKey = productKey;
            this.deviceName = deviceName;
            this.authCode = authCode;
            this.timestamp = timestamp;
            this.valid = true;
        }

        public String getAuthCode() {
            return authCode;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getProductKey() {
            return productKey;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public boolean isValid() {
            return valid;
        }
    }
}
