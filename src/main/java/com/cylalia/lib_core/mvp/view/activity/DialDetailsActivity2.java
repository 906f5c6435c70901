/*
 * Shows one watch face's preview, price and file size, lets the user buy it through WeChat Pay,
 * Alipay or a coupon, and pushes the face to the connected watch over Bluetooth. Data comes in
 * from the launching intent and is then refreshed from the presenter or the watch. The install
 * button's label and action follow whether the face is free, bought or covered by membership.
 * Payment results come back through PayView callbacks, a local broadcast for WeChat and a
 * main-thread handler for Alipay, and a success leads to a trade-number query that is polled again
 * every five seconds until success or the retry limit. Installs choose a transfer path by
 * dialCenterType, and the success and failure handlers of each path take the Bluetooth connector
 * out of dial DFU mode and reconnect.
 */
package com.cylalia.lib_core.mvp.view.activity;

import platform.PlatformType;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.atk.ota.AppSession;
import app.atk.ota.AtkOtaTransfer;
import app.atk.ota.BleConnector;
import app.atk.ota.EventMessage;
import app.atk.ota.HealthSync;
import app.atk.ota.SingletonNavigator;

import com.alipay.sdk.app.PayTask;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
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
import com.cylalia.lib_core.bean.dao.DeviceAdapterData;
import com.cylalia.lib_core.bean.dao.WatchFaceData;
import com.cylalia.lib_core.bean.pay.AliPayInfo;
import com.cylalia.lib_core.bean.pay.PayOrder;
import com.cylalia.lib_core.bean.pay.WXPayInfo;
import com.cylalia.lib_core.bean.watch.WatchInfo;
import com.cylalia.lib_core.http.bean.VipTotal;
import com.cylalia.lib_core.widgets.DialInstallDialog;
import com.cylalia.lib_core.widgets.PayDialog;
import com.cylalia.lib_core.widgets.ConfirmDialog;
import com.cylalia.lib_core.widgets.ProgressDialogBuilder;
import com.cylalia.lib_core.widgets.ConfirmDialog2;

import app.contract.PayView;
import app.contract.WatchFaceApi;

import app.presenter.DialPresenter;

import callback.WatchFaceCallback;

import app.listener.ExtendedStateListener;

import java.io.File;
import java.util.Locale;
import java.util.Map;

import app.health.model.WatchFaceFileInfo;
import app.health.model.CustomizeWatchFaceInfo;

import app.util.AppInstallChecker;
import app.util.ConnectivityUtils;
import app.util.GlideImageLoader;
import app.util.LogWriter;
import app.util.PrefsUtil;
import app.util.UiUtils;

import app.resources2.ColorRes;
import app.resources2.DrawableRes2;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import com.cylalia.lib_core.R;
import app.resources2.ViewIds;

import app.device.WatchBleManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the PayView for DialPresenter, which createPresenter2 builds with this activity; the
 * show* and onPay* overrides below receive the order, payment and download results.
 */
public class DialDetailsActivity2 extends BaseActivity<WatchFaceApi> implements PayView {
    private static final String TAG = "DialDetailsActivity2";

    private RelativeLayout rounderLayout;
    private ImageView roundIcon;
    private RelativeLayout notRounderLayout;
    private ImageView squareIcon;
    private AppCompatTextView tip1View;
    private AppCompatTextView tip2View;
    private AppCompatTextView tip3View;
    private WatchFaceData watchFace;
    private WatchInfo watchInfo;
    private AppCompatTextView installButton;
    private ProgressBar installProgressBar;
    /**
     * Selects the transfer path: 6 and 10 use the GATT helper, 7 the Atk OTA transfer, 2 and 9 the
     * Realsil DFU adapter, and 8 a request sent through the ack manager; it is read once from the
     * device adapter in initData2.
     */
    private int dialCenterType;

    private PayDialog payDialog;
    /**
     * Registered in initData2 and unregistered in onDestroy; receives the WeChat payment result as
     * a local broadcast.
     */
    private WeChatPayReceiver wxReceiver;
    /**
     * Non-null only when the screen was opened for an existing order; it then supplies the watch
     * face, routes startPayment by the order's pay type, and makes back navigation open the order
     * list.
     */
    private PayOrder payOrder;

    private ProgressDialogBuilder progressDialog;

    private ConfirmDialog tipDialog;
    private ConfirmDialog2 vipDialog;

    private DialInstallDialog waitingDialog;

    /**
     * Counts queries of an order's trade state; showPayTitle and onPayError share it and this
     * class never resets it. The increment comes before the check, so counts 1 to 6 pass and 7
     * stops, which allows at most six delayed queries per activity instance.
     */
    private int retryCount = 0;
    /**
     * Set once a WeChat request has been sent; onResume then schedules message 6 on payHandler,
     * which reports failure if no WeChat result has arrived by then.
     */
    private boolean wxPayPending = false;
    /**
     * Set by WeChatPayReceiver after any WeChat result, success or not, so the delayed check in
     * payHandler stays silent.
     */
    private boolean payReturned = false;

    /**
     * Trade number of the order last handed to Alipay or WeChat; every success path queries the
     * order's state with it, and when it is null those paths just close the pay dialog.
     */
    private String outTradeNo;

    /**
     * Holds only the 15-second failure timeout of dialCenterType 8 installs; it is cleared when a
     * new attempt starts and when the completion event arrives.
     */
    private Handler delayHandler = new Handler();

    @Override
    protected WatchFaceApi createPresenter2() {
        return new DialPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_dial_details2;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // If the intent carries an order, its watch face replaces this one a few lines below, so
        // the "data" extra matters only when no order is passed.
        watchFace = (WatchFaceData) getIntent().getSerializableExtra("data");
        payOrder = (PayOrder) getIntent().getSerializableExtra("order");
        dialCenterType = AppSession.getInstance().getDeviceAdapter().getNewDialCenter();
        watchInfo = AppSession.getInstance().getWatchInfo();
        if (payOrder != null) {
            watchFace = payOrder.getWatchFace();
        }
        // Draws from the intent's data right away; the fetch below updates file fields or price
        // state when it returns.
        refreshWatchFaceView();
        registerPayReceiver();
        if (watchFace != null) {
            // For type 6 the watch itself supplies the file and size, which downloadWatchFace
            // needs later. For other types the server copy is fetched and delivered through
            // showWatchFace.
            if (dialCenterType == 6) {
                showLoading();
                WatchBleManager.getInstance().getGattHelper().requestWatchFaceDetail(context, (int) watchFace.getId(), new WatchFaceCallback() {
                    @Override
                    public void onError(String message) {
                        new StringBuilder().append("onError:").append(message);
                        runOnUiThread(() -> hideLoading());
                    }

                    @Override
                    public void onNewWatchFaceChange(WatchFaceFileInfo info) {
                        new StringBuilder().append("onNewWatchFaceChange:").append(info);
                        // Only file and size are copied onto the existing object, so other fields
                        // from the intent stay as they were; refreshWatchFaceView then redraws
                        // size, price and button.
                        watchFace.setFile(info.getFile());
                        watchFace.setFileSize(info.getFileSize());
                        refreshWatchFaceView();
                        hideLoading();
                    }
                });
            } else {
                presenter.requestWatchFaceById((int) watchFace.getId());
            }
        }
    }

    /**
     * Picks one of three button states. Free, bought or member faces get the install button and
     * two tips, coupon faces (couponType 1) get the ticket-charge button, and all others get three
     * tips and the price. The amount is in hundredths: 1990 formats as "¥19.90", and Locale.US
     * keeps the decimal point whatever the device locale.
     */
    private void refreshPriceText() {
        if (watchFace.isFree() || watchFace.isBuyed() || AppSession.getInstance().isWatchFaceMember()) {
            tip1View.setText("1. " + getString(ResourceIds.string_dial_details_tip2));
            tip2View.setText("2. " + getString(ResourceIds.string_dial_details_tip3));
            tip3View.setText("");
            installButton.setText(getString(ResourceIds.string_app_install));
            installButton.setBackgroundResource(DrawableRes2.shape_login_btn_bg);
            installButton.setTextColor(this.getResources().getColor(ColorRes.st_course_start));
        } else {
            // Reached only for paid, unbought faces when the user is not a watch-face member;
            // onClick sends the same couponType 1 to startCouponPurchase.
            if (watchFace.getCouponType() == 1) {
                tip1View.setText("1. " + getString(ResourceIds.string_dial_details_tip2));
                tip2View.setText("2. " + getString(ResourceIds.string_dial_details_tip3));
                tip3View.setText("");
                installButton.setText(getString(ResourceIds.app_ticket_charge));
                installButton.setBackgroundResource(DrawableRes2.shape_sleep_music_vip);
                installButton.setTextColor(this.getResources().getColor(ColorRes.cl_main_title));
            } else {
                tip1View.setText("1. " + getString(ResourceIds.string_dial_details_tip1));
                tip2View.setText("2. " + getString(ResourceIds.string_dial_details_tip2));
                tip3View.setText("3. " + getString(ResourceIds.string_dial_details_tip3));
                installButton.setText(getString(ResourceIds.app_dial_pay_price, "\u00A5" + String.format(Locale.US, "%.2f", watchFace.getAmount() / 100.0)));
                installButton.setBackgroundResource(DrawableRes2.shape_sleep_music_vip);
                installButton.setTextColor(this.getResources().getColor(ColorRes.cl_main_title));
            }
        }
    }

    @Override
    protected void setupViews() {
        setTitle2(getString(ResourceIds.string_dial_details));
        rounderLayout = findViewById(ViewIds.rl_rounder);
        roundIcon = findViewById(ViewIds.iv_icon);
        notRounderLayout = findViewById(ViewIds.rl_not_rounder);
        squareIcon = findViewById(ViewIds.iv_icon2);
        installButton = findViewById(ViewIds.tv_install);
        installProgressBar = findViewById(ViewIds.pb_install);
        tip1View = findViewById(ViewIds.tv_tip_1);
        tip2View = findViewById(ViewIds.tv_tip_2);
        tip3View = findViewById(ViewIds.tv_tip_3);
        // The activity is the click listener, and onClick tells views apart by id, including the
        // back view.
        installButton.setOnClickListener(this);
    }

    @Override
    public void showPayLoading() {

    }

    /**
     * Replaces the whole watchFace object but refreshes only the tips and the button; the preview
     * and size drawn by refreshWatchFaceView are not redrawn here. A null reply keeps the current
     * data.
     */
    @Override
    public void showWatchFace(WatchFaceData data) {
        if (data != null) {
            watchFace = data;
            refreshPriceText();
        }
    }

    @Override
    public void showPayCancel() {
        // Shows the unfinished-order message and closes the pay dialog if it is open; the order
        // state is not changed.
        showMessage(getString(ResourceIds.string_unfinished_order));
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
    }

    @Override
    public void showPayDone() {
        showMessage(getString(ResourceIds.string_pay_fail));
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
    }

    /**
     * Treats the reply as a completed purchase. It marks the face bought, posts a
     * "receive_dial_buy_update" event carrying the face so other subscribers can update, and
     * redraws, which switches the button to install.
     */
    @Override
    public void showPayEmpty() {
        watchFace.setBuyed(true);
        showMessage(getString(ResourceIds.string_pay_succeed));
        EventBus.getDefault().post(new EventMessage("receive_dial_buy_update", watchFace));
        refreshWatchFaceView();
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
    }

    /**
     * Only the exact string "SUCCESS" counts as paid; any other state queues another query after 5
     * s while retryCount allows it. Example: the first non-success reply makes retryCount 1 and
     * queues a query, the sixth makes it 6 and still queues, and the seventh makes it 7 and
     * schedules nothing, leaving the pay dialog as it is.
     */
    @Override
    public void showPayTitle(String trade_state) {
        if ("SUCCESS".equals(trade_state)) {
            watchFace.setBuyed(true);
            showMessage(getString(ResourceIds.string_pay_succeed));
            EventBus.getDefault().post(new EventMessage("receive_dial_buy_update", watchFace));
            refreshWatchFaceView();
            if (payDialog != null && payDialog.isShowing()) {
                payDialog.dismiss();
            }
        } else {
            if (++retryCount < 7) {
                // Posting through the button uses the view's UI-thread handler, so the query and
                // the dialog dismissal run on the main thread.
                installButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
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
    }

    @Override
    public void showPayNone() {
        showMessage(getString(ResourceIds.string_pay_fail));
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
    }

    /**
     * Wrapped in runOnUiThread because it may be called off the main thread; it only rewrites the
     * button label, for example the downloading text followed by "42%".
     */
    @Override
    public void showPayStatus(int progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                installButton.setText(getString(ResourceIds.string_downloading) + progress + "%");
            }
        });
    }

    /**
     * Receives a local file path and starts the push on the UI thread. Before any branch runs, the
     * screen is kept on and the connector is put in dial DFU mode, which makes onBackPressed
     * refuse to leave until a success or reset path clears it.
     */
    @Override
    public void showPayMessage(String file) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                BleConnector.getInstance().setDialDfuMode(true);
                if (dialCenterType == 7) {
                    // Uses the single-file mode of the Atk transfer. Its callbacks may arrive on
                    // another thread, so progress and errors are moved to the UI thread.
                    AtkOtaTransfer.getInstance().startFileTransfer(file, AtkOtaTransfer.MODE_SINGLE, new AtkOtaTransfer.Callback() {
                        @Override
                        public void onSuccess() {
                            // DFU mode is left and the normal connection restarted before the 500
                            // ms delay, so the UI reset and the server report run after the
                            // reconnect has begun.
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
                                    dismissProgressDialog();
                                    // Saves the face locally and reports it to the server with -1
                                    // and null as the last two arguments, the same calls
                                    // onInstallSucceeded makes.
                                    presenter.saveWatchFaceLocal(watchFace);
                                    presenter.requestWatchFaceSave(watchFace.getId(), watchFace.getNo(), -1, null);
                                    showMessage(getString(ResourceIds.string_dial_push_success));
                                }
                            }, 500);
                        }

                        @Override
                        public void onProgress(int sent, int total, int percent) {
                            runOnUiThread(() -> updateProgress(sent));
                        }

                        @Override
                        public void onError(int code) {
                            runOnUiThread(() -> onPushFailed());
                            // Called outside runOnUiThread here because resetInstallButtonOnUi
                            // posts its own work to the UI thread.
                            resetInstallButtonOnUi();
                        }

                        private void updateProgress(int progress) {
                            showProgress(progress);
                            installButton.setText(getString(ResourceIds.string_installing) + progress + "%");
                        }

                        private void onPushFailed() {
                            showMessage(getString(ResourceIds.string_dial_push_fail));
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }
                    });
                }
                else if (dialCenterType == 2 || dialCenterType == 9) {
                    // Hands the file to the Realsil adapter, which connects, prepares and then
                    // starts OTA through its state callbacks.
                    startDfuUpgrade(file);
                }
                else if (dialCenterType == 6 || dialCenterType == 10) {
                    CustomizeWatchFaceInfo crpWatchFaceInfo = new CustomizeWatchFaceInfo(new File(file), CustomizeWatchFaceInfo.WatchFaceType.SIFLI);
                    new StringBuilder().append("crpWatchFaceInfo:").append(crpWatchFaceInfo);
                    // Uses the file size fetched in initData2 for type 6. onCode values are shown
                    // as the progress percent, and onState values are handled as error codes.
                    WatchBleManager.getInstance().getGattHelper().downloadWatchFace(file, watchFace.getFileSize(), new ExtendedStateListener() {
                        @Override
                        public void onBegin() {
                        }

                        @Override
                        public void onEnd() {
                            // The MCU platform preference (default 0) decides whether the file
                            // manager is also told that this face id is installed; on other
                            // platforms only onInstallSucceeded runs.
                            if ((int) PrefsUtil.getPref(context, PrefsUtil.MCU_PLATFORM_KEY, 0) == PlatformType.PLATFORM_JIELI.getCode()) {
                                WatchBleManager.getInstance().getPlatformInfo().getFileManager().setWatchFaceInstalled((int) watchFace.getId(), true);
                            }
                            onInstallSucceeded();
                        }

                        @Override
                        public void onCode(int code) {
                            new StringBuilder().append("onTransProgressChanged:").append(code);
                            runOnUiThread(() -> updateInstallProgress(code));
                        }

                        @Override
                        public void onState(int code) {
                            new StringBuilder().append("onError:").append(code);
                            runOnUiThread(() -> showInstallError(code));
                            resetInstallButtonOnUi();
                        }

                        @Override
                        public void onEnabledChange(boolean enable) {
                            new StringBuilder().append("onInstallStateChange:").append(enable);
                        }

                        private void updateInstallProgress(int progress) {
                            showProgress(progress);
                            installButton.setText(getString(ResourceIds.string_installing) + progress + "%");
                        }

                        private void showInstallError(int code) {
                            // Error code 38 gets the "already exists" tip and keeps the screen-on
                            // flag; any other code shows the push-failure message and clears the
                            // flag. In both cases resetInstallButtonOnUi restores the button
                            // afterwards.
                            if (code == 38) {
                                showMessage(getString(ResourceIds.string_dial_tip_existed));
                            } else {
                                showMessage(getString(ResourceIds.string_dial_push_fail));
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            }
                        }
                    });

                }
            }
        });
    }

    /**
     * Clears binding, the device address, stored user info and several account and cache keys in
     * one editor, written asynchronously through apply(); showLoginTip calls it before logging the
     * user out.
     */
    private void clearLocalUserData() {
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
                .putString("google_id", "").apply();
    }

    /**
     * For free, bought or member faces, the install flow needs Bluetooth on and a connected watch.
     * Otherwise the click starts a purchase: a coupon, a membership prompt, a login tip for
     * guests, or payment.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewIds.back) {
            onBackPressed();
        } else if (id == ViewIds.tv_install) {
            if (watchFace == null) {
                return;
            }
            if (watchFace.isFree() || watchFace.isBuyed() || AppSession.getInstance().isWatchFaceMember()) {
                // 安装表盘
                if (BleConnector.getInstance().getAdapter().isEnabled()) {
                    // 2 = connected
                    if (WatchBleManager.getInstance().getConnectState() == 2) {
                        // Type 8 skips the download: the watch is asked to install the face by id,
                        // and success arrives later as a "receive_dial_install_completion" event
                        // handled in onMessageEvent. If the event does not come within 15 s, the
                        // timeout reports failure and resets the button.
                        if (dialCenterType == 8) {
                            installing = true;
                            BleConnector.getInstance().setDialDfuMode(true);
                            WatchBleManager.getInstance().getAckManager().requestDialInstall((int) watchFace.getId());
                            installButton.setClickable(false);
                            installButton.setSelected(true);
                            installButton.setText(getString(ResourceIds.app_install_ing));
                            // Removes any timeout left from an earlier attempt, so only one
                            // failure callback can fire.
                            delayHandler.removeCallbacksAndMessages(null);
                            delayHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showMessage(getString(ResourceIds.string_dial_push_fail));
                                    resetInstallButtonOnUi();
                                }
                            }, 15_000);
                            return;
                        }

                        // Disabling and selecting the button stops a second download while the
                        // presenter fetches the file; the button becomes clickable again only
                        // through the success or reset paths.
                        installButton.setClickable(false);
                        installButton.setSelected(true);
                        installButton.setText(getString(ResourceIds.string_downloading));
                        presenter.requestWatchFaceCode(watchFace.getFile());
                    } else {
                        showMessage(getString(ResourceIds.please_connect_device_first));
                    }
                } else {
                    showMessage(getString(ResourceIds.please_open_bluetooth));
                }
            } else {
                // Both purchase routes need a network connection, and the check runs before any
                // dialog so nothing opens offline.
                if (watchFace.getCouponType() == 1) {
                    // 优惠券
                    if (!ConnectivityUtils.isNetworkConnected(context)) {
                        showMessage(getString(ResourceIds.string_connect_net));
                        return;
                    }
                    startCouponPurchase();
                } else {
                    if (!ConnectivityUtils.isNetworkConnected(context)) {
                        showMessage(getString(ResourceIds.string_connect_net));
                        return;
                    }
                    DeviceAdapterData adapterData = AppSession.getInstance().getDeviceAdapter();
                    final boolean nonFree = adapterData.isAppWatchFaceNonFree();
                    final boolean isMember = adapterData.isAppWatchFaceMember();
                    // Members of the app or of watch-face membership first get a choice dialog.
                    // Its text depends on VipTotal: a watch-face membership of type 2 gives hint3,
                    // and anything else, including a null, gives hint2.
                    if (adapterData.isAppMember() || adapterData.isAppWatchFaceMember()) {
                        VipTotal vipDetail = AppSession.getInstance().getVipTotal();
                        if (vipDetail == null || vipDetail.getWatchFaceMember() == null || vipDetail.getWatchFaceMember().getMembershipType() != 2) {
                            if (vipDialog == null) {
                                vipDialog = new ConfirmDialog2(this);
                            }
                            vipDialog.show();
                            vipDialog.setTip(getString(ResourceIds.app_dial_vip_hint2));
                            // The second button shows the price, and pressing it reaches cancel(),
                            // which is the pay route; the first button reaches onConfirm, the
                            // membership route.
                            vipDialog.setButtonTexts(getString(ResourceIds.app_join_vip), getString(ResourceIds.app_dial_pay_price, "\u00A5" + String.format(Locale.US, "%.2f", watchFace.getAmount() / 100.0)));
                            vipDialog.setListener(new ConfirmDialog2.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // nonFree and isMember are read from the adapter at click
                                    // time, before the dialog opens, not when the button is
                                    // confirmed.
                                    if (nonFree && isMember) {
                                        DialMarketActivity.launchWithWatchFace(context, true, watchFace);
                                    } else {
                                        SingletonNavigator.getInstance().openVip(context);
                                    }
                                }

                                @Override
                                public void cancel() {
                                    if (AppSession.getInstance().isGuest()) {
                                        showLoginTip();
                                    } else {
                                        startPayment();
                                    }
                                }
                            });
                            return;
                        }
                        if (vipDialog == null) {
                            vipDialog = new ConfirmDialog2(this);
                        }
                        vipDialog.show();
                        vipDialog.setTip(getString(ResourceIds.app_dial_vip_hint3));
                        vipDialog.setButtonTexts(getString(ResourceIds.app_join_vip2), getString(ResourceIds.app_dial_pay_price, "\u00A5" + String.format(Locale.US, "%.2f", watchFace.getAmount() / 100.0)));
                        vipDialog.setListener(new ConfirmDialog2.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                if (nonFree && isMember) {
                                    DialMarketActivity.launchWithWatchFace(context, true, watchFace);
                                } else {
                                    SingletonNavigator.getInstance().openVip(context);
                                }
                            }

                            @Override
                            public void cancel() {
                                if (AppSession.getInstance().isGuest()) {
                                    showLoginTip();
                                    return;
                                }
                                startPayment();
                            }
                        });
                        return;
                    }
                    // Without membership flags, guests must log in first and everyone else goes
                    // straight to startPayment.
                    if (AppSession.getInstance().isGuest()) {
                        showLoginTip();
                    } else {
                        startPayment();
                    }
                }
            }
        }
    }

    /**
     * Coupon purchases skip the choice of pay method: the dialog shows the order-creating state
     * while the presenter is called with the face id and amount.
     */
    private void startCouponPurchase() {
        if (payDialog == null) {
            payDialog = new PayDialog(this);
        }
        payDialog.show();
        payDialog.showCreatingOrder();
        presenter.requestWatchFaceCount(watchFace.getId(), watchFace.getAmount());
    }

    /**
     * The dialog object is reused between calls and its listener is replaced each time, so only
     * the latest listener is active.
     */
    private void showLoginTip() {
        if (tipDialog == null) {
            tipDialog = new ConfirmDialog(this);
        }
        tipDialog.show();
        tipDialog.setMessage(getString(ResourceIds.string_anonymity_user_tip));
        tipDialog.showTwoButtons(getString(ResourceIds.string_go_to_login), getString(ResourceIds.string_withhold));
        tipDialog.setListener(new ConfirmDialog.Listener() {
            @Override
            public void onConfirm() {
                // Logout order: device and sync state, preferences and the user are cleared before
                // the Bluetooth disconnect and the start of the login screen.
                AppSession.getInstance().clearDevice();
                HealthSync.getInstance().clearSyncing();
                clearLocalUserData();
                AppSession.getInstance().clearUser();
                WatchBleManager.getInstance().disconnectDevice();
                LoginActivity.start(context);
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * With an existing order, the order's pay type selects the app check and the presenter call,
     * and the order's trade number is passed along. Without an order, the pay dialog lets the user
     * pick a method and a new order is requested from the face id and amount.
     */
    private void startPayment() {
        if (payOrder != null) {
            if (payDialog == null) {
                payDialog = new PayDialog(this);
            }
            // Any pay type other than "WechatPay" is handled as Alipay.
            if ("WechatPay".equals(payOrder.getPayType())) {
                if (!AppInstallChecker.isWechatInstalled(context)) {
                    if (tipDialog == null) {
                        tipDialog = new ConfirmDialog(this);
                    }
                    tipDialog.show();
                    tipDialog.setMessage(getString(ResourceIds.string_uninstalled_wx));
                    tipDialog.showSingleButton(getString(ResourceIds.string_good));
                    // Passing null clears the listener set by showLoginTip, so the single "good"
                    // button only closes the dialog.
                    tipDialog.setListener(null);
                } else {
                    // Unlike the Alipay branch, this branch does not show the pay dialog before
                    // the request.
                    presenter.requestWatchFaceUpdate(watchFace.getId(), watchFace.getAmount(), payOrder.getOutTradeNo());
                }
            } else {
                if (!AppInstallChecker.isAlipayInstalled(context)) {
                    if (tipDialog == null) {
                        tipDialog = new ConfirmDialog(this);
                    }
                    tipDialog.show();
                    tipDialog.setMessage(getString(ResourceIds.string_uninstalled_ali));
                    tipDialog.showSingleButton(getString(ResourceIds.string_good));
                    tipDialog.setListener(null);
                } else {
                    payDialog.show();
                    payDialog.showCreatingOrder();
                    presenter.requestWatchFaceShare(watchFace.getId(), watchFace.getAmount(), payOrder.getOutTradeNo());
                }
            }
        } else {
            if (payDialog == null) {
                payDialog = new PayDialog(this);
            }
            payDialog.show();
            payDialog.showPayLayout();
            payDialog.setListener(new PayDialog.Listener() {
                @Override
                public void onWechatPayClick() {
                    if (!AppInstallChecker.isWechatInstalled(context)) {
                        // The pay dialog is closed before the tip so the two dialogs do not stack.
                        if (payDialog != null && payDialog.isShowing()) {
                            payDialog.dismiss();
                        }
                        if (tipDialog == null) {
                            tipDialog = new ConfirmDialog(DialDetailsActivity2.this);
                        }
                        tipDialog.show();
                        tipDialog.setMessage(getString(ResourceIds.string_uninstalled_wx));
                        tipDialog.showSingleButton(getString(ResourceIds.string_good));
                        tipDialog.setListener(null);
                    } else {
                        payDialog.showCreatingOrder();
                        presenter.requestWatchFaceDelete(watchFace.getId(), watchFace.getAmount());
                    }
                }

                @Override
                public void onAlipayClick() {
                    if (!AppInstallChecker.isAlipayInstalled(context)) {
                        if (payDialog != null && payDialog.isShowing()) {
                            payDialog.dismiss();
                        }
                        if (tipDialog == null) {
                            tipDialog = new ConfirmDialog(DialDetailsActivity2.this);
                        }
                        tipDialog.show();
                        tipDialog.setMessage(getString(ResourceIds.string_uninstalled_ali));
                        tipDialog.showSingleButton(getString(ResourceIds.string_good));
                        tipDialog.setListener(null);
                    } else {
                        payDialog.showCreatingOrder();
                        presenter.requestWatchFaceRange(watchFace.getId(), watchFace.getAmount());
                    }
                }
            });
        }
    }

    /**
     * Chooses the preview by watchInfo type: only "round" shows the round layout, any other or
     * null type shows the square one, and a missing watchInfo falls back to round. File size is
     * bytes shown as megabytes with two decimals, so 1572864 becomes "1.50M". Nothing is drawn
     * while watchFace is null.
     */
    private void refreshWatchFaceView() {
        if (watchFace != null) {
            if (watchInfo != null) {
                String type = watchInfo.getType();
                if (type != null && type.equals("round")) {
                    rounderLayout.setVisibility(View.VISIBLE);
                    notRounderLayout.setVisibility(View.GONE);
                    // 圆盘
                    GlideImageLoader.getInstance(context).loadImage(watchFace.getPreview(), roundIcon);
                } else {
                    rounderLayout.setVisibility(View.GONE);
                    notRounderLayout.setVisibility(View.VISIBLE);
                    // 方盘
                    GlideImageLoader.getInstance(context).loadImage(watchFace.getPreview(), squareIcon);
                }
            } else {
                rounderLayout.setVisibility(View.VISIBLE);
                notRounderLayout.setVisibility(View.GONE);
                GlideImageLoader.getInstance(context).loadImage(watchFace.getPreview(), roundIcon);
            }
            if (watchFace.isFree()) {
                ((TextView) findViewById(ViewIds.tv_price)).setText(getString(ResourceIds.string_free));
            } else {
                ((TextView) findViewById(ViewIds.tv_price)).setText("￥" + String.format(Locale.US, "%.2f", watchFace.getAmount() / 100.0));
            }
            ((TextView) findViewById(ViewIds.tv_file_size)).setText(String.format(Locale.US, "%.2f", watchFace.getFileSize() / 1024.0 / 1024.0) + "M");
            refreshPriceText();
        }
    }

    private void unregisterPayReceiver() {
        if (wxReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(wxReceiver);
        }
    }

    /**
     * Listens only for the WeChat pay action on the app-local broadcast manager, so only
     * broadcasts sent inside this app reach it.
     */
    private void registerPayReceiver() {
        wxReceiver = new WeChatPayReceiver();
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_ACTION_WECHAT_PAY_BY_WX");
        localBroadcastManager.registerReceiver(wxReceiver, intentFilter);
    }


    private class WeChatPayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogWriter.logTaggedSimple(TAG, "intent = " + intent.getAction());
            if ("BROADCAST_ACTION_WECHAT_PAY_BY_WX".equals(intent.getAction())) {
                // errCode 0 moves to the verifying state and queries the trade, -2 is reported as
                // cancelled, and any other value as a failure.
                int errCode = intent.getExtras().getInt("errCode");
                LogWriter.logTaggedSimple(TAG, "errCode = " + errCode);
                switch (errCode) {
                    case 0:
                        if (payDialog != null) {
                            payDialog.showCreatingOrder();
                            payDialog.setPayHint(getString(ResourceIds.string_paying));
                        }
                        if (outTradeNo != null) {
                            presenter.requestWatchFaceName(outTradeNo);
                        } else {
                            if (payDialog != null && payDialog.isShowing()) {
                                payDialog.dismiss();
                            }
                        }
                        break;
                    case -2:
                        showMessage(getString(ResourceIds.string_pay_cancel));
                        if (payDialog != null && payDialog.isShowing()) {
                            payDialog.dismiss();
                        }
                        break;
                    default:
                        showMessage(getString(ResourceIds.string_pay_fail));
                        if (payDialog != null && payDialog.isShowing()) {
                            payDialog.dismiss();
                        }
                        break;
                }
                // Set after any handled result so the delayed check posted from onResume does not
                // report a second failure.
                payReturned = true;
            }
        }
    }

    /**
     * Marks Alipay results posted from the worker thread in showAliPay; message 6 is the WeChat
     * timeout check sent from onResume.
     */
    private static final int SDK_PAY_FLAG = 233;
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    @SuppressWarnings("unchecked")
                    Map<String, String> resp = (Map<String, String>) msg.obj;
                    String resultStatus = resp.get("resultStatus");
                    // Only resultStatus "9000" counts as paid and leads to the trade query; any
                    // other status, including a missing one, reports failure.
                    if ("9000".equals(resultStatus)) {
                        if (payDialog != null) {
                            payDialog.showCreatingOrder();
                            payDialog.setPayHint(getString(ResourceIds.string_paying));
                        }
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
                case 6:
                    // Runs 10 s after onResume when a WeChat request had been sent; if the
                    // receiver has already handled a result, nothing happens.
                    if (!payReturned) {
                        showMessage(getString(ResourceIds.string_pay_fail));
                        if (payDialog != null && payDialog.isShowing()) {
                            payDialog.dismiss();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void showAliPay(AliPayInfo payInfo) {
        // The trade number is stored before paying so the result handler can query the order
        // afterwards.
        outTradeNo = payInfo.getOutTradeNo();
        final String orderInfo = payInfo.getOrderInfo();
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(DialDetailsActivity2.this);
                // payV2 blocks until the Alipay flow finishes, so it runs on a new thread and the
                // result map is sent back through payHandler.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void showWxPay(WXPayInfo paySign) {
        // The WeChat API is created and registered with the app id from the signed data. The
        // request is sent only when the WeChat app is installed; otherwise a toast is shown and
        // wxPayPending stays unchanged.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, paySign.getAppid());
        if (msgApi.isWXAppInstalled()) {
            outTradeNo = paySign.getOutTradeNo();
            PayReq request = new PayReq();
            request.appId = paySign.getAppid();
            request.partnerId = paySign.getPartnerid();
            request.prepayId = paySign.getPrepayid();
            request.packageValue = paySign.getWxpackage();
            request.nonceStr = paySign.getNoncestr();
            request.timeStamp = paySign.getTimestamp();
            request.sign = paySign.getSign();
            msgApi.registerApp(paySign.getAppid());
            msgApi.sendReq(request);
            // The result comes later through WeChatPayReceiver; this flag arms the timeout check
            // in onResume.
            wxPayPending = true;
        } else {
            UiUtils.showToast(getString(ResourceIds.string_uninstalled_wx1));
        }
    }

    @Override
    public void onPayConfirm() {

    }

    @Override
    public void onPayCancel() {

    }

    @Override
    public void onPayRetry() {

    }

    @Override
    public void onPayStart() {

    }

    /**
     * Queries again after 5 s like the non-success branch of showPayTitle, sharing its retryCount
     * limit.
     */
    @Override
    public void onPayError() {
        if (++retryCount < 7) {
            installButton.postDelayed(new Runnable() {
                @Override
                public void run() {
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

    @Override
    public void onPayTimeout() {
        // Reports failure and closes the pay dialog; retryCount and outTradeNo are left as they
        // are.
        showMessage(getString(ResourceIds.string_pay_fail));
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
    }

    /**
     * Builds the non-cancelable progress dialog on first use and updates it on later calls.
     * Exceptions from show() are caught and printed, so a progress update cannot crash the
     * transfer callback.
     */
    private void showProgress(int progress) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialogBuilder(this).build();
            progressDialog.setCancelable(false);
        }
        progressDialog.setProgress(progress);
        try {
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * True while an install is running; onMessageEvent uses it to accept the type 8 completion
     * event, and both success and reset clear it.
     */
    private boolean installing;

    /**
     * 使用 Realsil SDK 进行手表表盘固件升级
     */
    private void startDfuUpgrade(String file) {
        // Sequence: initialize the adapter, then at the state logged as STATE_INIT_OK connect to
        // the stored MAC with up to 3 reconnects. At the state logged as STATE_PREPARED the config
        // is built and OTA starts, and completion is reported through onProcessStateChanged.
        GattDfuAdapter adapter = GattDfuAdapter.getInstance(context);
        final String address = AppSession.getInstance().getStoredMac();
        BleConnector.getInstance().setDialDfuMode(true);
        final ConnectParams.Builder builder = new ConnectParams.Builder()
                .address(address).reconnectTimes(3);
        adapter.initialize(new DfuAdapter.DfuHelperCallback() {
            @Override
            public void onError(int type, int errorCode) {
                // Every adapter error goes to onInstallFailed, which shows a message chosen by the
                // code and resets the button and the connection.
                super.onError(type, errorCode);
                LogWriter.logTagged(TAG, "onError" + type + ", " + errorCode);
                onInstallFailed(errorCode);
            }

            @Override
            public void onProgressChanged(DfuProgressInfo progressInfo) {
                super.onProgressChanged(progressInfo);
                runOnUiThread(() -> updateProgress(progressInfo));
            }

            /**
             * 更新进度
             */
            private void updateProgress(DfuProgressInfo progressInfo) {
                showProgress(progressInfo.getProgress());
                installButton.setText(getString(ResourceIds.string_installing) + progressInfo.getProgress() + "%");
            }

            @Override
            public void onStateChanged(int state) {
                super.onStateChanged(state);
                if (state == 258) {
                    LogWriter.logTagged(TAG, "STATE_INIT_OK");
                    adapter.connectDevice(builder.build());
                }
                //连接设备成功后执行ota升级流程
                else if (state == 527) {
                    LogWriter.logTagged(TAG, "STATE_PREPARED");
                    DeviceInfo info = adapter.getOtaDeviceInfo();
                    DfuConfig dfuConfig = new DfuConfig();
                    dfuConfig.setAddress(address);
                    // Work mode 0 and file location 0 are fixed values passed to the adapter with
                    // the file path and suffix "bin". The protocol type comes from the prepared
                    // device info, or 0 when there is none.
                    dfuConfig.setOtaWorkMode(0);
                    dfuConfig.setFileLocation(0);
                    dfuConfig.setFilePath(file);
                    dfuConfig.setFileSuffix("bin");
                    if (info != null) {
                        dfuConfig.setProtocolType(info.getProtocolType());
                    } else {
                        dfuConfig.setProtocolType(0);
                    }
                    // Battery checking is enabled with threshold 30; adapter errors reach onError,
                    // where showPushError shows the low-battery tip for code 0x10D.
                    dfuConfig.setBatteryCheckEnabled(true);
                    dfuConfig.setLowBatteryThreshold(30);
                    // Records that a dial DFU is running; onInstallSucceeded and
                    // resetInstallButtonOnUi set it back to false.
                    PrefsUtil.putPref(context, "dfu_mode_dial", true);
                    adapter.startOtaProcedure(dfuConfig);
                } else if (state == 4097 || state == 4098) {
                    showMessage(getString(ResourceIds.connect_fail));
                    resetInstallButtonOnUi();
                } else if (state == 8192 || state == 8193) {
                    LogWriter.logTagged(TAG, "dfu abort");
                } else {
                    LogWriter.logTagged(TAG, "onStateChanged state:" + state);
                }

            }

            @Override
            public void onProcessStateChanged(int state, Throughput throughput) {
                super.onProcessStateChanged(state, throughput);
                // Process state 258 is the only one treated as completion here; every process
                // state is logged.
                if (state == 258) {
                    onInstallSucceeded();
                }
                LogWriter.logTagged(TAG, "onProcessStateChanged: " + state);
            }

            @Override
            public void onTargetInfoChanged(OtaDeviceInfo info) {
                super.onTargetInfoChanged(info);
                LogWriter.logTagged(TAG, "onTargetInfoChanged");
            }
        });

    }

    /**
     * Built once and reused, and its option button only closes it. onInstallSucceeded shows it for
     * every type except 6.
     */
    private void showWaitingDialog() {
        if (waitingDialog == null) {
            waitingDialog = new DialInstallDialog(this);
            waitingDialog.setListener(new DialInstallDialog.Listener() {
                @Override
                public void onOptionClick() {
                    waitingDialog.dismiss();
                }
            });
        }
        waitingDialog.show();
    }

    /**
     * The message goes to the UI thread and the reset posts itself there, so this can be called
     * from the adapter's callback thread.
     */
    private void onInstallFailed(int errorCode) {
        runOnUiThread(() -> showPushError(errorCode));
        resetInstallButtonOnUi();
    }

    /**
     * Can be called from transfer callback threads. The connector calls run on the caller's
     * thread, while the UI work waits 500 ms on the button's handler, so the reconnect starts
     * before the local save and the server report.
     */
    private void onInstallSucceeded() {
        BleConnector.getInstance().setDialDfuMode(false);
        BleConnector.getInstance().connect();
        PrefsUtil.putPref(context, "dfu_mode_dial", false);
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
                dismissProgressDialog();
                presenter.requestWatchFaceSave(watchFace.getId(), watchFace.getNo(), -1, null);
                // Type 6 installs finish without the waiting dialog.
                if (dialCenterType != 6) {
                    showWaitingDialog();
                }
            }
        }, 500);
    }

    /**
     * The shared failure reset, run on the UI thread: it unlocks the button, closes the progress
     * dialog, leaves dial DFU mode, clears the preference and reconnects. The screen-on flag is
     * left to the callers.
     */
    private void resetInstallButtonOnUi() {
        runOnUiThread(() -> {
            installing = false;
            installButton.setSelected(false);
            installButton.setClickable(true);
            installButton.setEnabled(true);
            installButton.setText(getString(ResourceIds.string_app_install));
            dismissProgressDialog();
            BleConnector.getInstance().setDialDfuMode(false);
            PrefsUtil.putPref(context, "dfu_mode_dial", false);
            BleConnector.getInstance().connect();
        });
    }


    @Override
    public void showPayPending() {
        showMessage(getString(ResourceIds.string_please_try_again_later));
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
    }

    /**
     * Code 0x10D gets the low-battery tip; any other code gets the generic push-failure message.
     */
    private void showPushError(int code) {
        if (code == 0x10D) {
            showMessage(getString(ResourceIds.string_dial_push_low_battery_tip));
        } else {
            showMessage(getString(ResourceIds.string_dial_push_fail));
        }
    }

    @Override
    public void onBackPressed() {
        // While a dial transfer holds the connector in DFU mode, a tip dialog refuses the back
        // action and the activity stays open.
        if (BleConnector.getInstance().isDfuMode()) {
            new MaterialAlertDialogBuilder(context, R.style.Theme_MaterialComponents_DayNight_Dialog_Alert)
                    .setTitle(getString(ResourceIds.string_tip))
                    .setMessage(getString(ResourceIds.string_dial_push_prevent_tip))
                    .setPositiveButton(getString(ResourceIds.string_good), null)
                    .create()
                    .show();
        } else if (payOrder != null) {
            // When the screen was opened for an order, back opens the order list instead of
            // calling super.onBackPressed.
            DialOrderListActivity.start(context);
        } else {
            // Clears DialMarketActivity's static selectedWatchFace before the default back
            // handling.
            DialMarketActivity.selectedWatchFace = null;
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering is skipped when no receiver was created.
        unregisterPayReceiver();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routing the back key here sends the hardware key through the same DFU guard and order
        // redirect.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMessageEvent(EventMessage message) {
        super.onMessageEvent(message);
        // The install-completion event counts only while an install is flagged. The timeout is
        // cancelled before success handling so it cannot fire afterwards.
        if (message.getName().equals("receive_dial_install_completion")) {
            if (installing) {
                delayHandler.removeCallbacksAndMessages(null);
                onInstallSucceeded();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws on every return, so changes to watchFace made while another screen or a payment
        // app was in front are shown.
        refreshWatchFaceView();
        if (wxPayPending) {
            // Each return while wxPayPending is set schedules another 10 s check; it reports
            // failure only if payReturned is still false.
            payHandler.sendEmptyMessageDelayed(6, 10000);
        }
    }

}
