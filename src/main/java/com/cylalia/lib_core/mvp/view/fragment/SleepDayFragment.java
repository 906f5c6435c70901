/*
 * Shows one day of sleep data in a pager of 1000 day pages, running from 999 days ago up to today,
 * and fills a summary panel for the page in view. A page can be selected by swiping, by the
 * previous and next arrows, by the calendar dialog, or by selectDate from another fragment. Each
 * selection stores the day in selectedDate and position, calls presenter.showHealthNone with that
 * day, and passes the day to the hosting SleepDetailActivity. Results arrive in showSleepDetail,
 * which saves them on the matching SleepDay page. When that day is still the current page, it also
 * fills stage times, percentages, state labels, a pie chart, analysis tips and a star rating.
 */
package com.cylalia.lib_core.mvp.view.fragment;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.cylalia.lib_core.adapter.SleepAnalyzeAdapter;
import com.cylalia.lib_core.adapter.SleepDayAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataFragment;
import com.cylalia.lib_core.bean.health.HealthBloodDetailData;
import com.cylalia.lib_core.bean.health.HealthGlucoseDetailData;
import com.cylalia.lib_core.bean.health.HealthHeartDetailData;
import com.cylalia.lib_core.bean.health.HealthOxygenDetailData;
import com.cylalia.lib_core.bean.health.HealthSleepDetailData;
import com.cylalia.lib_core.bean.health.HealthStepDetailData;
import com.cylalia.lib_core.bean.sleep.SleepDay;
import com.cylalia.lib_core.mvp.view.activity.SleepAdjustActivity;
import com.cylalia.lib_core.mvp.view.activity.SleepDetailActivity;
import com.cylalia.lib_core.widgets.CalendarDialog;

import app.contract.HealthDetailView;
import app.contract.HealthSummaryView;

import app.presenter.HealthDetailPresenter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.util.DateUtils;
import app.util.LogWriter;

import app.resources2.ColorRes;
import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.DrawableIds;
import app.resources2.ResourceIds;

public class SleepDayFragment extends BaseBluetoothDataFragment<HealthDetailView> implements HealthSummaryView{

    private final String TAG = SleepDayFragment.class.getSimpleName();

    /**
     * Day in view as a yyyy-MM-dd string, the same form as the SleepDay page dates it is compared
     * against; it is null when the arguments bundle has no "date" entry.
     */
    private String selectedDate;

    private PieChart sleepChart;
    private AppCompatRatingBar stateRating;
    private TextView indexText, rateStateText, indexDesText, totalStateText,
            totalHourText, totalMinText, deepPercentText, deepStateText, deepHourText,
            deepMinText, lightPercentText, lightStateText, lightHourText, lightMinText,
            eyePercentText, eyeStateText, eyeHourText, eyeMinText, awakeStateText, awakeText;
    private ImageView closeImage;
    private LinearLayout qualityMoreLayout, sleepAnalyzeLayout;
    private RecyclerView sleepRecycler;
    /**
     * The same list instance is handed to analyzeAdapter, so it must be cleared and refilled in
     * place and then followed by notifyDataSetChanged, not replaced.
     */
    private List<Integer> sleepTypes;
    private SleepAnalyzeAdapter analyzeAdapter;
    private RelativeLayout adjustLayout;

    private CalendarDialog datePicker;

    private TextView dateText;
    private ImageView preImage, nextImage;

    /**
     * Page models in pager order: index 0 is 999 days ago and index 999 is today.
     */
    private List<SleepDay> days;
    private ViewPager dayPager;
    private SleepDayAdapter dayAdapter;
    /**
     * Index of the current page, from 0 to 999; onPageSelected keeps it in step with the pager,
     * and the arrow buttons and showSleepDetail read it.
     */
    private int position;

    /**
     * True while the extra quality panel is shown; it starts false to match initData hiding that
     * panel.
     */
    private boolean qualityExpanded;

    /**
     * With no arguments the day defaults to today; with arguments but no "date" key, selectedDate
     * stays null and initDayPages falls back to today's page.
     */
    private void loadDateArgument() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            selectedDate = bundle.getString("date");
        } else {
            Date date = new Date();
            selectedDate = DateUtils.formatAsDate(date);
        }
    }

    // One page per day for the last 1000 days, ending with today
    private void initDayPages() {
        days = new ArrayList<>();
        // Defaults to the last page (today), so a selectedDate outside the 1000-day range or a
        // null one opens on today.
        position = 999;
        // Counting i down from 999 makes the list ascend in date; for example, a selectedDate
        // three days ago matches at i = 3 and gives position 996.
        for (int i = 999; i >= 0; i--) {
            SleepDay day = new SleepDay();
            String date = DateUtils.formatDayOffsetFromNow(-i, "yyyy-MM-dd");
            day.setDate(date);
            if(selectedDate != null && selectedDate.equals(date)){
                position = 999 -i;
            }
            days.add(day);
        }
        // Setting the current item after the adapter is attached is what opens the pager on the
        // requested day.
        dayAdapter = new SleepDayAdapter(context, days);
        dayPager.setAdapter(dayAdapter);
        dayPager.setCurrentItem(position);
    }

    /**
     * The dialog is built once and reused; later calls only push the current day into it before
     * showing it.
     */
    private void showDatePicker(String selectedDate) {
        if(datePicker == null) {
            datePicker = new CalendarDialog(getActivity(), selectedDate).create();
            datePicker.setChooseListener(new CalendarDialog.DateChooseListener() {
                @Override
                public void onDateSelected(String dateStr) {
                    SleepDayFragment.this.selectedDate = dateStr;
                    // The chosen date is searched for among the pages; if it is outside the
                    // 1000-day range, the pager stays on its current item, although selectedDate
                    // has already been overwritten.
                    if(days != null && days.size() > 0){
                        int position = dayPager.getCurrentItem();
                        for (int i = 0; i < days.size(); i++) {
                            if (days.get(i).getDate().equals(SleepDayFragment.this.selectedDate)) {
                                position = i;
                                break;
                            }
                        }
                        dayPager.setCurrentItem(position);
                    }
                }
            });
        }
        // Keeps the reused dialog in line with the day currently in view, which may have changed
        // since it was created.
        datePicker.setDate(selectedDate);
        datePicker.show();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_sleep_day;
    }

    @Override
    protected HealthDetailView createPresenter() {
        return new HealthDetailPresenter(this);
    }

    /**
     * Looks up every view from rootView, wires the click targets to this fragment's onClick, and
     * installs the page listener that drives all data loading.
     */
    @Override
    protected void initWidgets(@Nullable Bundle bundle) {
        preImage = rootView.findViewById(ViewIds.iv_pre);
        dateText = rootView.findViewById(ViewIds.tv_date);
        nextImage = rootView.findViewById(ViewIds.iv_next);
        dayPager = rootView.findViewById(ViewIds.vp_day);

        indexText = rootView.findViewById(ViewIds.tv_index);
        stateRating = rootView.findViewById(ViewIds.rb_state);
        rateStateText = rootView.findViewById(ViewIds.tv_rate_state);
        indexDesText = rootView.findViewById(ViewIds.tv_index_des);
        qualityMoreLayout = rootView.findViewById(ViewIds.ll_quality_more);

        sleepChart = rootView.findViewById(ViewIds.pc_sleep);
        totalStateText = rootView.findViewById(ViewIds.tv_total_state);
        totalHourText = rootView.findViewById(ViewIds.tv_total_hour);
        totalMinText = rootView.findViewById(ViewIds.tv_total_min);
        deepPercentText = rootView.findViewById(ViewIds.tv_deep_percent);
        deepStateText = rootView.findViewById(ViewIds.tv_deep_state);
        deepHourText = rootView.findViewById(ViewIds.tv_deep_hour);
        deepMinText = rootView.findViewById(ViewIds.tv_deep_min);
        lightPercentText = rootView.findViewById(ViewIds.tv_light_percent);
        lightStateText = rootView.findViewById(ViewIds.tv_light_state);
        lightHourText = rootView.findViewById(ViewIds.tv_light_hour);
        lightMinText = rootView.findViewById(ViewIds.tv_light_min);
        eyePercentText = rootView.findViewById(ViewIds.tv_eye_percent);
        eyeStateText = rootView.findViewById(ViewIds.tv_eye_state);
        eyeHourText = rootView.findViewById(ViewIds.tv_eye_hour);
        eyeMinText = rootView.findViewById(ViewIds.tv_eye_min);
        awakeStateText = rootView.findViewById(ViewIds.tv_awake_state);
        awakeText = rootView.findViewById(ViewIds.tv_awake);
        closeImage = rootView.findViewById(ViewIds.iv_close);
        sleepAnalyzeLayout = rootView.findViewById(ViewIds.ll_sleep_analyze);
        sleepRecycler = rootView.findViewById(ViewIds.rcy_sleep);
        sleepRecycler.setLayoutManager(new LinearLayoutManager(context));
        // Starts empty; the tip list is only filled by showSleepDetail.
        sleepTypes = new ArrayList<>();
        analyzeAdapter = new SleepAnalyzeAdapter(context, sleepTypes);
        sleepRecycler.setAdapter(analyzeAdapter);
        adjustLayout = rootView.findViewById(ViewIds.rl_sleep_adjust);

        // All five targets go to onClick, which tells them apart by view id.
        dateText.setOnClickListener(this);
        preImage.setOnClickListener(this);
        nextImage.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        adjustLayout.setOnClickListener(this);

        // onPageSelected is the single place where a page change turns into a data request, so
        // every way of moving the pager ends up here.
        dayPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int page, float offset, int offsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                LogWriter.logTagged(TAG, "onPageSelected"+i+"size  = " + days.size());
                // Stored before the bounds check so the arrows and showSleepDetail work from the
                // same index.
                position = i;
                // The index must fall within days, which holds 1000 entries once initDayPages has
                // run.
                if(days != null && position <= days.size()-1){
                    SleepDay day = days.get(i);
                    selectedDate = day.getDate();
                    dateText.setText(DateUtils.reformatDate(selectedDate, getString(ResourceIds.app_date_format)));
                    // The following cast needs the fragment to be hosted by SleepDetailActivity;
                    // any other host throws ClassCastException here.
                    presenter.showHealthNone(selectedDate, 1000);
                    ((SleepDetailActivity) getActivity()).dispatchBluetoothData(SleepDayFragment.this, selectedDate);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Needs initWidgets to have run first, since it writes to dateText and qualityMoreLayout and
     * attaches the adapter to dayPager.
     */
    @Override
    protected void initData() {
        // The date must be read before the pages are built, because initDayPages uses it to choose
        // the starting page.
        loadDateArgument();
        dateText.setText(DateUtils.reformatDate(selectedDate, getString(ResourceIds.app_date_format)));
        qualityMoreLayout.setVisibility(View.GONE);
        initDayPages();
    }

    @Override
    protected void onUserInvisible() {

    }

    /**
     * Moves the pager to a day chosen in another fragment; a day outside the 1000-day range leaves
     * the pager where it is.
     */
    public void selectDate(BaseBluetoothDataFragment fragment, String selectedDate){
        // Calls whose sending fragment has the simple class name SleepDayFragment are ignored, so
        // only other fragment types move this pager.
        if(fragment.getClass().getSimpleName().equals("SleepDayFragment")){
            return;
        }
        if(days != null && days.size() > 0){
            SleepDayFragment.this.selectedDate = selectedDate;
            int position = dayPager.getCurrentItem();
            for(int i = 0; i < days.size(); i++){
                if(days.get(i).getDate().equals(selectedDate)){
                    position = i;
                    break;
                }
            }
            dayPager.setCurrentItem(position);
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
    }

    /**
     * The arrows step position by one page within 0 to 999; the page listener then reloads the
     * data for the new day.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == ViewIds.tv_date) {
            showDatePicker(selectedDate);
        } else if (viewId == ViewIds.iv_pre) {
            // Already on the oldest page, so there is nothing earlier to show.
            if(position > 0){
                position--;
                dayPager.setCurrentItem(position);
            }

        } else if (viewId == ViewIds.iv_next) {
            // 999 is the last index of the 1000 pages built in initDayPages, which is today.
            if(position < 999){
                position++;
                dayPager.setCurrentItem(position);
            }
        }else if(viewId == ViewIds.iv_close){
            // Toggles the extra quality panel and swaps the arrow icon to match; the flag is
            // flipped after the views change.
            if(qualityExpanded == false){
                qualityMoreLayout.setVisibility(View.VISIBLE);
                closeImage.setImageBitmap(BitmapFactory.decodeResource(getResources(),DrawableIds.sleep_quality_retract));
            }else{
                qualityMoreLayout.setVisibility(View.GONE);
                closeImage.setImageBitmap(BitmapFactory.decodeResource(getResources(),DrawableIds.sleep_quality_open));
            }
            qualityExpanded = !qualityExpanded;
        }else if(viewId == ViewIds.rl_sleep_adjust){
            SleepAdjustActivity.start(context);
        }
    }

    /**
     * Resets every value to placeholders and draws the chart as an empty ring, so no numbers from
     * a previous day stay visible.
     */
    private void showNoData(){
        totalStateText.setText("--");
        totalHourText.setText("--");
        totalMinText.setText("--");
        indexText.setText("--");
        stateRating.setRating(0);
        rateStateText.setText("");
        indexDesText.setText("");

        deepPercentText.setText("--");
        deepStateText.setText("--");
        deepHourText.setText("--");
        deepMinText.setText("--");

        lightPercentText.setText("--");
        lightStateText.setText("--");
        lightHourText.setText("--");
        lightMinText.setText("--");

        eyePercentText.setText("--");
        eyeStateText.setText("--");
        eyeHourText.setText("--");
        eyeMinText.setText("--");

        awakeStateText.setText("--");
        awakeText.setText("--");

        sleepAnalyzeLayout.setVisibility(View.GONE);

        List<PieEntry> pieEntries = new ArrayList<>();
        // Two equal slices in the same empty colour draw a full grey ring; the 50/50 split has no
        // other meaning.
        pieEntries.add(new PieEntry(50, ""));
        pieEntries.add(new PieEntry(50, ""));
        PieDataSet pieDataSet = new PieDataSet(pieEntries, "");
        pieDataSet.setColors(getResources().getColor(ColorRes.cl_sleep_empty), getResources().getColor(ColorRes.cl_sleep_empty));
        pieDataSet.setValueTextColor(Color.WHITE);
        // A value text size of 0 hides the slice labels, leaving only colours.
        pieDataSet.setValueTextSize(0);
        PieData pieData = new PieData(pieDataSet);
        pieData.setValueFormatter(new PercentFormatter());
        sleepChart.setData(pieData);
        sleepChart.setHoleRadius(60f);
        sleepChart.setTransparentCircleRadius(60f);
        sleepChart.getDescription().setEnabled(false);
        Legend legend = sleepChart.getLegend();
        legend.setEnabled(false);
        sleepChart.setDrawEntryLabels(false);
        sleepChart.invalidate();

        // An empty tip list together with the hidden analysis layout removes any tips from a
        // previous day.
        sleepTypes.clear();
        analyzeAdapter.notifyDataSetChanged();
    }

    /**
     * Of the HealthSummaryView callbacks, only showSleepDetail has a body; the others are left
     * empty in this fragment.
     */
    @Override
    public void showStepSummary(HealthStepDetailData data){

    }

    @Override
    public void showStepDetail(HealthStepDetailData data){

    }

    @Override
    public void showSleepSummary(HealthSleepDetailData data) {

    }

    @Override
    public void showHeartSummary(HealthHeartDetailData data){

    }

    @Override
    public void showHeartDetail(HealthHeartDetailData data){

    }

    @Override
    public void showGlucoseSummary(HealthGlucoseDetailData data){

    }

    @Override
    public void showGlucoseDetail(HealthGlucoseDetailData data){

    }

    @Override
    public void showOxygenSummary(HealthOxygenDetailData data){

    }

    @Override
    public void showOxygenDetail(HealthOxygenDetailData data){

    }

    @Override
    public void showBloodSummary(HealthBloodDetailData data){

    }

    @Override
    public void showBloodDetail(HealthBloodDetailData data){

    }

    /**
     * Turns one day's sleep record, with times in minutes, into the panel's text, colours, chart,
     * tips and rating, or into placeholders when the total sleep time is zero or negative.
     */
    @Override
    public void showSleepDetail(HealthSleepDetailData sleepDetailData){

        LogWriter.logTagged(TAG, "onResponseDaySleepData" + sleepDetailData.toString());
        // The response is attached to the page of the day it was asked for (its date comes back
        // as yyyy/MM/dd), and that day's adapter item is flagged as loaded. A response for a day
        // that is no longer the current page is not shown below.
        String date = sleepDetailData.getDate().replace("/", "-");
        // Each page with the response's date is updated and flagged, and the adapter is refreshed,
        // even when that page is not the one in view.
        if(days != null && position<=days.size()-1){
            for (SleepDay day : days) {
                if (day.getDate().equals(date)) {
                    day.setSleepData(sleepDetailData);
                    day.setFlag(true);
                }
            }
            dayAdapter.notifyDataSetChanged();
            // This check only runs while position is within days.
            if (!days.get(position).getDate().equals(date)) {
                return;
            }
        }
        int totalTime = sleepDetailData.getSleepTime();
        int deepSleepTime = sleepDetailData.getDeepSleep();
        int lightSleepTime = sleepDetailData.getLightSleep();
        sleepDetailData.getAwakeTime();
        int awakeTimes = sleepDetailData.getAwakeTimes();
        // A total of zero or less goes to showNoData, which also prevents division by zero in the
        // percentages below.
        if (totalTime > 0) {
            // The bounds are in minutes: under 420 (7 hours) is low, over 540 (9 hours) is high,
            // and 420 to 540 inclusive is normal.
            if (totalTime < 420) {
                totalStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_low_state));
                totalStateText.setText(ResourceIds.app_data_low);
            } else if (totalTime > 540) {
                totalStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_high_state));
                totalStateText.setText(ResourceIds.app_data_high);
            } else {
                totalStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_normal_state));
                totalStateText.setText(ResourceIds.app_data_normal);
            }
            // For example, 450 minutes splits into 7 hours and 30 minutes.
            int totalHour = totalTime / 60;
            int totalMin = totalTime % 60;
            totalHourText.setText(totalHour + "");
            totalMinText.setText(totalMin + "");

            // Deep sleep as a fraction of the total; for example, 90 out of 450 gives 0.2, which
            // rounds to 20% and is labelled normal because the low bound is under 20.
            float totalSleepPercent = (float) deepSleepTime / totalTime;
            int deepPercent = Math.round(totalSleepPercent * 100);
            int deepHour = deepSleepTime / 60;
            int deepMin = deepSleepTime % 60;
            deepPercentText.setText(deepPercent + "%");
            if (deepPercent < 20) {
                deepStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_low_state));
                deepStateText.setText(ResourceIds.app_data_low);
            } else {
                deepStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_normal_state));
                deepStateText.setText(ResourceIds.app_data_normal);
            }
            deepHourText.setText(deepHour + "");
            deepMinText.setText(deepMin + "");

            // A quarter of the light sleep is shown as eye movement sleep
            float avgTime = lightSleepTime / 4;
            // lightSleepTime / 4 is integer division before widening to float, so 301 minutes
            // gives 75, and light sleep drops to 226.
            lightSleepTime = lightSleepTime - (int) avgTime;
            // Continuing the example, 225 out of 450 gives 50%, which is normal because only 60%
            // or more counts as high.
            float lightPercent = (float) lightSleepTime / totalTime;
            int lightHour = lightSleepTime / 60;
            int lightMin = lightSleepTime % 60;
            lightPercentText.setText(Math.round(lightPercent * 100) + "%");
            if (Math.round(lightPercent * 100) < 60) {
                lightStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_normal_state));
                lightStateText.setText(ResourceIds.app_data_normal);
            } else {
                lightStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_high_state));
                lightStateText.setText(ResourceIds.app_data_high);
            }
            lightHourText.setText(lightHour + "");
            lightMinText.setText(lightMin + "");

            // Eye movement time is the quarter taken from light sleep; 75 out of 450 rounds to
            // 17%, below 20, so it is labelled low, and anything over 25% is high.
            float eyePercent = avgTime / totalTime;
            int eyeHour = (int) avgTime / 60;
            int eyeMin = (int) avgTime % 60;
            eyePercentText.setText(Math.round(eyePercent * 100) + "%");
            if (Math.round(eyePercent * 100) < 20) {
                eyeStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_low_state));
                eyeStateText.setText(ResourceIds.app_data_low);
            } else if (Math.round(eyePercent * 100) > 25) {
                eyeStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_high_state));
                eyeStateText.setText(ResourceIds.app_data_high);
            } else {
                eyeStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_normal_state));
                eyeStateText.setText(ResourceIds.app_data_normal);
            }
            eyeHourText.setText(eyeHour + "");
            eyeMinText.setText(eyeMin + "");

            // More than two awakenings is labelled high; the analysis tip below already starts at
            // two.
            if(awakeTimes > 2){
                awakeStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_high_state));
                awakeStateText.setText(ResourceIds.app_data_high);
            }else {
                awakeStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_normal_state));
                awakeStateText.setText(ResourceIds.app_data_normal);
            }
            awakeText.setText(awakeTimes+"");

            // The slices use the rounded percentages, and the chart draws them relative to their
            // sum, so they need not add up to 100; awake time has no slice of its own.
            List<PieEntry> pieEntries = new ArrayList<>();
            pieEntries.add(new PieEntry(deepPercent, ""));
            pieEntries.add(new PieEntry(Math.round(lightPercent * 100), ""));
            pieEntries.add(new PieEntry(Math.round(eyePercent * 100), ""));
            PieDataSet pieDataSet = new PieDataSet(pieEntries, "");
            pieDataSet.setColors(getResources().getColor(ColorRes.cl_sleep_deep2), getResources().getColor(ColorRes.cl_sleep_light2), getResources().getColor(ColorRes.cl_sleep_eye));
            pieDataSet.setValueTextColor(Color.WHITE);
            pieDataSet.setValueTextSize(0);
            PieData pieData = new PieData(pieDataSet);
            pieData.setValueFormatter(new PercentFormatter());
            sleepChart.setData(pieData);
            sleepChart.setHoleRadius(60f);
            sleepChart.setTransparentCircleRadius(60f);
            sleepChart.getDescription().setEnabled(false);
            Legend legend = sleepChart.getLegend();
            legend.setEnabled(false);
            sleepChart.setDrawEntryLabels(false);
            sleepChart.invalidate();

            // The tip list is rebuilt for every day shown, and each tip code is added when its
            // condition holds.
            sleepTypes.clear();
            // The fall-asleep time is parsed with the pattern yyyy-MM-dd HH:mm, and its hour from
            // 1 up to but not including 10 gives tip 1.
            int hour = DateUtils.getHour(DateUtils.parseToSeconds(sleepDetailData.getFallSleepTime(), "yyyy-MM-dd HH:mm"));
            if(hour >= 1 && hour < 10){
                sleepTypes.add(1);
            }
            // A total of 6.5 hours or less, which is 390 minutes, gives tip 2; for example, 450
            // minutes is 7.5 hours and gives no tip.
            if((float) totalTime / 60 <= 6.5f){
                sleepTypes.add(2);
            }
            if(awakeTimes >= 2){
                sleepTypes.add(3);
            }
            // This uses the unrounded deep fraction, so 0.15 or less gives tip 4, while 0.2 from
            // the example does not.
            if(totalSleepPercent <= 0.15f){
                sleepTypes.add(4);
            }
            LogWriter.logTaggedSimple(TAG, "types = " + sleepTypes.toString());
            sleepAnalyzeLayout.setVisibility(View.VISIBLE);
            // Tip 0 is added only when no other tip applies, so the list shown is never empty.
            if(sleepTypes.size() == 0){
                sleepTypes.add(0);
            }
            analyzeAdapter.notifyDataSetChanged();
            // The index picks one of six bands with lower bounds 90, 83, 75, 65 and 55, giving
            // ratings of 5, 4.5, 4, 3, 2 and 1 stars; for example, 80 falls in the 75 band and
            // gets 4 stars.
            int sleepQuality = sleepDetailData.getIndex();
            indexText.setText(sleepQuality + "");
            if (sleepQuality >= 90) {
                stateRating.setRating(5f);
                rateStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_state1));
                rateStateText.setText(ResourceIds.app_rate_state1);
                indexDesText.setText(ResourceIds.app_sleep_quality_des1);
            } else if (sleepQuality >= 83) {
                stateRating.setRating(4.5f);
                rateStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_state2));
                rateStateText.setText(ResourceIds.app_rate_state2);
                indexDesText.setText(ResourceIds.app_sleep_quality_des2);
            } else if (sleepQuality >= 75) {
                stateRating.setRating(4.0f);
                rateStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_state3));
                rateStateText.setText(ResourceIds.app_rate_state3);
                indexDesText.setText(ResourceIds.app_sleep_quality_des3);
            } else if (sleepQuality >= 65) {
                stateRating.setRating(3.0f);
                rateStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_state4));
                rateStateText.setText(ResourceIds.app_rate_state4);
                indexDesText.setText(ResourceIds.app_sleep_quality_des4);
            } else if (sleepQuality >= 55) {
                stateRating.setRating(2.0f);
                rateStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_state5));
                rateStateText.setText(ResourceIds.app_rate_state5);
                indexDesText.setText(ResourceIds.app_sleep_quality_des5);
            } else {
                stateRating.setRating(1.0f);
                rateStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_state6));
                rateStateText.setText(ResourceIds.app_rate_state6);
                indexDesText.setText(ResourceIds.app_sleep_quality_des6);
            }

        } else {
            // Reached when the record's total sleep time is zero or negative.
            showNoData();
        }
    }

}
