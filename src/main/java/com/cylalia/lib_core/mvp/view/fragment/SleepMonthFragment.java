/*
 * Shows monthly sleep summaries in a ViewPager of month pages, with a stage breakdown, a pie chart
 * and a quality rating. initData reads the "date" argument, or today, to find the month bounds. It
 * then builds 36 SleepDay entries, one per month, oldest first and ending at that month, and opens
 * the pager on the last one. Swipes, the arrow icons, a calendar pick and syncPagerDate calls from
 * other fragments all move the pager. onPageSelected then recomputes startDate and endDate for
 * that month and asks the presenter for data. The reply arrives in showSleepSummary, which stores
 * it on the SleepDay at currentPosition and fills every view, or clears them through resetViews
 * when total sleep is not positive.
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
import com.cylalia.lib_core.adapter.SleepMonthAdapter;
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
import app.resources2.LayoutIds;
import app.resources2.DrawableIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

/**
 * Sleep month page
 */
public class SleepMonthFragment extends BaseBluetoothDataFragment<HealthDetailView> implements HealthSummaryView {

    /**
     * Log tag, used by onPageSelected and showSleepSummary.
     */
    private final String TAG = SleepMonthFragment.class.getSimpleName();
    private ImageView preIcon;
    private TextView dateText;
    private ImageView nextIcon;
    private ViewPager dayPager;
    private TextView scoreText;
    private AppCompatRatingBar ratingBar;
    private TextView rateStateText;
    private TextView scoreDescText;
    private LinearLayout qualityMoreLayout;
    private PieChart sleepChart;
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
    /**
     * Built on the first showDatePicker call and reused after that.
     */
    private CalendarDialog dateSelectDialog;
    /**
     * A yyyy-MM-dd day string. It is set from the arguments, from the calendar pick, or from
     * syncPagerDate, and it seeds the calendar when the header is tapped.
     */
    private String selectedDate;
    /**
     * First and last day (yyyy-MM-dd) of the month on screen. initArguments sets them first, and
     * onPageSelected resets them for each new page.
     */
    private String startDate;
    private String endDate;
    /**
     * Locale.ENGLISH keeps the parsed and formatted digits independent of the device locale.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    /**
     * 36 month entries, oldest at index 0. The adapter holds this same list, so data stored on an
     * entry shows up after notifyDataSetChanged. It stays null until initPagerAdapter runs.
     */
    private List<SleepDay> sleepDays;
    private SleepMonthAdapter monthAdapter;
    /**
     * Mirrors the pager index. The arrow buttons step it, and showSleepSummary uses it to pick
     * which entry receives the data.
     */
    private int currentPosition;
    private ImageView closeIcon;
    /**
     * Whether the extra quality layout is shown. It starts false, to match the GONE visibility
     * that initData sets.
     */
    private boolean qualityExpanded;
    private RelativeLayout sleepAdjustLayout;

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_sleep_month;
    }

    @Override
    protected void initViews() {
    }

    /**
     * Binds all views from rootView and routes the clicks of the header, arrows, quality toggle
     * and adjust row to onClick. It also installs the page listener that loads data for each month
     * page.
     */
    @Override
    protected void initWidgets(@Nullable Bundle savedInstanceState) {
        preIcon = (ImageView) rootView.findViewById(ViewIds.iv_pre);
        dateText = (TextView) rootView.findViewById(ViewIds.tv_date);
        nextIcon = (ImageView) rootView.findViewById(ViewIds.iv_next);
        dayPager = (ViewPager) rootView.findViewById(ViewIds.vp_day);
        scoreText = (TextView) rootView.findViewById(ViewIds.tv_index);
        ratingBar = (AppCompatRatingBar) rootView.findViewById(ViewIds.rb_state);
        rateStateText = (TextView) rootView.findViewById(ViewIds.tv_rate_state);
        scoreDescText = (TextView) rootView.findViewById(ViewIds.tv_index_des);
        qualityMoreLayout = (LinearLayout) rootView.findViewById(ViewIds.ll_quality_more);
        sleepChart = (PieChart) rootView.findViewById(ViewIds.pc_sleep);
        totalStateText = (TextView) rootView.findViewById(ViewIds.tv_total_state);
        totalHourText = (TextView) rootView.findViewById(ViewIds.tv_total_hour);
        totalMinText = (TextView) rootView.findViewById(ViewIds.tv_total_min);
        deepPercentText = (TextView) rootView.findViewById(ViewIds.tv_deep_percent);
        deepStateText = (TextView) rootView.findViewById(ViewIds.tv_deep_state);
        deepHourText = (TextView) rootView.findViewById(ViewIds.tv_deep_hour);
        deepMinText = (TextView) rootView.findViewById(ViewIds.tv_deep_min);
        lightPercentText = (TextView) rootView.findViewById(ViewIds.tv_light_percent);
        lightStateText = (TextView) rootView.findViewById(ViewIds.tv_light_state);
        lightHourText = (TextView) rootView.findViewById(ViewIds.tv_light_hour);
        lightMinText = (TextView) rootView.findViewById(ViewIds.tv_light_min);
        eyePercentText = (TextView) rootView.findViewById(ViewIds.tv_eye_percent);
        eyeStateText = (TextView) rootView.findViewById(ViewIds.tv_eye_state);
        eyeHourText = (TextView) rootView.findViewById(ViewIds.tv_eye_hour);
        eyeMinText = (TextView) rootView.findViewById(ViewIds.tv_eye_min);
        awakeStateText = (TextView) rootView.findViewById(ViewIds.tv_awake_state);
        awakeText = (TextView) rootView.findViewById(ViewIds.tv_awake);
        closeIcon = (ImageView) rootView.findViewById(ViewIds.iv_close);
        sleepAdjustLayout = (RelativeLayout) rootView.findViewById(ViewIds.rl_sleep_adjust);

        dateText.setOnClickListener(this);
        preIcon.setOnClickListener(this);
        nextIcon.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        sleepAdjustLayout.setOnClickListener(this);

        dayPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Loads the month of the newly selected page. A page whose date is the 1st of a 30-day
            // month gives endDate 29 days later, on the 30th. The header shows the page's own date
            // in the app_date_format2 pattern. The result comes back through showSleepSummary.
            @Override
            public void onPageSelected(int position) {
                LogWriter.logTagged(TAG, "onPageSelected"+position + "size  = " + sleepDays.size());
                // Stored before the range check, so the arrow buttons carry on from the page the
                // user swiped to.
                currentPosition = position;
                if (sleepDays == null || currentPosition > sleepDays.size() - 1) {
                    return;
                }
                SleepDay sleepDay = sleepDays.get(position);
                startDate = sleepDay.getDate();
                int daysInMonth = DateUtils.getDaysInMonth(startDate);
                // Adds daysInMonth - 1 days so that endDate is the month's last day and not the
                // next month's first day.
                endDate = DateUtils.addDaysToDate(daysInMonth-1, startDate);
                long firstSeconds = DateUtils.parseToSeconds(startDate, "yyyy-MM-dd");
                dateText.setText(DateUtils.formatSecondsWithPattern(firstSeconds + "", getString(ResourceIds.app_date_format2)));
                presenter.showHealthChart(startDate, endDate, 1000);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * initArguments has to run first, because both the header text and initPagerAdapter read the
     * startDate it sets.
     */
    @Override
    protected void initData() {
        initArguments();
        long firstSeconds = DateUtils.parseToSeconds(startDate, "yyyy-MM-dd");
        dateText.setText(DateUtils.formatSecondsWithPattern(firstSeconds + "", context.getString(ResourceIds.app_date_format2)));
        // The extra quality details start collapsed, and the close icon toggles them in onClick.
        qualityMoreLayout.setVisibility(View.GONE);
        initPagerAdapter();
    }

    /**
     * Dynamically initialize the parameters passed in from the page to the SleepMonth page
     */
    private void initArguments() {
        // The "date" argument is read as a yyyy-MM-dd string. With no arguments bundle at all,
        // today's date is used instead.
        Bundle args = getArguments();
        if (args != null) {
            selectedDate = args.getString("date");
        } else {
            selectedDate = DateUtils.formatAsDate(new Date());
        }
        Calendar calendar = Calendar.getInstance();
        try {
            // On a ParseException the trace is printed, and startDate and endDate keep whatever
            // values they had before.
            calendar.setTime(Objects.requireNonNull(dateFormat.parse(selectedDate)));
            // Turns the chosen day into its month's first and last day, and these seed the pager
            // and the header.
            startDate = dateFormat.format(DateUtils.getMonthStart(calendar.getTime()));
            endDate = dateFormat.format(DateUtils.getMonthEnd(calendar.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onUserInvisible() {
    }

    /**
     * The presenter that onPageSelected calls. Its sleep results come back through the
     * HealthSummaryView callbacks below.
     */
    @Override
    protected HealthDetailView createPresenter() {
        return new HealthDetailPresenter(this);
    }

    /**
     * Opens the calendar at dateStr. The dialog and its listener are created once, and later calls
     * only reset its date and show it again.
     */
    private void showDatePicker(String dateStr) {
        if (dateSelectDialog == null) {
            dateSelectDialog = new CalendarDialog(getActivity(), dateStr).create();
            dateSelectDialog.setChooseListener(new CalendarDialog.DateChooseListener() {
                @Override
                public void onDateSelected(String date) {
                    // Finds the month page whose first-to-last-day range contains the picked day,
                    // by comparing seconds from parseToSeconds. The last day matches because
                    // endSeconds is that day's own start. A pick outside all 36 months leaves
                    // dstIndex at the current page.
                    selectedDate = date;
                    // With no pages built yet, only selectedDate changes.
                    if (sleepDays == null || sleepDays.size() <= 0) return;
                    int dstIndex = dayPager.getCurrentItem();
                    long timeSeconds = DateUtils.parseToSeconds(selectedDate, "yyyy-MM-dd");
                    for (int i = 0; i < sleepDays.size(); i++) {
                        SleepDay sleepDay = sleepDays.get(i);
                        String startDate = sleepDay.getDate();
                        String endDate = DateUtils.addDaysToDate(DateUtils.getDaysInMonth(startDate)-1, startDate);
                        long startSeconds = DateUtils.parseToSeconds(startDate, "yyyy-MM-dd");
                        long endSeconds = DateUtils.parseToSeconds(endDate, "yyyy-MM-dd");
                        if (timeSeconds >= startSeconds && timeSeconds <= endSeconds) {
                            dstIndex = i;
                            break;
                        }
                    }
                    // When this picks a different page, onPageSelected loads that month.
                    dayPager.setCurrentItem(dstIndex);
                }
            });
        }
        dateSelectDialog.setDate(dateStr);
        dateSelectDialog.show();
    }

    /**
     * super.onClick runs first so that the base fragment still sees every click. Then the view id
     * selects the action.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == ViewIds.tv_date) {
            showDatePicker(selectedDate);
        } else if (id == ViewIds.iv_pre) {
            // Stops at index 0, the oldest month in the list.
            if (currentPosition > 0) {
                currentPosition--;
                dayPager.setCurrentItem(currentPosition);
            }
        } else if (id == ViewIds.iv_next) {
            // 35 is the last index of the 36 entries built in initPagerAdapter, which is the
            // newest month.
            if (currentPosition < 35) {
                currentPosition++;
                dayPager.setCurrentItem(currentPosition);
            }
        } else if (id == ViewIds.iv_close) {
            // Shows or hides the extra quality layout and swaps the icon to match, then flips the
            // flag.
            if (!qualityExpanded) {
                qualityMoreLayout.setVisibility(View.VISIBLE);
                closeIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableIds.sleep_quality_retract));
            } else {
                qualityMoreLayout.setVisibility(View.GONE);
                closeIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableIds.sleep_quality_open));
            }
            qualityExpanded = !qualityExpanded;
        } else if (id == ViewIds.rl_sleep_adjust) {
            // Opens the sleep adjustment screen. This is the only action here that leaves the
            // fragment.
            SleepAdjustActivity.start(context);
        }
    }

    /**
     * Builds the month list: i = 35 puts the month 35 months before startDate at index 0, and i =
     * 0 puts startDate's month at index 35. The pager then opens on index 35.
     */
    private void initPagerAdapter() {
        sleepDays = new ArrayList<>();
        int tempIndex = 35;
        currentPosition = tempIndex;
        for (int i = tempIndex; i >= 0; i--) {
            SleepDay sleepDay = new SleepDay();
            sleepDay.setDate(DateUtils.addMonthsToDate(-i, startDate));
            sleepDays.add(sleepDay);
        }
        // The adapter is given the same list object that showSleepSummary later writes into.
        monthAdapter = new SleepMonthAdapter(context, sleepDays);
        dayPager.setAdapter(monthAdapter);
        dayPager.setCurrentItem(currentPosition);
        // A date tapped in a page is passed to the host activity, with this fragment named as the
        // source. This cast needs the host to be a SleepDetailActivity.
        monthAdapter.setOnDateClickListener(new SleepMonthAdapter.OnDateClickListener() {
            @Override
            public void onDateClick(String date) {
                ((SleepDetailActivity) getActivity()).dispatchBluetoothData(SleepMonthFragment.this, date);
            }
        });
    }

    /**
     * Moves the pager to the month that contains date, using the same range search as the calendar
     * pick. The call is ignored when the source fragment's simple class name is
     * SleepMonthFragment, so a date this page sends out does not move its own pager.
     */
    public void syncPagerDate(BaseBluetoothDataFragment from, String date) {
        if (!from.getClass().getSimpleName().equals(SleepMonthFragment.class.getSimpleName())) {
            if (sleepDays == null || sleepDays.size() <= 0) {
                return;
            }
            selectedDate = date;
            // If no month range contains the date, the pager stays on its current page.
            int dstIndex = dayPager.getCurrentItem();
            long timeSeconds = DateUtils.parseToSeconds(selectedDate, "yyyy-MM-dd");
            for (int i = 0; i < sleepDays.size(); i++) {
                SleepDay sleepDay = sleepDays.get(i);
                String startDate = sleepDay.getDate();
                String endDate = DateUtils.addDaysToDate(DateUtils.getDaysInMonth(startDate)-1, startDate);
                long startSeconds = DateUtils.parseToSeconds(startDate, "yyyy-MM-dd");
                long endSeconds = DateUtils.parseToSeconds(endDate, "yyyy-MM-dd");
                if (timeSeconds >= startSeconds && timeSeconds <= endSeconds) {
                    dstIndex = i;
                    break;
                }
            }
            dayPager.setCurrentItem(dstIndex);
        }
    }

    /**
     * This page only shows sleep summaries. The step, heart, oxygen, blood and glucose callbacks,
     * and showSleepDetail below, are left empty.
     */
    @Override
    public void showStepSummary(HealthStepDetailData data) {
    }

    @Override
    public void showStepDetail(HealthStepDetailData data) {
    }

    @Override
    public void showHeartSummary(HealthHeartDetailData data) {
    }

    @Override
    public void showHeartDetail(HealthHeartDetailData data) {
    }

    @Override
    public void showOxygenSummary(HealthOxygenDetailData data) {
    }

    @Override
    public void showOxygenDetail(HealthOxygenDetailData data) {
    }

    @Override
    public void showBloodSummary(HealthBloodDetailData data) {
    }

    @Override
    public void showBloodDetail(HealthBloodDetailData data) {
    }

    @Override
    public void showGlucoseSummary(HealthGlucoseDetailData data) {
    }

    @Override
    public void showGlucoseDetail(HealthGlucoseDetailData data) {
    }

    /**
     * Fills the page from one summary. The values are in minutes, as the /60 and %60 splits show.
     * If total sleep is zero or less, it clears everything through resetViews.
     */
    @Override
    public void showSleepSummary(HealthSleepDetailData data) {
        LogWriter.logTagged(TAG, "onResponseWeekOrMonthSleepData" + data.toString());
        // The data is stored on whichever entry currentPosition points to when the reply arrives.
        // Setting the flag and notifying the adapter redraws that page.
        if (sleepDays != null && currentPosition <= sleepDays.size() - 1) {
            SleepDay currentSleepDay = sleepDays.get(currentPosition);
            currentSleepDay.setSleepData(data);
            currentSleepDay.setFlag(true);
            monthAdapter.notifyDataSetChanged();
        }

        int totalSleep = data.getSleepTime();// 总睡眠时间
        int deepSleep = data.getDeepSleep();
        int lightSleep = data.getLightSleep();
        data.getAwakeTime();
        int wakeCount = data.getAwakeTimes();
        if (totalSleep > 0) {
            // The thresholds are in minutes: under 420 (7 h) is low, over 540 (9 h) is high, and
            // 420 to 540 inclusive is normal.
            if (totalSleep < 420) {
                totalStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_low_state));
                totalStateText.setText(ResourceIds.app_data_low);
            } else if (totalSleep > 540) {
                totalStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_high_state));
                totalStateText.setText(ResourceIds.app_data_high);
            } else {
                totalStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_normal_state));
                totalStateText.setText(ResourceIds.app_data_normal);
            }
            // For example, 455 minutes shows as 7 hours and 35 minutes.
            int totalHours = totalSleep / 60;
            int totalMins = totalSleep % 60;
            totalHourText.setText("" + totalHours);
            totalMinText.setText("" + totalMins);

            // The float cast avoids integer division, which would give 0. A deep time of 91 out of
            // 455 gives 0.2, which is 20%, which is normal, since only values under 20 count as
            // low.
            float deepTimeProportion = (float) deepSleep / totalSleep;
            int deepPercentage = Math.round(deepTimeProportion * 100);
            int deepHours = deepSleep / 60;
            int deepMins = deepSleep % 60;
            deepPercentText.setText(deepPercentage + "%");
            if (deepPercentage < 20) {
                deepStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_low_state));
                deepStateText.setText(ResourceIds.app_data_low);
            } else {
                deepStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_normal_state));
                deepStateText.setText(ResourceIds.app_data_normal);
            }
            deepHourText.setText("" + deepHours);
            deepMinText.setText("" + deepMins);

            // A quarter of lightSleep, using integer division, is shown as the eye stage and the
            // rest as light. With lightSleep 300 and total 455, that gives eye 75 (16%, low) and
            // light 225 (49%, normal).
            int eyeSleep = lightSleep / 4;
            int lightTrueSleep = lightSleep - eyeSleep;
            float lightTimeProportion = (float) lightTrueSleep / totalSleep;
            int lightPercentage = Math.round(lightTimeProportion * 100);
            int lightHours = lightTrueSleep / 60;
            int lightMins = lightTrueSleep % 60;
            lightPercentText.setText(lightPercentage + "%");
            // Light sleep is high at 60% or more of the total, and normal otherwise.
            if (lightPercentage >= 60) {
                lightStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_high_state));
                lightStateText.setText(ResourceIds.app_data_high);
            } else {
                lightStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_normal_state));
                lightStateText.setText(ResourceIds.app_data_normal);
            }

            lightHourText.setText("" + lightHours);
            lightMinText.setText("" + lightMins);

            float eyeTimeProportion = (float) eyeSleep / totalSleep;
            int eyePercentage = Math.round(eyeTimeProportion * 100);
            int eyeHours = eyeSleep / 60;
            int eyeMins = eyeSleep % 60;
            eyePercentText.setText(eyePercentage + "%");
            // Eye sleep is low under 20%, high over 25%, and normal from 20% to 25% inclusive.
            if (eyePercentage < 20) {
                eyeStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_low_state));
                eyeStateText.setText(ResourceIds.app_data_low);
            } else if (eyePercentage > 25) {
                eyeStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_high_state));
                eyeStateText.setText(ResourceIds.app_data_high);
            } else {
                eyeStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_normal_state));
                eyeStateText.setText(ResourceIds.app_data_normal);
            }
            eyeHourText.setText("" + eyeHours);
            eyeMinText.setText("" + eyeMins);

            // More than two wake-ups counts as high. The count itself is shown as a plain number.
            if (wakeCount > 2) {
                awakeStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_high_state));
                awakeStateText.setText(ResourceIds.app_data_high);
            } else {
                awakeStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_normal_state));
                awakeStateText.setText(ResourceIds.app_data_normal);
            }
            awakeText.setText("" + wakeCount);

            //sleepChart
            List<PieEntry> sleepDataList = new ArrayList<>();
            // The slices hold the rounded percentages in the order deep, light, eye, which matches
            // the order of the three colors below. Rounding means they need not add up to 100.
            sleepDataList.add(new PieEntry(deepPercentage, ""));
            sleepDataList.add(new PieEntry(lightPercentage, ""));
            sleepDataList.add(new PieEntry(eyePercentage, ""));
            PieDataSet sleepData = new PieDataSet(sleepDataList, "");
            sleepData.setColors(
                    getResources().getColor(ColorRes.cl_sleep_deep2),
                    getResources().getColor(ColorRes.cl_sleep_light2),
                    getResources().getColor(ColorRes.cl_sleep_eye)
            );
            sleepData.setValueTextColor(Color.WHITE);
            // A value text size of 0 hides the numbers on the slices, so only the colored ring
            // shows.
            sleepData.setValueTextSize(0f);
            PieData sleepValueData = new PieData(sleepData);
            sleepValueData.setValueFormatter(new PercentFormatter());
            sleepChart.setData(sleepValueData);
            // Both radii are 60 percent of the chart radius, so the chart draws as a ring.
            sleepChart.setHoleRadius(60);
            sleepChart.setTransparentCircleRadius(60);
            sleepChart.getDescription().setEnabled(false);
            sleepChart.getLegend().setEnabled(false);
            sleepChart.setDrawEntryLabels(false);
            sleepChart.invalidate();

            //sleep quality
            int sleepScore = data.getIndex();
            // The score picks a tier: 90 or more gives 5 stars, 83 or more gives 4.5, 75 or more
            // gives 4, 65 or more gives 3, 55 or more gives 2, and anything else gives 1. For
            // example, 80 gives 4 stars with state and description 3.
            scoreText.setText("" + sleepScore);
            if (sleepScore >= 90) {
                ratingBar.setRating(5f);
                rateStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_state1));
                rateStateText.setText(ResourceIds.app_rate_state1);
                scoreDescText.setText(ResourceIds.app_sleep_quality_des1);
            } else if (sleepScore >= 83) {
                ratingBar.setRating(4.5f);
                rateStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_state2));
                rateStateText.setText(ResourceIds.app_rate_state2);
                scoreDescText.setText(ResourceIds.app_sleep_quality_des2);
            } else if (sleepScore >= 75) {
                ratingBar.setRating(4f);
                rateStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_state3));
                rateStateText.setText(ResourceIds.app_rate_state3);
                scoreDescText.setText(ResourceIds.app_sleep_quality_des3);
            } else if (sleepScore >= 65) {
                ratingBar.setRating(3f);
                rateStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_state4));
                rateStateText.setText(ResourceIds.app_rate_state4);
                scoreDescText.setText(ResourceIds.app_sleep_quality_des4);
            } else if (sleepScore >= 55) {
                ratingBar.setRating(2f);
                rateStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_state5));
                rateStateText.setText(ResourceIds.app_rate_state5);
                scoreDescText.setText(ResourceIds.app_sleep_quality_des5);
            } else {
                ratingBar.setRating(1f);
                rateStateText.setTextColor(getResources().getColor(ColorRes.cl_sleep_state6));
                rateStateText.setText(ResourceIds.app_rate_state6);
                scoreDescText.setText(ResourceIds.app_sleep_quality_des6);
            }
        } else {
            resetViews();
        }
    }

    @Override
    public void showSleepDetail(HealthSleepDetailData data) {

    }

    /**
     * Shows "--" in every value field, clears the rating and the quality texts, and draws the
     * chart as two equal slices in the empty color. This keeps the ring shape when there is no
     * data.
     */
    private void resetViews() {
        totalStateText.setText("--");
        totalHourText.setText("--");
        totalMinText.setText("--");
        scoreText.setText("--");
        ratingBar.setRating(0);
        rateStateText.setText("");
        scoreDescText.setText("");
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
        List<PieEntry> sleepDataList = new ArrayList<>();
        // Any two equal values would draw the same even ring, because the chart sizes each slice
        // from its share of the sum.
        sleepDataList.add(new PieEntry(50f, ""));
        sleepDataList.add(new PieEntry(50f, ""));
        PieDataSet sleepData = new PieDataSet(sleepDataList, "");
        sleepData.setColors(
                getResources().getColor(ColorRes.cl_sleep_empty),
                getResources().getColor(ColorRes.cl_sleep_empty)
        );
        sleepData.setValueTextColor(Color.WHITE);
        sleepData.setValueTextSize(0f);
        PieData sleepValueData = new PieData(sleepData);
        sleepValueData.setValueFormatter(new PercentFormatter());
        sleepChart.setData(sleepValueData);
        sleepChart.setHoleRadius(60);
        sleepChart.setTransparentCircleRadius(60);
        sleepChart.getDescription().setEnabled(false);
        sleepChart.getLegend().setEnabled(false);
        sleepChart.setDrawEntryLabels(false);
        sleepChart.invalidate();
    }
}
