/*
 * Shows sleep statistics one week at a time, in a pager that covers 1000 consecutive weeks ending
 * with the week that holds the selected date. Turning to a page recomputes the seven-day range,
 * rewrites the header and asks the presenter for that range. The presenter answers through
 * showSleepSummary, which stores the result on the current week's SleepDay and fills the stage
 * durations, percentages, pie chart and quality rating. A date picked in the dialog, or passed in
 * through scrollToDate, is mapped back to the page whose week contains it. The days list,
 * currentPosition and the start and end dates are shared between these paths, and initData relies
 * on the views found in initWidgets.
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
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.cylalia.lib_core.adapter.SleepWeekAdapter;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.util.DateUtils;
import app.util.LogWriter;

import app.resources2.ColorRes;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

public class SleepWeekFragment extends BaseBluetoothDataFragment<HealthDetailView> implements HealthSummaryView {
    private final String tag = SleepWeekFragment.class.getSimpleName();
    /**
     * closeIcon toggles the extra quality panel rather than closing the screen; see onClick.
     */
    private ImageView previousIcon, nextIcon, closeIcon;
    private RelativeLayout adjustLayout;
    private TextView dateText, indexText, rateStateText, indexDesText, awakeText, totalHourText, totalMinText, deepPercentText, deepHourText, deepMinText, lightPercentText, lightHourText,
            lightMinText, eyePercentText, eyeHourText, eyeMinText, totalStateText, deepStateText, lightStateText, eyeStateText, awakeStateText;
    private ViewPager dayPager;
    /**
     * Parses and formats the yyyy-MM-dd strings used for selectedDate and the week bounds; the
     * English locale keeps the digits in ASCII form.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    /**
     * selectedDate is the day last chosen or passed in, while startDate and endDate bound the week
     * shown; all are yyyy-MM-dd strings.
     */
    private String selectedDate, startDate, endDate;
    private PieChart sleepChart;
    private AppCompatRatingBar ratingBar;
    private LinearLayout qualityMoreLayout;

    /**
     * Starts false to match the GONE visibility that initData gives qualityMoreLayout; onClick
     * flips it on each tap of closeIcon.
     */
    private boolean qualityExpanded;
    private SleepWeekAdapter weekAdapter;
    private CalendarDialog datePicker;
    /**
     * Backing list for the pager: index 0 is the oldest week and index 999 is the week of the
     * selected date, each entry holding its week's start date.
     */
    private List<SleepDay> days;
    /**
     * Page index last selected or requested, kept between 0 and 999 by the previous and next
     * buttons.
     */
    private int currentPosition;

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_sleep_week;
    }

    @Override
    protected void initViews() {

    }

    //数据设置
    @Override
    protected void initData() {
        // Must run before the header and pager are set up, because both read startDate.
        parseDateArguments();
        dateText.setText(startDate + " " + endDate);
        // Collapsed by default; qualityExpanded is false to match.
        qualityMoreLayout.setVisibility(View.GONE);
        setupWeekPager();
    }

    private void parseDateArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Takes the date string from the "date" argument; with no arguments at all it falls
            // back to today's date.
            selectedDate = bundle.getString("date");
        } else {
            selectedDate = DateUtils.formatAsDate(new Date());
        }
        Calendar calendarStart = Calendar.getInstance();
        try {
            // On a ParseException, startDate and endDate keep their earlier values and the
            // exception is only printed.
            calendarStart.setTime(Objects.requireNonNull(dateFormat.parse(selectedDate)));
            this.startDate = dateFormat.format(DateUtils.getWeekStart(calendarStart.getTime()));
            this.endDate = dateFormat.format(DateUtils.getWeekEnd(calendarStart.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void setupWeekPager() {
        days = new ArrayList<>();
        // Builds the weeks oldest first: i = 999 gives the week 6993 days before startDate, i = 1
        // the week before it and i = 0 startDate itself, so list index k is 999 − k weeks back.
        for (int i = 999; i >= 0; i--) {
            SleepDay sleepDay = new SleepDay();
            String date = DateUtils.addDaysToDate(-7 * i, startDate);
            sleepDay.setDate(date);
            days.add(sleepDay);
        }

        weekAdapter = new SleepWeekAdapter(context, days);
        dayPager.setAdapter(weekAdapter);
        // The last page is the selected week, so the pager opens on it and the next button can't
        // go further forward.
        currentPosition = 999;
        dayPager.setCurrentItem(currentPosition);
        // Tapping a date inside a week hands the string to the host activity, so this fragment
        // must be hosted by SleepDetailActivity or the cast fails.
        weekAdapter.setOnDateClickListener(str -> {
            ((SleepDetailActivity) getActivity()).dispatchBluetoothData(this, str);
        });
    }

    //事件监听
    @Override
    protected void initWidgets(@Nullable Bundle savedInstanceState) {
        // All views the rest of the class uses are found here, so none of them may be touched
        // before this method runs.
        previousIcon = rootView.findViewById(ViewIds.iv_pre);
        dateText = rootView.findViewById(ViewIds.tv_date);
        nextIcon = rootView.findViewById(ViewIds.iv_next);
        dayPager = rootView.findViewById(ViewIds.vp_day);
        indexText = rootView.findViewById(ViewIds.tv_index);
        ratingBar = rootView.findViewById(ViewIds.rb_state);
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
        closeIcon = rootView.findViewById(ViewIds.iv_close);
        adjustLayout = rootView.findViewById(ViewIds.rl_sleep_adjust);

        // Each of these routes to onClick below, which tells them apart by view id.
        dateText.setOnClickListener(this);
        previousIcon.setOnClickListener(this);
        nextIcon.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        adjustLayout.setOnClickListener(this);

        dayPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogWriter.logTagged(tag, "onPageSelected" + position + "size  = " + days.size());
                // Updated before the bounds check so that button navigation and data callbacks use
                // the page the user is on.
                currentPosition = position;
                if (days == null || currentPosition > days.size() - 1) {
                    return;
                }
                SleepDay sleepDay = days.get(position);
                // The page's stored date is its week start, and the end is six days later, giving
                // an inclusive seven-day range such as Monday to Sunday.
                startDate = sleepDay.getDate();
                endDate = DateUtils.addDaysToDate(6, startDate);

                // Both ends are parsed to epoch milliseconds at the start of their day so they can
                // be formatted with the app's date pattern for the header.
                long beginT = DateUtils.parseDate(startDate, "yyyy-MM-dd").getTime();
                long endT = DateUtils.parseDate(endDate, "yyyy-MM-dd").getTime();

                dateText.setText(DateUtils.formatSecondsWithOptionalPattern("" + beginT, context.getString(ResourceIds.app_date_format3)) + "-" + DateUtils.formatSecondsWithOptionalPattern("" + endT, context.getString(ResourceIds.app_date_format3)));
                // The response arrives later in showSleepSummary, which writes it onto the page at
                // currentPosition.
                presenter.showHealthHistory(startDate, endDate, 1000);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected HealthDetailView createPresenter() {
        return new HealthDetailPresenter(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == ViewIds.tv_date) {
            // Opens the picker at the last chosen date, not at the week now shown.
            showDatePicker(selectedDate);
        } else if (v.getId() == ViewIds.iv_pre) {
            // Moving the pager fires onPageSelected, which reloads the week; the bounds keep the
            // index inside the 1000 pages.
            if (currentPosition > 0) {
                currentPosition--;
                dayPager.setCurrentItem(currentPosition);
            }
        } else if (v.getId() == ViewIds.iv_next) {
            if (currentPosition < 999) {
                currentPosition++;
                dayPager.setCurrentItem(currentPosition);
            }
        } else if (v.getId() == ViewIds.iv_close) {
            // Expanding shows the extra quality panel and swaps in the retract icon; collapsing
            // hides it and restores the open icon.
            if (!qualityExpanded) {
                qualityMoreLayout.setVisibility(View.VISIBLE);
                closeIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableIds.sleep_quality_retract));
            } else {
                qualityMoreLayout.setVisibility(View.GONE);
                closeIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableIds.sleep_quality_open));
            }
            qualityExpanded = !qualityExpanded;
        } else if (v.getId() == ViewIds.rl_sleep_adjust) {
            SleepAdjustActivity.start(context);
        }
    }

    private void showDatePicker(String pickerDate) {
        // The dialog and its listener are built once and reused; later calls only reset its date
        // and show it.
        if (datePicker == null) {
            datePicker = new CalendarDialog(getActivity(), pickerDate).create();
            datePicker.setChooseListener(new CalendarDialog.DateChooseListener() {
                @Override
                public void onDateSelected(String selectStr) {
                    selectedDate = selectStr;

                    if (days == null || days.size() <= 0) {
                        return;
                    }
                    // Falls back to the page now shown if no week contains the chosen date, for
                    // example a date after the newest week.
                    int position = dayPager.getCurrentItem();
                    long curT = DateUtils.parseDate(selectedDate, "yyyy-MM-dd").getTime();
                    // Linear search over the weeks; each is tested as [start, start + 6 days] in
                    // start-of-day milliseconds, so any day from the first to the seventh matches.
                    for (int i = 0; i < days.size(); i++) {
                        String str = days.get(i).getDate();
                        String end = DateUtils.addDaysToDate(6, str);

                        long beginT = DateUtils.parseDate(str, "yyyy-MM-dd").getTime();
                        long endT = DateUtils.parseDate(end, "yyyy-MM-dd").getTime();
                        LogWriter.logTaggedSimple(tag, "beginT = " + beginT + "endT = " + endT + "curT = " + curT);
                        // Example: a chosen day three days after a page's start date gives beginT
                        // < curT < endT, so that page is chosen and the loop stops.
                        if (curT >= beginT && curT <= endT) {
                            position = i;
                            break;
                        }
                    }
                    dayPager.setCurrentItem(position);
                }
            });
        }
        datePicker.setDate(pickerDate);
        datePicker.show();
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void showSleepSummary(HealthSleepDetailData sleepData) {
        LogWriter.logTagged(tag, "onResponseWeekOrMonthSleepData" + sleepData.toString());
        // The result is cached on the SleepDay at currentPosition and flagged so the adapter can
        // redraw that page with data.
        if (days != null && currentPosition <= days.size() - 1) {
            SleepDay day = days.get(currentPosition);
            day.setSleepData(sleepData);
            day.setFlag(true);
            weekAdapter.notifyDataSetChanged();
        }

        // Durations are in minutes, as the later division by 60 into hours and minutes shows.
        int allSleep = sleepData.getSleepTime();
        int deepSleep = sleepData.getDeepSleep();
        int lightSleep = sleepData.getLightSleep();
        // eye-movement sleep is taken as a quarter of the reported light sleep
        int eyeSleep = lightSleep / 4;
        sleepData.getAwakeTime();
        int awakeTimes = sleepData.getAwakeTimes();

        // No recorded sleep puts placeholders in every field and avoids dividing by zero in the
        // percentage steps below.
        if (allSleep <= 0) {
            resetViews();
            return;
        }

        // Under 420 minutes (7 h) counts as low, over 540 (9 h) as high; 480 minutes shows as
        // normal with 8 h 0 min.
        if (allSleep < 420) {
            totalStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_low_state));
            totalStateText.setText(ResourceIds.app_data_low);
        } else if (allSleep > 540) {
            totalStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_high_state));
            totalStateText.setText(ResourceIds.app_data_high);
        } else {
            totalStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_normal_state));
            totalStateText.setText(ResourceIds.app_data_normal);
        }

        int allHour = allSleep / 60;
        int allMin = allSleep % 60;
        totalHourText.setText("" + allHour);
        totalMinText.setText("" + allMin);
        // Rounded to a whole percent: 96 deep minutes out of 480 gives 20%, which the next test
        // rates normal since only values below 20 are low.
        int deepPercent = Math.round(deepSleep / (float) allSleep * 100f);
        int deepHour = deepSleep / 60;
        int deepMin = deepSleep % 60;

        String percent = deepPercent + "%";
        deepPercentText.setText(percent);

        if (deepPercent < 20) {
            deepStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_low_state));
            deepStateText.setText(ResourceIds.app_data_low);
        } else {
            deepStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_normal_state));
            deepStateText.setText(ResourceIds.app_data_normal);
        }

        deepHourText.setText("" + deepHour);
        deepMinText.setText("" + deepMin);
        // The eye-movement share is taken out of light sleep so the two are not counted twice: 300
        // light minutes give 75 eye and 225 light, which is 47% of 480 and rates normal.
        int lightSleep2 = lightSleep - eyeSleep;
        int lightPercent = Math.round(lightSleep2 / (float) allSleep * 100f);
        int lightHour = lightSleep2 / 60;
        int lightMin = lightSleep2 % 60;
        percent = lightPercent + "%";
        lightPercentText.setText(percent);

        // Light sleep has no low band; 60% or more is high.
        if (lightPercent < 60) {
            lightStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_normal_state));
            lightStateText.setText(ResourceIds.app_data_normal);
        } else {
            lightStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_high_state));
            lightStateText.setText(ResourceIds.app_data_high);
        }

        lightHourText.setText("" + lightHour);
        lightMinText.setText("" + lightMin);

        // With 75 eye minutes out of 480 this rounds to 16%, which rates low; 20 to 25% is normal
        // and above 25% high.
        int eyePercent = Math.round(eyeSleep / (float) allSleep * 100f);
        int eyeHour = eyeSleep / 60;
        int eyeMin = eyeSleep % 60;
        percent = eyePercent + "%";
        eyePercentText.setText(percent);

        if (eyePercent < 20) {
            eyeStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_low_state));
            eyeStateText.setText(ResourceIds.app_data_low);
        } else if (eyePercent > 25) {
            eyeStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_high_state));
            eyeStateText.setText(ResourceIds.app_data_high);
        } else {
            eyeStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_normal_state));
            eyeStateText.setText(ResourceIds.app_data_normal);
        }

        eyeHourText.setText("" + eyeHour);
        eyeMinText.setText("" + eyeMin);

        // More than two awakenings rate high; two or fewer are normal.
        if (awakeTimes > 2) {
            awakeStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_high_state));
            awakeStateText.setText(ResourceIds.app_data_high);
        } else {
            awakeStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_normal_state));
            awakeStateText.setText(ResourceIds.app_data_normal);
        }

        awakeText.setText("" + awakeTimes);

        // The slices use the rounded percentages rather than minutes, so they need not sum to 100,
        // and awake time has no slice.
        List<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(deepPercent, ""));
        entries.add(new PieEntry(lightPercent, ""));
        entries.add(new PieEntry(eyePercent, ""));

        PieDataSet dataSet = new PieDataSet(entries, "");
        // Colours are applied in entry order: deep, light, then eye movement.
        dataSet.setColors(getResources().getColor(ColorRes.cl_sleep_deep2), getResources().getColor(ColorRes.cl_sleep_light2), getResources().getColor(ColorRes.cl_sleep_eye));
        dataSet.setValueTextColor(Color.WHITE);
        dataSet.setValueTextSize(0);
        PieData pieData = new PieData(dataSet);
        pieData.setValueFormatter(new PercentFormatter());
        sleepChart.setData(pieData);
        // A hole of 60% of the radius turns the pie into a ring.
        sleepChart.setHoleRadius(60f);
        sleepChart.setTransparentCircleRadius(60f);

        sleepChart.getDescription().setEnabled(false);
        sleepChart.getLegend().setEnabled(false);
        sleepChart.setDrawEntryLabels(false);
        sleepChart.invalidate();

        int index = sleepData.getIndex();
        indexText.setText("" + index);

        // Bands are checked from the top down, so each index falls into the first band whose floor
        // it reaches: 80 gives four stars and state 3, 55 gives two stars, and anything under 55
        // gives one.
        if (index >= 90) {
            ratingBar.setRating(5);
            rateStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_state1));
            rateStateText.setText(ResourceIds.app_rate_state1);
            indexDesText.setText(ResourceIds.app_sleep_quality_des1);
        } else if (index >= 83) {
            ratingBar.setRating(4.5f);
            rateStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_state2));
            rateStateText.setText(ResourceIds.app_rate_state2);
            indexDesText.setText(ResourceIds.app_sleep_quality_des2);
        } else if (index >= 75) {
            ratingBar.setRating(4);
            rateStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_state3));
            rateStateText.setText(ResourceIds.app_rate_state3);
            indexDesText.setText(ResourceIds.app_sleep_quality_des3);
        } else if (index >= 65) {
            ratingBar.setRating(3);
            rateStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_state4));
            rateStateText.setText(ResourceIds.app_rate_state4);
            indexDesText.setText(ResourceIds.app_sleep_quality_des4);
        } else if (index >= 55) {
            ratingBar.setRating(2);
            rateStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_state5));
            rateStateText.setText(ResourceIds.app_rate_state5);
            indexDesText.setText(ResourceIds.app_sleep_quality_des5);
        } else {
            ratingBar.setRating(1);
            rateStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_state6));
            rateStateText.setText(ResourceIds.app_rate_state6);
            indexDesText.setText(ResourceIds.app_sleep_quality_des6);
        }
    }

    public void scrollToDate(BaseBluetoothDataFragment fragment, String str) {
        // Ignores calls whose source fragment is of this class, so a date sent out by this
        // fragment does not scroll it again.
        if (fragment.getClass().getSimpleName().equals("SleepWeekFragment")) {
            return;
        }
        if (days == null || days.size() <= 0) {
            return;
        }
        selectedDate = str;
        // Same week search as the date picker: the current page is kept if no week covers the
        // date.
        int position = dayPager.getCurrentItem();
        long curT = DateUtils.parseDate(selectedDate, "yyyy-MM-dd").getTime();
        for (int i = 0; i < days.size(); i++) {
            String strPosition = days.get(i).getDate();
            String end = DateUtils.addDaysToDate(6, strPosition);

            long beginT = DateUtils.parseDate(strPosition, "yyyy-MM-dd").getTime();
            long endT = DateUtils.parseDate(end, "yyyy-MM-dd").getTime();
            LogWriter.logTaggedSimple(tag, "beginT = " + beginT + "endT = " + endT + "curT = " + curT);
            if (curT >= beginT && curT <= endT) {
                position = i;
                break;
            }
        }
        dayPager.setCurrentItem(position);
    }

    @Override
    public void showSleepDetail(HealthSleepDetailData sleepData) {

    }

    /**
     * Clears every field to "--" or empty and draws the chart as two equal slices in the empty
     * colour, which gives a plain full ring with no stage breakdown.
     */
    private void resetViews() {
        totalStateText.setText("--");
        totalHourText.setText("--");
        totalMinText.setText("--");
        indexText.setText("--");
        ratingBar.setRating(0);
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

        List<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(50f, ""));
        entries.add(new PieEntry(50f, ""));

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors(getResources().getColor(ColorRes.cl_sleep_empty), getResources().getColor(ColorRes.cl_sleep_empty));
        dataSet.setValueTextColor(Color.WHITE);
        dataSet.setValueTextSize(0);
        PieData pieData = new PieData(dataSet);
        pieData.setValueFormatter(new PercentFormatter());
        sleepChart.setData(pieData);
        sleepChart.setHoleRadius(60f);
        sleepChart.setTransparentCircleRadius(60f);
        sleepChart.getDescription().setEnabled(false);
        sleepChart.getLegend().setEnabled(false);
        sleepChart.setDrawEntryLabels(false);
        sleepChart.invalidate();
    }

    /**
     * The heart, step, blood, oxygen and glucose callbacks do nothing; only the sleep summary
     * changes this screen.
     */
    @Override
    public void showHeartDetail(HealthHeartDetailData heartData) {

    }

    @Override
    public void showHeartSummary(HealthHeartDetailData heartData) {

    }

    @Override
    public void showStepDetail(HealthStepDetailData stepData) {

    }

    @Override
    public void showStepSummary(HealthStepDetailData stepData) {

    }

    @Override
    public void showBloodDetail(HealthBloodDetailData bloodData) {

    }

    @Override
    public void showBloodSummary(HealthBloodDetailData human) {

    }

    @Override
    public void showOxygenDetail(HealthOxygenDetailData human) {

    }

    @Override
    public void showGlucoseDetail(HealthGlucoseDetailData human) {

    }

    @Override
    public void showOxygenSummary(HealthOxygenDetailData human) {

    }

    @Override
    public void showGlucoseSummary(HealthGlucoseDetailData human) {

    }
}
