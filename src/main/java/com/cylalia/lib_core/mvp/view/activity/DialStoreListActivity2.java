/*
 * Activity that shows a three-column grid of watch faces with pull-to-refresh and paged load-more,
 * 15 items per request. A type picks a presenter method that takes (page, 15); with no type, an id
 * loads a theme, either page by page through the device helper when watch mode is 8, or in one
 * presenter call otherwise. loadFirstPage resets page and hasNextPage, loadNextPage raises page
 * before requesting, and showDial or the device callbacks either replace or extend the shared
 * watchFaces list. Every answer also shows or hides the empty placeholder. initData2 relies on
 * setupViews having already set emptyImage, emptyText and watchFaces.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.EventMessage;
import app.atk.ota.SingletonNavigator;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.cylalia.lib_core.adapter.DialStoreListAdapter2;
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

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

import app.device.DeviceController;
import app.device.WatchBleManager;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * DESC：表盘商城
 */
public class DialStoreListActivity2 extends BaseBluetoothDataActivity<DataView> implements DialView, OnRefreshListener, OnLoadMoreListener {
    /**
     * Receives the full accumulated list after every page; onMessageEvent edits its items in
     * place.
     */
    private final DialStoreListAdapter2 adapter = new DialStoreListAdapter2();
    private SmartRefreshLayout refreshLayout;
    /**
     * -1 when no type extra was passed; type takes priority over id in loadFirstPage and
     * loadNextPage.
     */
    private int type;
    private int id = -1;
    private String themeNo;
    private String downloadPath;
    private DialInstallProgressDialog installDialog;
    private int postIndex;
    private ArrayList<DataEntity> syncData;

    /**
     * Empty placeholder: made visible when a result holds no items and INVISIBLE otherwise, so it
     * keeps its space in the layout.
     */
    private RelativeLayout emptyLayout;
    private ImageView emptyImage;
    private TextView emptyText;

    /**
     * Accumulated pages. On page 1 it holds the list that came back, and later pages are added to
     * that same list object; it starts as an empty list in setupViews.
     */
    private List<WatchFaceData> watchFaces;
    /**
     * Gates onLoadMore; it is true only when the last answer's isNextPage equals y, ignoring case.
     */
    private boolean hasNextPage = true;
    /**
     * Page number counted from 1; loadFirstPage resets it to 1 and loadNextPage increments it
     * before each request.
     */
    private int page = 1;

    @Override
    protected DataView createPresenter2() {
        return new DialfacePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_dial_store_list2;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        type = getIntent().getIntExtra("type", -1);
        id = getIntent().getIntExtra("id", -1);
        postIndex = getIntent().getIntExtra("post_index", 0);
        syncData = (ArrayList<DataEntity>) getIntent().getSerializableExtra("syncData");
        // The request is started before the placeholder image is picked. Types 4 and 5 and the id
        // path keep the placeholder defined in the layout.
        loadFirstPage();

        if (type != -1) {
            if (type == 1) {
                emptyImage.setImageResource(DrawableIds.new_merchandise_default);
                emptyText.setText(ResourceIds.app_dial_empty_des2);
            } else if (type == 2) {
                emptyImage.setImageResource(DrawableIds.popular_default);
                emptyText.setText(ResourceIds.app_dial_empty_des3);
            } else if (type == 3) {
                emptyImage.setImageResource(DrawableIds.dynamics_zone_default);
                emptyText.setText(ResourceIds.app_dial_empty_des4);
            } else if (type == 6) {
                emptyImage.setImageResource(DrawableIds.pay_index_dial_default);
                emptyText.setText(ResourceIds.app_dial_empty_des1);
            }
        }

    }

    @Override
    protected void setupViews() {
        super.setupViews();
        RecyclerView rvList = findViewById(ViewIds.rv_list);
        emptyLayout = (RelativeLayout) findViewById(ViewIds.rl_empty);
        emptyImage = (ImageView) findViewById(ViewIds.iv_pay);
        emptyText = (TextView) findViewById(ViewIds.tv_empty_des);
        refreshLayout = findViewById(ViewIds.store_refreshLayout);
        // Starts empty so a load-more on the device path can call addAll before any page has
        // arrived.
        watchFaces = new ArrayList<>();

        rvList.setLayoutManager(new GridLayoutManager(this, 3));
        rvList.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // Load-more is on at start; the device path turns it off when a page comes back short or
        // null.
        refreshLayout.setEnableLoadMore(true);

        setItemClickListener();
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void showDialLoading() {
        refreshLayout.finishRefresh(false);
    }

    @Override
    public void showStatus(int status) {

    }

    @Override
    public void showDial(DialBean data) {
        // The response's page number, not the page field, decides between replacing and appending.
        // For example, a page-1 answer with 15 items and isNextPage "Y" replaces the list and
        // keeps hasNextPage true; a page-2 answer with "n" appends and sets it false, so the next
        // pull only shows the no-more message.
        if (data != null) {
            if (data.getPageNum() == 1) {
                String nextPage = data.getIsNextPage();
                // A null isNextPage, or any value other than y, counts as the last page.
                if (nextPage != null && nextPage.equalsIgnoreCase("y")) {
                    hasNextPage = true;
                } else {
                    hasNextPage = false;
                }

                watchFaces = data.getList();
                if (watchFaces.size() > 0) {
                    emptyLayout.setVisibility(View.INVISIBLE);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                }

                adapter.setDatas(watchFaces);
                refreshLayout.finishRefresh(true);
            } else {
                String nextPage = data.getIsNextPage();
                if (nextPage != null && nextPage.equalsIgnoreCase("y")) {
                    hasNextPage = true;
                } else {
                    hasNextPage = false;
                }

                List<WatchFaceData> list = data.getList();
                watchFaces.addAll(list);
                if (watchFaces.size() > 0) {
                    emptyLayout.setVisibility(View.INVISIBLE);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                }

                adapter.setDatas(watchFaces);
                // Later pages close the load-more footer instead of the refresh header.
                refreshLayout.finishLoadMore(true);
            }
        } else {
            // A null answer is treated as the end of the list; both animations are finished
            // because it could answer either kind of request.
            hasNextPage = false;
            refreshLayout.finishRefresh(true);
            refreshLayout.finishLoadMore(true);
        }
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

    /**
     * Replaces what the adapter shows but leaves watchFaces, page and hasNextPage unchanged.
     */
    @Override
    public void showWatchFaces(List<WatchFaceData> watchFaceData) {
        if (watchFaceData.size() > 0) {
            emptyLayout.setVisibility(View.INVISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        adapter.setDatas(watchFaceData);
        refreshLayout.finishRefresh(true);
    }

    /**
     * Same handling as showWatchFaces: the list is replaced, not appended.
     */
    @Override
    public void appendWatchFaces(List<WatchFaceData> watchFaceData) {
        if (watchFaceData.size() > 0) {
            emptyLayout.setVisibility(View.INVISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        adapter.setDatas(watchFaceData);
        refreshLayout.finishRefresh(true);
    }

    @Override
    public void showDialError() {
        // Both animations are stopped, because the error may answer either a refresh or a
        // load-more.
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showDialEmpty() {
        refreshLayout.finishRefresh(false);
    }

    @Override
    public void showThemeHome(ServerThemeHomeBean theme) {
        String themeName = theme.getThemeName();
        if (TextUtils.isEmpty(themeName)) {
            themeName = theme.getEnName();
        }

        if (MathUtils.isChinese()) {
            themeName = theme.getCnName();
        }

        setTitle2(themeName);
        // Placeholder visibility follows the theme's own watch-face list.
        if (theme.getWatchFaces().size() > 0) {
            emptyLayout.setVisibility(View.INVISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        adapter.setDatas(theme.getWatchFaces());
        refreshLayout.finishRefresh(true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout builder) {
        loadFirstPage();
    }

    /**
     * Shared by the first load and pull-to-refresh; each branch resets paging before it requests
     * anything.
     */
    private void loadFirstPage() {
        if (type != -1) {
            hasNextPage = true;
            page = 1;
            String title = "";
            if (type == 1) {
                title = getString(ResourceIds.string_dial_manage_market_new);
                // The first page is always page 1 with 15 items; types 1, 2, 3 and 6 each use
                // their own presenter method with the same arguments.
                presenter.onRangeChanged(page, 15);

            } else if (type == 2) {
                title = getString(ResourceIds.app_hot_dial);
                presenter.onPositionChanged(page, 15);

            } else if (type == 3) {
                title = getString(ResourceIds.string_dial_manage_type_dynamic);
                presenter.onSizeChanged(page, 15);

            } else if (type == 4) {
                title = getString(ResourceIds.string_buy_record);
                // Types 4 and 5 call methods without page arguments, so paging values have no
                // effect on them.
                presenter.showDataSuccess();

            } else if (type == 5) {
                title = getString(ResourceIds.string_download_record);
                presenter.hideDataLoading();

            } else if (type == 6) {
                title = getString(ResourceIds.app_pay_dial);
                presenter.onValueChanged(page, 15);
            }
            setTitle2(title);

        } else if (id != -1) {
            hasNextPage = true;
            page = 1;

            // 展示对应商城内的表盘
            themeNo = getIntent().getStringExtra("no");
            setTitle2(getIntent().getStringExtra("title"));
            // watch mode 8 loads the store page through the device helper instead of the presenter
            if (WatchBleManager.getInstance().getWatchMode() == 8) {
                // A loading indicator is shown here, and each of the three callbacks below hides
                // it.
                showLoading();
                WatchBleManager.getInstance().getGattHelper().
                        fetchWatchFaceStore(context, page, 15, id, new DeviceController.WatchFaceCallback() {
                            @Override
                            public void onThemes(List<ServerThemeHomeBean> themes) {
                                // A themes answer is not what this request needs, so the refresh
                                // simply ends as failed.
                                refreshLayout.finishRefresh(false);
                                hideLoading();
                            }

                            @Override
                            public void onWatchFaces(List<WatchFaceData> datas) {
                                // A null result is treated as an empty list and shows the
                                // placeholder.
                                watchFaces = datas != null ? datas : new ArrayList<>();

                                if (watchFaces != null && watchFaces.size() > 0) {
                                    // A page shorter than 15 is taken as the last one, so
                                    // load-more is turned off. For example, 9 items show the grid
                                    // with no footer.
                                    if (watchFaces.size() < 15) {
                                        refreshLayout.setEnableLoadMore(false);
                                    }
                                    emptyLayout.setVisibility(View.INVISIBLE);
                                } else {
                                    emptyLayout.setVisibility(View.VISIBLE);
                                }
                                adapter.setDatas(watchFaces);
                                refreshLayout.finishRefresh(true);
                                hideLoading();
                            }

                            @Override
                            public void onFailure(String error) {
                                // The error text from the device helper is shown as given.
                                showMessage(error);
                                refreshLayout.finishRefresh(false);
                                hideLoading();
                            }
                        });
            } else {
                presenter.onIndexSelected(id);
            }

        }
    }

    private void setItemClickListener() {
        adapter.setListener((watchFace, index) -> {
            if (ConnectivityUtils.isNetworkConnected(context)) {
                SingletonNavigator.getInstance().openWatchFaceDetail(context, watchFace);
            } else {
                showMessage(getString(ResourceIds.string_connect_net));
            }
        });
    }

    @Override
    public void onMessageEvent(EventMessage msg) {
        if (msg != null && "receive_dial_buy_update".equals(msg.getName())) {
            WatchFaceData mWatchFaceData = (WatchFaceData) msg.getPayload();
            List<WatchFaceData> watchFaceDataList = adapter.getDatas();
            for (WatchFaceData watchFaceStore : watchFaceDataList) {
                if (watchFaceStore.getId() == mWatchFaceData.getId()) {
                    watchFaceStore.setBuyed(mWatchFaceData.isBuyed());
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout builder) {
        // With no next page, the footer is closed at once with a message and no request is made.
        if (hasNextPage) {
            loadNextPage();
        } else {
            showMessage(getString(ResourceIds.app_no_more));
            refreshLayout.finishLoadMore();
        }
    }

    private void loadNextPage() {
        if (type != -1) {
            // The page is raised before the request, so the first load-more after loadFirstPage
            // asks for page 2.
            page++;
            String title = "";
            if (type == 1) {
                title = getString(ResourceIds.string_dial_manage_market_new);
                presenter.onRangeChanged(page, 15);

            } else if (type == 2) {
                title = getString(ResourceIds.app_hot_dial);
                presenter.onPositionChanged(page, 15);

            } else if (type == 3) {
                title = getString(ResourceIds.string_dial_manage_type_dynamic);
                presenter.onSizeChanged(page, 15);

            } else if (type == 4) {
                title = getString(ResourceIds.string_buy_record);
                presenter.showDataSuccess();

            } else if (type == 5) {
                title = getString(ResourceIds.string_download_record);
                presenter.hideDataLoading();

            } else if (type == 6) {
                title = getString(ResourceIds.app_pay_dial);
                presenter.onValueChanged(page, 15);

            }
            setTitle2(title);

        } else if (id != -1) {
            // The presenter request takes only the id and returns the whole theme, so the page
            // number is used only on the device path and the other path has no further pages.
            page++;

            // 展示对应商城内的表盘
            if (WatchBleManager.getInstance().getWatchMode() == 8) {
                WatchBleManager.getInstance().getGattHelper().fetchWatchFaceStore(context, page, 15, id, new DeviceController.WatchFaceCallback() {
                    @Override
                    public void onThemes(List<ServerThemeHomeBean> themes) {
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onWatchFaces(List<WatchFaceData> datas) {
                        // A null answer ends paging: the flag is cleared and load-more is turned
                        // off. A non-null empty list appends nothing and leaves hasNextPage as it
                        // was.
                        if (datas != null) {

                            // New items are added to the shared list, and the adapter then gets
                            // the whole list again.
                            watchFaces.addAll(datas);
                            if (watchFaces.size() > 0) {
                                emptyLayout.setVisibility(View.INVISIBLE);
                            } else {
                                emptyLayout.setVisibility(View.VISIBLE);

                            }
                            adapter.setDatas(watchFaces);
                        } else {
                            hasNextPage = false;
                            showMessage(getString(ResourceIds.app_no_more));
                            refreshLayout.finishLoadMore();
                            refreshLayout.setEnableLoadMore(false);
                        }
                        // Runs in both branches, so the footer closes whether items arrived or
                        // not.
                        refreshLayout.finishLoadMore(true);
                    }

                    @Override
                    public void onFailure(String error) {
                        showMessage(error);
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore();
                    }
                });

            } else {
                // On the presenter path, onIndexSelected returns the whole theme, so there is
                // never a second page.
                hasNextPage = false;
                showMessage(getString(ResourceIds.app_no_more));
                refreshLayout.finishLoadMore();
            }

        }
    }

    @Override
    public void showPayWatchFaces(List<WatchFaceData> watchFaceData) {
        if (watchFaceData.size() > 0) {
            emptyLayout.setVisibility(View.INVISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        adapter.setDatas(watchFaceData);
        refreshLayout.finishRefresh(true);
    }

    @Override
    public void onReload() {
        // Posted to the UI thread; it dismisses the dialog if one exists and reports that the
        // download failed.
        runOnUiThread(() -> {
            if (installDialog != null) {
                installDialog.dismiss();
            }
            showMessage(getString(ResourceIds.string_dial_download_file_fail));
        });
    }

    @Override
    public void showDialogMessage(String text) {
        // The path is stored before the UI-thread post; the dialog switches to its install state
        // only if it exists.
        downloadPath = text;
        runOnUiThread(() -> {
            if (installDialog != null) {
                installDialog.showInstall();
            }
        });
    }

}
