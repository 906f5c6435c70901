/*
 * Guides the user through a three-step device measurement, then requests a health report from the
 * presenter. A button click checks the Bluetooth connection and sync state, and startMeasure sends
 * the first measurement command. Each "receive_measurement_end" event advances measureStep, marks
 * the finished item in the adapter and sends the next command, and after the third step the report
 * becomes ready. Failure events mark the current item as failed and switch the button to retest.
 * The maxTimes and times counts passed to start gate report generation, and the presenter's
 * callbacks open the details screen, show an error or offer to measure again.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.EventMessage;
import app.atk.ota.HealthSync;

import com.cylalia.lib_core.adapter.HealthReportManualAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.health.HealthReportData;
import com.cylalia.lib_core.widgets.TipDialogBuilder;

import app.contract.QueryView;
import app.contract.HealthReportView;

import app.presenter.HealthReportPresenter;

import java.util.List;

import app.util.GlideImageLoader;

import app.resources2.ViewIds;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

import app.device.WatchBleManager;

public class HealthReportManualActivity extends BaseBluetoothDataActivity<QueryView> implements HealthReportView {


    /**
     * The default content and the loading animation are shown alternately: the loading layout
     * while a report request is in flight, and the default layout otherwise.
     */
    private LinearLayoutCompat defaultLayout;
    private ConstraintLayout loadingLayout;
    private boolean generating;


    private HealthReportManualAdapter manualAdapter = new HealthReportManualAdapter();


    /**
     * While measuring is set, the button is disabled and back press asks for confirmation;
     * reportReady switches the button to report generation, and retesting only changes its label.
     */
    private boolean measuring;
    private AppCompatButton generateButton;
    private boolean reportReady;
    private boolean retesting;

    /**
     * Index of the current measurement step, from 0 to 3, where 3 means all three steps have
     * finished; it is not reset on failure.
     */
    private int measureStep = 0;
    /**
     * Counts passed by start. Both default to 0 when the extras are absent, and a maxTimes of 0
     * makes generateReport do nothing.
     */
    private int maxTimes;
    private int times;

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_health_report_manual;
    }


    /**
     * The extra keys "maxtimes" and "times" must match the ones read in handleIntent.
     */
    public static void start(Context context, int maxTimes, int times) {
        Intent intent = new Intent(context, HealthReportManualActivity.class);
        intent.putExtra("maxtimes", maxTimes);
        intent.putExtra("times", times);
        context.startActivity(intent);
    }

    @Override
    public void showReport(HealthReportData data) {
        generating = false;
        defaultLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        HealthReportDetailsActivity.start(context, data);
        finish();
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {

    }

    @Override
    protected void handleIntent(Intent intent) {
        maxTimes = intent.getIntExtra("maxtimes", 0);
        times = intent.getIntExtra("times", 0);
    }

    @Override
    protected void setupViews() {
        setTitle2(getString(ResourceIds.health_detection));
        backButton.setImageResource(DrawableIds.equipment_add_icon);
        backButton.setRotation(45);
        defaultLayout = findViewById(ViewIds.layout_default);
        loadingLayout = findViewById(ViewIds.layout_loading);
        AppCompatImageView ivLoading = findViewById(ViewIds.iv_loading);
        // The loading layout shows this animated GIF while a report is being fetched.
        GlideImageLoader.getInstance(context).loadGifResource(DrawableIds.gif_generate_report, ivLoading);

        generateButton = findViewById(ViewIds.btn_generate_report);
        // The activity handles clicks itself, and onClick tells the back button and the generate
        // button apart by id.
        generateButton.setOnClickListener(this);

        RecyclerView rvList = findViewById(ViewIds.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(manualAdapter);

        // Sets the initial start-measure label, since no flag has been set yet.
        updateButtonState();
    }

    /**
     * Keeps the screen on during measurement; onDestroy clears the flag. The adapter is reset
     * before the current step's command is sent.
     */
    private void startMeasure() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        measuring = true;
        updateButtonState();
        manualAdapter.resetStates();
        advanceMeasureStep();
    }

    /**
     * Called once at the start and again after each end event. For steps 1 and 2 it first marks
     * the previous item (index step − 1) with state 1 and then sends the next command; step 0 only
     * sends. For example, after the first end event measureStep is 1, item 0 is updated and
     * command 5 is sent.
     */
    private void advanceMeasureStep() {
        int measureId = -1;
        switch (measureStep) {
            case 0:
                measureId = 2;
                break;
            case 1:
                manualAdapter.updateItem(0, 1);
                measureId = 5;
                break;
            case 2:
                manualAdapter.updateItem(1, 1);
                measureId = 7;
                break;
        }

        // After the third end event the step wraps to 0 and the last item is marked. The flags
        // then switch the button to report generation, and measureId stays -1 so no command is
        // sent.
        if (measureStep == 3) {
            measureStep = 0;
            measuring = false;
            retesting = false;
            reportReady = true;
            manualAdapter.updateItem(2, 1);
            updateButtonState();
        }

        if (measureId != -1) {
            sendMeasureCommand(measureId);
        }
    }

    @Override
    public void showError() {
        generating = false;
        defaultLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        showMessage("Failed to upload server");
    }

    @Override
    public void showReports(List<HealthReportData> list) {

    }

    @Override
    public void showReportPage(List<HealthReportData> list, boolean hasMore, int totalPages, int currentPage, int totalItems) {

    }

    @Override
    public void onRefreshComplete() {

    }

    /**
     * The presenter found no report data, so this restores the default layout and offers to start
     * a measurement from the dialog.
     */
    @Override
    public void showNoData() {
        generating = false;
        defaultLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        TipDialogBuilder dialog = new TipDialogBuilder(context).build();
        dialog.setDescText(getString(ResourceIds.string_report_no_data));
        dialog.setPosText(getString(ResourceIds.app_start_measure));
        dialog.setListener(new TipDialogBuilder.Listener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                startMeasure();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // While measuring, leaving needs confirmation, and confirming finishes the activity.
        if (measuring) {
            TipDialogBuilder dialog = new TipDialogBuilder(context).build();
            dialog.setDescText(getString(ResourceIds.measuring_remind));
            dialog.setPosText(getString(ResourceIds.string_exit));
            dialog.setListener(new TipDialogBuilder.Listener() {
                @Override
                public void onConfirm() {
                    dialog.dismiss();
                    finish();
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // The back button goes through onBackPressed so that the measuring guard also applies.
        if (v.getId() == ViewIds.back) {
            onBackPressed();
        } else if (v.getId() == ViewIds.btn_generate_report) {
            if (reportReady) {
                generateReport();
            } else {
                // Before measuring, the watch must be connected and no health sync may be running;
                // either failed check shows a toast and stops.
                if (WatchBleManager.getInstance().getConnectState() != BluetoothProfile.STATE_CONNECTED) {
                    Toast.makeText(context, getString(ResourceIds.please_connect_device_first), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (HealthSync.getInstance().isSyncing()) {
                    Toast.makeText(context, getString(ResourceIds.is_syn_data_wait), Toast.LENGTH_SHORT).show();
                    return;
                }
                startMeasure();
            }
        }
    }

    private void generateReport() {
        // Generation needs a nonzero maxTimes, and when times equals maxTimes the dialog only
        // informs and no request is made. For example, with maxTimes 3 and times 3 it shows the
        // limit message; with times 2 it shows the reminder and calls presenter.getData() on
        // confirm.
        if (maxTimes == 0) {
            return;
        }

        if (maxTimes == times) {
            TipDialogBuilder dialog = new TipDialogBuilder(context).build();
            dialog.setDescText(getString(ResourceIds.generate_times, String.valueOf(maxTimes), String.valueOf(times)));
            dialog.setListener(new TipDialogBuilder.Listener() {
                @Override
                public void onConfirm() {
                    dialog.dismiss();
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            TipDialogBuilder dialog = new TipDialogBuilder(context).build();
            dialog.setDescText(getString(ResourceIds.string_report_produce_reminder, String.valueOf(maxTimes), String.valueOf(times)));
            dialog.setListener(new TipDialogBuilder.Listener() {
                @Override
                public void onConfirm() {
                    dialog.dismiss();
                    // The loading layout replaces the default one until showReport, showError or
                    // showNoData restores it.
                    defaultLayout.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.VISIBLE);
                    generating = true;
                    presenter.getData();
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the keep-screen-on flag set in startMeasure.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onMessageEvent(EventMessage callInfo) {
        // The base class handles the event first; the switch then reacts only to measurement and
        // connection events and ignores other names.
        super.onMessageEvent(callInfo);
        switch (callInfo.getName()) {
            case "receive_measurement_device_busy":
                showMessage(getString(ResourceIds.string_device_busy));
                onMeasureFailed();
                break;

            case "receive_measurement_error":
                showMessage(getString(ResourceIds.string_start_measuring_fail));
                onMeasureFailed();
                break;

            case "receive_measurement_not_supported":
                showMessage(getString(ResourceIds.string_start_measuring_not_supported));
                onMeasureFailed();
                break;

            case "receive_measurement_end":
                // The step is advanced before advanceMeasureStep runs, because that method uses
                // the new value to mark the finished item and choose the next command.
                measureStep++;
                advanceMeasureStep();
                break;

            case "response_connect_fail":
                showMessage(getString(ResourceIds.app_pair_fail));
                onMeasureFailed();
                break;
        }
    }

    /**
     * measureStep is left unchanged, so the failed item at index measureStep is marked with state
     * 2 and a retest restarts from that same step.
     */
    private void onMeasureFailed() {
        retesting = true;
        measuring = false;
        updateButtonState();
        manualAdapter.updateItem(measureStep, 2);
    }

    /**
     * Label precedence is reportReady, then retesting, then the default. While measuring, the
     * label is replaced and the button is disabled, so no second measurement or report request can
     * start.
     */
    private void updateButtonState() {
        if (reportReady) {
            generateButton.setText(getString(ResourceIds.app_generate_report));
        } else if (retesting) {
            generateButton.setText(getString(ResourceIds.ecg_retest));
        } else {
            generateButton.setText(getString(ResourceIds.app_start_measure));
        }
        if (measuring) {
            generateButton.setText(getString(ResourceIds.app_generate_report));
            generateButton.setEnabled(false);
        } else {
            generateButton.setEnabled(true);
        }
    }

    @Override
    protected QueryView createPresenter2() {
        return new HealthReportPresenter(this);
    }

    // device types 9 and 10 use the ack manager
    public void sendMeasureCommand(int day) {
        // Types 9 and 10 go through the ack manager. Every other type uses the watch helper,
        // with the same arguments.
        if (WatchBleManager.getInstance().getWatchMode() != 9 && WatchBleManager.getInstance().getWatchMode() != 10) {
            WatchBleManager.getInstance().getWatchHelper().startMeasurement(1, day);
        } else {
            WatchBleManager.getInstance().getAckManager().startMeasurement(1, day);
        }
    }
}
