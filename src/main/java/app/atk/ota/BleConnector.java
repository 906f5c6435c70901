/*
 * Reconnects the app to a stored watch over BLE and keeps retrying through timers on one shared
 * Handler. connect() is the entry point: it restores the logged-in user and returns early when
 * there is no user, when the manager reports state 1 or 2, when a DFU flag is set outside watch
 * modes 9 and 10, or when Bluetooth is off (then it re-polls every 10 s). With a stored MAC it
 * either connects directly and arms a 15 s timeout, or scans by address and connects on the first
 * hit through onConnected. Scan paths re-arm BindRetryTask every 60 s, and cancelAll stops the
 * scan and removes the pending tasks.
 */
package app.atk.ota;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.cylalia.lib_core.MyApp;
import com.cylalia.lib_core.http.bean.ServerUserInfo;

import app.ble.listener.ConnectionCallback;
import app.device.WatchBleManager;
import app.protocol.ble.ConnectInfo;
import app.util.LogWriter;
import app.util.PrefsUtil;

public class BleConnector {
    private static final String TAG = "e";
    private static volatile BleConnector instance;
    /**
     * Run by connect() on Android 12 and later when BLUETOOTH_CONNECT is not granted; when null,
     * that path does nothing and posts no timeout.
     */
    public Runnable permissionFallback;
    private BindRetryTask channel;
    private Context context;
    private BluetoothAdapter adapter;
    /**
     * Set whenever a BindRetryTask is posted; cancelAll only stops the scan and removes that task
     * while this is true.
     */
    private boolean connected;
    private String address;
    private ConnectTimeoutTask connectTimeoutTask;
    private ConnectingTimeoutTask connectingTimeoutTask;
    private ReconnectTask reconnectTask;
    /**
     * Either DFU flag blocks connect() unless the watch mode is 9 or 10; isDfuMode reports true if
     * either is set.
     */
    private boolean dfuMode;
    private boolean dialDfuMode;
    private Handler handler;

    /**
     * The no-argument Handler binds to the Looper of the thread that first calls getInstance, so
     * every timeout and retry task runs on that thread.
     */
    private BleConnector() {
        context = MyApp.getInstance();
        adapter = BluetoothAdapter.getDefaultAdapter();
        channel = new BindRetryTask();
        connectTimeoutTask = new ConnectTimeoutTask();
        connectingTimeoutTask = new ConnectingTimeoutTask();
        reconnectTask = new ReconnectTask();
        handler = new Handler();
    }

    /**
     * Double-checked locking on the volatile field, so the constructor runs at most once.
     */
    public static BleConnector getInstance() {
        if (instance == null) {
            synchronized (BleConnector.class) {
                if (instance == null) {
                    instance = new BleConnector();
                }
            }
        }
        return instance;
    }

    /**
     * Reached from the scan callbacks. cancelAll runs first so that the 60 s scan retry and any
     * earlier timeout cannot fire after a device has been found. The saved name lets the next
     * connect() connect directly instead of scanning. The 15 s timeout disconnects and calls
     * connect() again unless cancelConnectTimeout removes it first.
     */
    private void onConnected(ConnectInfo connectInfo) {
        cancelAll();
        String deviceName = connectInfo.getName();
        if (!TextUtils.isEmpty(deviceName)) {
            PrefsUtil.putPref(context, "deviceName", deviceName);
        }
        WatchBleManager.getInstance().connectDevice(connectInfo.getDevice());
        handler.postDelayed(connectTimeoutTask, 15000);
    }

    /**
     * Fallback used by connect() when the device or its saved name is missing. The 60 s retry is
     * posted even when the address is empty, in which case no scan was started.
     */
    private void connectBoundDevice() {
        if (!TextUtils.isEmpty(address)) {
            WatchBleManager.getInstance().stopScan();
            WatchBleManager.getInstance().startScanByName(new ConnectionCallback() {
                @Override
                public void onDeviceFound(ConnectInfo connectInfo) {
                    onConnected(connectInfo);
                }

                @Override
                public void onTargetFound(ConnectInfo connectInfo) {
                }

                @Override
                public void onScanStopped() {
                }

                @Override
                public void onScanFailed() {
                }
            }, address);
        }
        if (channel != null) {
            handler.postDelayed(channel, 60 * 1000L);
            connected = true;
        }
    }

    /**
     * removeCallbacks is a no-op for tasks that are not pending, so calling this repeatedly is
     * harmless.
     */
    public void cancelAll() {
        if (connected) {
            WatchBleManager.getInstance().stopScan();
            if (channel != null) {
                handler.removeCallbacks(channel);
            }
            connected = false;
        }
        if (connectingTimeoutTask != null) {
            handler.removeCallbacks(connectingTimeoutTask);
        }
        if (connectTimeoutTask != null) {
            handler.removeCallbacks(connectTimeoutTask);
        }
    }

    public void cancelConnectTimeout() {
        if (connectTimeoutTask != null) {
            handler.removeCallbacks(connectTimeoutTask);
        }
    }

    public void cancelConnectingTimeout() {
        if (connectingTimeoutTask != null) {
            handler.removeCallbacks(connectingTimeoutTask);
        }
    }

    public BluetoothAdapter getAdapter() {
        return adapter;
    }

    public boolean isDfuMode() {
        return dfuMode || dialDfuMode;
    }

    /**
     * Drops every pending task, including ReconnectTask and BindRetryTask, but leaves the
     * connected flag unchanged.
     */
    public void clearHandler() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void setDfuMode(boolean dfuMode) {
        this.dfuMode = dfuMode;
    }

    public void setDialDfuMode(boolean dialDfuMode) {
        this.dialDfuMode = dialDfuMode;
    }

    public void connect() {
        // The user is re-read from preferences on every call; when the stored JSON is empty, a
        // user already in AppSession is kept.
        String json = (String) PrefsUtil.getPref(context, PrefsUtil.USER_INFO_KEY, "");
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            ServerUserInfo userInfo = gson.fromJson(json, ServerUserInfo.class);
            AppSession.getInstance().setUserInfo(userInfo);
        }
        if (AppSession.getInstance().getUserInfo() == null) {
            LogWriter.logTaggedSource(TAG, "it is not login");
            return;
        }
        // States 1 and 2 are the ones this code logs as connecting and connected; in either, no
        // new attempt is started.
        if (WatchBleManager.getInstance().getConnectState() == 1) {
            LogWriter.logTaggedSource(TAG, "the ble device is connecting");
            return;
        }
        if (WatchBleManager.getInstance().getConnectState() == 2) {
            LogWriter.logTaggedSource(TAG, "the ble device is connected");
            return;
        }
        if (dfuMode && (9 != WatchBleManager.getInstance().getWatchMode() && 10 != WatchBleManager.getInstance().getWatchMode())) {
            LogWriter.logTaggedSource(TAG, "the ble device is dfu");
            return;
        }
        if (dialDfuMode && (9 != WatchBleManager.getInstance().getWatchMode() && 10 != WatchBleManager.getInstance().getWatchMode())) {
            LogWriter.logTaggedSource(TAG, "the ble device is dial dfu");
            return;
        }
        // While Bluetooth is off, ReconnectTask calls connect() again after 10 s, so this polls
        // until the adapter is enabled. Once it is enabled, any pending poll is removed so that it
        // cannot start a duplicate attempt.
        if (!adapter.isEnabled()) {
            LogWriter.logTaggedSource(TAG, "the bluetooth is not enable");
            handler.postDelayed(reconnectTask, 10 * 1000L);
            return;
        } else {
            handler.removeCallbacks(reconnectTask);
        }
        // The address field is overwritten from the session on every call, so the scan fallback
        // and BindRetryTask use this value.
        address = AppSession.getInstance().getStoredMac();
        if (TextUtils.isEmpty(address)) {
            LogWriter.logTaggedSource(TAG, "the bluetooth mac is empty");
            return;
        }
        BluetoothDevice device = adapter.getRemoteDevice(address);
        if (device == null) {
            LogWriter.logTaggedSource(TAG, "the device is null");
            connectBoundDevice();
            return;
        }
        // An empty saved name sends the flow to the scan by address; a name saved earlier by
        // onConnected allows a direct connect with the 15 s timeout.
        String deviceName = (String) PrefsUtil.getPref(context, "deviceName", "");
        // From API 31, connecting needs the runtime BLUETOOTH_CONNECT permission; without it, only
        // permissionFallback runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(MyApp.getInstance(), Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                if (TextUtils.isEmpty(deviceName)) {
                    LogWriter.logTaggedSource(TAG, "the device name is null");
                    connectBoundDevice();
                } else {
                    WatchBleManager.getInstance().connectDevice(device);
                    handler.postDelayed(connectTimeoutTask, 15000);
                }
            } else {
                if (permissionFallback != null) {
                    permissionFallback.run();
                }
            }
        } else {
            if (TextUtils.isEmpty(deviceName)) {
                LogWriter.logTaggedSource(TAG, "the device name is null");
                connectBoundDevice();
            } else {
                WatchBleManager.getInstance().connectDevice(device);
                handler.postDelayed(connectTimeoutTask, 15000);
            }
        }
    }

    /**
     * Stores the address and starts the same scan-and-retry cycle as connectBoundDevice for it.
     */
    public void setAddress(String address) {
        this.address = address;
        if (!TextUtils.isEmpty(address)) {
            WatchBleManager.getInstance().stopScan();
            WatchBleManager.getInstance().startScanByName(new ConnectionCallback() {
                @Override
                public void onDeviceFound(ConnectInfo connectInfo) {
                    onConnected(connectInfo);
                }

                @Override
                public void onTargetFound(ConnectInfo connectInfo) {
                }

                @Override
                public void onScanStopped() {
                }

                @Override
                public void onScanFailed() {
                }
            }, address);
        }
        if (channel != null) {
            handler.postDelayed(channel, 60 * 1000L);
            connected = true;
        }
    }

    /**
     * Each call posts one more run; a single removeCallbacks in cancelConnectTimeout or cancelAll
     * removes all of them.
     */
    public void startConnectTimeout() {
        handler.postDelayed(connectTimeoutTask, 15000);
    }

    /**
     * Both timeout tasks force a disconnect and restart connect(), which proceeds only once the
     * manager no longer reports state 1 or 2.
     */
    private class ConnectingTimeoutTask implements Runnable {
        @Override
        public void run() {
            LogWriter.logTagged(this.getClass().getSimpleName(), "connecting time out");
            WatchBleManager.getInstance().disconnectDevice();
            connect();
        }
    }

    private class ConnectTimeoutTask implements Runnable {
        @Override
        public void run() {
            LogWriter.logTagged(this.getClass().getSimpleName(), "connect time out");
            WatchBleManager.getInstance().disconnectDevice();
            connect();
        }
    }

    /**
     * Re-reads "bind_device" on every run. When it is false, the scan is stopped and the task is
     * not re-posted, which ends the 60 s cycle.
     */
    private class BindRetryTask implements Runnable {
        @Override
        public void run() {
            boolean autoConnect = (boolean) PrefsUtil.getPref(context, "bind_device", false);
            WatchBleManager.getInstance().stopScan();
            if (autoConnect) {
                WatchBleManager.getInstance().startScanByName(new ConnectionCallback() {
                    @Override
                    public void onDeviceFound(ConnectInfo connectInfo) {
                        onConnected(connectInfo);
                        // Removes the re-posted retry even when cancelAll skipped it because
                        // connected was false.
                        handler.removeCallbacks(channel);
                    }

                    @Override
                    public void onTargetFound(ConnectInfo connectInfo) {
                    }

                    @Override
                    public void onScanStopped() {
                    }

                    @Override
                    public void onScanFailed() {
                    }
                }, address);
            }
            // Re-posts itself every 60 s for as long as binding stays enabled.
            if (autoConnect) {
                handler.postDelayed(this, 60 * 1000L);
                connected = true;
            }
        }
    }

    /**
     * Posted only from the Bluetooth-disabled branch of connect().
     */
    private class ReconnectTask implements Runnable {
        @Override
        public void run() {
            connect();
        }
    }
}
