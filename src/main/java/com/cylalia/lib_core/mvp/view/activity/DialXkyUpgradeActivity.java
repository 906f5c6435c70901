/*
 * Shows a three-column grid of watch dials and pushes a chosen dial to the connected watch. The
 * dial list is requested through the presenter using the firmware code stored in preferences.
 * Clicking a dial that is not editable asks for confirmation, then downloads its file through the
 * presenter. On success, handleDownloadSuccess picks a transfer path from the watch mode:
 * DialUpgrader2, DialUpgrader, AtkOtaTransfer, LocalDfuUpgrader or the GATT DFU adapter. Each path
 * ends in handlePushSuccess or resetUpgradeState on the UI thread, which clear the upgrading flag
 * and dial DFU mode and reconnect through BleConnector. One progress dialog, upgradeDialog, is
 * shared and reused across attempts.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.AtkOtaTransfer;
import app.atk.ota.AppSession;
import app.atk.ota.BleConnector;
import app.atk.ota.DialUpgrader;
import app.atk.ota.DialUpgrader2;
import app.atk.ota.SingletonNavigator;

import com.realsil.sdk.dfu.model.DeviceInfo;
import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.realsil.sdk.dfu.model.Throughput;
import com.realsil.sdk.dfu.utils.ConnectParams;
import com.realsil.sdk.dfu.utils.DfuAdapter;
import com.realsil.sdk.dfu.utils.GattDfuAdapter;
import com.cylalia.lib_core.adapter.Decoration.DialDecoration;
import com.cylalia.lib_core.adapter.DialXkyAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.dial.DialXkyData;

import app.contract.DialXkyListView;
import app.contract.ReminderView2;

import app.presenter.DialDownloadPresenter;

import util.AppConfig2;
import app.util.ConnectivityUtils;
import app.util.LogWriter;
import app.util.PrefsUtil;

import dfu.LocalDfuUpgrader;
import dfu.UpgradeCallback;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import com.cylalia.lib_core.R;
import app.resources2.ViewIds;

import app.device.WatchBleManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DialXkyUpgradeActivity extends BaseBluetoothDataActivity<ReminderView2> implements DialXkyListView, DialXkyAdapter.OnChildItemClickListener, DialUpgrader2.UpgradeListener, DialUpgrader.UpgradeListener {
    private static final String TAG = DialXkyUpgradeActivity.class.getSimpleName();
    private List<DialXkyData> dialList = new ArrayList<>();
    private DialXkyAdapter dialAdapter;
    /**
     * Created lazily by createUpgradeDialog and reused by every transfer path; onDestroy dismisses
     * it and sets it to null.
     */
    private AlertDialog upgradeDialog;
    private GattDfuAdapter dfuAdapter;
    private String deviceAddress;//连接的设备地址
    /**
     * Created on the first mode-4 push and reused after that; onDestroy releases it if it exists.
     */
    private LocalDfuUpgrader tjdUpgradeHelper;
    /**
     * Set to true only when the GATT DFU reaches its prepared state or LocalDfuUpgrader reports
     * states 1 to 4; while it is true, onKeyDown swallows the back key.
     */
    private boolean upgrading;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, so delayed
     * reconnects run on the main thread.
     */
    private Handler reconnectHandler = new Handler();

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_dial_xky_upgrade;
    }

    public static void start(Context context) {
        SingletonNavigator.getInstance().openDialXkyUpgrade(context);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        setTitle2(getString(ResourceIds.dial_push));
        // Only the adapter instance is taken here; its initialize call and callbacks are set up in
        // startDfuUpgrade, for the modes that fall through to it.
        dfuAdapter = GattDfuAdapter.getInstance(this.context);
        restoreFirmwareCode();
    }


    @Override
    public void showDownloadError() {
        // Presenter callbacks can arrive off the main thread, so this one and the three that
        // follow post their work through runOnUiThread before touching views or the dialog.
        runOnUiThread(this::handleDownloadFail);
    }

    @Override
    public void showDownloaded(String filePath) {
        runOnUiThread(()->handleDownloadSuccess(filePath));
    }

    @Override
    public void onDialListEmpty() {
        // An empty result is only logged, so the grid keeps whatever it showed before.
        runOnUiThread(DialXkyUpgradeActivity::logDialListFail);
    }

    @Override
    public void showDialList(List<DialXkyData> dialList) {
        runOnUiThread(()->updateDialList(dialList));
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        RecyclerView recyclerView = (RecyclerView)findViewById(ViewIds.dial_xky_upgrade_recyclerView);
        // The adapter holds the same dialList instance, so updateDialList changes it in place and
        // then calls notifyDataSetChanged.
        dialAdapter = new DialXkyAdapter(this,dialList);
        dialAdapter.setOnChildItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        recyclerView.addItemDecoration(new DialDecoration(this));
        recyclerView.setAdapter(dialAdapter);
    }

    @Override
    protected ReminderView2 createPresenter2() {
        return new DialDownloadPresenter(this);
    }


    @Override
    public void onError2() {
        // Both listener interfaces share these outcomes: any failure shows the push-failed text
        // and resets state, and any finish goes through onUpgradeSuccess.
        showMessage(getString(ResourceIds.string_dial_push_fail));
        handleUpgradeEnd();
    }

    @Override
    public void onFinish() {
        onUpgradeSuccess();
    }

    @Override
    public void onUpgradeFailed() {
        showMessage(getString(ResourceIds.string_dial_push_fail));
        handleUpgradeEnd();
    }

    @Override
    public void onUpgradeFinished() {
        onUpgradeSuccess();
    }

    @Override
    public void onProgress2(int progress) {
        LogWriter.logTagged(getClass().getSimpleName(),"onUpgradeRtkDialProgress = " + progress);
        if (upgradeDialog != null) {
            // Progress from both upgraders reuses the shared dialog; if onDestroy has already
            // nulled the dialog, the update is skipped.
            upgradeDialog.setMessage(buildProgressMessage(progress));
        }
    }

    @Override
    public void onProgress(int progress) {
        LogWriter.logTagged(getClass().getSimpleName(),"onUpgradeTjdDialProgress = " + progress);
        if (upgradeDialog != null) {
            upgradeDialog.setMessage(buildProgressMessage(progress));
        }
    }

    /**
     * 子项点击事件
     */
    @Override
    public void onChildClick(List<DialXkyData> data, int position,View view) {
        // A dial is only acted on when the watch manager reports connect state 2; any other state
        // shows the connect-first message.
        if (WatchBleManager.getInstance().getConnectState() == 2) {
            if (position <= dialList.size()) {
                DialXkyData dialXkyData = dialList.get(position);
                // Editable dials open the custom editor and never reach the download and push
                // flow.
                if (dialXkyData.isEditable())
                    DialXkyCustomActivity.start(context, dialXkyData);
                else{
                    //提示用户是否要升级
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    if (AppConfig2.darkTheme) {
                        // In dark theme the builder is replaced, so the title, message and buttons
                        // set below go on the themed builder.
                        builder = new AlertDialog.Builder(context, R.style.darkTheme);
                    }
                    builder.setTitle(ResourceIds.string_dial_upgrade_tip);
                    builder.setMessage(ResourceIds.string_dial_upgrade_message);
                    // The lambda captures the clicked position, and confirming passes it on to
                    // startUpgrade.
                    builder.setPositiveButton(ResourceIds.sure, (dialog, which) -> onUpgradeConfirmed(position, dialog, which));
                    builder.setNegativeButton(ResourceIds.cancel, DialXkyUpgradeActivity::dismissDialog);
                    builder.create().show();
                }
            }
        } else {
            showMessage(getString(ResourceIds.please_connect_device_first));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving the page asks BleConnector to connect again, because a push may have left the
        // link in dial DFU mode.
        BleConnector.getInstance().connect();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any reconnect still pending from handlePushSuccess, so it cannot run after the
        // activity is gone.
        reconnectHandler.removeCallbacksAndMessages(null);
        if (tjdUpgradeHelper != null) {
            tjdUpgradeHelper.release();
        }

        if (upgradeDialog != null && upgradeDialog.isShowing()) {
            upgradeDialog.dismiss();
        }
        upgradeDialog = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed, and only while upgrading is true. Modes 6, 7, 9 and 10
        // never set the flag, so back still works during those pushes.
        if (keyCode == KeyEvent.KEYCODE_BACK && upgrading) {
            //升级中不接受返回事件
            showMessage(getString(ResourceIds.string_is_upgrading_firmware));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 用户确认升级
     */
    private void onUpgradeConfirmed(int position, DialogInterface dialog, int which) {
        dialog.dismiss();
        startUpgrade(position);
    }

    private static void dismissDialog(DialogInterface di, int i) {
        di.dismiss();
    }

    // === 升级流程方法 ===

    /**
     * 开始表盘升级
     */
    private void startUpgrade(int position) {
        // Without a network nothing is shown or downloaded, and only the connect-to-network
        // message appears.
        if (ConnectivityUtils.isNetworkConnected(this)) {
            DialXkyData deviceInfo = dialList.get(position);
            if (deviceInfo != null) {
                if (upgradeDialog == null) {
                    createUpgradeDialog(getString(ResourceIds.string_app_version_updating));
                }
                // The message is set again because a reused dialog may still show the text from
                // the last attempt.
                upgradeDialog.setMessage(getString(ResourceIds.string_app_version_updating));
                upgradeDialog.show();
                // The result comes back through showDownloaded or showDownloadError. The dialog
                // stays open in the meantime.
                presenter.downloadDialFile(deviceInfo.getUpgradeFile());
            }
        } else {
            //提示打开网络
            showMessage(getString(ResourceIds.string_connect_net));
        }
    }

    private void createUpgradeDialog(CharSequence message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle(ResourceIds.string_dial_upgrade_tip);
        builder.setMessage(message);
        // Being non-cancelable, and with outside touches ignored, the dialog can only be closed by
        // the code paths that call dismiss.
        builder.setCancelable(false);
        upgradeDialog = builder.create();
        upgradeDialog.setCanceledOnTouchOutside(false);
    }

    private CharSequence buildProgressMessage(int progress) {
        // For example, progress 40 in mode 6 or 7 yields only the progress line. In any other mode
        // the push tip comes first, then a newline, then the same progress line.
        if (6 == WatchBleManager.getInstance().getWatchMode() ||
                7 == WatchBleManager.getInstance().getWatchMode()) {
            return getString(ResourceIds.string_dial_upgrade_progress_message, progress);
        } else {
            return getString(ResourceIds.string_dial_push_tip) + "\n" +
                    getString(ResourceIds.string_dial_upgrade_progress_message, progress);
        }
    }

    /**
     * 下载固件文件失败时的回调
     */
    private void handleDownloadFail() {
        // Also clears upgrading so the back key works again, although no path sets the flag before
        // a download finishes.
        upgrading = false;
        if (upgradeDialog != null && upgradeDialog.isShowing()) {
            upgradeDialog.dismiss();
        }
        showMessage(getString(ResourceIds.string_download_firmware_file_fail));
    }

    /**
     * 下载固件文件成功时的回调
     */
    private void handleDownloadSuccess(String filePath) {
        // The target address is the MAC stored in AppSession. If it is empty, the push is
        // abandoned and the bluetooth-not-connected message is shown.
        deviceAddress = AppSession.getInstance().getStoredMac();
        LogWriter.logTaggedSimple(TAG,"onDownloadFirmwareFileSuccess = " +
                filePath + "," + deviceAddress);
        if (!TextUtils.isEmpty(deviceAddress)) {
            // Dial DFU mode is switched on before every transfer path. It is switched off again
            // only in resetUpgradeState and handlePushSuccess.
            BleConnector.getInstance().setDialDfuMode(true);
            if (WatchBleManager.getInstance().getWatchMode() == 7||
                    WatchBleManager.getInstance().getWatchMode() == 6) {
                if (upgradeDialog == null) {
                    // For modes 6 and 7 the dialog is reset to 0% here, because those upgraders
                    // only report progress through the listener methods above.
                    createUpgradeDialog(buildProgressMessage(0));
                }
                upgradeDialog.setMessage(buildProgressMessage(0));
                upgradeDialog.show();
                if (WatchBleManager.getInstance().getWatchMode() == 7){
                    // The listener is registered before the package is loaded, so early progress
                    // or failure callbacks reach this activity.
                    DialUpgrader2.getInstance().setOnRtkDialUpgradeListener(this);
                    DialUpgrader2.getInstance().loadDialPackage(filePath);
                }else if (WatchBleManager.getInstance().getWatchMode() == 6){
                    DialUpgrader.getInstance().setOnTjdDialUpgradeListener(this);
                    DialUpgrader.getInstance().startUpgrade(this,filePath,false,0,0);
                }

            } else if (WatchBleManager.getInstance().getWatchMode() == 9 ||
                    WatchBleManager.getInstance().getWatchMode() == 10 ) {
                // For modes 9 and 10 the dialog left open by startUpgrade stays up. Its message is
                // replaced only when the first progress callback arrives.
                AtkOtaTransfer.getInstance().startFileTransfer(filePath,
                        AtkOtaTransfer.MODE_SINGLE, new AtkOtaTransfer.Callback() {
                            @Override
                            public void onProgress(int percentFinished, int completedFiles, int totalFiles) {
                                LogWriter.logTagged(TAG, percentFinished + "%");
                                runOnUiThread(() -> updateProgressMessage(percentFinished));
                            }

                            @Override
                            public void onError(int percentFinished) {
                                // The failure text shows the percentage reached. handleUpgradeEnd
                                // posts its own reset to the UI thread, so it is called directly
                                // here.
                                runOnUiThread(() -> showPushFailMessage(percentFinished));
                                handleUpgradeEnd();
                            }

                            @Override
                            public void onSuccess() {
                                notifyPushSuccess();
                            }

                            private void updateProgressMessage(int progress) {
                                if (upgradeDialog != null) {
                                    upgradeDialog.setMessage(buildProgressMessage(progress));
                                }
                            }

                            private void showPushFailMessage(int errorCode) {
                                showMessage(getString(ResourceIds.string_dial_push_fail_tip, errorCode));
                            }
                        });
            }else if (WatchBleManager.getInstance().getWatchMode() == 4) {
                // Mode 4 uses LocalDfuUpgrader; every mode not matched above falls through to the
                // GATT DFU adapter.
                startTjdUpgrade(filePath);
            } else {
                startDfuUpgrade(filePath);
            }
        } else {
            // Without a stored address no transfer starts, so the open download dialog is closed
            // here.
            if (upgradeDialog != null && upgradeDialog.isShowing()) {
                upgradeDialog.dismiss();
            }
            showMessage(getString(ResourceIds.bluetooth_is_not_connect));
        }
    }

    /**
     * 获取表盘列表失败时的回调
     */
    private static void logDialListFail() {
        LogWriter.logTagged(TAG,"onRequestDialListFail");
    }

    /**
     * 获取表盘列表成功时的回调
     */
    private void updateDialList(List<DialXkyData> dfuDials) {
        // Clearing first makes each result replace the list rather than add to it.
        dialList.clear();
        dialList.addAll(Collections.unmodifiableList(dfuDials));
        dialAdapter.notifyDataSetChanged();
    }

    /**
     * 推送失败的回调
     */
    private void showPushFail(int errorType) {
        //判断是否是电量太低的提示
        if (errorType == 269) {
            showMessage(getString(ResourceIds.string_dial_push_low_battery_tip));
        } else {
            showMessage(getString(ResourceIds.string_dial_push_fail_tip, errorType));
        }
    }

    /**
     * 恢复到初始的页面状态
     */
    private void resetUpgradeState() {
        upgrading = false;
        // Clears the same two dial DFU flags that handleDownloadSuccess and the DFU prepared state
        // set, so the normal connection logic takes over again.
        BleConnector.getInstance().setDialDfuMode(false);
        PrefsUtil.putPref(context,"dfu_mode_dial", false);
        if (upgradeDialog != null && upgradeDialog.isShowing()) {
            upgradeDialog.dismiss();
            // The message is reset after dismissing, so the next show starts from 0%.
            upgradeDialog.setMessage(buildProgressMessage(0));
        }
        // The failure path reconnects at once. The success path waits 2000 ms instead.
        BleConnector.getInstance().connect();
    }

    /**
     * 重新连接设备
     */
    private static void resetDeviceState() {
        // Static so it can be posted by method reference without holding the activity; it only
        // asks BleConnector to connect.
        BleConnector.getInstance().connect();
    }



    /**
     * 推送成功的回调
     */
    private void handlePushSuccess() {
        // Clears the same state as resetUpgradeState, but the reconnect is delayed instead of
        // immediate.
        showMessage(getString(ResourceIds.string_dial_push_success));
        upgrading = false;
        BleConnector.getInstance().setDialDfuMode(false);
        PrefsUtil.putPref(context, "dfu_mode_dial", false);
        if (upgradeDialog != null && upgradeDialog.isShowing()) {
            upgradeDialog.dismiss();
            upgradeDialog.setMessage(buildProgressMessage(0));
        }
        // The reconnect is posted through reconnectHandler so that onDestroy can cancel it.
        reconnectHandler.postDelayed(DialXkyUpgradeActivity::resetDeviceState, 2000);
    }

    /**
     * 设置设备升级完成前的错误处理
     */
    private void handleUpgradeError(int errorCode) {
        // Both steps are posted to the UI thread in this order, so the failure message appears
        // before the dialog is dismissed and the state is reset.
        runOnUiThread(() -> showPushFail(errorCode));
        handleUpgradeEnd();
    }

    /**
     * 发送升级成功信息
     */
    private void onUpgradeSuccess() {
        // Success callbacks from every transfer path arrive here, possibly on worker threads, and
        // notifyPushSuccess moves the handling onto the UI thread.
        notifyPushSuccess();
    }

    /**
     * 固件升级完成后，升级失败或是成功了都需要设置一下页面状态
     */
    private void handleUpgradeEnd() {
        runOnUiThread(this::resetUpgradeState);
    }

    /**
     * 通知升级成功的方法
     */
    private void notifyPushSuccess() {
        runOnUiThread(this::handlePushSuccess);
    }

    /**
     * 根据保存的固件编号请求表盘列表
     */
    private void restoreFirmwareCode() {
        // The code is read from the FIRMWARE_INFO preferences file with an empty-string default.
        // It must parse as a decimal int, because Integer.parseInt throws on anything else.
        String deviceCode = (String)PrefsUtil.getPrefInFile(this.context,"FIRMWARE_INFO","FIRMWARE_CODE","");
        int mode = WatchBleManager.getInstance().getWatchMode();
        // With no stored code, no list request is made and the grid stays empty.
        if (deviceCode != null && !"".equals(deviceCode)){
            presenter.requestDialList(mode,Integer.parseInt(deviceCode));
        }
    }

    // === DFU升级 ===
    /**
     * 开始DFU升级
     */
    private void startDfuUpgrade(String filePath) {
        // 升级的UI显示
        if (upgradeDialog == null) {
            createUpgradeDialog( buildProgressMessage(0));
        }
        upgradeDialog.setMessage(buildProgressMessage(0));
        upgradeDialog.show();
        // The builder is kept unbuilt until the adapter reports state 258. At that point it is
        // built with the stored address and up to three reconnect attempts.
        final ConnectParams.Builder params = new ConnectParams.Builder()
                .address(deviceAddress)
                .reconnectTimes(3);
        // Initializing the adapter drives the rest of the flow: state 258 connects, state 527
        // configures and starts the OTA, and errors and completion come back through the other
        // callbacks.
        dfuAdapter.initialize(new DfuAdapter.DfuHelperCallback() {
            @Override
            public void onError(int type, int code) {
                super.onError(type, code);
                LogWriter.logTagged(TAG,"onError" + type + ", " + code);
                // The adapter's error code goes to handleUpgradeError, which picks the low-battery
                // or generic failure text.
                handleUpgradeError(code);
            }

            @Override
            public void onProcessStateChanged(int processState, Throughput throughput) {
                super.onProcessStateChanged(processState, throughput);
                // Process state 258 is the only one treated as a finished push; every other
                // process state is just logged.
                if (processState == 258) {
                    onUpgradeSuccess();
                }
                LogWriter.logTagged(TAG,"onProcessStateChanged: " + processState);
            }

            @Override
            public void onProgressChanged(DfuProgressInfo progressInfo) {
                super.onProgressChanged(progressInfo);
                LogWriter.logTagged(TAG,progressInfo.getProgress() + "%");
                runOnUiThread(()->updateProgress(progressInfo));
            }

            @Override
            public void onStateChanged(int state) {
                super.onStateChanged(state);
                if (state == 258) {
                    LogWriter.logTagged(TAG,"STATE_INIT_OK");
                    dfuAdapter.connectDevice(params.build());
                } else if (state == 527) {
                    LogWriter.logTagged(TAG,"STATE_PREPARED");
                    // The protocol type is copied from the device info the adapter read. If no
                    // info is available, it falls back to 0.
                    DeviceInfo deviceInfo = dfuAdapter.getOtaDeviceInfo();
                    DfuConfig mDfuConfig = new DfuConfig();
                    mDfuConfig.setAddress(deviceAddress);
                    mDfuConfig.setOtaWorkMode(0);
                    mDfuConfig.setFileLocation(0);
                    mDfuConfig.setFilePath(filePath);
                    mDfuConfig.setFileSuffix("bin");

                    if (null != deviceInfo) {
                        mDfuConfig.setProtocolType(deviceInfo.getProtocolType());
                    } else {
                        mDfuConfig.setProtocolType(0);
                    }

                    // With the battery check enabled and a threshold of 30, a low-battery refusal
                    // comes back through onError like any other failure.
                    mDfuConfig.setBatteryCheckEnabled(true);
                    mDfuConfig.setLowBatteryThreshold(30);
                    // The dial DFU preference and the upgrading flag are set just before the OTA
                    // starts. Both are cleared in resetUpgradeState or handlePushSuccess.
                    PrefsUtil.putPref(context,"dfu_mode_dial",true);
                    upgrading = true;
                    dfuAdapter.startOtaProcedure(mDfuConfig);

                } else if (state == 4097 ||
                        state == 4098) {
                    //连接失败
                    showMessage(getString(ResourceIds.connect_fail));
                    // Connection failure states 4097 and 4098 reset the page and reconnect, while
                    // the abort states below are only logged.
                    handleUpgradeEnd();
                } else if (state == 8192 ||
                        state == 8193) {
                    //终止升级
                    LogWriter.logTagged(TAG, "dfu abort");
                } else {
                    LogWriter.logTagged(TAG, "onStateChanged state:" + state);
                }
            }

            @Override
            public void onTargetInfoChanged(OtaDeviceInfo deviceInfo) {
                super.onTargetInfoChanged(deviceInfo);
                LogWriter.logTagged(TAG, "onTargetInfoChanged");
            }

            private void updateProgress(DfuProgressInfo progressInfo) {
                if (upgradeDialog != null) {
                    upgradeDialog.setMessage(buildProgressMessage(progressInfo.getProgress()));
                }
            }


        });
    }

    /**
     * 开始Tjd升级
     */
    private void startTjdUpgrade(String filePath) {
        if (upgradeDialog == null) {
            createUpgradeDialog(buildProgressMessage(0));
        }
        upgradeDialog.show();
        if (tjdUpgradeHelper == null) {
            tjdUpgradeHelper = new LocalDfuUpgrader(this);
        }
        // The callback is set again on each push, so a reused helper always reports to the current
        // attempt.
        tjdUpgradeHelper.setUpgradeCallback(new UpgradeCallback() {
            @Override
            public void onError(int errorType, int errorCode) {
                handleUpgradeError(errorCode);
                LogWriter.logTaggedSimple(TAG,"onError" +
                        " errorType = " + errorType+ " ; errorCode = " + errorCode);
            }

            @Override
            public void onStateChanged(int state, boolean result) {
                // upgrade state callback
                if (state == 1 ||
                        state == 2 ||
                        state == 3 ||
                        state == 4) {
                    // States 1 to 4 mark the push as running, which blocks the back key, and reset
                    // the dialog text to 0%.
                    upgrading = true;
                    upgradeDialog.setMessage(buildProgressMessage(0));
                }
                LogWriter.logTaggedSimple(TAG,"onStateChanged = " + state);
            }

            @Override
            public void onProgressChanged(int percentage) {
                upgradeDialog.setMessage(buildProgressMessage(percentage));
                LogWriter.logTagged(TAG,"onProgressChanged = " + percentage);
            }

            @Override
            public void onSuccess() {
                LogWriter.logTaggedSource(TAG,"onSuccess");
                onUpgradeSuccess();
            }
        });

        // prepare is called before startUpgrade on every push, and the file is passed with a byte
        // argument of 0.
        tjdUpgradeHelper.prepare();
        tjdUpgradeHelper.startUpgrade(filePath, (byte) 0);
    }

    /**
     * Loads the dial list again from the stored firmware code.
     */
    @Override
    public void refreshDialList() {
        // Runs the same stored-code lookup as initData2, so a refresh uses whatever code and watch
        // mode are current at that moment.
        runOnUiThread(this::restoreFirmwareCode);
    }

    @Override
    public void showDialError(String error) {
        showMessage(error);
    }
}
