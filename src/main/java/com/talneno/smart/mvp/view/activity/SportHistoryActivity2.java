/*
 * Shows the user's sport records grouped by month, with one tab per sport type to filter them.
 * setupViews binds the views and reads the requested type. initData2 then builds the default tabs
 * and the adapter and asks the presenter for data. When records arrive in showSportList, they are
 * cached in details, the tabs are rebuilt with any extra types found, and refreshHistory fills
 * histories, which the adapter shares, along with the totals panel. Switching tabs re-filters the
 * cached list without reloading.
 */
package com.talneno.smart.mvp.view.activity;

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

import com.talneno.smart.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cylalia.lib_core.adapter.SportAdapter2;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.dao.AppConfigData;
import com.cylalia.lib_core.bean.dao.SportDetailData;
import com.cylalia.lib_core.bean.sport.SportHistory;
import com.cylalia.lib_core.bean.sport.SportTabIndex;
import com.cylalia.lib_core.mvp.view.activity.SportDetailActivity;

import app.contract.SettingsView;
import app.contract.SportDetailView;

import app.presenter.PlanListPresenter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.util.PrefsUtil;
import app.util.DateUtils;
import app.util.MathUtils;

import app.device.WatchBleManager;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class SportHistoryActivity2 extends BaseBluetoothDataActivity<SettingsView> implements SportDetailView, SportAdapter2.OnHistoryClickListener, OnRefreshListener {

	private final String tag = SportHistoryActivity2.class.getSimpleName();
	
	private TabLayout tabLayout3;
	private RelativeLayout preLayout;
	private RelativeLayout nextLayout;
	private LinearLayout dataLayout;
	private TextView distanceValue;
	private TextView distanceTitle;
	private TextView durationValue;
	private TextView timesValue;
	private TextView calorieValue;
	private RecyclerView recyclerView;
	private RelativeLayout emptyLayout;
	private TextView startSportView;
	
	private SportAdapter2 adapter;
	
	/**
	 * Keyed by month-start seconds. As a LinkedHashMap it keeps months in the order they are first
	 * met in the input list, which becomes the display order.
	 */
	private Map<Long, List<SportDetailData>> monthlyDetails;
	/**
	 * The last full list from showSportList. Tab switches filter this instead of reloading.
	 */
	private List<SportDetailData> details;

	// 汇总表
	private List<SportHistory> histories;

	/**
	 * Specific types that already have a tab, used by buildTabs to skip duplicates. -1 and 210 are
	 * never in it.
	 */
	private List<Integer> sportTypes;
	/**
	 * Entry i describes tab i, because refreshTabs adds tabs in this list's order. onTabSelected
	 * relies on this.
	 */
	private List<SportTabIndex> tabIndexes;

	/**
	 * Indexed directly by sport type number.
	 */
	String[] sportTypeNames;
	/**
	 * Indexed by sport type 0 to 29. Larger types fall back to a generic icon in refreshTabs.
	 */
	int[] tabIcons;

	// 汇总
	private double totalDistance = 0d;
	private int totalTimes = 0;
	private int totalDuration = 0;
	private double totalCalorie = 0d;

	/**
	 * Set by refreshTabs to the tab whose type equals initialSportType.
	 */
	private TabLayout.Tab selectedTab;
	/**
	 * Read from the "type" intent extra. It is -1 when absent, which matches the All tab.
	 */
	private int initialSportType;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_sport_history2;
	}

	@Override
	protected SettingsView createPresenter2() {
		return new PlanListPresenter(this);
	}

	@Override
	public boolean isToolbarVisible() {
        return true;
    }

    /**
     * Resets the list and counters to the empty state. The distance text is left as it was.
     */
    @Override
    public void onSportLoaded() {
		histories.clear();
		dataLayout.setVisibility(View.INVISIBLE);
		emptyLayout.setVisibility(View.VISIBLE);
		adapter.notifyDataSetChanged();

		timesValue.setText("0");
		durationValue.setText("0");
		calorieValue.setText("0");
    }

    @Override
	protected void initData2(Bundle savedInstanceState) {
		super.initData2(savedInstanceState);

		setTitle2(getString(R.string.app_sport_recoder));

		sportTypeNames = context.getResources().getStringArray(R.array.sport_detail_type);

		tabIcons = new int[] {
							R.drawable.st_sport_tab_0, R.drawable.st_sport_tab_1, R.drawable.st_sport_tab_2, R.drawable.st_sport_tab_3,
							R.drawable.st_sport_tab_4, R.drawable.st_sport_tab_5, R.drawable.st_sport_tab_6, R.drawable.st_sport_tab_7,
							R.drawable.st_sport_tab_8, R.drawable.st_sport_tab_9, R.drawable.st_sport_tab_10, R.drawable.st_sport_tab_11,
							R.drawable.st_sport_tab_12, R.drawable.st_sport_tab_13, R.drawable.st_sport_tab_14, R.drawable.st_sport_tab_15,
							R.drawable.st_sport_tab_16, R.drawable.st_sport_tab_17, R.drawable.st_sport_tab_18, R.drawable.st_sport_tab_19,
							R.drawable.st_sport_tab_20, R.drawable.st_sport_tab_21, R.drawable.st_sport_tab_22, R.drawable.st_sport_tab_23,
							R.drawable.st_sport_tab_24, R.drawable.st_sport_tab_25, R.drawable.st_sport_tab_26, R.drawable.st_sport_tab_27,
							R.drawable.st_sport_tab_28, R.drawable.st_sport_tab_29
		};

		sportTypes = new ArrayList<>();
		tabIndexes = new ArrayList<>();

		// 构建tab条目
		addDefaultTabs();

		// Shows the default tabs before any data has arrived.
		refreshTabs();
		if (selectedTab != null) {
			tabLayout3.selectTab(selectedTab);
		}
		// The listener is attached after the initial selectTab, so that selection does not call
		// refreshHistory while monthlyDetails and histories are still null.
		tabLayout3.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				int tabIndex = tab.getPosition();

				if (tabIndexes != null && tabIndex < tabIndexes.size()) {
					SportTabIndex tabIndex2 = tabIndexes.get(tabIndex);
					int sportType = tabIndex2.getType();

					// If no data has arrived yet, details is null and refreshHistory shows the
					// empty state.
					refreshHistory(details, sportType);
				}
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});


		monthlyDetails = new LinkedHashMap<>();
		histories = new ArrayList<>();

		// The adapter holds the same histories list, so refreshHistory's clear and add followed by
		// notifyDataSetChanged update the list in place.
		adapter = new SportAdapter2(context, histories);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		recyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(this);

    	if (WatchBleManager.getInstance().getWatchMode() == 10) {
			// Asks the presenter for data. The same request is repeated on an update_sport_data
			// event.
			presenter.showSaveResult();
		} else {
			presenter.showSaveResult();
		}
	}

	@Override
	protected void setupViews() {
		super.setupViews();
		Intent intent = getIntent();
		if (intent != null) {
			initialSportType = intent.getIntExtra("type", -1);
		}

		tabLayout3 = findViewById(R.id.tab_sport);
		preLayout = findViewById(R.id.rl_pre);
		nextLayout = findViewById(R.id.rl_next);
		dataLayout = findViewById(R.id.ll_data);
		distanceValue = findViewById(R.id.tv_distance_value);
		distanceTitle = findViewById(R.id.tv_distance_title);
		durationValue = findViewById(R.id.tv_duration_value);
		timesValue = findViewById(R.id.tv_times_value);
		calorieValue = findViewById(R.id.tv_calc_value);
		recyclerView = findViewById(R.id.rcy_all_sport);
		emptyLayout = findViewById(R.id.rl_empty);
		startSportView = findViewById(R.id.tv_start_sport);
		startSportView.setOnClickListener(this);
	}

	/**
	 * Adds seven fixed tabs (All -1, Course 210, then types 2, 3, 1, 11, 4) in display order. It
	 * also records the five specific types so that records of those types add no extra tab.
	 */
	private void addDefaultTabs() {
		SportTabIndex allTab = new SportTabIndex();
		allTab.setType(-1);
		allTab.setName(getString(R.string.app_total2));

		SportTabIndex courseTab = new SportTabIndex();
		courseTab.setType(210);
		courseTab.setName(getString(R.string.app_course));

		SportTabIndex outdoorRunTab = new SportTabIndex();
		outdoorRunTab.setType(2);
		outdoorRunTab.setName(getString(R.string.string_outdoor_run));

		SportTabIndex indoorRunTab = new SportTabIndex();
		indoorRunTab.setType(3);
		indoorRunTab.setName(getString(R.string.string_indoor_run));

		SportTabIndex walkTab = new SportTabIndex();
		walkTab.setType(1);
		walkTab.setName(getString(R.string.string_walk));

		SportTabIndex cyclingTab = new SportTabIndex();
		cyclingTab.setType(11);
		cyclingTab.setName(getString(R.string.string_cycling));

		SportTabIndex climbTab = new SportTabIndex();
		climbTab.setType(4);
		climbTab.setName(getString(R.string.string_climb));

		tabIndexes.add(allTab);
		tabIndexes.add(courseTab);
		tabIndexes.add(outdoorRunTab);
		tabIndexes.add(indoorRunTab);
		tabIndexes.add(walkTab);
		tabIndexes.add(cyclingTab);
		tabIndexes.add(climbTab);

		sportTypes.add(2);
		sportTypes.add(3);
		sportTypes.add(1);
		sportTypes.add(11);
		sportTypes.add(4);
	}

	/**
	 * Resets to the default tabs, then appends one tab per new type in the order first seen. For
	 * example, record types [2, 7, 7, 5] add tabs for 7 and then 5 after Climb. Names come from
	 * sportTypeNames[type], so a type must lie within that array unless it is 210.
	 */
	private void buildTabs(List<SportDetailData> sportList) {
		sportTypes.clear();
		tabIndexes.clear();

		// 构建tab条目
		addDefaultTabs();

		if (sportList != null && sportList.size() > 0) {
			for (SportDetailData item : sportList) {
				int sportType = item.getSportType();

				if (!sportTypes.contains(sportType)) {
					sportTypes.add(sportType);

					SportTabIndex tabIndex2 = new SportTabIndex();
					tabIndex2.setType(sportType);
					if (sportType == 210) {
						tabIndex2.setName(getString(R.string.app_course));
					} else {
						tabIndex2.setName(sportTypeNames[sportType]);
					}
					tabIndexes.add(tabIndex2);
				}
			}
		}

		refreshTabs();
	}

	/**
	 * A sportType of -1 keeps every record, and any other value keeps only matching ones. Records
	 * are grouped by month, summed per month and overall. For example, March records of 1000 m and
	 * 2500 m plus an April record of 500 m give two rows, March at 3500 m, with totals of 4000 m
	 * and 3 records.
	 */
	private void refreshHistory(List<SportDetailData> sportList, int sportType) {
		monthlyDetails.clear();
		histories.clear();
		totalDistance = 0d;
		totalTimes = 0;
		totalDuration = 0;
		totalCalorie = 0d;

		if (sportList != null && sportList.size() > 0) {
			for (SportDetailData item : sportList) {
				// This local shadows the details field, and the field is not changed here.
				List<SportDetailData> details;

				int sportType1 = item.getSportType();

				if (sportType != -1 && sportType1 != sportType) {
					continue;
				}

				long monthStart = DateUtils.getMonthStartSeconds(item.getSportTimes());
				details = monthlyDetails.get(monthStart);

				// Get-or-create the month's list. put() on an existing key keeps the key's
				// original position.
				if (details == null) {
					details = new ArrayList<>();
				}
				details.add(item);
				monthlyDetails.put(monthStart, details);
			}

			for (Map.Entry<Long, List<SportDetailData>> entry : monthlyDetails.entrySet()) {
				long timestamp = entry.getKey();

				List<SportDetailData> list = entry.getValue();

				SportHistory history = new SportHistory();
				history.setMonth(timestamp);
				// The monthly count is the number of records left in that month after filtering.
				history.setTimes(list.size());

				history.setSportDetailDatas(list);

				double monthDistance = 0d;
				int monthDuration = 0;
				double monthCalories = 0d;

				for (SportDetailData row : list) {
					double distance2 = row.getDistance();
					int duration2 = row.getDuration();
					double calorie2 = row.getCalorie();

					monthDistance += distance2;
					monthDuration += duration2;
					monthCalories += calorie2;

					totalDistance += distance2;
					totalTimes++;
					totalDuration += duration2;
					totalCalorie += calorie2;
				}

				history.setDistance(monthDistance);
				history.setDuration(monthDuration);
				history.setCalc(monthCalories);
				histories.add(history);
			}

			// 数据为空时，不显示
			if (histories != null && histories.size() > 0) {
				// histories can still be empty here when the filter removes every record of a
				// non-empty list.
				dataLayout.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.INVISIBLE);
			} else {
				dataLayout.setVisibility(View.INVISIBLE);
				emptyLayout.setVisibility(View.VISIBLE);
			}

			adapter.notifyDataSetChanged();

			// The metric preference defaults to true when unset.
			boolean metric = (Boolean) PrefsUtil.getPref(context, "metric", true);

			// Metres are divided by 1000 to get km, and ×0.62137 converts to miles. For example,
			// 5000 m shows 5.0, or 3.11 in miles.
			double distanceValue2 = totalDistance / 1000.0;
			if (!metric) {
				distanceValue2 *= 0.62137;
			}
			distanceValue.setText(String.valueOf(MathUtils.round(distanceValue2, 2)));

			distanceTitle.setText(metric ? context.getString(R.string.string_distance_unit) : context.getString(R.string.string_distance_unit_metric));

			timesValue.setText(totalTimes + "");

			timesValue.setText(totalTimes + "");
			// Dividing by 3600f avoids integer division. For example, 5400 gives 1.5.
			durationValue.setText(String.valueOf(MathUtils.round(totalDuration / 3600f, 2)));
			calorieValue.setText(String.valueOf(MathUtils.round(totalCalorie, 2)));
		} else {
			// This branch handles a null or empty input list. The distance value text is not reset
			// here.
			dataLayout.setVisibility(View.INVISIBLE);
			emptyLayout.setVisibility(View.VISIBLE);
			adapter.notifyDataSetChanged();

			boolean metric = (Boolean) PrefsUtil.getPref(context, "metric", true);
			distanceTitle.setText(metric ? context.getString(R.string.string_distance_unit) : context.getString(R.string.string_distance_unit_metric));

			timesValue.setText("0");
			durationValue.setText("0");
			calorieValue.setText("0");
		}
	}

	/**
	 * Rebuilds every tab from tabIndexes. Icons are chosen as follows: -1 or 0 use icon 0, 210
	 * uses the course icon, types above 29 use the generic icon, and all others use
	 * tabIcons[type]. For example, type 35 gets the generic icon.
	 */
	private void refreshTabs() {
		tabLayout3.removeAllTabs();
		for (SportTabIndex tabIndex2 : tabIndexes) {
			int sportType = tabIndex2.getType();
			String sportName = tabIndex2.getName();

			TabLayout.Tab tab = tabLayout3.newTab();

			View customView = LayoutInflater.from(context).inflate(R.layout.layout_sport_type_tab, null);
			ImageView logoView = customView.findViewById(R.id.iv_logo);
			TextView nameView = customView.findViewById(R.id.tv_sport_type);

			if (sportType == -1 || sportType == 0) {
				logoView.setImageResource(tabIcons[0]);
			} else if (sportType == 210) {
				logoView.setImageResource(R.drawable.st_sport_tab_course);
			} else if (sportType > tabIcons.length - 1) {
				logoView.setImageResource(R.drawable.st_sport_tab_else);
			} else {
				logoView.setImageResource(tabIcons[sportType]);
			}

			// If several tabs share the type, the last one wins.
			if (sportType == initialSportType) {
				selectedTab = tab;
			}

			nameView.setText(sportName);

			tab.setCustomView(customView);

			tabLayout3.addTab(tab);
		}
	}

	@Override
	public void showSportList(List<SportDetailData> sportList) {
		this.details = sportList;

		buildTabs(sportList);
		if (selectedTab != null) {
			tabLayout3.selectTab(selectedTab);
		}
		refreshHistory(details, initialSportType);
	}

	@Override
	public void onMessageEvent(EventMessage eventBusMessage) {
		super.onMessageEvent(eventBusMessage);

		if (eventBusMessage != null && "update_sport_data".equals(eventBusMessage.getName())) {
			presenter.showSaveResult();
		}
	}

	@Override
	public void showAppConfig(AppConfigData config) {

	}

	@Override
	public void onItemClick(List<SportDetailData> list, int position) {
		// position indexes into the list passed by the adapter.
		SportDetailData sportDetailData = list.get(position);
		
		// Special float serialization lets Gson write NaN or Infinity fields instead of throwing
		// IllegalArgumentException.
		Gson gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();
		String json = gson.toJson(sportDetailData);
		
		SportDetailActivity.start(SportHistoryActivity2.this.context, json, true);
	}

	@Override
	public void onRefresh(@NonNull RefreshLayout builder) {
	}

	@Override
	public void onClick(View view) {

		super.onClick(view);

		int id = view.getId();

		if (id == R.id.sport_history_list_back) {
			finish();
		} else if (id == R.id.tv_start_sport) {
			MainActivity.setDefaultTab(context);
			finish();
		}
	}
}
