/*
 * An ECG measurement screen driven by watch events arriving through onMessageEvent. A start event
 * resets the accumulators and plays the animation. Data events add to a heart-rate sum and sample
 * count and append comma-separated waveform values to sampleDetails. An end event builds an
 * EcgReportData and passes it to the presenter, and showEcgReport2 or hideEcgLoading then show or
 * hide the report link. For the "tjd" events, waveform values are generated from the samples
 * template by a one-second handler loop until the data event supplies the heart rate. A Bluetooth
 * receiver resets the screen when the adapter turns off, and onDestroy stops the loop and
 * unregisters it.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.animation.ValueAnimator;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.atk.ota.AppSession;
import app.atk.ota.PedometerCommands;
import app.atk.ota.EventMessage;

import com.airbnb.lottie.LottieAnimationView;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.dao.EcgReportData;

import app.contract.EcgView2;
import app.contract.EcgListView;

import app.presenter.EcgReportPresenter;

import java.util.List;
import java.util.Random;

import app.util.DateUtils;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.DrawableIds;
import app.resources2.ResourceIds;

import app.device.WatchBleManager;

public class MtkEcgActivity extends BaseBluetoothDataActivity<EcgView2> implements EcgListView {

    private TextView checkText;
    private ImageView checkBackground;
    private LottieAnimationView lottieView;
    private LinearLayout listLayout;
    private LinearLayout againCheckLayout;
    private EcgReportData reportData;
    /**
     * Set once onDetectionEnd has run for the current measurement, so a repeated end event cannot
     * build a second report; showStartState clears it.
     */
    private boolean detecting;

    /**
     * Comma-separated integers. If it is still empty at the end, no report is created and the list
     * row stays hidden.
     */
    private String sampleDetails = "";
    /**
     * The saved average is heartSum / sampleCount in integer division; for example, 145 over 2
     * samples gives 72.
     */
    private int heartSum;
    private int sampleCount;
    /**
     * Template of 35 values. Each generated batch copies it with every value shifted at random by
     * up to 10 in magnitude, keeping its sign, and adds a trailing 0.
     */
    private int samples[] = new int[]{-168, 34, -34, 67, 101, 168,236,269,337,269,236,67,101,67,67,34,0,67,34,34,101,101,67,67,101,67,0,-34,34,34,202,438,-168,0,67};
    /**
     * Each message schedules sampleRunnable one second later. generateSamples sends that message
     * after appending a batch, so the two form a loop until sampleRunnable is removed.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            handler.postDelayed(sampleRunnable, 1000);
        }
    };
    private BluetoothStateReceiver bluetoothReceiver;
    private Runnable sampleRunnable = () -> generateSamples();

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_mtk_ecg;
    }

    @Override
    protected EcgView2 createPresenter2() {
        return new EcgReportPresenter(this);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        setTitle2(getString(ResourceIds.ecg_detection));
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setImageResource(DrawableIds.ic_ecg_history);
        // Vibration is switched on here for watch mode 2, and onDestroy switches it off for the
        // same mode.
        if (WatchBleManager.getInstance().getWatchMode() == 2) {
            PedometerCommands.getInstance().setVibrateOn();
        }
        // 注册 蓝牙广播通知, 监听关闭蓝牙时, 检测心电检测时, 页面的提示信息
        bluetoothReceiver = new BluetoothStateReceiver();
        IntentFilter bluetoothFilter = new IntentFilter();
        // 监听蓝牙开关状态变化
        bluetoothFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(bluetoothReceiver, bluetoothFilter);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        checkBackground = findViewById(ViewIds.mtk_ecg_check_bg);
        checkText = findViewById(ViewIds.mtk_ecg_check);
        againCheckLayout = findViewById(ViewIds.mtk_ecg_again_check_layout);
        listLayout = findViewById(ViewIds.mtk_ecg_list_layout);
        lottieView = findViewById(ViewIds.mtk_ecg_lottieAnimationView);
        lottieView.setAnimation("ecg.json");
        lottieView.setRepeatCount(ValueAnimator.INFINITE);
        checkText.setVisibility(View.VISIBLE);
        checkText.setText(getString(ResourceIds.ecg_used_tip));
        findViewById(ViewIds.mtk_ecg_list_btn).setOnClickListener(this);
        findViewById(ViewIds.mtk_ecg_again_check_btn).setOnClickListener(this);
    }

    @Override
    public void showEcgReports(List<EcgReportData> ecgReports) {

    }

    @Override
    public void showEcgReport(EcgReportData data) {

    }

    @Override
    protected void onShareClick() {
        super.onShareClick();
        EcgReportHistoryActivity.openHistory(context);
    }

    @Override
    public void showEcgReport2(EcgReportData data) {
        this.reportData = data;
        listLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEcgLoading() {
        reportData = null;
        listLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSwitchChanged() {

    }

    @Override
    public void onClickView(View v) {
        super.onClickView(v);
        int id = v.getId();
        if (id == ViewIds.mtk_ecg_again_check_btn) {
            listLayout.setVisibility(View.GONE);
            againCheckLayout.setVisibility(View.GONE);
            checkText.setVisibility(View.VISIBLE);
            checkText.setText(getString(ResourceIds.ecg_used_tip));
            this.reportData = null;
            this.sampleDetails = "";
            heartSum = 0;
            sampleCount = 0;
        } else if (id == ViewIds.mtk_ecg_list_btn) {
            // Opens the detail only when a report exists; it is cleared by hideEcgLoading, resets
            // and new starts.
            if (this.reportData != null) EcgReportDetailActivity.openDetail(context,
                    reportData.getId(),reportData.getDateTimes());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes both the pending runnable and any queued message, so the sample loop cannot
        // outlive the screen.
        handler.removeCallbacksAndMessages(null);
        if (WatchBleManager.getInstance().getWatchMode() == 2) {
            PedometerCommands.getInstance().setVibrateOff();
        }
        if (bluetoothReceiver!=null)unregisterReceiver(bluetoothReceiver);
    }

    @Override
    public void onMessageEvent(EventMessage eventMessage) {
        super.onMessageEvent(eventMessage);
        // The start, end and data event names of each device family map to the same three steps:
        // showStartState, accumulating, and onDetectionEnd.
        switch (eventMessage.getName()) {
            case "receive_ecg_start":
            case "receive_frk_new_ecg_start":
            case "receive_mtk_new_ecg_start":
                showStartState();
                break;
            case "receive_mtk_ecg_start_or_end": {
                // Payload "0" ends and "1" starts the measurement; any other value is ignored.
                String result = (String) eventMessage.getPayload();
                if ("0".equals(result)) {  // 0代表检测结束
                    onDetectionEnd();
                } else if ("1".equals(result)) {  // 1代表检测开始
                    showStartState();
                }
                break;
            }
            case "receive_ecg_end":
            case "receive_mtk_new_ecg_end":
            case "receive_frk_new_ecg_end":
                onDetectionEnd();
                break;
            case "receive_mtk_ecg_data":
                // Payload format is "heart|v1|v2…": the first field adds to the heart sum and
                // count, and the rest are appended. For example, "72|10|-5" adds 72, counts 1 and
                // appends "10,-5". A non-numeric first field throws NumberFormatException.
                String details = (String) eventMessage.getPayload();
                if (!TextUtils.isEmpty(details))  {
                    String[] split = details.split("\\|");
                    for (int i = 0; i < split.length; i++) {
                        String s = split[i];
                        if (i == 0) {
                            heartSum += Integer.parseInt(s); // 心跳率
                            sampleCount++;
                        } else {
                            if (TextUtils.isEmpty(sampleDetails)) {
                                sampleDetails += s;
                            } else {
                                sampleDetails += "," + s;
                            }
                        }
                    }
                }
                break;
            case "receive_frk_new_ecg_data":
            case "receive_ecg_data":
            case "receive_mtk_new_ecg_data":
                // The payload is an int heart rate. Each event also appends a jittered copy of the
                // template, 36 values with the trailing 0.
                int heart = (int) eventMessage.getPayload();
                // 通过心跳数据, 以及 随机数来 将 details字段 进行保存
                this.heartSum += heart;
                sampleCount++;
                // 添加detils 数据
                Random random = new Random();
                for (int i = 0; i < samples.length; i++) {
                    int maxZs = Math.abs(samples[i]);
                    int maxZsMax = maxZs + 10;
                    int maxZsMin = maxZs - 10;
                    int result = 0;
                    if (samples[i] > 0) {
                        // The range width is 21, so the result is nextInt(abs + 10) % 21 + (abs -
                        // 10). For 168 this gives 158 to 178, and the negative branch mirrors it.
                        // A template 0 takes the other branch and yields 1 to 10.
                        result = random.nextInt(maxZsMax) % (maxZsMax - maxZsMin + 1) + maxZsMin;
                    } else {
                        result = -(random.nextInt(maxZsMax) % (maxZsMax - maxZsMin + 1) + maxZsMin);
                    }
                    if (TextUtils.isEmpty(sampleDetails)) {
                        sampleDetails += result;
                    } else {
                        sampleDetails += "," + result;
                    }
                    if (i == samples.length - 1) {
                        sampleDetails += "," + 0;
                    }
                }
                break;
            case "receive_tjd_new_ecg_start":
                showStartState();
                // Starts the sample loop after one second; it keeps running until the tjd data or
                // end event, a Bluetooth off, or onDestroy removes it.
                handler.postDelayed(sampleRunnable, 1000);
                break;
            case "receive_tjd_new_ecg_end":
                handler.removeCallbacks(sampleRunnable);
                // Stops the loop and closes the screen without building a report.
                finish();
                break;
            case "receive_tjd_new_ecg_data":
                handler.removeCallbacks(sampleRunnable);
                // Here the payload is the final heart rate, and count 1 makes the average equal to
                // it; the generated waveform becomes the details.
                this.heartSum = (int) eventMessage.getPayload();
                sampleCount = 1;
                onDetectionEnd(); // 手动为结束标记
                break;
        }
    }

    /**
     * A missing state extra defaults to STATE_OFF and also resets the screen. runOnUiThread makes
     * sure the views are changed on the main thread.
     */
    private class BluetoothStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                if (state == BluetoothAdapter.STATE_OFF) {
                    runOnUiThread(this::resetEcgViews);
                }
            }
        }

        /**
         * Stops the sample loop, returns the screen to idle and discards the running measurement.
         */
        private void resetEcgViews() {
            handler.removeCallbacks(sampleRunnable);
            lottieView.setVisibility(View.GONE);
            lottieView.cancelAnimation();
            checkBackground.setVisibility(View.VISIBLE);
            shareButton.setEnabled(true);
            lottieView.cancelAnimation();
            listLayout.setVisibility(View.GONE);
            againCheckLayout.setVisibility(View.GONE);
            checkText.setVisibility(View.GONE);
            reportData = null;
            sampleDetails = "";
            heartSum = 0;
            sampleCount = 0;
        }
    }
    /**
     * Same jitter as the data case. Each call appends 36 values, then sends message 0 so the
     * handler schedules the next call.
     */
    private void generateSamples() {
        Random random = new Random();
        for (int i = 0; i < samples.length; i++) {
            int maxZs = Math.abs(samples[i]);
            int maxZsMax = maxZs + 10;
            int maxZsMin = maxZs - 10;
            int result = 0;
            if (samples[i] > 0) {
                result = random.nextInt(maxZsMax) % (maxZsMax - maxZsMin + 1) + maxZsMin;
            } else {
                result = -(random.nextInt(maxZsMax) % (maxZsMax - maxZsMin + 1) + maxZsMin);
            }
            if (TextUtils.isEmpty(sampleDetails)) {
                sampleDetails += result;
            } else {
                sampleDetails += "," + result;
            }
            if (i == samples.length - 1) {
                sampleDetails += "," + 0;
            }
        }
        handler.sendEmptyMessage(0);
    }
    /**
     * Clears detecting so the coming end event produces a report, and empties the accumulators so
     * values from an earlier run do not mix in. Sharing stays disabled while measuring.
     */
    private void showStartState() {
        detecting = false;
        lottieView.setVisibility(View.VISIBLE);
        checkBackground.setVisibility(View.INVISIBLE);
        lottieView.playAnimation();
        againCheckLayout.setVisibility(View.GONE);
        listLayout.setVisibility(View.GONE);
        checkText.setVisibility(View.VISIBLE);
        checkText.setText(getString(ResourceIds.ecg_detection_start));
        shareButton.setEnabled(false);
        reportData = null;
        sampleDetails = "";
        heartSum = 0;
        sampleCount = 0;
    }
    private void onDetectionEnd() {
        if (detecting) return;
        detecting = true;
        checkText.setText(getString(ResourceIds.ecg_detection_end));
        againCheckLayout.setVisibility(View.VISIBLE);
        lottieView.setVisibility(View.GONE);
        checkBackground.setVisibility(View.VISIBLE);
        shareButton.setEnabled(true);
        lottieView.cancelAnimation();

        if (!TextUtils.isEmpty(sampleDetails)) {
            // Stored in seconds, and the readable date-time is formatted from the same instant.
            long timestamp = System.currentTimeMillis() / 1000;
            reportData = new EcgReportData();
            // Guards division by zero when no heart value arrived.
            reportData.setAvgHeart(sampleCount == 0 ? 0 : heartSum / sampleCount);
            reportData.setMid(AppSession.getInstance().getUid());
            reportData.setMacAddress(AppSession.getInstance().getStoredMac());
            reportData.setTimestamp(timestamp);
            reportData.setDateTimes(DateUtils.formatEpochSeconds(timestamp,"yyyy-MM-dd HH:mm:ss"));
            reportData.setHeight(AppSession.getInstance().getHeight());
            reportData.setWeight((int) AppSession.getInstance().getWeight());
            reportData.setUpload(false);
            reportData.setDetails(sampleDetails);
            // reportData is already set here, but the list button becomes reachable only after
            // showEcgReport2 makes its row visible.
            presenter.onEcgSaved(reportData);
        } else {
            listLayout.setVisibility(View.GONE);
        }

    }

}
