/*
 * Shows exercise records for a chosen day, week or month, with totals and a filter by sport type.
 * Tabs and the left and right arrows change periodType and the matching date strings, then
 * requestSportData asks the presenter for that inclusive range, either for all types or for the
 * chosen sport_type. The presenter answers through showSportDetailList with records or onBack with
 * none; both redraw the totals and the list and pass the records to updateSportTypes, which fills
 * the popup filter list. Pull-to-refresh posts EventBus messages to sync the watch, and
 * onMessageEvent ends the refresh and reloads. initData must run first, because it fills the date
 * strings the other methods read.
 */
package com.cylalia.lib_core.mvp.view.fragment;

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
import androidx.annotation.Nullable;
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
import com.gyf.immersionbar.ImmersionBar;
import com.cylalia.lib_core.adapter.SportAdapter;
import com.cylalia.lib_core.adapter.SportTypePopupAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataFragment;
import com.cylalia.lib_core.bean.dao.AppConfigData;
import com.cylalia.lib_core.bean.dao.SportDetailData;
import com.cylalia.lib_core.bean.sport.SportTypeEntity;
import com.cylalia.lib_core.mvp.view.activity.SportDetailActivity;
import com.cylalia.lib_core.widgets.CustomPopupWindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class SportDataFragment extends BaseBluetoothDataFragment<SettingsView> implements SportDetailView, OnTabSelectListener, SportAdapter.SportItemClickListener, OnRefreshListener {

    private static final String TAG = "SportDataFragment";
    private RefreshLayout refreshLayout;// 刷新

    private RecyclerView rv_sport_list;
    private TextView tv_select_day;
    private SportAdapter sportAdapter;
    private CustomPopupWindow sportTypePopup;
    private TextView total_distance_value;
    private TextView total_distance_unit;
    private TextView total_count_value;
    private TextView total_duration_value;
    private TextView total_calorie_value;
    private TextView tv_sport_type;
    private ImageView iv_sport_type;
    private ConstraintLayout sport_list_empty_layout;
    private TextView sport_list_desc;
    /**
     * -1 selects every type; any other value is a type number taken from sportTypeList and sent to
     * the presenter as a filter.
     */
    private int sport_type = -1; //全部为-1
    private List<SportDetailData> sportList = new ArrayList<>();
    private List<SportTypeEntity> sportTypeList = new ArrayList<>();
    /**
     * Equals the tab index, because onTabSelect copies the position straight into it.
     */
    private int periodType;// 0 day 1 week 2 month
    /**
     * Each mode keeps its own "yyyy-MM-dd" strings, so switching tabs returns to wherever that
     * mode was last moved.
     */
    private String selectDay;
    private String weekStartDay;
    private String weekEndDay;
    private String monthStartDay;
    private String monthEndDay;
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    /**
     * Seconds for today, the current week's end and the current month's end, set only in initDate;
     * the right arrow refuses to move past them.
     */
    private long selectDayTime;
    private long weekEndTime;
    private long monthEndTime;
    /**
     * True while a pull-to-refresh sync is pending, which blocks another pull; the success and
     * timeout events clear it.
     */
    private boolean requestModeFlag = false;
    /**
     * The day initDate ran on; onResume compares it with the current date to detect a day change.
     */
    private String today_date;

    @Override
    protected void initViews() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void onTabReselect(int position) {
    }

    /**
     * Returns the day before subDate in the same format; the Calendar rolls over, so the first of
     * a month gives the last day of the previous month. If parsing fails, the calendar keeps the
     * current time and the result is yesterday.
     */
    private String previousDay(String subDate) {
        Calendar calendar = Calendar.getInstance();
        try {
            Date date = formatter.parse(subDate);
            calendar.setTime(Objects.requireNonNull(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 控制时间是前一天, 天-1, 改为-1 可以实现前一天
        calendar.add(Calendar.DATE, -1);
        return formatter.format(calendar.getTime());
    }

    /**
     * Returns the day after subDate, with the same fallback to the current time on a parse
     * failure. It drives the right arrow and gives the exclusive upper bound in showSportDetail.
     */
    private String nextDay(String subDate) {
        Calendar calendar = Calendar.getInstance();
        try {
            Date date = formatter.parse(subDate);
            calendar.setTime(Objects.requireNonNull(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 控制时间是后一天
        calendar.add(Calendar.DATE, 1);
        return formatter.format(calendar.getTime());
    }

    /**
     * Resets every range to the one containing today: the day itself, its week and its month, each
     * computed by DateUtils from the parsed day. The parse assumes DateUtils.formatAsDate yields
     * "yyyy-MM-dd". On a ParseException the week or month strings keep their earlier values. The
     * three limit timestamps are then taken from the day, the week end and the month end.
     */
    private void initDate() {
        String selectDate = DateUtils.formatAsDate(new Date());
        selectDay = selectDate;
        today_date = selectDate;
        //根据今日计算周
        Date repDate;
        Calendar calendar = Calendar.getInstance();
        try {
            Date date = formatter.parse(selectDay);
            calendar.setTime(Objects.requireNonNull(date));
            repDate = calendar.getTime();
            weekStartDay = formatter.format(DateUtils.getWeekStart(repDate));
            weekEndDay = formatter.format(DateUtils.getWeekEnd(repDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        LogWriter.logTaggedSimple(TAG, "mWeekStartDay = " + weekStartDay + " ; mWeekEndDay = " + weekEndDay);

        //根据今日计算月
        try {
            Date date = formatter.parse(selectDay);
            calendar.setTime(Objects.requireNonNull(date));
            repDate = calendar.getTime();
            monthStartDay = formatter.format(DateUtils.getMonthStart(repDate));
            monthEndDay = formatter.format(DateUtils.getMonthEnd(repDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        LogWriter.logTaggedSimple(TAG, "mMonthStartDay = " + monthStartDay + " ; mMonthEndDay = " + monthEndDay);
        //存储今日时间戳
        selectDayTime = DateUtils.parseDateToSeconds(selectDay);

        //存储本周结束时间
        weekEndTime = DateUtils.parseDateToSeconds(weekEndDay);

        //存储本月结束时间
        monthEndTime = DateUtils.parseDateToSeconds(monthEndDay);
    }

    /**
     * Reads the "metric" preference, which defaults to true, and picks string_distance_unit when
     * it is true and string_distance_unit_metric otherwise, the same choice showSportDetailList
     * makes.
     */
    private void initUnit() {
        boolean isMetric = (boolean) PrefsUtil.getPref(context, "metric", true);
        total_distance_unit.setText(getString(isMetric ? ResourceIds.string_distance_unit : ResourceIds.string_distance_unit_metric));
    }

    @SuppressLint("SetTextI18n")
    private void initHeadDay() {
        // Day mode shows "yyyy/MM/dd" and week mode shows start and end joined by "-". Month mode
        // joins the year field of monthStartDay with the month field of monthEndDay, giving
        // "yyyy-MM".
        if (periodType == 0) {
            tv_select_day.setText(selectDay.replace("-", "/"));
        } else if (periodType == 1) {
            tv_select_day.setText(weekStartDay.replace("-", "/") + "-" + weekEndDay.replace("-", "/"));
        } else if (periodType == 2) {
            tv_select_day.setText(monthStartDay.split("-")[0] + "-" + monthEndDay.split("-")[1]);
        }
    }

    /**
     * The type comes from sportTypeList and the label from the list the adapter passes back. The
     * filter is applied, the data is reloaded, and then the popup closes.
     */
    private void onSportTypeSelected(List list, int position) {
        sport_type = sportTypeList.get(position).getType();
        tv_sport_type.setText(((SportTypeEntity) list.get(position)).getSportName());
        //刷新
        requestSportData();
        sportTypePopup.dismiss();
    }

    private void showSportTypeList(View contentView, int position) {
        RecyclerView rv = contentView.findViewById(ViewIds.popup_data_list);
        // The current sport_type is handed to the adapter together with the option list.
        SportTypePopupAdapter adapter = new SportTypePopupAdapter(getContext(), sportTypeList, sport_type);
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter.setOnItemClickListener(this::onSportTypeSelected);
    }

    private void resetSportTypeIcon() {
        iv_sport_type.setImageResource(DrawableIds.icon_down);
    }

    /**
     * Picks the range from periodType and the call from sport_type: onPreferenceSet for all types,
     * showSettingDetail with the type otherwise. Both take inclusive start and end days, and day
     * mode passes the same day twice. For example, week mode with sport_type 3 calls
     * showSettingDetail(weekStartDay, weekEndDay, 3). Nothing is requested while the presenter is
     * null.
     */
    private void requestSportData() {

        if (presenter != null) {
            //请求运动信息
            if (periodType == 0) {
                if (sport_type == -1) {
                    presenter.onPreferenceSet(selectDay, selectDay);
                } else {
                    presenter.showSettingDetail(selectDay, selectDay, sport_type);
                }
            } else if (periodType == 1) {//week
                if (sport_type == -1) {
                    presenter.onPreferenceSet(weekStartDay, weekEndDay);
                } else {
                    presenter.showSettingDetail(weekStartDay, weekEndDay, sport_type);
                }
            } else if (periodType == 2) {//month
                if (sport_type == -1) {
                    presenter.onPreferenceSet(monthStartDay, monthEndDay);
                } else {
                    presenter.showSettingDetail(monthStartDay, monthEndDay, sport_type);
                }
            }
        }
    }

    /**
     * Collects the distinct type numbers in the records, sorted. If the current filter is not
     * among them, the filter falls back to all. For example, records of types 5, 2 and 5 give [2,
     * 5], and a filter of 7 is reset.
     */
    private void updateSportTypes(List<SportDetailData> data) {
        List list = new ArrayList();
        for (SportDetailData d : data) {
            // This local shadows the field only inside the loop; the checks after the loop read
            // the field.
            int sport_type = d.getSportType();
            if (!list.contains(sport_type)) {
                list.add(sport_type);
            }
        }
        Collections.sort(list);
        if (list.isEmpty() || !list.contains(sport_type)) {
            sport_type = -1;
            tv_sport_type.setText(getString(ResourceIds.string_all_sport));
        }

        // The option list is rebuilt only while the filter is "all". While a single type is shown,
        // the options from the last unfiltered load stay, so the user can still switch to other
        // types.
        if (sport_type == -1) {
            sportTypeList.clear();
            sportTypeList.add(new SportTypeEntity(-1, getString(ResourceIds.string_all_sport)));
            //所有的运动列表
            for (int i = 0; i < list.size(); i++) {
                int num = (int) list.get(i);
                if (num >= 0) {
                    // Type numbers index R.array.sport_detail_type directly, so each non-negative
                    // type must be a valid index into that array.
                    String typeName = getResources().getStringArray(R.array.sport_detail_type)[num];
                    SportTypeEntity entity = new SportTypeEntity(num, typeName);
                    sportTypeList.add(entity);
                }
            }
        }
    }

    /**
     * Returns early if the popup is already open, so repeated taps do not stack windows.
     */
    private void showSportTypePopup(View v) {
        if (sportTypePopup != null && sportTypePopup.isShowing()) {
            return;
        }
        sportTypePopup = new CustomPopupWindow.Builder(getContext())
                .setBackgroundAlpha(0.95f)
                .setView(LayoutIds.popup_list)
                .setWidthAndHeight(-1, DensityUtil.dpToPx(context, 50) * (sportTypeList.size() <= 6 ? sportTypeList.size() : 6))
                .setAnimationStyle(R.style.Pop_Anim_Down)
                .setItemListener((contentView, position) -> showSportTypeList(contentView, position))
                .setOutsideTouchable(true)
                .build();
        sportTypePopup.showAsDropDown(v);
        // The dismiss listener flips the arrow icon back down, matching the up icon set when the
        // popup opens.
        sportTypePopup.setOnDismissListener(this::resetSportTypeIcon);
        iv_sport_type.setImageResource(DrawableIds.icon_up);
    }

    /**
     * Resets the filter to all and leaves only the "all" option. The label text is not changed
     * here, unlike in onBindResponse.
     */
    @Override
    public void onSportLoaded() {
        sportTypeList.clear();
        sport_type = -1;
        sportTypeList.add(new SportTypeEntity(-1, getString(ResourceIds.string_all_sport)));

    }

    @Override
    public void onBindResponse() {
        super.onBindResponse();
        tv_sport_type.setText(getString(ResourceIds.string_all_sport));
        sport_type = -1;
        sportTypeList.clear();
        sportTypeList.add(new SportTypeEntity(-1, getString(ResourceIds.string_all_sport)));
    }

    /**
     * Reloads so that showSportDetailList reformats the distance total and its unit for the new
     * setting.
     */
    @Override
    public void onMetricChanged() {
        super.onMetricChanged();
        requestSportData();
    }

    /**
     * Handles a single record: it reloads only when the record's seconds fall inside the shown
     * range and its type matches the filter. Day mode compares the formatted date. Week and month
     * modes test start ≤ time < the midnight after the end day, so a record at 23:00 on the end
     * day still counts.
     */
    @Override
    public void showSportDetail(SportDetailData bean) {
        super.showSportDetail(bean);
        long sport_time = bean.getSportTimes();
        int sport_type = bean.getSportType();
        if (periodType == 0) {
            if (!TextUtils.isEmpty(selectDay) && selectDay.equals(DateUtils.formatEpochSeconds(sport_time, "yyyy-MM-dd"))) {
                //日期
                if (this.sport_type == -1 || this.sport_type == sport_type) {
                    //type
                    if (this.sport_type == -1) {
                        presenter.onPreferenceSet(selectDay, selectDay);
                    } else {
                        presenter.showSettingDetail(selectDay, selectDay, this.sport_type);
                    }
                    return;//不需要给记录的类型更新

                }
            }
        }
        // Day mode has already returned or failed its checks, so only week and month modes reach
        // these branches.
        if (periodType == 1) {
            if (!TextUtils.isEmpty(weekStartDay) && !TextUtils.isEmpty(weekEndDay)
                    && DateUtils.parseToSeconds(weekStartDay, "yyyy-MM-dd") <= sport_time
                    && DateUtils.parseToSeconds(nextDay(weekEndDay), "yyyy-MM-dd") > sport_time) {
                //日期
                if (this.sport_type == -1 || this.sport_type == sport_type) {
                    //type
                    if (this.sport_type == -1) {
                        presenter.onPreferenceSet(weekStartDay, weekEndDay);
                    } else {
                        presenter.showSettingDetail(weekStartDay, weekEndDay, this.sport_type);
                    }
                }
            }
        } else if (periodType == 2) {
            if (!TextUtils.isEmpty(monthStartDay) && !TextUtils.isEmpty(monthEndDay)
                    && DateUtils.parseToSeconds(monthStartDay, "yyyy-MM-dd") <= sport_time
                    && DateUtils.parseToSeconds(nextDay(monthEndDay), "yyyy-MM-dd") > sport_time) {
                //日期
                if (this.sport_type == -1 || this.sport_type == sport_type) {
                    //type
                    if (this.sport_type == -1) {
                        presenter.onPreferenceSet(monthStartDay, monthEndDay);
                    } else {
                        presenter.showSettingDetail(monthStartDay, monthEndDay, this.sport_type);
                    }
                }

            }
        }
    }

    /**
     * Tab order day, week, month matches the periodType values 0, 1 and 2. The arrows and the type
     * label and icon all route to onClick.
     */
    @Override
    protected void initWidgets(@Nullable Bundle savedInstanceState) {
        SegmentTabLayout tl_date = rootView.findViewById(ViewIds.sport_date_tabLayout);
        refreshLayout = (RefreshLayout) rootView.findViewById(ViewIds.health_refreshLayout);
        rv_sport_list = rootView.findViewById(ViewIds.sport_list_recyclerView);
        tv_select_day = rootView.findViewById(ViewIds.sport_select_day_tv);
        total_distance_value = rootView.findViewById(ViewIds.total_distance_value);
        total_distance_unit = rootView.findViewById(ViewIds.total_distance_unit);
        total_count_value = rootView.findViewById(ViewIds.total_count_value);
        total_duration_value = rootView.findViewById(ViewIds.total_duration_value);
        total_calorie_value = rootView.findViewById(ViewIds.total_calorie_value);
        tv_sport_type = rootView.findViewById(ViewIds.sport_type);
        iv_sport_type = rootView.findViewById(ViewIds.sport_type_iv);
        sport_list_empty_layout = rootView.findViewById(ViewIds.sport_list_empty_layout);
        sport_list_desc = rootView.findViewById(ViewIds.sport_list_desc);
        tl_date.setTabData(new String[]{getString(ResourceIds.string_day), getString(ResourceIds.string_week),
                getString(ResourceIds.string_month)});

        tl_date.setCurrentTab(periodType);

        rootView.findViewById(ViewIds.turn_right).setOnClickListener(this);
        rootView.findViewById(ViewIds.turn_left).setOnClickListener(this);
        tv_sport_type.setOnClickListener(this);
        iv_sport_type.setOnClickListener(this);
        tl_date.setOnTabSelectListener(this);
        sportAdapter = new SportAdapter(context, sportList);
        sportAdapter.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        // Load-more is off, so the refresh layout only offers pull-to-refresh.
        refreshLayout.setEnableLoadMore(false);
        // Vertical scrolling is disabled on the RecyclerView's own layout manager.
        LinearLayoutManager lim = new LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_sport_list.setLayoutManager(lim);
        rv_sport_list.setAdapter(sportAdapter);
    }

    @Override
    protected SettingsView createPresenter() {
        return new PlanListPresenter(this);
    }

    /**
     * Rebuilds the filter options from the given records and forces the filter to all, without
     * touching the label, the totals or the shown list.
     */
    @Override
    public void showSportList(List<SportDetailData> beans) {
        List list = new ArrayList();
        //类型列表
        for (int i = 0; i < beans.size(); i++) {
            if (!list.contains(beans.get(i).getSportType())) {
                list.add(beans.get(i).getSportType());
            }
        }
        Collections.sort(list);
        sportTypeList.clear();
        sport_type = -1;
        sportTypeList.add(new SportTypeEntity(-1, getString(ResourceIds.string_all_sport)));

        //所有的运动列表
        for (int i = 0; i < list.size(); i++) {
            int num = (int) list.get(i);
            if (num >= 0) {
                String typeName = getResources().getStringArray(R.array.sport_detail_type)[num];
                SportTypeEntity entity = new SportTypeEntity(num, typeName);
                sportTypeList.add(entity);
            }
        }
    }

    @Override
    public void showAppConfig(AppConfigData config) {
    }

    @Override
    public void onLoginFail() {
        super.onLoginFail();
        requestSportData();
    }

    @Override
    public void onItemClick(List<SportDetailData> data, int position) {
        // The record is serialized to JSON with Gson and passed to SportDetailActivity.start
        // together with true.
        SportDetailData info = data.get(position);
        SportDetailActivity.start(context, new Gson().toJson(info), true);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void onSyncComplete() {
        super.onSyncComplete();
        requestSportData();
    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_sport_data;
    }


    /**
     * The left arrow has no lower limit. In week and month modes it takes the day before the
     * current start and rebuilds the whole week or month around that day. The right arrow takes
     * the day after the current end and refuses with a toast if that day is later than the limit
     * stored by initDate. For example, while the current week is shown, the next day's seconds
     * exceed weekEndTime and nothing changes. Both arrows then redraw the header and reload.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == ViewIds.turn_left) {
            if (periodType == 0) {
                selectDay = previousDay(selectDay);
            } else if (periodType == 1) {
                String prevData = previousDay(weekStartDay);
                Calendar calendar = Calendar.getInstance();
                try {
                    Date date = formatter.parse(prevData);
                    calendar.setTime(Objects.requireNonNull(date));
                    Date repDate = calendar.getTime();
                    weekStartDay = formatter.format(DateUtils.getWeekStart(repDate));
                    weekEndDay = formatter.format(DateUtils.getWeekEnd(repDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                LogWriter.logTaggedSimple(TAG, "mWeekStartDay = " + weekStartDay + " ; mWeekEndDay = " + weekEndDay);
            } else if (periodType == 2) {
                String prevData = previousDay(monthStartDay);

                Calendar calendar = Calendar.getInstance();
                try {
                    Date date = formatter.parse(prevData);
                    calendar.setTime(Objects.requireNonNull(date));
                    Date repDate = calendar.getTime();
                    monthStartDay = formatter.format(DateUtils.getMonthStart(repDate));
                    monthEndDay = formatter.format(DateUtils.getMonthEnd(repDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                LogWriter.logTaggedSimple(TAG, "mMonthStartDay = " + monthStartDay + " ; mMonthEndDay = " + monthEndDay);
            }
            initHeadDay();
            requestSportData();

        } else if (view.getId() == ViewIds.turn_right) {

            if (periodType == 0) {
                String nextData = nextDay(selectDay);
                long nexTimestamp = DateUtils.parseDateToSeconds(nextData);
                // selectDayTime holds today's seconds, so day mode can never go beyond today.
                if (nexTimestamp > selectDayTime) {
                    Toast.makeText(context, ResourceIds.tomorrow_no, Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    selectDay = nextData;
                }
            } else if (periodType == 1) {
                String nextData = nextDay(weekEndDay);
                long nexTimestamp = DateUtils.parseDateToSeconds(nextData);
                if (nexTimestamp > weekEndTime) {
                    Toast.makeText(context, ResourceIds.tomorrow_no, Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Calendar calendar = Calendar.getInstance();
                    try {
                        Date date = formatter.parse(nextData);
                        calendar.setTime(Objects.requireNonNull(date));
                        Date repDate = calendar.getTime();
                        weekStartDay = formatter.format(DateUtils.getWeekStart(repDate));
                        weekEndDay = formatter.format(DateUtils.getWeekEnd(repDate));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    LogWriter.logTaggedSimple(TAG, "mWeekStartDay = " + weekStartDay + " ; mWeekEndDay = " + weekEndDay);
                }
            } else if (periodType == 2) {
                String nextData = nextDay(monthEndDay);
                long nexTimestamp = DateUtils.parseDateToSeconds(nextData);
                if (nexTimestamp > monthEndTime) {
                    Toast.makeText(context, ResourceIds.tomorrow_no, Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Calendar calendar = Calendar.getInstance();
                    try {
                        Date date = formatter.parse(nextData);
                        calendar.setTime(Objects.requireNonNull(date));
                        Date repDate = calendar.getTime();
                        monthStartDay = formatter.format(DateUtils.getMonthStart(repDate));
                        monthEndDay = formatter.format(DateUtils.getMonthEnd(repDate));

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    LogWriter.logTaggedSimple(TAG, "mMonthStartDay = " + monthStartDay + " ; mMonthEndDay = " + monthEndDay);
                }
            }
            initHeadDay();
            requestSportData();

        } else if (view.getId() == ViewIds.sport_type || view.getId() == ViewIds.sport_type_iv) {
            showSportTypePopup(tv_sport_type);
        }
    }

    /**
     * Both events clear requestModeFlag so another pull can start. Only success reloads the data;
     * a timeout just ends the refresh as failed.
     */
    @Override
    public void onMessageEvent(EventMessage event) {
        super.onMessageEvent(event);
        switch (event.getName()) {
            case "receive_data_success":
                requestModeFlag = false;
                refreshLayout.finishRefresh(true);
                requestSportData();
                break;
            case "receive_data_time_out":
                requestModeFlag = false;
                refreshLayout.finishRefresh(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the date has changed since initDate ran, initData resets all ranges to the new
        // today. This also moves the right-arrow limits forward and drops any earlier navigation.
        if (!DateUtils.formatAsDate(new Date()).equals(today_date)) {
            initData();
        }
    }

    @Override
    public void onTabSelect(int position) {
        periodType = position;
        initHeadDay();
        requestSportData();

    }

    /**
     * Handles an empty result: it zeroes the totals and shows the empty layout. Passing an empty
     * list to updateSportTypes resets the filter and the options to "all" only.
     */
    @Override
    public void onBack() {
        super.onBack();
        LogWriter.logTagged(TAG, "onResponseSportEmptyData");

        total_distance_value.setText("0.0");
        total_calorie_value.setText("0.0");
        total_count_value.setText("0");
        total_duration_value.setText("0");
        // The old size is read before clearing, because notifyItemRangeRemoved needs the count of
        // rows that were shown.
        int lastCount = sportList.size();
        sportList.clear();
        sportAdapter.notifyItemRangeRemoved(0, lastCount);

        sport_list_empty_layout.setVisibility(View.VISIBLE);
        rv_sport_list.setVisibility(View.GONE);
        sport_list_desc.setVisibility(View.GONE);
        updateSportTypes(new ArrayList<>());
    }

    @Override
    public void showSportDetailList(List<SportDetailData> beans) {
        super.showSportDetailList(beans);

        // The totals sum every record returned for the current range and filter.
        LogWriter.logTagged(TAG, "onResponseSportListData = " + beans.toString());
        sport_list_empty_layout.setVisibility(View.GONE);
        rv_sport_list.setVisibility(View.VISIBLE);
        sport_list_desc.setVisibility(View.VISIBLE);
        double totalCalorie = 0d;
        double totalDistance = 0d;
        int totalDuration = 0;
        for (SportDetailData data : beans) {
            totalDuration = totalDuration + data.getDuration();
            totalCalorie = totalCalorie + data.getCalorie();
            totalDistance = totalDistance + data.getDistance();
        }

        boolean isMetric = (boolean) PrefsUtil.getPref(context, "metric", true);
        // Locale.ENGLISH keeps "." as the decimal separator whatever the device locale.
        Locale locale = Locale.ENGLISH;
        // The distance total is divided by 1000, and when not metric it is also multiplied by
        // 0.62137. For example, a total of 5000 shows "5.0" or "3.1" (5 × 0.62137 = 3.107).
        total_distance_value.setText(String.format(locale, "%.1f", (isMetric ?
                (totalDistance * 1.0 / 1000d) : (totalDistance * 1.0 / 1000d) * 0.62137)));
        total_distance_unit.setText(getString(isMetric ? ResourceIds.string_distance_unit : ResourceIds.string_distance_unit_metric));
        total_calorie_value.setText(String.format(locale, "%.1f", totalCalorie));
        total_count_value.setText(String.valueOf(beans.size()));
        // The duration total is divided by 3600 to one decimal, so 5400 shows "1.5".
        total_duration_value.setText(String.format(locale, "%.1f", totalDuration * 1.0 / 3600d));

        // Old rows are removed and the new ones inserted as two notifications so the adapter's
        // counts stay in step with sportList.
        int lastCount = sportList.size();
        sportList.clear();
        sportAdapter.notifyItemRangeRemoved(0, lastCount);
        sportList.addAll(beans);
        sportAdapter.notifyItemRangeInserted(0, beans.size());
        updateSportTypes(beans);
    }

    /**
     * The order matters: initDate must fill the date strings before initHeadDay and
     * requestSportData read them. presenter.showSaveResult runs only when the presenter exists.
     */
    @Override
    protected void initData() {
        initUnit();
        initDate();
        initHeadDay();
        if (presenter != null) {
            presenter.showSaveResult();
        }
        requestSportData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull is ignored while an earlier pull is pending or HealthSync is syncing. In that
        // case nothing here ends the refresh animation; onMessageEvent ends it on success or
        // timeout.
        if (!requestModeFlag && !HealthSync.getInstance().isSyncing()) {
            if (WatchBleManager.getInstance().getConnectState() == BluetoothProfile.STATE_CONNECTED) {
                requestModeFlag = true;
                EventBus.getDefault().post(new EventMessage("receive_step_data_start"));// sport
                // After the common start message, a sync message is chosen by watch mode: 1, 3 and
                // 7 post "auto_syn_ble_data"; 2 posts mtk, 6 tjd and 4 he_tang. Any other mode
                // gets only the start message.
                if (WatchBleManager.getInstance().getWatchMode() == 1
                        || WatchBleManager.getInstance().getWatchMode() == 3
                        || WatchBleManager.getInstance().getWatchMode() == 7) {
                    EventBus.getDefault().post(new EventMessage("auto_syn_ble_data"));
                } else if (WatchBleManager.getInstance().getWatchMode() == 2) {
                    EventBus.getDefault().post(new EventMessage("auto_syn_mtk_data"));
                } else if (WatchBleManager.getInstance().getWatchMode() == 6) {
                    EventBus.getDefault().post(new EventMessage("auto_syn_tjd_data"));
                } else if (WatchBleManager.getInstance().getWatchMode() == 4) {
                    EventBus.getDefault().post(new EventMessage("auto_syn_he_tang_data"));
                }
            } else {
                // With no connected watch, the refresh ends as failed at once and the user is
                // asked to connect.
                this.refreshLayout.finishRefresh(false);
                showMessage(getString(ResourceIds.please_connect_device_first));
            }
        }

    }


}
