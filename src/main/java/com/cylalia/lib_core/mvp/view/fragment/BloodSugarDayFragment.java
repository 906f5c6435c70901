/*
 * Shows glucose readings one period per ViewPager page, where the period is a day, week, month or
 * year picked by the "type" argument (0 to 3). initData reads curDate and type, derives the period
 * bounds, then setupPager fills dayList with empty GlucoseDay entries, oldest first, and opens on
 * the page for curDate. A page can be chosen by swiping, by the arrow buttons, by the calendar
 * dialog or by switchTypeAndDate. Each page selection updates curPosition, curDate, startDate and
 * endDate and asks the presenter for that period's data. The presenter answers through the show*
 * callbacks, which store the result on dayList[curPosition] and fill the value, range and time
 * labels.
 */
package com.cylalia.lib_core.mvp.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.cylalia.lib_core.adapter.GlucoseDayAdapter;
import com.cylalia.lib_core.adapter.GlucoseMonthAdapter;
import com.cylalia.lib_core.adapter.GlucoseWeekAdapter;
import com.cylalia.lib_core.adapter.GlucoseYearAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataFragment;
import com.cylalia.lib_core.bean.dao.GlucoseData;
import com.cylalia.lib_core.bean.dao.GlucoseDetailData;
import com.cylalia.lib_core.bean.glucose.GlucoseDay;
import com.cylalia.lib_core.bean.health.HealthBloodDetailData;
import com.cylalia.lib_core.bean.health.HealthGlucoseDetailData;
import com.cylalia.lib_core.bean.health.HealthHeartDetailData;
import com.cylalia.lib_core.bean.health.HealthOxygenDetailData;
import com.cylalia.lib_core.bean.health.HealthSleepDetailData;
import com.cylalia.lib_core.bean.health.HealthStepDetailData;
import com.cylalia.lib_core.mvp.view.activity.BloodSugarDetailActivity;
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

import app.util.UiUtils;
import util.AppConfig2;
import app.util.DateUtils;
import app.util.LogWriter;

import app.resources2.ViewIds;
import app.resources2.ResourceIds;
import app.resources2.LayoutIds;

/**
 * 血糖统计
 */
public class BloodSugarDayFragment extends BaseBluetoothDataFragment<HealthDetailView> implements HealthSummaryView {
    private final String TAG = BloodSugarDayFragment.class.getSimpleName();
    private ImageView preView;
    private ImageView nextView;
    private TextView dateView;
    private ViewPager viewPager;
    private TextView recentTimeView;
    /**
     * Shows a single glucose value followed by " mmol/L", or "--" when there is no value.
     */
    private TextView sbpValueView;
    //日
    private GlucoseDayAdapter dayAdapter;
    //周
    private GlucoseWeekAdapter weekAdapter;
    //月
    private GlucoseMonthAdapter monthAdapter;
    //年
    private GlucoseYearAdapter yearAdapter;
    /**
     * Shows the "min-max mmol/L" range for the current period; resetAvgValue sets it to "--".
     */
    private TextView avgSbpView;
    //开始、结束日期
    private String startDate, endDate;
    //当前日期
    private String curDate;
    //类型 0.日，1.周，2.月，3.年
    private int type;
    //当前数据
    private List<GlucoseDay> dayList;
    //当前的viewpager的postion
    private int curPosition;
    //日期格式
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    /**
     * Created on the first tap of the date header and reused after that, so its choose listener is
     * registered only once.
     */
    private CalendarDialog datePicker;
    /**
     * Hidden when AppConfig2.platformType is 7 and shown otherwise; see initData.
     */
    private LinearLayout descLayout;


    @Override
    protected void initViews() {

    }

    /**
     * Sets curDate and type from the "date" and "type" arguments, or to today and the day view
     * when there are no arguments. For types 1 to 3 it also sets startDate and endDate to the
     * bounds of the week, month or year that contains curDate, using DateUtils and the yyyy-MM-dd
     * pattern. For type 0 the range fields are left untouched. On a ParseException the stack trace
     * is printed and startDate and endDate keep their previous values.
     */
    private void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            curDate = bundle.getString("date");
            type = bundle.getInt("type", 0);
        } else {
            curDate = DateUtils.formatAsDate(new Date());
            type = 0;
        }
        if (type == 1) {
            Calendar c = Calendar.getInstance();
            try {
                Date date = dateFormat.parse(curDate);
                // The parsed date must be non-null before it goes into the Calendar, so a missing
                // result fails here with a NullPointerException.
                Objects.requireNonNull(date);
                c.setTime(date);
                startDate = dateFormat.format(DateUtils.getWeekStart(c.getTime()));
                endDate = dateFormat.format(DateUtils.getWeekEnd(c.getTime()));


            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else if (type == 2) {
            Calendar calendar = Calendar.getInstance();
            try {
                Date date = dateFormat.parse(curDate);
                Objects.requireNonNull(date);
                calendar.setTime(date);
                startDate = dateFormat.format(DateUtils.getMonthStart(calendar.getTime()));
                endDate = dateFormat.format(DateUtils.getMonthEnd(calendar.getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else if (type == 3) {
            Calendar calendar = Calendar.getInstance();
            try {
                Date date = dateFormat.parse(curDate);
                Objects.requireNonNull(date);
                calendar.setTime(date);
                startDate = dateFormat.format(DateUtils.getYearStart(calendar.getTime()));
                endDate = dateFormat.format(DateUtils.getYearEnd(calendar.getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Builds one empty GlucoseDay per page in chronological order, so index 0 is the oldest period
     * and the last index is the newest. Each entry holds only its start date; glucose data is
     * attached later by the show* callbacks. This must run after loadArguments, because week,
     * month and year pages are offset from startDate, and after initWidgets, because it uses
     * viewPager.
     */
    private void setupPager() {
        dayList = new ArrayList<>();

        new StringBuilder().append("init pager ").append(type);
        //加载1000天的空数据
        if (type == 0) {
            // Default page is the last one, today, which is used when curDate is not among the
            // last 1000 days.
            curPosition = 999;
            for (int i = 999; i >= 0; i--) {
                GlucoseDay dayData = new GlucoseDay();
                String date = DateUtils.formatDayOffsetFromNow(-i, "yyyy-MM-dd");
                dayData.setDate(date);
                if (this.curDate != null && this.curDate.equals(date)) {
                    // The loop counts i days back from today, and i maps to index 999 - i. So i =
                    // 0 (today) gives page 999 and i = 3 gives page 996; a curDate three days ago
                    // opens on page 996.
                    curPosition = 999 - i;
                }
                dayList.add(dayData);
            }
            dayAdapter = new GlucoseDayAdapter(context, dayList);
            viewPager.setAdapter(dayAdapter);
            viewPager.setCurrentItem(curPosition);
        } else if (type == 1) {

            curPosition = 999;
            for (int i = 999; i >= 0; i--) {
                GlucoseDay dayData = new GlucoseDay();
                // Each step moves back 7 days from startDate, the start of curDate's week, so
                // every entry is a week start. Page 999 is curDate's week and page 998 is the week
                // before it.
                String date = DateUtils.addDaysToDate(-i * 7, startDate);
                dayData.setDate(date);
                dayList.add(dayData);

            }
            weekAdapter = new GlucoseWeekAdapter(context, dayList);
            // A date picked inside the week adapter is passed to the host activity with type 1.
            // The cast means this fragment must be hosted by BloodSugarDetailActivity, or a
            // ClassCastException follows.
            weekAdapter.setListener(new GlucoseWeekAdapter.OnWeekDateListener() {
                @Override
                public void onDateSelected(String date) {

                    ((BloodSugarDetailActivity) getActivity()).updateData(1, date);
                }
            });
            viewPager.setAdapter(weekAdapter);
            viewPager.setCurrentItem(curPosition);
        } else if (type == 2) {
            //加载36个月的空数据
            curPosition = 35;
            // Month pages step back one month from curDate's month start. Page 35 is the current
            // month and page 0 is 35 months earlier, 36 pages in all.
            for (int i = 35; i >= 0; i--) {
                GlucoseDay dayData = new GlucoseDay();
                String date = DateUtils.addMonthsToDate(-i, startDate);
                dayData.setDate(date);
                dayList.add(dayData);

            }
            monthAdapter = new GlucoseMonthAdapter(context, dayList);
            monthAdapter.setListener(new GlucoseMonthAdapter.OnMonthDateListener() {
                @Override
                public void onDateSelected(String date) {

                    ((BloodSugarDetailActivity) getActivity()).updateData(2, date);
                }
            });
            viewPager.setAdapter(monthAdapter);
            viewPager.setCurrentItem(curPosition);
        } else if (type == 3) {
            // Eleven year pages: page 10 is curDate's year and page 0 is ten years earlier.
            curPosition = 10;
            for (int i = 10; i >= 0; i--) {
                GlucoseDay dayData = new GlucoseDay();
                String date = DateUtils.addYearsToDate(-i, startDate);
                dayData.setDate(date);
                dayList.add(dayData);

            }
            yearAdapter = new GlucoseYearAdapter(context, dayList);
            yearAdapter.setListener(new GlucoseYearAdapter.OnYearDateListener() {
                @Override
                public void onDateSelected(String date) {

                    ((BloodSugarDetailActivity) getActivity()).updateData(3, date);
                }
            });
            viewPager.setAdapter(yearAdapter);
            viewPager.setCurrentItem(curPosition);
        }
    }

    /**
     * Stores curTime under "date" and pageType under "type", the keys that loadArguments reads.
     * curTime is expected in yyyy-MM-dd form, because it is parsed with that pattern and compared
     * as a string with the pager dates.
     */
    public static BloodSugarDayFragment newInstance(String curTime,
                                                    int pageType) {
        BloodSugarDayFragment framnet = new BloodSugarDayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("date", curTime);
        bundle.putInt("type", pageType);
        framnet.setArguments(bundle);
        return framnet;
    }

    @Override
    public void onRefreshStart() {
        super.onRefreshStart();
        LogWriter.logTaggedSimple(TAG, "onResponseOxygenEmptyData");
    }


    @Override
    public void showStepSummary(HealthStepDetailData stepDetailData) {
        LogWriter.logTagged(TAG, "onResponseDayStepData" + stepDetailData.toString());
    }

    @Override
    public void showBloodSummary(HealthBloodDetailData bloodDetailData) {
        LogWriter.logTagged(TAG, "onResponseWeekOrMonthBloodData" + bloodDetailData.toString());
    }

    @Override
    public void showSleepSummary(HealthSleepDetailData sleepDetailData) {

    }

    @Override
    public void showOxygenSummary(HealthOxygenDetailData oxygenDetailData) {

    }

    /**
     * Handles the day-view result. The data is stored on the current page's entry, its flag is set
     * and the day adapter is refreshed. The integers are divided by 10 for display: min 42 and max
     * 78 show as "4.2-7.8 mmol/L", and a glucose of 56 shows as "5.6 mmol/L".
     */
    @Override
    public void showGlucoseSummary(HealthGlucoseDetailData glucoseDetailData) {
        LogWriter.logTagged(TAG, "onResponseDayGlucoseData" + glucoseDetailData.toString());
        // Writes only when curPosition falls inside dayList; curPosition is set from pager
        // positions and from the arrow buttons.
        if (dayList != null && curPosition <= dayList.size() - 1) {
            GlucoseDay dayData = dayList.get(curPosition);
            dayData.setGlucoseData(glucoseDetailData);
            dayData.setFlag(true);
            dayAdapter.notifyDataSetChanged();
        }
        int avg = glucoseDetailData.getGlucose();
        int maxValue = glucoseDetailData.getMaxGlucose();
        int minValue = glucoseDetailData.getMinGlucose();
        // An average of zero or less is treated as having no data, so the labels fall back to "--"
        // and the time label is hidden.
        if (avg > 0) {
            String unitStr = UiUtils.formatTextWithSize(" mmol/L", 10.67f, "#676E78");
            avgSbpView.setText(UiUtils.fromHtml(minValue / 10f + "-" + maxValue / 10f + unitStr));
            float latestValue = glucoseDetailData.getGlucose() / 10f;
            sbpValueView.setText(UiUtils.fromHtml(latestValue + unitStr));
            recentTimeView.setVisibility(View.VISIBLE);
            // Shows the text after the first space of getDateTimes, which is the time in a "date
            // time" string. The value must contain a space, or index 1 is out of bounds.
            recentTimeView.setText(glucoseDetailData.getDateTimes().split(" ")[1]);
        } else {
            resetAvgValue();
            recentTimeView.setVisibility(View.GONE);
            recentTimeView.setText("");
            sbpValueView.setText("--");

        }

    }


    /**
     * Handles the week, month and year result. The data is stored on the current page and the
     * labels are set the same way as in showGlucoseSummary. The recent-time label is hidden in
     * both branches, so a period view never shows a time.
     */
    @Override
    public void showGlucoseDetail(HealthGlucoseDetailData glucoseDetailData) {
        LogWriter.logTagged(TAG, "onResponseWeekOrMonthGlucoseData" + glucoseDetailData.toString());
        if (dayList != null && curPosition <= dayList.size() - 1) {
            GlucoseDay dayData = dayList.get(curPosition);
            dayData.setGlucoseData(glucoseDetailData);
            dayData.setFlag(true);
            // The adapter to refresh is picked by type; the final else branch is the one reached
            // for type 3.
            if (type == 1) {
                weekAdapter.notifyDataSetChanged();
            } else if (type == 2) {
                monthAdapter.notifyDataSetChanged();
            } else {
                yearAdapter.notifyDataSetChanged();
            }
        }
        int avg = glucoseDetailData.getGlucose();
        int maxValue = glucoseDetailData.getMaxGlucose();
        int minValue = glucoseDetailData.getMinGlucose();
        if (avg > 0) {
            String unitStr = UiUtils.formatTextWithSize(" mmol/L", 10.67f, "#676E78");
            avgSbpView.setText(UiUtils.fromHtml(minValue / 10f + "-" + maxValue / 10f + unitStr));
            float latestValue = glucoseDetailData.getGlucose() / 10f;
            sbpValueView.setText(UiUtils.fromHtml(latestValue + unitStr));
            recentTimeView.setVisibility(View.GONE);
            recentTimeView.setText("");
        } else {
            resetAvgValue();
            recentTimeView.setVisibility(View.GONE);
            recentTimeView.setText("");
            sbpValueView.setText("--");

        }
    }


    @Override
    public void showHeartDetail(HealthHeartDetailData heartDetailData) {

    }

    @Override
    public void showHeartSummary(HealthHeartDetailData heartDetailData) {

    }

    @Override
    public void showStepDetail(HealthStepDetailData stepDetailData) {
        LogWriter.logTagged(TAG, "onResponseDayStepData" + stepDetailData.toString());
    }

    @Override
    public void showBloodDetail(HealthBloodDetailData bloodDetailData) {
        LogWriter.logTagged(TAG, "onResponseDayBloodData" + bloodDetailData.toString());

    }

    @Override
    public void showSleepDetail(HealthSleepDetailData sleepDetailData) {

    }

    @Override
    public void showOxygenDetail(HealthOxygenDetailData oxygenDetailData) {

    }


    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_blood_sugar_day;
    }

    /**
     * The presenter is built with this fragment as its view, so its results come back through the
     * show* methods below.
     */
    @Override
    protected HealthDetailView createPresenter() {
        return new HealthDetailPresenter(this);
    }


    /**
     * loadArguments has to run before setupPager, because setupPager reads type and startDate.
     */
    @Override
    protected void initData() {
        loadArguments();
        presenter.onItemClick();
        setupPager();
        Integer platformType = AppConfig2.platformType;
        // platformType is an Integer, so it is checked for null before the comparison unboxes it.
        if (platformType != null && platformType == 7) {
            descLayout.setVisibility(View.GONE);
        } else {
            descLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Updates only the single value and the recent-time label from the last entry of the detail
     * list. The range label and dayList are left as they are. An empty or null list shows "--" and
     * hides the time.
     */
    @Override
    public void showGlucoseData(GlucoseData glucoseData) {
        super.showGlucoseData(glucoseData);
        LogWriter.logTaggedSimple(TAG, "onResponseGlucose " + glucoseData.toString());
        List<GlucoseDetailData> detailList = glucoseData.getGlucoseDetailDataList();
        if (detailList != null && detailList.size() > 0) {
            // 显示最近一条记录
            GlucoseDetailData latestData = detailList.get(detailList.size() - 1);
            // For example, a stored glucose of 63 is shown as "6.3 mmol/L".
            float latestValue = latestData.getGlucose() / 10f;
            String unitStr = UiUtils.formatTextWithSize(" mmol/L", 10.67f, "#676E78");
            sbpValueView.setText(UiUtils.fromHtml(latestValue + unitStr));
            recentTimeView.setVisibility(View.VISIBLE);
            recentTimeView.setText(latestData.getDateTimes().split(" ")[1]);
        } else {
            recentTimeView.setVisibility(View.GONE);
            recentTimeView.setText("");
            sbpValueView.setText("--");
        }
    }

    /**
     * Goes through every entry, and each entry with a positive value overwrites the value and time
     * labels, so the last positive entry is the one left on screen. For example, values [0, 63, 0,
     * 71] show 7.1. When no entry is positive the labels keep their earlier text; only a null or
     * empty list resets them to "--".
     */
    @Override
    public void showGlucoseList(List<GlucoseData> characteristicList) {
        super.showGlucoseList(characteristicList);
        /**
         * 查询的血糖数据
         */
        if (characteristicList != null && characteristicList.size() > 0) {

            for (int i = 0; i < characteristicList.size(); i++) {
                GlucoseData glucoseData = characteristicList.get(i);
                int value = glucoseData.getGlucose();
                LogWriter.logTaggedSimple(TAG, "value = " + value + "time = " + glucoseData.getDateTimes());
                if (value > 0) {
                    String unitStr = UiUtils.formatTextWithSize(" mmol/L", 10.67f, "#676E78");
                    sbpValueView.setText(UiUtils.fromHtml(value / 10f + unitStr));
                    recentTimeView.setVisibility(View.VISIBLE);
                    recentTimeView.setText(glucoseData.getDateTimes().split(" ")[1]);
                }

            }
        } else {
            recentTimeView.setVisibility(View.GONE);
            recentTimeView.setText("");
            sbpValueView.setText("--");
        }

    }

    /**
     * Clears only the range label; the callers reset the value and time labels themselves.
     */
    private void resetAvgValue() {
        avgSbpView.setText("--");

    }

    @Override
    protected void onUserInvisible() {

    }

    /**
     * Binds the views from rootView and routes taps on the date header and the two arrows to
     * onClick. The page listener below is the single place where a page change turns into a new
     * data request.
     */
    @Override
    protected void initWidgets(@Nullable Bundle savedInstanceState) {
        preView = (ImageView) rootView.findViewById(ViewIds.iv_pre);
        dateView = (TextView) rootView.findViewById(ViewIds.tv_date);
        nextView = (ImageView) rootView.findViewById(ViewIds.iv_next);
        viewPager = (ViewPager) rootView.findViewById(ViewIds.vp_day);
        recentTimeView = (TextView) rootView.findViewById(ViewIds.tv_recent_time);
        sbpValueView = (TextView) rootView.findViewById(ViewIds.tv_sbp_value);
        avgSbpView = (TextView) rootView.findViewById(ViewIds.tv_avg_sbp_value);
        descLayout = (LinearLayout) rootView.findViewById(ViewIds.ll_des);

        dateView.setOnClickListener(this);
        preView.setOnClickListener(this);
        nextView.setOnClickListener(this);


        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogWriter.logTagged(TAG, "onPageSelected" + position + "size  = " + dayList.size());
                // curPosition is updated before the request, so the result that comes back is
                // stored on this page's entry.
                curPosition = position;
                if (dayList != null && curPosition <= dayList.size() - 1) {
                    if (type == 0) {
                        GlucoseDay dayData = dayList.get(position);
                        curDate = dayData.getDate();
                        dateView.setText(DateUtils.reformatDate(curDate, getString(ResourceIds.app_date_format)));
                        presenter.showHealthError(curDate, 1000);
                        ((BloodSugarDetailActivity) getActivity()).updateData(0, curDate);
                    } else if (type == 1) {
                        GlucoseDay dayData = dayList.get(position);
                        curDate = dayData.getDate();
                        startDate = dayData.getDate();
                        // A week covers the start date plus 6 more days, so both ends are included
                        // and the range is 7 days.
                        endDate = DateUtils.addDaysToDate(6, startDate);
                        long startTime = DateUtils.parseToSeconds(startDate, "yyyy-MM-dd");
                        long endTime = DateUtils.parseToSeconds(endDate, "yyyy-MM-dd");
                        // Both ends go through epoch seconds and are formatted with
                        // app_date_format2, joined by "-".
                        dateView.setText(DateUtils.formatSecondsWithPattern(startTime + "", getString(ResourceIds.app_date_format2)) + "-" + DateUtils.formatSecondsWithPattern(endTime + "", getString(ResourceIds.app_date_format2)));
                        presenter.showHealthSummary(startDate, endDate, 1000);
                    } else if (type == 2) {
                        GlucoseDay dayData = dayList.get(position);
                        curDate = dayData.getDate();
                        startDate = dayData.getDate();
                        // The end is start plus (days - 1), so a 30-day month ends 29 days after
                        // its first day and a 31-day month ends 30 days after it.
                        int days = DateUtils.getDaysInMonth(startDate);
                        endDate = DateUtils.addDaysToDate(days - 1, startDate);
                        long startTime = DateUtils.parseToSeconds(startDate, "yyyy-MM-dd");
                        dateView.setText(DateUtils.formatSecondsWithPattern(startTime + "", context.getString(ResourceIds.app_date_format2)));
                        presenter.showHealthWeek(startDate, endDate, 1000);

                    } else if (type == 3) {
                        GlucoseDay dayData = dayList.get(position);
                        curDate = dayData.getDate();
                        startDate = dayData.getDate();
                        // A year page's end comes from DateUtils.getYearEndString applied to the
                        // page's start date.
                        endDate = DateUtils.getYearEndString(startDate);
                        long startTime = DateUtils.parseToSeconds(startDate, "yyyy-MM-dd");
                        dateView.setText(DateUtils.formatSecondsAsYear(startTime + ""));
                        presenter.showHealthMax(startDate, endDate, 1000);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }
        });
    }


    /**
     * Moves the pager to the page whose period contains curDate. It returns at once when type
     * equals this fragment's own type, so only fragments showing a different period are realigned.
     * The current page is kept if nothing matches. curDate is stored even when no page contains
     * it.
     */
    public void switchTypeAndDate(int type, String curDate) {
        new StringBuilder().append("type = ").append(type).append(" this type = ").append(this.type).append(" curDate = ").append(curDate);
        if (this.type == type) return;
        if (dayList != null && dayList.size() > 0) {
            this.curDate = curDate;
            int index = viewPager.getCurrentItem();
            if (this.type == 0) {
                for (int i = 0; i < dayList.size(); i++) {
                    GlucoseDay dayData = dayList.get(i);
                    String curTime = dayData.getDate();
                    String _curDate = curDate;
                    // Day pages match only by exact string equality, so curDate must use the same
                    // yyyy-MM-dd form as the page dates.
                    if (curTime.equals(_curDate)) {
                        index = i;
                        break;
                    }
                }

            } else {
                if (this.type == 1) {
                    long curT = DateUtils.parseToSeconds(curDate, "yyyy-MM-dd");
                    for (int i = 0; i < dayList.size(); i++) {
                        GlucoseDay dayData = dayList.get(i);
                        String curTime = dayData.getDate();
                        String endTime = DateUtils.addDaysToDate(6, curTime);
                        long beginT = DateUtils.parseToSeconds(curTime, "yyyy-MM-dd");
                        long endT = DateUtils.parseToSeconds(endTime, "yyyy-MM-dd");
                        LogWriter.logTaggedSimple(TAG, "beginT = " + beginT + "endT = " + endT + "curT = " + curT);
                        // Week match includes both ends: from the page's start day through start
                        // plus 6 days.
                        if (curT >= beginT && curT <= endT) {
                            index = i;
                            break;
                        }
                    }
                } else if (this.type == 2) {
                    long curT = DateUtils.parseToSeconds(curDate, "yyyy-MM-dd");
                    for (int i = 0; i < dayList.size(); i++) {
                        GlucoseDay dayData = dayList.get(i);
                        String curTime = dayData.getDate();
                        String endTime = DateUtils.addDaysToDate(DateUtils.getDaysInMonth(curTime) - 1, curTime);
                        long beginT = DateUtils.parseToSeconds(curTime, "yyyy-MM-dd");
                        long endT = DateUtils.parseToSeconds(endTime, "yyyy-MM-dd");
                        // Month match includes both ends: from the first day through first day
                        // plus (days in month - 1).
                        if (curT >= beginT && curT <= endT) {
                            index = i;
                            break;
                        }
                    }
                } else {
                    for (int i = 0; i < dayList.size(); i++) {
                        GlucoseDay dayData = dayList.get(i);
                        String curTime = dayData.getDate();
                        // A year page is matched from its start day up to, not including, the
                        // next year's start, so the windows do not touch.
                        String endTime = DateUtils.addYearsToDate(1, curTime);
                        long beginT = DateUtils.parseToSeconds(curTime, "yyyy-MM-dd");
                        long endT = DateUtils.parseToSeconds(endTime, "yyyy-MM-dd");
                        long curT = DateUtils.parseToSeconds(curDate, "yyyy-MM-dd");

                        if (curT >= beginT && curT < endT) {
                            index = i;
                            break;
                        }
                    }
                }
            }
            // Selecting a different page fires onPageSelected, which loads the data for the new
            // period.
            viewPager.setCurrentItem(index);
        }

    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Handles taps on the three views registered in initWidgets: the date header opens the
     * calendar at curDate, and the arrows step one page back or forward.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();

        if (id == ViewIds.tv_date) {
            LogWriter.logTaggedSimple(TAG, "curDate = " + curDate);
            showDatePicker(curDate);

        } else if (id == ViewIds.iv_pre) {
            // Stops at page 0, the oldest period.
            if (curPosition > 0) {
                curPosition--;
                // The pager change fires onPageSelected, which sets curPosition again and requests
                // that period's data.
                viewPager.setCurrentItem(curPosition);
            }

        } else if (id == ViewIds.iv_next) {
            // Stops at the last page of this view.
            if (dayList != null && curPosition < dayList.size() - 1) {
                curPosition++;
                viewPager.setCurrentItem(curPosition);
            }

        }
    }


    /**
     * Opens the calendar dialog, creating it and its listener only on the first call; after that
     * only the shown date is updated. A chosen date is matched to a page with the same day, week,
     * month and year rules as switchTypeAndDate, but without the type check, so it always applies
     * to this fragment.
     */
    private void showDatePicker(String date) {
        if (datePicker == null) {
            datePicker = new CalendarDialog(getActivity(), date).create();
            datePicker.setChooseListener(new CalendarDialog.DateChooseListener() {
                @Override
                public void onDateSelected(String date) {
                    // curDate takes the chosen date even when no page contains it; the pager then
                    // stays on its current item.
                    curDate = date;
                    if (dayList != null && dayList.size() > 0) {
                        int index = viewPager.getCurrentItem();
                        if (type == 0) {
                            for (int i = 0; i < dayList.size(); i++) {
                                GlucoseDay dayData = dayList.get(i);
                                String curTime = dayData.getDate();
                                if (curTime.equals(curDate)) {
                                    index = i;
                                    break;
                                }
                            }

                        } else {
                            if (type == 1) {
                                long curT = DateUtils.parseToSeconds(curDate, "yyyy-MM-dd");
                                for (int i = 0; i < dayList.size(); i++) {
                                    GlucoseDay dayData = dayList.get(i);
                                    String curTime = dayData.getDate();
                                    String endTime = DateUtils.addDaysToDate(6, curTime);
                                    long beginT = DateUtils.parseToSeconds(curTime, "yyyy-MM-dd");
                                    long endT = DateUtils.parseToSeconds(endTime, "yyyy-MM-dd");
                                    LogWriter.logTaggedSimple(TAG, "beginT = " + beginT + "endT = " + endT + "curT = " + curT);
                                    if (curT >= beginT && curT <= endT) {
                                        index = i;
                                        break;
                                    }
                                }
                            } else if (type == 2) {
                                long curT = DateUtils.parseToSeconds(curDate, "yyyy-MM-dd");
                                for (int i = 0; i < dayList.size(); i++) {
                                    GlucoseDay dayData = dayList.get(i);
                                    String curTime = dayData.getDate();
                                    String endTime = DateUtils.addDaysToDate(DateUtils.getDaysInMonth(curTime) - 1, curTime);
                                    long beginT = DateUtils.parseToSeconds(curTime, "yyyy-MM-dd");
                                    long endT = DateUtils.parseToSeconds(endTime, "yyyy-MM-dd");
                                    if (curT >= beginT && curT <= endT) {
                                        index = i;
                                        break;
                                    }
                                }
                            } else if (type == 3) {
                                for (int i = 0; i < dayList.size(); i++) {
                                    GlucoseDay dayData = dayList.get(i);
                                    String curTime = dayData.getDate();
                                    String endTime = DateUtils.addYearsToDate(1, curTime);
                                    long beginT = DateUtils.parseToSeconds(curTime, "yyyy-MM-dd");
                                    long endT = DateUtils.parseToSeconds(endTime, "yyyy-MM-dd");
                                    long curT = DateUtils.parseToSeconds(curDate, "yyyy-MM-dd");
                                    if (curT >= beginT && curT < endT) {
                                        index = i;
                                        break;
                                    }
                                }
                            }
                        }
                        viewPager.setCurrentItem(index);
                    }

                }
            });


        }
        // Set on every call, so a reused dialog opens at the date passed in rather than the one it
        // was created with.
        datePicker.setDate(date);
        datePicker.show();
    }

}
