/*
 * Shows the watch faces that DialfacePresenter returns after setDataVisible(false) in a
 * three-column pull-to-refresh grid, using the fragment_dial_history layout; initData and each
 * pull reload the same way. Each DialView list callback shows the empty-state layout when its list
 * is empty, hands the list to the adapter and ends the refresh as a success. The loading, hiding
 * and empty callbacks end it as a failure. A tapped face opens its detail screen only with network
 * access. A "receive_dial_buy_update" event changes the bought flag of a matching row in place.
 */
package com.cylalia.lib_core.mvp.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.EventMessage;
import app.atk.ota.SingletonNavigator;

import app.contract.DataView;
import app.contract.DialView;

import app.presenter.DialfacePresenter;

import app.resources2.ColorRes;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

import app.util.ConnectivityUtils;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.cylalia.lib_core.adapter.DialStoreListAdapter2;
import com.cylalia.lib_core.base.BaseBluetoothDataFragment;
import com.cylalia.lib_core.bean.dao.WatchFaceData;
import com.cylalia.lib_core.bean.dial.DialBean;
import com.cylalia.lib_core.http.bean.ServerThemeHomeBean;
import com.cylalia.lib_core.widgets.DialInstallProgressDialog;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

public class DialHistoryPayFragment extends BaseBluetoothDataFragment<DataView> implements DialView, OnRefreshListener {

    /**
     * Kept for the fragment's whole life, so the rows that onMessageEvent searches through
     * getDatas are the ones the list callbacks last handed over.
     */
    private final DialStoreListAdapter2 adapter = new DialStoreListAdapter2();
    private SmartRefreshLayout refreshLayout;
    private DialInstallProgressDialog progressDialog;
    private String dialName;
    private RelativeLayout emptyLayout;

    /**
     * Network state is read at tap time, so an offline tap only shows the connect-to-network
     * message and opens nothing.
     */
    private void initListener() {
        adapter.setListener(new DialStoreListAdapter2.OnDialClickListener() {
            @Override
            public void onItemClick(WatchFaceData item, int position) {
                if (ConnectivityUtils.isNetworkConnected(context)) {
                    SingletonNavigator.getInstance().openWatchFaceDetail(context, item);
                } else {
                    showMessage(getString(ResourceIds.string_connect_net));
                }
            }
        });
    }

    private void loadDialList() {
        // false selects the list this fragment shows, and the free fragment passes true. Both
        // initData and onRefresh reload through here, so they always use the same flag.
        this.presenter.setDataVisible(false);
    }
    @Override
    protected void initViews() {

    }

    @Override
    protected void initWidgets(@Nullable Bundle savedInstanceState) {
        // The DialView callbacks use emptyLayout and refreshLayout directly, so these lookups must
        // be done before the presenter answers.
        emptyLayout = rootView.findViewById(ViewIds.rl_empty);
        RecyclerView listref = rootView.findViewById(ViewIds.rv_list);

        refreshLayout = rootView.findViewById(ViewIds.store_refreshLayout);

        listref.setLayoutManager(new GridLayoutManager(context, 3));
        listref.setAdapter(adapter);


        refreshLayout.setOnRefreshListener(this);
        // Load-more is off, so the list has no paging and every reload goes back through
        // loadDialList.
        refreshLayout.setEnableLoadMore(false);

        initListener();
    }

    @Override
    protected DataView createPresenter() {
        return new DialfacePresenter(this);
    }

    @Override
    public void showWatchFaces(List<WatchFaceData> dials) {
        // INVISIBLE hides the empty layout while keeping its space; an empty list makes it visible
        // again.
        if (dials.size() > 0) {
            emptyLayout.setVisibility(View.INVISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        adapter.setDatas(dials);
        // Counts as a successful refresh even when the list is empty.
        refreshLayout.finishRefresh(true);
    }

    @Override
    public void onReload() {
        // Runs on the UI thread whatever thread calls it; getActivity() must still return the
        // attached activity.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                showMessage(getString(ResourceIds.string_dial_download_file_fail));
            }
        });
    }

    @Override
    public void appendWatchFaces(List<WatchFaceData> dials) {
        if (dials.size() > 0) {
            emptyLayout.setVisibility(View.INVISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        // Same handling as showWatchFaces: the given list goes whole to setDatas.
        adapter.setDatas(dials);
        refreshLayout.finishRefresh(true);
    }

    @Override
    public void showDialLoading() {
        // Only stops a running pull animation, marked as failed. hideDialLoading does the same.
        refreshLayout.finishRefresh(false);
    }

    @Override
    public void hideDialLoading() {
        refreshLayout.finishRefresh(false);
    }

    @Override
    public void showDial(DialBean dial) {

    }

    @Override
    public void showDialError() {

    }

    @Override
    public void showDialEmpty() {
        // An empty answer leaves the current rows and the empty layout unchanged.
        refreshLayout.finishRefresh(false);
    }

    @Override
    public void showDialogMessage(String name) {
        dialName = name;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.showInstall();
            }
        });
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // The status bar uses ColorRes.color_write with dark icons, and fitsSystemWindows keeps
        // the content below it.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(ColorRes.color_write).statusBarDarkFont(true)
                .init();
    }

    @Override
    public void showThemeHome(ServerThemeHomeBean info) {
        if (TextUtils.isEmpty(info.getThemeName())) {
            info.getEnName();
        }
        // The empty state follows the theme's own face list, which is also the list the grid
        // receives.
        if (info.getWatchFaces().size() > 0) {
            emptyLayout.setVisibility(View.INVISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        adapter.setDatas(info.getWatchFaces());
        refreshLayout.finishRefresh(true);
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_dial_history;
    }

    @Override
    protected void initData() {
        loadDialList();
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout builder) {
        loadDialList();
    }

    @Override
    public void showStatus(int status) {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public boolean needsEventBus() {
        return true;
    }

    @Override
    public void onMessageEvent(EventMessage event) {
        if (event == null) return;
        if ("receive_dial_buy_update".equals(event.getName())) {
            WatchFaceData dial = (WatchFaceData) event.getPayload();
            List<WatchFaceData> dials = adapter.getDatas();
            // The id match stops at the first row found, and the whole grid is redrawn. Events for
            // faces not in this grid change nothing.
            for (WatchFaceData data : dials) {
                if (data.getId() == dial.getId()) {
                    data.setBuyed(dial.isBuyed());
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void showPayWatchFaces(List<WatchFaceData> dials) {
        // Treated the same as showWatchFaces, so whichever of the two callbacks runs last sets the
        // grid.
        if (dials.size() > 0) {
            emptyLayout.setVisibility(View.INVISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        adapter.setDatas(dials);
        refreshLayout.finishRefresh(true);
    }
}
