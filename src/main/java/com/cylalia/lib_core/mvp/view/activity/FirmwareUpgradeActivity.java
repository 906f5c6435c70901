/*
 * Runs the firmware upgrade screen for a bound watch. It loads the stored firmware description,
 * asks the presenter to download the file, then upgrades the watch either through a local upgrader
 * or through the Nordic DFU service. After a download it may switch the watch into DFU mode and
 * run a 60-second Bluetooth LE scan that looks for the bound device or a DFU target at a derived
 * address. Most device, DFU-service, presenter and Bluetooth-state callbacks hand off to handle
 * methods on the UI thread, which update the start button and tip text. The flags upgrading,
 * upgradeFailed, needDownload and dfuInProgress are shared by these paths and decide what the next
 * start or back press does.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.atk.ota.AppSession;
import app.atk.ota.BleConnector;
import app.atk.ota.EventMessage;
import app.atk.ota.SingletonNavigator;
import app.contract.NotifyView;
import app.contract.ShareView;
import app.device.WatchBleManager;
import app.presenter.DfuDownloadPresenter;
import app.resources2.ColorRes;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import app.util.ConnectivityUtils;
import app.util.LogWriter;
import app.util.PrefsUtil;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.http.bean.FirmwareUpdateBean;
import com.cylalia.lib_core.mvp.view.service.DfuService;
import com.cylalia.lib_core.widgets.CustomAlertDialog;

import java.io.File;

import no.nordicsemi.android.dfu.DfuLogListener;
import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

import dfu.LocalDfuUpgrader;
import dfu.UpgradeCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers itself as the LE scan callback and as the DFU progress and log listener.
 * stopLeScan(this) and the unregister calls in onDestroy must therefore pass this same instance.
 */
public class FirmwareUpgradeActivity extends BaseBluetoothDataActivity<NotifyView> implements ShareView, BluetoothAdapter.LeScanCallback,
        DfuProgressListener, DfuLogListener {

    private static final String TAG = FirmwareUpgradeActivity.class.getSimpleName();

    private TextView curValueText;
    private TextView newValueText;
    private TextView tipText;
    private Button startButton;
    /**
     * New firmware version from the stored bean; it is sent with fileName to the presenter and
     * saved as FIRMWARE_VERSION after a successful upgrade.
     */
    private String version;
    private String fileName;
    private ImageView backImage;

    private BluetoothStateReceiver stateReceiver;
    /**
     * Created during field setup of the activity, so posted tasks such as the scan timeout and the
     * delayed exit run on that thread; onDestroy drops every pending one.
     */
    private Handler handler = new Handler();
    /**
     * One shared instance, so a single removeCallbacks(scanTimeoutTask) cancels every pending
     * timeout posted by either scan method.
     */
    private Runnable scanTimeoutTask = () -> postScanTimeout();
    /**
     * When true, startUpgrade scans instead of downloading, and startPendingDownload requests the
     * file on connect. onScanTimeout sets it; a download failure or a found DFU target clears it.
     */
    private boolean needDownload;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Counts DFU errors that led to a rescan; handleDfuError reads it before incrementing.
     */
    private int failCount;
    /**
     * While this or upgradeFailed is true, the back key and the back view are refused with a
     * toast.
     */
    private boolean upgrading;
    private boolean upgradeFailed;
    /**
     * Address the scan treats as the DFU target: the bound address, nextVersion of it, or the
     * stored FIRMWARE_DEVICE_ADDRESS.
     */
    private String dfuAddress;
    private String bindAddress;
    private String firmwarePath;
    private FirmwareUpdateBean firmwareBean;
    /**
     * Read from the launch intent in setupViews. When true, initData2 starts the upgrade at once
     * and a finished download scans for the stored DFU address.
     */
    private boolean isAgain;
    private CustomAlertDialog alertDialog;
    /**
     * While true, startScan does nothing, so a failed normal connection doesn't start a scan
     * during DFU.
     */
    private boolean dfuInProgress;
    private LocalDfuUpgrader upgradeTask;
    /**
     * Receives progress and results from the local upgrader, which is used when the watch mode is
     * 4. Its onSuccess does the same bookkeeping as handleDfuCompleted.
     */
    private UpgradeCallback upgradeCallback = new UpgradeCallback() {
        private void finishAfterSuccess() {
            EventBus.getDefault().post(new EventMessage("receive_firmware_upgrade_success"));
            onBackPressed();
        }

        @Override
        @SuppressLint("StringFormatMatches")
        public void onProgressChanged(int progress) {
            dfuInProgress = true;
            upgrading = true;
            // Example: progress 42 shows the progress text with "42%"; 0 and 100 use fixed texts
            // instead of a number.
            if (progress == 0) {
                startButton.setText(getString(ResourceIds.string_upgrade_firmware_ing));
            } else if (progress == 100) {
                startButton.setText(getString(ResourceIds.string_upgrade_firmware_success));
            } else {
                startButton.setText(getString(ResourceIds.string_upgrade_firmware_ing_progress, progress + "%"));
            }
        }

        @Override
        public void onStateChanged(int state, boolean result) {
            // Only states 1 through 4 lock the button; any other state leaves the UI as it is.
            if (state == 1 || state == 2 || state == 3 || state == 4) {
                upgrading = true;
                startButton.setEnabled(false);
                startButton.setText(getString(ResourceIds.string_upgrade_firmware_ready));
            }
        }

        @Override
        public void onError(int errorType, int errorCode) {
            // Leaves DFU mode on the connector and re-enables the button, so the user can retry
            // from the start.
            BleConnector.getInstance().setDfuMode(false);
            dfuInProgress = false;
            upgrading = false;
            startButton.setEnabled(true);
            startButton.setText(getString(ResourceIds.string_upgrade_firmware_fail_upgrade));
            Toast.makeText(context, getString(ResourceIds.string_upgrade_firmware_fail_upgrade), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess() {
            BleConnector.getInstance().setDfuMode(false);
            dfuInProgress = false;
            upgrading = false;
            upgradeFailed = false;
            startButton.setEnabled(false);
            startButton.setText(getString(ResourceIds.string_upgrade_firmware_success));
            Toast.makeText(context, getString(ResourceIds.string_upgrade_firmware_success), Toast.LENGTH_SHORT).show();
            // Records the new version and clears the stored DFU address, so a later isAgain start
            // doesn't scan for an old target.
            PrefsUtil.getEditorFor(context, "FIRMWARE_INFO").putString("FIRMWARE_VERSION", version).putString("FIRMWARE_DEVICE_ADDRESS", "").apply();
            PrefsUtil.putPref(context, "dfu_mode", false);
            // The 2000 ms delay keeps the success text visible before the event is posted and the
            // screen closes; onDestroy removes this task if the activity goes first.
            handler.postDelayed(() -> finishAfterSuccess(), 2000);
        }
    };

    /**
     * Treats the last two characters as a hex byte and adds one, keeping the rest. Example:
     * "AA:BB:CC:DD:EE:0F" gives 0x10, so it ends in "10". An ending of "09" gives "A", which is
     * padded to "0A". An ending of "FF" gives "100", which is cut to "00". Input shorter than two
     * characters, or whose last two characters aren't hex, throws.
     */
    private String nextVersion(String version) {
        String head = version.substring(0, version.length() - 2);
        int last = Integer.parseInt(version.substring(version.length() - 2), 16);
        int next = last + 1;
        String nextHex = Integer.toHexString(next).toUpperCase();
        // Only 0xFF plus one yields three digits, so dropping the leading 1 wraps the byte to 00.
        if (nextHex.length() == 3) {
            nextHex = nextHex.substring(1, 3);
        } else if (nextHex.length() == 1) {
            nextHex = "0" + nextHex;
        }
        return head + nextHex;
    }

    /**
     * Called when the scan sees the bound address. It drops DFU mode, clears the stored DFU
     * address and dfu_mode, and reconnects the connector. It then shows a dialog that can't be
     * cancelled, whose Exit button goes back.
     */
    private void showReconnectDialog() {
        BleConnector.getInstance().setDfuMode(false);
        upgrading = false;
        upgradeFailed = false;
        PrefsUtil.putPrefInFile(context, "FIRMWARE_INFO", "FIRMWARE_DEVICE_ADDRESS", "");
        PrefsUtil.putPref(context, "dfu_mode", false);
        BleConnector.getInstance().connect();
        alertDialog = new CustomAlertDialog(FirmwareUpgradeActivity.this).build();
        alertDialog.setTitle(getString(ResourceIds.string_tip));
        alertDialog.setMessage(getString(ResourceIds.string_upgrade_firmware_to_reconnect_bind_device));
        alertDialog.hideDividerAndButtons();
        alertDialog.setPositiveButton(getString(ResourceIds.string_exit), this::onExitClick);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    private void onExitClick(View v) {
        onBackPressed();
    }

    /**
     * Fires 60 s after a scan starts, unless a connect, a found device or Bluetooth turning off
     * removed it. After a failed upgrade it rescans at once, so scanning repeats each minute;
     * otherwise DFU mode is dropped and the button is re-enabled.
     */
    private void onScanTimeout() {
        upgrading = false;
        // With needDownload set, the next startUpgrade scans again instead of requesting the file.
        needDownload = true;
        bluetoothAdapter.stopLeScan(this);
        if (upgradeFailed) {
            startButton.setEnabled(false);
            startButton.setText(getString(ResourceIds.string_upgrade_firmware_fail_upgrade));
            startScanWithTimeout();
        } else {
            BleConnector.getInstance().setDfuMode(false);
            startButton.setEnabled(true);
            startButton.setText(getString(ResourceIds.string_start_upgrade_firmware));
        }
        tipText.setText(getString(ResourceIds.string_is_not_scan_firmware_device));
    }

    private void postScanTimeout() {
        runOnUiThread(this::onScanTimeout);
    }

    /**
     * A DFU-service connection ends the scan and its timeout, so onScanTimeout can't reset the
     * button mid-upgrade.
     */
    private void handleConnected() {
        bluetoothAdapter.stopLeScan(this);
        handler.removeCallbacks(scanTimeoutTask);
        upgrading = true;
        startButton.setEnabled(false);
        startButton.setText(getString(ResourceIds.connect_success));
    }

    /**
     * upgrading stays true after a disconnect, so back stays blocked until completion or error
     * handling clears it.
     */
    private void handleDisconnected() {
        dfuInProgress = false;
        upgrading = true;
        startButton.setEnabled(false);
        startButton.setText(getString(ResourceIds.connect_fail));
    }

    private void handleDfuAborted() {
        dfuInProgress = false;
    }

    /**
     * Posts the success event, then leaves through onBackPressed, which also reconnects the
     * connector.
     */
    private void notifyUpgradeSuccess() {
        EventBus.getDefault().post(new EventMessage("receive_firmware_upgrade_success"));
        onBackPressed();
    }

    /**
     * Nordic DFU counterpart of the local upgrader's onSuccess, including the stored version, the
     * cleared address and the 2000 ms delayed exit.
     */
    private void handleDfuCompleted() {
        BleConnector.getInstance().setDfuMode(false);
        dfuInProgress = false;
        upgrading = false;
        upgradeFailed = false;
        startButton.setEnabled(false);
        startButton.setText(getString(ResourceIds.string_upgrade_firmware_success));
        Toast.makeText(context, getString(ResourceIds.string_upgrade_firmware_success), Toast.LENGTH_SHORT).show();
        PrefsUtil.getEditorFor(context, "FIRMWARE_INFO").putString("FIRMWARE_VERSION", version).putString("FIRMWARE_DEVICE_ADDRESS", "").apply();
        PrefsUtil.putPref(context, "dfu_mode", false);
        handler.postDelayed(this::notifyUpgradeSuccess, 2000);
    }

    /**
     * Has the same effect as handleDfuStarting, so whichever callback arrives first stops the scan
     * and its timeout.
     */
    private void handleDfuStarted() {
        dfuInProgress = true;
        bluetoothAdapter.stopLeScan(this);
        handler.removeCallbacks(scanTimeoutTask);
        upgrading = true;
        startButton.setEnabled(false);
        startButton.setText(getString(ResourceIds.string_upgrade_firmware_ing));
    }

    private void handleDfuStarting() {
        dfuInProgress = true;
        bluetoothAdapter.stopLeScan(this);
        handler.removeCallbacks(scanTimeoutTask);
        upgrading = true;
        startButton.setEnabled(false);
        startButton.setText(getString(ResourceIds.string_upgrade_firmware_ing));
    }

    /**
     * needDownload false makes the next start press request the download again. Clearing
     * upgradeFailed stops that press from going straight to a rescan.
     */
    private void handleDownloadFailed() {
        upgrading = false;
        needDownload = false;
        upgradeFailed = false;
        startButton.setEnabled(true);
        startButton.setText(getString(ResourceIds.string_download_firmware_file_fail));
    }

    /**
     * Chooses the upgrade route once the file is on disk. Watch mode 4 upgrades locally, and an
     * isAgain start scans for the DFU address saved earlier. Otherwise, with a bound address, mode
     * 7 runs the DFU service straight at the bound address. Other modes store nextVersion of the
     * bound address and ask the watch to enter DFU mode, leaving onLeScan to find the target. With
     * no bound address and neither case, only firmwarePath, the button text and the connector's
     * DFU mode change.
     */
    private void handleDownloadSuccess(String path) {
        LogWriter.logTaggedSimple(TAG, "onDownloadFirmwareFileSuccess = " + path);
        startButton.setText(getString(ResourceIds.string_upgrade_firmware_ready));
        firmwarePath = path;
        BleConnector.getInstance().setDfuMode(true);
        if (WatchBleManager.getInstance().getWatchMode() == 4) {
            startLocalUpgrade();
        } else if (isAgain) {
            dfuAddress = (String) PrefsUtil.getPrefInFile(context, "FIRMWARE_INFO", "FIRMWARE_DEVICE_ADDRESS", "");
            startScanWithTimeout();
        } else if (!TextUtils.isEmpty(bindAddress)) {
            PrefsUtil.putPref(context, "dfu_mode", true);
            if (WatchBleManager.getInstance().getWatchMode() == 7) {
                dfuAddress = bindAddress;
                // The app's own link is dropped before the DFU service connects to the same
                // address.
                WatchBleManager.getInstance().disconnectDevice();
                DfuServiceInitiator starter = new DfuServiceInitiator(bindAddress)
                        .setKeepBond(false)
                        .setForceDfu(false)
                        .setNumberOfRetries(3)
                        .setPacketsReceiptNotificationsEnabled(false)
                        .setPacketsReceiptNotificationsValue(12)
                        .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true);
                // setZip takes both the URI and the path of the same downloaded file.
                starter.setZip(Uri.fromFile(new File(firmwarePath)), firmwarePath);
                // From API 26 on, the DFU service's notification needs a channel, so it is created
                // before start.
                if (Build.VERSION.SDK_INT >= 26) {
                    DfuServiceInitiator.createDfuNotificationChannel(context);
                }
                starter.start(context, DfuService.class);
            } else {
                dfuAddress = nextVersion(bindAddress);
                // Saved so that an isAgain start reads this address back in handleDownloadSuccess
                // and scans for it.
                PrefsUtil.putPrefInFile(context, "FIRMWARE_INFO", "FIRMWARE_DEVICE_ADDRESS", dfuAddress);
                WatchBleManager.getInstance().getWatchHelper().enterDfuMode(null);
            }
        }
    }

    private void handleEnablingDfu() {
        upgrading = true;
        startButton.setEnabled(false);
        startButton.setText(getString(ResourceIds.string_upgrade_firmware_ing));
    }

    /**
     * Marks the upgrade failed and, while Bluetooth is on, rescans. failCount is read before it is
     * incremented. The first four errors (counts 0 to 3) show the normal tip, and from the fifth
     * (count 4) the max-three-times tip appears. With Bluetooth off, no scan starts here; the
     * state receiver later resumes through startUpgrade.
     */
    private void handleDfuError() {
        dfuInProgress = false;
        upgradeFailed = true;
        upgrading = false;
        startButton.setEnabled(false);
        if (!bluetoothAdapter.isEnabled()) {
            startButton.setText(getString(ResourceIds.string_upgrade_firmware_fail_from_bt_not_enable));
            tipText.setText(getString(ResourceIds.string_upgrade_firmware_fail_from_bt_not_enable_tip));
        } else {
            startButton.setText(getString(ResourceIds.string_upgrade_firmware_fail_upgrade));
            if (failCount > 3) {
                tipText.setText(getString(ResourceIds.string_upgrade_firmware_fail_to_max_three_time));
            } else {
                tipText.setText(getString(ResourceIds.string_upgrade_firmware_fail_tip));
            }
            startScanWithTimeout();
            failCount++;
        }
    }

    /**
     * Unlike the local path, 0 and 100 percent are shown as numbers here. Setting dfuInProgress
     * keeps startScan idle during the transfer.
     */
    private void handleProgress(int progress) {
        dfuInProgress = true;
        startButton.setText(getString(ResourceIds.string_upgrade_firmware_ing_progress, progress + "%"));
        tipText.setText(getString(ResourceIds.string_upgrade_firmware_tip));
    }

    /**
     * Guarded scan used after a failed normal connection. It is skipped while DFU runs and in
     * watch mode 4, where handleDownloadSuccess uses the local upgrader.
     */
    private void startScan() {
        if (!dfuInProgress && WatchBleManager.getInstance().getWatchMode() != 4) {
            bluetoothAdapter.startLeScan(this);
            handler.postDelayed(scanTimeoutTask, 60000L);
        }
    }

    /**
     * Requests the file on connect only if needDownload is set, and clears it so a second connect
     * doesn't download twice.
     */
    private void startPendingDownload() {
        if (needDownload) {
            upgrading = true;
            needDownload = false;
            startButton.setEnabled(false);
            startButton.setText(getString(ResourceIds.string_download_firmware_file));
            if (presenter != null) {
                presenter.showNotifyMessage(version, fileName);
            }
        }
    }

    private void showConnecting() {
        if (needDownload) {
            startButton.setEnabled(false);
            startButton.setText(getString(ResourceIds.string_firmware_device_connecting));
        }
    }

    /**
     * Unguarded, unlike startScan: callers decide when to scan. Each call posts another 60 s
     * timeout, and removeCallbacks cancels them all.
     */
    private void startScanWithTimeout() {
        bluetoothAdapter.startLeScan(this);
        handler.postDelayed(scanTimeoutTask, 60000L);
    }

    /**
     * Registered in setupViews and unregistered in onDestroy; only ACTION_STATE_CHANGED is acted
     * on.
     */
    private class BluetoothStateReceiver extends BroadcastReceiver {
        private void handleBluetoothOff() {
            handler.removeCallbacks(scanTimeoutTask);
            startButton.setEnabled(false);
            startButton.setText(getString(ResourceIds.string_upgrade_firmware_fail_from_bt_not_enable));
            tipText.setText(getString(ResourceIds.string_upgrade_firmware_fail_from_bt_not_enable_tip));
        }

        private static void resumeUpgrade(FirmwareUpgradeActivity firmwareUpgradeActivity) {
            firmwareUpgradeActivity.startUpgrade();
        }

        private void postResumeUpgrade() {
            runOnUiThread(() -> resumeUpgrade(FirmwareUpgradeActivity.this));
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                // A missing extra counts as STATE_OFF. The turning-on and turning-off states match
                // no case and are ignored.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        runOnUiThread(this::handleBluetoothOff);
                        // falls through: the upgrade is retried after both state changes
                    case BluetoothAdapter.STATE_ON:
                        // Resumes through startUpgrade after 2000 ms. If the adapter is still off
                        // by then, startUpgrade only shows the Bluetooth-off message.
                        handler.postDelayed(this::postResumeUpgrade, 2000);
                }
            }
        }
    }

    /**
     * setupViews reads the "isAgain" boolean extra, so the intent opened here must carry the flag
     * under that key.
     */
    public static void start(Context context, boolean isAgain) {
        SingletonNavigator.getInstance().openFirmwareUpgrade(context, isAgain);
    }

    /**
     * Uri.parse(...).getPath() yields the path both for a plain file path and for a file URI
     * string.
     */
    private void startLocalUpgrade() {
        upgradeTask = new LocalDfuUpgrader(this);
        upgradeTask.setUpgradeCallback(upgradeCallback);
        upgradeTask.prepare();
        upgradeTask.startUpgrade(Uri.parse(firmwarePath).getPath(), (byte) 0);
    }

    /**
     * Entry point from the start button, from initData2 and after Bluetooth turns on. With
     * Bluetooth off it only shows a message. After a failure it only rescans. With needDownload
     * set it scans; otherwise it asks the presenter to download version and fileName.
     */
    private void startUpgrade() {
        if (bluetoothAdapter.isEnabled()) {
            if (upgradeFailed) {
                startScanWithTimeout();
            } else {
                upgrading = true;
                if (needDownload) {
                    startButton.setEnabled(false);
                    startButton.setText(getString(ResourceIds.string_firmware_device_connecting));
                    startScanWithTimeout();
                } else {
                    startButton.setEnabled(false);
                    startButton.setText(getString(ResourceIds.string_download_firmware_file));
                    if (presenter != null) {
                        presenter.showNotifyMessage(version, fileName);
                    }
                }
            }
        } else {
            startButton.setEnabled(false);
            startButton.setText(getString(ResourceIds.string_upgrade_firmware_fail_from_bt_not_enable));
            tipText.setText(getString(ResourceIds.string_upgrade_firmware_fail_from_bt_not_enable_tip));
        }
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_firmware_upgrade;
    }

    /**
     * Needs setupViews to have run first, because it uses the views and the isAgain flag set
     * there. A JSON parse failure leaves firmwareBean null, so version and fileName stay null and
     * the button stays disabled.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        setTitle2(getString(ResourceIds.firmware_version));
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        bindAddress = AppSession.getInstance().getStoredMac();
        String curValue = (String) PrefsUtil.getPrefInFile(context, "FIRMWARE_INFO", "FIRMWARE_VERSION", "");
        String firmwareJson = (String) PrefsUtil.getPrefInFile(context, "FIRMWARE_INFO", "FIRMWARE_INFO_SERVICE", "");
        if (!TextUtils.isEmpty(firmwareJson)) {
            try {
                firmwareBean = new Gson().fromJson(firmwareJson, FirmwareUpdateBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (firmwareBean != null) {
            version = firmwareBean.getVersion();
            fileName = firmwareBean.getFile();
            curValueText.setText(curValue);
            newValueText.setText(version);
        }
        if (fileName == null || TextUtils.isEmpty(fileName)) {
            startButton.setEnabled(false);
        } else {
            startButton.setEnabled(true);
        }
        startButton.setText(getString(ResourceIds.string_start_upgrade_firmware));
        tipText.setText(getString(ResourceIds.string_upgrade_firmware_tip));
        tipText.setVisibility(View.VISIBLE);
        // An isAgain launch or a forced update starts without a tap, skipping the network check
        // done in onClick.
        if (isAgain || (firmwareBean != null && firmwareBean.isForceUpdate())) {
            startUpgrade();
        }
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(ColorRes.cl_update_status)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .navigationBarColor(ColorRes.color_write)
                .navigationBarDarkIcon(true)
                .init();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // Keeps the screen on for the length of the scan and transfer.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        backImage = findViewById(ViewIds.iv_back);
        tipText = findViewById(ViewIds.firmware_upgrade_tip);
        curValueText = findViewById(ViewIds.tv_cur_value);
        newValueText = findViewById(ViewIds.tv_new_value);
        startButton = findViewById(ViewIds.firmware_upgrade_start);

        // Both listeners are registered for this activity, and onDestroy removes the same pair.
        DfuServiceListenerHelper.registerProgressListener(this, this);
        DfuServiceListenerHelper.registerLogListener(this, this);

        stateReceiver = new BluetoothStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(stateReceiver, filter);

        Intent intent = getIntent();
        if (intent != null) {
            isAgain = intent.getBooleanExtra("isAgain", false);
        }

        backImage.setOnClickListener(this);
        startButton.setOnClickListener(this);
    }

    @Override
    public boolean isImmersionEnabled() {
        return true;
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    @Override
    protected NotifyView createPresenter2() {
        return new DfuDownloadPresenter(this);
    }

    /**
     * The presenter's share-start callback is routed to the download-failed handling.
     */
    @Override
    public void onShareStart() {
        runOnUiThread(this::handleDownloadFailed);
    }

    /**
     * The downloaded file's path is passed to handleDownloadSuccess on the UI thread.
     */
    @Override
    public void showShareResult(String path) {
        runOnUiThread(() -> handleDownloadSuccess(path));
    }

    /**
     * A failed normal connection starts the guarded scan, which watches for the bound or DFU
     * address.
     */
    @Override
    public void onConnectFail() {
        super.onConnectFail();
        runOnUiThread(this::startScan);
    }

    @Override
    public void onConnectSuccess() {
        super.onConnectSuccess();
        runOnUiThread(this::startPendingDownload);
    }

    @Override
    public void onConnecting() {
        super.onConnecting();
        runOnUiThread(this::showConnecting);
    }

    /**
     * Every exit through here reconnects the connector after the base back handling, including the
     * success and reconnect-dialog paths.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BleConnector.getInstance().connect();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.iv_back) {
            // finish() bypasses onBackPressed, so neither the upgrading guard nor the reconnect
            // applies to this view.
            finish();
        } else if (id == ViewIds.firmware_upgrade_start) {
            if (ConnectivityUtils.isNetworkConnected(this)) {
                startUpgrade();
            } else {
                Toast.makeText(context, getString(ResourceIds.string_connect_net), Toast.LENGTH_SHORT).show();
            }
        } else if (id == ViewIds.back) {
            // Back is refused while an upgrade runs, or after a failure until the failure is
            // cleared.
            if (upgrading || upgradeFailed) {
                Toast.makeText(context, getString(ResourceIds.string_is_upgrading_firmware), Toast.LENGTH_SHORT).show();
            } else {
                onBackPressed();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending task, including scan timeouts, the delayed exit and
        // the Bluetooth resume posts.
        handler.removeCallbacksAndMessages(null);
        bluetoothAdapter.stopLeScan(this);
        DfuServiceListenerHelper.unregisterProgressListener(this, this);
        DfuServiceListenerHelper.unregisterLogListener(this, this);
        if (stateReceiver != null) {
            unregisterReceiver(stateReceiver);
        }
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        // The local upgrader exists only if the mode 4 route ran, hence the null check.
        if (upgradeTask != null) {
            upgradeTask.release();
        }
    }

    @Override
    public void onDeviceConnected(@NonNull String deviceAddress) {
        LogWriter.logTaggedSimple(TAG, "onDeviceConnected = " + deviceAddress);
        runOnUiThread(this::handleConnected);
    }

    @Override
    public void onDeviceConnecting(@NonNull String deviceAddress) {
        LogWriter.logTaggedSimple(TAG, "onDeviceConnecting = " + deviceAddress);
    }

    @Override
    public void onDeviceDisconnected(@NonNull String deviceAddress) {
        LogWriter.logTaggedSimple(TAG, "onDeviceDisconnected = " + deviceAddress);
        runOnUiThread(this::handleDisconnected);
    }

    @Override
    public void onDeviceDisconnecting(@NonNull String deviceAddress) {
        LogWriter.logTaggedSimple(TAG, "onDeviceDisconnecting = " + deviceAddress);
    }

    @Override
    public void onDfuAborted(@NonNull String deviceAddress) {
        LogWriter.logTaggedSimple(TAG, "onDfuAborted = " + deviceAddress);
        runOnUiThread(this::handleDfuAborted);
    }

    @Override
    public void onDfuCompleted(@NonNull String deviceAddress) {
        LogWriter.logTaggedSimple(TAG, "onDfuCompleted = " + deviceAddress);
        runOnUiThread(this::handleDfuCompleted);
    }

    @Override
    public void onDfuProcessStarted(@NonNull String deviceAddress) {
        LogWriter.logTaggedSimple(TAG, "onDfuProcessStarted = " + deviceAddress);
        runOnUiThread(this::handleDfuStarted);
    }

    @Override
    public void onDfuProcessStarting(@NonNull String deviceAddress) {
        LogWriter.logTaggedSimple(TAG, "onDfuProcessStarting = " + deviceAddress);
        runOnUiThread(this::handleDfuStarting);
    }

    @Override
    public void onEnablingDfuMode(@NonNull String deviceAddress) {
        LogWriter.logTaggedSimple(TAG, "onEnablingDfuMode = " + deviceAddress);
        runOnUiThread(this::handleEnablingDfu);
    }

    @Override
    public void onError(@NonNull String deviceAddress, int error, int errorType, String message) {
        LogWriter.logTaggedSimple(TAG, "onError = " + deviceAddress + " ; " + message);
        runOnUiThread(this::handleDfuError);
    }

    @Override
    public void onFirmwareValidating(@NonNull String deviceAddress) {
        LogWriter.logTaggedSimple(TAG, "onFirmwareValidating = " + deviceAddress);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same guard as the back view: the key press is consumed and a toast is shown instead of
        // leaving.
        if (keyCode == KeyEvent.KEYCODE_BACK && (upgrading || upgradeFailed)) {
            Toast.makeText(FirmwareUpgradeActivity.this.context, getString(ResourceIds.string_is_upgrading_firmware), Toast.LENGTH_SHORT).show();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // Devices without an address or a name are ignored.
        if (device != null
                && device.getAddress() != null && !TextUtils.isEmpty(device.getAddress())
                && device.getName() != null && !TextUtils.isEmpty(device.getName())
        ) {
            LogWriter.logTagged(TAG, "onLeScan = " + device.getAddress() + " ; dfu = " + dfuAddress + " ; bind = " + bindAddress);
            // The bound address is checked first. When dfuAddress equals bindAddress, as on the
            // mode 7 route, a sighting therefore opens the reconnect dialog rather than starting
            // DFU.
            if (device.getAddress().equals(bindAddress)) {
                LogWriter.logTaggedSimple(TAG, "Find bind address");
                bluetoothAdapter.stopLeScan(this);
                handler.removeCallbacks(scanTimeoutTask);
                showReconnectDialog();
            } else if (device.getAddress().equals(dfuAddress) && !TextUtils.isEmpty(device.getName()) && device.getName().contains("DfuTarg")) {
                LogWriter.logTaggedSimple(TAG, "Find dfu address");
                // Clears the failure and download flags and stops the scan and its timeout before
                // the DFU service takes over.
                upgradeFailed = false;
                needDownload = false;
                bluetoothAdapter.stopLeScan(this);
                handler.removeCallbacks(scanTimeoutTask);
                // Same settings as the mode 7 start, plus the advertised device name.
                DfuServiceInitiator starter = new DfuServiceInitiator(dfuAddress)
                        .setDeviceName(device.getName())
                        .setKeepBond(false)
                        .setForceDfu(false)
                        .setNumberOfRetries(3)
                        .setPacketsReceiptNotificationsEnabled(false)
                        .setPacketsReceiptNotificationsValue(12)
                        .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true);
                starter.setZip(Uri.fromFile(new File(firmwarePath)), firmwarePath);
                if (Build.VERSION.SDK_INT >= 26) {
                    DfuServiceInitiator.createDfuNotificationChannel(FirmwareUpgradeActivity.this.context);
                }
                starter.start(FirmwareUpgradeActivity.this.context, DfuService.class);
            }
        }
    }

    @Override
    public void onLogEvent(String deviceAddress, int level, String message) {
        LogWriter.logTagged(TAG, "onLogEvent message = " + message);
    }

    @Override
    public void onProgressChanged(@NonNull String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
        LogWriter.logTaggedSimple(TAG, "onProgressChanged = " + deviceAddress + " ; " + percent);
        // Only the percent is shown; speed and part counts go no further than this method.
        runOnUiThread(() -> handleProgress(percent));
    }
}
