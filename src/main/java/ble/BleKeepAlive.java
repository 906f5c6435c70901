/*
 * Keeps a low-power Bluetooth LE scan cycling for an app-wide singleton. init stores the
 * application and adapter and registers a connection listener. On each connection, the listener
 * reads the last scan start and stop times from preferences. It then either starts scanning at
 * once or schedules a stop and restart on a pool thread. Scan results are not handled here: the
 * system delivers them through a PendingIntent aimed at a foreground service in this package. Each
 * start and stop made by the listener writes keepAliveStart or keepAliveEnd, so those two keys are
 * the state shared between connection events.
 */
package ble;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.ParcelUuid;

import androidx.annotation.RequiresApi;

import app.device.WatchBleManager;
import app.protocol.ble.AtkL1Packet;
import app.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ble.listener.DataCallback;

/**
 * ble常活
 *
 */
public class BleKeepAlive {

    // 实例
    private static final BleKeepAlive instance = new BleKeepAlive();

    // application
    private Application application;

    // BluetoothAdapter
    private BluetoothAdapter adapter;

    // 线程池
    private ExecutorService executor = Executors.newCachedThreadPool();

    // 超时时间
    private long timeoutMillis = 8000;

    /**
     * 私有构造
     */
    private BleKeepAlive() {
    }

    /**
     * 初始化
     *
     * @param application 应用
     */
    public static void init(Application application) {
        // Must run before either scanning method, since until then adapter is null and both scan
        // methods return without doing anything.
        instance.setup(application);
    }

    /**
     * 开始扫描
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void startScanning() {
        instance.startScan();
    }

    /**
     * 停止扫描
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void stopScanning() {
        instance.stopScan();
    }

    /**
     * 设置
     *
     * @param application 应用
     */
    public void setup(Application application) {
        this.application = application;

        BluetoothManager bluetoothManager = (BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE);
        this.adapter = bluetoothManager.getAdapter();

        // Only onConnected does any work; every other callback is left empty.
        WatchBleManager.getInstance().addListener(new DataCallback() {

            @Override
            public void onPacketReceived(AtkL1Packet atkL1Packet) {
            }

            @Override
            public void onConnecting(BluetoothDevice device) {
            }

            @Override
            public void onDisconnecting(BluetoothDevice device) {
            }

            @Override
            public void onAlexaPacket(AtkL1Packet atkL1Packet) {
            }

            @Override
            public void onConnected(BluetoothDevice device) {
                // The static scanning methods need API 26, so on older systems a connection
                // changes nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Both times default to 0, so on the very first connection span is 0 and
                    // scanning starts at once.
                    long startTime = (long) PrefsUtil.getPref(application, "keepAliveStart", 0L);
                    long endTime = (long) PrefsUtil.getPref(application, "keepAliveEnd", 0L);
                    // A positive span means the last write was a stop; a negative span means the
                    // last write was a start, so the scan is treated as still running.
                    long span = endTime - startTime;
                    if (span == 0L) {
                        startScanning();
                        PrefsUtil.putPref(application, "keepAliveStart", System.currentTimeMillis());
                    } else if (span < 0L) {
                        // This is how long the current scan has run. A negative value, as when the
                        // clock was set back, is treated as a full timeout.
                        long decTime = System.currentTimeMillis() - startTime;
                        if (decTime < 0L) {
                            decTime = timeoutMillis;
                        }
                        // 已超过超时时间则立即停止
                        long min = Math.min(decTime <= timeoutMillis ? decTime : 0L, timeoutMillis);

                        // Worked example: a scan started 3000 ms ago gives min 3000, so the task
                        // stops after 3 s. One started 20000 ms ago gives 0 and stops at once.
                        // After stopping, the task waits the full timeoutMillis of 8000 ms before
                        // scanning again.
                        executor.execute(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(min);
                                } catch (InterruptedException e) {
                                    // An interrupt only cuts the wait short; the task still goes
                                    // on to stop the scan and record the time.
                                    e.printStackTrace();
                                }

                                stopScanning();
                                // Writing keepAliveEnd after the start time makes span positive
                                // for the next connection event.
                                PrefsUtil.putPref(application, "keepAliveEnd", System.currentTimeMillis());

                                try {
                                    Thread.sleep(timeoutMillis);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                                startScanning();
                                PrefsUtil.putPref(application, "keepAliveStart", System.currentTimeMillis());
                            }
                        });
                    } else if (span > timeoutMillis) {
                        // Scanning has been off longer than timeoutMillis, so it restarts without
                        // waiting.
                        startScanning();
                        PrefsUtil.putPref(application, "keepAliveStart", System.currentTimeMillis());
                    } else {
                        executor.execute(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    // Waits out the rest of the off period: span 5000 sleeps 3000
                                    // ms, so scanning resumes 8000 ms after the recorded stop.
                                    Thread.sleep(timeoutMillis - span);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                                startScanning();
                                PrefsUtil.putPref(application, "keepAliveStart", System.currentTimeMillis());
                            }
                        });
                    }
                }

            }

            @Override
            public void onDeviceReady(BluetoothDevice device) {
            }

            @Override
            public void onDisconnected(BluetoothDevice device) {
            }

            @Override
            public void onTextChunk(String address, String model) {
            }

            @Override
            public void onDataReceived(byte[] bytes) {
            }
        });
    }

    /**
     * 开始扫描
     */
    @SuppressLint("MissingPermission")
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void startScan() {
        BluetoothAdapter adapter = this.adapter;
        if (adapter == null) {
            return;
        }

        ScanSettings.Builder b = new ScanSettings.Builder();
        // Low-power mode with a single service-UUID filter, so only devices advertising that
        // service are reported.
        b.setScanMode(ScanSettings.SCAN_MODE_LOW_POWER);
        ScanSettings setting = b.build();
        List<ScanFilter> scanFilters = new ArrayList<>();
        ScanFilter.Builder filterBuilder = new ScanFilter.Builder();
        filterBuilder.setServiceUuid(ParcelUuid.fromString("75728ae0-dfe6-4657-9427-178458b911a1"));
        scanFilters.add(filterBuilder.build());

        // invoke startService
        PendingIntent scanOperation = PendingIntent.getForegroundService(application, 1, new Intent(
                "com.cylalia.receiver.BleService").setPackage(application.getPackageName()),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
        // The scanner can be null, for instance while Bluetooth is off, and then no scan starts.
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner != null) {
            // Results go to the PendingIntent rather than a callback object; on Android 12 and
            // later it must be mutable so the system can add the results to it.
            scanner.startScan(scanFilters, setting, scanOperation);
        }
    }

    /**
     * 停止扫描
     */
    @SuppressLint("MissingPermission")
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void stopScan() {
        BluetoothAdapter adapter = this.adapter;
        if (adapter == null) {
            return;
        }

        // Uses the same request code 1, action and package as startScan, so the system sees an
        // equal PendingIntent and can match it to the running scan.
        PendingIntent scanOperation = PendingIntent.getForegroundService(application, 1, new Intent(
                "com.cylalia.receiver.BleService").setPackage(application.getPackageName()),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);

        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner != null) {
            scanner.stopScan(scanOperation);
        }
    }
}
