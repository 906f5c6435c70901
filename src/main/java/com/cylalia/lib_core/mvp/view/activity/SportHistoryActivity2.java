/*
 * Shows the stored sport records as a month-by-month history list with totals, filtered by a
 * sport-type tab. setupViews reads the entry sport type and finds the views. initData2 builds the
 * default tabs, wires the list and asks the presenter to load. The record list arrives in
 * showSportList, which rebuilds the tabs from the types present, keeps the list in allSportDetails
 * and calls showHistory. Every later tab change runs showHistory again on that same list.
 * showHistory groups the records by month into sportHistories, a list the adapter shares, and
 * writes the distance, count, duration and calorie totals. An "update_sport_data" event starts
 * another load.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.EventMessage;
import app.atk.ota.SingletonNavigator;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.GsonBuilder;
import com.cylalia.lib_core.adapter.SportAdapter2;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.dao.AppConfigData;
import com.cylalia.lib_core.bean.dao.SportDetailData;
import com.cylalia.lib_core.bean.sport.SportHistory;
import com.cylalia.lib_core.bean.sport.SportTabIndex;

import app.contract.SettingsView;
import app.contract.SportDetailView;

import app.presenter.PlanListPresenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.util.DateUtils;
import app.util.MathUtils;
import app.util.PrefsUtil;

import com.cylalia.lib_core.R;
import app.resources2.DrawableRes2;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

import app.device.WatchBleManager;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class SportHistoryActivity2 extends BaseBluetoothDataActivity<SettingsView> implements SportDetailView, SportAdapter2.OnHistoryClickListener, OnRefreshListener {
    private TabLayout sportTabLayout;
    private RelativeLayout preLayout;
    private RelativeLayout nextLayout;
    private LinearLayout dataLayout;
    private TextView distanceValueView;
    private TextView distanceTitleView;
    private TextView durationValueView;
    private TextView timesValueView;
    private TextView calorieValueView;
    private RecyclerView sportRecyclerView;
    private TextView startSportView;
    /**
     * 跳转
     * @param context
     * @param sportType 运动类型
     */
    public static void start(Context context, int sportType) {
        // Navigation goes through SingletonNavigator. setupViews later reads the sport type from
        // the "type" extra, defaulting to -1, to decide which tab to preselect.
        SingletonNavigator.getInstance().openSportHistory(context,sportType);
    }
    /**
     * buildTabs indexes this array directly by sport type for every type except 210, so entry n
     * must be the name for type n.
     */
    String[] sportTypeNames;
    private final String TAG = SportHistoryActivity2.class.getSimpleName();
    /**
     * Holds thirty icons indexed by sport type. refreshTabs falls back to a generic icon for any
     * type above 29.
     */
    int[] tabIconIds;
    /**
     * 全部的运动数据
     */
    private List<SportDetailData> allSportDetails;
    /**
     * 运动历史的月份数据
     */
    private Map<Long, List<SportDetailData>> monthDataMap;
    /**
     * 运动历史数据列表
     */
    private List<SportHistory> sportHistories;
    /**
     * 历史运动适配器
     */
    private SportAdapter2 sportAdapter;
    /**
     * 运动类型Tab定义列表
     */
    private List<SportTabIndex> tabIndexList;
    /**
     * 运动类型ID（用于数据过滤）
     */
    private List<Integer> sportTypeIds;
    /**
     * Shown in place of dataLayout whenever there is nothing to list.
     */
    private RelativeLayout emptyLayout;
    /**
     * 选中的tab
     */
    private TabLayout.Tab selectedTab;
    /**
     * 运动总距离（米）
     */
    private double totalDistance = 0d;
    /**
     * 运动总次数
     */
    private int totalTimes = 0;
    /**
     * 运动总时长（秒）
     */
    private int totalDuration = 0;
    /**
     * 运动总消耗
     */
    private double totalCalorie = 0d;
    /**
     * 此页面由哪一种运动类型进入，-1是全部运动
     */
    private int initialSportType;

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_sport_history2;
    }

    @Override
    public void onSportLoaded() {
        // Empties the shared list and switches to the empty state. It zeroes the count, duration
        // and calorie texts but leaves the distance text and the total fields as they were.
        sportHistories.clear();
        dataLayout.setVisibility(View.INVISIBLE);
        emptyLayout.setVisibility(View.VISIBLE);
        sportAdapter.notifyDataSetChanged();

        timesValueView.setText("0");
        durationValueView.setText("0");
        calorieValueView.setText("0");
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        setTitle2(getString(ResourceIds.app_sport_recoder));
        sportTypeNames = context.getResources().getStringArray(R.array.sport_detail_type);
        tabIconIds = new int[]{DrawableRes2.st_sport_tab_0, DrawableRes2.st_sport_tab_1, DrawableRes2.st_sport_tab_2,
                DrawableRes2.st_sport_tab_3, DrawableRes2.st_sport_tab_4, DrawableRes2.st_sport_tab_5, DrawableRes2.st_sport_tab_6,DrawableRes2.st_sport_tab_7,
                DrawableRes2.st_sport_tab_8, DrawableRes2.st_sport_tab_9, DrawableRes2.st_sport_tab_10, DrawableRes2.st_sport_tab_11,DrawableRes2.st_sport_tab_12,
                DrawableRes2.st_sport_tab_13, DrawableRes2.st_sport_tab_14, DrawableRes2.st_sport_tab_15, DrawableRes2.st_sport_tab_16,DrawableRes2.st_sport_tab_17,
                DrawableRes2.st_sport_tab_18, DrawableRes2.st_sport_tab_19, DrawableRes2.st_sport_tab_20, DrawableRes2.st_sport_tab_21,DrawableRes2.st_sport_tab_22,
                DrawableRes2.st_sport_tab_23, DrawableRes2.st_sport_tab_24, DrawableRes2.st_sport_tab_25, DrawableRes2.st_sport_tab_26,DrawableRes2.st_sport_tab_27,
                DrawableRes2.st_sport_tab_28, DrawableRes2.st_sport_tab_29
        };
        // Holds the types that already have a tab, not counting the total and course tabs.
        // buildTabs checks it before adding a tab.
        sportTypeIds = new ArrayList<>();
        tabIndexList = new ArrayList<>();
        this.initTabIndexes();
        this.refreshTabs();

        // The tab is selected before the listener is registered, so no showHistory call runs yet.
        // At this point monthDataMap, sportHistories and sportAdapter are still null.
        if (selectedTab != null) {
            sportTabLayout.selectTab(selectedTab);
        }
        sportTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position indexes tabIndexList because refreshTabs adds the tabs in list
                // order.
                int position = tab.getPosition();
                if (tabIndexList != null) {
                    if (position < tabIndexList.size()) {
                        SportTabIndex tabIndex = tabIndexList.get(position);
                        int sportType = tabIndex.getType();
                        // The filter always runs over the full allSportDetails. That field is null
                        // until showSportList runs, and showHistory then takes its empty branch.
                        showHistory(allSportDetails, sportType);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // LinkedHashMap keeps the months in the order they are first met in the record list. The
        // history list therefore follows input order, not a sorted date order.
        this.monthDataMap = new LinkedHashMap<>();
        this.sportHistories = new ArrayList<>();
        // The adapter holds this same list object. showHistory clears and refills it in place and
        // never reassigns it, so notifyDataSetChanged is enough to refresh the view.
        this.sportAdapter = new SportAdapter2(context, sportHistories);
        this.sportRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        this.sportRecyclerView.setAdapter(this.sportAdapter);
        this.sportAdapter.setOnItemClickListener(this);

        // Every mode loads the stored records into the list, as the update event at the bottom
        // of the class does (onPendingSportLoaded awards the main screen's medals, no list).
        if( WatchBleManager.getInstance().getWatchMode()==10){
            presenter.showSaveResult();
        }else{
            presenter.showSaveResult();
        }


    }


    /**
     * Appends seven fixed tabs in this order: total (-1), course (210), outdoor run (2), indoor
     * run (3), walk (1), cycling (11) and climb (4). It appends rather than replaces, so a repeat
     * call must clear both lists first, as buildTabs does.
     */
    private void initTabIndexes(){
        SportTabIndex indexTotal = new SportTabIndex();

        indexTotal.setType(-1);

        indexTotal.setName(getString(ResourceIds.app_total2));

        SportTabIndex indexCourse = new SportTabIndex();
        indexCourse.setType(210);
        indexCourse.setName(getString(ResourceIds.app_course));
        SportTabIndex indexRunningOutdoor = new SportTabIndex();
        indexRunningOutdoor.setType(2);
        indexRunningOutdoor.setName(getString(ResourceIds.string_outdoor_run));
        SportTabIndex indexRunningIndoor = new SportTabIndex();
        indexRunningIndoor.setType(3);
        indexRunningIndoor.setName(getString(ResourceIds.string_indoor_run));
        SportTabIndex indexWalk = new SportTabIndex();
        indexWalk.setType(1);
        indexWalk.setName(getString(ResourceIds.string_walk));
        SportTabIndex indexCycling = new SportTabIndex();
        indexCycling.setType(11);
        indexCycling.setName(getString(ResourceIds.string_cycling));
        SportTabIndex indexHiking = new SportTabIndex();
        indexHiking.setType(4);
        indexHiking.setName(getString(ResourceIds.string_climb));

        this.tabIndexList.add(indexTotal);
        //课程
        tabIndexList.add(indexCourse);
        this.tabIndexList.add(indexRunningOutdoor);
        this.tabIndexList.add(indexRunningIndoor);
        this.tabIndexList.add(indexWalk);
        this.tabIndexList.add(indexCycling);
        this.tabIndexList.add(indexHiking);

        // Only the five real sport types are registered here. -1 and 210 are not added to
        // sportTypeIds.
        sportTypeIds.add(indexRunningOutdoor.getType());
        sportTypeIds.add(indexRunningIndoor.getType());
        sportTypeIds.add(indexWalk.getType());
        sportTypeIds.add(indexCycling.getType());
        sportTypeIds.add(indexHiking.getType());

    }

    @Override
    protected void setupViews() {
        super.setupViews();
        Intent intent = getIntent();
        if (intent != null) {
            // With the default of -1 the all-sports tab is preselected. If there is no intent, the
            // field keeps its initial value of 0.
            initialSportType = intent.getIntExtra("type", -1);
        }
        sportTabLayout = findViewById(ViewIds.tab_sport);
        preLayout = findViewById(ViewIds.rl_pre);
        nextLayout = findViewById(ViewIds.rl_next);
        dataLayout = findViewById(ViewIds.ll_data);
        distanceValueView = findViewById(ViewIds.tv_distance_value);
        distanceTitleView = findViewById(ViewIds.tv_distance_title);
        durationValueView = findViewById(ViewIds.tv_duration_value);
        timesValueView = findViewById(ViewIds.tv_times_value);
        calorieValueView = findViewById(ViewIds.tv_calc_value);
        sportRecyclerView = findViewById(ViewIds.rcy_all_sport);
        emptyLayout = findViewById(ViewIds.rl_empty);
        startSportView = findViewById( ViewIds.tv_start_sport );
        startSportView.setOnClickListener( this );
    }

    @Override
    public boolean isToolbarVisible() {
        return true;
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout panelLayout) {

    }

    @Override
    public void showSportList(List<SportDetailData> sportDetails) {
        // Kept so that tab switches can filter it again without reloading.
        allSportDetails = sportDetails;
        //根据当前（全部）的运动数据，构建TAB的数据
        buildTabs(sportDetails);
        // By now the listener is registered, so selecting fires showHistory for that tab's type.
        // The call after it then runs showHistory again with initialSportType.
        if (selectedTab != null) {
            sportTabLayout.selectTab(selectedTab);
        }
        //显示历史数据
        showHistory(allSportDetails, initialSportType);
    }
    @Override
    public void onItemClick(List<SportDetailData> data, int position) {
        SportDetailData detail = data.get(position);
        // serializeSpecialFloatingPointValues lets Gson write NaN or infinite fields instead of
        // throwing while it serializes the record.
        String json = new GsonBuilder().serializeSpecialFloatingPointValues().create().toJson( detail );
        SportDetailActivity.start( this.context, json, true);
    }

    @Override
    public void showAppConfig(AppConfigData data) {

    }

    @Override
    protected SettingsView createPresenter2() {
        // The presenter is a PlanListPresenter that receives this activity as its view.
        return new PlanListPresenter(this);
    }
    /**
     * 以月份为单位保存数据
     * 按运动类型过滤
     *
     * @param sportDetails
     * @param sportType    -1则显示所有运动记录
     */
    private void showHistory(List<SportDetailData> sportDetails, int sportType) {
        // Both collections and all four totals are reset, so each call rebuilds everything from
        // scratch. The totals cover only the records that pass the filter.
        this.monthDataMap.clear();
        this.sportHistories.clear();
        //运动总距离（米）
        this.totalDistance = 0;
        //运动总次数
        this.totalTimes = 0;
        //运动总时长（秒）
        this.totalDuration = 0;
        //运动总消耗
        this.totalCalorie = 0;
        double distance = 0f;

        if (sportDetails != null && sportDetails.size() > 0) {
            int tmpType = 0;
            double tmpDistance = 0;
            int tmpDu = 0;
            double tmpCalorie = 0;
            for (SportDetailData detail : sportDetails) {
                tmpType = detail.getSportType();
                // A filter of -1 keeps every record. Otherwise the type must match exactly; for
                // example, with sportType 2 a walk record of type 1 is skipped.
                if (sportType != -1 && tmpType != sportType) {
                    continue;
                }
                // Records are keyed by the start of their month in seconds. Records from the 3rd
                // and the 20th of the same month share one key and one list.
                long monthStart = DateUtils.getMonthStartSeconds(detail.getSportTimes());
                List<SportDetailData> detailList = this.monthDataMap.get(monthStart);
                if (detailList == null) {
                    detailList = new ArrayList<>();
                }
                detailList.add(detail);
                this.monthDataMap.put(monthStart, detailList);
            }
            //遍历的月份数据
            long month = 0;
            Iterator iterator = monthDataMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                month = (long) entry.getKey();
                List<SportDetailData> monthList = (List<SportDetailData>) entry.getValue();
                SportHistory history = new SportHistory();
                history.setMonth(month);
                // The month's count is simply the number of records in its list.
                history.setTimes(monthList.size());
                history.setSportDetailDatas(monthList);
                tmpDistance = 0d;
                tmpDu = 0;
                tmpCalorie = 0;
                // Each record adds to both its month's sums and the overall totals, so the overall
                // totals equal the sum over all month entries.
                for (SportDetailData d : monthList) {
                    distance = d.getDistance();
                    tmpDistance += distance;
                    tmpDu += d.getDuration();
                    tmpCalorie += d.getCalorie();
                    this.totalDistance += distance;
                    this.totalTimes++;
                    this.totalDuration += d.getDuration();
                    this.totalCalorie += d.getCalorie();
                }
                history.setDistance(tmpDistance);
                history.setDuration(tmpDu);
                history.setCalc(tmpCalorie);
                this.sportHistories.add(history);
            }

            // The filter can reject every record, leaving no months even though the input was not
            // empty. That case also shows the empty layout.
            if (sportHistories != null && sportHistories.size() > 0) {
                dataLayout.setVisibility( View.VISIBLE);
                emptyLayout.setVisibility( View.INVISIBLE );
            } else {
                dataLayout.setVisibility( View.INVISIBLE );
                emptyLayout.setVisibility( View.VISIBLE );
            }
            this.sportAdapter.notifyDataSetChanged();
            //是否公制单位
            boolean isMetric = (boolean) PrefsUtil.getPref(context, "metric", true);
            // Converts metres to kilometres and, when not metric, to miles at 0.62137 per
            // kilometre. For example, 12500 m becomes 12.5 km, or 7.767125 miles before
            // MathUtils.round with 2.
            double distanceDiplay = totalDistance / 1000d;
            if (!isMetric) {
                distanceDiplay = distanceDiplay * 0.62137;
            }

            distanceValueView.setText(String.valueOf(MathUtils.round(distanceDiplay, 2)));
            distanceTitleView.setText(isMetric ? context.getString(ResourceIds.string_distance_unit) : context.getString(ResourceIds.string_distance_unit_metric));

            //运动总次数
            timesValueView.setText(this.totalTimes + "");
            timesValueView.setText(this.totalTimes + "");
            //运动总时长（小时）
            float duration = this.totalDuration / 3600f;
            // Converts seconds to hours; for example, 5400 s gives 1.5.
            durationValueView.setText(String.valueOf(MathUtils.round(duration, 2)));

            //运动总消耗
            calorieValueView.setText(String.valueOf(MathUtils.round(this.totalCalorie, 2)));
        } else {
            // This runs when there is no input or it is empty. The list was already cleared at the
            // top, and the distance value text is left unchanged.
            dataLayout.setVisibility( View.INVISIBLE );
            emptyLayout.setVisibility( View.VISIBLE );
            this.sportAdapter.notifyDataSetChanged();
            //是否公制单位
            boolean isMetric = (boolean) PrefsUtil.getPref(context, "metric", true);
            distanceTitleView.setText(isMetric ? context.getString(ResourceIds.string_distance_unit) : context.getString(ResourceIds.string_distance_unit_metric));

            //运动总次数
            timesValueView.setText("0");
            durationValueView.setText("0");
            calorieValueView.setText("0");
        }

    }

    /**
     * 根据全部运动数据补充运动类型Tab
     */
    private void buildTabs(List<SportDetailData> allSportDetails) {
        // Both lists are cleared and the defaults re-added, so repeated loads do not stack
        // duplicate tabs.
        this.sportTypeIds.clear();
        this.tabIndexList.clear();
        this.initTabIndexes();

        int sportType = 0;
        if (allSportDetails != null && allSportDetails.size() > 0) {
            for (SportDetailData detail : allSportDetails) {
                sportType = detail.getSportType();
                if (!sportTypeIds.contains(sportType)) {
                    // Each type not yet in sportTypeIds gets one tab, appended in the order the
                    // type first appears in the records.
                    sportTypeIds.add(sportType);
                    SportTabIndex index = new SportTabIndex();
                    index.setType(sportType);
                    if ( sportType == 210 ){//课程
                        index.setName( getString( ResourceIds.app_course ) );
                    } else {
                        // The name is looked up with the sport type used as the array index.
                        index.setName( sportTypeNames[sportType] );
                    }

                    this.tabIndexList.add(index);
                }
            }
        }
        this.refreshTabs();
    }

    //刷新Tabs
    private void refreshTabs(){
        // All tabs are removed and re-added from tabIndexList, which keeps tab positions in step
        // with list indexes.
        sportTabLayout.removeAllTabs();
        TabLayout.Tab tab = null;
        View view = null;
        TextView tabTitle = null;
        ImageView tabView = null;
        int sportType = 0;
        String sportName = null;
        for (SportTabIndex tabIndex : this.tabIndexList) {
            sportType = tabIndex.getType();
            sportName = tabIndex.getName();

            tab = sportTabLayout.newTab();

            view = LayoutInflater.from(context).inflate(LayoutIds.layout_sport_type_tab, null);
            tabView = view.findViewById(ViewIds.iv_logo);
            tabTitle = view.findViewById(ViewIds.tv_sport_type);
            // Icon choice works like this: -1 or 0 takes tabIconIds[0] and 210 takes the course
            // icon. Type 11 takes tabIconIds[11], and type 35 exceeds index 29, so it gets the
            // generic icon.
            if (sportType == -1 || sportType == 0) {//全部
                tabView.setImageResource(tabIconIds[0]);
            } else if ( sportType == 210 ){//课程
                tabView.setImageResource(DrawableRes2.st_sport_tab_course);
            } else {
                if (sportType > tabIconIds.length - 1) {
                    tabView.setImageResource(DrawableRes2.st_sport_tab_else);
                } else {
                    tabView.setImageResource(tabIconIds[sportType]);
                }
            }
            // Remembers the tab whose type matches the entry type. Callers select it after the
            // tabs are rebuilt.
            if (sportType == this.initialSportType) {
                this.selectedTab = tab;
            }
            tabTitle.setText(sportName);
            tab.setCustomView(view);
            sportTabLayout.addTab(tab);
        }
    }



    @Override
    public void onClick(View view){
        super.onClick(view);
        // The back control only finishes the screen. The start-sport control opens MainActivity
        // and then finishes this screen.
        int id = view.getId(); if (id == ViewIds.sport_history_list_back){
            finish();
        } else if (id == ViewIds.tv_start_sport){
            MainActivity.start(context);
            finish();
        }
    }

    @Override
    public void onMessageEvent(EventMessage eventMessage) {
        super.onMessageEvent(eventMessage);
        if (eventMessage == null) {
            return;
        }
        String msgName = eventMessage.getName();
        // Only this event name triggers a reload. Every other event is left to the base class.
        if ("update_sport_data".equals(msgName)) {
            presenter.showSaveResult();
        }
    }
}
