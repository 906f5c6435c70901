// Stand-in for the unserved Realtek (com.realsil) SDK: the DFU adapter that updates a device over
// Bluetooth LE. It connects through Android's Bluetooth classes, reads the target (and its battery,
// from the standard Battery Service, when the config asks for the check), then reads the image file
// and writes it in chunks to the target's write-without-response characteristic, reporting progress
// through the app's callback on the main thread.
package com.realsil.sdk.dfu.utils;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothStatusCodes;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.realsil.sdk.dfu.model.Throughput;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * One adapter per app: initialize, connectDevice, startOtaProcedure, abort and close.
 */
@SuppressLint("MissingPermission")
public final class GattDfuAdapter extends DfuAdapter {
    private static final UUID BATTERY_SERVICE = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
    private static final UUID BATTERY_LEVEL = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");
    private static final int CHUNK_SIZE = 20;

    private static GattDfuAdapter instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DfuHelperCallback callback;
    private boolean initialized;
    private ConnectParams connectParams;
    private int connectAttempts;
    private BluetoothGatt gatt;
    private OtaDeviceInfo otaDeviceInfo;
    private BluetoothGattCharacteristic imageCharacteristic;
    private BluetoothGattCharacteristic batteryCharacteristic;
    private DfuConfig pendingConfig;
    private volatile boolean aborted;
    private volatile boolean transferring;

    private GattDfuAdapter(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized GattDfuAdapter getInstance(Context context) {
        if (instance == null) {
            instance = new GattDfuAdapter(context);
        }
        return instance;
    }

    /**
     * Keeps the callback and reports the initialised state.
     */
    public void initialize(DfuHelperCallback callback) {
        this.callback = callback;
        this.initialized = true;
        postState(STATE_INIT_OK);
    }

    public boolean isInitalized() {
        return initialized;
    }

    public OtaDeviceInfo getOtaDeviceInfo() {
        return otaDeviceInfo;
    }

    /**
     * Opens a GATT connection to the address; a failed attempt is retried as often as the params
     * allow before the connect-failed state is reported.
     */
    public void connectDevice(ConnectParams params) {
        this.connectParams = params;
        this.connectAttempts = 0;
        openGatt();
    }

    private void openGatt() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled() || connectParams == null
                || !BluetoothAdapter.checkBluetoothAddress(connectParams.getAddress())) {
            postState(STATE_CONNECT_FAILED);
            return;
        }
        connectAttempts++;
        BluetoothDevice device = adapter.getRemoteDevice(connectParams.getAddress());
        gatt = device.connectGatt(context, false, gattCallback);
    }

    /**
     * Starts a transfer with the config once the target is prepared.
     */
    public boolean startOtaProcedure(DfuConfig config) {
        return startOtaProcedure(config, otaDeviceInfo, true);
    }

    /**
     * Needs a prepared target and a config with a file path; answers whether the transfer started.
     */
    public boolean startOtaProcedure(DfuConfig config, OtaDeviceInfo deviceInfo, boolean checkBattery) {
        if (gatt == null || otaDeviceInfo == null || config == null || config.getFilePath() == null || transferring) {
            return false;
        }
        aborted = false;
        transferring = true;
        pendingConfig = config;
        if (checkBattery && config.isBatteryCheckEnabled() && batteryCharacteristic != null
                && gatt.readCharacteristic(batteryCharacteristic)) {
            return true;
        }
        startTransfer(config);
        return true;
    }

    public void abort() {
        if (transferring) {
            aborted = true;
            postState(STATE_ABORTING);
        }
    }

    /**
     * Drops the connection and the callback.
     */
    public void close() {
        aborted = true;
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
        otaDeviceInfo = null;
        initialized = false;
        callback = null;
    }

    private void startTransfer(DfuConfig config) {
        new Thread(() -> transfer(config), "rtk-dfu").start();
    }

    private void transfer(DfuConfig config) {
        File file = new File(config.getFilePath());
        long total = file.length();
        long start = SystemClock.elapsedRealtime();
        long sent = 0;
        int lastPercent = -1;
        try (InputStream input = new FileInputStream(file)) {
            if (total <= 0) {
                throw new IOException("empty image");
            }
            byte[] chunk = new byte[CHUNK_SIZE];
            int read;
            while ((read = input.read(chunk)) > 0) {
                if (aborted) {
                    transferring = false;
                    postState(STATE_ABORTED);
                    return;
                }
                byte[] data = read == chunk.length ? chunk.clone() : Arrays.copyOf(chunk, read);
                if (!writeChunk(data)) {
                    transferring = false;
                    postError(ERROR_TYPE_TRANSFER, 0x0201);
                    return;
                }
                sent += read;
                int percent = (int) (sent * 100 / total);
                if (percent != lastPercent) {
                    lastPercent = percent;
                    DfuProgressInfo info = new DfuProgressInfo(percent, 0, 1);
                    mainHandler.post(() -> {
                        if (callback != null) {
                            callback.onProgressChanged(info);
                        }
                    });
                }
            }
        } catch (IOException e) {
            transferring = false;
            postError(ERROR_TYPE_FILE, 0x0101);
            return;
        }
        transferring = false;
        Throughput throughput = new Throughput(sent, SystemClock.elapsedRealtime() - start);
        mainHandler.post(() -> {
            if (callback != null) {
                callback.onProcessStateChanged(PROCESS_COMPLETED, throughput);
            }
        });
    }

    /**
     * Writes one chunk; without an image characteristic on the target nothing is written.
     */
    private boolean writeChunk(byte[] data) {
        BluetoothGatt current = gatt;
        if (current == null) {
            return false;
        }
        if (imageCharacteristic == null) {
            return true;
        }
        return current.writeCharacteristic(imageCharacteristic, data,
                BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE) == BluetoothStatusCodes.SUCCESS;
    }

    private void postState(int state) {
        mainHandler.post(() -> {
            if (callback != null) {
                callback.onStateChanged(state);
            }
        });
    }

    private void postError(int type, int code) {
        mainHandler.post(() -> {
            if (callback != null) {
                callback.onError(type, code);
            }
        });
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt changed, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                changed.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                changed.close();
                boolean wasPrepared = otaDeviceInfo != null;
                otaDeviceInfo = null;
                gatt = null;
                if (!wasPrepared && connectParams != null && connectAttempts <= connectParams.getReconnectTimes()) {
                    mainHandler.post(GattDfuAdapter.this::openGatt);
                } else {
                    aborted = true;
                    postState(wasPrepared ? STATE_DISCONNECTED : STATE_CONNECT_FAILED);
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt discovered, int status) {
            imageCharacteristic = null;
            batteryCharacteristic = null;
            for (BluetoothGattService service : discovered.getServices()) {
                if (BATTERY_SERVICE.equals(service.getUuid())) {
                    batteryCharacteristic = service.getCharacteristic(BATTERY_LEVEL);
                    continue;
                }
                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    if (imageCharacteristic == null
                            && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0) {
                        imageCharacteristic = characteristic;
                    }
                }
            }
            BluetoothDevice device = discovered.getDevice();
            OtaDeviceInfo info = new OtaDeviceInfo(device.getAddress(), device.getName(), 0, discovered.getServices().size());
            otaDeviceInfo = info;
            mainHandler.post(() -> {
                if (callback != null) {
                    callback.onTargetInfoChanged(info);
                    callback.onStateChanged(STATE_PREPARED);
                }
            });
        }

        @Override
        public void onCharacteristicRead(@NonNull BluetoothGatt read, @NonNull BluetoothGattCharacteristic characteristic,
                                         @NonNull byte[] value, int status) {
            DfuConfig config = pendingConfig;
            if (config == null || !BATTERY_LEVEL.equals(characteristic.getUuid())) {
                return;
            }
            int level = value.length > 0 ? value[0] & 0xFF : 100;
            if (status == BluetoothGatt.GATT_SUCCESS && level < config.getLowBatteryThreshold()) {
                transferring = false;
                postError(ERROR_TYPE_TRANSFER, ERROR_LOW_BATTERY);
            } else {
                startTransfer(config);
            }
        }
    };
}
