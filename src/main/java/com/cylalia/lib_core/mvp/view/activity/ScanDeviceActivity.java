/*
 * Finds nearby watches over BLE and hands the chosen one to ConnectProgressActivity.
 * WatchBleManager reports each advertisement to onDeviceFound. That method either queues it on
 * ScanDeviceThread for the list or, once a QR code has supplied a target MAC, connects to that
 * device directly. ScanDeviceThread forwards each queued device to the main-thread uiHandler,
 * which de-duplicates by MAC, sorts by signal strength and refreshes the adapter. A scan ends
 * after 20 seconds, when a device is picked, or when the QR scanner is opened. A pick or a QR
 * match opens ConnectProgressActivity with request 101, and a connected result goes back to the
 * caller with result code 1001.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.BleConnector;
import app.atk.ota.PermissionJumper;
import app.atk.ota.SingletonNavigator;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.cylalia.lib_core.MyApp;
import com.cylalia.lib_core.adapter.ScanDeviceAdapter;
import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.bean.qr.QRCodeResp;
import com.cylalia.lib_core.widgets.WaveView;

import app.contract.FileView;
import app.contract.QrCodeResultView;

import app.presenter.QrCodePresenter2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import app.util.LogWriter;
import app.util.PrefsUtil;

import app.resources2.ColorRes;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import com.cylalia.lib_core.R;
import app.resources2.ViewIds;

import app.device.WatchBleManager;

import app.protocol.ble.AtkL1Packet;
import app.protocol.ble.ConnectInfo;

import app.ble.listener.ConnectionCallback;
import app.ble.listener.DataCallback;

/**
 * Acts as its own BLE scan listener (DataCallback) and connection listener (ConnectionCallback);
 * it is registered with WatchBleManager in setupViews and removed in onDestroy, so WatchBleManager
 * callbacks reach it between those two points.
 */
public class ScanDeviceActivity extends BaseActivity<FileView> implements QrCodeResultView, ScanDeviceAdapter.OnDeviceClickListener,  DataCallback, ConnectionCallback {

    private WaveView waveView;
    private Button scanButton;
    private RelativeLayout scanningLayout;
    private RelativeLayout resultLayout;
    private TextView resultTitle;
    private ScanDeviceAdapter adapter;

    /**
     * Shared with the adapter, so changes only show after notifyDataSetChanged. ScanDeviceThread
     * appends to it on the UI thread, and the rescan button clears it. Holds at most one entry per
     * non-empty MAC.
     */
    private List<ConnectInfo> scannedDevices = new ArrayList<>();

    /**
     * Set only by showQrCodeResult and compared by exact string equality with the address each
     * scan result reports.
     */
    private String targetMac;        // QR-scanned device MAC (if pre-selected)

    /**
     * Created in setupViews, recreated in onDeviceFound if null, and stopped in onDestroy.
     */
    private ScanDeviceThread scanThread;

    /**
     * Opens this screen through SingletonNavigator rather than building an Intent here.
     */
    public static void start10(Context context) {
        SingletonNavigator.getInstance().openScanDevice(context);
    }

    /**
     * True while found devices go to the list for the user to pick; showQrCodeResult sets it
     * false, which switches onDeviceFound to auto-connect to targetMac. Nothing in this class sets
     * it back to true, so a later rescan stays in that mode.
     */
    private boolean waitingForSelection = true;

    /**
     * Runs on the main looper, so the queued de-duplication runnables and the refresh messages all
     * execute on the UI thread in posting order; every message, whatever it carries, only
     * refreshes the whole list.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            adapter.notifyDataSetChanged();

        }
    };

    /**
     * Switches from the scanning animation to the result panel; the title takes the device count
     * as a format argument, e.g. 3 devices fill app_scan_title with 3, and an empty list shows
     * app_scan_empty instead.
     */
    private void showScanResult() {
        waveView.stop();
        scanningLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);

        if (scannedDevices != null && scannedDevices.size() > 0) {
            resultTitle.setText(getString(ResourceIds.app_scan_title, scannedDevices.size()));
        } else {
            resultTitle.setText(getString(ResourceIds.app_scan_empty));
        }
        scanButton.setVisibility(View.VISIBLE);
    }

    /**
     * Held in a field so the same instance can be passed to removeCallbacks when a scan is cut
     * short.
     */
    private Runnable timeoutTask = this::onScanTimeout;

    /**
     * Fires 20 s after startScan unless removed by a device pick, a QR target match, opening the
     * QR scanner, or onDestroy.
     */
    private void onScanTimeout() {
        WatchBleManager.getInstance().stopScan();
        runOnUiThread(this::showScanResult);
    }

    /**
     * Stops any running scan first so a repeat call restarts the scan instead of overlapping it;
     * after 20000 ms onScanTimeout shows whatever has been collected.
     */
    private void startScan() {
        WatchBleManager.getInstance().stopScan();
        WatchBleManager.getInstance().startScan(ScanDeviceActivity.this);
        scanningLayout.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
        scanButton.setVisibility(View.GONE);
        waveView.start();
        uiHandler.postDelayed(timeoutTask, 20000);
    }

    /**
     * Request code 1001 makes onActivityResult recheck Bluetooth one second after the settings
     * screen closes, whatever result it returns.
     */
    private void openBluetoothSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
        startActivityForResult(intent, 1001);
    }

    /**
     * Called on create, from the rescan button, after a QR target and on return from settings.
     * While Bluetooth is off no scan starts; the user is sent to settings, and the 1001 result
     * calls this method again.
     */
    private void checkPermissionsAndScan() {
        BluetoothAdapter adapter = BleConnector.getInstance().getAdapter();

        if (!adapter.isEnabled()) {
            // Bluetooth is disabled — guide user to settings
            if ("KONKA".equalsIgnoreCase(Build.MANUFACTURER)) {
                showMessage(getString(ResourceIds.please_open_bluetooth));
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(ResourceIds.string_tip);
                builder.setMessage(ResourceIds.please_open_bluetooth);
                builder.setPositiveButton(ResourceIds.sure, this::openBluetoothSettings);

                Dialog dialog = builder.create();
                // With both flags off, neither back nor an outside tap closes the dialog, so the
                // only way out is its settings button.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }

        } else {
            // Bluetooth is enabled — request required permissions and start scanning
            String[] permissions;
            // From Android 12 (API 31) BLE scanning and connecting need the runtime BLUETOOTH_SCAN
            // and BLUETOOTH_CONNECT permissions; older versions ask only for location here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                permissions = new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.BLUETOOTH_CONNECT,
                        Manifest.permission.BLUETOOTH_SCAN
                };
            } else {
                permissions = new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                };
            }

            // startScan is passed as the callback to run once the permissions are granted.
            PermissionJumper.getInstance().requestPermissionsWithRationale(this, this::startScan, permissions);

        }
    }

    @Override
    public boolean isImmersionEnabled() {
        return true;
    }

    /**
     * Positive button of the camera rationale dialog; asks for CAMERA and opens the capture screen
     * with request 100 once granted.
     */
    private void openQrCapture(DialogInterface dialog, int which) {
        PermissionJumper.getInstance().requestPermissionsWithRationale(
                this,
                new PermissionJumper.PermissionCallback() {
                    @Override
                    public void onSuccess() {
                        Intent openCameraIntent = new Intent(ScanDeviceActivity.this, MyCaptureActivity2.class);
                        startActivityForResult(openCameraIntent, 100);
                    }
                },
                Manifest.permission.CAMERA
        );
    }

    /**
     * Both branches open MyCaptureActivity2 with request 100; without the permission a rationale
     * dialog comes first.
     */
    private void checkCameraAndOpenScanner() {
        boolean hasCameraPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        if (!hasCameraPermission) {
            // Permission not granted
            new MaterialAlertDialogBuilder(context, R.style.Theme_MaterialComponents_DayNight_Dialog_Alert)
                    .setTitle(getString(ResourceIds.string_permission_camera))
                    .setMessage(getString(ResourceIds.string_permission_camera_des))
                    .setPositiveButton(ResourceIds.sure, this::openQrCapture)
                    .create()
                    .show();
        } else {
            // Permission granted, open camera
            Intent qrScanIntent = new Intent(this, MyCaptureActivity2.class);
            startActivityForResult(qrScanIntent, 100);
        }
    }


    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_scan_device;
    }

    /**
     * Presenter callback after a scanned QR string is resolved. A device that is not yet connected
     * switches this screen to targeted mode and restarts the scan so onDeviceFound can match its
     * MAC.
     */
    @Override
    public void showQrCodeResult(QRCodeResp resp) {
        if (resp.isConnect()) {
            // Device already connected — show message and stay
            showMessage(getString(ResourceIds.string_device_already_connected));
        } else {
            // Store the scanned MAC and start BLE scanning
            targetMac = resp.getMacAddress();
            waitingForSelection = false;
            checkPermissionsAndScan();
        }
    }

    /**
     * Reports the QR code as unsupported; nothing else is changed.
     */
    @Override
    public void hideQrCodeLoading() {
        showMessage(getString(ResourceIds.string_device_qr_not_supported));
    }

    /**
     * Takes devices queued by onDeviceFound and hands each to the UI thread, which drops MACs
     * already listed, re-sorts and refreshes. It polls without pause while running is true.
     */
    private class ScanDeviceThread extends Thread {
        /**
         * Set false by stopThread on the UI thread and read by run on this thread; once false, the
         * loop exits after its current pass.
         */
        private boolean running;
        /**
         * Guarded by its own monitor in pollDevice and enqueueDevice, since onDeviceFound adds
         * entries while run removes them.
         */
        private final Queue<ConnectInfo> pendingDevices;

        ScanDeviceThread() {
            running = true;
            pendingDevices = new LinkedList<>();
            LogWriter.logTagged(this.getClass().getSimpleName(), "ScanDeviceThread is run");
        }

        /**
         * Returns null when the queue is empty, which run treats as nothing to do on that pass.
         */
        private ConnectInfo pollDevice() {
            synchronized (pendingDevices) {
                if (pendingDevices.peek() == null) {
                    return null;
                }
                return pendingDevices.poll();
            }
        }

        /**
         * Stronger signal first: for RSSI -40 (a) and -70 (b), b - a is -70 - (-40) = -30,
         * negative, so the -40 device sorts before the -70 one.
         */
        private static int compareByRssi(ConnectInfo a, ConnectInfo b) {
            return b.getRssi() - a.getRssi();
        }

        void enqueueDevice(ConnectInfo device) {
            synchronized (pendingDevices) {
                pendingDevices.add(device);
            }
        }

        /**
         * Drops queued devices not yet forwarded; runnables already posted to uiHandler still run
         * unless removed, as onDestroy does.
         */
        void stopThread() {
            pendingDevices.clear();
            running = false;
            LogWriter.logTaggedSimple(this.getClass().getSimpleName(), "ScanDeviceThread is stop");
        }

        @Override
        public void run() {
            super.run();
            while (running) {
                ConnectInfo device = pollDevice();
                if (device != null) {
                    // The list is shared with the adapter, so it is only changed on the UI thread.
                    uiHandler.post(() -> {
                    // Check if device already exists in the list (by MAC address)
                    boolean alreadyPresent = false;
                    // A match needs both MACs non-empty and equal; onDeviceFound already rejects
                    // empty MACs, so every queued device has one.
                    for (int i = 0; i < scannedDevices.size(); i++) {
                        ConnectInfo existing = scannedDevices.get(i);
                        if (!TextUtils.isEmpty(existing.getDevice().getAddress()) &&
                                device.getDevice().getAddress() != null &&
                                !TextUtils.isEmpty(device.getDevice().getAddress()) &&
                                existing.getDevice().getAddress().equals(device.getDevice().getAddress())) {
                            alreadyPresent = true;
                            break;
                        }
                    }
                    // A duplicate is dropped without updating its entry, so each listed device
                    // keeps the RSSI of its first sighting.
                    if (!alreadyPresent) {
                        scannedDevices.add(device);
                    }

                    // Update UI if this is a new device
                    if (!alreadyPresent) {
                        // Sort by RSSI descending (stronger signal first)
                        Collections.sort(scannedDevices, (a, b) -> compareByRssi(a, b));

                        Message msg = Message.obtain();
                        msg.obj = device;
                        uiHandler.sendMessage(msg);
                    }
                    });
                }
            }
        }
    }


    /**
     * Sets a 5000 ms filled wave animation and starts the first scan; waveView must already have
     * been assigned by setupViews.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        waveView.setDuration(5000);
        waveView.setStyle(Paint.Style.FILL);
        waveView.setColor(getResources().getColor(ColorRes.cl_scan));
        waveView.setInterpolator(new LinearOutSlowInInterpolator());
        checkPermissionsAndScan();
    }

    @Override
    protected void setupViews() {
        setTitle2(getString(ResourceIds.app_add_device));

        // The toolbar share button is reused as the entry to the QR scanner, handled in
        // onShareClick.
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setImageResource(DrawableIds.equipment_scan_icon);

        waveView = findViewById(ViewIds.view);

        scanningLayout = findViewById(ViewIds.rl_scanning);
        resultLayout = findViewById(ViewIds.rl_scan_result);
        resultTitle = findViewById(ViewIds.tv_scan_result_title);
        scanButton = findViewById(ViewIds.btn_scan);

        shareButton.setOnClickListener(this);
        scanButton.setOnClickListener(this);
        // Setup RecyclerView
        RecyclerView deviceRecyclerView = findViewById(ViewIds.scan_device_recyclerView);

        adapter = new ScanDeviceAdapter(this, scannedDevices);
        adapter.setOnItemClickListener(this);

        LinearLayoutManager deviceLayoutManager = new LinearLayoutManager(this);
        deviceLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        deviceRecyclerView.setLayoutManager(deviceLayoutManager);
        deviceRecyclerView.setAdapter(adapter);
        deviceRecyclerView.setNestedScrollingEnabled(false);

        // Registers for scan and connection callbacks; removeListener in onDestroy undoes this.
        WatchBleManager.getInstance().addListener(this);

        // The worker is running before any scan starts, so queued devices are picked up at once.
        scanThread = new ScanDeviceThread();
        scanThread.start();

    }

    @Override
    protected FileView createPresenter2() {
        return new QrCodePresenter2(this);
    }

    /**
     * Called by WatchBleManager for each advertisement; results without a device or MAC are
     * discarded. In targeted mode only the matching MAC is acted on and other results are ignored,
     * not listed. Otherwise each result is queued for ScanDeviceThread.
     */
    @Override
    public void onDeviceFound(ConnectInfo connectInfo) {
        if (connectInfo.getDevice() == null || TextUtils.isEmpty(connectInfo.getDevice().getAddress())) {
            return;
        }

        if (targetMac != null && !waitingForSelection) {
            String deviceMac = connectInfo.getDevice().getAddress();

            if (targetMac.equals(deviceMac)) {
                // Clears the stored MAC and saves the name, disconnects the current watch and
                // cancels pending connector work, then removes the timeout and stops the scan
                // before handing the device to ConnectProgressActivity with request 101.
                PrefsUtil.putPref(this.context, "mac", "");
                PrefsUtil.putPref(this.context, "deviceName", connectInfo.getName());

                WatchBleManager.getInstance().disconnectDevice();
                BleConnector.getInstance().cancelAll();
                uiHandler.removeCallbacks(timeoutTask);
                PrefsUtil.putPref(MyApp.getInstance(), "audio_ble_connect", false);
                WatchBleManager.getInstance().stopScan();

                // Mode and subtype come from the advertisement and are set on WatchBleManager
                // before the connect screen opens.
                WatchBleManager.getInstance().setWatchMode(connectInfo.getWatchMode());
                WatchBleManager.getInstance().setWatchSubType(connectInfo.getWatchSubType());

                ConnectProgressActivity.start(this, connectInfo.getName(), connectInfo, 101);

            }
        } else {
            // Recreates the worker if it is missing, so results still reach the list.
            if (scanThread == null) {
                scanThread = new ScanDeviceThread();
                scanThread.start();
            }
            scanThread.enqueueDevice(connectInfo);
        }
    }

    @Override
    public void onTextChunk(String mac, String name){

    }

    @Override
    public void onDataReceived(byte[] bytes) {

    }

    @Override
    public void onTargetFound(ConnectInfo connectInfo) {

    }

    @Override
    public void onPacketReceived(AtkL1Packet atkL1Packet) {

    }

    @Override
    public void onAlexaPacket(AtkL1Packet atkL1Packet) {

    }

    @Override
    public void onDisconnected(BluetoothDevice bluetoothDevice) {

    }

    @Override
    public void onScanStopped() {

    }

    @Override
    public void onDeviceReady(BluetoothDevice bluetoothDevice){

    }

    /**
     * Treated as a failed connection: the loading state shown in onDeviceClick is hidden and a
     * failure message appears.
     */
    @Override
    public void onDisconnecting(BluetoothDevice bluetoothDevice) {
        this.hideLoading();
        this.showMessage(this.getString(ResourceIds.connect_fail));
    }

    @Override
    public void onScanFailed() {

    }

    @Override
    public void onConnecting(BluetoothDevice bluetoothDevice) {
    }

    /**
     * Result code 1001 tells the caller a device connected; onActivityResult forwards the same
     * code when ConnectProgressActivity reports it.
     */
    @Override
    public void onConnected(BluetoothDevice bluetoothDevice) {
        this.hideLoading();
        this.showMessage(this.getString(ResourceIds.connect_success));
        this.setResult(1001, this.getIntent());
        this.finish();
    }

    /**
     * Stops the animation, scan and timeout before the QR scanner opens, so the timeout can't
     * switch to the result panel in the meantime.
     */
    @Override
    protected void onShareClick() {
        super.onShareClick();

        waveView.stop();
        WatchBleManager.getInstance().stopScan();
        uiHandler.removeCallbacks(timeoutTask);

        // Open QR code scanner
        checkCameraAndOpenScanner();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Return from Bluetooth settings; the one-second retry is posted on uiHandler, so
        // onDestroy removes it if the screen closes first.
        if (requestCode == 1001) {
            uiHandler.postDelayed(this::checkPermissionsAndScan, 1000);

        } else if (requestCode == 100) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // Bundle.getInt returns 0 for a missing key, so a result without RESULT_TYPE is
                // reported as unsupported; types other than 0 and 1 are ignored.
                if (bundle.getInt("RESULT_TYPE") == 1) {
                    String result = bundle.getString("RESULT_STRING");
                    presenter.onFileResult(result);
                } else if (bundle.getInt("RESULT_TYPE") == 0) {
                    showMessage(getString(ResourceIds.string_device_qr_not_supported));
                }
            }
        }else if(requestCode==101){
            // Only result code 1001 from the connection screen closes this one; any other result
            // leaves the list open for another pick.
            if (resultCode == 1001) {
                this.setResult(1001, this.getIntent());
                this.finish();
            }
        }

    }


    /**
     * Stops scanning and the timeout before connecting, so the list no longer changes and the
     * result panel does not replace the view.
     */
    @Override
    public void onDeviceClick(List<ConnectInfo> devices, int position) {
        showLoading();

        waveView.stop();
        WatchBleManager.getInstance().stopScan();
        uiHandler.removeCallbacks(timeoutTask);

        WatchBleManager.getInstance().setWatchMode(devices.get(position).getWatchMode());

        ConnectInfo connectInfo = devices.get(position);
        String deviceName = connectInfo.getName();

        // Only this exact name is changed; replace drops every capital T, which in this literal is
        // only the last character.
        if ("Smart WatchT".equals(deviceName)) {
            deviceName = deviceName.replace("T", "");
        }
        // One editor batch resets the audio flag and the cached firmware and dial values, and
        // stores the display name ('N/A' when null) and the subtype as MCU platform; apply writes
        // it asynchronously.
        PrefsUtil.getEditor(this.context)
                .putBoolean("audio_ble_connect", false)
                .putString("ra_firmware_cu", "")
                .putString("ra_dial", "")
                .putString("deviceName", deviceName != null ? deviceName : "N/A")
                .putInt(PrefsUtil.MCU_PLATFORM_KEY, connectInfo.getWatchSubType())
                .apply();

        ConnectProgressActivity.start(this, deviceName, connectInfo, 101);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Clearing before the rescan lets previously seen MACs be listed again, since
        // de-duplication checks only this list.
        if (v.getId() == ViewIds.btn_scan) {
            scannedDevices.clear();
            adapter.notifyDataSetChanged();
            checkPermissionsAndScan();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * stopThread ends the loop and interrupt wakes the thread; removeCallbacksAndMessages(null)
     * discards pending timeout, retry, de-duplication and refresh posts so none of them touch
     * views after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (scanThread != null) {
            scanThread.stopThread();
            scanThread.interrupt();
        }
        waveView.stop();
        uiHandler.removeCallbacksAndMessages(null);
        WatchBleManager.getInstance().stopScan();
        WatchBleManager.getInstance().removeListener(this);
    }
}
