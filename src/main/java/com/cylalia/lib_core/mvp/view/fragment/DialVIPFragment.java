/*
 * Runs the dial membership purchase screen: initData asks the presenter for membership totals,
 * card configs, a dial list and coupons, and the presenter answers through the show* callbacks
 * that fill the lists, hint texts and pay button. The pay button goes through the agreement
 * dialog, a guest check and PayDialog, where the WeChat or Alipay branch builds a VipOrderRequest
 * from the selected card and the session's device data. The WeChat result arrives as a local
 * broadcast to WechatPayReceiver, and the Alipay result arrives as a payHandler message from a
 * background thread. Both paths query the order state by outTradeNo, retried through
 * scheduleOrderQuery, until SUCCESS shows the success dialog and reloads the totals. Payment
 * progress is shared across callbacks in outTradeNo, retryCount, perpetual, wxPayStarted and
 * payResultReceived.
 */
package com.cylalia.lib_core.mvp.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.AppSession;
import app.atk.ota.SingletonNavigator;
import app.atk.ota.HealthSync;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.cylalia.lib_core.adapter.DialMarketItemAdapter2;
import com.cylalia.lib_core.adapter.DialVipTypeAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataFragment;
import com.cylalia.lib_core.bean.dao.DeviceAdapterData;
import com.cylalia.lib_core.bean.dao.WatchFaceData;
import com.cylalia.lib_core.bean.dial.DialBean;
import com.cylalia.lib_core.http.bean.PayState;
import com.cylalia.lib_core.http.bean.TicketInfo;
import com.cylalia.lib_core.http.bean.TicketResult;
import com.cylalia.lib_core.http.bean.VipConfig;
import com.cylalia.lib_core.http.bean.VipOrderRequest;
import com.cylalia.lib_core.http.bean.VipOrderResult;
import com.cylalia.lib_core.http.bean.VipResult;
import com.cylalia.lib_core.http.bean.VipTotal;
import com.cylalia.lib_core.mvp.view.activity.DialMarketActivity;
import com.cylalia.lib_core.mvp.view.activity.LoginActivity;
import com.cylalia.lib_core.mvp.view.activity.TicketActivity;
import com.cylalia.lib_core.mvp.view.activity.WebActivity;
import com.cylalia.lib_core.widgets.ConfirmDialog;
import com.cylalia.lib_core.widgets.CustomScrollbarView;
import com.cylalia.lib_core.widgets.MedalDialogBuilder;
import com.cylalia.lib_core.widgets.PayDialog;
import com.cylalia.lib_core.widgets.VipDialog;
import com.cylalia.lib_core.widgets.VipTextView;

import app.contract.VipPresenterView;
import app.contract.VipView;

import app.presenter.VipPresenter;

import java.util.List;
import java.util.Map;

import app.util.AppInstallChecker;
import app.util.ConnectivityUtils;
import app.util.DateUtils;
import app.util.LogWriter;
import app.util.PrefsUtil;
import app.util.UiUtils;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

import app.device.WatchBleManager;

/**
 * @Title: 会员fragment
 */

public class DialVIPFragment extends BaseBluetoothDataFragment<VipView> implements VipPresenterView {
    private RecyclerView vipTypeList;
    private RecyclerView dialList;
    private VipTextView vipHintText;
    private VipTextView vipHintText2;
    private VipTextView vipHintText3;
    /**
     * Holds the card configs and the selected position; the selected config supplies the pay
     * button price and the amount and card id of every order request.
     */
    protected DialVipTypeAdapter vipTypeAdapter = new DialVipTypeAdapter();
    private DialMarketItemAdapter2 dialAdapter = new DialMarketItemAdapter2();
    private Button payButton;
    private TextView vipDateText, moreText;
    private TextView payDescText;
    private TextView couponDetailsText;
    private CustomScrollbarView scrollbar;
    private CheckBox payCheckBox;
    private ConstraintLayout discountCouponLayout;
    protected PayDialog payingDialog;
    private VipDialog privacyDialog;
    private MedalDialogBuilder jurisdictionDialog;
    private ConfirmDialog tipDialog;
    /**
     * Reset to 0 by startPay and pre-incremented by scheduleOrderQuery, so one payment attempt
     * gets at most six delayed order-state queries.
     */
    private int retryCount = 0;
    private WechatPayReceiver wechatPayReceiver; //Receiver
    /**
     * Set only after the WeChat request is sent; while true, each onResume arms the 10 second
     * timeout message 6.
     */
    private boolean wxPayStarted = false;  //是否启动了微信支付
    /**
     * Once true, the timeout message 6 does nothing, because a WeChat result has already been
     * handled.
     */
    private boolean payResultReceived = false; //是否接到微信回调
    /**
     * Set from the order result before paying; when it is null, the query paths just close the
     * paying dialog instead of asking the presenter.
     */
    protected String outTradeNo;//订单编号
    /**
     * Becomes true when either the app member or the watch face member has valid time unit "ll";
     * it blocks the direct pay path in onClick and makes the agreement dialog show its lifelong
     * variant.
     */
    private boolean perpetual;
    protected String logTag = DialVIPFragment.class.getSimpleName();

    @Override
    protected VipView createPresenter() {
        // The presenter gets this fragment as its view, so its results come back through the show*
        // and on* callbacks below.
        return  new VipPresenter(this);
    }

    @Override
    public void showVipLoading() {

    }

    @Override
    public void hideVipLoading() {

    }

    @Override
    public void showVipComplete() {

    }

    @Override
    public void showVipBack() {

    }

    @Override
    public void showVipEmpty() {
        // An empty result ends the attempt: the paying dialog is closed and a failure toast is
        // shown.
        if (payingDialog != null && payingDialog.isShowing()) {
            payingDialog.dismiss();
        }
        showFailToast(getString(ResourceIds.app_pay_vip_fail));
    }

    @Override
    public void showVipRetry() {
        if (payingDialog != null && payingDialog.isShowing()) {
            payingDialog.dismiss();
        }
        showFailToast(getString(ResourceIds.app_pay_vip_fail));
    }

    @Override
    public void showVipError() {
        // Unlike the empty and retry callbacks, an error is treated as retryable and schedules
        // another order-state query, bounded by retryCount.
        scheduleOrderQuery();
    }

    @Override
    protected void initViews() {
        setUserVisibleHint(true);
    }

    @Override
    public void showTicketResult(TicketResult ticketResult) {
        // The coupon layout is only ever made visible here, and only when the list has at least
        // one ticket; an empty or null list leaves it as it was.
        List<TicketInfo> list = ticketResult.getList();
        if (list != null && list.size() > 0) {
            discountCouponLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initWidgets(@Nullable Bundle savedInstanceState) {
        discountCouponLayout = rootView.findViewById(ViewIds.layout_discount_coupon);
        vipTypeList = rootView.findViewById(ViewIds.rv_list);
        dialList = rootView.findViewById(ViewIds.rv_dial);
        vipHintText = rootView.findViewById(ViewIds.tv_vip_hint);
        vipHintText2 = rootView.findViewById(ViewIds.tv_vip_hint2);
        vipHintText3 = rootView.findViewById(ViewIds.tv_vip_hint3);
        vipDateText = rootView.findViewById(ViewIds.tv_vip_date);
        moreText = rootView.findViewById(ViewIds.tv_more);
        payDescText = rootView.findViewById(ViewIds.tv_pay_des);
        couponDetailsText = rootView.findViewById(ViewIds.tv_discount_coupon_details);
        scrollbar = rootView.findViewById(ViewIds.csv_bar);
        payCheckBox = rootView.findViewById(ViewIds.cb_pay);
        payButton = rootView.findViewById(ViewIds.btn_goto_pay);
        // The card types scroll horizontally, and the custom scrollbar is bound to this list a few
        // lines below.
        vipTypeList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        vipTypeList.setAdapter(vipTypeAdapter);
        // Three-column dial grid whose own vertical scrolling is turned off, so it does not scroll
        // separately inside the page.
        dialList.setLayoutManager(new GridLayoutManager(context, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        dialList.setAdapter(dialAdapter);
        scrollbar.setRecyclerView(vipTypeList);
        // str4 is the link text, and it is formatted into str5 together with the app name; the
        // clickable span covers the first occurrence of str4. For example, if str4 starts at index
        // 12 and has 6 characters, the span covers 12 up to 18.
        String str4 = this.getString(ResourceIds.app_vip_privacy4);
        String str5 = this.getString(ResourceIds.app_vip_privacy5, this.getString(ResourceIds.app_name), str4);
        SpannableString textString = new SpannableString(str5);
        int mm4 = str5.indexOf(str4);
        int nn4 = mm4 + str4.length();
        // If str4 is not found, indexOf gives -1 and setSpan throws; the catch keeps the text,
        // which is then shown without a link.
        try {
            textString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    WebActivity.start(context, 7);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#795422"));
                    ds.setUnderlineText(false);
                }
            }, str5.indexOf(str4), nn4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // LinkMovementMethod is needed for the ClickableSpan to receive taps inside the TextView.
        payDescText.setText(textString);
        payDescText.setMovementMethod(LinkMovementMethod.getInstance());
        setListeners();
    }

    @Override
    public void onVipOrderResult(VipOrderResult vipOrderResult) {
        // WeChat order result: if the WeChat app is not installed, only a toast is shown, so
        // outTradeNo is not stored and wxPayStarted stays false.
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), vipOrderResult.getAppid());
        boolean isPaySupported = api.isWXAppInstalled();
        if (isPaySupported) {
            outTradeNo = vipOrderResult.getOutTradeNo();
            PayReq payReq = new PayReq();
            payReq.appId = vipOrderResult.getAppid();
            payReq.partnerId = vipOrderResult.getPartnerid();
            payReq.prepayId = vipOrderResult.getPrepayid();
            payReq.packageValue = vipOrderResult.getWxpackage();
            payReq.nonceStr = vipOrderResult.getNoncestr();
            payReq.timeStamp = vipOrderResult.getTimestamp();
            payReq.sign = vipOrderResult.getSign();
            // The app id is registered with the API object before the pay request is sent.
            api.registerApp(vipOrderResult.getAppid());
            api.sendReq(payReq);
            // Marks the WeChat flow as started, so that returning to this fragment arms the
            // callback timeout in onResume.
            wxPayStarted = true;
        } else {
            UiUtils.showToast(getString(ResourceIds.string_uninstalled_wx1));
            return;
        }
    }

    @Override
    protected void initData() {
        // The four presenter requests are independent, and each fills its own part of the screen
        // through its callback; the pay receiver is registered here and stays registered until
        // onDestroy.
        DeviceAdapterData adapterData = AppSession.getInstance().getDeviceAdapter();
        presenter.showVipTotal(adapterData.getNumber(), adapterData.getDevicePlan());
        presenter.showVipConfigs(2);
        presenter.showVipRange(1, 6);
        presenter.showVipTickets(1, 1, adapterData.getNumber(), adapterData.getDevicePlan());
        registerPayReceiver();
    }

    @Override
    public void showVipTotalResult(VipTotal vipTotal) {
        // The totals are stored in the session and in prefs before the null check, so a null
        // result is still saved; Gson writes it as the text "null".
        AppSession.getInstance().setVipTotal(vipTotal);
        PrefsUtil.putPref(context, "vip_total", new Gson().toJson(vipTotal));
        if (vipTotal == null) return;

        VipResult appMember = vipTotal.getAppMember();
        // Either membership with unit "ll" sets perpetual, and nothing here sets it back to false.
        if (appMember != null && "ll".equals(appMember.getValidTimeUnit())) {
            perpetual = true;
        }

        VipResult watchFaceMember = vipTotal.getWatchFaceMember();
        if (watchFaceMember == null) return;
        if ("ll".equals(watchFaceMember.getValidTimeUnit())) {
            perpetual = true;
        }
        // Type 1 shows the two member hints and the expiry line; any other type shows only the
        // third hint and the not-opened text.
        if (watchFaceMember.getMembershipType() == 1) { //会员
            vipHintText.setVisibility(View.VISIBLE);
            vipHintText2.setVisibility(View.VISIBLE);
            vipHintText3.setVisibility(View.GONE);
            // The validity time is divided by 1000 for the seconds-based formatter; for example
            // 86400000 becomes 86400. For perpetual members, the lifelong string replaces the
            // date.
            String dateTime = DateUtils.formatEpochSeconds(watchFaceMember.getVipValidityTime() / 1000L, "yyyy.MM.dd");
            if (perpetual) {
                dateTime = getString(ResourceIds.app_perpetual);
            }
            vipHintText.setText(getString(ResourceIds.app_dial_vip_honourable, watchFaceMember.getCardName()));
            vipDateText.setText(getString(ResourceIds.app_dial_vip_timeout, dateTime));
        } else {
            vipHintText.setVisibility(View.GONE);
            vipHintText2.setVisibility(View.GONE);
            vipHintText3.setVisibility(View.VISIBLE);
            vipDateText.setText(getString(ResourceIds.app_not_open_dial_vip_hint));
        }
    }

    @Override
    public void showPayStateResult(PayState result) {
        // SUCCESS shows the success dialog and reloads the totals so the hints reflect the new
        // membership; any other status schedules another query.
        if ("SUCCESS".equals(result.getStatus())) {
            showPaySuccessDialog();
            DeviceAdapterData adapterData = AppSession.getInstance().getDeviceAdapter();
            presenter.showVipTotal(adapterData.getNumber(), adapterData.getDevicePlan());
            if (payingDialog != null && payingDialog.isShowing()) {
                payingDialog.dismiss();
            }
        } else {
            scheduleOrderQuery();
        }
    }

    @Override
    public void showVipDial(DialBean dialBean) {
        List<WatchFaceData> list = dialBean.getList();
        // With 4 or 5 dials, the list is cut to 3 so the three-column grid shows one full row; 3
        // or fewer, or 6 and more, are kept. For example, with 5 items, indices 4 and then 3 are
        // removed from the end so the remaining indices stay valid.
        if (list.size() > 3 && list.size() < 6) { //不足两行时只显示一行
            for (int i = list.size() - 1; i >= 3; i--) {
                list.remove(i);
            }
        }
        dialAdapter.setDatas(list);
    }

    @Override
    public void showVipOrder(VipOrderResult vipOrderResult) {
        // Alipay order result: outTradeNo is kept for the later state query, and the order string
        // is passed unchanged to the SDK.
        hideLoading();
        outTradeNo = vipOrderResult.getOutTradeNo();
        // 完整的符合支付宝参数规范的订单信息
        final String payInfo = vipOrderResult.getOrderInfo();
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread; its result map is
        // posted to payHandler with what 233 and handled there.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() { // 构造PayTask 对象
                PayTask payTask = new PayTask(getActivity());
                Map<String, String> result = payTask.payV2(payInfo, true); // 调用支付接口，获取支付结果
                Message msg = new Message();
                msg.what = 233;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        }; // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void showVipConfigList(List<VipConfig> list) {
        // An empty list leaves the adapter and the pay button unchanged.
        if (list.size() <= 0) return;
        vipTypeAdapter.setVipConfigs(list);
        // The last card is the default for the price. The loop then scans from the end, and the
        // highest-index config flagged selected wins and becomes the adapter's selection. If none
        // is flagged, the adapter's selection is not changed here.
        int selectPosition = list.size() - 1;
        VipConfig config = list.get(selectPosition);
        // The price label is the currency text followed by the discount amount; for example "¥"
        // and 30 give "¥30".
        String price = config.getCurrency() + config.getCardDiscountAmount();
        payButton.setText(getString(ResourceIds.app_pay_vip, price));
        for (int i = list.size() - 1; i >= 0; i--) {
            VipConfig config1 = list.get(i);
            if (config1.isSelected()) {
                selectPosition = i;
                vipTypeAdapter.setSelectedPosition(selectPosition);
                price = config1.getCurrency() + config1.getCardDiscountAmount();
                payButton.setText(getString(ResourceIds.app_pay_vip, price));
                break;
            }
        }
        vipTypeList.scrollToPosition(selectPosition);
    }


    /**
     * Builds the same request as createWechatOrder; the two differ only in the presenter method
     * that receives it. With no selected card, nothing is sent.
     */
    private void createAlipayOrder() {
        VipConfig config = vipTypeAdapter.getSelectedConfig();
        if (config == null) {
            return;
        }
        VipOrderRequest request = new VipOrderRequest();
        // The amount and the card id are sent as strings, built by concatenation with an empty
        // string.
        request.setAmount("" + config.getCardDiscountAmount());
        DeviceAdapterData adapterData = AppSession.getInstance().getDeviceAdapter();
        request.setDevicePlan(adapterData.getDevicePlan());
        request.setNumber(adapterData.getNumber());
        request.setSource("Android");
        request.setMembershipCardId("" + config.getId());
        request.setMacAddress(AppSession.getInstance().getStoredMac());
        presenter.onVipOrderSubmitted(request);
    }

    private void createWechatOrder() {
        VipConfig config = vipTypeAdapter.getSelectedConfig();
        if (config == null) {
            return;
        }
        VipOrderRequest request = new VipOrderRequest();
        request.setAmount("" + config.getCardDiscountAmount());
        DeviceAdapterData adapterData = AppSession.getInstance().getDeviceAdapter();
        request.setDevicePlan(adapterData.getDevicePlan());
        request.setNumber(adapterData.getNumber());
        request.setSource("Android");
        request.setMembershipCardId("" + config.getId());
        request.setMacAddress(AppSession.getInstance().getStoredMac());
        presenter.onVipOrderCreated(request);
    }

    private void setListeners() {
        // The three views share this fragment's onClick, which dispatches by view id; the two
        // adapters call back through method references.
        payButton.setOnClickListener(this);
        moreText.setOnClickListener(this);
        couponDetailsText.setOnClickListener(this);
        vipTypeAdapter.setListener(this::selectVipConfig);
        dialAdapter.setListener(this::buyDial);
    }

    private void selectVipConfig(int position, VipConfig config) {
        new StringBuilder().append("position:").append(position);
        // The price is read back from the adapter after the position is set, rather than taken
        // from the config passed in, so the button always matches the adapter's selection.
        vipTypeAdapter.setSelectedPosition(position);
        VipConfig selectedConfig = vipTypeAdapter.getSelectedConfig();
        if (selectedConfig == null) {
            return;
        }
        String price = selectedConfig.getCurrency() + selectedConfig.getCardDiscountAmount();
        payButton.setText(getString(ResourceIds.app_pay_vip, price));
    }

    private void buyDial(WatchFaceData data, int position) {
        // A dial detail opens only with a network connection; otherwise a connect-to-network
        // message is shown.
        if (ConnectivityUtils.isNetworkConnected(context)) {
            SingletonNavigator.getInstance().openWatchFaceDetail(context,data);
        } else {
            showMessage(getString(ResourceIds.string_connect_net));
        }
    }


    private void registerPayReceiver() {
        // A local broadcast with this exact action string carries the WeChat result; the receiver
        // is removed in onDestroy.
        wechatPayReceiver = new WechatPayReceiver();
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(context);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_ACTION_WECHAT_PAY_BY_WX");
        instance.registerReceiver(wechatPayReceiver, intentFilter);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_dial_vip;
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the branches below then dispatch on the view id.
        super.onClick(v);
        int id = v.getId();
        if (id == ViewIds.tv_discount_coupon_details) {
            TicketActivity.start(context);
        } else if (id == ViewIds.rl_not_vip) {
            SingletonNavigator.getInstance().openVip(context);
        } else if (id == ViewIds.btn_goto_pay) {
            // Payment starts directly only when the agreement box is ticked and the user is not
            // perpetual; otherwise the agreement dialog opens, and for perpetual users it shows
            // the lifelong content.
            if (payCheckBox.isChecked() && !perpetual) {
                startPay();
            } else {
                showPrivacyDialog();
            }
        } else if (id == ViewIds.tv_more) {
            //跳转
            SingletonNavigator.getInstance().openDialStoreList(context, 6,0,null);
        }
    }

    private void startPay() {
        // Each new attempt resets the counter, so it gets the full six order-state queries.
        retryCount = 0;
        // The checks run in order: selected card, then network, then guest status, and only then
        // the pay-method dialog.
        VipConfig selectedConfig = vipTypeAdapter.getSelectedConfig();
        if (selectedConfig != null) {
            if (!ConnectivityUtils.isNetworkConnected(context)) {
                showMessage(getString(ResourceIds.string_connect_net));
                return;
            }

            // Guests cannot pay. The shared tip dialog offers login, and confirming clears the
            // device, the sync state, the user prefs and the session user, disconnects the watch
            // and opens login.
            if (AppSession.getInstance().isGuest()) { //游客
                if (tipDialog == null) {
                    tipDialog = new ConfirmDialog(getActivity());
                }
                tipDialog.show();
                tipDialog.setMessage(getString(ResourceIds.string_anonymity_user_tip));
                tipDialog.showTwoButtons(getString(ResourceIds.string_go_to_login), getString(ResourceIds.string_withhold));
                // The listener is set again on each use because the same tipDialog is reused by
                // the pay-method tips with a null listener.
                tipDialog.setListener(new ConfirmDialog.Listener() {

                    @Override
                    public void onConfirm() {
                        AppSession.getInstance().clearDevice();
                        HealthSync.getInstance().clearSyncing();
                        clearUserPrefs();
                        AppSession.getInstance().clearUser();
                        WatchBleManager.getInstance().disconnectDevice();
                        LoginActivity.start(context);
                    }

                    @Override
                    public void cancel() {

                    }
                });
                return;
            } else { //非游客
                choosePayMethod();
            }
        } else {
            showMessage(getString(ResourceIds.app_get_vip_fail));
        }
    }

    private void clearUserPrefs() {
        // Applied asynchronously; the banner list is reset to an empty JSON array while the other
        // keys are cleared to empty strings or false.
        PrefsUtil.getEditor(context)
                .putBoolean("bind_device", false)
                .putString("mac", "")
                .putString(PrefsUtil.USER_INFO_KEY, "")
                .putString("amz_shop_id", "")
                .putString("amz_merchant_id","")
                .putString("amz_banners", "[]")
                .putString("weather_day", "")
                .putString("weather_info", "")
                .putString("wechat_code", "")
                .putString("qq_access_token", "")
                .putString("google_id", "")
                .apply();
    }

    private void showPaySuccessDialog() {
        // A new dialog is built on each success; only a click on the close icon dismisses it, and
        // it then opens the watch face detail if DialMarketActivity holds a selected one.
        jurisdictionDialog = new MedalDialogBuilder(getActivity()).build();
        jurisdictionDialog.setTitle(getString(ResourceIds.app_dial_vip));
        jurisdictionDialog.setDesc(getString(ResourceIds.app_dial_vip_jurisdiction));
        jurisdictionDialog.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == ViewIds.iv_close) {
                    jurisdictionDialog.dismiss();
                    WatchFaceData selectedWatchFace = DialMarketActivity.selectedWatchFace;
                    if (selectedWatchFace != null) {
                        SingletonNavigator.getInstance().openWatchFaceDetail(context, selectedWatchFace);
                    }
                }
            }
        });
        jurisdictionDialog.show();
    }

    /**
     * Handles two messages on its own thread: 233 carries the Alipay result map, and 6 is the
     * WeChat callback timeout posted from onResume.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 233) {
                Map<String, String> payResult = (Map<String, String>) msg.obj;
                String resultStatus = payResult.get("resultStatus");
                LogWriter.logTaggedSimple(logTag, "resultStatus = " + resultStatus);
                // Only status "9000" moves on to the server order-state query; any other status
                // shows a payment failure and closes the paying dialog.
                if ("9000".equals(resultStatus)) {
                    if (payingDialog != null) {
                        payingDialog.showCreatingOrder();
                        payingDialog.setPayHint(getString(ResourceIds.string_paying));
                    }
                    // Without an order number there is nothing to query, so the dialog is closed
                    // instead.
                    if (outTradeNo != null)
                        presenter.showPayState(outTradeNo);
                    else {
                        if (payingDialog != null && payingDialog.isShowing()) {
                            payingDialog.dismiss();
                        }
                    }
                } else {
                    showFailToast(getString(ResourceIds.string_pay_fail));
                    if (payingDialog != null && payingDialog.isShowing()) {
                        payingDialog.dismiss();
                    }
                }
            } else if (msg.what == 6) {
                //等待支付回调超时
                if (!payResultReceived) {
                    // Fires only if no WeChat broadcast arrived within the 10 seconds after
                    // onResume.
                    showMessage(getString(ResourceIds.string_pay_fail));
                    if (payingDialog != null && payingDialog.isShowing()) {
                        payingDialog.dismiss();
                    }
                }
            }
        }
    };

    private void scheduleOrderQuery() {
        // The counter is pre-incremented, so calls 1 to 6 after a reset each schedule a query 5000
        // ms later, and the seventh call schedules nothing.
        if (++retryCount < 7) { //重试6次，间隔5秒
            payHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (outTradeNo != null)
                        presenter.showPayState(outTradeNo);
                    else {
                        if (payingDialog != null && payingDialog.isShowing()) {
                            payingDialog.dismiss();
                        }
                    }
                }
            }, 5 * 1000);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pay broadcast receiver, pairing it with the registration in initData.
        unregisterPayReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from WeChat arms message 6; the receiver setting payResultReceived first turns
        // that timeout into a no-op.
        if (wxPayStarted) {
            payHandler.sendEmptyMessageDelayed(6, 10 * 1000);
        }
    }

    private void unregisterPayReceiver() {
        // The null guard covers the case where initData never registered a receiver.
        if (wechatPayReceiver != null) {
            LocalBroadcastManager instance = LocalBroadcastManager.getInstance(context);
            instance.unregisterReceiver(wechatPayReceiver);
        }
    }

    protected void choosePayMethod() {
        // The pay dialog is created once and reused; its listener is replaced on every call.
        if (payingDialog == null) {
            payingDialog = new PayDialog(getActivity());
        }
        payingDialog.show();
        payingDialog.showPayLayout();
        payingDialog.setListener(new PayDialog.Listener() {

            @Override
            public void onWechatPayClick() {
                // Without WeChat installed, the pay dialog is closed and a single-button tip is
                // shown; its null listener clears any login action left by the guest prompt.
                if (!AppInstallChecker.isWechatInstalled(context)) {
                    //判断是否安装微信
                    if (payingDialog != null) {
                        if (payingDialog.isShowing()) {
                            payingDialog.dismiss();
                        }
                    }
                    if (tipDialog == null) {
                        tipDialog = new ConfirmDialog(getActivity());
                    }

                    tipDialog.show();
                    tipDialog.setMessage(getString(ResourceIds.string_uninstalled_wx));
                    tipDialog.showSingleButton(getString(ResourceIds.string_good));
                    tipDialog.setListener(null);
                    return;
                }
                // The dialog switches to its creating-order state before the request is sent, and
                // the WeChat SDK is launched later from onVipOrderResult.
                payingDialog.showCreatingOrder();
                createWechatOrder();
            }

            @Override
            public void onAlipayClick() {
                // The same install check as the WeChat branch, for Alipay; on success the order
                // request goes through createAlipayOrder.
                if (!AppInstallChecker.isAlipayInstalled(context)) {
                    //判断是否安装支付宝
                    if (payingDialog != null) {
                        if (payingDialog.isShowing()) {
                            payingDialog.dismiss();
                        }
                    }
                    if (tipDialog == null) {
                        tipDialog = new ConfirmDialog(getActivity());
                    }

                    tipDialog.show();
                    tipDialog.setMessage(getString(ResourceIds.string_uninstalled_ali));
                    tipDialog.showSingleButton(getString(ResourceIds.string_good));
                    tipDialog.setListener(null);
                    return;
                }
                payingDialog.showCreatingOrder();
                createAlipayOrder();
            }
        });
    }

    private void showPrivacyDialog() {
        // Built once. Its confirm button ticks the agreement box and calls startPay directly,
        // without passing through onClick again.
        if (privacyDialog == null) {
            privacyDialog = new VipDialog(context).build();
            privacyDialog.setSureClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payCheckBox.setChecked(true);
                    startPay();
                }
            });
        }
        if (perpetual) {
            privacyDialog.showLifelongVip();
        } else {
            // Same link construction as in initWidgets, with the selected card name in the text
            // and a lighter link color; without a selected card, a message is shown and the dialog
            // is not opened.
            String str4 = getString(ResourceIds.app_vip_privacy4);
            VipConfig vipConfig = vipTypeAdapter.getSelectedConfig();
            if (vipConfig == null) {
                showMessage(getString(ResourceIds.app_get_vip_fail));
                return;
            }
            String str1 = getString(ResourceIds.app_dial_vip_open_hint, str4, vipConfig.getCardName());
            SpannableString textString = new SpannableString(str1);
            int mm4 = str1.indexOf(str4);
            int nn4 = mm4 + str4.length();
            try {
                textString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        WebActivity.start(context, 7);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#FFECC3"));
                        ds.setUnderlineText(false);
                    }
                }, str1.indexOf(str4), nn4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            privacyDialog.showContent(str4, textString);
        }
        privacyDialog.show();
    }

    /**
     * Handles the WeChat result broadcast: code 0 goes on to the order-state query, -2 shows the
     * cancel message, and any other code shows the failure message.
     */
    private class WechatPayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("BROADCAST_ACTION_WECHAT_PAY_BY_WX".equals(intent.getAction())) {
                // Bundle.getInt returns 0 when the key is absent, so a broadcast without errCode
                // takes the same path as code 0.
                int errCode = intent.getExtras().getInt("errCode");
                switch (errCode) {
                    case 0:
                        if (payingDialog != null) {
                            payingDialog.showCreatingOrder();
                            payingDialog.setPayHint(getString(ResourceIds.string_paying));

                        }
                        if (outTradeNo != null)
                            presenter.showPayState(outTradeNo);
                        else {
                            if (payingDialog != null && payingDialog.isShowing()) {
                                payingDialog.dismiss();
                            }
                        }
                        break;
                    case -2:
                        showFailToast(getString(ResourceIds.string_pay_cancel));
                        if (payingDialog != null && payingDialog.isShowing()) {
                            payingDialog.dismiss();
                        }
                        break;
                    default:
                        showFailToast(getString(ResourceIds.string_pay_fail));
                        if (payingDialog != null && payingDialog.isShowing()) {
                            payingDialog.dismiss();
                        }
                        break;
                }
                // Set for every code, which turns the pending timeout message 6 into a no-op.
                payResultReceived = true;
            }
        }
    }
}
