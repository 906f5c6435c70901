/*
 * Shows a swipeable history of one health data type (steps, sleep, heart rate, blood pressure or
 * blood oxygen) at one granularity (day, week or month), both taken from the arguments built in
 * newInstance. Each period is requested from the presenter with a slot index that counts down from
 * 1000. Each response callback builds a page view, stores it under its slot and steps back one
 * period until five distinct periods exist; then the adapter receives the whole array. Selecting a
 * page left of the lowest one seen loads one more older period. Live watch readings refresh the
 * newest page, and the day page can drive a measurement guarded by a ten-second timeout.
 */
package com.cylalia.lib_core.mvp.view.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import app.atk.ota.AppSession;

import com.cunoraz.gifview.library.GifView;
import com.cylalia.lib_core.adapter.HealthDetailAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataFragment;
import com.cylalia.lib_core.bean.dao.BloodData;
import com.cylalia.lib_core.bean.dao.DeviceAdapterData;
import com.cylalia.lib_core.bean.dao.HeartData;
import com.cylalia.lib_core.bean.dao.OxygenData;
import com.cylalia.lib_core.bean.dao.StepData;
import com.cylalia.lib_core.bean.health.HealthBloodDetailData;
import com.cylalia.lib_core.bean.health.HealthGlucoseDetailData;
import com.cylalia.lib_core.bean.health.HealthHeartDetailData;
import com.cylalia.lib_core.bean.health.HealthOxygenDetailData;
import com.cylalia.lib_core.bean.health.HealthSleepDetailData;
import com.cylalia.lib_core.bean.health.HealthStepDetailData;
import com.cylalia.lib_core.mvp.view.activity.HealthDetailActivity;
import com.cylalia.lib_core.widgets.ColumnChartView;
import com.cylalia.lib_core.widgets.SleepChartView;
import com.cylalia.lib_core.widgets.SleepHistogramView;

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
import app.util.PrefsUtil;

import app.resources2.ColorRes;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

import app.device.WatchBleManager;

/**
 * 健康历史数据
 */
public class HealthDetailFragment extends BaseBluetoothDataFragment<HealthDetailView>
        implements HealthSummaryView, ViewPager.OnPageChangeListener,
        HealthDetailActivity.OnFragmentBackListener {

    private static final String TAG = HealthDetailFragment.class.getSimpleName();
    /**
     * Read once from the arguments in initWidgets. Each switch and if-chain that uses it here
     * covers only 101 to 105, so any other code makes loading, the response handlers and the arrow
     * icons do nothing.
     */
    private int type; // 101 step, 102 sleep, 103 heart rate, 104 blood pressure, 105 blood oxygen
    private ViewPager viewPager;
    private TextView dateText;
    private ImageView turnLeftView, turnRightView;
    private HealthDetailAdapter adapter;
    /**
     * Also passed straight to ColumnChartView.setMode in the page builders, so chart modes 0, 1
     * and 2 follow the same day, week and month meaning.
     */
    private int position; // 0 day, 1 week, 2 month
    /**
     * Loaded from preferences in initWidgets with true as the default. When false, step pages show
     * distance multiplied by 0.62137 and use the other unit label.
     */
    private boolean metricUnits = true;

    // measuring controls, shown on the day page only
    private ConstraintLayout startLayout;
    private Button startButton;
    private GifView gifView;
    private ImageView startImage;
    private TextView startDataText;
    private TextView startUnitText;
    /**
     * Bound to the main looper, so delayed runnables posted here run on the UI thread. It carries
     * only timeoutRunnable, and onDestroy clears it so the timeout cannot fire after the fragment
     * is gone.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Fires when the watch does not answer a measuring request in time.
     */
    private Runnable timeoutRunnable = () -> handleMeasureTimeout();

    /**
     * Whether a measurement is running.
     */
    private boolean measuring = false;

    /**
     * Used for every period boundary this fragment parses or formats, so currentDay and all range
     * fields hold yyyy-MM-dd strings.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    /**
     * Grows by one entry for each distinct key passed to addDetailView. contains is a linear scan,
     * which stays small because only a few periods are ever loaded ahead of the user.
     */
    private ArrayList<String> loadedDates = new ArrayList<>();  // dates already added, used to skip duplicates

    /**
     * Indexed by the count each response carries rather than by load order, so slot 1000 holds the
     * newest period and lower slots hold older ones. The size 1001 covers indexes 0 through 1000.
     * onPageSelected reads the page title from here.
     */
    private String[] dateTitles = new String[1000 + 1];
    /**
     * Shares the indexing of dateTitles and is handed to the adapter whole through setViews once
     * five distinct periods exist. Slots that have not loaded yet stay null.
     */
    private View[] dateViews = new View[1000 + 1];


    /**
     * Set once in initDateRange. Day-page live readings are matched against it by formatted date,
     * so it stays fixed at the day the fragment started.
     */
    private String today;

    /**
     * Index passed with the next data request; counts down from the initial page.
     */
    private int loadCountdown = 1000;

    /**
     * Number of distinct periods added so far; requests continue until five are loaded.
     */
    private int cnt;
    /**
     * Lowest page index selected so far. It starts at the newest slot and only ever decreases in
     * onPageSelected, and every live-update branch requires it to still equal MAX.
     */
    private int lastIndex = loadCountdown;

    /**
     * Index of the newest page, which equals the initial loadCountdown. Responses whose count
     * equals it are cached in the four fields below, and live readings are always built for this
     * slot.
     */
    private int MAX = 1000;
    /**
     * Each of these four fields holds the newest-period response for its type. The week and month
     * live-update branches pass it to the presenter and do nothing while it is still null.
     */
    private HealthStepDetailData stepData;
    private HealthHeartDetailData heartData;
    private HealthBloodDetailData bloodData;
    private HealthOxygenDetailData oxygenData;

    // set when a page gets selected during the current scroll
    private boolean selectFlag = false;

    /**
     * The bundle keys written here are read back in initWidgets. type should be 101 to 105 and
     * position 0 to 2, since every dispatch in this class handles only those values.
     */
    public static HealthDetailFragment newInstance(int type, int position) {
        HealthDetailFragment fragment = new HealthDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_health_detail;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void onUserInvisible() {
    }

    @Override
    protected HealthDetailView createPresenter() {
        // The presenter is built around this fragment, and loadDetailData calls its load methods
        // with date ranges and a slot index.
        return new HealthDetailPresenter(this);
    }


    /**
     * Moves backward each time an older period is requested. On week and month pages it is the day
     * the range fields below are recomputed from, so it must be updated before updateWeekRange or
     * updateMonthRange.
     */
    private String currentDay; // day currently requested
    /**
     * These four fields hold the range of the period being requested now, not necessarily the
     * present one. Each step back through addDetailView or onPageSelected rewrites them.
     */
    private String thisWeekFirstDay;
    private String thisWeekEndDay;
    private String thisMonthFirstDay;
    private String thisMonthEndDay;

    /**
     * Together with the next three fields, this is a snapshot of the present week and month taken
     * in initDateRange and never changed afterwards. The live-data handlers test timestamps
     * against these instead of the moving range fields.
     */
    private String weekStart; // first day of the current week
    private String weekEnd; // last day of the current week
    private String monthStart; // first day of the current month
    private String monthEnd; // last day of the current month


    @Override
    protected void initWidgets(@Nullable Bundle savedInstanceState) {
        // Without arguments, type and position stay 0. That selects the day page but matches no
        // data type, so nothing is ever requested.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
            position = bundle.getInt("position");
        }
        LogWriter.logTagged(TAG, "initView = " + position + " ; " + type);
        //view
        dateText = rootView.findViewById(ViewIds.health_detail_select_day_tv);
        viewPager = rootView.findViewById(ViewIds.health_detail_viewPager);
        startLayout = rootView.findViewById(ViewIds.detail_start_layout);
        startButton = rootView.findViewById(ViewIds.detail_start_btn);
        gifView = rootView.findViewById(ViewIds.detail_start_gv);
        startImage = rootView.findViewById(ViewIds.detail_start_iv);
        startDataText = rootView.findViewById(ViewIds.detail_start_data_tv);
        startUnitText = rootView.findViewById(ViewIds.detail_start_unit_tv);


        //listener
        viewPager.addOnPageChangeListener(this);
        turnLeftView = rootView.findViewById(ViewIds.turn_left);
        turnRightView = rootView.findViewById(ViewIds.turn_right);

        // Both arrows and the start button share this fragment as listener, and onClick tells them
        // apart by view id.
        turnLeftView.setOnClickListener(this);
        turnRightView.setOnClickListener(this);
        startButton.setOnClickListener(this);

        //data
        adapter = new HealthDetailAdapter();
        // The adapter must be attached before setCurrentItem, because a pager with no adapter has
        // no item to select.
        viewPager.setAdapter(adapter);


        // Starts on slot 1000, the newest period. dateTitles, dateViews and the response counts
        // all use the same index space.
        viewPager.setCurrentItem(loadCountdown);
        // Keeps one page on each side of the visible one attached. Each page inflates its own
        // chart views.
        viewPager.setOffscreenPageLimit(1);

        // getPref returns an Object that is cast to boolean, with true as the default when the key
        // is missing.
        metricUnits = (boolean) PrefsUtil.getPref(this.context, "metric", true );

        // Registers for back presses routed to onBack2. onDestroy clears this registration again.
        if (context instanceof HealthDetailActivity) {
            ((HealthDetailActivity) context).setOnFragmentBackListener(this);
        }
    }

    /**
     * Must run before the first loadDetailData and updateTimeTitleText, because the range fields
     * are null until now. It also fixes today and the present-period snapshot used by the
     * live-data handlers.
     */
    private void initDateRange() {
        Calendar cal = Calendar.getInstance();
        this.currentDay = simpleDateFormat.format(cal.getTime());
        this.today = currentDay;
        // Both ranges are computed from the same day, so the week and month snapshots below always
        // contain today.
        updateWeekRange(currentDay);
        updateMonthRange(currentDay);
        this.weekStart = this.thisWeekFirstDay;
        this.weekEnd = this.thisWeekEndDay;
        this.monthStart = this.thisMonthFirstDay;
        this.monthEnd = this.thisMonthEndDay;
    }

    /**
     * Recomputes the week containing currentDay through DateUtils. If parsing throws, the previous
     * range stays unchanged, so the next request asks for the same week again.
     */
    private void updateWeekRange(String currentDay) {
        Calendar cal = Calendar.getInstance();
        try {
            Date date = simpleDateFormat.parse(currentDay);
            Objects.requireNonNull(date);
            cal.setTime(date);
            thisWeekFirstDay = simpleDateFormat.format(DateUtils.getWeekStart(cal.getTime()));
            thisWeekEndDay = simpleDateFormat.format(DateUtils.getWeekEnd(cal.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        LogWriter.logTaggedSimple(TAG, "mThisWeekFirstDay = " + thisWeekFirstDay + " ; mThisWeekEndDay = " + thisWeekEndDay);
    }

    /**
     * Works the same way as updateWeekRange but for the month containing currentDay. A parse
     * failure likewise leaves the previous month range in place.
     */
    private void updateMonthRange(String currentDay) {
        Calendar cal = Calendar.getInstance();
        try {
            Date date = simpleDateFormat.parse(currentDay);
            Objects.requireNonNull(date);
            cal.setTime(date);
            thisMonthFirstDay = simpleDateFormat.format(DateUtils.getMonthStart(cal.getTime()));
            thisMonthEndDay = simpleDateFormat.format(DateUtils.getMonthEnd(cal.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        LogWriter.logTaggedSimple(TAG, "mThisMonthFirstDay = " + thisMonthFirstDay + " ; mThisMonthEndDay = " + thisMonthEndDay);
    }

    /**
     * Records one loaded period and decides what to load next. The parameter cnt is the slot index
     * from the response, while this.cnt counts distinct keys. A new key while fewer than five
     * exist steps back one period and requests again. Once five exist, a new key hands the full
     * array to the adapter and a repeated key replaces only its own slot. A repeated key while
     * fewer than five exist changes nothing.
     */
    private void addDetailView(View v, String key, int cnt) {
        boolean loaded;
        // Duplicates are detected by the key string alone, so a live refresh of an already loaded
        // period arrives here as a repeat.
        if (!loadedDates.contains(key)) {
            loadedDates.add(key);
            this.cnt++;

            // The slot comes from the response's own count, not from this.cnt, so the arrival
            // order of responses does not affect where a page lands.
            dateTitles[cnt] = key;
            dateViews[cnt] = v;
            loaded = false;
        } else {
            loaded = true;
        }

        // Example, assuming each response returns the index it was requested with: slots 1000,
        // 999, 998 and 997 arrive while this.cnt is below five, and each triggers another request,
        // leaving loadCountdown at 996. Slot 996 raises this.cnt to five and fills the adapter
        // without sending a further request.
        if (this.cnt < 5) {
            if (!loaded) {
                // keep requesting earlier periods until five are loaded
                if (position == 0) {
                    // On the day page, each step back moves currentDay one day earlier.
                    moveToPreviousDay(currentDay);
                } else if (position == 1) {
                    // The day before the week's first day lies in the previous week, so
                    // recomputing the range from it moves back one whole week. The month branch
                    // below works the same way.
                    moveToPreviousDay(thisWeekFirstDay);
                    updateWeekRange(currentDay);
                } else if (position == 2) {
                    moveToPreviousDay(thisMonthFirstDay);
                    updateMonthRange(currentDay);
                }
                // Decremented before the request so that its response lands one slot lower than
                // the last one.
                loadCountdown--;
                loadDetailData();
            }
        } else {
            if (loaded) {
                // Replaces only the repeated slot, for example slot 1000 when live data rebuilds
                // the newest page.
                adapter.setViewAt(v, cnt);
                adapter.notifyDataSetChanged();
            } else {
                // The array still has null entries for slots that have not loaded yet.
                adapter.setViews(dateViews);
                adapter.notifyDataSetChanged();
            }
            if (this.cnt <= 3) {
                viewPager.setCurrentItem(MAX);
            }
        }
    }

    /**
     * Maps each type and granularity pair to its own presenter method, always passing
     * loadCountdown as the slot index. Day requests send currentDay, and week and month requests
     * send the current range fields. Pairs outside 101 to 105 and 0 to 2 send nothing.
     */
    private void loadDetailData() {
        if (position == 0) {
            if (type == 101) {
                presenter.showHealthLoading(currentDay, loadCountdown);
            } else if (type == 102) {
                presenter.showHealthNone(currentDay, loadCountdown);
            } else if (type == 103) {
                presenter.showHealthEmpty(currentDay, loadCountdown);
            } else if (type == 104) {
                presenter.showHealthProgress(currentDay, loadCountdown);
            } else if (type == 105) {
                presenter.showHealthRetry(currentDay, loadCountdown);
            }
        } else if (position == 1) {
            if (type == 101) {
                presenter.showHealthMin(thisWeekFirstDay, thisWeekEndDay, loadCountdown);
            } else if (type == 102) {
                presenter.showHealthHistory(thisWeekFirstDay, thisWeekEndDay, loadCountdown);
            } else if (type == 103) {
                presenter.showHealthDay(thisWeekFirstDay, thisWeekEndDay, loadCountdown);
            } else if (type == 104) {
                presenter.showHealthTrend(thisWeekFirstDay, thisWeekEndDay, loadCountdown);
            } else if (type == 105) {
                presenter.showHealthRange(thisWeekFirstDay, thisWeekEndDay, loadCountdown);
            }
        } else if (position == 2) {
            if (type == 101) {
                presenter.showHealthAverage(thisMonthFirstDay, thisMonthEndDay, loadCountdown);
            } else if (type == 102) {
                presenter.showHealthChart(thisMonthFirstDay, thisMonthEndDay, loadCountdown);
            } else if (type == 103) {
                presenter.showHealthMonth(thisMonthFirstDay, thisMonthEndDay, loadCountdown);
            } else if (type == 104) {
                presenter.showHealthList(thisMonthFirstDay, thisMonthEndDay, loadCountdown);
            } else if (type == 105) {
                presenter.showHealthGoal(thisMonthFirstDay, thisMonthEndDay, loadCountdown);
            }
        }
    }

    /**
     * The order matters: initDateRange must run before updateTimeTitleText and loadDetailData,
     * since both read the date fields it sets.
     */
    @Override
    protected void initData() {
        // page arrow icons by data type
        switch (type) {
            // Only the arrow icons depend on the type here. Types outside 101 to 105 keep whatever
            // icons the layout defines.
            case 101:
                turnLeftView.setImageResource(DrawableIds.icon_ecg_forward);
                turnRightView.setImageResource(DrawableIds.icon_ecg_backward);
                break;
            case 102:
                turnLeftView.setImageResource(DrawableIds.icon_sleep_forward);
                turnRightView.setImageResource(DrawableIds.icon_sleep_backward);
                break;
            case 103:
                turnLeftView.setImageResource(DrawableIds.icon_heart_forward);
                turnRightView.setImageResource(DrawableIds.icon_heart_backward);
                break;
            case 104:
                turnLeftView.setImageResource(DrawableIds.icon_pressure_forward);
                turnRightView.setImageResource(DrawableIds.icon_pressure_backward);
                break;
            case 105:
                turnLeftView.setImageResource(DrawableIds.icon_oxygen_forward);
                turnRightView.setImageResource(DrawableIds.icon_oxygen_backward);
                break;
        }
        // Runs before the dates are set because it depends only on type, position and the device
        // adapter data.
        updateStartLayout();
        initDateRange();
        updateTimeTitleText();
        loadDetailData();
    }


    @Override
    public void showHeartSummary(HealthHeartDetailData heartData) {
        if (position == 0) {
            if (type == 103) {
                String key = heartData.getDate();
                int cnt = heartData.getCount();
                LogWriter.logTaggedSimple(this.getClass().getSimpleName(), "onResponseDayHeartData = " + key + " ; " + cnt);
                // Only the newest period is cached, so later responses for older slots never
                // overwrite it.
                if (cnt == MAX) {
                    this.heartData = heartData;
                }
                addDetailView(createHeartView(heartData), key, cnt);
            }
        }
    }

    @Override
    public void showHeartDetail(HealthHeartDetailData heartData) {
        if (position == 1 || position == 2 && type == 103) {
            String key = heartData.getDate();
            int cnt = heartData.getCount();
            if (cnt == MAX) {
                this.heartData = heartData;

            }
            LogWriter.logTaggedSimple(this.getClass().getSimpleName(), "onResponseWeekOrMonthHeartData = " + key + " ; " + cnt);
            addDetailView(createHeartView(heartData), key, cnt);
        }
    }

    @Override
    public void showSleepSummary(HealthSleepDetailData sleepDetailData) {
        if (position == 1 || position == 2 && type == 102) {
            String key = sleepDetailData.getDate();
            int cnt = sleepDetailData.getCount();
            LogWriter.logTaggedSimple(this.getClass().getSimpleName(), "onResponseWeekOrMonthSleepData = " + key + " ; " + cnt);
            addDetailView(createSleepView(sleepDetailData), key, cnt);
        }
    }

    @Override
    public void showSleepDetail(HealthSleepDetailData sleepData) {

        if (position == 0) {
            if (type == 102) {
                String key = sleepData.getDate();
                int cnt = sleepData.getCount();
                LogWriter.logTaggedSimple(this.getClass().getSimpleName(), "onResponseDaySleepData = " + key + " ; " + cnt);
                addDetailView(createSleepView(sleepData), key, cnt);
            }
        }
    }

    @Override
    public void showStepSummary(HealthStepDetailData stepData) {
        if (position == 0) {
            if (type == 101) {
                String key = stepData.getDate();
                int cnt = stepData.getCount();

                if (cnt == MAX) {
                    this.stepData = stepData;

                }
                addDetailView(createStepView(stepData), key, cnt);
            }
        }
    }

    @Override
    public void showStepDetail(HealthStepDetailData stepData) {

        if (position == 1 || position == 2 && type == 101) {
            String key = stepData.getDate();
            int cnt = stepData.getCount();
            if (cnt == MAX) {
                this.stepData = stepData;

            }
            LogWriter.logTaggedSimple(this.getClass().getSimpleName(), "onResponseWeekOrMonthStepData = " + key + " ; " + cnt);
            addDetailView(createStepView(stepData), key, cnt);
        }
    }

    @Override
    public void showBloodSummary(HealthBloodDetailData bloodData) {
        if (position == 1 || position == 2 && type == 104) {
            String key = bloodData.getDate();
            int cnt = bloodData.getCount();

            LogWriter.logTaggedSimple(this.getClass().getSimpleName(), "onResponseWeekOrMonthBloodData = " + key + " ; " + cnt);
            if (cnt == MAX) {
                this.bloodData = bloodData;
            }
            addDetailView(createBloodView(bloodData), key, cnt);
        }
    }

    @Override
    public void showBloodDetail(HealthBloodDetailData bloodData) {
        if (position == 0) {
            if (type == 104) {
                String key = bloodData.getDate();
                int cnt = bloodData.getCount();

                LogWriter.logTaggedSimple(this.getClass().getSimpleName(), "onResponseDayBloodData = " + key + " ; " + cnt);
                if (cnt == MAX) {
                    this.bloodData = bloodData;
                }
                addDetailView(createBloodView(bloodData), key, cnt);
            }
        }
    }

    @Override
    public void showGlucoseSummary(HealthGlucoseDetailData glucoseDetailData) {
    }

    @Override
    public void showGlucoseDetail(HealthGlucoseDetailData glucoseDetailData) {
    }

    @Override
    public void showOxygenSummary(HealthOxygenDetailData oxygenData) {
        if (position == 0) {
            if (type == 105) {
                String key = oxygenData.getDate();
                int cnt = oxygenData.getCount();
                LogWriter.logTaggedSimple(this.getClass().getSimpleName(), "onResponseDayOxygenData = " + key + " ; " + cnt + " \uff1b " + oxygenData.toString());
                if (cnt == MAX) {
                    this.oxygenData = oxygenData;
                }
                addDetailView(createOxygenView(oxygenData), key, cnt);
            }
        }
    }

    @Override
    public void showOxygenDetail(HealthOxygenDetailData oxygenData) {
        if (position == 1 || position == 2 && type == 105) {
            String key = oxygenData.getDate();
            int cnt = oxygenData.getCount();
            LogWriter.logTaggedSimple(this.getClass().getSimpleName(), "onResponseWeekOrMonthOxygenData = " + key + " ; " + cnt);
            if (cnt == MAX) {
                this.oxygenData = oxygenData;
            }
            addDetailView(createOxygenView(oxygenData), key, cnt);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == ViewIds.turn_left) {
            // Stepping left below lastIndex makes onPageSelected request another older period.
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        } else if (id == ViewIds.turn_right) {
            // Once dateViews is set, the array has 1001 slots, so page 1000 is the last. A further
            // step shows a toast instead of moving.
            if (viewPager.getCurrentItem() + 1 >= adapter.getViews().length) {
                Toast.makeText(context, ResourceIds.tomorrow_no, Toast.LENGTH_SHORT).show();
            } else {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        } else if (id == ViewIds.detail_start_btn) {
            // The measurement code depends only on type. getMeasureTypeCode lists the mapping.
            int key = getMeasureTypeCode();
            // Sends 1 while no measurement runs and 2 while one does. In both branches the button
            // stays disabled until a watch callback or the timeout enables it again.
            if (!measuring) {
                startButton.setEnabled(false);
                // 10 * 1000 ms gives the watch ten seconds. Every onMeasurement callback on the
                // day page removes this runnable.
                handler.postDelayed(timeoutRunnable, 10 * 1000);
                // Watch modes 9 and 10 go through the ack manager and all other modes through the
                // watch helper. The arguments are the same either way.
                if ((WatchBleManager.getInstance().getWatchMode() == 9)
                        || (WatchBleManager.getInstance().getWatchMode() == 10)) {
                    WatchBleManager.getInstance().getAckManager().startMeasurement(1, key);
                } else {
                    WatchBleManager.getInstance().getWatchHelper().startMeasurement(1, key);
                }
            } else {
                startButton.setEnabled(false);
                handler.postDelayed(timeoutRunnable, 10 * 1000);
                if ((WatchBleManager.getInstance().getWatchMode() == 9)
                        || (WatchBleManager.getInstance().getWatchMode() == 10)) {
                    WatchBleManager.getInstance().getAckManager().startMeasurement(2, key);
                } else {
                    WatchBleManager.getInstance().getWatchHelper().startMeasurement(2, key);
                }
            }
        }
    }

    /**
     * Selecting a page left of the lowest one seen so far requests the preceding period.
     */
    @Override
    public void onPageSelected(int page) {
        // Tells onPageScrollStateChanged that the current scroll did change the page, which
        // suppresses its end-of-range toast.
        selectFlag = true;
        // The title is the stored response key, or an empty string while that slot has not loaded.
        dateText.setText(TextUtils.isEmpty(dateTitles[page]) ? "" : dateTitles[page]);

        // Only moving below the lowest page seen loads more. For example, going from 1000 to 999
        // loads one older period, while returning to 1000 and back to 999 loads nothing.
        if (page < lastIndex) {
            if (position == 0) {
                moveToPreviousDay(currentDay);
            } else if (position == 1) {
                moveToPreviousDay(thisWeekFirstDay);
                updateWeekRange(currentDay);
            } else if (position == 2) {
                moveToPreviousDay(thisMonthFirstDay);
                updateMonthRange(currentDay);
            }
            // Same step as in addDetailView. currentDay, the range fields and loadCountdown must
            // move together, or responses land in the wrong slot.
            loadCountdown--;
            loadDetailData();
            // Set after loading, so the next selection must go lower still to trigger another
            // request.
            lastIndex = page;
        }
    }

    /**
     * Sets currentDay to the day before the given date.
     */
    private void moveToPreviousDay(String target) {
        // If parsing fails, the calendar keeps the present time, so currentDay becomes the day
        // before now rather than the day before target.
        Calendar cal = Calendar.getInstance();
        try {
            Date date = simpleDateFormat.parse(target);
            Objects.requireNonNull(date);
            cal.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Calendar.add normalises the fields, so stepping back from a month's first day lands on
        // the last day of the previous month or year.
        cal.add(Calendar.DAY_OF_MONTH, -1);
        currentDay = simpleDateFormat.format(cal.getTime());


    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }


    @Override
    public void onPageScrollStateChanged(int i) {

        if (i == 0 && !selectFlag) {
            if (viewPager.getCurrentItem() + 1 >= adapter.getViews().length) {
                Toast.makeText(context, ResourceIds.tomorrow_no, Toast.LENGTH_SHORT).show();
            }
        }
        // Cleared on every state change, so a page selection is remembered only until the next
        // change of scroll state.
        selectFlag = false;

    }

    /**
     * Refreshes the newest page when live data from the watch falls in its period.
     */
    @Override
    public void showStepData(StepData stepData) {
        // The base class handles the reading first, and this override only adds the page refresh.
        super.showStepData(stepData);
        long dataTime = stepData.getTimestamp();
        // Day branch: the reading's date must equal today and lastIndex must still be MAX. Since
        // lastIndex never rises again, live updates stop once any older page has been selected.
        if (position == 0 && !TextUtils.isEmpty(today) && today.equals(DateUtils.formatEpochSeconds(dataTime, "yyyy-MM-dd")) && lastIndex == MAX && type == 101) {
            if (presenter != null) {
                // Builds a detail for slot MAX from the single reading and feeds it through the
                // normal day callback, which recaches it and replaces only the newest page.
                showStepSummary((presenter).buildStepDetail(stepData, DateUtils.formatAsDate(new Date()), MAX));
            }
        } else if (position == 1 && !TextUtils.isEmpty(weekStart) && !TextUtils.isEmpty(weekEnd) && DateUtils.parseToSeconds(weekStart, "yyyy-MM-dd") <= dataTime &&
                DateUtils.parseToSeconds(weekEnd, "yyyy-MM-dd") >= dataTime && lastIndex == MAX && type == 101) {
            // Week and month branches need the cached newest response. The presenter gets true
            // from the week branch and false from the month branch, together with the matching
            // fixed range.
            if (this.stepData != null) {
                if (presenter != null) {
                    presenter.saveStepDetail(stepData, this.stepData, true, weekStart, weekEnd, MAX);
                }
            }
        } else if (position == 2 && !TextUtils.isEmpty(monthEnd) && !TextUtils.isEmpty(monthStart) && DateUtils.parseToSeconds(monthStart, "yyyy-MM-dd") <= dataTime &&
                DateUtils.parseToSeconds(monthEnd, "yyyy-MM-dd") >= dataTime && lastIndex == MAX && type == 101) {
            if (this.stepData != null) {
                if (presenter != null) {
                    presenter.saveStepDetail(stepData, this.stepData, false, monthStart, monthEnd, MAX);
                }
            }
        }
    }

    @Override
    public void showHeartData(HeartData mHeartData) {
        // Follows the same three branches as showStepData for type 103, using the heart cache and
        // the heart builder and save methods.
        super.showHeartData(mHeartData);
        long dataTime = mHeartData.getTimestamp();
        if (position == 0 && !TextUtils.isEmpty(today) && today.equals(DateUtils.formatEpochSeconds(dataTime, "yyyy-MM-dd")) && lastIndex == MAX && type == 103) {
            if (presenter != null) {
                // Routed through showHeartSummary, the day handler for heart data, so the repeated
                // key replaces slot MAX.
                showHeartSummary((presenter).buildHeartDetail(mHeartData, DateUtils.formatAsDate(new Date()), MAX));
            }
        } else if (position == 1 && !TextUtils.isEmpty(weekStart) && !TextUtils.isEmpty(weekEnd) && DateUtils.parseToSeconds(weekStart, "yyyy-MM-dd") <= dataTime &&
                DateUtils.parseToSeconds(weekEnd, "yyyy-MM-dd") >= dataTime && lastIndex == MAX && type == 103) {
            // The parameter is named mHeartData, so heartData here is the cached field.
            if (heartData != null) {
                if (presenter != null) {
                    presenter.saveHeartDetail(mHeartData, this.heartData, true, weekStart, weekEnd, MAX);
                }
            }
        } else if (position == 2 && !TextUtils.isEmpty(monthStart) && !TextUtils.isEmpty(monthEnd) && DateUtils.parseToSeconds(monthStart, "yyyy-MM-dd") <= dataTime &&
                DateUtils.parseToSeconds(monthEnd, "yyyy-MM-dd") >= dataTime && lastIndex == MAX && type == 103) {
            if (heartData != null) {
                if (presenter != null) {
                    presenter.saveHeartDetail(mHeartData, this.heartData, false, monthStart, monthEnd, MAX);
                }
            }
        }
    }

    @Override
    public void showBloodData(BloodData mBloodData) {
        // Follows the same pattern for type 104, except that day live data goes through
        // showBloodDetail.
        super.showBloodData(mBloodData);
        long dataTime = mBloodData.getTimestamp();
        if (position == 0 && !TextUtils.isEmpty(today) && today.equals(DateUtils.formatEpochSeconds(dataTime, "yyyy-MM-dd")) && lastIndex == MAX && type == 104) {
            if (presenter != null) {
                showBloodDetail((presenter).buildBloodDetail(mBloodData, DateUtils.formatAsDate(new Date()), MAX));
            }
        } else if (position == 1 && !TextUtils.isEmpty(weekStart) && !TextUtils.isEmpty(weekEnd) && DateUtils.parseToSeconds(weekStart, "yyyy-MM-dd") <= dataTime &&
                DateUtils.parseToSeconds(weekEnd, "yyyy-MM-dd") >= dataTime && lastIndex == MAX && type == 104) {
            if (bloodData != null) {
                if (presenter != null) {
                    presenter.saveBloodDetail(mBloodData, this.bloodData, true, weekStart, weekEnd, MAX);
                }
            }
        } else if (position == 2 && !TextUtils.isEmpty(monthStart) && !TextUtils.isEmpty(monthEnd) && DateUtils.parseToSeconds(monthStart, "yyyy-MM-dd") <= dataTime &&
                DateUtils.parseToSeconds(monthEnd, "yyyy-MM-dd") >= dataTime && lastIndex == MAX && type == 104) {
            if (bloodData != null) {
                if (presenter != null) {
                    presenter.saveBloodDetail(mBloodData, this.bloodData, false, monthStart, monthEnd, MAX);
                }
            }
        }
    }

    @Override
    public void showOxygenData(OxygenData oxygenData) {
        super.showOxygenData(oxygenData);
        // The parameter shadows the field of the same name, so the cache checks below must use
        // this.oxygenData.
        long dataTime = oxygenData.getTimestamp();
        if (position == 0 && !TextUtils.isEmpty(today) && today.equals(DateUtils.formatEpochSeconds(dataTime, "yyyy-MM-dd")) && lastIndex == MAX && type == 105) {
            if (presenter != null) {
                // Day live data goes through showOxygenSummary, the oxygen day handler.
                showOxygenSummary((presenter).buildOxygenDetail(oxygenData, DateUtils.formatAsDate(new Date()), MAX));
            }
        } else if (position == 1 && !TextUtils.isEmpty(weekStart) && !TextUtils.isEmpty(weekEnd) && DateUtils.parseToSeconds(weekStart, "yyyy-MM-dd") <= dataTime &&
                DateUtils.parseToSeconds(weekEnd, "yyyy-MM-dd") >= dataTime && lastIndex == MAX && type == 105) {
            if (this.oxygenData != null) {
                if (presenter != null) {
                    presenter.saveOxygenDetail(oxygenData, this.oxygenData, true, weekStart, weekEnd, MAX);
                }
            }
        } else if (position == 2 && !TextUtils.isEmpty(monthStart) && !TextUtils.isEmpty(monthEnd) && DateUtils.parseToSeconds(monthStart, "yyyy-MM-dd") <= dataTime &&
                DateUtils.parseToSeconds(monthEnd, "yyyy-MM-dd") >= dataTime && lastIndex == MAX && type == 105) {
            if (this.oxygenData != null) {
                if (presenter != null) {
                    presenter.saveOxygenDetail(oxygenData, this.oxygenData, false, monthStart, monthEnd, MAX);
                }
            }
        }
    }

    /**
     * Shows or hides the measuring controls. Only heart, blood pressure and blood oxygen day pages
     * can show them, and only when the device flag for that type is set.
     */
    private void updateStartLayout() {
        // measuring is offered only on the day page, when the device supports it
        if (position == 0) {
            DeviceAdapterData deviceAdapterData = AppSession.getInstance().getDeviceAdapter();
            // Without device adapter data the controls are hidden for every type.
            if (deviceAdapterData == null) {
                startLayout.setVisibility(View.GONE);
            } else {
                switch (type) {
                    case 103:
                        // Resets the texts and animation before each type sets its own images, so
                        // the layout always starts from the idle state.
                        resetMeasuringView();
                        startImage.setImageResource(DrawableIds.ic_heart_start_bg);
                        gifView.setGifResource(DrawableIds.ic_heart_rate_measuring);
                        startButton.setTextColor(context.getResources().getColor(ColorRes.color_heart_start_btn_text));
                        // Visibility follows the device's heart flag. The images above are set
                        // even when the layout ends up hidden.
                        startLayout.setVisibility(deviceAdapterData.getHeartStart() ? View.VISIBLE : View.GONE);
                        break;
                    case 104:
                        resetMeasuringView();
                        startImage.setImageResource(DrawableIds.ic_blood_pressure_start_bg);
                        gifView.setGifResource(DrawableIds.ic_blood_pressure_measuring);
                        startButton.setTextColor(context.getResources().getColor(ColorRes.color_pressure_start_btn_text));
                        startLayout.setVisibility(deviceAdapterData.getBloodPressureStart() ? View.VISIBLE : View.GONE);
                        break;
                    case 105:
                        resetMeasuringView();
                        startImage.setImageResource(DrawableIds.ic_blood_oxygen_start_bg);
                        gifView.setGifResource(DrawableIds.ic_blood_oxygen_measuring);
                        startButton.setTextColor(context.getResources().getColor(ColorRes.color_oxygen_start_btn_text));
                        startLayout.setVisibility(deviceAdapterData.getBloodOxygenStart() ? View.VISIBLE : View.GONE);
                        break;
                    // Steps and sleep never show a measure button on this page, even though
                    // getMeasureTypeCode has codes for them.
                    case 101:
                    case 102:
                        startLayout.setVisibility(View.GONE);
                        break;
                }
            }
        } else {
            // Week and month pages always hide the controls.
            startLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBack2() {
        // On the month page with measuring set, sends 2 through the same mode-dependent path as
        // onClick before closing the activity.
        if (position == 2 && measuring) {
            int key = getMeasureTypeCode();
            if ((WatchBleManager.getInstance().getWatchMode() == 9)
                    || (WatchBleManager.getInstance().getWatchMode() == 10)) {
                WatchBleManager.getInstance().getAckManager().startMeasurement(2, key);
            } else {
                WatchBleManager.getInstance().getWatchHelper().startMeasurement(2, key);
            }
        }
        // If the fragment is no longer attached, nothing is finished.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending timeout along with any other posted callback, so
        // handleMeasureTimeout cannot run after destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Clears the back listener so the activity no longer points at this destroyed fragment.
        if (context instanceof HealthDetailActivity) {
            ((HealthDetailActivity) context).setOnFragmentBackListener(null);
        }
    }

    /**
     * Puts the measure area back to the animation view with the placeholder "--" and both value
     * texts hidden.
     */
    private void resetMeasuringView() {
        startDataText.setVisibility(View.GONE);
        startDataText.setText("--");
        startUnitText.setVisibility(View.GONE);
        gifView.setVisibility(View.VISIBLE);
    }

    /**
     * Measuring request timed out.
     */
    private void handleMeasureTimeout() {
        // A detached fragment ignores the timeout. Otherwise the UI work runs on the activity's UI
        // thread.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> onMeasureTimeoutUi());
        }
    }

    private void onMeasureTimeoutUi() {
        // After a timeout the button is enabled again and measuring cleared, so the next press
        // sends 1.
        showToastMessage(getString(ResourceIds.string_timeout));
        startButton.setEnabled(true);
        measuring = false;
        gifView.c();
    }

    @Override
    public void onMeasurementStart(byte[] value) {
        // measuring is set on every page, but only the day page updates its views.
        measuring = true;
        if (position == 0) {
            LogWriter.logTagged(TAG, "onResponseMeasuringStart");
            // The watch has answered, so the pending timeout is cancelled before the button is
            // enabled again.
            handler.removeCallbacks(timeoutRunnable);
            startButton.setEnabled(true);
            // While measuring, the button label changes, and the next press sends 2 because
            // measuring is now true.
            startButton.setText(getString(ResourceIds.string_stop_measuring));
            gifView.setVisibility(View.VISIBLE);
            startDataText.setVisibility(View.GONE);
            startUnitText.setVisibility(View.GONE);
            gifView.d();
        }
    }

    @Override
    public void onMeasurementEnd(byte[] value) {
        if (position == 0) {
            LogWriter.logTagged(TAG, "onResponseMeasuringEnd");
            // Cancels the timeout and returns the button and animation to their start state.
            handler.removeCallbacks(timeoutRunnable);
            measuring = false;
            startButton.setEnabled(true);
            startButton.setText(getString(ResourceIds.string_start_measuring));
            gifView.setVisibility(View.VISIBLE);
            startDataText.setVisibility(View.GONE);
            startUnitText.setVisibility(View.GONE);
            gifView.c();
        }
    }

    @Override
    public void onMeasurementError() {
        if (position == 0) {
            LogWriter.logTagged(TAG, "onResponseMeasuringError");
            // Each failure callback cancels the timeout, shows its own toast and restores the
            // start state with the placeholder "--".
            handler.removeCallbacks(timeoutRunnable);
            showToastMessage(getString(ResourceIds.string_start_measuring_fail));
            startButton.setText(getString(ResourceIds.string_start_measuring));
            measuring = false;
            startButton.setEnabled(true);
            gifView.setVisibility(View.VISIBLE);
            gifView.c();
            startDataText.setVisibility(View.GONE);
            startUnitText.setVisibility(View.GONE);
            startDataText.setText("--");
        }
    }

    @Override
    public void onMeasurementNotSupported() {
        if (position == 0) {
            LogWriter.logTagged(TAG, "onResponseMeasuringNotSupport");
            // Same reset as onMeasurementError, with the not-supported message.
            handler.removeCallbacks(timeoutRunnable);
            showToastMessage(getString(ResourceIds.string_start_measuring_not_supported));
            startButton.setText(getString(ResourceIds.string_start_measuring));
            measuring = false;
            startButton.setEnabled(true);
            gifView.setVisibility(View.VISIBLE);
            gifView.c();
            startDataText.setVisibility(View.GONE);
            startUnitText.setVisibility(View.GONE);
            startDataText.setText("--");
        }
    }

    @Override
    public void onMeasurementDeviceBusy() {
        if (position == 0) {
            LogWriter.logTagged(TAG, "onResponseMeasuringBusy");
            // Same reset again, with the device-busy message.
            handler.removeCallbacks(timeoutRunnable);
            showToastMessage(getString(ResourceIds.string_device_busy));
            startButton.setText(getString(ResourceIds.string_start_measuring));
            measuring = false;
            startButton.setEnabled(true);
            gifView.setVisibility(View.VISIBLE);
            gifView.c();
            startDataText.setVisibility(View.GONE);
            startUnitText.setVisibility(View.GONE);
            startDataText.setText("--");
        }
    }

    /**
     * Maps the data type to the code sent with startMeasurement, for example 103 to 2 and 104 to
     * 5. Unknown types give 0.
     */
    private int getMeasureTypeCode() {
        int key;
        switch (type) {
            case 101:
                key = 3;
                break;
            case 102:
                key = 1;
                break;
            case 103:
                key = 2;
                break;
            case 104:
                key = 5;
                break;
            case 105:
                key = 7;
                break;
            default:
                key = 0;
        }
        return key;
    }

    @SuppressLint("SetTextI18n")
    private void updateTimeTitleText() {
        // Day pages show yyyy/MM/dd. Week pages join both ends with '-'. Month pages show only
        // year and month as yyyy-MM. It runs only from initData; after that, onPageSelected sets
        // the title from stored keys.
        if (position == 0) {
            dateText.setText(currentDay.replace("-", "/"));
        } else if (position == 1) {
            dateText.setText(thisWeekFirstDay.replace("-", "/") + "-" + thisWeekEndDay.replace("-", "/"));
        } else if (position == 2) {
            dateText.setText(thisMonthFirstDay.split("-")[0] + "-" + thisMonthFirstDay.split("-")[1]);
        }
    }

    /**
     * Fills the step page: four stat blocks, a total and a column chart scaled to the largest step
     * value.
     */
    private View createStepView(HealthStepDetailData stepDetailData) {
        LogWriter.logTagged(TAG, "initStepView = " + stepDetailData.toString());
        // Inflated with a null parent, so the item's root layout parameters are not applied until
        // the adapter attaches it.
        View v = LayoutInflater.from(context).inflate(LayoutIds.layout_step_detail_item, null);
        ((TextView) v.findViewById(ViewIds.detail_first_tv_unit)).setText(ResourceIds.max_step);
        ((TextView) v.findViewById(ViewIds.detail_second_tv_unit)).setText(metricUnits ?
                ResourceIds.kilometers : ResourceIds.string_distance_unit_metric);
        ((TextView) v.findViewById(ViewIds.detail_third_tv_unit)).setText(ResourceIds.duration_minute);
        ((TextView) v.findViewById(ViewIds.detail_four_tv_unit)).setText(ResourceIds.consumption);
        ((TextView) v.findViewById(ViewIds.detail_first_tv)).setText(String.valueOf(stepDetailData.getMaxStep()));
        // Zero prints "0" rather than "0.00". With 10 km and imperial units the text is 6.21,
        // since 10 × 0.62137 = 6.2137. The duration below always uses the raw value, for example
        // 2.0 gives round(30.0) = 30 minutes.
        double distance = stepDetailData.getDistance();
        if (distance == 0) {
            ((TextView) v.findViewById(ViewIds.detail_second_tv)).setText("0");
        } else {
            // imperial units convert kilometres to miles
            ((TextView) v.findViewById(ViewIds.detail_second_tv)).setText(String.format(Locale.ENGLISH, "%.2f", metricUnits ? distance : distance * 0.62137));
        }
        // duration in minutes is estimated from the distance
        ((TextView) v.findViewById(ViewIds.detail_third_tv)).setText(String.valueOf(Math.round(stepDetailData.getDistance() * 15.0)));
        double calorie = stepDetailData.getCalorie();
        // Non-zero calories print with two decimals, for example 12.5 becomes "12.50".
        // Locale.ENGLISH keeps the decimal point regardless of device locale.
        if (calorie == 0) {
            ((TextView) v.findViewById(ViewIds.detail_four_tv)).setText("0");
        } else {
            ((TextView) v.findViewById(ViewIds.detail_four_tv)).setText(String.format(Locale.ENGLISH, "%.2f", calorie));
        }

        ColumnChartView columnChartView = v.findViewById(ViewIds.detail_step_columnChartView);
        // Chart mode mirrors position: 0 for day, 1 for week, 2 for month.
        if (position == 0) {
            columnChartView.setMode(0);
        } else if (position == 1) {
            columnChartView.setMode(1);
        } else if (position == 2) {
            columnChartView.setMode(2);
        }
        ((TextView) v.findViewById(ViewIds.total_title_tv)).setTextColor(context.getResources().getColor(ColorRes.color_0A1648));
        ((TextView) v.findViewById(ViewIds.total_title_tv)).setText(String.valueOf(stepDetailData.getStep()));
        ((TextView) v.findViewById(ViewIds.total_title_tv_unit)).setText(ResourceIds.step_unit);
        // The chart scale top is the largest step value, so the tallest bar fills the chart.
        columnChartView.setMaxValue(stepDetailData.getMaxStep());
        columnChartView.setHistogramData(stepDetailData.getDataList());
        columnChartView.refreshChart();

        return v;
    }

    /**
     * Fills the heart page with average, maximum and minimum, hides the fourth block and draws one
     * line of values.
     */
    private View createHeartView(HealthHeartDetailData heartDetailData) {
        View v = LayoutInflater.from(context).inflate(LayoutIds.layout_heart_detail_item, null);
        ((TextView) v.findViewById(ViewIds.detail_first_tv_unit)).setText(ResourceIds.avg_heart_once);
        ((TextView) v.findViewById(ViewIds.detail_second_tv_unit)).setText(ResourceIds.max_heart_once);
        ((TextView) v.findViewById(ViewIds.detail_third_tv_unit)).setText(ResourceIds.min_heart_once);
        (v.findViewById(ViewIds.detail_four_ll)).setVisibility(View.INVISIBLE);
        ((TextView) v.findViewById(ViewIds.detail_first_tv)).setText(String.valueOf(heartDetailData.getAvgHeart()));
        ((TextView) v.findViewById(ViewIds.detail_second_tv)).setText(String.valueOf(heartDetailData.getMaxHeart()));
        ((TextView) v.findViewById(ViewIds.detail_third_tv)).setText(String.valueOf(heartDetailData.getMinHeart()));
        (v.findViewById(ViewIds.heart_title_time)).setVisibility(View.GONE);
        ((TextView) v.findViewById(ViewIds.heart_title_heart)).setText(String.valueOf(heartDetailData.getHeart()));

        ColumnChartView columnChartView = v.findViewById(ViewIds.detail_heart_columnChartView);
        if (position == 0) {
            columnChartView.setMode(0);
        } else if (position == 1) {
            columnChartView.setMode(1);
        } else if (position == 2) {
            columnChartView.setMode(2);
        }
        columnChartView.setFirstLineValue(heartDetailData.getData());
        // Without a positive maximum the chart falls back to a fixed scale of 200, so it still has
        // a non-zero scale when there are no readings.
        if (heartDetailData.getMaxHeart() > 0) {
            columnChartView.setMaxValue(heartDetailData.getMaxHeart());
        } else {
            columnChartView.setMaxValue(200);
        }
        columnChartView.refreshChart();
        return v;
    }


    /**
     * Fills the blood-pressure page with two averages. INVISIBLE rather than GONE keeps the space
     * of the unused third and fourth blocks.
     */
    private View createBloodView(HealthBloodDetailData bloodDetailData) {
        View v = LayoutInflater.from(context).inflate(LayoutIds.layout_blood_detail_item, null);
        ((TextView) v.findViewById(ViewIds.detail_first_tv_unit)).setText(ResourceIds.string_avg_dbp_unit);
        ((TextView) v.findViewById(ViewIds.detail_second_tv_unit)).setText(ResourceIds.string_avg_sbp_unit);
        (v.findViewById(ViewIds.detail_four_ll)).setVisibility(View.INVISIBLE);
        (v.findViewById(ViewIds.detail_third_ll)).setVisibility(View.INVISIBLE);
        ((TextView) v.findViewById(ViewIds.detail_first_tv)).setText(String.valueOf(bloodDetailData.getAvgDBP()));
        ((TextView) v.findViewById(ViewIds.detail_second_tv)).setText(String.valueOf(bloodDetailData.getAvgSBP()));

        ColumnChartView columnChartView = v.findViewById(ViewIds.detail_blood_columnChartView);
        if (position == 0) {
            columnChartView.setMode(0);
        } else if (position == 1) {
            columnChartView.setMode(1);
        } else if (position == 2) {
            columnChartView.setMode(2);
        }
        // Diastolic values form the first line and systolic the second, both on a fixed scale of
        // 200.
        columnChartView.setFirstLineValue(bloodDetailData.getDbpData());
        columnChartView.setSecondLineValue(bloodDetailData.getSbpData());
        columnChartView.setMaxValue(200);
        columnChartView.refreshChart();
        return v;
    }

    /**
     * Fills the sleep page. Each duration is split into hours and minutes with /60 and %60, for
     * example 135 becomes "02:15"; hours are not capped, so 1500 becomes "25:00".
     */
    private View createSleepView(HealthSleepDetailData sleepDetailData) {
        View sleepView = LayoutInflater.from(context).inflate(LayoutIds.layout_sleep_detail_item, null);
        ((TextView) sleepView.findViewById(ViewIds.detail_first_tv_unit)).setText(ResourceIds.deep_sleep_duration);
        ((TextView) sleepView.findViewById(ViewIds.detail_second_tv_unit)).setText(ResourceIds.light_sleep_duration);
        ((TextView) sleepView.findViewById(ViewIds.detail_third_tv_unit)).setText(ResourceIds.sleep_duration);
        ((TextView) sleepView.findViewById(ViewIds.detail_four_tv_unit)).setText(ResourceIds.awake_duration);

        //1.deep Sleep
        String deepSleep = String.format(Locale.ENGLISH, "%02d", sleepDetailData.getDeepSleep() / 60)
                + ":" + String.format(Locale.ENGLISH, "%02d", sleepDetailData.getDeepSleep() % 60);

        //2.light Sleep
        String lightSleep = String.format(Locale.ENGLISH, "%02d", sleepDetailData.getLightSleep() / 60)
                + ":" + String.format(Locale.ENGLISH, "%02d", sleepDetailData.getLightSleep() % 60);

        //3.woke time
        String wakeTime = String.format(Locale.ENGLISH, "%02d", sleepDetailData.getAwakeTime() / 60)
                + ":" + String.format(Locale.ENGLISH, "%02d", sleepDetailData.getAwakeTime() % 60);
        //4.sleep time
        String sleepTime = String.format(Locale.ENGLISH, "%02d", sleepDetailData.getSleepTime() / 60)
                + ":" + String.format(Locale.ENGLISH, "%02d", sleepDetailData.getSleepTime() % 60);
        ((TextView) sleepView.findViewById(ViewIds.detail_first_tv)).setText(deepSleep);
        ((TextView) sleepView.findViewById(ViewIds.detail_second_tv)).setText(lightSleep);
        ((TextView) sleepView.findViewById(ViewIds.detail_third_tv)).setText(sleepTime);
        ((TextView) sleepView.findViewById(ViewIds.detail_four_tv)).setText(wakeTime);
        SleepChartView sleepChartView = sleepView.findViewById(ViewIds.detail_sleepChartView);
        SleepHistogramView sleepHistogramView = sleepView.findViewById(ViewIds.detail_sleepHistogramView);
        //Day Mode : show charts
        if (position == 0) {
            // The day page draws the segment chart and hides the histogram.
            sleepChartView.setVisibility(View.VISIBLE);
            sleepHistogramView.setVisibility(View.GONE);
            List<SleepChartView.SleepSegment> list = sleepDetailData.getChartDataList();
            // A null or empty list calls clearSegments instead of setValue.
            if (list != null && list.size() > 0) {
                sleepChartView.setValue(list);
            } else {
                sleepChartView.clearSegments();
            }
        } else {
            sleepChartView.setVisibility(View.GONE);
            sleepHistogramView.setVisibility(View.VISIBLE);
            // Histogram modes differ from the column chart's: week uses 0 and month uses 1.
            if (position == 1) {
                sleepHistogramView.setMode(0);
            } else {
                sleepHistogramView.setMode(1);
            }
            List<SleepHistogramView.SleepValueBean> list = sleepDetailData.getHistogramDataList();
            if (list != null && list.size() > 0) {
                sleepHistogramView.setValue(list);
            } else {
                sleepHistogramView.clearValues();
            }
        }
        ((TextView) sleepView.findViewById(ViewIds.total_title_tv))
                .setTextColor(context.getResources().getColor(ColorRes.color_0A1648));
        // Same split as above with unit letters, for example 135 becomes "02h 15m".
        String totalSleepTime = String.format(Locale.ENGLISH, "%02d", sleepDetailData.getSleepTime() / 60) +
                "h " + String.format(Locale.ENGLISH, "%02d", sleepDetailData.getSleepTime() % 60) + "m";
        ((TextView) sleepView.findViewById(ViewIds.total_title_tv)).setText(totalSleepTime);
        // The unit view is hidden because the total text already carries h and m.
        sleepView.findViewById(ViewIds.total_title_tv_unit).setVisibility(View.GONE);
        return sleepView;
    }

    /**
     * Fills the oxygen page with average, maximum and minimum under a title value, and draws one
     * line on a fixed scale of 100.
     */
    private View createOxygenView(HealthOxygenDetailData oxygenDetailData) {
        View v = LayoutInflater.from(context).inflate(LayoutIds.layout_oxygen_detail_item, null);
        ((TextView) v.findViewById(ViewIds.detail_oxygen_title)).setText(String.valueOf(oxygenDetailData.getOxygen()));
        ((TextView) v.findViewById(ViewIds.detail_first_tv_unit)).setText(ResourceIds.avg_oxygen);
        ((TextView) v.findViewById(ViewIds.detail_second_tv_unit)).setText(ResourceIds.max_oxygen);
        ((TextView) v.findViewById(ViewIds.detail_third_tv_unit)).setText(ResourceIds.min_oxygen);
        (v.findViewById(ViewIds.detail_four_ll)).setVisibility(View.INVISIBLE);
        ((TextView) v.findViewById(ViewIds.detail_first_tv)).setText(String.valueOf(oxygenDetailData.getAvgOxygen()));
        ((TextView) v.findViewById(ViewIds.detail_second_tv)).setText(String.valueOf(oxygenDetailData.getMaxOxygen()));
        ((TextView) v.findViewById(ViewIds.detail_third_tv)).setText(String.valueOf(oxygenDetailData.getMinOxygen()));
        ColumnChartView columnChartView = v.findViewById(ViewIds.detail_oxygen_columnChartView);
        if (position == 0) {
            columnChartView.setMode(0);
        } else if (position == 1) {
            columnChartView.setMode(1);
        } else if (position == 2) {
            columnChartView.setMode(2);
        }
        columnChartView.setFirstLineValue(oxygenDetailData.getData());
        columnChartView.setMaxValue(100);
        columnChartView.refreshChart();
        return v;
    }
}
