/*
 * Activity that shows a two-column grid of watch faces, chosen by launch extras. A type from 1 to
 * 5 picks a title and one presenter call; with no type, an id loads a single theme through
 * onIndexSelected. The presenter answers through the DialView callbacks: those carrying a list
 * replace the adapter content and end the refresh as successful, while showDialLoading,
 * hideDialLoading and showDialEmpty only stop the spinner as failed. Pull-to-refresh runs the same
 * selection again, and load-more is turned off. EventBus purchase updates flip the bought flag of
 * the matching watch face.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.EventMessage;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.cylalia.lib_core.adapter.DialStoreListAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.DataEntity;
import com.cylalia.lib_core.bean.dao.WatchFaceData;
import com.cylalia.lib_core.bean.dial.DialBean;
import com.cylalia.lib_core.http.bean.ServerThemeHomeBean;
import com.cylalia.lib_core.widgets.DialInstallProgressDialog;

import app.contract.DataView;
import app.contract.DialView;

import app.presenter.DialfacePresenter;

import java.util.ArrayList;
import java.util.List;

import app.util.ConnectivityUtils;
import app.util.MathUtils;

import app.resources2.ColorRes;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * DESC：表盘商城
 */
public class DialStoreListActivity extends BaseBluetoothDataActivity<DataView> implements DialView, OnRefreshListener {
    /**
     * Holds the watch-face objects that onMessageEvent edits in place; final, so every callback
     * writes into this same adapter.
     */
    private final DialStoreListAdapter adapter = new DialStoreListAdapter();
    private SmartRefreshLayout refreshLayout;
    /**
     * Read from the type extra with a default of -1; when it is not -1 it takes priority over id
     * in initTitleAndData.
     */
    private int type;
    /**
     * -1 means no theme id was passed; startById sets it, and startByType leaves it at this
     * default.
     */
    private int id = -1;
    /**
     * Store number from the no extra, read only on the id path of initTitleAndData.
     */
    private String themeNo;
    /**
     * Written by showDialogMessage with the text the presenter passes.
     */
    private String downloadPath;
    /**
     * Every use checks it for null before showing or dismissing it.
     */
    private DialInstallProgressDialog installDialog;
    /**
     * Read from the post_index extra, default 0.
     */
    private int postIndex;
    /**
     * Read back through getSerializableExtra; it is null when no syncData extra was put.
     */
    private ArrayList<DataEntity> syncData;

    /**
     * Puts no id extra, so initData2 reads id as -1 and takes the type path.
     */
    public static void startByType(Context context, int type, int postIndex, ArrayList<DataEntity> syncData) {
        context.startActivity(new Intent(context, DialStoreListActivity.class)
                .putExtra("type", type)
                .putExtra("post_index", postIndex)
                .putExtra("syncData", syncData));
    }

    /**
     * Puts no type extra, so type reads as -1 and the id path runs. For example, startById(ctx, 7,
     * "A1", "Name", 0, null) gives the title "Name" and the request onIndexSelected(7).
     */
    public static void startById(Context context, int id, String no, String name, int postIndex, ArrayList<DataEntity> syncData) {
        context.startActivity(new Intent(context, DialStoreListActivity.class)
                .putExtra("id", id)
                .putExtra("no", no)
                .putExtra("title", name)
                .putExtra("post_index", postIndex)
                .putExtra("syncData", syncData));
    }

    @Override
    protected DataView createPresenter2() {
        return new DialfacePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_dial_store_list;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The base setup runs first; then the extras are read, and only after that is
        // initTitleAndData called, because it depends on type and id.
        super.initData2(savedInstanceState);
        type = getIntent().getIntExtra("type", -1);
        id = getIntent().getIntExtra("id", -1);
        postIndex = getIntent().getIntExtra("post_index", 0);
        // Unchecked cast of the serialized extra; a missing extra gives null rather than an empty
        // list.
        syncData = (ArrayList<DataEntity>) getIntent().getSerializableExtra("syncData");
        initTitleAndData();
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
        super.setupViews();

        RecyclerView rvList = findViewById(ViewIds.rv_list);
        refreshLayout = findViewById(ViewIds.store_refreshLayout);

        // Two columns. The whole list comes in a single answer, so load-more stays off below.
        rvList.setLayoutManager(new GridLayoutManager(this, 2));
        rvList.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadMore(false);

        setItemClickListener();
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Ends the refresh as failed without touching the grid.
     */
    @Override
    public void showDialLoading() {
        refreshLayout.finishRefresh(false);
    }

    /**
     * The callbacks from here through onCancel have empty bodies and no effect on this screen.
     */
    @Override
    public void showStatus(int status) {
    }

    @Override
    public void showDial(DialBean data) {

    }

    @Override
    public void hideDialLoading() {
        refreshLayout.finishRefresh(false);

    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void showWatchFaces(List<WatchFaceData> watchFaceData) {
        adapter.setDatas(watchFaceData);
        refreshLayout.finishRefresh(true);
    }

    /**
     * Handled the same way as showWatchFaces: the adapter content is replaced by the given list.
     */
    @Override
    public void appendWatchFaces(List<WatchFaceData> watchFaceData) {
        adapter.setDatas(watchFaceData);
        refreshLayout.finishRefresh(true);
    }

    @Override
    public void showDialError() {
    }

    @Override
    public void showDialEmpty() {
        refreshLayout.finishRefresh(false);
    }

    @Override
    public void showThemeHome(ServerThemeHomeBean theme) {
        // Title choice: themeName, else enName when themeName is empty, and cnName overrides both
        // when MathUtils.isChinese() is true. With themeName "", enName "Sport" and isChinese
        // false, the title is "Sport".
        String themeName = theme.getThemeName();
        if (TextUtils.isEmpty(themeName)) {
            themeName = theme.getEnName();
        }

        if (MathUtils.isChinese()) {
            themeName = theme.getCnName();
        }

        setTitle2(themeName);
        adapter.setDatas(theme.getWatchFaces());
        refreshLayout.finishRefresh(true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout builder) {
        // Refresh runs the same type or id selection as the first load.
        initTitleAndData();
    }

    private void initTitleAndData() {
        // Type is checked before id, so if both extras were present the id would be ignored.
        if (type != -1) {
            String title = "";
            if (type == 1) {
                title = getString(ResourceIds.string_dial_manage_market_new);
                presenter.showDataLoading();

            } else if (type == 2) {
                title = getString(ResourceIds.string_dial_manage_market_hot);
                // Only type 2 turns on the hot sign; type does not change while the activity
                // lives, so it is never switched back off.
                adapter.setShowHotSign(true);
                presenter.showDataEmpty();

            } else if (type == 3) {
                title = getString(ResourceIds.string_dial_manage_type_dynamic);
                presenter.showDataError();

            } else if (type == 4) {
                title = getString(ResourceIds.string_buy_record);
                presenter.showDataSuccess();

            } else if (type == 5) {
                title = getString(ResourceIds.string_download_record);
                presenter.hideDataLoading();

            }
            // Types outside 1 to 5 leave the title as an empty string and start no request, so a
            // pull-to-refresh spinner started then is never finished by a callback.
            setTitle2(title);

        } else if (id != -1) {
            // 展示对应商城内的表盘
            themeNo = getIntent().getStringExtra("no");
            setTitle2(getIntent().getStringExtra("title"));
            // The answer is expected through showThemeHome, which sets the title again from the
            // theme's names.
            presenter.onIndexSelected(id);

        }
    }

    private void setItemClickListener() {
        adapter.setListener((watchFace, index) -> {
            // Network state is checked when the item is tapped; offline taps only show a message.
            if (ConnectivityUtils.isNetworkConnected(context)) {
                DialDetailsActivity.startFromWatchFace(context, watchFace);
            } else {
                showMessage(getString(ResourceIds.string_connect_net));
            }
        });
    }

    @Override
    public void onMessageEvent(EventMessage msg) {
        // Only receive_dial_buy_update messages are handled; the payload must be a WatchFaceData.
        if (msg != null && "receive_dial_buy_update".equals(msg.getName())) {
            WatchFaceData mWatchFaceData = (WatchFaceData) msg.getPayload();
            List<WatchFaceData> watchFaceDataList = adapter.getDatas();
            for (WatchFaceData watchFaceStore : watchFaceDataList) {
                // Matched by id; the first matching item gets the new bought flag and the loop
                // stops.
                if (watchFaceStore.getId() == mWatchFaceData.getId()) {
                    watchFaceStore.setBuyed(mWatchFaceData.isBuyed());
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void showPayWatchFaces(List<WatchFaceData> watchFaceData) {
        adapter.setDatas(watchFaceData);
        refreshLayout.finishRefresh(true);
    }

    @Override
    public void onReload() {
        // Posted to the UI thread so the presenter can call this from any thread; the dialog is
        // dismissed if one exists and a failure message is shown.
        runOnUiThread(() -> {
            if (installDialog != null) {
                installDialog.dismiss();
            }
            showMessage(getString(ResourceIds.string_dial_download_file_fail));
        });
    }

    @Override
    public void showDialogMessage(String text) {
        // The path is stored right away, before the UI-thread post that shows the install state.
        downloadPath = text;
        runOnUiThread(() -> {
            if (installDialog != null) {
                installDialog.showInstall();
            }
        });
    }

}
