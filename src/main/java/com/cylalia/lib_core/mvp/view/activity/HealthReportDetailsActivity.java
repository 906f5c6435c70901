/*
 * Displays one HealthReportData as a scrolling report made of a two-column summary grid and five
 * inflated sections: heart rate, blood pressure, sleep, blood oxygen and weight. The report
 * arrives in the intent built by start, and handleIntent stores it. setupViews then inflates each
 * section, appends it to a container and calls the matching bind method. Each bind method reads
 * fields from the report and writes HTML-formatted text into its own section's views. Measured
 * values are classified by range helpers that return a status label paired with a colour string,
 * and UiUtils.formatTextWithColor renders that pair.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.AppSession;

import com.cylalia.lib_core.adapter.HealthReportBloodPressureAdapter;
import com.cylalia.lib_core.adapter.HealthReportDetailsAdapter;
import com.cylalia.lib_core.adapter.HealthReportSleepAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.Pair;
import com.cylalia.lib_core.bean.health.HealthReportData;
import com.cylalia.lib_core.widgets.HealthHeartCustomView;

import app.contract.FullHealthView;
import app.contract.SportView;

import app.presenter.DialListPresenter;

import java.io.Serializable;

import app.util.UiUtils;
import app.util.MathUtils;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

public class HealthReportDetailsActivity extends BaseBluetoothDataActivity<SportView> implements FullHealthView {

    /**
     * Set only by handleIntent and read by every bind method and by detailsAdapter; it stays null
     * if the intent carried no HealthReportData.
     */
    private HealthReportData reportData;
    /**
     * Grid adapter for the summary list; it receives the whole report in setupViews.
     */
    private HealthReportDetailsAdapter detailsAdapter = new HealthReportDetailsAdapter();
    /**
     * Attached to the list in the blood pressure section and given only the average systolic
     * value.
     */
    private HealthReportBloodPressureAdapter bloodPressureAdapter = new HealthReportBloodPressureAdapter();
    /**
     * Attached to the list in the sleep section; no report data is passed to it here.
     */
    private HealthReportSleepAdapter sleepAdapter = new HealthReportSleepAdapter();
    /**
     * Section roots inflated in setupViews. Each bind method looks up views inside its own section
     * because ids such as tv_head repeat across sections.
     */
    private View heartView;
    private View bloodPressureView;
    private View sleepView;
    private View bloodOxygenView;
    private View weightView;

    /**
     * Colours returned by getRangeStatus and getRangeStatusText for in-range, below-range and
     * above-range values; getBmiStatus uses its own colour strings instead.
     */
    private String colorNormal = "#3FE5A0";
    private String colorLow = "#F9B759";
    private String colorHigh = "#EA4B32";


    /**
     * Puts the report under the "data" key, which handleIntent reads back with
     * getSerializableExtra, so the two keys must stay in step.
     */
    public static void start(Context context, HealthReportData data) {
        Intent intent = new Intent(context, HealthReportDetailsActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_health_report_details;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {

    }

    @Override
    protected void handleIntent(Intent intent) {
        // The instanceof check leaves reportData untouched when the extra is missing or of another
        // type.
        Serializable serializableExtra = intent.getSerializableExtra("data");
        if (serializableExtra instanceof HealthReportData){
            reportData = (HealthReportData) serializableExtra;
        }
    }

    @Override
    protected void setupViews() {
        setTitle2(getString(ResourceIds.app_health_report));
        // The summary grid lays its items out two per row.
        RecyclerView rvList = findViewById(ViewIds.rv_list);
        rvList.setLayoutManager(new GridLayoutManager(this, 2));
        detailsAdapter.setReport(reportData);
        rvList.setAdapter(detailsAdapter);

        LinearLayoutCompat lltContain = findViewById(ViewIds.llt_contain);
        // Inflating with a null parent means each section root's layout attributes are not
        // applied; addView then gives it the container's default layout parameters.
        heartView = LayoutInflater.from(this).inflate(LayoutIds.layout_health_report_heart, null);
        bloodPressureView = LayoutInflater.from(this).inflate(LayoutIds.layout_health_report_blood_pressure, null);
        sleepView = LayoutInflater.from(this).inflate(LayoutIds.layout_health_report_sleep, null);
        bloodOxygenView = LayoutInflater.from(this).inflate(LayoutIds.layout_health_report_blood_oxygen, null);
        weightView = LayoutInflater.from(this).inflate(LayoutIds.layout_health_report_weight, null);
        // The order of these addView calls fixes the on-screen order of the sections, with heart
        // first and weight last.
        lltContain.addView(heartView);
        lltContain.addView(bloodPressureView);
        lltContain.addView(sleepView);
        lltContain.addView(bloodOxygenView);
        lltContain.addView(weightView);
        // The bind calls must follow inflation because each one reads views from the section field
        // it fills.
        bindHeartView();
        bindBloodPressureView();
        bindSleepView();
        bindBloodOxygenView();
        bindWeightView();

    }

    @Override
    protected SportView createPresenter2() {
        return new DialListPresenter(this);
    }

    /**
     * Shows the BMI and its band in the weight section, followed by a fixed explanatory hint.
     */
    private void bindWeightView() {

        int weight = reportData.getWeight();
        // weight / 1000f converts grams to kilograms and keeps the fraction before the BMI is
        // calculated. For example, 72500 becomes 72.5. Height is read from AppSession and is treated
        // as centimetres by calcBmi.
        float bmi = calcBmi(weight / 1000f, AppSession.getInstance().getHeight());

        AppCompatTextView tvHead = weightView.findViewById(ViewIds.tv_head);
        AppCompatTextView tvWeightHint = weightView.findViewById(ViewIds.tv_weight_hint);

        // Picks the band label and colour; the label is coloured and combined with the numeric BMI
        // in the string_body_data template.
        Pair<String, String> statusPair = getBmiStatus(bmi);

        tvHead.setText(UiUtils.fromHtml(getString(ResourceIds.string_body_data,
                UiUtils.formatTextWithColor(statusPair.getFirst(), statusPair.getSecond()),
                String.valueOf(bmi))));

        tvWeightHint.setText(UiUtils.fromHtml(getString(ResourceIds.string_bmi_exp, UiUtils.formatTextBold(getString(ResourceIds.bmi_calculate), "#000000", true))));

    }

    /**
     * Shows the average blood oxygen percentage with its status, an average line and a fixed
     * reference-range hint.
     */
    private void bindBloodOxygenView() {
        int bloodOxygen = reportData.getAvgOxygen();
        AppCompatTextView tvHead = bloodOxygenView.findViewById(ViewIds.tv_head);
        AppCompatTextView tvHeadDesc = bloodOxygenView.findViewById(ViewIds.tv_head_des);
        AppCompatTextView tvBloodOxygenHint = bloodOxygenView.findViewById(ViewIds.tv_blood_oxygen_hint);

        // Bounds are inclusive, so 90 and 100 both count as normal, 89 gets the low label and 101
        // gets the high label.
        Pair<String, String> statusPair = getRangeStatus(90, 100, bloodOxygen);

        // Builds HTML from the oxygen label, the value with a percent sign and the coloured
        // status; fromHtml then turns it into styled text.
        String text = new StringBuffer(getString(ResourceIds.string_oxygen)).append(" ")
                .append(bloodOxygen).append("% ").append(UiUtils.formatTextWithColor(statusPair.getFirst(), statusPair.getSecond()))
                .toString();
        tvHead.setText(UiUtils.fromHtml(text));

        String boText = UiUtils.formatTextBold(bloodOxygen + "%",
                "#000000", true);
        // String.format fills the resource template's placeholder with the bold average.
        String infoText = String.format(getString(ResourceIds.string_bo_avg), boText);
        tvHeadDesc.setText(UiUtils.fromHtml(infoText));

        String rangeText = UiUtils.formatTextBold("95-100%", "#000000", true);
        String lowerText = UiUtils.formatTextBold("90%", "#000000", true);
        tvBloodOxygenHint.setText(UiUtils.fromHtml(String.format(getString(ResourceIds.string_bo_exp), rangeText, lowerText)));
    }

    /**
     * Fills the blood pressure section with the average reading in the header and the max and min
     * systolic and diastolic values, each coloured by its own range check. It also wires the list
     * adapter and adds a fixed paragraph of influencing factors.
     */
    private void bindBloodPressureView() {

        int maxSystolic = reportData.getMaxSbp();
        int minSystolic = reportData.getMinSbp();

        int maxDiastolic = reportData.getMaxDbp();
        int minDiastolic = reportData.getMinDbp();

        int avgSystolic = reportData.getAvgSbp();
        int avgDiastolic = reportData.getAvgDbp();

        AppCompatTextView tvHead = bloodPressureView.findViewById(ViewIds.tv_head);
        AppCompatTextView tvHeadDec = bloodPressureView.findViewById(ViewIds.tv_head_des);

        TextView tvShrinkMaxValue = bloodPressureView.findViewById(ViewIds.tv_shrink_max_value);
        TextView tvShrinkMinValue = bloodPressureView.findViewById(ViewIds.tv_shrink_min_value);

        TextView tvDiastoleMaxValue = bloodPressureView.findViewById(ViewIds.tv_diastole_max_value);
        TextView tvDiastoleMinValue = bloodPressureView.findViewById(ViewIds.tv_diastole_min_value);

        TextView tvDec = bloodPressureView.findViewById(ViewIds.tv_des);
        RecyclerView rvList = bloodPressureView.findViewById(ViewIds.rv_list2);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(bloodPressureAdapter);

        // Systolic values are judged against 100–119 and diastolic values against 65–79, both
        // inclusive. For example, a max systolic of 125 gets the high colour, while a min systolic
        // of 100 is normal.
        Pair<String, String> maxSbpPair = getRangeStatus(100, 119, maxSystolic);
        Pair<String, String> minSbpPair = getRangeStatus(100, 119, minSystolic);
        Pair<String, String> maxDbpPair = getRangeStatus(65, 79, maxDiastolic);
        Pair<String, String> minDbpPair = getRangeStatus(65, 79, minDiastolic);

        // The status shown in the header is the one computed for the minimum systolic value.
        tvHead.setText(UiUtils.fromHtml(new StringBuffer(getString(ResourceIds.string_blood))
                .append(" ").append(avgSystolic).append("/")
                .append(avgDiastolic).append(" mmhg")
                .append(" ").append(UiUtils.formatTextWithColor(minSbpPair.getFirst(),
                        minSbpPair.getSecond()))
                .toString()));

        // Each value is drawn at size 20 and uses only the colour half of its pair, so no status
        // label appears on these rows.
        tvShrinkMaxValue.setText(UiUtils.fromHtml(UiUtils.formatTextWithSize(maxSystolic + "", 20, maxSbpPair.getSecond()) + " mmhg"));

        tvShrinkMinValue.setText(UiUtils.fromHtml(UiUtils.formatTextWithSize(minSystolic + "", 20, minSbpPair.getSecond()) + " mmhg"));

        tvDiastoleMaxValue.setText(UiUtils.fromHtml(UiUtils.formatTextWithSize(maxDiastolic + "", 20, maxDbpPair.getSecond()) + " mmhg"));

        tvDiastoleMinValue.setText(UiUtils.fromHtml(UiUtils.formatTextWithSize(minDiastolic + "", 20, minDbpPair.getSecond()) + " mmhg"));

        // The adapter receives the average systolic value only.
        bloodPressureAdapter.setSbp(avgSystolic);

        // Six bold labels fill the string_bp_factors template in this order, so the template's
        // placeholders must follow the same order.
        String height = UiUtils.formatTextBold(getString(ResourceIds.string_height_new),
                "#000000", true);

        String age = UiUtils.formatTextBold(getString(ResourceIds.string_age),
                "#000000", true);

        String bloodType = UiUtils.formatTextBold(getString(ResourceIds.string_bd),
                "#000000", true);

        String pose = UiUtils.formatTextBold(getString(ResourceIds.string_posture),
                "#000000", true);

        String bloodVessle = UiUtils.formatTextBold(getString(ResourceIds.string_vascular),
                "#000000", true);

        String other = UiUtils.formatTextBold(getString(ResourceIds.string_others),
                "#000000", true);

        String infoText = String.format(getString(ResourceIds.string_bp_factors),
                height, age, bloodType, pose, bloodVessle, other);

        tvDec.setText(UiUtils.fromHtml(infoText));

    }

    /**
     * Feeds min, max and average to the custom chart with 60–100 thresholds and shows the average
     * with its status. It also writes a measured-range line and a fixed reference paragraph.
     */
    private void bindHeartView() {

        int min = reportData.getMinHeart();
        int max = reportData.getMaxHeart();
        int avg = reportData.getAvgHeart();

        AppCompatTextView tvHead = heartView.findViewById(ViewIds.tv_head);
        AppCompatTextView tvHeadDes = heartView.findViewById(ViewIds.tv_head_des);
        AppCompatTextView tvHeartDes = heartView.findViewById(ViewIds.tv_heart_des);

        HealthHeartCustomView hhcLayout = heartView.findViewById(ViewIds.hhc_layout);
        // These are the same 60–100 bounds as the getRangeStatus call below, so the chart
        // thresholds and the header status agree.
        hhcLayout.setThresholds(60, 100);
        hhcLayout.setScores(min, max, avg);
        // The min and max labels are blank, so only the average carries a label.
        hhcLayout.setLabels("", "", UiUtils.getString(ResourceIds.string_avg));


        StringBuffer buffer = new StringBuffer(getString(ResourceIds.string_avg_hr, String.valueOf(avg)))
                .append(" ").append(getString(ResourceIds.unit_bpm)).append(" ");

        // For example, an average of 58 returns the low label, 100 returns normal and 101 returns
        // high.
        Pair<String, String> statusPair = getRangeStatus(60, 100, avg);

        tvHead.setText(UiUtils.fromHtml(buffer.append(UiUtils.formatTextWithColor(statusPair.getFirst(), statusPair.getSecond())).toString()));

        // Produces bold text such as 52~118 followed directly by the bpm string, with no
        // separating space.
        String textBody = UiUtils.formatTextBold(min + "~" + max + getString(ResourceIds.unit_bpm),
                "#000000", true);

        String textAvg = UiUtils.formatTextBold(avg + getString(ResourceIds.unit_bpm),
                "#000000", true);
        String infoText = String.format(getString(ResourceIds.string_report_hr), textBody, textAvg);
        tvHeadDes.setText(UiUtils.fromHtml(infoText));

        // These reference ranges are fixed literals, not values taken from the report.
        String noramlText = UiUtils.formatTextBold("60~100" + getString(ResourceIds.unit_bpm),
                "#000000", true);
        String oftenText = UiUtils.formatTextBold("50~120" + getString(ResourceIds.unit_bpm),
                "#000000", true);
        String abormalText = UiUtils.formatTextBold("50~55" + getString(ResourceIds.unit_bpm),
                "#000000", true);
        String rhText = String.format(getString(ResourceIds.string_report_hr_exp), noramlText, oftenText, abormalText);

        tvHeartDes.setText(UiUtils.fromHtml(rhText));
    }

    /**
     * Shows either a no-data message or the latest sleep with its status and duration, plus the
     * average duration and stage percentages.
     */
    private void bindSleepView() {

        RecyclerView rvList = sleepView.findViewById(ViewIds.rv_list3);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(sleepAdapter);
        AppCompatTextView tvHead = sleepView.findViewById(ViewIds.tv_head);
        AppCompatTextView tvHeadDes = sleepView.findViewById(ViewIds.tv_head_des);

        //是否睡眠当日没有数据
        Integer lastSleepTimeNull = reportData.getLastSleepTime();
        // Null or 0 counts as no sleep recorded. The header shows the no-data text in the normal
        // typeface, the description is hidden, and the early return skips all formatting below.
        if (lastSleepTimeNull == null || lastSleepTimeNull == 0) {
            tvHead.setText(getString(ResourceIds.string_report_no_data));
            tvHead.setTypeface(Typeface.DEFAULT);
            tvHeadDes.setVisibility(View.GONE);
            return;
        }

        Integer avgDeepTime = reportData.getAvgDeepSleepPer();
        Integer avgLightTime = reportData.getAvgLightSleepPer();
        Integer avgRemTime = reportData.getRemSleepPer();
        int avgTime = reportData.getAvgSleepTime();

        int lastSleepTime = lastSleepTimeNull;

        int min = lastSleepTime % 60;

        // The duration is split as seconds. For 27000, minute is 27000 / 60 % 60 = 30 and hours is
        // 7, which appear in the header as 7:30.
        int minute = lastSleepTime / 60 % 60;
        int hours = lastSleepTime / 60 / 60;

        // Visibility and bold typeface are set explicitly on this path, as on the no-data path, so
        // each outcome fully defines the header styling.
        tvHeadDes.setVisibility(View.VISIBLE);
        // Status compares minutes against 420–540 inclusive. 27000 s is 450 min and counts as
        // normal, 25140 s (419 min) gets the little label and 32460 s (541 min) gets the much
        // label.
        Pair<String, String> statusPair = getRangeStatusText(420, 540, lastSleepTime / 60, getString(ResourceIds.app_data_little),
                getString(ResourceIds.app_data_much), getString(ResourceIds.app_data_normal));

        tvHead.setText(UiUtils.fromHtml(new StringBuffer().append(getString(ResourceIds.string_latest_sleep)).append(" ")
                .append(UiUtils.formatTextWithColor(statusPair.getFirst(), statusPair.getSecond()))
                .append(" ").append(getString(ResourceIds.app_duration_min)).append(" ")
                .append(hours).append(":").append(minute).toString()));
        tvHead.setTypeface(Typeface.DEFAULT_BOLD);

        // The average sleep time is split into hours:minutes the same way, and the three stage
        // percentages are shown as given.
        String lastSleepData = UiUtils.formatTextBold(avgTime / 60 / 60 + ":" + avgTime / 60 % 60, "#000000", true);
        String dSleep = UiUtils.formatTextBold(avgDeepTime + "%", "#000000", true);
        String lSleep = UiUtils.formatTextBold(avgLightTime + "%", "#000000", true);
        String remSleep = UiUtils.formatTextBold(avgRemTime + "%", "#000000", true);
        String lastSleep = String.format(getString(ResourceIds.string_latest_sleep_data), lastSleepData, dSleep, lSleep, remSleep);
        tvHeadDes.setText(UiUtils.fromHtml(lastSleep));
    }

    /**
     * Converts centimetres to metres before computing weight divided by height squared. For 72.5
     * kg and 175 cm this gives 72.5 / (1.75 × 1.75) ≈ 23.67, which is then passed to
     * MathUtils.round with 1.
     */
    float calcBmi(float weightKg, float heightCm) {
        float heightM = heightCm / 100f;
        return MathUtils.round(weightKg / (heightM * heightM), 1);
    }

    /**
     * Classifies the value against an inclusive range and returns a (label, colour) pair. Below
     * min gives the low pair, above max gives the high pair, and anything else gives the normal
     * pair.
     */
    public Pair<String, String> getRangeStatus(int min, int max, int value) {

        String status = getString(ResourceIds.app_data_low);
        String color = colorLow;
        if (value < min) {
            status = getString(ResourceIds.app_data_low);
            color = colorLow;
        } else if (value > max) {
            status = getString(ResourceIds.app_data_high);
            color = colorHigh;
        } else {
            status = getString(ResourceIds.app_data_normal);
            color = colorNormal;
        }

        return new Pair<>(status, color);
    }

    /**
     * Performs the same three-way classification as getRangeStatus, but the caller supplies the
     * three labels; the sleep section passes little, much and normal.
     */
    public Pair<String, String> getRangeStatusText(int min, int max, int value, String lowStatus, String highStatus, String normalStatus) {

        String status = lowStatus;
        String color = colorLow;
        if (value < min) {
            status = lowStatus;
            color = colorLow;
        } else if (value > max) {
            status = highStatus;
            color = colorHigh;
        } else {
            status = normalStatus;
            color = colorNormal;
        }

        return new Pair<>(status, color);
    }

    /**
     * Maps BMI to one of six bands, each with its own label and colour: below 18.5, 18.5–24, above
     * 24 to 27, above 27 to 30, above 30 to 34, and everything else. Boundary values fall in the
     * lower band, so 24.0 is normal, 27.0 is in the third band and 23.7 is normal.
     */
    public Pair<String, String> getBmiStatus(float bmi) {
        String statusText;
        String statusColor;

        if (bmi < 18.5) {
            statusText = getString(ResourceIds.body_lean);
            statusColor = "#66C9E4";
        } else if (bmi >= 18.5 && bmi <= 24f) {
            statusText = getString(ResourceIds.app_data_normal);
            statusColor = "#A1CB44";
        } else if (bmi > 24f && bmi <= 27f) {
            statusText = getString(ResourceIds.body_choppy);
            statusColor = "#EECD50";
        } else if (bmi > 27f && bmi <= 30f) {
            statusText = getString(ResourceIds.body_obesity);
            statusColor = "#D98535";
        } else if (bmi > 30f && bmi <= 34f) {
            statusText = getString(ResourceIds.body_severe_obese);
            statusColor = "#D6632E";
        } else {
            statusText = getString(ResourceIds.body_extremely_obese);
            statusColor = "#B84441";
        }

        return new Pair<>(statusText, statusColor);
    }
}
