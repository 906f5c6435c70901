/*
 * Shows the user's recorded workouts for one day, week or month, with totals for distance,
 * calories, count and duration, and a filter by sport type. The selected tab (tabIndex) and each
 * tab's date strings pick the range, and requestSportData passes that range to the presenter,
 * adding the type when one is selected. The view callbacks showSportDetailList and onBack then
 * fill the totals and list, or reset them to an empty state. Arrow buttons step the range back or
 * forward, and forward steps stop at the ranges that held the day the screen was set up.
 * Pull-to-refresh posts a sync request over EventBus chosen by watch mode, and its success event
 * triggers a new query.
 */
package com.cylalia.lib_core.mvp.view.activity;

import com.flyco.tablayout.listener.OnTabSelectListener;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothProfile;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.EventMessage;
import app.atk.ota.HealthSync;
import app.contract.SettingsView;
import app.contract.SportDetailView;
import app.device.WatchBleManager;
import app.presenter.PlanListPresenter;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import com.cylalia.lib_core.R;
import app.resources2.ViewIds;
import app.util.DateUtils;
import app.util.DensityUtil;
import app.util.LogWriter;
import app.util.PrefsUtil;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.flyco.tablayout.SegmentTabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.cylalia.lib_core.adapter.SportAdapter;
import com.cylalia.lib_core.adapter.SportTypePopupAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.dao.AppConfigData;
import com.cylalia.lib_core.bean.dao.SportDetailData;
import com.cylalia.lib_core.bean.sport.SportTypeEntity;
import com.cylalia.lib_core.widgets.CustomPopupWindow;

import org.greenrobot.eventbus.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * 运动历史页
 */
public class SportHistoryActivity extends BaseBluetoothDataActivity<SettingsView> implements SportDetailView, SportAdapter.SportItemClickListener, OnTabSelectListener, OnRefreshListener {

    private static final String TAG = "SportHistoryActivity";
    /**
     * -1 means all sport types; any other value indexes R.array.sport_detail_type and is sent to
     * the presenter with the range.
     */
    private int selectedSportType = -1;
    /**
     * Day tab's date as "yyyy-MM-dd"; every range string in this class uses that pattern so
     * dateFormat can parse it back.
     */
    private String selectedDate;
    /**
     * Set once in initDateRanges from the set-up day via DateUtils.parseDateToSeconds; turn_right
     * refuses any day whose value exceeds it.
     */
    private long selectedDayMillis;
    private RefreshLayout refreshLayout;
    private TextView totalDistanceUnitView;
    private TextView totalDistanceValue;
    private TextView totalCalorieValue;
    private TextView totalCountValue;
    private TextView totalDurationValue;
    private TextView sportTypeView;
    private ImageView sportTypeIcon;
    /**
     * 0 is day, 1 week, 2 month, matching the title order in setupViews. Each tab keeps its own
     * range, so switching tabs shows the range that tab last had, not one derived from the other
     * tabs.
     */
    private int tabIndex;
    private String weekStartDay;
    private String weekEndDay;
    /**
     * Like selectedDayMillis, fixed once from the last day of the set-up week and used as the week
     * tab's forward limit.
     */
    private long weekEndMillis;
    private String monthStartDay;
    private String monthEndDay;
    /**
     * Forward limit for the month tab, fixed once from the last day of the set-up month.
     */
    private long monthEndMillis;
    private SportAdapter sportAdapter;
    private List<SportDetailData> sportDetailList = new ArrayList<>();
    private RecyclerView sportListView;
    private ConstraintLayout emptyLayout;
    private List<SportTypeEntity> sportTypeList = new ArrayList<>();
    private TextView listDescView;
    private CustomPopupWindow typePopup;
    /**
     * Locale.ENGLISH keeps the digits ASCII whatever the device locale, so parsed and formatted
     * strings keep one shape.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    /**
     * Set when a pull starts a sync and cleared by the success or time-out event; while it is set,
     * further pulls start nothing.
     */
    private boolean isRequesting = false;
    private TextView selectDayView;

    /**
     * 收到单条运动数据后，若属于当前显示的日期范围和类型则重新请求
     */
    @Override
    public void showSportDetail(SportDetailData sportDetailData) {
        super.showSportDetail(sportDetailData);
        // Compared below with DateUtils second-based values (formatEpochSeconds, parseToSeconds),
        // so the record time is handled as epoch seconds.
        long sportTimes = sportDetailData.getSportTimes();
        int sportType = sportDetailData.getSportType();
        if (tabIndex == 0) {
            // Day tab matches when the record's formatted date equals the shown date and the
            // filter is all or equals the record's type.
            if (!TextUtils.isEmpty(selectedDate) && selectedDate.equals(DateUtils.formatEpochSeconds(sportTimes, "yyyy-MM-dd")) && (selectedSportType == -1 || selectedSportType == sportType)) {
                if (selectedSportType == -1) {
                    presenter.onPreferenceSet(selectedDate, selectedDate);
                } else {
                    presenter.showSettingDetail(selectedDate, selectedDate, selectedSportType);
                }
                // Stops once a re-query is issued for the matching tab.
                return;
            }
        }
        // Week tab uses a half-open interval, from the start of weekStartDay up to but not
        // including the start of the day after weekEndDay, so records from any time on the last
        // day still count.
        if (tabIndex == 1) {
            if (!TextUtils.isEmpty(weekStartDay) && !TextUtils.isEmpty(weekEndDay) &&
                    DateUtils.parseToSeconds(weekStartDay, "yyyy-MM-dd") <= sportTimes &&
                    DateUtils.parseToSeconds(getNextDay(weekEndDay), "yyyy-MM-dd") > sportTimes && (selectedSportType == -1 || selectedSportType == sportType)) {
                if (selectedSportType == -1) {
                    presenter.onPreferenceSet(weekStartDay, weekEndDay);
                } else {
                    presenter.showSettingDetail(weekStartDay, weekEndDay, selectedSportType);
                }
                return;
            }
        }
        // Same half-open test as the week tab, over the month bounds.
        if (tabIndex == 2) {
            if (!TextUtils.isEmpty(monthStartDay) && !TextUtils.isEmpty(monthEndDay) &&
                    DateUtils.parseToSeconds(monthStartDay, "yyyy-MM-dd") <= sportTimes &&
                    DateUtils.parseToSeconds(getNextDay(monthEndDay), "yyyy-MM-dd") > sportTimes && (selectedSportType == -1 || selectedSportType == sportType)) {
                if (selectedSportType == -1) {
                    presenter.onPreferenceSet(monthStartDay, monthEndDay);
                } else {
                    presenter.showSettingDetail(monthStartDay, monthEndDay, selectedSportType);
                }
            }
        }
    }

    @Override
    public void showAppConfig(AppConfigData appConfigData) {
    }

    /**
     * 接收运动详情列表
     */
    @Override
    public void showSportList(List<SportDetailData> list) {
        // Collects distinct types, then sorts them ascending; records of types 3, 1, 3 give [1,
        // 3].
        List<Integer> mSportTypes = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (!mSportTypes.contains(list.get(i).getSportType())) {
                mSportTypes.add(list.get(i).getSportType());
            }
        }
        Collections.sort(mSportTypes);
        sportTypeList.clear();
        // Clears the filter to all; the sportTypeView label is not touched here.
        selectedSportType = -1;
        sportTypeList.add(new SportTypeEntity(-1, getString(ResourceIds.string_all_sport)));
        for (int i = 0; i < mSportTypes.size(); i++) {
            int sportType = mSportTypes.get(i);
            // Negative types get no popup entry; non-negative ones must be below the length of
            // sport_detail_type because they index it directly.
            if (sportType >= 0) {
                sportTypeList.add(new SportTypeEntity(sportType, getResources().getStringArray(R.array.sport_detail_type)[sportType]));
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_sport_history;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Order matters: the dates must be set before updateDateText, which calls replace or split
        // on them and would throw on null.
        updateDistanceUnit();
        //初始化时间数据
        initDateRanges();

        updateDateText();
        // The presenter may be null, so this call and requestSportData both check it.
        if (presenter != null) {
            presenter.showSaveResult();
        }
        //请求运动数据
        requestSportData();
    }


    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true).init();
    }

    @Override
    protected void setupViews() {
        //初始时间轴区域
        SegmentTabLayout tabLayout = findViewById(ViewIds.sport_date_tabLayout);
        //下拉刷新区域
        refreshLayout = (RefreshLayout) findViewById(ViewIds.health_refreshLayout);
        sportListView = findViewById(ViewIds.sport_list_recyclerView);
        selectDayView = findViewById(ViewIds.sport_select_day_tv);
        //统计数据区域
        totalDistanceValue = findViewById(ViewIds.total_distance_value);
        totalDistanceUnitView = findViewById(ViewIds.total_distance_unit);
        totalCountValue = findViewById(ViewIds.total_count_value);
        totalDurationValue = findViewById(ViewIds.total_duration_value);
        totalCalorieValue = findViewById(ViewIds.total_calorie_value);
        //顶部选择区域
        sportTypeView = findViewById(ViewIds.sport_type);
        sportTypeIcon = findViewById(ViewIds.sport_type_iv);
        emptyLayout = findViewById(ViewIds.sport_list_empty_layout);
        listDescView = findViewById(ViewIds.sport_list_desc);
        // The title order fixes what each tabIndex value means.
        String[] mTitles = {getString(ResourceIds.string_day), getString(ResourceIds.string_week), getString(ResourceIds.string_month)};
        tabLayout.setTabData(mTitles);
        // tabIndex still holds its default 0 unless changed earlier, so the day tab opens first.
        tabLayout.setCurrentTab(tabIndex);
        // The activity is the click listener for the arrows, type label, type icon and back
        // button; onClick routes by view id.
        findViewById(ViewIds.turn_right).setOnClickListener(this);
        findViewById(ViewIds.turn_left).setOnClickListener(this);
        sportTypeView.setOnClickListener(this);
        sportTypeIcon.setOnClickListener(this);
        tabLayout.setOnTabSelectListener(this);
        findViewById(ViewIds.sport_history_list_back).setOnClickListener(this);
        //数据显示区域
        sportAdapter = new SportAdapter(context, sportDetailList);
        sportAdapter.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        // Only pull-down is used; pulling starts a watch sync in onRefresh.
        refreshLayout.setEnableLoadMore(false);
        // Vertical scrolling is switched off in the layout manager, so the RecyclerView itself
        // never scrolls vertically.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false) {

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        sportListView.setLayoutManager(linearLayoutManager);
        sportListView.setAdapter(sportAdapter);
    }


    @Override
    public void onSportLoaded() {
        // Leaves only the "all" entry and clears the filter, so the popup offers nothing else
        // until a list result rebuilds it.
        sportTypeList.clear();
        selectedSportType = -1;
        sportTypeList.add(new SportTypeEntity(-1, getString(ResourceIds.string_all_sport)));

    }


    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    @Override
    public void onItemClick(List<SportDetailData> list, int position) {
        SportDetailData sportDetailData = list.get(position);
        // serializeSpecialFloatingPointValues lets NaN or infinite float and double fields be
        // written; default Gson throws IllegalArgumentException on them.
        Gson gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();
        // The record is handed to the detail page as a JSON string.
        SportDetailActivity.start(this.context, gson.toJson(sportDetailData), true);
    }

    @Override
    public void showCount(int progress) {

    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Ignored while a sync started here is pending or HealthSync reports one running; in that
        // case the refresh indicator is not finished here.
        if (!isRequesting && !HealthSync.getInstance().isSyncing()) {
            if (WatchBleManager.getInstance().getConnectState() == BluetoothProfile.STATE_CONNECTED) {
                isRequesting = true;
                // Announces the sync start before the mode-specific request.
                EventBus.getDefault().post(new EventMessage("receive_step_data_start"));
                // 按手表的连接模式选择同步方式
                if (WatchBleManager.getInstance().getWatchMode() == 1 || WatchBleManager.getInstance().getWatchMode() == 3 || WatchBleManager.getInstance().getWatchMode() == 7) {
                    EventBus.getDefault().post(new EventMessage("auto_syn_ble_data"));
                } else if (WatchBleManager.getInstance().getWatchMode() == 9 || WatchBleManager.getInstance().getWatchMode() == 10) {
                    EventBus.getDefault().post(new EventMessage("auto_syn_frk_data"));
                } else if (WatchBleManager.getInstance().getWatchMode() == 2) {
                    EventBus.getDefault().post(new EventMessage("auto_syn_mtk_data"));
                } else if (WatchBleManager.getInstance().getWatchMode() == 6) {
                    EventBus.getDefault().post(new EventMessage("auto_syn_tjd_data"));
                } else if (WatchBleManager.getInstance().getWatchMode() == 4) {
                    EventBus.getDefault().post(new EventMessage("auto_syn_he_tang_data"));
                }
            } else {
                // Not connected: ends the pull as failed and asks the user to connect, leaving
                // isRequesting false.
                this.refreshLayout.finishRefresh(false);
                showMessage(getString(ResourceIds.please_connect_device_first));
            }
        }
    }


    @Override
    public void onMessageEvent(EventMessage event) {
        super.onMessageEvent(event);
        switch (event.getName()) {
            case "receive_data_success":
                // Clearing the flag lets the next pull start a sync; success also reloads the
                // current range so synced records show.
                isRequesting = false;
                refreshLayout.finishRefresh(true);
                requestSportData();
                break;
            case "receive_data_time_out":
                // A time-out ends the pull as failed without re-querying.
                isRequesting = false;
                refreshLayout.finishRefresh(false);

                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == ViewIds.sport_history_list_back) {
            finish();
        } else if (id == ViewIds.turn_left) {
            // Back one step: the day tab moves one day; the week and month tabs take the day
            // before their start, so the new range is the previous week or month. There is no
            // lower limit.
            if (tabIndex == 0) {
                selectedDate = getPreviousDay(selectedDate);
            } else if (tabIndex == 1) {
                updateWeekRange(getPreviousDay(weekStartDay));
            } else if (tabIndex == 2) {
                updateMonthRange(getPreviousDay(monthStartDay));
            }
            updateDateText();
            requestSportData();
        } else if (id == ViewIds.turn_right) {
            // Forward steps go only up to the ranges that held the set-up day; on that day, the
            // next day's value exceeds selectedDayMillis, so a toast shows and nothing changes.
            if (tabIndex == 0) {
                String next = getNextDay(selectedDate);
                if (DateUtils.parseDateToSeconds(next) > selectedDayMillis) {
                    Toast.makeText(context, ResourceIds.tomorrow_no, Toast.LENGTH_SHORT).show();
                    return;
                }
                selectedDate = next;
            } else if (tabIndex == 1) {
                // The day after the week's end lies in the next week, and updateWeekRange widens
                // it to that whole week.
                String next = getNextDay(weekEndDay);
                if (DateUtils.parseDateToSeconds(next) > weekEndMillis) {
                    Toast.makeText(context, ResourceIds.tomorrow_no, Toast.LENGTH_SHORT).show();
                    return;
                }
                updateWeekRange(next);
            } else if (tabIndex == 2) {
                // The day after the month's end is the first of the next month, widened by
                // updateMonthRange.
                String next = getNextDay(monthEndDay);
                if (DateUtils.parseDateToSeconds(next) > monthEndMillis) {
                    Toast.makeText(context, ResourceIds.tomorrow_no, Toast.LENGTH_SHORT).show();
                    return;
                }
                updateMonthRange(next);
            }
            updateDateText();
            requestSportData();
        } else if (id == ViewIds.sport_type || id == ViewIds.sport_type_iv) {
            // Label and arrow icon both open the popup, anchored below the label.
            showSportTypePopup(sportTypeView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen comes to the front, such as on return from the detail page.
        requestSportData();
    }

    @Override
    public void onTabReselect(int index) {
    }

    @Override
    public void onTabSelect(int index) {
        // Ranges are not recomputed on a switch; each tab shows its stored range.
        tabIndex = index;
        updateDateText();
        requestSportData();
    }

    /**
     * 请求运动数据
     */
    private void requestSportData() {
        // The all-types filter uses the two-argument call with start and end; a chosen type adds
        // it as a third argument. The day tab passes its date as both ends. Nothing is sent when
        // the presenter is null or tabIndex is outside 0 to 2.
        if (presenter != null) {
            switch (tabIndex) {
                case 0:
                    if (selectedSportType == -1) {
                        presenter.onPreferenceSet(selectedDate, selectedDate);
                    } else {
                        presenter.showSettingDetail(selectedDate, selectedDate, selectedSportType);
                    }
                    break;
                case 1:
                    if (selectedSportType == -1) {
                        presenter.onPreferenceSet(weekStartDay, weekEndDay);
                    } else {
                        presenter.showSettingDetail(weekStartDay, weekEndDay, selectedSportType);
                    }
                    break;
                case 2:
                    if (selectedSportType == -1) {
                        presenter.onPreferenceSet(monthStartDay, monthEndDay);
                    } else {
                        presenter.showSettingDetail(monthStartDay, monthEndDay, selectedSportType);
                    }
                    break;
            }
        }
    }

    private void initDateRanges() {
        // Anchors every range to today; the limits below are read after the update calls because
        // they need weekEndDay and monthEndDay set.
        selectedDate = DateUtils.formatAsDate(new Date());
        updateWeekRange(selectedDate);
        updateMonthRange(selectedDate);
        selectedDayMillis = DateUtils.parseDateToSeconds(selectedDate);
        weekEndMillis = DateUtils.parseDateToSeconds(weekEndDay);
        monthEndMillis = DateUtils.parseDateToSeconds(monthEndDay);
    }

    private void updateWeekRange(String reference) {
        Calendar weekCalendar = Calendar.getInstance();
        try {
            // parse throws ParseException on text not in the yyyy-MM-dd shape, and a null
            // reference throws NullPointerException.
            weekCalendar.setTime(Objects.requireNonNull(dateFormat.parse(reference)));
            // Which weekday begins a week is decided by DateUtils.getWeekStart and getWeekEnd.
            weekStartDay = dateFormat.format(DateUtils.getWeekStart(weekCalendar.getTime()));
            weekEndDay = dateFormat.format(DateUtils.getWeekEnd(weekCalendar.getTime()));
        } catch (ParseException exception) {
            // On ParseException the previous weekStartDay and weekEndDay stay unchanged; only a
            // stack trace and the log below result.
            exception.printStackTrace();
        }
        LogWriter.logTaggedSimple(TAG, "mWeekStartDay = " + weekStartDay + " ; mWeekEndDay = " + weekEndDay);
    }

    private void updateMonthRange(String reference) {
        Calendar monthCalendar = Calendar.getInstance();
        try {
            monthCalendar.setTime(Objects.requireNonNull(dateFormat.parse(reference)));
            // Month bounds come from DateUtils.getMonthStart and getMonthEnd.
            monthStartDay = dateFormat.format(DateUtils.getMonthStart(monthCalendar.getTime()));
            monthEndDay = dateFormat.format(DateUtils.getMonthEnd(monthCalendar.getTime()));
        } catch (ParseException exception) {
            // On ParseException the previous month bounds stay unchanged.
            exception.printStackTrace();
        }
        LogWriter.logTaggedSimple(TAG, "mMonthStartDay = " + monthStartDay + " ; mMonthEndDay = " + monthEndDay);
    }

    /**
     * Calendar.add rolls over month and year ends, so a month's last day yields the first of the
     * next month.
     */
    private String getNextDay(String reference) {
        Calendar nextCalendar = Calendar.getInstance();
        try {
            nextCalendar.setTime(Objects.requireNonNull(dateFormat.parse(reference)));
        } catch (ParseException exception) {
            // If parsing fails the calendar still holds the current time, so the result is the day
            // after today.
            exception.printStackTrace();
        }
        nextCalendar.add(Calendar.DATE, 1);
        return dateFormat.format(nextCalendar.getTime());
    }

    /**
     * Mirror of getNextDay; a month's first day yields the previous month's last day, and a parse
     * failure gives yesterday.
     */
    private String getPreviousDay(String reference) {
        Calendar prevCalendar = Calendar.getInstance();
        try {
            prevCalendar.setTime(Objects.requireNonNull(dateFormat.parse(reference)));
        } catch (ParseException exception) {
            exception.printStackTrace();
        }
        prevCalendar.add(Calendar.DATE, -1);
        return dateFormat.format(prevCalendar.getTime());
    }

    @Override
    public void onBack() {
        super.onBack();
        LogWriter.logTagged(TAG, "onResponseSportEmptyData");
        totalDistanceValue.setText("0.0");
        totalCalorieValue.setText("0.0");
        totalCountValue.setText("0");
        totalDurationValue.setText("0");
        sportDetailList.clear();
        sportAdapter.notifyDataSetChanged();
        emptyLayout.setVisibility(View.VISIBLE);
        sportListView.setVisibility(View.GONE);
        listDescView.setVisibility(View.GONE);
        // An empty list always resets the filter to all and leaves the popup with only the "all"
        // entry.
        updateSportTypes(new ArrayList<>());
    }

    @SuppressLint("SetTextI18n")
    private void updateDateText() {
        // Day shows "yyyy/MM/dd"; week joins both ends with "-". Month takes the year from the
        // start and the month number from the end, giving "yyyy-MM". Each branch needs its strings
        // non-null.
        if (tabIndex == 0) {
            selectDayView.setText(selectedDate.replace("-", "/"));
        } else if (tabIndex == 1) {
            selectDayView.setText(weekStartDay.replace("-", "/") + "-" + weekEndDay.replace("-", "/"));
        } else if (tabIndex == 2) {
            selectDayView.setText(monthStartDay.split("-")[0] + "-" + monthEndDay.split("-")[1]);
        }
    }

    @Override
    protected SettingsView createPresenter2() {
        return new PlanListPresenter(this);
    }

    /**
     * 展示运动详情列表数据
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void showSportDetailList(List<SportDetailData> list) {
        super.showSportDetailList(list);
        emptyLayout.setVisibility(View.GONE);
        sportListView.setVisibility(View.VISIBLE);
        listDescView.setVisibility(View.VISIBLE);
        int mTotalDuration = 0;
        double mTotalCal = 0;
        double mTotalDistance = 0;
        // Totals come from the same list that is shown, so the count is its size.
        for (SportDetailData item : list) {
            mTotalDuration += item.getDuration();
            mTotalCal += item.getCalorie();
            mTotalDistance += item.getDistance();
        }
        boolean isMetric = (boolean) PrefsUtil.getPref(this.context, "metric",true);
        // Distance sum is divided by 1000 and, when the "metric" preference is false, scaled by
        // 0.62137, the kilometre-to-mile factor; a sum of 5200 shows "5.2" or "3.2".
        totalDistanceValue.setText(String.format(Locale.ENGLISH, "%.1f",isMetric?mTotalDistance * 1.0 / 1000:mTotalDistance * 1.0 / 1000 * 0.62137));
        // Unit label is chosen by the same preference as updateDistanceUnit.
        totalDistanceUnitView.setText(getString(isMetric?ResourceIds.string_distance_unit:ResourceIds.string_distance_unit_metric));
        totalCalorieValue.setText(String.format(Locale.ENGLISH, "%.1f", mTotalCal));
        totalCountValue.setText(String.valueOf(list.size()));
        // Duration sum divided by 3600 with one decimal; 5400 shows "1.5".
        totalDurationValue.setText(String.format(Locale.ENGLISH, "%.1f", mTotalDuration * 1.0 / 3600));
        // Refills the list that was passed to SportAdapter in setupViews, then notifies it.
        sportDetailList.clear();
        sportDetailList.addAll(list);
        sportAdapter.notifyDataSetChanged();
        updateSportTypes(list);
    }

    /**
     * 设置出现类型的数据
     */
    private void updateSportTypes(List<SportDetailData> allSportDataList) {
        List<Integer> mSportTypes = new ArrayList<>();
        for (SportDetailData data : allSportDataList) {
            int mSportType = data.getSportType();
            if (!mSportTypes.contains(mSportType)) {
                mSportTypes.add(mSportType);
            }
        }
        // Sorted so popup entries follow type order.
        Collections.sort(mSportTypes);
        if (mSportTypes.isEmpty()) {
            //1.出现类型的list为空
            if (!mSportTypes.contains(selectedSportType)) {
                selectedSportType = -1;
                sportTypeView.setText(getString(ResourceIds.string_all_sport));
            }
        } else {
            //2.出现类型的list有数据
            //当前的运动类型在这次的数据中没有
            if (!mSportTypes.contains(selectedSportType)) {
                // A filter whose type does not appear in this result is dropped back to all.
                selectedSportType = -1;
                //重置选择器
                sportTypeView.setText(getString(ResourceIds.string_all_sport));
            }
        }
        // Options are rebuilt only under the all filter; while a specific type stays selected, the
        // popup keeps the options from the last rebuild.
        if (selectedSportType == -1) {
            sportTypeList.clear();
            sportTypeList.add(new SportTypeEntity(-1, getString(ResourceIds.string_all_sport)));
            for (int i = 0; i < mSportTypes.size(); i++) {
                int sportType = mSportTypes.get(i);
                if (sportType >= 0) {
                    // Same indexing rule as showSportList: a type must be below the array length.
                    sportTypeList.add(new SportTypeEntity(sportType, getResources().getStringArray(R.array.sport_detail_type)[sportType]));
                }
            }
        }
    }

    private void showSportTypePopup(View v) {
        // A second tap while the popup is open does nothing.
        if (typePopup != null && typePopup.isShowing()) {
            return;
        }

        // Each row is 50dp and the height shows at most 6 rows; "all" plus 3 types gives 4 × 50dp,
        // while 10 entries give 6 × 50dp.
        int mH = DensityUtil.dpToPx(context, 50.0F);
        typePopup = new CustomPopupWindow.Builder(this).setBackgroundAlpha(0.95f).setView(LayoutIds.popup_list)
                .setWidthAndHeight(-1, mH * Math.min(sportTypeList.size(), 6))
                .setAnimationStyle(R.style.Pop_Anim_Down)
                .setItemListener(this::initPopupList)
                .setOutsideTouchable(true).build();
        typePopup.showAsDropDown(v);
        // The arrow points up while the popup is open, and dismissing it flips the arrow back
        // down.
        typePopup.setOnDismissListener(this::resetTypeArrow);
        sportTypeIcon.setImageResource(DrawableIds.icon_up);
    }

    /**
     * 初始化弹窗菜单控件
     */
    private void initPopupList(View v, int layoutResId) {
        RecyclerView list = v.findViewById(ViewIds.popup_data_list);
        // The adapter receives the shown options and the current filter.
        SportTypePopupAdapter adapter = new SportTypePopupAdapter(this, sportTypeList, selectedSportType);
        list.setAdapter(adapter);
        list.setLayoutManager(new LinearLayoutManager(this.context));
        adapter.setOnItemClickListener(this::onSportTypeSelected);
    }

    private void onSportTypeSelected(List<SportTypeEntity> list, int position) {
        // The type is read from sportTypeList and the name from the adapter's list at the same
        // position; the new range is requested before the popup closes.
        selectedSportType = sportTypeList.get(position).getType();
        sportTypeView.setText(list.get(position).getSportName());
        requestSportData();
        typePopup.dismiss();
    }

    private void resetTypeArrow() {
        sportTypeIcon.setImageResource(DrawableIds.icon_down);
    }

    private void updateDistanceUnit() {
        boolean mIsMetric = (boolean) PrefsUtil.getPref(context, "metric", true);
        // Sets the unit label before any data arrives, from the "metric" preference, which
        // defaults to true.
        totalDistanceUnitView.setText(getString(mIsMetric ? ResourceIds.string_distance_unit : ResourceIds.string_distance_unit_metric));
    }
}
