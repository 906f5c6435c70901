/*
 * Drives a watch firmware upgrade screen. It downloads a firmware file through the presenter, then
 * sends it to the device over one of several transfer paths chosen by updateMode. Mode 8 feeds the
 * file bytes to DfuHelper and mode 7 streams the file with AtkOtaTransfer. Modes 6 and 10 hand the
 * whole job to SifliUpgrader or JieliUpgrader, chosen by the stored MCU platform code, and every
 * other mode uses the GATT DFU adapter, which sends a multi-image file one image per connection
 * from a queue of file indexes. Success on each path ends in onOtaFinished and failure in
 * showDfuError, both of which clear the shared transfer state through resetState; the busy and
 * running flags block leaving the screen meanwhile, and a Bluetooth state receiver restarts the
 * upgrade two seconds after the adapter turns on or off.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import platform.PlatformType;

import app.atk.ota.AppSession;
import app.atk.ota.AtkOtaTransfer;
import app.atk.ota.BleConnector;
import app.atk.ota.EventMessage;
import app.atk.ota.SingletonNavigator;
import app.contract.ContactView;
import app.contract.NoteView;
import app.device.WatchBleManager;
import app.listener.ScanListener;
import app.presenter.FirmwareDownloadPresenter2;
import app.resources2.ColorRes;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import app.util.ConnectivityUtils;
import app.util.LogWriter;
import app.util.PrefsUtil;

import dfu.DfuError;
import dfu.DfuEvents;
import dfu.DfuHelper;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.realsil.sdk.dfu.exception.LoadFileException;
import com.realsil.sdk.dfu.image.FirmwareLoaderX;
import com.realsil.sdk.dfu.image.LoadParams;
import com.realsil.sdk.dfu.model.BinInfo;
import com.realsil.sdk.dfu.model.BinParameters;
import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.FileTypeInfo;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.realsil.sdk.dfu.model.Throughput;
import com.realsil.sdk.dfu.utils.ConnectParams;
import com.realsil.sdk.dfu.utils.DfuAdapter;
import com.realsil.sdk.dfu.utils.GattDfuAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.http.bean.FirmwareUpdateBean;
import com.cylalia.lib_core.widgets.CustomAlertDialog;

import files.FileUtil;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;

import jieli.JieliUpgrader;

import sifli.SifliUpgrader;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements NoteView so the download presenter can report back: showNoteMessage carries the
 * downloaded file's local path and onNoteSaved is handled as a failed download.
 */
public class FirmwareXkyUpgradeActivity extends BaseBluetoothDataActivity<ContactView> implements NoteView {
    private ImageView backImage;
    private TextView tipText;
    private Button startButton;
    private TextView progressText;
    private TextView currentValueText;
    private TextView newValueText;
    private BluetoothStateReceiver bluetoothStateReceiver;
    /**
     * Set when a download or transfer starts and cleared when it finishes, fails or aborts; while
     * set, the back controls and onKeyDown refuse to leave the screen.
     */
    private boolean busy;
    /**
     * retryDownload acts only when this is true and clears it before re-requesting the file, so
     * one connection event triggers at most one retry.
     */
    private boolean downloading;
    private boolean running;
    /**
     * Read from the isAgain intent extra in setupViews; when true, initData2 starts the upgrade at
     * once, and for any mode other than 8 the downloaded file is sent by startDfu to the address
     * saved in preferences.
     */
    private boolean isAgain;
    /**
     * New firmware version from the cached server info, written to preferences as the installed
     * version when an upgrade succeeds; initData2 shadows it with a local holding the currently
     * installed version.
     */
    private String version;
    private String fileUrl;
    /**
     * Transfer path selector read from the device adapter: 6 and 10 use the platform upgraders, 7
     * uses AtkOtaTransfer, 8 uses DfuHelper, and any other value uses the GATT DFU adapter.
     */
    private int updateMode;

    /**
     * Local path of the downloaded firmware, set in onDownloadSuccess and read by configureDfu for
     * both the bin parameters and the DFU config.
     */
    private String filePath;
    private GattDfuAdapter dfuAdapter;
    private OtaDeviceInfo otaDeviceInfo;
    /**
     * Device the GATT DFU transfer connects to; startDfu passes it to the connect parameters, and
     * configureDfu does nothing while it is null or empty.
     */
    private String address;
    private String defaultAddress;

    private CustomAlertDialog dialog;

    private DfuConfig dfuConfig;

    private BluetoothAdapter bluetoothAdapter;

    /**
     * Number of images in the loaded file, set by configureDfu; handleProcessState uses it to
     * detect the last image and updateProgress uses it to scale overall progress. resetState sets
     * it back to zero.
     */
    private int fileCount = 0;
    /**
     * Indexes into fileTypes still to send, built once per file. configureDfu selects the image at
     * its head and handleProcessState removes the head after each image completes.
     */
    private Queue<Integer> pendingFileQueue;
    /**
     * Zero-based index of the image being sent; advanced by handleProcessState and also
     * overwritten from the SDK's progress info in updateProgress.
     */
    private int currentFileIndex;
    private boolean fileSending;

    /**
     * Parsed image info and its supported contents, cached so that repeated configureDfu calls for
     * later images reuse them; resetState clears both.
     */
    private BinInfo binInfo;
    private List<FileTypeInfo> fileTypes;
    private FirmwareUpdateBean firmwareInfo;

    private static final String TAG = FirmwareXkyUpgradeActivity.class.getSimpleName();
    /**
     * Created during activity construction, so its delayed tasks (the restart after a Bluetooth
     * change and the close after success) run on the main thread; onDestroy removes them all.
     */
    private Handler handler = new Handler();

    /**
     * Fills the version labels and decides whether an upgrade can start, using the views bound in
     * setupViews, so it must run after that method. The cached server info is JSON parsed with
     * Gson; a parse failure is only printed and leaves firmwareInfo null, so no new version or
     * file URL is set. Example: a stored version 1.0.2 and a server version 1.0.5 show as current
     * 1.0.2 and new 1.0.5.
     */
    @Override
    protected void initData2(Bundle bundle) {
        super.initData2(bundle);
        setTitle2(getString(ResourceIds.firmware_version));

        updateMode = AppSession.getInstance().getDeviceAdapter().getNewFwUpdate();

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        defaultAddress = AppSession.getInstance().getStoredMac();
        dfuAdapter = GattDfuAdapter.getInstance(context);
        // This local variable hides the field: it holds the installed version for the current
        // label, while this.version below takes the server's new version.
        String version = (String) PrefsUtil.getPrefInFile(context, "FIRMWARE_INFO", "FIRMWARE_VERSION", "");
        String firmware_info = (String) PrefsUtil.getPrefInFile(context, "FIRMWARE_INFO", "FIRMWARE_INFO_SERVICE", "");
        if (!TextUtils.isEmpty(firmware_info)) {
            Gson gson = new Gson();
            try {
                firmwareInfo = gson.fromJson(firmware_info, FirmwareUpdateBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (firmwareInfo != null) {
            this.version = firmwareInfo.getVersion();
            this.fileUrl = firmwareInfo.getFile();
            currentValueText.setText(version);
            newValueText.setText(this.version);
        }
        if (fileUrl != null && !TextUtils.isEmpty(fileUrl)) {
            startButton.setEnabled(true);
        } else {
            startButton.setEnabled(false);
        }

        startButton.setText(getString(ResourceIds.string_start_upgrade_firmware));
        tipText.setText(getString(ResourceIds.string_upgrade_firmware_tip));


        tipText.setVisibility(View.VISIBLE);
        startButton.setEnabled(true);
        // A relaunch after an interrupted upgrade skips the button press and starts straight away.
        if (isAgain) {
            startUpgrade();
        }
        // Only mode 8 asks WatchBleManager for an MTU change here; the other paths leave the MTU
        // as it is.
        if (updateMode == 8) {
            WatchBleManager.getInstance().requestMtu();
        }

    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(ColorRes.cl_login_status)
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .barColor(ColorRes.color_write)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_firmware_upgrade;
    }

    /**
     * Binds the views and keeps the screen on for the whole upgrade. Registers the Bluetooth state
     * receiver, which onDestroy unregisters, and reads the isAgain extra, defaulting to false when
     * absent. The back icon and the start button both route to onClick.
     */
    @Override
    protected void setupViews() {
        super.setupViews();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        backImage = findViewById(ViewIds.iv_back);
        tipText = findViewById(ViewIds.firmware_upgrade_tip);
        startButton = findViewById(ViewIds.firmware_upgrade_start);
        progressText = findViewById(ViewIds.firmware_upgrade_progress);
        currentValueText = findViewById(ViewIds.tv_cur_value);
        newValueText = findViewById(ViewIds.tv_new_value);

        bluetoothStateReceiver = new BluetoothStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(bluetoothStateReceiver, intentFilter);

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
    protected ContactView createPresenter2() {
        return new FirmwareDownloadPresenter2(this);
    }

    /**
     * Handled as a failed download; it is posted to the UI thread because showDownloadFail changes
     * views.
     */
    @Override
    public void onNoteSaved() {
        runOnUiThread(() -> showDownloadFail());
    }

    /**
     * The message is the downloaded file's local path; it is handed to onDownloadSuccess on the UI
     * thread to start the transfer.
     */
    @Override
    public void showNoteMessage(String msg) {
        runOnUiThread(() -> onDownloadSuccess(msg));
    }

    /**
     * After the base class handles a restored connection, a download marked as pending is
     * requested again.
     */
    @Override
    public void onConnectSuccess() {
        super.onConnectSuccess();
        runOnUiThread(() -> retryDownload());
    }

    /**
     * Starts sending the downloaded file. Mode 8 loads the bytes into DfuHelper and runs it only
     * if the helper reports ready. Other modes either resume a GATT DFU on the saved address
     * (isAgain), stream the file with AtkOtaTransfer (mode 7), or save the session MAC as the
     * target and start a GATT DFU. Setting dfu_mode to true records that a transfer is under way;
     * the finish, abort and error handlers set it back to false.
     */
    private void onDownloadSuccess(String msg) {
        LogWriter.logTaggedSimple(TAG, "onDownloadFirmwareFileSuccess = " + msg);
        startButton.setText(getString(ResourceIds.string_upgrade_firmware_ready));
        filePath = msg;

        // DFU mode is switched on before any path begins; onOtaFinished, showDfuError and
        // showDfuAborted switch it off again.
        BleConnector.getInstance().setDfuMode(true);
        if (updateMode == 8) {
            try {
                // An IOException here only shows a message; the prepare and init calls below still
                // run.
                byte[] data = FileUtil.readBytes(msg);
                DfuHelper.getInstance().loadFirmware(data);
            } catch (IOException e) {
                showMessage("升级文件读取出错");
            }
            DfuHelper.getInstance().prepare();


            // The helper is prepared, initialised, cleared and given a maximum length of 0xFFFF
            // (65535) before isReady is checked; the listener is attached only when the helper
            // reports ready.
            DfuHelper.getInstance().init();
            DfuHelper.getInstance().clear();
            DfuHelper.getInstance().setMaxLength(0xFFFF);

            if (DfuHelper.getInstance().isReady()) {
                DfuHelper.getInstance().setListener(new DfuEvents.Listener() {
                    @Override
                    public void onInit() {

                    }

                    @Override
                    public void onStart() {

                    }

                    // Re-asserts DFU mode and keeps the start button disabled while the helper
                    // runs.
                    @Override
                    public void onReady() {
                        BleConnector.getInstance().setDfuMode(true);
                        startButton.setEnabled(false);
                    }

                    @Override
                    public void onFinished() {
                        onOtaFinished();
                    }

                    @Override
                    public void onProgress(int value) {
                        startButton.setText(getString(ResourceIds.string_upgrade_firmware_ing_progress, value + "%"));
                        tipText.setText(getString(ResourceIds.string_upgrade_firmware_tip));

                    }

                    @Override
                    public void onStateChanged(int state) {

                    }

                    // The helper's error code becomes the code for showDfuError; the watch mode
                    // from WatchBleManager is only logged.
                    @Override
                    public void onError(DfuError error) {
                        showMessage("ota失败");
                        onUpgradeError(AppSession.getInstance().getStoredMac(), WatchBleManager.getInstance().getWatchMode(), error.getCode());

                    }

                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onPaused(boolean status) {

                    }

                    @Override
                    public void onResumed(boolean status) {

                    }

                    @Override
                    public void onVerified(boolean status) {

                    }

                    @Override
                    public void onAborted() {

                    }

                    @Override
                    public void onRebooted() {

                    }

                    @Override
                    public void onCompleted() {

                    }
                });
                // begin and run are reached only on the ready path; if isReady is false, the
                // button keeps the ready text and no transfer starts.
                DfuHelper.getInstance().begin();
                DfuHelper.getInstance().run();
            }
        } else {
            // On an isAgain launch the stored device address is reloaded here and the transfer is
            // started with it.
            if (isAgain) {
                // The address was saved by an earlier non-isAgain run and is cleared by
                // onOtaFinished, so after a successful upgrade this reads empty and nothing
                // starts.
                address = (String) PrefsUtil.getPrefInFile(context, "FIRMWARE_INFO", "FIRMWARE_DEVICE_ADDRESS", "");
                if (!TextUtils.isEmpty(address)) {
                    startDfu();
                    PrefsUtil.putPref(context, "dfu_mode", true);
                }
            } else {
                if (updateMode == 7) {
                    // Mode 7 streams the file with AtkOtaTransfer. Progress arrives as percent,
                    // current file and total and is shown through postSendProgress; success goes
                    // to onOtaFinished, and the error type is passed as the code for showDfuError,
                    // with type 0.
                    AtkOtaTransfer.getInstance().startFileTransfer(msg, AtkOtaTransfer.MODE_MUSIC, new AtkOtaTransfer.Callback() {
                        @Override
                        public void onProgress(int percent, int cur, int total) {
                            postSendProgress(percent, cur, total);
                        }

                        @Override
                        public void onSuccess() {
                            onOtaFinished();
                        }

                        @Override
                        public void onError(int errorType) {
                            onUpgradeError(address,0,errorType);
                        }
                    });
                } else {
                    // The session MAC becomes the target and is saved as FIRMWARE_DEVICE_ADDRESS
                    // before startDfu, so an isAgain relaunch can resume against the same device;
                    // with no stored MAC, nothing starts.
                    if (!TextUtils.isEmpty(defaultAddress)) {
                        address = defaultAddress;
                        PrefsUtil.putPrefInFile(context, "FIRMWARE_INFO", "FIRMWARE_DEVICE_ADDRESS", address);
                        startDfu();
                        PrefsUtil.putPref(context, "dfu_mode", true);
                    }
                }
            }
        }
    }

    /**
     * Re-requests the firmware file through the presenter, but only when a download is marked
     * pending; busy is set so that leaving the screen is blocked during the new download.
     */
    private void retryDownload() {
        if (downloading) {
            busy = true;
            downloading = false;
            startButton.setEnabled(false);
            startButton.setText(getString(ResourceIds.string_download_firmware_file));
            if (presenter != null) {
                presenter.showContactMessage(version, fileUrl);
            }
        }
    }

    /**
     * Common entry for failures from every transfer path. The address and type are only logged;
     * the code goes to showDfuError on the UI thread, where 269 selects the low-battery tip.
     */
    public void onUpgradeError(@NonNull String address, int type, int code) {
        LogWriter.logTaggedSimple(TAG, "onError = " + address + ",type:" + type + "," + code);
        runOnUiThread(() -> showDfuError(code));
    }

    /**
     * Shared success path for all transfer modes. It clears the per-file GATT state, leaves DFU
     * mode, unlocks leaving the screen and records the result. Storing the new version makes it
     * the current version on the next visit, and clearing FIRMWARE_DEVICE_ADDRESS keeps an isAgain
     * relaunch from restarting a finished upgrade. The screen closes through finishAfterSuccess
     * two seconds later, unless onDestroy removes the pending task first.
     */
    private void onOtaFinished() {
        LogWriter.logTaggedSimple(TAG, "otaFinished");
        resetState();
        progressText.setText("");

        BleConnector.getInstance().setDfuMode(false);
        busy = false;
        running = false;
        // The button stays disabled and shows the success text until the screen closes.
        startButton.setEnabled(false);
        startButton.setText(getString(ResourceIds.string_upgrade_firmware_success));
        Toast.makeText(context, getString(ResourceIds.string_upgrade_firmware_success), Toast.LENGTH_SHORT).show();
        PrefsUtil.getEditorFor(context, "FIRMWARE_INFO")
                .putString("FIRMWARE_VERSION", version)
                .putString("FIRMWARE_DEVICE_ADDRESS", "")
                .apply();

        PrefsUtil.putPref(context, "dfu_mode", false);

        handler.postDelayed(this::finishAfterSuccess, 2000);
    }

    /**
     * Every exit through here, including finishAfterSuccess, also calls BleConnector.connect();
     * the back icon's finish() path does not.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BleConnector.getInstance().connect();
    }

    /**
     * Launch helper that delegates to SingletonNavigator with the isAgain flag that setupViews
     * reads from the intent.
     */
    public static void start(Context context, boolean isAgain) {
        SingletonNavigator.getInstance().openFirmwareXkyUpgrade(context, isAgain);
    }

    /**
     * The back icon and the view with id back both refuse to leave while busy or running. The icon
     * then finishes directly, while the other goes through onBackPressed, which also reconnects.
     * The start button checks for a network connection before calling startUpgrade.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewIds.iv_back) {
            if (busy || running) {
                Toast.makeText(context, getString(ResourceIds.string_is_upgrading_firmware), Toast.LENGTH_SHORT).show();
            } else {
                finish();
            }
        } else if (id == ViewIds.firmware_upgrade_start) {
            if (ConnectivityUtils.isNetworkConnected(this)) {
                startUpgrade();
            } else {
                Toast.makeText(context, getString(ResourceIds.string_connect_net), Toast.LENGTH_SHORT).show();
            }
        } else if (id == ViewIds.back) {
            if (busy || running) {
                Toast.makeText(context, getString(ResourceIds.string_is_upgrading_firmware), Toast.LENGTH_SHORT).show();
            } else {
                onBackPressed();
            }
        }
    }


    /**
     * Cancels pending restarts and the post-success close, then unregisters the receiver. Aborts a
     * GATT DFU still in progress before closing the adapter, and resets the AtkOtaTransfer and
     * DfuHelper singletons so a later screen starts from a reset state.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (bluetoothStateReceiver != null) {
            unregisterReceiver(bluetoothStateReceiver);
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        // abort is called only when the adapter was initialised; close runs in both cases.
        if (dfuAdapter != null) {
            if (dfuAdapter.isInitalized()) {
                dfuAdapter.abort();
            }
            dfuAdapter.close();
        }

        AtkOtaTransfer.getInstance().reset();
        DfuHelper.getInstance().release();
    }

    /**
     * This helper and the ones below log the event and post the matching view update to the UI
     * thread.
     */
    public void onDeviceConnected(@NonNull String address) {
        LogWriter.logTaggedSimple(TAG, "onDeviceConnected = " + address);
        runOnUiThread(() -> showConnected());
    }

    public void onDfuProcessStarting(@NonNull String address) {
        LogWriter.logTaggedSimple(TAG, "onDfuProcessStarting = " + address);
        runOnUiThread(() -> showDfuStarting());
    }

    public void onDfuProcessStarted(@NonNull String address) {
        LogWriter.logTaggedSimple(TAG, "onDfuProcessStarted = " + address);
        runOnUiThread(() -> showDfuStarted());
    }

    /**
     * Mode 7 ignores disconnects here, so for that path success or failure comes only from the
     * AtkOtaTransfer callbacks.
     */
    public void onDeviceDisconnected(@NonNull String address) {
        LogWriter.logTaggedSimple(TAG, "onDeviceDisconnected = " + address);
        if (updateMode == 7) {
            return;
        }
        runOnUiThread(() -> showDisconnected());
    }

    public void onDfuAborted(@NonNull String address) {
        LogWriter.logTaggedSimple(TAG, "onDfuAborted = " + address);
        runOnUiThread(() -> showDfuAborted());
    }

    /**
     * Progress info is handed to updateProgress on the UI thread, which turns the per-image
     * percent into an overall one.
     */
    public void postProgressUpdate(@NonNull String address, DfuProgressInfo info) {
        runOnUiThread(() -> updateProgress(info));
    }

    /**
     * Initialises the GATT DFU adapter and drives one connection per image. When the adapter
     * reports state 258 it connects with up to three reconnect attempts; on state 527 it reads the
     * device info, configures the file and starts the OTA procedure. It is called again for each
     * remaining image, and each call re-initialises the adapter with a new callback. Errors reach
     * onUpgradeError only when the type or the code is nonzero.
     */
    private void startDfu() {
        // The current value of this.address is passed to the builder now, so changing the field
        // later does not affect this connection attempt.
        ConnectParams.Builder builder = new ConnectParams.Builder()
                .address(this.address)
                .reconnectTimes(3);

        dfuAdapter.initialize(new DfuAdapter.DfuHelperCallback() {
            @Override
            public void onStateChanged(int state) {
                super.onStateChanged(state);
                if (state == 258) {
                    LogWriter.logTagged(TAG, "STATE_INIT_OK");
                    //start connect
                    dfuAdapter.connectDevice(builder.build());
                } else if (state == 527) {
                    //connect success
                    LogWriter.logTagged(TAG, "STATE_PREPARED");
                    onDeviceConnected(address);
                    otaDeviceInfo = dfuAdapter.getOtaDeviceInfo();
                    getDfuConfig().setAddress(address);
                    if (otaDeviceInfo != null) {
                        getDfuConfig().setProtocolType(otaDeviceInfo.getProtocolType());
                    } else {
                        getDfuConfig().setProtocolType(0);
                    }
                    // configureDfu must run after the address and protocol type are set and after
                    // otaDeviceInfo is read, because the bin info load checks the image against
                    // that device info.
                    onDfuProcessStarting(address);
                    configureDfu();
                    // onDfuProcessStarted, which sets the upgrading text, runs only when the
                    // adapter accepts the procedure; a false return leaves the screen in the
                    // starting state.
                    if (dfuAdapter.startOtaProcedure(getDfuConfig(), otaDeviceInfo, true)) {
                        onDfuProcessStarted(address);
                    }
                } else if (state == 8192 || state == 8193) {
                    // The two abort values reset the transfer state; the two disconnect values
                    // below show a connection failure, 269 is ignored, and any other value is only
                    // logged.
                    onDfuAborted(address);
                } else if (state == 4097 || state == 4098) {
                    onDeviceDisconnected(address);
                } else if (state == 269) {
                    // nothing to do for this state
                } else {
                    LogWriter.logTagged(TAG, "onStateChanged state:" + state);
                }
            }

            @Override
            public void onTargetInfoChanged(OtaDeviceInfo deviceInfo) {
                super.onTargetInfoChanged(deviceInfo);
                LogWriter.logTagged(TAG, "onTargetInfoChanged");
            }

            @Override
            public void onProgressChanged(DfuProgressInfo progressInfo) {
                super.onProgressChanged(progressInfo);
                LogWriter.logTagged(TAG, progressInfo.getProgress() + "%");
                postProgressUpdate(address, progressInfo);
            }

            // Runs on the UI thread. A completed image removes the queue head and advances
            // currentFileIndex; once every image is done the upgrade finishes, otherwise startDfu
            // reconnects and configureDfu picks the new head. Example with three images:
            // completions move the index from 0 to 1, 2 and 3, and at 3, which equals fileCount,
            // onOtaFinished runs.
            private void handleProcessState(int state) {

                if (state == 258) {
                    // show success
                    onOtaFinished();
                } else if (state == 524) {
                    // one file transferred, continue with the next one
                    if (pendingFileQueue != null)
                        pendingFileQueue.poll();
                    currentFileIndex++;
                    if (currentFileIndex >= fileCount) {
                        onOtaFinished();
                    } else {
                        // The cached binInfo, fileTypes and queue survive this call, so only the
                        // next image's indicator is recomputed.
                        startDfu();
                    }
                }

                LogWriter.logTagged(TAG, "onProcessStateChanged: " + state);
            }

            @Override
            public void onProcessStateChanged(int state, Throughput throughput) {
                super.onProcessStateChanged(state, throughput);
                runOnUiThread(() -> handleProcessState(state));
            }

            @Override
            public void onError(int type, int code) {
                super.onError(type, code);
                LogWriter.logTagged(TAG, "onError" + type + ", " + code);
                // A zero type together with a zero code is treated as no error and ignored.
                if (type != 0 || code != 0) {
                    onUpgradeError(address, type, code);
                }

            }

        });
    }

    /**
     * Fills the shared DfuConfig for the image to send next. The sort order is
     * BinParameters.SORT_REFERENCE_ALL reversed, the battery check is on with a threshold of 30,
     * and version checking is off. The bin info and the list of supported contents are loaded once
     * per file and reused for later images. A single image is selected by its bit; with several
     * images, the head of pendingFileQueue is selected, with the App Image entry queued last. A
     * load failure is only logged.
     */
    private void configureDfu() {
        if (address == null || "".equals(address)) {
            return;
        }
        int[] mSortReference = BinParameters.SORT_REFERENCE_ALL;
        // The reversal works on a copy, so the library's SORT_REFERENCE_ALL array itself is not
        // reordered. Example: [1, 2, 3, 4] becomes [4, 3, 2, 1].
        int[] reversedSortReference = Arrays.copyOf(mSortReference, mSortReference.length);
        for (int i = 0, j = reversedSortReference.length - 1; i < j; i++, j--) {
            int t = reversedSortReference[i];
            reversedSortReference[i] = reversedSortReference[j];
            reversedSortReference[j] = t;
        }

        new StringBuilder().append("mSortReference:").append(Arrays.toString(reversedSortReference));
        getDfuConfig().setBinParameters(new BinParameters.Builder()
                .filePath(filePath)
                .sort(true, reversedSortReference)
                .build());
        getDfuConfig().setAddress(address);
        getDfuConfig().setOtaWorkMode(0);
        getDfuConfig().setFileLocation(0);
        getDfuConfig().setFilePath(filePath);
        getDfuConfig().setFileSuffix("bin");
        getDfuConfig().setBatteryCheckEnabled(true);
        getDfuConfig().setLowBatteryThreshold(30);
        getDfuConfig().setVersionCheckEnabled(false);
        try {
            // binInfo is loaded with IC checking on and section-size and version checks off,
            // against the device info read at connection time; it stays cached until resetState.
            if (binInfo == null) {
                binInfo = FirmwareLoaderX.loadImageBinInfo(new LoadParams.Builder()
                        .with(this)
                        .setFilePath(filePath)
                        .setFileSuffix("bin")
                        .setOtaDeviceInfo(otaDeviceInfo)
                        .setIcCheckEnabled(true)
                        .setSectionSizeCheckEnabled(false)
                        .setVersionCheckEnabled(false)
                        .build());
            }

            if (binInfo != null) {
                if (fileTypes == null) {
                    fileTypes = DfuAdapter.getSupportedFileContents(binInfo);
                }
                // A file with no supported contents gets indicator -1 and leaves fileCount
                // unchanged.
                if (fileTypes.size() <= 0) {
                    getDfuConfig().setFileIndicator(-1);
                    return;
                }

                fileCount = fileTypes.size();

                if (fileCount == 1) {
                    FileTypeInfo fileType = fileTypes.get(0);
                    // The indicator is a bitmask with one bit per content type; for example, a bit
                    // number of 3 gives 1 << 3 = 8.
                    int index = 1 << fileType.getBitNumber();
                    getDfuConfig().setFileIndicator(index);
                } else {
                    fileSending = false;
                    if (currentFileIndex > fileCount) {
                        return;
                    }
                    // The queue is built on the first call only: every index except the one named
                    // App Image, in order, then that index last. Example: names [Patch, App Image,
                    // Config] give the order 0, 2, 1, so the app image is sent after the others.
                    if (pendingFileQueue == null) {
                        int defIndex = 0;
                        pendingFileQueue = new ArrayDeque<>();
                        for (int i = 0; i < fileCount; i++) {
                            if ("App Image".equals(fileTypes.get(i).getName())) {
                                defIndex = i;
                                continue;
                            }
                            pendingFileQueue.add(i);
                        }
                        pendingFileQueue.add(defIndex);
                    }

                    // peek leaves the head in place, and handleProcessState removes it once the
                    // image has been sent; an empty queue returns without changing the indicator.
                    Integer fileIndex = pendingFileQueue.peek();
                    if (fileIndex == null) {
                        return;
                    }

                    int fileIndicator = 0;
                    FileTypeInfo fileType = fileTypes.get(fileIndex);
                    int fileBit = 1 << fileType.getBitNumber();
                    fileIndicator = fileIndicator | fileBit;

                    // In Java 1 << 31 is negative, so content at bit 31 falls back to indicator
                    // -1.
                    if (fileIndicator > 0) {
                        getDfuConfig().setFileIndicator(fileIndicator);
                    } else {
                        getDfuConfig().setFileIndicator(-1);
                    }
                    LogWriter.logTagged(TAG, "configureDevOps = " + fileIndex +
                            ", " + fileCount);

                }


            }
        } catch (LoadFileException e) {
            LogWriter.logTagged(TAG, "load file error = " + e.getMessage());
        }
    }

    /**
     * Creates the config lazily; after resetState nulls it, the next call starts a fresh one, so
     * settings from an earlier run do not carry over.
     */
    private DfuConfig getDfuConfig() {
        if (dfuConfig == null) {
            dfuConfig = new DfuConfig();
        }
        return dfuConfig;
    }

    /**
     * Forgets everything tied to the current file and device, so the next startDfu reloads the bin
     * info and rebuilds the image queue; called on success, abort and error.
     */
    private void resetState() {
        binInfo = null;
        fileTypes = null;
        dfuConfig = null;
        otaDeviceInfo = null;
        fileSending = false;
        fileCount = 0;
        currentFileIndex = 0;
        pendingFileQueue = null;
    }


    private void showConnected() {
        busy = true;
        startButton.setEnabled(false);
    }

    /**
     * A disconnect leaves busy set and the button disabled with the connect-failure text until a
     * later abort, error or success clears it.
     */
    private void showDisconnected() {
        busy = true;
        startButton.setEnabled(false);
        LogWriter.logTagged(TAG, "onDeviceDisconnected");
        startButton.setText(getString(ResourceIds.connect_fail));
    }

    /**
     * Unlike showDfuError, an abort does not re-enable the start button or change its text.
     */
    private void showDfuAborted() {
        resetState();
        progressText.setText("");
        busy = false;
        BleConnector.getInstance().setDfuMode(false);
        PrefsUtil.putPref(context, "dfu_mode", false);
    }

    private void showDfuStarting() {
        busy = true;
        startButton.setEnabled(false);
    }

    private void showDfuStarted() {
        busy = true;
        startButton.setEnabled(false);
        if (!fileSending) {
            startButton.setText(getString(ResourceIds.string_upgrade_firmware_ing));
        }
    }

    /**
     * Used by the AtkOtaTransfer path. cur is zero-based, so the label shows cur + 1 capped at
     * total; for example, cur 2 of total 3 shows 3 of 3, and so does cur 3.
     */
    private void showSendProgress(int cur, int total, int progress) {
        progressText.setText(getString(ResourceIds.string_upgrade_firmware_send_file, Math.min(cur + 1, total), total));
        startButton.setText(getString(ResourceIds.string_upgrade_firmware_ing_progress, progress + "%"));
        tipText.setText(getString(ResourceIds.string_upgrade_firmware_tip));
    }

    /**
     * Common failure handler: resets the transfer state, leaves DFU mode and re-enables the start
     * button so the user can retry. When Bluetooth is off, its message takes priority over any
     * error code.
     */
    private void showDfuError(int errorCode) {
        resetState();
        progressText.setText("");

        running = false;
        busy = false;
        BleConnector.getInstance().setDfuMode(false);
        PrefsUtil.putPref(context, "dfu_mode", false);

        startButton.setEnabled(true);

        if (!bluetoothAdapter.isEnabled()) {
            startButton.setText(getString(ResourceIds.string_upgrade_firmware_fail_from_bt_not_enable));
            tipText.setText(getString(ResourceIds.string_upgrade_firmware_fail_from_bt_not_enable_tip));
        } else {
            startButton.setText(getString(ResourceIds.string_upgrade_firmware_fail2));
            // 269: battery too low for the upgrade
            if (errorCode == 269) {
                tipText.setText(getString(ResourceIds.string_low_battery_to_upgrade_firmware));
            }
        }

    }

    /**
     * Callers pass the percent first; the arguments are reordered here for showSendProgress.
     */
    private void postSendProgress(int progress, int index, int total) {
        runOnUiThread(() -> showSendProgress(index, total, progress));
    }

    /**
     * Turns the SDK's per-image percentage into an overall one. The label written first from the
     * SDK's own counts is replaced a few lines later by one that uses fileCount. Example:
     * fileCount 3 and image index 1 at 50% give (1 × 100 + 50) / 3 = 50% overall; integer division
     * rounds down.
     */
    private void updateProgress(DfuProgressInfo info) {
        int progress = info.getProgress();
        currentFileIndex = info.getCurrentFileIndex();
        progressText.setText(getString(ResourceIds.string_upgrade_firmware_send_file, Math.min(info.getCurrentFileIndex() + 1, info.getMaxFileCount()), info.getMaxFileCount()));
        startButton.setText(getString(ResourceIds.string_upgrade_firmware_ing_progress, progress + "%"));
        tipText.setText(getString(ResourceIds.string_upgrade_firmware_tip));

        progressText.setText(getString(ResourceIds.string_upgrade_firmware_send_file, Math.min(currentFileIndex + 1, fileCount), fileCount));
        // fileCount stays 0 until configureDfu has counted the images, so the divisor falls back
        // to 1 to avoid division by zero.
        int divisor = fileCount == 0 ? 1 : fileCount;
        progress = (currentFileIndex * 100 + progress) / divisor;

        startButton.setText(getString(ResourceIds.string_upgrade_firmware_ing_progress, progress + "%"));
        tipText.setText(getString(ResourceIds.string_upgrade_firmware_tip));
    }

    /**
     * On a failed download, clears all activity flags so the user can leave or press start again;
     * the button shows the failure text.
     */
    private void showDownloadFail() {
        LogWriter.logTagged(TAG, "onDownloadFirmwareFileFail");
        busy = false;
        downloading = false;
        running = false;
        startButton.setEnabled(true);
        startButton.setText(getString(ResourceIds.string_download_firmware_file_fail));
    }

    /**
     * Begins an upgrade according to updateMode, after checking that Bluetooth is on; with
     * Bluetooth off, it only shows the message and disables the button until the receiver retries.
     * Modes 6 and 10 pick an upgrader by the stored MCU platform code without using the presenter,
     * and a platform code matching neither leaves the screen unchanged. All other modes ask the
     * presenter for the file, whose result arrives in showNoteMessage or onNoteSaved.
     */
    private void startUpgrade() {
        if (!bluetoothAdapter.isEnabled()) {
            startButton.setEnabled(false);
            startButton.setText(getString(ResourceIds.string_upgrade_firmware_fail_from_bt_not_enable));
            tipText.setText(getString(ResourceIds.string_upgrade_firmware_fail_from_bt_not_enable_tip));
            return;
        }
        if (updateMode == 6 || updateMode == 10) {
            // The platform code defaults to 0 when no value has been stored.
            Integer platformCode = (Integer) PrefsUtil.getPref(context, PrefsUtil.MCU_PLATFORM_KEY, 0);
            if (platformCode == PlatformType.PLATFORM_SIFLI.getCode()) {
                busy = true;
                startButton.setEnabled(false);
                startButton.setText(getString(ResourceIds.string_download_firmware_file));


                SifliUpgrader sifliUpgrader = new SifliUpgrader();
                PrefsUtil.putPref(context, "dfu_mode", true);
                // In both upgrader listeners, onStart marks completion: it clears IS_FIRMWARE and
                // runs onOtaFinished, while onFinish only shows the ready text and enters DFU
                // mode.
                sifliUpgrader.setListener(new ScanListener() {
                    @Override
                    public void onStart() {
                        PrefsUtil.putPrefInFile(context, "FIRMWARE_INFO",
                                "IS_FIRMWARE", false);
                        onOtaFinished();
                    }

                    @Override
                    public void onStop() {

                    }

                    @Override
                    public void onFinish() {
                        startButton.setText(getString(ResourceIds.string_upgrade_firmware_ready));
                        BleConnector.getInstance().setDfuMode(true);
                    }

                    @Override
                    public void onProgress(int percent, float speed) {
                        startButton.setText(getString(ResourceIds.string_upgrade_firmware_ing_progress, percent + "%"));
                        tipText.setText(getString(ResourceIds.string_upgrade_firmware_tip));
                    }

                    @Override
                    public void onError(int errorType, String error) {
                        onUpgradeError(AppSession.getInstance().getStoredMac(), WatchBleManager.getInstance().getWatchMode(), errorType);
                    }

                    @Override
                    public void onEnabledChanged(boolean enabled) {

                    }
                });
                // SifliUpgrader is started by connecting to the stored session MAC; JieliUpgrader
                // below is started without an address.
                sifliUpgrader.connect(AppSession.getInstance().getStoredMac());
            } else if (platformCode == PlatformType.PLATFORM_JIELI.getCode()) {
                busy = true;
                startButton.setEnabled(false);
                startButton.setText(getString(ResourceIds.string_download_firmware_file));

                JieliUpgrader jieliUpgrader = new JieliUpgrader();

                PrefsUtil.putPref(context, "dfu_mode", true);

                jieliUpgrader.setListener(new ScanListener() {

                    @Override
                    public void onStart() {
                        // The JieliUpgrader completion is posted to the UI thread before
                        // finishing; the Sifli listener calls onOtaFinished directly.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                PrefsUtil.putPrefInFile(context, "FIRMWARE_INFO",
                                        "IS_FIRMWARE", false);
                                onOtaFinished();
                            }
                        });
                    }

                    @Override
                    public void onStop() {

                    }

                    @Override
                    public void onFinish() {
                        startButton.setText(getString(ResourceIds.string_upgrade_firmware_ready));
                        BleConnector.getInstance().setDfuMode(true);
                    }

                    @Override
                    public void onProgress(int percent, float speed) {
                        startButton.setText(getString(ResourceIds.string_upgrade_firmware_ing_progress, percent + "%"));
                        tipText.setText(getString(ResourceIds.string_upgrade_firmware_tip));
                    }

                    @Override
                    public void onError(int errorType, String error) {
                        onUpgradeError(AppSession.getInstance().getStoredMac(), WatchBleManager.getInstance().getWatchMode(), errorType);
                    }

                    @Override
                    public void onEnabledChanged(boolean enabled) {

                    }
                });

                jieliUpgrader.start();
            }
        } else {
            startButton.setEnabled(false);
            startButton.setText(getString(ResourceIds.string_download_firmware_file));
            // busy is set only when a presenter exists; without one, the button stays disabled
            // with the download text.
            if (presenter != null) {
                busy = true;
                presenter.showContactMessage(version, fileUrl);
            }
        }


    }

    /**
     * Listens for Bluetooth adapter state changes for as long as the screen exists. Turning on and
     * turning off both schedule startUpgrade two seconds later; if the adapter is still off at
     * that point, startUpgrade just shows the Bluetooth message again.
     */
    private class BluetoothStateReceiver extends BroadcastReceiver {
        /**
         * receives bluetooth adapter state changes
         *
         * @param context context
         * @param intent intent
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                // A missing state extra is read as STATE_OFF, and intermediate states such as
                // turning on fall through unhandled.
                switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                        BluetoothAdapter.STATE_OFF)) {
                    case BluetoothAdapter.STATE_ON:
                        handler.postDelayed(() ->
                                onScheduleRestart(), 2000);
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        runOnUiThread(() -> showBluetoothOff());
                        handler.postDelayed(() ->
                                onScheduleRestart(), 2000);
                        break;
                }
            }
        }

        /**
         * bluetooth off
         */
        private void showBluetoothOff() {
            startButton.setEnabled(false);
            startButton.setText(getString(ResourceIds.string_upgrade_firmware_fail_from_bt_not_enable));
            tipText.setText(getString(ResourceIds.string_upgrade_firmware_fail_from_bt_not_enable_tip));
        }

        /**
         * start work
         */
        private void onScheduleRestart() {
            // Delayed tasks already run on the handler's main thread, so runOnUiThread runs
            // startUpgrade immediately.
            runOnUiThread(() -> startUpgrade());
        }
    }

    /**
     * Posts the receive_firmware_upgrade_success event for EventBus subscribers, then leaves
     * through onBackPressed, which also reconnects BleConnector.
     */
    private void finishAfterSuccess() {
        EventBus.getDefault().post(new EventMessage("receive_firmware_upgrade_success"));
        onBackPressed();
    }

    /**
     * While busy or running, every key press, including back, is consumed with a toast, so the
     * screen cannot be left mid-upgrade; otherwise default handling applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Block key presses while an upgrade is in progress
        if (busy || running) {
            Toast.makeText(context, getString(ResourceIds.string_is_upgrading_firmware), Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
