/*
 * Shows the user's own dial area as three rows: download history, purchase history and orders.
 * initWidgets registers this fragment as the click listener for the rows, and onViewClicked opens
 * the matching screen only while the network is connected. The watch-face list callbacks and the
 * lifecycle hooks are empty. The status bar is set up through ImmersionBar.
 */
package com.cylalia.lib_core.mvp.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import app.contract.ConnectView;
import app.contract.WatchFaceListView;
import app.presenter.DialfaceListPresenter;
import app.resources2.ColorRes;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import app.util.ConnectivityUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.cylalia.lib_core.base.BaseBluetoothDataFragment;
import com.cylalia.lib_core.bean.dao.WatchFaceData;
import com.cylalia.lib_core.mvp.view.activity.DialOrderListActivity;
import com.cylalia.lib_core.mvp.view.activity.DialStoreListActivity;

import java.util.List;

public class DialMineFragment extends BaseBluetoothDataFragment<ConnectView> implements WatchFaceListView {

    @Override
    protected void initViews() {

    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_dial_mine;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected ConnectView createPresenter() {
        return new DialfaceListPresenter(this);
    }

    @Override
    protected void initWidgets(@Nullable Bundle savedInstanceState) {
        rootView.findViewById(ViewIds.llt_download_history).setOnClickListener(this);
        rootView.findViewById(ViewIds.llt_purchase_history).setOnClickListener(this);
        rootView.findViewById(ViewIds.llt_my_order).setOnClickListener(this);
    }

    @Override
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        int id = view.getId();
        // The network check runs before the id match, so without a connection any click routed
        // here shows the connect-network message. Download history opens store list type 5 and
        // purchase history type 4.
        if (ConnectivityUtils.isNetworkConnected(context)) {
            if (id == ViewIds.llt_download_history) {
                DialStoreListActivity.startByType(context, 5, 0, null);
            } else if (id == ViewIds.llt_purchase_history) {
                DialStoreListActivity.startByType(context, 4, 0, null);
            } else if (id == ViewIds.llt_my_order) {
                DialOrderListActivity.start(context);
            }
        } else {
            showMessage(getString(ResourceIds.string_connect_net));
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Fits the system windows and uses the color_write status bar colour with dark icons;
        // immersionBarEnabled returns true so that this setup is applied.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(ColorRes.color_write)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void showWatchFaces(List<WatchFaceData> purchased, List<WatchFaceData> favorite) {

    }

    @Override
    public void showWatchFaceEmpty() {

    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }
}
