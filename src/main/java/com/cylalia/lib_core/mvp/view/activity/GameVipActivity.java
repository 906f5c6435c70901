/*
 * Shows a VIP purchase screen: a horizontal list of VipConfig plans with a custom scrollbar, a
 * three-column grid of watch faces, a payment note with a clickable link, and a pay button. The
 * button's label shows the price of the selected plan. setupViews looks up every view first and
 * calls bindListeners last, because the listeners use btnGotoPay and the adapters. No presenter is
 * created and initData2 does nothing, so the shown code never loads data into either adapter. A
 * selected plan only relabels the button. A selected watch face opens its detail page, but only
 * while the network is connected.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.SingletonNavigator;

import com.gyf.immersionbar.ImmersionBar;
import com.cylalia.lib_core.adapter.DialMarketItemAdapter2;
import com.cylalia.lib_core.adapter.DialVipTypeAdapter;
import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.bean.dao.WatchFaceData;
import com.cylalia.lib_core.http.bean.VipConfig;
import com.cylalia.lib_core.widgets.CustomScrollbarView;
import com.cylalia.lib_core.widgets.VipTextView;

import app.util.ConnectivityUtils;

import app.resources2.ColorRes;
import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

import app.base.Presenter;

public class GameVipActivity extends BaseActivity {
    private RecyclerView rvVipType;
    private RecyclerView rvDial;
    private CustomScrollbarView scrollbarView;
    private VipTextView tvVipHint;
    private VipTextView tvVipHint2;
    private VipTextView tvVipHint3;
    private TextView tvPayDes;
    private CheckBox cbPay;
    private Button btnGotoPay;
    /**
     * Holds the plan list and the selected position; onDialTypeSelected reads the chosen VipConfig
     * back from it.
     */
    protected DialVipTypeAdapter vipTypeAdapter = new DialVipTypeAdapter();// 配置的表盘类型
    private TextView tvVipDate;
    private DialMarketItemAdapter2 dialAdapter = new DialMarketItemAdapter2(); // 表盘列表

    private void bindListeners() {
        btnGotoPay.setOnClickListener(this);
        // 监听表盘类型切换事件
        vipTypeAdapter.setListener((position, data) -> {
            onDialTypeSelected(position, data);
        });
        // 监听表盘切换事件
        dialAdapter.setListener((data, position) -> {
            onDialItemSelected(data, position);
        });
    }

    /**
     * 监听表盘类型切换事件
     */
    private void onDialTypeSelected(int position, VipConfig data) {
        new StringBuilder().append("position:").append(position);
        // The position is stored first so that getSelectedConfig returns the plan just tapped. A
        // null result means no config, and the label is then left as it was.
        vipTypeAdapter.setSelectedPosition(position);
        VipConfig vipConfig = vipTypeAdapter.getSelectedConfig();
        if (vipConfig == null) {
            return;
        }
        // Currency and amount are joined as text before formatting, e.g. currency "¥" with amount
        // 9.9 gives "¥9.9" inside the app_pay_vip string.
        btnGotoPay.setText(getString(ResourceIds.app_pay_vip, vipConfig.getCurrency() + vipConfig.getCardDiscountAmount()));
    }

    /***
     * 监听表盘切换事件
     */
    private void onDialItemSelected(WatchFaceData data, int position) {
        // Offline taps show a message instead of opening the detail page.
        if (ConnectivityUtils.isNetworkConnected(context)) {
            SingletonNavigator.getInstance().openWatchFaceDetail(context, data);
        } else {
            showMessage(getString(ResourceIds.string_connect_net));
        }
    }

    public static void startGameVipActivity(Context context) {
        Intent intent = new Intent(context, GameVipActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected Presenter createPresenter2() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_game_vip;
    }


    @Override
    protected void initData2(Bundle savedInstanceState) {

    }

    @Override
    public void initImmersionBar() {
        // A new ImmersionBar is built after the base setup and stored in the inherited field. It
        // sets dark status-bar text, the navigation-bar colour and dark navigation icons, and
        // init() applies them.
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);//状态栏
        immersionBar.statusBarDarkFont(true).navigationBarColor(ColorRes.color_write).navigationBarDarkIcon(true);
        immersionBar.init();
    }

    @Override
    protected void setupViews() {
        rvVipType = findViewById(ViewIds.rv_list);
        rvDial = findViewById(ViewIds.rv_dial);
        scrollbarView = findViewById(ViewIds.csv_bar);
        tvVipHint = findViewById(ViewIds.tv_vip_hint);
        tvVipHint2 = findViewById(ViewIds.tv_vip_hint2);
        tvVipHint3 = findViewById(ViewIds.tv_vip_hint3);
        tvVipDate = findViewById(ViewIds.tv_vip_date);
        // All three hint views get the same three colours.
        int[] colors = {Color.parseColor("#461DC4"), Color.parseColor("#A090F6"), Color.parseColor("#421EC4")};
        tvVipHint.setColors(colors);
        tvVipHint2.setColors(colors);
        tvVipHint3.setColors(colors);
        tvPayDes = findViewById(ViewIds.tv_pay_des);
        cbPay = findViewById(ViewIds.cb_pay);
        btnGotoPay = findViewById(ViewIds.btn_goto_pay);
        rvVipType.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        rvVipType.setAdapter(vipTypeAdapter);
        // With vertical scrolling turned off, the grid does not scroll on its own and its rows are
        // laid out in columns of three.
        rvDial.setLayoutManager(new GridLayoutManager(context, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvDial.setAdapter(dialAdapter);
        // The custom scrollbar follows the horizontal plan list, not the watch-face grid.
        scrollbarView.setRecyclerView(rvVipType);
        String packName = getString(ResourceIds.app_vip_privacy4);
        // The note text is formatted with the app name and packName, and only packName's first
        // occurrence becomes clickable.
        String str = getString(ResourceIds.app_vip_privacy5, getString(ResourceIds.app_name), packName);
        SpannableString spannableString = new SpannableString(str);
        try {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    WebActivity.start(context, 7);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // The link text is drawn in a fixed colour with no underline.
                    ds.setColor(Color.parseColor("#795422"));
                    ds.setUnderlineText(false);
                }
            };
            // If packName does not occur in str, indexOf gives -1 and setSpan throws. The catch
            // then logs it, and the note is shown without a link. Example: packName of length 4 at
            // index 10 makes a span covering 10 to 14.
            int end = str.indexOf(packName) + packName.length();
            spannableString.setSpan(clickableSpan, str.indexOf(packName), end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        } catch (Exception e) {
            e.printStackTrace();
        }

        tvPayDes.setText(spannableString);

        // ClickableSpan only receives taps when the TextView has a LinkMovementMethod.
        tvPayDes.setMovementMethod(LinkMovementMethod.getInstance());
        // Called last, because the listeners need btnGotoPay and the adapters set up above.
        bindListeners();
    }


    @Override
    public boolean isToolbarVisible() {
        return false;
    }
    @Override
    public boolean isImmersionEnabled() {
        return true;
    }
}
