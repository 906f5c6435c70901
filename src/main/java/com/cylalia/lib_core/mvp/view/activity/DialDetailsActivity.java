/*
 * Shows one watch face's preview, size and price, takes payment for paid faces through Alipay or
 * WeChat Pay, and installs free or bought faces onto the connected watch. Taps on the install
 * button go through onClick: unpaid faces start a new order or pay an existing one through the
 * presenter, and the PayView callbacks below handle the replies. A pay result, from Alipay via
 * payHandler or from WeChat via a local broadcast, starts an order-status check that is retried
 * every 5 s until showPayTitle sees "SUCCESS" or the retries run out. Installs take one of three
 * routes chosen by the watch mode: a device command with a 15 s timeout that an EventBus event
 * completes, an AtkOtaTransfer file transfer, or a Realsil GATT DFU in startDfu. The installing
 * flag, BleConnector's dial DFU mode, the "dfu_mode_dial" preference and the keep-screen-on flag
 * are raised along these routes and lowered in onInstallComplete, resetInstallButton or the
 * AtkOtaTransfer callbacks.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.atk.ota.AppSession;
import app.atk.ota.AtkOtaTransfer;
import app.atk.ota.BleConnector;
import app.atk.ota.EventMessage;
import app.atk.ota.HealthSync;
import app.contract.PayView;
import app.contract.WatchFaceApi;
import app.device.WatchBleManager;
import app.presenter.DialPresenter;
import app.resources2.ColorRes;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import com.cylalia.lib_core.R;
import app.resources2.ViewIds;
import app.util.AppInstallChecker;
import app.util.ConnectivityUtils;
import app.util.GlideImageLoader;
import app.util.LogWriter;
import app.util.PrefsUtil;
import app.util.UiUtils;

import com.alipay.sdk.app.PayTask;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.realsil.sdk.dfu.model.DeviceInfo;
import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.realsil.sdk.dfu.model.Throughput;
import com.realsil.sdk.dfu.utils.ConnectParams;
import com.realsil.sdk.dfu.utils.DfuAdapter;
import com.realsil.sdk.dfu.utils.GattDfuAdapter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.bean.dao.WatchFaceData;
import com.cylalia.lib_core.bean.pay.AliPayInfo;
import com.cylalia.lib_core.bean.pay.PayOrder;
import com.cylalia.lib_core.bean.pay.WXPayInfo;
import com.cylalia.lib_core.widgets.ConfirmDialog;
import com.cylalia.lib_core.widgets.PayDialog;

import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DialDetailsActivity extends BaseActivity<WatchFaceApi> implements PayView {
    private static final String TAG = DialDetailsActivity.class.getSimpleName();

    private AppCompatTextView installButton;
    private ProgressBar installProgress;
    private AppCompatTextView tip1View;
    private AppCompatTextView tip2View;
    private AppCompatTextView tip3View;
    /**
     * Counts order-status retries made by retryPayCheck; it is only ever incremented, so its limit
     * spans the whole life of this activity.
     */
    private int retryCount = 0;

    /**
     * True only while a watch-mode-10 command install waits for its completion event;
     * onMessageEvent ignores completion events while this is false.
     */
    private boolean installing;
    /**
     * The face on screen; it comes from the "data" extra, or updatePreviewInfo replaces it with
     * the order's face when an order was passed.
     */
    private WatchFaceData watchFace;
    /**
     * Order number from the latest Alipay or WeChat pay info; the status checks after payment
     * query with it, and while it is null they only close the pay dialog.
     */
    private String outTradeNo;
    /**
     * Non-null only when the screen was opened through startFromOrder; it makes a purchase pay
     * that existing order and makes back open the order list.
     */
    private PayOrder payOrder;
    /**
     * Created lazily on the first purchase tap and then reused, so the callbacks check it for null
     * before touching it.
     */
    private PayDialog payDialog;
    /**
     * One confirm dialog shared by the guest-login prompt and the app-not-installed notices.
     */
    private ConfirmDialog tipDialog;
    /**
     * Created with the activity on the main thread, so its tasks run there; it holds only the 15 s
     * command-install timeout, which lets removeCallbacksAndMessages(null) cancel it outright.
     */
    private Handler timeoutHandler = new Handler();
    /**
     * Kept so onDestroy can unregister the same instance that registerWechatReceiver registered.
     */
    private WechatPayReceiver wechatReceiver;

    /**
     * Marks the device as unbound and empties the stored address, user info, shop, weather and
     * social-login keys; "amz_banners" becomes an empty JSON array instead. apply() writes in the
     * background, and only the guest prompt's login action calls this.
     */
    private void clearDeviceBinding() {
        PrefsUtil.getEditor(context)
                .putBoolean("bind_device", false)
                .putString("mac", "")
                .putString(PrefsUtil.USER_INFO_KEY, "")
                .putString("amz_shop_id", "")
                .putString("amz_merchant_id", "")
                .putString("amz_banners", "[]")
                .putString("weather_day", "")
                .putString("weather_info", "")
                .putString("wechat_code", "")
                .putString("qq_access_token", "")
                .putString("google_id", "")
                .apply();
    }

    /**
     * Gets the Alipay result on the main thread; the worker thread in showAliPay sends it as
     * message 233 with the result map in obj.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 233: {
                    @SuppressWarnings("unchecked")
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    String resultStatus = result.get("resultStatus");
                    // Only resultStatus "9000" counts as paid; any other value, or a missing one,
                    // shows the failure message and closes the dialog.
                    if ("9000".equals(resultStatus)) {
                        if (payDialog != null) {
                            payDialog.showCreatingOrder();
                            payDialog.setPayHint(getString(ResourceIds.string_paying));
                        }
                        // A successful payment alone does not mark the face bought; that waits
                        // until showPayTitle gets "SUCCESS" for this order number.
                        if (outTradeNo != null) {
                            presenter.requestWatchFaceName(outTradeNo);
                        } else {
                            if (payDialog != null && payDialog.isShowing()) {
                                payDialog.dismiss();
                            }
                        }
                    } else {
                        showMessage(getString(ResourceIds.string_pay_fail));
                        if (payDialog != null && payDialog.isShowing()) {
                            payDialog.dismiss();
                        }
                    }
                    break;
                }
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_dial_details;
    }

    @Override
    protected WatchFaceApi createPresenter2() {
        // This activity is passed to DialPresenter as its PayView; the PayView methods below are
        // where that presenter's results are handled.
        return new DialPresenter(this);
    }

    /**
     * A pending payment asks the user to try again later and closes the pay dialog without
     * polling.
     */
    @Override
    public void showPayPending() {
        showMessage(getString(ResourceIds.string_please_try_again_later));
        if (payDialog != null && payDialog.isShowing()){
            payDialog.dismiss();
        }
    }

    @Override
    public void showPayCancel() {
        showMessage(getString(ResourceIds.string_unfinished_order));
        if (payDialog != null && payDialog.isShowing()){
            payDialog.dismiss();
        }
    }

    /**
     * Reads the extras written by startFromWatchFace or startFromOrder; only one is usually set,
     * and a missing key yields null, which updatePreviewInfo and onClick check for.
     */
    @Override
    protected void initData2(Bundle bundle) {
        watchFace = (WatchFaceData) getIntent().getSerializableExtra("data");
        payOrder = (PayOrder) getIntent().getSerializableExtra("order");

        updatePreviewInfo();
        // Registered here and removed in onDestroy, so WeChat Pay results reach this screen only
        // while it exists.
        registerWechatReceiver();
    }

    @Override
    protected void initImmersionBar() {
        // A fixed light background behind the content, plus a toolbar and status bar in
        // color_write with dark status icons so they stay readable.
        contentContainer.setBackgroundColor(Color.parseColor("#ECF0F6"));
        toolbar.setBackgroundColor(getResources().getColor(ColorRes.color_write));
        ImmersionBar.with(this).statusBarColor(ColorRes.color_write).statusBarDarkFont(true).fitsSystemWindows(true).init();
    }

    @Override
    public void onPayCancel() {

    }

    /**
     * The order number is saved first so the status check started from payHandler can use it;
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread and hands back its
     * result map through payHandler.
     */
    @Override
    public void showAliPay(AliPayInfo aliPayInfo) {
        outTradeNo = aliPayInfo.getOutTradeNo();
        final String orderInfo = aliPayInfo.getOrderInfo();
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(DialDetailsActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 233;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onPayConfirm() {

    }

    /**
     * Caches the views that every progress and reset path updates; the install button's clicks go
     * to onClick.
     */
    @Override
    protected void setupViews() {
        setTitle2(getString(ResourceIds.string_dial_details));
        installButton = findViewById(ViewIds.tv_install);
        installProgress = findViewById(ViewIds.pb_install);
        tip1View = findViewById(ViewIds.tv_tip_1);
        tip2View = findViewById(ViewIds.tv_tip_2);
        tip3View = findViewById(ViewIds.tv_tip_3);

        installButton.setOnClickListener(this);
    }

    /**
     * Shows download progress for the face file; status 42 sets the bar to 42 and the button to
     * the downloading label followed by "42%". runOnUiThread lets any thread call this.
     */
    @Override
    public void showPayStatus(final int status) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                installProgress.setProgress(status);
                installButton.setText(getString(ResourceIds.string_downloading) + status + "%");
            }
        });
    }

    @Override
    public void showPayEmpty() {

    }

    @Override
    public void showPayLoading() {

    }

    @Override
    public void onPayRetry() {

    }

    /**
     * Fills the preview from watchFace, using the order's face when payOrder is set. It runs at
     * start and again after a purchase succeeds, which switches the screen from buy mode to
     * install mode.
     */
    private void updatePreviewInfo() {
        if (payOrder != null){
            watchFace = payOrder.getWatchFace();
        }
        if (watchFace != null) {
            // The size line divides getFileSize() by 1024 twice and keeps two decimals, so 1572864
            // shows as "1.50M".
            GlideImageLoader.getInstance(context).loadImage(watchFace.getPreview(), (ImageView) findViewById(ViewIds.iv_icon));
            ((TextView) findViewById(ViewIds.tv_file_size)).setText(String.format(Locale.US, "%.2f", watchFace.getFileSize() / 1024.0 / 1024.0) + "M");
            // onClick uses the same isFree/isBuyed test to choose between paying and installing;
            // the paid price divides amount by 100, so 990 shows as "￥9.90".
            if (watchFace.isFree() || watchFace.isBuyed()) {
                ((TextView) findViewById(ViewIds.tv_price)).setText(getString(ResourceIds.string_free));
                tip1View.setText("1. " + getString(ResourceIds.string_dial_details_tip2));
                tip2View.setText("2. " + getString(ResourceIds.string_dial_details_tip3));
                tip3View.setText("");
                installButton.setText(getString(ResourceIds.string_app_install));
            } else {
                ((TextView) findViewById(ViewIds.tv_price)).setText("￥" + String.format(Locale.US, "%.2f", watchFace.getAmount() / 100.0D));
                tip1View.setText("1. " + getString(ResourceIds.string_dial_details_tip1));
                tip2View.setText("2. " + getString(ResourceIds.string_dial_details_tip2));
                tip3View.setText("3. " + getString(ResourceIds.string_dial_details_tip3));
                installButton.setText(getString(ResourceIds.string_buy_now));
            }
        }
    }

    /**
     * Takes the downloaded face and starts the transfer on the UI thread: code goes to
     * AtkOtaTransfer as the file for watch modes 9 and 10, or to startDfu as the file path for
     * mode 3; any other mode starts no transfer.
     */
    @Override
    public void showPayMessage(final String code) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Keeps the screen awake during the transfer; the success paths and the
                // AtkOtaTransfer failure path clear the flag again.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                BleConnector.getInstance().setDialDfuMode(true);

                if (WatchBleManager.getInstance().getWatchMode() == 9 || WatchBleManager.getInstance().getWatchMode() == 10) {
                    AtkOtaTransfer.getInstance().startFileTransfer(code, AtkOtaTransfer.MODE_SINGLE, new AtkOtaTransfer.Callback() {
                        @Override
                        public void onProgress(int progress, int currentApp, int totalApp) {
                            // Progress callbacks are moved to the UI thread; 37 sets the bar to 37
                            // and the button to the installing label followed by "37%".
                            runOnUiThread(() -> showProgress(progress));
                        }

                        @Override
                        public void onSuccess() {
                            // The normal BLE link is restored at once, while the button reset, the
                            // local save of the face through the presenter and the success message
                            // wait 500 ms on the button's handler.
                            BleConnector.getInstance().setDialDfuMode(false);
                            BleConnector.getInstance().connect();
                            installButton.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                    installing = false;
                                    installButton.setSelected(false);
                                    installButton.setClickable(true);
                                    installButton.setEnabled(true);
                                    installButton.setText(getString(ResourceIds.string_app_install));
                                    installProgress.setProgress(100);
                                    presenter.saveWatchFaceLocal(watchFace);
                                    showMessage(getString(ResourceIds.string_dial_push_success));
                                }
                            }, 500);
                        }

                        @Override
                        public void onError(int errorCode) {
                            // A failure shows the push-failed message and clears keep-screen-on,
                            // then resetInstallButton re-enables the button, leaves dial DFU mode
                            // and reconnects.
                            runOnUiThread(() -> showFailure());
                            postResetInstall();
                        }

                        private void showProgress(int progress) {
                            installProgress.setProgress(progress);
                            installButton.setText(getString(ResourceIds.string_installing) + progress + "%");
                        }

                        private void showFailure() {
                            showMessage(getString(ResourceIds.string_dial_push_fail));
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }
                    });
                } else if (WatchBleManager.getInstance().getWatchMode() == 3) {
                    startDfu(code);
                }
            }
        });
    }

    /**
     * Error code 0x10D shows the low-battery tip; every other code shows the generic push-failed
     * message.
     */
    private void showPushError(int errorCode) {
        if (errorCode == 0x10D) {
            showMessage(getString(ResourceIds.string_dial_push_low_battery_tip));
        } else {
            showMessage(getString(ResourceIds.string_dial_push_fail));
        }
    }

    /**
     * Returns the screen and the link to idle after a failure or timeout: enabled button with the
     * install label, full bar, dial DFU mode off, "dfu_mode_dial" cleared and a reconnect. It
     * touches views, so off the UI thread it goes through postResetInstall.
     */
    private void resetInstallButton() {
        installing = false;
        installButton.setSelected(false);
        installButton.setClickable(true);
        installButton.setEnabled(true);
        installButton.setText(getString(ResourceIds.string_app_install));
        installProgress.setProgress(100);
        BleConnector.getInstance().setDialDfuMode(false);
        PrefsUtil.putPref(context, "dfu_mode_dial", Boolean.FALSE);
        BleConnector.getInstance().connect();
    }

    /**
     * retryCount is pre-incremented, so calls one to six each schedule one more status query 5 s
     * later and every later call does nothing.
     */
    private void retryPayCheck() {
        if (++retryCount < 7) { // 小于 7 （共30s）再次请求
            installButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The order number is read when the delayed task runs, so the newest one is
                    // used; if it is null the pay dialog closes and no further query is made.
                    if (outTradeNo != null) {
                        presenter.requestWatchFaceName(outTradeNo);
                    } else {
                        if (payDialog != null && payDialog.isShowing()) {
                            payDialog.dismiss();
                        }
                    }
                }
            }, 5000);
        }
    }

    /**
     * 当前连接设备 OTA 失败，重置界面并提示失败原因
     *
     * @param errorCode ErrorCode
     */
    private void onInstallError(int errorCode) {
        // Both steps are posted to the UI thread, so the DFU callbacks can call this directly.
        runOnUiThread(() -> showPushError(errorCode));
        postResetInstall();
    }

    /**
     * 当前连接设备 OTA 成功，链接并保存相关参数
     */
    private void onInstallComplete() {
        // Shared by the DFU completion state and the command-install completion event; the link
        // leaves dial DFU mode and reconnects at once, while the UI reset, the local save and the
        // success message follow 500 ms later.
        BleConnector.getInstance().setDialDfuMode(false);
        BleConnector.getInstance().connect();
        PrefsUtil.putPref(context, "dfu_mode_dial", Boolean.FALSE);
        installButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                installing = false;
                installButton.setSelected(false);
                installButton.setClickable(true);
                installButton.setEnabled(true);
                installButton.setText(getString(ResourceIds.string_app_install));
                presenter.saveWatchFaceLocal(watchFace);
                installProgress.setProgress(100);
                showMessage(getString(ResourceIds.string_dial_push_success));
            }
        }, 500);
    }

    /**
     * 重置Button
     */
    private void postResetInstall() {
        // Lets code on any thread ask for resetInstallButton, which changes views.
        runOnUiThread(() -> resetInstallButton());
    }

    /**
     * Uses LocalBroadcastManager, so only broadcasts sent inside this app's process arrive; the
     * sender must use this action and put an int "errCode" extra.
     */
    private void registerWechatReceiver() {
        wechatReceiver = new WechatPayReceiver();
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_ACTION_WECHAT_PAY_BY_WX");
        broadcastManager.registerReceiver(wechatReceiver, intentFilter);
    }

    /**
     * Turns the WeChat Pay result broadcast into the same outcomes payHandler gives an Alipay
     * result.
     */
    private class WechatPayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("BROADCAST_ACTION_WECHAT_PAY_BY_WX".equals(intent.getAction())) {
                int errCode = intent.getExtras().getInt("errCode");
                // errCode -2 is handled as a cancel, 0 as success, which starts the order-status
                // check with outTradeNo, and any other value as a failure.
                switch (errCode) {
                    case -2: {
                        DialDetailsActivity.this.showMessage(getString(ResourceIds.string_pay_cancel));
                        if (DialDetailsActivity.this.payDialog != null && DialDetailsActivity.this.payDialog.isShowing()) {
                            DialDetailsActivity.this.payDialog.dismiss();
                        }
                        break;
                    }
                    case 0: {
                        if (DialDetailsActivity.this.payDialog != null) {
                            DialDetailsActivity.this.payDialog.showCreatingOrder();
                            DialDetailsActivity.this.payDialog.setPayHint(getString(ResourceIds.string_paying));
                        }
                        if (DialDetailsActivity.this.outTradeNo != null) {
                            DialDetailsActivity.this.presenter.requestWatchFaceName(outTradeNo);
                        } else {
                            if (DialDetailsActivity.this.payDialog != null && DialDetailsActivity.this.payDialog.isShowing()) {
                                DialDetailsActivity.this.payDialog.dismiss();
                            }
                        }
                        break;
                    }
                    default: {
                        DialDetailsActivity.this.showMessage(getString(ResourceIds.string_pay_fail));
                        if (DialDetailsActivity.this.payDialog != null && DialDetailsActivity.this.payDialog.isShowing()) {
                            DialDetailsActivity.this.payDialog.dismiss();
                        }
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void showWatchFace(WatchFaceData watchFaceData) {

    }

    /**
     * "SUCCESS" marks the face bought, posts "receive_dial_buy_update" with it to EventBus
     * subscribers, redraws the preview in install mode and closes the dialog; any other status
     * schedules another query through retryPayCheck.
     */
    @Override
    public void showPayTitle(final String status) {
        if ("SUCCESS".equals(status)) {
            watchFace.setBuyed(true);
            showMessage(getString(ResourceIds.string_pay_succeed));
            EventBus.getDefault().post(new EventMessage("receive_dial_buy_update", watchFace));
            updatePreviewInfo();
            if (payDialog != null && payDialog.isShowing()) {
                payDialog.dismiss();
            }
        } else {
            retryPayCheck();
        }
    }

    @Override
    public void showPayNone() {

    }

    /**
     * Starts WeChat Pay with the order fields from the pay info; if WeChat is not installed it
     * returns before saving outTradeNo, so no status check follows. The app id is registered
     * before the request is sent, and the result comes back later as the broadcast
     * WechatPayReceiver handles.
     */
    @Override
    public void showWxPay(WXPayInfo wxPayInfo) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, wxPayInfo.getAppid());
        boolean isInstalled = api.isWXAppInstalled();
        if (!isInstalled) {
            UiUtils.showToast(getString(ResourceIds.string_uninstalled_wx1));
            return;
        }

        outTradeNo = wxPayInfo.getOutTradeNo();

        PayReq req = new PayReq();
        req.appId = wxPayInfo.getAppid();
        req.partnerId = wxPayInfo.getPartnerid();
        req.prepayId = wxPayInfo.getPrepayid();
        req.packageValue = wxPayInfo.getWxpackage();
        req.nonceStr = wxPayInfo.getNoncestr();
        req.timeStamp = wxPayInfo.getTimestamp();
        req.sign = wxPayInfo.getSign();
        api.registerApp(wxPayInfo.getAppid());
        api.sendReq(req);
    }

    @Override
    public void showPayDone() {

    }

    /**
     * While BleConnector reports DFU mode, back only shows a warning and the screen stays open;
     * when opened from an order it starts the order list instead of calling super; otherwise back
     * works as usual.
     */
    @Override
    public void onBackPressed() {
        if (BleConnector.getInstance().isDfuMode()) {
            new MaterialAlertDialogBuilder(context, R.style.Theme_MaterialComponents_DayNight_Dialog_Alert)
                    .setTitle(getString(ResourceIds.string_tip))
                    .setMessage(getString(ResourceIds.string_dial_push_prevent_tip))
                    .setPositiveButton(getString(ResourceIds.string_good), null)
                    .create()
                    .show();
        } else if (payOrder != null){
            DialOrderListActivity.start(context);
        }else {
            super.onBackPressed();
        }
    }

    /**
     * Unbought paid faces need a network and a logged-in user, then either pay the existing order
     * or open the pay dialog to pick WeChat or Alipay; free or bought faces need Bluetooth on and
     * a connected watch before an install starts.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.back) {
            onBackPressed();
            return;
        } else if (id == ViewIds.tv_install) {
            if (watchFace == null) {
                return;
            }
            if (!watchFace.isFree() && !watchFace.isBuyed()) {
                if (!ConnectivityUtils.isNetworkConnected(context)) {
                    showMessage(getString(ResourceIds.string_connect_net));
                    return;
                }
                // Guests cannot buy; confirming the prompt clears the session device, the sync
                // state, the stored bindings and the user, disconnects the watch and opens
                // LoginActivity.
                if (AppSession.getInstance().isGuest()) {
                    if (tipDialog == null) {
                        tipDialog = new ConfirmDialog(this);
                    }
                    tipDialog.show();
                    tipDialog.setMessage(getString(ResourceIds.string_anonymity_user_tip));
                    tipDialog.showTwoButtons(getString(ResourceIds.string_go_to_login), getString(ResourceIds.string_withhold));
                    tipDialog.setListener(new ConfirmDialog.Listener() {
                        @Override
                        public void onConfirm() {
                            AppSession.getInstance().clearDevice();
                            HealthSync.getInstance().clearSyncing();
                            clearDeviceBinding();
                            AppSession.getInstance().clearUser();
                            WatchBleManager.getInstance().disconnectDevice();
                            LoginActivity.start(context);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    return;
                }

                // Paying an existing order passes its out trade number: "WechatPay" orders call
                // requestWatchFaceUpdate, and every other pay type is treated as Alipay, shows the
                // creating-order dialog and calls requestWatchFaceShare.
                if (payOrder != null) {
                    if (payDialog == null){
                        payDialog = new PayDialog(this);
                    }
                    if ("WechatPay".equals(payOrder.getPayType())){
                        if (!AppInstallChecker.isWechatInstalled(context)){
                            if (tipDialog == null) {
                                tipDialog = new ConfirmDialog(this);
                            }
                            tipDialog.show();
                            tipDialog.setMessage(getString(ResourceIds.string_uninstalled_wx));
                            tipDialog.showSingleButton(getString(ResourceIds.string_good));
                            // Replaces any guest-login listener left on the shared tipDialog, so
                            // this notice does not carry the logout action.
                            tipDialog.setListener(null);
                            return;
                        }
                        presenter.requestWatchFaceUpdate(watchFace.getId(),watchFace.getAmount(),payOrder.getOutTradeNo());
                    }else {
                        if (!AppInstallChecker.isAlipayInstalled(context)){
                            if (tipDialog == null) {
                                tipDialog = new ConfirmDialog(this);
                            }
                            tipDialog.show();
                            tipDialog.setMessage(getString(ResourceIds.string_uninstalled_ali));
                            tipDialog.showSingleButton(getString(ResourceIds.string_good));
                            tipDialog.setListener(null);
                            return;
                        }
                        payDialog.show();
                        payDialog.showCreatingOrder();
                        presenter.requestWatchFaceShare(watchFace.getId(),watchFace.getAmount(),payOrder.getOutTradeNo());
                    }
                }else {
                    // A new purchase shows the payment choice; each button first checks that its
                    // app is installed, then creates an order from the face id and amount, WeChat
                    // through requestWatchFaceDelete and Alipay through requestWatchFaceRange.
                    if (payDialog == null) {
                        payDialog = new PayDialog(this);
                    }
                    payDialog.show();
                    payDialog.showPayLayout();
                    payDialog.setListener(new PayDialog.Listener() {
                        @Override
                        public void onWechatPayClick() {
                            if (!AppInstallChecker.isWechatInstalled(context)) {
                                if (payDialog != null && payDialog.isShowing()) {
                                    payDialog.dismiss();
                                }
                                if (tipDialog == null) {
                                    tipDialog = new ConfirmDialog(DialDetailsActivity.this);
                                }
                                tipDialog.show();
                                tipDialog.setMessage(getString(ResourceIds.string_uninstalled_wx));
                                tipDialog.showSingleButton(getString(ResourceIds.string_good));
                                tipDialog.setListener(null);
                                return;
                            }
                            payDialog.showCreatingOrder();
                            presenter.requestWatchFaceDelete(watchFace.getId(), watchFace.getAmount());
                        }

                        @Override
                        public void onAlipayClick() {
                            if (!AppInstallChecker.isAlipayInstalled(context)) {
                                if (payDialog != null && payDialog.isShowing()) {
                                    payDialog.dismiss();
                                }
                                if (tipDialog == null) {
                                    tipDialog = new ConfirmDialog(DialDetailsActivity.this);
                                }
                                tipDialog.show();
                                tipDialog.setMessage(getString(ResourceIds.string_uninstalled_ali));
                                tipDialog.showSingleButton(getString(ResourceIds.string_good));
                                tipDialog.setListener(null);
                                return;
                            }
                            payDialog.showCreatingOrder();
                            presenter.requestWatchFaceRange(watchFace.getId(), watchFace.getAmount());
                        }
                    });
                }
            } else {
                // No install starts unless Bluetooth is on and the watch is in the connected
                // state; otherwise only a message is shown.
                if (!BleConnector.getInstance().getAdapter().isEnabled()) {
                    showMessage(getString(ResourceIds.please_open_bluetooth));
                    return;
                }
                int con = WatchBleManager.getInstance().getConnectState();
                if (con == BluetoothProfile.STATE_CONNECTED) {
                    // Watch mode 10 installs by a device command carrying the face id and waits
                    // for "receive_dial_install_completion" in onMessageEvent; other modes ask the
                    // presenter for the face file first.
                    if (WatchBleManager.getInstance().getWatchMode() == 10) {
                        // Install by command; give up if no completion event arrives within 15s
                        installing = true;
                        BleConnector.getInstance().setDialDfuMode(true);
                        WatchBleManager.getInstance().getAckManager().requestDialInstall((int) watchFace.getId());
                        installButton.setClickable(false);
                        installButton.setSelected(true);
                        installButton.setText(getString(ResourceIds.app_install_ing));
                        // Clearing first leaves at most one timeout pending; the completion event
                        // cancels it, and if it fires after 15 s the install is reported failed
                        // and the button reset.
                        timeoutHandler.removeCallbacksAndMessages(null);
                        timeoutHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showMessage(getString(ResourceIds.string_dial_push_fail));
                                postResetInstall();
                            }
                        }, 15000);
                    } else {
                        installButton.setClickable(false);
                        installButton.setSelected(true);
                        installButton.setText(getString(ResourceIds.string_downloading));
                        // The button stays unclickable and selected until a reset or completion
                        // path re-enables it.
                        presenter.requestWatchFaceCode(watchFace.getFile());
                    }
                } else {
                    showMessage(getString(ResourceIds.please_connect_device_first));
                }
            }
        }
    }

    /**
     * Runs the Realsil GATT DFU in steps driven by onStateChanged: after state 258 (logged as init
     * OK) it connects to the stored MAC with reconnectTimes(3); after state 527 (logged as
     * prepared) it builds the DfuConfig and starts the OTA. Progress, completion and errors arrive
     * through the other callbacks.
     */
    private void startDfu(String filePath) {
        GattDfuAdapter dfuAdapter = GattDfuAdapter.getInstance(context);
        String address = AppSession.getInstance().getStoredMac();
        BleConnector.getInstance().setDialDfuMode(true);

        ConnectParams connectParams = new ConnectParams.Builder()
                .address(address)
                .reconnectTimes(3)
                .build();
        dfuAdapter.initialize(new DfuAdapter.DfuHelperCallback() {
            @Override
            public void onStateChanged(int state) {
                super.onStateChanged(state);
                if (state == 258) {
                    LogWriter.logTagged(TAG, "STATE_INIT_OK");
                    dfuAdapter.connectDevice(connectParams);
                } else if (state == 527) {
                    LogWriter.logTagged(TAG, "STATE_PREPARED");
                    DeviceInfo deviceInfo = dfuAdapter.getOtaDeviceInfo();
                    DfuConfig dfuConfig = new DfuConfig();
                    dfuConfig.setAddress(address);
                    dfuConfig.setOtaWorkMode(0);
                    dfuConfig.setFileLocation(0);
                    dfuConfig.setFilePath(filePath);
                    dfuConfig.setFileSuffix("bin");
                    if (deviceInfo != null) {
                        dfuConfig.setProtocolType(deviceInfo.getProtocolType());
                    } else {
                        dfuConfig.setProtocolType(0);
                    }
                    dfuConfig.setBatteryCheckEnabled(true);
                    dfuConfig.setLowBatteryThreshold(30);
                    // The "dfu_mode_dial" preference is set just before the OTA starts, and
                    // onInstallComplete or resetInstallButton clears it.
                    PrefsUtil.putPref(context, "dfu_mode_dial", Boolean.TRUE);
                    //开始Dfu升级
                    dfuAdapter.startOtaProcedure(dfuConfig);
                } else if (state == 4097 || state == 4098) {
                    // States 4097 and 4098 count as a connection failure with a message and a full
                    // reset; states 8192 and 8193 are only logged.
                    showMessage(getString(ResourceIds.connect_fail));
                    postResetInstall();
                } else if (state == 8192 || state == 8193) {
                    LogWriter.logTagged(TAG, "dfu abort");
                } else {
                    LogWriter.logTagged(TAG, "onStateChanged state:" + state);
                }
            }

            @Override
            public void onProcessStateChanged(int state, Throughput throughPut) {
                super.onProcessStateChanged(state, throughPut);
                // In this callback only state 258 is taken as a finished transfer; every process
                // state is logged.
                if (state == 258) {
                    onInstallComplete();
                }
                LogWriter.logTagged(TAG, "onProcessStateChanged: " + state);
            }

            @Override
            public void onProgressChanged(DfuProgressInfo info) {
                super.onProgressChanged(info);
                // Progress is moved to the UI thread; 64 sets the bar to 64 and the button to the
                // installing label followed by "64%".
                runOnUiThread(() -> updateProgress(info));
            }

            @Override
            public void onTargetInfoChanged(OtaDeviceInfo deviceInfo) {
                super.onTargetInfoChanged(deviceInfo);
                LogWriter.logTagged(TAG, "onTargetInfoChanged");
            }

            @Override
            public void onError(int type, int code) {
                super.onError(type, code);
                // Only code goes on to onInstallError, where 0x10D selects the low-battery tip;
                // type is only logged.
                LogWriter.logTagged(TAG, "onError" + type + ", " + code);
                //升级失败 提示并重置Button
                onInstallError(code);
            }

            private void updateProgress(DfuProgressInfo info) {
                installProgress.setProgress(info.getProgress());
                installButton.setText(getString(ResourceIds.string_installing) + info.getProgress() + "%");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where the receiver was never registered.
        unregisterWechatReceiver();
    }

    private void unregisterWechatReceiver() {
        if (wechatReceiver != null) {
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
            broadcastManager.unregisterReceiver(wechatReceiver);
        }
    }

    /**
     * Sends the hardware back key through onBackPressed and consumes it, so the DFU warning and
     * the order-list redirect apply to the key as well.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A completion event counts only while a command install is running: it cancels the 15 s
     * timeout and then finishes the same way as a DFU success.
     */
    @Override
    public void onMessageEvent(EventMessage msg) {
        super.onMessageEvent(msg);
        if (msg.getName().equals("receive_dial_install_completion") && installing) {
            timeoutHandler.removeCallbacksAndMessages(null);
            onInstallComplete();
        }
    }

    @Override
    public void onPayStart() {

    }

    /**
     * A failed status query retries the same way as a non-success status, with the same shared
     * counter.
     */
    @Override
    public void onPayError() {
        retryPayCheck();
    }

    @Override
    public void onPayTimeout() {

    }

    /**
     * initData2 reads the face back from the "data" extra, so WatchFaceData must stay
     * Serializable.
     */
    public static void startFromWatchFace(Context context, WatchFaceData dial) {
        Intent intent = new Intent(context, DialDetailsActivity.class);
        intent.putExtra("data", dial);
        context.startActivity(intent);
    }

    /**
     * The face then comes from the order in updatePreviewInfo, and back leads to the order list
     * instead of closing the screen.
     */
    public static void startFromOrder(Context context, PayOrder payOrder) {
        Intent intent = new Intent(context, DialDetailsActivity.class);
        intent.putExtra("order", payOrder);
        context.startActivity(intent);
    }
}
