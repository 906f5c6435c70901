/*
 * Activity that lists pay orders in a vertical RecyclerView inside a SmartRefreshLayout and gets
 * them from a WatchListPresenter through the PayOrderView callbacks. Each callback ends the
 * refresh animation: showPayOrders marks it successful and swaps in the new list, and
 * showPayLoading marks it failed and leaves the list as it is. Tapping an order opens the order
 * details screen, but only while the network is connected. EventBus messages named
 * receive_dial_order_update mark the matching order as paid in place, without a new request.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.EventMessage;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.cylalia.lib_core.adapter.OrderItemAdapter;
import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.bean.dao.WatchFaceData;
import com.cylalia.lib_core.bean.pay.PayOrder;

import app.contract.AboutView;
import app.contract.PayOrderView;

import app.presenter.WatchListPresenter;

import java.util.List;

import app.util.ConnectivityUtils;

import org.greenrobot.eventbus.ThreadMode;

import app.resources2.ColorRes;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.Subscribe;

/**
 * Shows the user's pay orders. The list is requested from the presenter on first load, again from
 * onRefresh and again from onNewIntent.
 */
public class DialOrderListActivity extends BaseActivity<AboutView> implements PayOrderView, OnRefreshListener {

    /**
     * Created with the activity so setupViews can attach it and initData2 can set its click
     * listener; it also holds the order objects that onMessageEvent edits in place.
     */
    private OrderItemAdapter adapter = new OrderItemAdapter();
    /**
     * Null until setupViews runs; showPayLoading and showPayOrders depend on it, so the presenter
     * must not answer before the views are set up.
     */
    private SmartRefreshLayout refreshLayout;

    public static void start(Context context) {
        context.startActivity(new Intent(context, DialOrderListActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_dial_order_list;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Starts the first order request; the answer comes back through showPayOrders or
        // showPayLoading.
        presenter.onAboutLoaded();

        setOrderClickListener();
    }

    @Override
    protected void initImmersionBar() {
        contentContainer.setBackgroundColor(Color.parseColor("#ECF0F6"));
        toolbar.setBackgroundColor(getResources().getColor(ColorRes.color_write));
        ImmersionBar.with(this)
                .statusBarColor(ColorRes.color_write)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    protected void setupViews() {
        setTitle2(getString(ResourceIds.string_my_order));

        RecyclerView rvList = findViewById(ViewIds.rv_list);
        refreshLayout = findViewById(ViewIds.order_refreshLayout);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);

        // Pull-to-refresh reloads the whole list; load-more is turned off because the presenter
        // has no page request here.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected AboutView createPresenter2() {
        return new WatchListPresenter(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout builder) {
        presenter.onAboutLoaded();
    }

    @Override
    public void showPayLoading() {
        // A false result stops the refresh spinner as failed and keeps whatever the adapter
        // already shows.
        refreshLayout.finishRefresh(false);
    }

    @Override
    public void showPayOrders(List<PayOrder> orders) {
        // The list is replaced before the refresh is marked successful, so the spinner closes on
        // the new content.
        adapter.setData(orders);
        refreshLayout.finishRefresh(true);
    }

    private void setOrderClickListener() {
        adapter.setListener(order -> {
            // Connectivity is checked at tap time, so an order opens only if the network is up at
            // that moment; otherwise a message is shown instead.
            if (ConnectivityUtils.isNetworkConnected(context)) {
                DialOrderDetailsActivity.launchWithOrder(context, order);
            } else {
                showMessage(getString(ResourceIds.string_connect_net));
            }

        });
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage msg) {
        // A null message or any other name is ignored; calling equals on the constant also keeps a
        // null name from throwing.
        if (msg != null && "receive_dial_order_update".equals(msg.getName())) {
            // The payload for this name must be a PayOrder; any other type fails the cast.
            PayOrder payOrder = (PayOrder) msg.getPayload();
            WatchFaceData watchFaceStore = payOrder.getWatchFace();
            List<PayOrder> payOrderList = adapter.getOrders();
            for (PayOrder order : payOrderList) {
                // Orders are matched by outTradeNo. Only the first match is updated because of the
                // break, and if nothing matches the list stays unchanged.
                if (order.getOutTradeNo().equals(payOrder.getOutTradeNo())) {
                    WatchFaceData watchFace = order.getWatchFace();
                    // Only the bought flag is copied from the incoming watch face into the order
                    // the adapter already holds, so the adapter keeps its own objects.
                    watchFace.setBuyed(watchFaceStore.isBuyed());
                    // The status is set to SUCCESS whatever status the incoming order carries.
                    order.setPayStatus("SUCCESS");
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An instance that is already running reloads the list when it receives a new intent,
        // instead of keeping the old one.
        presenter.onAboutLoaded();
    }
}
