/*
 * Shows sleep summaries one year per page. initData works out the start and end of the selected
 * date's year, then fills a ViewPager with eleven SleepDay pages, from ten years earlier up to
 * that year. Selecting a page stores that year's range in baseDate and endDate and asks the
 * presenter for a summary. The reply arrives in showSleepSummary, which caches it on the current
 * page and fills the totals, the stage breakdown, the pie chart and the quality rating. The date
 * picker, the arrows and syncDateFrom all move the pager by finding the page whose one-year range
 * holds a date.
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
import com.cylalia.lib_core.adapter.SleepYearAdapter;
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
import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.DrawableIds;
import app.resources2.ResourceIds;

public class SleepYearFragment extends BaseBluetoothDataFragment<HealthDetailView> implements HealthSummaryView {
    private final String tag = SleepYearFragment.class.getSimpleName();
    private ImageView preImage;
    private TextView dateText;
    private ImageView nextImage;
    private ViewPager viewPager;
    private TextView indexText;
    private AppCompatRatingBar ratingBar;
    private TextView rateStateText;
    private TextView indexDesText;
    private LinearLayout qualityMoreLayout;
    private PieChart pieChart;
    private TextView totalStateText;
    private TextView totalHourText;
    private TextView totalMinText;
    private TextView deepPercentText;
    private TextView deepStateText;
    private TextView deepHourText;
    private TextView deepMinText;
    private TextView lightPercentText;
    private TextView lightStateText;
    private TextView lightHourText;
    private TextView lightMinText;
    private TextView eyePercentText;
    private TextView eyeStateText;
    private TextView eyeHourText;
    private TextView eyeMinText;
    private TextView awakeStateText;
    private TextView awakeText;
    private ImageView closeImage;
    private RelativeLayout sleepAdjustLayout;
    /**
     * Date the user last picked, as a yyyy-MM-dd string; the date picker opens on it.
     */
    private String selectedDate;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    /**
     * Start of the year shown on the current page; initDates sets it first, and later
     * onPageSelected replaces it with the page's own date.
     */
    private String baseDate;
    private String endDate;
    private SleepYearAdapter dayAdapter;
    /**
     * True while ll_quality_more is visible; each click on iv_close flips it.
     */
    private boolean qualityExpanded;
    private CalendarDialog datePicker;
    private List<SleepDay> days;
    /**
     * Index of the page on screen; onPageSelected and the arrow clicks keep it updated, and
     * showSleepSummary writes its reply into days at this index.
     */
    private int currentPosition;

    /**
     * Reads the "date" argument, or falls back to today, then turns it into the start and end of
     * its year via DateUtils. If parsing fails, the exception is only printed and baseDate and
     * endDate keep their previous values, which are null on first use.
     */
    private void initDates() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            selectedDate = bundle.getString("date");
        } else {
            selectedDate = DateUtils.formatAsDate(new Date());
        }
        Calendar calendar = Calendar.getInstance();
        Date start = null;
        Date end;
        try {
            start = dateFormat.parse(selectedDate);

            Objects.requireNonNull(start);
            calendar.setTime(start);
            start = DateUtils.getYearStart(calendar.getTime());
            end = DateUtils.getYearEnd(calendar.getTime());
            baseDate = dateFormat.format(start);
            endDate = dateFormat.format(end);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds eleven pages, oldest first, so index 0 is ten years before baseDate and index 10 is
     * baseDate's own year. Opening on index 10 therefore shows the selected year.
     */
    private void setupDayPager() {
        days = new ArrayList<>();
        currentPosition = 10;
        //最近11年，每页一年
        for (int i = 10; i >= 0; i--) {
            SleepDay sleepDay = new SleepDay();
            // With i running from 10 down to 0, this offsets baseDate by -10, -9, ..., 0 years.
            sleepDay.setDate(DateUtils.addYearsToDate(-i, baseDate));
            days.add(sleepDay);
        }
        dayAdapter = new SleepYearAdapter(context, days);
        viewPager.setAdapter(dayAdapter);
        viewPager.setCurrentItem(currentPosition);
        // The cast means the host activity must be a SleepDetailActivity; with any other host this
        // would throw ClassCastException.
        dayAdapter.setListener(new SleepYearAdapter.SleepDateListener() {
            @Override
            public void onDateSelected(String date) {
                ((SleepDetailActivity) getActivity()).dispatchBluetoothData(SleepYearFragment.this, date);
            }
        });
    }

    /**
     * The dialog and its listener are made once and then reused; later calls only reset the date
     * shown and display it again.
     */
    private void showDatePicker(String date) {
        if (datePicker == null) {
            datePicker = new CalendarDialog(getActivity(), date).create();
            datePicker.setChooseListener(new CalendarDialog.DateChooseListener() {
                @Override
                public void onDateSelected(String date) {
                    // Recorded even when days is empty, so the next opening of the picker starts
                    // from this date.
                    selectedDate = date;
                    //在列表中找到选中日期所在的页并定位
                    if (days != null && days.size() > 0) {
                        // Starts from the current page so that a date outside all eleven years
                        // leaves the pager where it is. For example, a date in the year ten years
                        // back matches page 0, and a date in baseDate's year matches page 10.
                        int viewPosition = viewPager.getCurrentItem();
                        for (int j = 0; j < days.size(); j++) {
                            String dayStart = days.get(j).getDate();
                            // Each page runs from its start date up to, but not including, the
                            // start of the following year. A date therefore matches at most one
                            // page, and the loop stops at that match.
                            String dayEnd = DateUtils.addYearsToDate(1, dayStart);
                            long startDate = DateUtils.parseToSeconds(dayStart, "yyyy-MM-dd");
                            long endDate = DateUtils.parseToSeconds(dayEnd, "yyyy-MM-dd");
                            long passed = DateUtils.parseToSeconds(selectedDate, "yyyy-MM-dd");
                            if (passed >= startDate && passed < endDate) {
                                viewPosition = j;
                                break;
                            }
                        }
                        // The page change comes back through onPageSelected, which loads that
                        // year's summary.
                        viewPager.setCurrentItem(viewPosition);
                    }
                }
            });
        }
        datePicker.setDate(date);
        datePicker.show();
    }

    /**
     * Puts every text back to a placeholder and clears the rating. The chart gets two equal slices
     * in the same empty colour, so it shows one even grey ring.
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
        List<PieEntry> pieEntries = new ArrayList<>();
        pieEntries.add(new PieEntry(50, ""));
        pieEntries.add(new PieEntry(50, ""));
        PieDataSet pieDataSet = new PieDataSet(pieEntries, "");
        pieDataSet.setColors(getResources().getColor(ColorRes.cl_sleep_empty), getResources().getColor(ColorRes.cl_sleep_empty));
        pieDataSet.setValueTextColor(Color.WHITE);
        // A text size of zero hides the slice values even though PercentFormatter is set.
        pieDataSet.setValueTextSize(0);
        PieData pieData = new PieData(pieDataSet);
        pieData.setValueFormatter(new PercentFormatter());
        pieChart.setData(pieData);
        pieChart.setHoleRadius(60);  //半径
        pieChart.setTransparentCircleRadius(60); // 半透明圈
        pieChart.getDescription().setEnabled(false);
        pieChart.getLegend().setEnabled(false);
        pieChart.setDrawEntryLabels(false);//不显示图表内容
        pieChart.invalidate();
    }

    /**
     * Left empty; view lookups happen in initWidgets.
     */
    @Override
    protected void initViews() {
    }

    /**
     * Left empty, like the other heart, step, blood, glucose and oxygen callbacks here: this
     * fragment only draws sleep summaries, so those replies have no effect.
     */
    @Override
    public void showHeartDetail(HealthHeartDetailData data) {

    }

    /**
     * Looks up every view, routes clicks to onClick and hooks page changes. initData uses views
     * found here, so it needs this method to have run first.
     */
    @Override
    protected void initWidgets(@Nullable Bundle savedInstanceState) {
        preImage = rootView.findViewById(ViewIds.iv_pre);
        dateText = rootView.findViewById(ViewIds.tv_date);
        nextImage = rootView.findViewById(ViewIds.iv_next);
        viewPager = rootView.findViewById(ViewIds.vp_day);
        indexText = rootView.findViewById(ViewIds.tv_index);
        ratingBar = rootView.findViewById(ViewIds.rb_state);
        rateStateText = rootView.findViewById(ViewIds.tv_rate_state);
        indexDesText = rootView.findViewById(ViewIds.tv_index_des);
        qualityMoreLayout = rootView.findViewById(ViewIds.ll_quality_more);
        pieChart = rootView.findViewById(ViewIds.pc_sleep);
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
        sleepAdjustLayout = rootView.findViewById(ViewIds.rl_sleep_adjust);
        // The fragment itself is the click listener, and onClick tells the views apart by id.
        dateText.setOnClickListener(this);
        preImage.setOnClickListener(this);
        nextImage.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        sleepAdjustLayout.setOnClickListener(this);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // Runs when a page becomes current. It turns that page's year into a date range,
            // updates the title and asks for the year's summary.
            @Override
            public void onPageSelected(int i) {
                LogWriter.logTagged(tag, "onPageSelected" + i + "size  = " + days.size());
                currentPosition = i;
                // Guards against an index past the end of days before it is read.
                if (days == null || (days != null && currentPosition > days.size() - 1)) {
                    return;
                }
                SleepDay sleepDay = days.get(i);
                baseDate = sleepDay.getDate();
                // endDate is recomputed from the page's start, so each request covers exactly that
                // page's year.
                endDate = DateUtils.getYearEndString(baseDate);
                long stampStart = DateUtils.parseToSeconds(baseDate, "yyyy-MM-dd");
                // The title is derived from the year start's epoch seconds, passed as a string.
                dateText.setText(DateUtils.formatSecondsAsYear("" + stampStart));
                //请求该年的汇总数据
                presenter.showHealthCompare(baseDate, endDate, 1000);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void showStepDetail(HealthStepDetailData data) {

    }

    @Override
    public void showStepSummary(HealthStepDetailData data) {

    }

    @Override
    public void showBloodDetail(HealthBloodDetailData data) {

    }

    @Override
    public void showHeartSummary(HealthHeartDetailData data) {

    }

    /**
     * The presenter is given this fragment as its view, and its results return through the show
     * methods here.
     */
    @Override
    protected HealthDetailView createPresenter() {
        return new HealthDetailPresenter(this);
    }

    /**
     * Moves this fragment to the year holding a date chosen in another fragment. Calls whose
     * source has the simple name SleepYearFragment are ignored.
     */
    public void syncDateFrom(BaseBluetoothDataFragment from, String date) {
        if (from.getClass().getSimpleName().equals("SleepYearFragment")) {
            return;
        }
        //在列表中找到选中日期所在的页并定位
        if (days != null && days.size() > 0) {
            // Unlike the picker path, selectedDate changes only when the page list exists.
            selectedDate = date;
            int viewPosition = viewPager.getCurrentItem();
            // Same lookup as in showDatePicker: the first page whose year range contains the date
            // wins. If none matches, the current page stays.
            for (int j = 0; j < days.size(); j++) {
                String dayStart = days.get(j).getDate();
                String dayEnd = DateUtils.addYearsToDate(1, dayStart);
                long startDate = DateUtils.parseToSeconds(dayStart, "yyyy-MM-dd");
                long endDate = DateUtils.parseToSeconds(dayEnd, "yyyy-MM-dd");
                long passed = DateUtils.parseToSeconds(selectedDate, "yyyy-MM-dd");
                if (passed >= startDate && passed < endDate) {
                    viewPosition = j;
                    break;
                }
            }
            viewPager.setCurrentItem(viewPosition);
        }
    }

    /**
     * Order matters: initDates must set baseDate before the title is built from it, and
     * setupDayPager also offsets from baseDate. The details panel starts collapsed, which matches
     * qualityExpanded starting false.
     */
    @Override
    protected void initData() {
        initDates();
        long stampStart = DateUtils.parseToSeconds(baseDate, "yyyy-MM-dd");
        dateText.setText(DateUtils.formatSecondsAsYear("" + stampStart));
        qualityMoreLayout.setVisibility(View.GONE);
        setupDayPager();
    }

    @Override
    public void showGlucoseDetail(HealthGlucoseDetailData data) {

    }

    /**
     * Layout inflated by the base class, whose ids initWidgets looks up.
     */
    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_sleep_year;
    }

    @Override
    public void showBloodSummary(HealthBloodDetailData data) {

    }

    /**
     * Left empty, so nothing is paused or cleared when the fragment is hidden.
     */
    @Override
    protected void onUserInvisible() {

    }

    /**
     * Handles the five views registered in initWidgets after the base class has seen the click.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == ViewIds.tv_date) {
            showDatePicker(selectedDate);
        } else if (view.getId() == ViewIds.iv_pre) {
            // The arrows stay within 0 to days.size() - 1. currentPosition is set here ahead of
            // onPageSelected, which then sets it again to the same value.
            if (currentPosition > 0) {
                currentPosition--;
                viewPager.setCurrentItem(currentPosition);
            }
        } else if (view.getId() == ViewIds.iv_next) {
            if (days != null && currentPosition < days.size() - 1) {
                currentPosition++;
                viewPager.setCurrentItem(currentPosition);
            }
        } else if (view.getId() == ViewIds.iv_close) {
            //更多
            if (!qualityExpanded) {
                qualityMoreLayout.setVisibility(View.VISIBLE);
                closeImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableIds.sleep_quality_retract));
            } else {
                qualityMoreLayout.setVisibility(View.GONE);
                closeImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableIds.sleep_quality_open));
            }
            qualityExpanded = !qualityExpanded;
        } else if (view.getId() == ViewIds.rl_sleep_adjust) {
            //睡眠调整
            SleepAdjustActivity.start(context);
        }
    }

    @Override
    public void showOxygenDetail(HealthOxygenDetailData data) {

    }

    @Override
    public void showSleepDetail(HealthSleepDetailData data) {

    }

    /**
     * Fills the views from a year's summary. The reply is cached on whichever page is current when
     * it arrives, and the adapter is refreshed so that page can use the stored data.
     */
    @Override
    public void showSleepSummary(HealthSleepDetailData data) {
        LogWriter.logTagged(tag, "onResponseWeekOrMonthSleepData" + data.toString());
        //保存数据
        if (days != null && currentPosition <= days.size() - 1) {
            SleepDay sleepDay = days.get(currentPosition);
            sleepDay.setSleepData(data);
            // The page is flagged even when totalTime is zero and the views are then reset.
            sleepDay.setFlag(true);
            dayAdapter.notifyDataSetChanged();
        }
        int totalTime = data.getSleepTime();
        int deepTime = data.getDeepSleep();
        int lightTime = data.getLightSleep();
        data.getAwakeTime();
        int wakeTimes = data.getAwakeTimes();
        // A non-positive total means there is no data for the year, so the else branch falls back
        // to the placeholders.
        if (totalTime > 0) {
            //总睡眠和状态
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
            int totalHour = totalTime / 60;
            int totalMin = totalTime % 60;
            totalHourText.setText(totalHour + "");
            totalMinText.setText(totalMin + "");
            //深睡时长和状态
            int deepPercent = Math.round((float) deepTime / totalTime * 100);
            int deepHour = deepTime / 60;
            int deepMin = deepTime % 60;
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
            //轻睡
            int lightTimeFinal = lightTime - lightTime / 4;
            int lightPercent = Math.round((float) lightTimeFinal / totalTime * 100);
            int lightHour = lightTimeFinal / 60;
            int lightMin = lightTimeFinal % 60;
            lightPercentText.setText(lightPercent + "%");
            if (lightPercent >= 60) {
                lightStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_high_state));
                lightStateText.setText(ResourceIds.app_data_high);
            } else {
                lightStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_normal_state));
                lightStateText.setText(ResourceIds.app_data_normal);
            }
            lightHourText.setText(lightHour + "");
            lightMinText.setText(lightMin + "");
            //眼动，取轻睡的四分之一
            int eyeTime = lightTime / 4;
            // Continuing the example with a total of 480: 62 / 480 rounds to 13, which is under
            // 20, so the eye stage shows low. Values from 20 to 25 count as normal.
            int eyePercent = Math.round((float) eyeTime / totalTime * 100);
            int eyeHour = eyeTime / 60;
            int eyeMin = eyeTime % 60;
            eyePercentText.setText(eyePercent + "%");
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
            eyeHourText.setText(eyeHour + "");
            eyeMinText.setText(eyeMin + "");
            //醒来次数
            if (wakeTimes > 2) {
                awakeStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_high_state));
                awakeStateText.setText(ResourceIds.app_data_high);
            } else {
                awakeStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_normal_state));
                awakeStateText.setText(ResourceIds.app_data_normal);
            }
            awakeText.setText(wakeTimes + "");
            // Only deep, light and eye are drawn; awake time is not. The chart sizes slices in
            // proportion to one another, so the three percentages need not add up to 100.
            List<PieEntry> pieEntries = new ArrayList<>();
            pieEntries.add(new PieEntry(deepPercent, ""));
            pieEntries.add(new PieEntry(lightPercent, ""));
            pieEntries.add(new PieEntry(eyePercent, ""));
            PieDataSet pieDataSet = new PieDataSet(pieEntries, "");
            pieDataSet.setColors(getResources().getColor(ColorRes.cl_sleep_deep2), getResources().getColor(ColorRes.cl_sleep_light2), getResources().getColor(ColorRes.cl_sleep_eye));
            pieDataSet.setValueTextColor(Color.WHITE);
            pieDataSet.setValueTextSize(0);
            PieData pieData = new PieData(pieDataSet);
            pieData.setValueFormatter(new PercentFormatter());
            pieChart.setData(pieData);
            pieChart.setHoleRadius(60);  //半径
            pieChart.setTransparentCircleRadius(60); // 半透明圈
            pieChart.getDescription().setEnabled(false);
            pieChart.getLegend().setEnabled(false);
            pieChart.setDrawEntryLabels(false);//不显示图表内容
            pieChart.invalidate();
            //睡眠质量
            int sleepIndex = data.getIndex();
            indexText.setText(sleepIndex + "");
            if (sleepIndex >= 90) {
                ratingBar.setRating(5);
                rateStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_state1));
                rateStateText.setText(ResourceIds.app_rate_state1);
                indexDesText.setText(ResourceIds.app_sleep_quality_des1);
            } else if (sleepIndex >= 83) {
                ratingBar.setRating(4.5f);
                rateStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_state2));
                rateStateText.setText(ResourceIds.app_rate_state2);
                indexDesText.setText(ResourceIds.app_sleep_quality_des2);
            } else if (sleepIndex >= 75) {
                ratingBar.setRating(4);
                rateStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_state3));
                rateStateText.setText(ResourceIds.app_rate_state3);
                indexDesText.setText(ResourceIds.app_sleep_quality_des3);
            } else if (sleepIndex >= 65) {
                ratingBar.setRating(3);
                rateStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_state4));
                rateStateText.setText(ResourceIds.app_rate_state4);
                indexDesText.setText(ResourceIds.app_sleep_quality_des4);
            } else if (sleepIndex >= 55) {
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

        } else {
            // Also redraws the chart as an empty ring, replacing the previous year's slices.
            resetViews();
        }
    }

    /**
     * Left empty; oxygen summaries are not shown on this screen.
     */
    @Override
    public void showOxygenSummary(HealthOxygenDetailData data) {

    }

    /**
     * Left empty; glucose summaries are not shown on this screen.
     */
    @Override
    public void showGlucoseSummary(HealthGlucoseDetailData data) {

    }
}
