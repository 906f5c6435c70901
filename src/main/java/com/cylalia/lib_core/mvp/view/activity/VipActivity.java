/*
 * Runs the membership purchase screen: it shows the user's current membership state, lists the
 * plans the user can buy and takes payment through Alipay or WeChat. Data comes in through
 * presenter callbacks: showVipTotalResult picks the member, expired or non-member layout, and
 * showVipConfigList fills the plan grid. A pay tap passes through the agreement check,
 * startPayment's guards and the provider dialog, then asks the presenter for an order. The Alipay
 * order returns in showVipOrder and the WeChat order in onVipOrderResult. Each SDK result then
 * leads to presenter.showPayState, which is retried until showPayStateResult sees SUCCESS.
 * outTradeNo, selectedIndex, vipConfigs and payProgressDialog are shared across these steps.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.base.ActivityStack;
import app.device.WatchBleManager;
import app.contract.VipPresenterView;
import app.contract.VipView;
import app.presenter.VipPresenter;
import app.resources2.ColorRes;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import app.atk.ota.AppSession;
import app.atk.ota.HealthSync;
import util.AppConfig2;
import app.util.AppInstallChecker;
import app.util.ConnectivityUtils;
import app.util.DateUtils;
import app.util.GlideImageLoader;
import app.util.LogWriter;
import app.util.PrefsUtil;
import app.util.UiUtils;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.cylalia.lib_core.adapter.VipBenefitsAdapter;
import com.cylalia.lib_core.adapter.VipTypeAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.dao.DeviceAdapterData;
import com.cylalia.lib_core.bean.dial.DialBean;
import com.cylalia.lib_core.http.bean.PayState;
import com.cylalia.lib_core.http.bean.ServerUserInfo;
import com.cylalia.lib_core.http.bean.TicketResult;
import com.cylalia.lib_core.http.bean.VipConfig;
import com.cylalia.lib_core.http.bean.VipOfferTime;
import com.cylalia.lib_core.http.bean.VipOrderRequest;
import com.cylalia.lib_core.http.bean.VipOrderResult;
import com.cylalia.lib_core.http.bean.VipResult;
import com.cylalia.lib_core.http.bean.VipTotal;
import com.cylalia.lib_core.widgets.ConfirmDialog;
import com.cylalia.lib_core.widgets.MedalDialogBuilder;
import com.cylalia.lib_core.widgets.PayDialog;
import com.cylalia.lib_core.widgets.PrivacyDialogBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

public class VipActivity extends BaseBluetoothDataActivity<VipView> implements VipPresenterView {
    /**
     * Tag written in front of this screen's log lines.
     */
    protected String tag = VipActivity.class.getSimpleName();
    private ScrollView vTitleScroll;
    private RelativeLayout vTitleHead;
    private ImageButton vTitleBack;
    private ImageButton vTitleBackRed;
    private Button vPayButton2;
    private RelativeLayout vIsVipLayout;
    private ImageView vAvatarImage;
    private TextView vVipNameText;
    private TextView vUserNameText;
    private TextView vDateText;
    private RelativeLayout vVipEndLayout;
    private ImageView vAvatarImage3;
    private TextView vVipNameText3;
    private TextView vUserNameText3;
    private TextView vDateText3;
    private RelativeLayout vNoLayout;
    private TextView vVipNameText2;
    private RecyclerView vRecyclerView;
    private LinearLayout vAutomaticPayLayout;
    private Button vPayButton;
    private CheckBox cbPay;
    private TextView vPayDesText;
    private LinearLayout vNoMediaLayout;
    private LinearLayout vMediaLayout;

    private ViewPager vViewPager;
    private CircleIndicator vIndicator;

    /**
     * Index into vipConfigs of the chosen plan; 0 matches the first sorted plan, whose price
     * showVipConfigList puts on both pay buttons.
     */
    protected int selectedIndex = 0;
    /**
     * Created once in initData2 and handed to VipTypeAdapter; it is cleared and refilled in place,
     * so the adapter sees new contents after notifyDataSetChanged.
     */
    protected List<VipConfig> vipConfigs;
    private VipTypeAdapter adapter;
    /**
     * Counts calls to retryQueryOrder; only calls one to six schedule another payment-state query.
     */
    private int countRetry = 0;

    private RelativeLayout vRightButton1;
    private RelativeLayout vRightButton2;
    private RelativeLayout vRightButton3;
    private RelativeLayout vRightButton4;
    private RelativeLayout vRightButton5;

    private List<Integer> images;
    private VipBenefitsAdapter vViewPagerAdapter;

    /**
     * Order number of the last order created by either provider; the success paths query its
     * state, and they only dismiss the dialog while it is still null.
     */
    protected String outTradeNo;
    /**
     * Scroll offsets in pixels: past 156dp the header appears, and past 386dp the floating second
     * pay button appears.
     */
    private float showHeadDistance = UiUtils.dpToPx(156);
    private float showPayDistance = UiUtils.dpToPx(386);
    private ConfirmDialog confirmDialog;
    private MedalDialogBuilder vipDialog;
    private PrivacyDialogBuilder priDialog;
    /**
     * One PayDialog serves as provider chooser and progress display; it is created lazily in
     * showPayTypeDialog, so every other use checks it for null.
     */
    protected PayDialog payProgressDialog;

    private WechatPayReceiver wechatPayReceiver;
    /**
     * Set once a WeChat pay request has been sent; onResume then schedules the timeout check,
     * message 6.
     */
    private boolean wxOrderAlive = false;
    /**
     * Set by WechatPayReceiver when any WeChat result arrives, which keeps the message-6 timeout
     * from reporting a failure.
     */
    private boolean receiveWxPayResult = false;

    /**
     * The returned presenter becomes the presenter field that every order, config and membership
     * request in this activity goes through.
     */
    @Override
    protected VipView createPresenter2() {
        return new VipPresenter(this);
    }

    /**
     * Requests an Alipay order from the server; the order result starts the Alipay payment.
     */
    private void requestAlipayOrder() {
        // selectedIndex was bounds-checked in startPayment before this path could run.
        VipConfig vipConfig = vipConfigs.get(selectedIndex);
        VipOrderRequest orderRequest = new VipOrderRequest();
        // Amount and card id are sent as strings; the empty-string concatenation does the
        // conversion. Device plan, number and MAC are fixed values here.
        orderRequest.setAmount((vipConfig.getCardDiscountAmount()) + "");
        orderRequest.setDevicePlan(0);
        orderRequest.setNumber(0);
        orderRequest.setSource("Android");
        orderRequest.setMembershipCardId(vipConfig.getId() + "");
        orderRequest.setMacAddress("");
        // showVipOrder is the view callback that hands the returned order info to the Alipay SDK.
        presenter.onVipOrderSubmitted(orderRequest);
    }

    /**
     * Builds the same request as requestAlipayOrder but passes it to onVipOrderCreated;
     * onVipOrderResult is the callback that turns the reply into a WeChat PayReq.
     */
    private void requestWechatOrder() {
        VipConfig vipConfig = vipConfigs.get(selectedIndex);
        //send the message of get order
        VipOrderRequest orderRequest = new VipOrderRequest();
        orderRequest.setAmount((vipConfig.getCardDiscountAmount()) + "");
        orderRequest.setDevicePlan(0);
        orderRequest.setNumber(0);
        orderRequest.setSource("Android");
        orderRequest.setMembershipCardId(vipConfig.getId() + "");
        orderRequest.setMacAddress("");
        presenter.onVipOrderCreated(orderRequest);
    }

    private void clearUserCache() {
        // Resets the stored binding, user, shop, weather and third-party login values in one
        // editor, written asynchronously by apply; used when a guest chooses to log in.
        PrefsUtil.getEditor(context).putBoolean("bind_device", false).putString("mac", "").putString(PrefsUtil.USER_INFO_KEY, "").putString("amz_shop_id", "").putString("amz_merchant_id", "").putString("amz_banners", "[]").putString("weather_day", "").putString("weather_info", "").putString("wechat_code", "").putString("qq_access_token", "").putString("google_id", "").apply();
    }


    /**
     * Schedules presenter.showPayState on payHandler five seconds later. Calls one to six each
     * schedule a query, so there are at most six follow-ups, about 30 seconds in all; after that
     * the call does nothing.
     */
    private void retryQueryOrder() {
        countRetry++;
        if (countRetry < 7) {
            payHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (outTradeNo != null) {
                        presenter.showPayState(outTradeNo);
                    } else {
                        if (payProgressDialog != null && payProgressDialog.isShowing()) {
                            payProgressDialog.dismiss();
                        }
                    }
                }
            }, 5000);
        }
    }

    /**
     * Replaces the plan list with the server list sorted by ascending getSort. For example, sorts
     * 3, 1, 2 come out as 1, 2, 3. The adapter is notified even for a null or empty list, so the
     * grid clears.
     */
    @Override
    public void showVipConfigList(List<VipConfig> vipConfigList) {
        vipConfigs.clear();
        if (vipConfigList != null && vipConfigList.size() > 0) {
            Collections.sort(vipConfigList, new Comparator<VipConfig>() {
                @Override
                public int compare(VipConfig o1, VipConfig o2) {
                    return o1.getSort() - o2.getSort();
                }
            });
            vipConfigs.addAll(vipConfigList);
            VipConfig vipConfig = vipConfigs.get(0);
            // Both pay buttons show the price as the yuan sign plus the discount amount, formatted
            // into app_pay_vip.
            vPayButton.setText(getString(ResourceIds.app_pay_vip, "¥" + vipConfig.getCardDiscountAmount()));
            vPayButton2.setText(getString(ResourceIds.app_pay_vip, "¥" + vipConfig.getCardDiscountAmount()));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showVipLoading() {
        vipConfigs.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hideVipLoading() {

    }

    @Override
    public void showVipRetry() {
        if (payProgressDialog != null && payProgressDialog.isShowing()) {
            payProgressDialog.dismiss();
        }
        showFailToast(getString(ResourceIds.app_pay_vip_fail));
    }

    @Override
    public void showVipError() {
        retryQueryOrder();
    }

    @Override
    public void showVipEmpty() {
        if (payProgressDialog != null && payProgressDialog.isShowing()) {
            payProgressDialog.dismiss();
        }
        showFailToast(getString(ResourceIds.app_pay_vip_fail));
    }

    @Override
    public void showVipDial(DialBean dialData) {

    }


    @Override
    public void showVipTotalResult(VipTotal result) {
        LogWriter.logTaggedSimple(tag, "onResponseVipData" + result.toString());
        AppSession.getInstance().setVipTotal(result);
        PrefsUtil.putPref(context, "vip_total", new Gson().toJson(result));
        if (result.getAppMember() != null) {
            VipResult vipResult = result.getAppMember();
            if (vipResult.getMembershipType() == 1) {
                vIsVipLayout.setVisibility(View.VISIBLE);
                vVipEndLayout.setVisibility(View.INVISIBLE);
                vNoLayout.setVisibility(View.INVISIBLE);
                String type = vipResult.getValidTimeUnit();
                // Keeps the text before the first space, the date part of a date-time end time,
                // for display.
                String date = vipResult.getEndTime().split(" ")[0];
                if (type != null) {
                    // Only the "cont-m" unit shows the media layout (ll_auto) in place of the
                    // config layout; the date line is set only when a unit is present.
                    if (type.equals("cont-m")) {
                        vNoMediaLayout.setVisibility(View.GONE);
                        vMediaLayout.setVisibility(View.VISIBLE);
                    } else {
                        vNoMediaLayout.setVisibility(View.VISIBLE);
                        vMediaLayout.setVisibility(View.GONE);
                    }
                    vDateText.setText(getString(ResourceIds.app_vip_date, date));
                }
            } else if (vipResult.getMembershipType() == 2) {
                vIsVipLayout.setVisibility(View.INVISIBLE);
                vVipEndLayout.setVisibility(View.VISIBLE);
                vNoLayout.setVisibility(View.INVISIBLE);
                //会员到期时间
                String endTime = DateUtils.formatSecondsAsDate("" + vipResult.getVipValidityTime() / 1000);
                long endTimeSeconds = DateUtils.parseDateToSeconds(endTime) * 1000;
                //当前时间
                String currentTime = DateUtils.formatAsDate(new Date());
                long currentTimeSeconds = DateUtils.parseDateToSeconds(currentTime) * 1000;
                // Integer division by 86,400,000 ms per day drops partial days. For example, 2.5
                // days after expiry gives 216,000,000 / 86,400,000 = 2.
                long days = (currentTimeSeconds - endTimeSeconds) / (1000 * 60 * 60 * 24);
                vDateText3.setText(getString(ResourceIds.app_not_vip, days + ""));
            } else {
                showNonVipLayout();
            }
        } else {
            showNonVipLayout();
        }
    }

    @Override
    public void showPayStateResult(PayState payState) {
        if ("SUCCESS".equals(payState.getStatus())) {
            showVipDialog();
            DeviceAdapterData watchInfo = AppSession.getInstance().getDeviceAdapter();
            presenter.showVipTotal(watchInfo.getNumber(), watchInfo.getDevicePlan());
            if (payProgressDialog != null && payProgressDialog.isShowing()) {
                payProgressDialog.dismiss();
            }
        } else {
            retryQueryOrder();
        }
    }

    @Override
    public void showVipOrder(VipOrderResult result) {
        hideLoading();
        outTradeNo = result.getOutTradeNo();
        String orderInfo = result.getOrderInfo();
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(VipActivity.this);
                // This local result map shadows the method's order parameter; it is what
                // payHandler casts back from msg.obj.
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
    protected int getLayoutId() {
        return LayoutIds.activity_vip;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        (immersionBar = ImmersionBar.with(this)).statusBarDarkFont(true).navigationBarColor(ColorRes.color_write).navigationBarDarkIcon(true);
        immersionBar.init();
    }

    @Override
    protected void setupViews() {
        vTitleScroll = (ScrollView) findViewById(ViewIds.sv_info);
        vTitleHead = (RelativeLayout) findViewById(ViewIds.rl_head);
        vTitleBack = (ImageButton) findViewById(ViewIds.ib_back);
        vTitleBackRed = (ImageButton) findViewById(ViewIds.ib_back2);
        vPayButton2 = (Button) findViewById(ViewIds.btn_vip2);
        vIsVipLayout = (RelativeLayout) findViewById(ViewIds.rl_is_vip);
        vAvatarImage = (ImageView) findViewById(ViewIds.mine_icon);
        vVipNameText = (TextView) findViewById(ViewIds.tv_vip_name);
        vUserNameText = (TextView) findViewById(ViewIds.tv_user_name);
        vDateText = (TextView) findViewById(ViewIds.tv_date);
        vVipEndLayout = (RelativeLayout) findViewById(ViewIds.rl_vip_end);
        vAvatarImage3 = (ImageView) findViewById(ViewIds.mine_icon3);
        vVipNameText3 = (TextView) findViewById(ViewIds.tv_vip_name3);
        vUserNameText3 = (TextView) findViewById(ViewIds.tv_user_name3);
        vDateText3 = (TextView) findViewById(ViewIds.tv_date3);
        vNoLayout = (RelativeLayout) findViewById(ViewIds.rl_not_vip);
        vVipNameText2 = (TextView) findViewById(ViewIds.tv_vip_name2);
        vRecyclerView = (RecyclerView) findViewById(ViewIds.rcy_vip);
        vAutomaticPayLayout = (LinearLayout) findViewById(ViewIds.ll_auto2);
        vPayButton = (Button) findViewById(ViewIds.btn_vip);
        cbPay = (CheckBox) findViewById(ViewIds.cb_pay);
        vPayDesText = (TextView) findViewById(ViewIds.tv_pay_des);
        vNoMediaLayout = (LinearLayout) findViewById(ViewIds.ll_config);
        vMediaLayout = (LinearLayout) findViewById(ViewIds.ll_auto);
        vViewPager = (ViewPager) findViewById(ViewIds.vp_vip);
        vIndicator = (CircleIndicator) findViewById(ViewIds.indicator);
        vRightButton1 = (RelativeLayout) findViewById(ViewIds.rl_right1);
        vRightButton2 = (RelativeLayout) findViewById(ViewIds.rl_right2);
        vRightButton3 = (RelativeLayout) findViewById(ViewIds.rl_right3);
        vRightButton4 = (RelativeLayout) findViewById(ViewIds.rl_right4);
        vRightButton5 = (RelativeLayout) findViewById(ViewIds.rl_right5);
        vTitleBack.setOnClickListener(this);
        vTitleBackRed.setOnClickListener(this);
        vIsVipLayout.setOnClickListener(this);
        vPayButton.setOnClickListener(this);
        vPayButton2.setOnClickListener(this);
        vRightButton1.setOnClickListener(this);
        vRightButton2.setOnClickListener(this);
        vRightButton3.setOnClickListener(this);
        vRightButton4.setOnClickListener(this);
        vRightButton5.setOnClickListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            vTitleScroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Visibility changes only when the state actually flips. For example, at
                    // density 3 the header shows once scrollY passes 468 px and hides again at 468
                    // or below.
                    if (scrollY > showHeadDistance) {
                        if (vTitleHead.getVisibility() == View.INVISIBLE) {
                            vTitleHead.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (vTitleHead.getVisibility() == View.VISIBLE) {
                            vTitleHead.setVisibility(View.INVISIBLE);
                        }
                    }
                    if (scrollY > showPayDistance) {
                        if (vPayButton2.getVisibility() == View.INVISIBLE) {
                            vPayButton2.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (vPayButton2.getVisibility() == View.VISIBLE) {
                            vPayButton2.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            });
        }
    }

    @Override
    public boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        ServerUserInfo userInfo = AppSession.getInstance().getUserInfo();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getName())) {
            vUserNameText.setText(userInfo.getName());
            vUserNameText3.setText(userInfo.getName());
        } else {
            vUserNameText.setText(getString(ResourceIds.string_nickname));
            vUserNameText3.setText(getString(ResourceIds.string_nickname));
        }
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getHeadImage())) {
            GlideImageLoader.getInstance(context).loadCircleImage(userInfo.getHeadImage(), vAvatarImage);
            GlideImageLoader.getInstance(context).loadCircleImage(userInfo.getHeadImage(), vAvatarImage3);
        } else {
            vAvatarImage.setImageResource(DrawableIds.ic_user_icon_default);
            vAvatarImage3.setImageResource(DrawableIds.ic_user_icon_default);
        }
        vVipNameText2.setText(getString(ResourceIds.app_vip_title2, getString(ResourceIds.app_name)));
        vVipNameText.setText(getString(ResourceIds.app_vip_title3, getString(ResourceIds.app_name)));
        vVipNameText3.setText(getString(ResourceIds.app_vip_title3, getString(ResourceIds.app_name)));
        String str = getString(ResourceIds.app_vip_privacy);
        // The title is wrapped in corner brackets after the prefix. With a 6-character prefix and
        // a 5-character title, the bracket sits at 6 and the span covers 7 to 12.
        String agreement = getString(ResourceIds.app_agree_des1) + "《" + str + "》";
        SpannableString spannableString = new SpannableString(agreement);
        int end = agreement.indexOf(str) + str.length();
        // setSpan throws on out-of-range indices; the exception is printed and the text is still
        // shown without the link.
        try {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    WebActivity.start(context, 7);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(context.getResources().getColor(ColorRes.cl_login_privacy));
                    ds.setUnderlineText(false);
                }
            }, agreement.indexOf(str), end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        vPayDesText.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        vPayDesText.setMovementMethod(LinkMovementMethod.getInstance());

        vipConfigs = new ArrayList<>();
        vRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new VipTypeAdapter(context, vipConfigs);
        // The two-for-one offer stays visible unless the configured JSON parses and its end time
        // is earlier than the current Shanghai-time milliseconds; with no config the adapter's
        // default is kept.
        if (AppConfig2.helpConfig != null) {
            String memberTwoForOne = AppConfig2.helpConfig.getMemberTwoForOne();
            if (memberTwoForOne != null) {
                VipOfferTime vipOfferTime = new Gson().fromJson(memberTwoForOne, VipOfferTime.class);
                if (vipOfferTime != null) {
                    long twoForOneEndTime = vipOfferTime.getTwoForOneEndTime();
                    if (DateUtils.currentMillisShanghai() > twoForOneEndTime) {
                        adapter.setShowOffer(false);
                    }
                }
            }
        }
        vRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new VipTypeAdapter.VipTypeClickListener() {
            @Override
            public void onItemClicked(int pos) {
                // Updates the selection before the bounds check, then shows the chosen plan's
                // price on both pay buttons only when pos is inside the list.
                selectedIndex = pos;
                adapter.setSelectedIndex(pos);
                adapter.notifyDataSetChanged();
                if (vipConfigs != null && pos < vipConfigs.size()) {
                    VipConfig vipConfig = vipConfigs.get(pos);
                    vPayButton.setText(getString(ResourceIds.app_pay_vip, "¥" + vipConfig.getCardDiscountAmount()));
                    vPayButton2.setText(getString(ResourceIds.app_pay_vip, "¥" + vipConfig.getCardDiscountAmount()));
                }
            }
        });

        // Seven fixed benefit images, paged with a 16dp gap and a dot indicator.
        images = new ArrayList<>();
        images.add(DrawableIds.hot_recommend_piece_1);
        images.add(DrawableIds.hot_recommend_piece_2);
        images.add(DrawableIds.hot_recommend_piece_3);
        images.add(DrawableIds.hot_recommend_piece_4);
        images.add(DrawableIds.hot_recommend_piece_5);
        images.add(DrawableIds.hot_recommend_piece_6);
        images.add(DrawableIds.hot_recommend_piece_7);
        vViewPagerAdapter = new VipBenefitsAdapter(context, images);
        vViewPager.setAdapter(vViewPagerAdapter);
        // sets the gap on the left and right of the item
        vViewPager.setPageMargin((int) UiUtils.dpToPx(16));
        vIndicator.setViewPager(vViewPager);
        DeviceAdapterData deviceInfo = AppSession.getInstance().getDeviceAdapter();
        // The membership query takes the number and plan from the current device adapter data.
        presenter.showVipTotal(deviceInfo.getNumber(), deviceInfo.getDevicePlan());
        presenter.showVipConfigs(1);
        registerWechatReceiver();
    }

    /**
     * Receives the result of a WeChat payment.
     */
    private class WechatPayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("BROADCAST_ACTION_WECHAT_PAY_BY_WX".equals(intent.getAction())) {
                final Bundle bundle = intent.getExtras();
                int code = bundle.getInt("errCode");
                switch (code) {
                    case -2:
                        showFailToast(getString(ResourceIds.string_pay_cancel));
                        if (payProgressDialog != null && payProgressDialog.isShowing()) {
                            payProgressDialog.dismiss();
                        }
                        break;
                    case 0:
                        if (payProgressDialog != null) {
                            payProgressDialog.showCreatingOrder();
                            payProgressDialog.setPayHint(getString(ResourceIds.string_paying));
                        }
                        if (outTradeNo != null) {
                            presenter.showPayState(outTradeNo);
                        } else {
                            if (payProgressDialog != null && payProgressDialog.isShowing()) {
                                payProgressDialog.dismiss();
                            }
                        }
                        break;
                    default:
                        showFailToast(getString(ResourceIds.string_pay_fail));
                        if (payProgressDialog != null && payProgressDialog.isShowing()) {
                            payProgressDialog.dismiss();
                        }
                        break;
                }
                receiveWxPayResult = true;
            }
        }
    }

    /**
     * Registered through LocalBroadcastManager, so only in-process broadcasts with this action
     * arrive; onDestroy removes it.
     */
    private void registerWechatReceiver() {
        wechatPayReceiver = new WechatPayReceiver();
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_ACTION_WECHAT_PAY_BY_WX");
        localBroadcastManager.registerReceiver(wechatPayReceiver, intentFilter);
    }

    private void unregisterWechatReceiver() {
        if (wechatPayReceiver != null) {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
            localBroadcastManager.unregisterReceiver(wechatPayReceiver);
        }
    }

    /**
     * Unlike showVipBack, this also resets the media and config layouts to the non-media state.
     */
    private void showNonVipLayout() {
        vIsVipLayout.setVisibility(View.INVISIBLE);
        vVipEndLayout.setVisibility(View.INVISIBLE);
        vNoLayout.setVisibility(View.VISIBLE);
        vNoMediaLayout.setVisibility(View.VISIBLE);
        vMediaLayout.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        if (ActivityStack.getInstance().getActivityByClass(MainActivity.class) != null) {
            //exist then this activity can be finished
            finish();
        } else {
            MainActivity.start(context);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == ViewIds.ib_back || id == ViewIds.ib_back2) {
            if (ActivityStack.getInstance().getActivityByClass(MainActivity.class) != null) {
                //exist then this activity can be finished
                finish();
            } else {
                MainActivity.start(context);
            }
        } else if (id == ViewIds.btn_vip || id == ViewIds.btn_vip2) {
            if (cbPay.isChecked()) {
                startPayment();
            } else {
                showPayAgreementDialog();
            }
        } else if (id == ViewIds.rl_right1 || id == ViewIds.rl_right2 || id == ViewIds.rl_right3 || id == ViewIds.rl_right4 || id == ViewIds.rl_right5) {
            // benefit items have no click action
        } else if (v.getId() == ViewIds.rl_is_vip) {
            showVipDialog();
        }
    }

    private void showVipDialog() {
        // A new medal dialog is built on every call; only the iv_close view dismisses it.
        vipDialog = new MedalDialogBuilder(this).build();
        vipDialog.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View widget) {
                if (widget.getId() == ViewIds.iv_close) {
                    vipDialog.dismiss();
                }
            }
        });
        vipDialog.show();
    }

    private void showPayAgreementDialog() {
        // Built once and reused. Its positive button ticks the agreement box itself before
        // continuing into startPayment.
        if (priDialog == null) {
            priDialog = new PrivacyDialogBuilder(this).build();
            priDialog.setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View widget) {
                    if (widget.getId() == ViewIds.tv_pos) {
                        cbPay.setChecked(true);
                        startPayment();
                    }
                }
            });
        }
        priDialog.show();
    }

    private void startPayment() {
        // Guards in order: a loaded plan list containing selectedIndex, a network connection, then
        // a non-guest account; only a logged-in user reaches the provider dialog.
        if (vipConfigs == null || selectedIndex >= vipConfigs.size()) {
            showMessage(getString(ResourceIds.app_get_vip_fail));
            return;
        }
        if (!ConnectivityUtils.isNetworkConnected(context)) {
            showMessage(getString(ResourceIds.string_connect_net));
            return;
        }
        if (AppSession.getInstance().isGuest()) {
            if (confirmDialog == null) {
                confirmDialog = new ConfirmDialog(this);
            }
            confirmDialog.show();
            confirmDialog.setMessage(getString(ResourceIds.string_anonymity_user_tip));
            confirmDialog.showTwoButtons(getString(ResourceIds.string_go_to_login), getString(ResourceIds.string_withhold));
            confirmDialog.setListener(new ConfirmDialog.Listener() {
                @Override
                public void onConfirm() {
                    AppSession.getInstance().clearDevice();
                    HealthSync.getInstance().clearSyncing();
                    clearUserCache();
                    AppSession.getInstance().clearUser();
                    WatchBleManager.getInstance().disconnectDevice();
                    LoginActivity.start(context);
                }

                @Override
                public void cancel() {
                }
            });
        } else {
            showPayTypeDialog();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the local receiver registered in initData2.
        super.onDestroy();
        unregisterWechatReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a WeChat request has been sent, each resume schedules message 6 ten seconds later;
        // if no WeChat broadcast has arrived by then, a failure is shown.
        if (wxOrderAlive) {
            payHandler.sendEmptyMessageDelayed(6, 10 * 1000);
        }
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    protected void showPayTypeDialog() {
        // Shows the provider choice in the shared PayDialog. Each button first checks that its app
        // is installed. If not, the PayDialog closes and an info dialog with one button and no
        // listener appears; otherwise the dialog switches to its creating-order state and the
        // order is requested.
        if (payProgressDialog == null) {
            payProgressDialog = new PayDialog(this);
        }
        payProgressDialog.show();
        payProgressDialog.showPayLayout();
        payProgressDialog.setListener(new PayDialog.Listener() {
            @Override
            public void onWechatPayClick() {
                if (!AppInstallChecker.isWechatInstalled(context)) {
                    if (payProgressDialog != null && payProgressDialog.isShowing()) {
                        payProgressDialog.dismiss();
                    }
                    if (confirmDialog == null) {
                        confirmDialog = new ConfirmDialog(VipActivity.this);
                    }
                    confirmDialog.show();
                    confirmDialog.setMessage(getString(ResourceIds.string_uninstalled_wx));
                    confirmDialog.showSingleButton(getString(ResourceIds.string_good));
                    confirmDialog.setListener(null);
                    return;
                }

                payProgressDialog.showCreatingOrder();
                requestWechatOrder();
            }

            @Override
            public void onAlipayClick() {
                if (!AppInstallChecker.isAlipayInstalled(context)) {
                    if (payProgressDialog != null && payProgressDialog.isShowing()) {
                        payProgressDialog.dismiss();
                    }
                    if (confirmDialog == null) {
                        confirmDialog = new ConfirmDialog(VipActivity.this);
                    }
                    confirmDialog.show();
                    confirmDialog.setMessage(getString(ResourceIds.string_uninstalled_ali));
                    confirmDialog.showSingleButton(getString(ResourceIds.string_good));
                    confirmDialog.setListener(null);
                    return;
                }

                payProgressDialog.showCreatingOrder();
                requestAlipayOrder();
            }
        });
    }

    /**
     * Created with the no-argument constructor during construction, so it uses the main-thread
     * looper. Message 233 carries the Alipay result map from the pay thread, and message 6 is the
     * WeChat timeout check.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            switch (what) {
                case 233:
                    @SuppressWarnings("unchecked")
                    Map<String, String> resultMap = (Map<String, String>) msg.obj;
                    String resultStatus = resultMap.get("resultStatus");
                    LogWriter.logTaggedSimple(tag, "resultStatus = " + resultStatus);
                    // "9000" is the only status this code treats as paid. It then asks the server
                    // for the order state through the presenter; every other status reports
                    // failure.
                    if ("9000".equals(resultStatus)) {
                        if (payProgressDialog != null) {
                            payProgressDialog.showCreatingOrder();
                            payProgressDialog.setPayHint(getString(ResourceIds.string_paying));
                        }
                        if (outTradeNo != null) {
                            presenter.showPayState(outTradeNo);
                        } else {
                            if (payProgressDialog != null && payProgressDialog.isShowing()) {
                                payProgressDialog.dismiss();
                            }
                        }
                    } else {
                        showFailToast(getString(ResourceIds.string_pay_fail));
                        if (payProgressDialog != null && payProgressDialog.isShowing()) {
                            payProgressDialog.dismiss();
                        }
                    }
                    break;
                case 6:
                    if (!receiveWxPayResult) {
                        showMessage(getString(ResourceIds.string_pay_fail));
                        if (payProgressDialog != null && payProgressDialog.isShowing()) {
                            payProgressDialog.dismiss();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void showVipBack() {
        AppSession.getInstance().setVipTotal(null);
        PrefsUtil.putPref(context, "vip_total", "");
        vIsVipLayout.setVisibility(View.INVISIBLE);
        vVipEndLayout.setVisibility(View.INVISIBLE);
        vNoLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showVipComplete() {

    }

    @Override
    public void showTicketResult(TicketResult foundResult) {

    }

    @Override
    public void onVipOrderResult(VipOrderResult orderResult) {
        //weChat
        IWXAPI api = WXAPIFactory.createWXAPI(this, orderResult.getAppid());
        boolean isPaySupported = api.isWXAppInstalled();
        if (!isPaySupported) {
            UiUtils.showToast(getString(ResourceIds.string_uninstalled_wx1));
            return;
        }
        outTradeNo = orderResult.getOutTradeNo();
        PayReq request = new PayReq();
        request.appId = orderResult.getAppid();
        request.partnerId = orderResult.getPartnerid();
        request.prepayId = orderResult.getPrepayid();
        request.packageValue = orderResult.getWxpackage();
        request.nonceStr = orderResult.getNoncestr();
        request.timeStamp = orderResult.getTimestamp();
        request.sign = orderResult.getSign();
        // The app id is registered with the API just before sendReq.
        api.registerApp(orderResult.getAppid());
        api.sendReq(request);
        // Arms the resume-time timeout check in onResume.
        wxOrderAlive = true;
    }
}
