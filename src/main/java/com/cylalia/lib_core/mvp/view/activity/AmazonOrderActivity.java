/*
 * Asks for an order id, hands it to the presenter, and when an order comes back opens the next
 * screen chosen by the launch type. The "type" extra picks both title and target: 1 opens the fast
 * exchange screen with the order as JSON, 2 opens AmazonFeedbackActivity with only the order id.
 * When a child screen returns a result code matching its request code, this screen finishes as
 * well.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.atk.ota.SingletonNavigator;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.http.bean.AmzOrderBean;

import app.contract.DiscoverView;
import app.contract.AmazonOrderView;

import app.presenter.AmazonOrderPresenter;

import app.resources2.ColorRes;
import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

public class AmazonOrderActivity extends BaseActivity<DiscoverView> implements AmazonOrderView {

    private EditText orderEdt;
    private TextView errorTipsTv;

    /**
     * type 1: fast exchange, type 2: order feedback
     */
    private int orderType;

    public static void start(Activity activity, int type) {
        SingletonNavigator.getInstance().openAmazonOrder(activity, type);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_amz_check_order;
    }

    /**
     * A missing intent or extra leaves orderType at 0, which sets no title and makes showOrder
     * open nothing.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        Intent data = getIntent();
        if (data != null) {
            orderType = data.getIntExtra("type", 0);
        }
        if (orderType == 1) {
            setTitle2(getString(ResourceIds.string_amz_fast_exchange));
        } else if (orderType == 2) {
            setTitle2(getString(ResourceIds.string_amz_feedback));
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(ColorRes.color_write).statusBarDarkFont(true).init();
    }

    @Override
    protected void setupViews() {
        errorTipsTv = findViewById(ViewIds.amz_order_error_tips_tv);
        orderEdt = findViewById(ViewIds.amz_order_edt);
        findViewById(ViewIds.amz_next_iv).setOnClickListener(this);
    }

    private void submitOrderId() {
        String orderId = this.orderEdt.getText().toString();
        // An empty field only shows the error tip; the presenter is called only for non-empty text
        // and only once it exists.
        if ("".equals(orderId)) {
            errorTipsTv.setVisibility(View.VISIBLE);
        } else if (presenter != null) {
            errorTipsTv.setVisibility(View.GONE);
            presenter.onSearchFailed(orderId);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClickView(View v) {
        super.onClickView(v);
        int id = v.getId();
        if (id == ViewIds.amz_next_iv) {
            submitOrderId();
        }
    }

    @Override
    public boolean isToolbarVisible() {
        return true;
    }

    @Override
    protected DiscoverView createPresenter2() {
        return new AmazonOrderPresenter(this);
    }

    /**
     * Serializes the whole order with Gson for the fast exchange screen, while the feedback screen
     * receives just the order id.
     */
    @Override
    public void showOrder(AmzOrderBean bean) {
        errorTipsTv.setVisibility(View.GONE);
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        if (orderType == 1) {
            AmazonFastExchangeActivity.start(this, json);
        } else if (orderType == 2) {
            AmazonFeedbackActivity.start(this, bean.getOrderId());
        }
    }

    /**
     * Shows the same error tip as an empty entry.
     */
    @Override
    public void onOrderFinished() {
        errorTipsTv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // AmazonFeedbackActivity returns 1002 for request 1002; a matching 1001 pair is treated
        // the same, and either closes this screen so the user goes back past it.
        if ((requestCode == 1001 && resultCode == 1001)
                || (requestCode == 1002 && resultCode == 1002)) {
            finish();
        }
    }
}
