/*
 * Lists the user's past health reports and lets the user either generate a new one or start a
 * manual measurement. onStart and pull-to-refresh query page 1, and the presenter answers in
 * showReportPage with the reports plus reportCount, reportTimes and the total. Load-more answers
 * in showReports, which appends. The generate button checks the counts, confirms in a dialog,
 * shows the loading layout, sets generating and calls presenter.getData. The outcome comes back as
 * showReport, showNoData or showError, each of which clears generating. The manual button and the
 * no-data dialog apply the same device checks before opening HealthReportManualActivity.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.AppSession;
import app.atk.ota.HealthSync;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.cylalia.lib_core.adapter.HealthReportAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.dao.DeviceAdapterData;
import com.cylalia.lib_core.bean.health.HealthReportData;
import com.cylalia.lib_core.widgets.TipDialogBuilder;

import app.contract.QueryView;
import app.contract.HealthReportView;

import app.presenter.HealthReportPresenter;

import java.util.List;

import app.util.GlideImageLoader;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.DrawableIds;
import app.resources2.ResourceIds;

import app.device.WatchBleManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * @ClassName: HealthReportActivity
 * @Description: 历史健康报告
 */
public class HealthReportActivity extends BaseBluetoothDataActivity<QueryView> implements HealthReportView {

    /**
     * Both come from showReportPage. They fill the generate dialog texts and are passed on to the
     * manual measurement screen. A reportCount of 0 stops generation, and a reportCount equal to
     * reportTimes shows a notice instead.
     */
    private int reportCount;
    private int reportTimes;
    private boolean hasMore;
    private RecyclerView reportList;
    private ConstraintLayout emptyLayout;
    private HealthReportAdapter reportAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Page last added by load-more. It advances only in showReports, so a load that never answers
     * is asked for again with the same page number.
     */
    private int pageNumber = 1;
    /**
     * Rows per load-more page, and also the amount pageSize grows by after each one.
     */
    int pageStep = 100;
    /**
     * Rows asked for as page 1 on start or refresh. It grows with each load-more so that a refresh
     * brings back everything already listed. Example: after two load-mores, pageNumber is 3 and
     * pageSize is 300.
     */
    int pageSize = 100;
    private LinearLayoutCompat defaultLayout;
    private ConstraintLayout loadingLayout;
    /**
     * True from the generate confirmation until a result arrives. It blocks repeated generation
     * and keeps the loading view visible across onStop.
     */
    private boolean generating;
    /**
     * Total from the last showReportPage. Load-more turns off once the adapter holds this many
     * rows.
     */
    private int totalCount;

    public static void start(Context context) {
        Intent intent = new Intent(context, HealthReportActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_health_report;
    }

    @Override
    public void showReport(HealthReportData data) {
        // The flag is cleared first, so when the details screen covers this one, onStop restores
        // the default layout. The list is then queried again with the current pageSize.
        generating = false;
        HealthReportDetailsActivity.start(context, data);
        presenter.query(pageNumber, pageSize);
    }

    @Override
    protected QueryView createPresenter2() {
        return new HealthReportPresenter(this);
    }

    @Override
    protected void setupViews() {
        setTitle(getString(ResourceIds.app_history_report));
        defaultLayout = findViewById(ViewIds.layout_default);
        loadingLayout = findViewById(ViewIds.layout_loading);
        refreshLayout = findViewById(ViewIds.refreshLayout);
        emptyLayout = findViewById(ViewIds.layout_empty);
        AppCompatImageView iv_loading = findViewById(ViewIds.iv_loading);
        // Animation shown inside the loading layout.
        GlideImageLoader.getInstance(context).loadGifResource(DrawableIds.gif_generate_report, iv_loading);
        reportList = findViewById(ViewIds.rv_list);
        reportList.setLayoutManager(new LinearLayoutManager(this));
        reportAdapter = new HealthReportAdapter(context);
        reportList.setAdapter(reportAdapter);
        // Clicks on both buttons are handled by the id checks in onClickView.
        findViewById(ViewIds.btn_manual).setOnClickListener(this);
        findViewById(ViewIds.btn_generate).setOnClickListener(this);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                // Ends the refresh indicator right away instead of waiting for the reply.
                // showReportPage ends it again when the data comes.
                presenter.query( 1, pageSize);
                refreshLayout.finishRefresh(true);
            }

            @Override
            public void onLoadMore(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                // Asks for the next page with pageStep rows; pageNumber is not changed here.
                int page = pageNumber + 1;
                presenter.loadMore( page, pageStep);
            }
        });
        reportAdapter.setListener(new HealthReportAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(HealthReportData data) {
                HealthReportDetailsActivity.start(context, data);
            }
        });
    }

    @Override
    public void onRefreshComplete() {
        // Ends the refresh indicator marked as failed.
        refreshLayout.finishRefresh(false);
    }

    @Override
    public void showError() {
        generating = false;
        defaultLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        // A literal message, not a string resource.
        showMessage("Failed to upload server");
    }

    @Override
    public void showReports(List<HealthReportData> data) {
        // Example: a pageNumber of 1 and a pageSize of 100 become 2 and 200 once this page is
        // appended.
        refreshLayout.finishLoadMore(true);
        pageNumber = pageNumber + 1;
        pageSize = pageSize + pageStep;
        reportAdapter.appendData(data);
        if (reportAdapter.getData().size() >= totalCount) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }
    }

    @Override
    public void showReportPage(List<HealthReportData> data, boolean more, int reportCount, int reportTimes, int total) {
        this.reportCount = reportCount;
        this.reportTimes = reportTimes;
        this.hasMore = more;
        this.totalCount = total;
        refreshLayout.finishRefresh(true);
        // setData is used for a first page, whereas load-more uses appendData.
        reportAdapter.setData(data);
        // data must not be null here. With a total of 0, an empty page turns load-more off.
        if (data.size() >= total) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }
        // An empty first page swaps the list for the empty layout.
        if (data.size() > 0) {
            reportList.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            reportList.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNoData() {
        generating = false;
        defaultLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        // Offers manual measurement. Confirming runs the same checks as the manual button and
        // dismisses the dialog on every path.
        TipDialogBuilder builder = new TipDialogBuilder(context).build();
        builder.setDescText(getString(ResourceIds.string_report_no_data));
        builder.setPosText(getString(ResourceIds.string_manual_measurement));
        builder.setListener(new TipDialogBuilder.Listener() {
            @Override
            public void onConfirm() {
                // 前往手动测量界面，连接状态 2 为已连接
                if (WatchBleManager.getInstance().getConnectState() != BluetoothProfile.STATE_CONNECTED) {
                    Toast.makeText(context, getString(ResourceIds.please_connect_device_first), Toast.LENGTH_SHORT).show();
                    builder.dismiss();
                } else if (HealthSync.getInstance().isSyncing()) {
                    Toast.makeText(context, getString(ResourceIds.is_syn_data_wait), Toast.LENGTH_SHORT).show();
                    builder.dismiss();
                } else {
                    DeviceAdapterData data = AppSession.getInstance().getDeviceAdapter();
                    if (data != null) {
                        if (data.isHeartStart() && data.isBloodOxygenStart() && data.isBloodPressureStart()) {
                            // 支持手动测量的手表模式
                            if (WatchBleManager.getInstance().getWatchMode() == 3
                                    || WatchBleManager.getInstance().getWatchMode() == 9
                                    || WatchBleManager.getInstance().getWatchMode() == 10) {
                                HealthReportManualActivity.start(context, reportCount, reportTimes);
                            } else {
                                showMessage(getString(ResourceIds.munal_measure_reminder));
                            }
                        } else {
                            // 手表心率、血压、血氧 有任意 关闭了
                            showMessage(getString(ResourceIds.munal_measure_reminder));
                        }
                    } else {
                        showMessage(getString(ResourceIds.munal_measure_reminder));
                    }
                    builder.dismiss();
                }
            }

            @Override
            public void onCancel() {
                builder.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void onClickView(View v) {
        super.onClickView(v);
        if (v.getId() == ViewIds.btn_manual) {
            // 前往手动测量界面，连接状态 2 为已连接
            if (WatchBleManager.getInstance().getConnectState() != BluetoothProfile.STATE_CONNECTED) {
                Toast.makeText(context, getString(ResourceIds.please_connect_device_first), Toast.LENGTH_SHORT).show();
            } else if (HealthSync.getInstance().isSyncing()) {
                Toast.makeText(context, getString(ResourceIds.is_syn_data_wait), Toast.LENGTH_SHORT).show();
            } else {
                // With no device adapter in AppSession, only the reminder is shown.
                DeviceAdapterData data = AppSession.getInstance().getDeviceAdapter();
                if (data != null) {
                    // Heart rate, blood oxygen and blood pressure must all be enabled, and only
                    // watch modes 3, 9 and 10 open the manual screen. Every other case shows the
                    // same reminder.
                    if (data.isHeartStart() && data.isBloodOxygenStart() && data.isBloodPressureStart()) {
                        // 支持手动测量的手表模式
                        if (WatchBleManager.getInstance().getWatchMode() == 3
                                || WatchBleManager.getInstance().getWatchMode() == 9
                                || WatchBleManager.getInstance().getWatchMode() == 10) {
                            HealthReportManualActivity.start(context, reportCount, reportTimes);
                        } else {
                            showMessage(getString(ResourceIds.munal_measure_reminder));
                        }
                    } else {
                        // 手表心率、血压、血氧 有任意 关闭了
                        showMessage(getString(ResourceIds.munal_measure_reminder));
                    }
                } else {
                    showMessage(getString(ResourceIds.munal_measure_reminder));
                }
            }
        } else if (v.getId() == ViewIds.btn_generate) {
            // 开始生成
            if (generating) return;
            // A tap during generation returned just above. A reportCount of 0 returns silently
            // with no message.
            if (reportCount == 0) {
                return;
            }
//          提示用户 是否生成报告
            if (reportCount == reportTimes) {
                // When the counts are equal, only an informational dialog appears; both buttons
                // just close it and no report is generated.
                TipDialogBuilder builder = new TipDialogBuilder(context).build();
                builder.setDescText(getString(ResourceIds.generate_times, String.valueOf(reportCount), String.valueOf(reportTimes)));
                builder.setPosText(getString(ResourceIds.app_i_get));
                builder.setListener(new TipDialogBuilder.Listener() {
                    @Override
                    public void onConfirm() {
                        builder.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        builder.dismiss();
                    }
                });
                builder.show();
                return;
            }
            TipDialogBuilder builder = new TipDialogBuilder(context).build();
            // Confirming this dialog is the only path that calls presenter.getData.
            builder.setDescText(getString(ResourceIds.string_report_produce_reminder, String.valueOf(reportCount), String.valueOf(reportTimes)));
            builder.setListener(new TipDialogBuilder.Listener() {
                @Override
                public void onConfirm() {
                    builder.dismiss();
                    // 展示 正在生成页面
                    defaultLayout.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.VISIBLE);
                    // Set before the request so that a second tap during generation is ignored.
                    generating = true;
                    // The result arrives as showReport, showNoData or showError.
                    presenter.getData();
                }

                @Override
                public void onCancel() {
                    builder.dismiss();
                }
            });
            builder.show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads each time the screen comes back into view. It uses the grown pageSize so that
        // rows already loaded are kept.
        presenter.query( 1, pageSize);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // While generating, the loading view is left as is; otherwise the default layout is
        // restored.
        if (!generating) {
            defaultLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
    }
}
