/*
 * Displays one stored ECG report. initData2 reads the id and date-time extras from the launching
 * intent and passes them to the presenter. The presenter calls showEcgReport, which fills the text
 * views bound in setupViews and draws the parsed samples in the preview. showEcgReport therefore
 * needs setupViews to have bound the views before it runs.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.atk.ota.SingletonNavigator;

import app.contract.EcgListView;
import app.contract.EcgView2;

import app.presenter.EcgReportPresenter;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.dao.EcgReportData;
import com.cylalia.lib_core.widgets.EcgPreview;
import com.cylalia.lib_core.widgets.EcgReportView;

import java.util.ArrayList;
import java.util.List;

public class EcgReportDetailActivity extends BaseBluetoothDataActivity<EcgView2> implements EcgListView {

    private TextView timeText;
    private TextView heightText;
    private TextView weightText;
    private TextView heartText;
    private TextView avgHeartText;
    private EcgPreview ecgPreview;

    private List<List<EcgReportView.ValueBean>> ecgPoints = new ArrayList<>();
    private int gain = 6;
    private int offset = 34;
    private int sampleRate = 350;
    private int spacing = 10;

    /**
     * Launching goes through SingletonNavigator rather than an explicit Intent here; initData2
     * expects the extras to be named "id" and "dateTimes".
     */
    public static void openDetail(Context context, long id, String dataTime) {
        SingletonNavigator.getInstance()
                .openEcgReportDetail(context, id, dataTime);
    }

    @Override
    public void showEcgReport(EcgReportData report) {
        // Only the text before the first space is shown, so a value of the form "day part, space,
        // time part" shows just the day part; a value with no space is shown whole.
        timeText.setText(report.getDateTimes().split(" ")[0]);
        heightText.setText(String.valueOf(report.getHeight()));
        weightText.setText(String.valueOf(report.getWeight()));
        heartText.setText(String.valueOf(report.getAvgHeart()));
        avgHeartText.setText(String.valueOf(report.getAvgHeart()));

        // Details must be a comma-separated list of ints. Empty entries are skipped; a non-numeric
        // entry makes Integer.parseInt throw NumberFormatException before anything is drawn.
        String[] datas = report.getDetails().split(",");
        // Empty entries are dropped, so "1,,2" gives [1, 2]. An empty details string splits to a
        // single empty entry and yields an empty list.
        List<Integer> samples = new ArrayList<>();
        for (int i = 0; i < datas.length; i++) {
            if (!datas[i].isEmpty()) {
                samples.add(Integer.parseInt(datas[i]));
            }
        }

        // The preview receives the parsed samples together with a fixed second argument of 25.
        ecgPreview.setEcgData(samples, 25);
    }

    @Override
    public void showEcgReports(List<EcgReportData> reports) {
    }

    @Override
    public void showEcgReport2(EcgReportData ecgReportData) {
    }

    @Override
    public void onSwitchChanged() {
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_ecg_report_detail;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);

        String title = getString(ResourceIds.ecg_detection);
        setTitle2(title);

        Intent intent = getIntent();
        if (null != intent) {
            // The id falls back to 0 when the extra is absent, while time is null in that case;
            // both are passed to the presenter unchanged.
            long id = intent.getLongExtra("id", 0);
            String time = intent.getStringExtra("dateTimes");
            presenter.showEcgReport(id, time);
        }
    }

    @Override
    public void hideEcgLoading() {

    }

    @Override
    protected void setupViews() {
        super.setupViews();

        this.timeText = (TextView) findViewById(ViewIds.detail_ecg_report_time);
        this.heightText = (TextView) findViewById(ViewIds.detail_ecg_report_height);
        this.weightText = (TextView) findViewById(ViewIds.detail_ecg_report_weight);
        this.heartText = (TextView) findViewById(ViewIds.detail_ecg_report_heart);
        this.avgHeartText = (TextView) findViewById(ViewIds.tv_title_avg_value);
        this.ecgPreview = (EcgPreview) findViewById(ViewIds.ep_ecg);
        this.ecgPreview.setTouch(true);
    }

    @Override
    protected EcgView2 createPresenter2() {
        // The presenter is given this activity as its view, which is how the loaded report comes
        // back into showEcgReport.
        return new EcgReportPresenter(this);
    }

}
