/*
 * Lists ECG reports for a chosen day, week, month or year. Tabs or radio buttons choose the period
 * type, the previous and next arrows move through periods, and each move rebuilds the date label
 * and asks the presenter for reports between a start and an end day. Results come back through
 * showEcgReports, which refills the list shared with the adapter, and onSwitchChanged empties it.
 * Forward moves are capped at limits computed in initDates. onResume recomputes everything when
 * the calendar day has changed since those limits were taken.
 */
package com.cylalia.lib_core.mvp.view.activity;

import com.flyco.tablayout.listener.OnTabSelectListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.ColorRes;

import app.atk.ota.SingletonNavigator;

import app.contract.EcgListView;
import app.contract.EcgView2;

import app.presenter.EcgReportPresenter;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import app.util.DateUtils;
import app.util.LogWriter;

import com.gyf.immersionbar.ImmersionBar;
import com.cylalia.lib_core.adapter.EcgReportAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.dao.EcgReportData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class EcgReportHistoryActivity extends BaseBluetoothDataActivity<EcgView2> implements EcgListView, OnTabSelectListener, EcgReportAdapter.EcgReportItemClickListener {
    private static final String TAG = "EcgReportHistoryActivity";

    private RecyclerView recyclerView;
    private RelativeLayout noDataLayout;
    private TextView dateText;
    private TextView tipText;
    private ConstraintLayout emptyLayout;
    private ImageView ivBack;
    private EcgReportAdapter adapter;

    private List<EcgReportData> reports = new ArrayList<>();

    /**
     * Each period type keeps its own position. Moving in week mode leaves selectedDay and the
     * month and year ranges where they were, so switching tabs shows that type's last position.
     */
    private String selectedDay; // 当前日单日视图显示的是哪一天
    private int periodType; // 当前周期类型：0 = 日，1 = 周，2 = 月，3 = 年
    private String weekStartDay, weekEndDay;
    private String monthStartDay, monthEndDay; //展示时间是 开始和结束
    private String yearStartDay, yearEndDay; //展示时间是 开始和结束

    /**
     * Holds the yyyy-MM-dd string of the day initDates ran, which onResume compares against the
     * current day.
     */
    private String todayDate; // 记录当前打开页面时的“今天”，用于对比变化
    /**
     * Caps for the next arrow, set in initDates from the current day and the ends of the current
     * week, month and year, each converted with DateUtils.parseDateToSeconds.
     */
    private long maxDayMillis;
    private long maxWeekMillis;
    private long maxMonthMillis;
    private long maxYearMillis;
    /**
     * Each period helper below uses this shared formatter for parsing and output, so all range
     * fields are yyyy-MM-dd strings.
     */
    private SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);



    /**
     * 初始化日期视图，默认当前日
     */
    private void initDates() {
        Date today = new Date();
        String todayDate = DateUtils.formatAsDate(today);
        this.selectedDay = todayDate;
        this.todayDate = todayDate;
        // The ranges must be computed before the caps below are read from their end days.
        updateWeekRange(this.selectedDay);
        updateMonthRange(this.selectedDay);
        updateYearRange(this.selectedDay);
        maxDayMillis = DateUtils.parseDateToSeconds(this.selectedDay);
        maxWeekMillis = DateUtils.parseDateToSeconds(this.weekEndDay);
        maxMonthMillis = DateUtils.parseDateToSeconds(this.monthEndDay);
        maxYearMillis = DateUtils.parseDateToSeconds(this.yearEndDay);
    }


    /**
     * 更新日期文本
     */
    @SuppressLint("SetTextI18n")
    private void updateDateText() {
        if (this.periodType == 0) {
            dateText.setText(this.selectedDay);
        } else if (this.periodType == 1) {
            // The week label takes the month and day fields of the start and end days, giving the
            // form "MM/dd-MM/dd".
            dateText.setText(weekStartDay.split("-")[1] + "/" + weekStartDay.split("-")[2] + "-" + weekEndDay.split("-")[1] + "/" + weekEndDay.split("-")[2]);
        } else if (this.periodType == 2) {
            // The month label combines the year of the start day with the month of the end day,
            // giving "yyyy-MM".
            dateText.setText(monthStartDay.split("-")[0] + "-" + monthEndDay.split("-")[1]);
        } else if (this.periodType == 3) {
            dateText.setText(yearStartDay.split("-")[0]);
        }
    }

    /**
     * 加载数据
     */
    private void loadReports() {
        // Nothing is requested when the presenter is null or periodType is outside 0 to 3. Day
        // mode passes the same day as both start and end.
        if (null != presenter) {
            if (this.periodType == 0) {
                presenter.showEcgError(this.selectedDay, this.selectedDay);
            } else if (this.periodType == 1) {
                presenter.showEcgError(this.weekStartDay, weekEndDay);
            } else if (this.periodType == 2) {
                presenter.showEcgError(this.monthStartDay, monthEndDay);
            } else if (this.periodType == 3) {
                presenter.showEcgError(this.yearStartDay, yearEndDay);
            }
        }
    }

    public static void openHistory(Context context) {
        SingletonNavigator.getInstance()
                .openEcgReportHistory(context);
    }

    /**
     * If parsing fails, the trace is printed and the calendar keeps the current time, so the
     * result is the day before today.
     */
    private String previousDay(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            Date d = dayFormat.parse(date);
            calendar.setTime(Objects.requireNonNull(d));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return dayFormat.format(calendar.getTime());
    }

    private String nextDay(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            Date d = dayFormat.parse(date);
            calendar.setTime(Objects.requireNonNull(d));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return dayFormat.format(calendar.getTime());
    }

    /**
     * Recomputes both week bounds from any day inside the week. If parsing fails, the previous
     * bounds are kept and only the log line reports them.
     */
    private void updateWeekRange(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            Date d = dayFormat.parse(date);
            calendar.setTime(Objects.requireNonNull(d));
            weekStartDay = dayFormat.format(DateUtils.getWeekStart(calendar.getTime()));
            weekEndDay = dayFormat.format(DateUtils.getWeekEnd(calendar.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        LogWriter.logTaggedSimple(TAG, "mWeekStartDay = " + weekStartDay + " ; mWeekEndDay = " + weekEndDay);
    }

    private void updateMonthRange(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            Date d = dayFormat.parse(date);
            calendar.setTime(Objects.requireNonNull(d));
            monthStartDay = dayFormat.format(DateUtils.getMonthStart(calendar.getTime()));
            monthEndDay = dayFormat.format(DateUtils.getMonthEnd(calendar.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        LogWriter.logTaggedSimple(TAG, "mMonthStartDay = " + monthStartDay + " ; mMonthEndDay = " + monthEndDay);
    }

    private void updateYearRange(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            Date d = dayFormat.parse(date);
            calendar.setTime(Objects.requireNonNull(d));
            yearStartDay = dayFormat.format(DateUtils.getYearStart(calendar.getTime()));
            yearEndDay = dayFormat.format(DateUtils.getYearEnd(calendar.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        LogWriter.logTaggedSimple(TAG, "mYearStartDay = " + yearStartDay + " ; mYearEndDay = " + yearEndDay);
    }

    /**
     * The list is refilled in place rather than replaced, because the adapter was built on this
     * same list object.
     */
    @Override
    public void showEcgReports(List<EcgReportData> reports) {
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        new StringBuilder().append("数据：").append(reports);
        this.reports.size();
        this.reports.clear();
        this.reports.addAll(reports);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEcgReport(EcgReportData report) {
    }

    @Override
    public void showEcgReport2(EcgReportData ecgReportData) {
    }

    @Override
    public void onSwitchChanged() {
        emptyLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        // The size is taken before clearing, since notifyItemRangeRemoved needs the number of rows
        // that were shown.
        int size = this.reports.size();
        this.reports.clear();

        adapter.notifyItemRangeRemoved(0, size);
    }

    @Override
    public void onTabSelect(int periodType) {
        // The tab index is used directly as the period type, so tabs must be ordered day, week,
        // month, year. Any other index changes neither the label nor the data.
        this.periodType = periodType;
        updateDateText();
        loadReports();
    }

    @Override
    public void onTabReselect(int progress) {

    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_mkt_ecg_report_history;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        initDates();
        updateDateText();
        loadReports();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        this.immersionBar = ImmersionBar.with(this);
        this.immersionBar.statusBarDarkFont(true)
                .navigationBarColor(ColorRes.color_write)
                .navigationBarDarkIcon(true);
        this.immersionBar.init();
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    @Override
    public void hideEcgLoading() {

    }

    @Override
    protected void setupViews() {
        super.setupViews();

        this.recyclerView = (RecyclerView) findViewById(ViewIds.ecg_list_recyclerView);
        this.noDataLayout = (RelativeLayout) findViewById(ViewIds.rl_no_data);
        this.dateText = (TextView) findViewById(ViewIds.tv_date);
        this.tipText = (TextView) findViewById(ViewIds.ecg_history_tip);
        this.emptyLayout = (ConstraintLayout) findViewById(ViewIds.ecg_list_empty_layout);
        this.ivBack = (ImageView) findViewById(ViewIds.iv_back);
        RadioGroup radioGroup = (RadioGroup) findViewById(ViewIds.rg_ecg);
        ((RadioButton) findViewById(ViewIds.rb_day)).setChecked(true);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == ViewIds.rb_day) {
                    periodType = 0;
                } else if (checkedId == ViewIds.rb_week) {
                    periodType = 1;
                } else if (checkedId == ViewIds.rb_month) {
                    periodType = 2;
                } else if (checkedId == ViewIds.rb_year) {
                    periodType = 3;
                }
                updateDateText();
                loadReports();
            }
        });

        this.findViewById(ViewIds.iv_next)
                .setOnClickListener(this);
        this.findViewById(ViewIds.iv_pre)
                .setOnClickListener(this);
        // The arrows and the back icon all use the activity as their click listener, and onClick
        // tells them apart by view id.
        this.ivBack.setOnClickListener(this);

        adapter = new EcgReportAdapter(context, this.reports);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected EcgView2 createPresenter2() {
        return new EcgReportPresenter(this);
    }

    @Override
    public void onReportClick(List<EcgReportData> reports, int position) {
        // The detail screen receives the tapped row's id and date-time, read from the list the
        // adapter passed in.
        EcgReportDetailActivity.openDetail(context, reports.get(position).getId(), reports.get(position).getDateTimes());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int i = v.getId();
        if (i == ViewIds.iv_back) {
            this.finish();
        } else if (i == ViewIds.iv_pre) { // 切换到上一个周期
            if (periodType == 0) {
                this.selectedDay = previousDay(selectedDay);
            } else if (this.periodType == 1) {
                updateWeekRange(previousDay(this.weekStartDay));
            } else if (this.periodType == 2) {
                updateMonthRange(previousDay(this.monthStartDay));
            } else if (this.periodType == 3) {
                updateYearRange(previousDay(this.yearStartDay));
            }

            updateDateText();
            loadReports();
        } else if (i == ViewIds.iv_next) { // 切换到下一个周期
            if (this.periodType == 0) {
                // Moving forward takes the day after the current end, which falls in the following
                // period. If its converted value is beyond the stored cap, the click does nothing,
                // and neither the label nor the data changes.
                String tmpDate = nextDay(this.selectedDay);
                if (DateUtils.parseDateToSeconds(tmpDate) > this.maxDayMillis) {
                    return;
                }
                this.selectedDay = tmpDate;
            } else if (this.periodType == 1) {
                String tmpDate = nextDay(this.weekEndDay);
                if (DateUtils.parseDateToSeconds(tmpDate) > this.maxWeekMillis) {
                    return;
                }
                // 周结束日期不能超过当前周
                updateWeekRange(tmpDate);
            } else if (this.periodType == 2) {
                String tmpDate = nextDay(this.monthEndDay);
                // 月结束日期不能超过当前月
                if (DateUtils.parseDateToSeconds(tmpDate) > this.maxMonthMillis) {
                    return;
                }
                updateMonthRange(tmpDate);
            } else if (this.periodType == 3) {
                String tmpDate = nextDay(this.yearEndDay);
                if (DateUtils.parseDateToSeconds(tmpDate) > this.maxMonthMillis) {
                    return;
                }
                updateYearRange(tmpDate);

            }

            updateDateText();
            loadReports();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 在onResume中检查天是否变化
        Date today = new Date();
        String currentToday = DateUtils.formatAsDate(today);
        // Only a change in calendar day resets the screen. It then returns to today in every
        // period type and recomputes the caps, so forward moves reach the new current period.
        if (!currentToday.equals(this.todayDate)) {
            // 当前日真的变了
            initDates();
            updateDateText();
            loadReports();
        }
    }
}
