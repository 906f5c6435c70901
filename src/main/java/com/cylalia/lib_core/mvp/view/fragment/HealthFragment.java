package com.cylalia.lib_core.mvp.view.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.AppSession;
import app.atk.ota.EventMessage;
import app.atk.ota.HealthSync;
import app.atk.ota.SingletonNavigator;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.Gson;
import com.cylalia.lib_core.adapter.AmazonBannerAdapter;
import com.cylalia.lib_core.adapter.CourseAdapter;
import com.cylalia.lib_core.adapter.HealthAdapter;
import com.cylalia.lib_core.adapter.HomeOptAdapter;
import com.cylalia.lib_core.adapter.MenstrualCycleAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataFragment;
import com.cylalia.lib_core.bean.amz.AmazonBanner;
import com.cylalia.lib_core.bean.banner.BannerItem;
import com.cylalia.lib_core.bean.course.CourseData;
import com.cylalia.lib_core.bean.dao.AppConfigData;
import com.cylalia.lib_core.bean.dao.BloodData;
import com.cylalia.lib_core.bean.dao.BloodDetailData;
import com.cylalia.lib_core.bean.dao.DeviceAdapterData;
import com.cylalia.lib_core.bean.dao.EcgReportData;
import com.cylalia.lib_core.bean.dao.GlucoseData;
import com.cylalia.lib_core.bean.dao.HeartData;
import com.cylalia.lib_core.bean.dao.HeartDetailData;
import com.cylalia.lib_core.bean.dao.OxygenData;
import com.cylalia.lib_core.bean.dao.OxygenDetailData;
import com.cylalia.lib_core.bean.dao.SleepData;
import com.cylalia.lib_core.bean.dao.SportDetailData;
import com.cylalia.lib_core.bean.dao.StepData;
import com.cylalia.lib_core.bean.dao.TemperatureData;
import com.cylalia.lib_core.bean.dao.TemperatureDetailData;
import com.cylalia.lib_core.bean.dao.Weight;
import com.cylalia.lib_core.bean.health.BloodOxygen;
import com.cylalia.lib_core.bean.health.HealthOrder;
import com.cylalia.lib_core.bean.health.MenstrualCycle;
import com.cylalia.lib_core.bean.health.Tempature;
import com.cylalia.lib_core.bean.shortcuts.HomeOpt;
import com.cylalia.lib_core.http.bean.HeWeatherBean;
import com.cylalia.lib_core.mvp.view.activity.BloodSugarDetailActivity;
import com.cylalia.lib_core.mvp.view.activity.BpDetailActivity;
import com.cylalia.lib_core.mvp.view.activity.DialMarket2Activity;
import com.cylalia.lib_core.mvp.view.activity.DialStoreMainActivity;
import com.cylalia.lib_core.mvp.view.activity.DialUpgradeActivity;
import com.cylalia.lib_core.mvp.view.activity.DialXkyUpgradeActivity;
import com.cylalia.lib_core.mvp.view.activity.EcgReportHistoryActivity;
import com.cylalia.lib_core.mvp.view.activity.FemaleGuideActivity;
import com.cylalia.lib_core.mvp.view.activity.FemaleInfoActivity;
import com.cylalia.lib_core.mvp.view.activity.HealthReportActivity;
import com.cylalia.lib_core.mvp.view.activity.HeartDetailActivity;
import com.cylalia.lib_core.mvp.view.activity.MainActivity;
import com.cylalia.lib_core.mvp.view.activity.SleepDetailActivity;
import com.cylalia.lib_core.mvp.view.activity.Spo2DetailActivity;
import com.cylalia.lib_core.mvp.view.activity.SportHistoryActivity2;
import com.cylalia.lib_core.mvp.view.activity.StepDetailActivity;
import com.cylalia.lib_core.mvp.view.activity.TemperatureActivity;
import com.cylalia.lib_core.mvp.view.activity.WebActivity;
import com.cylalia.lib_core.mvp.view.activity.WeightActivity;
import com.cylalia.lib_core.widgets.CircleProgress3;
import com.cylalia.lib_core.widgets.EcgPreview;
import com.cylalia.lib_core.widgets.HeartRateView;
import com.cylalia.lib_core.widgets.SleepProgressView;
import com.cylalia.lib_core.widgets.TrailPathView;
import com.youth.banner.Banner;
import com.youth.banner.config.BannerConfig;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.util.BannerUtils;

import app.contract.EmptyViewTwo;
import app.contract.RefreshView;

import app.presenter.BannerClickPresenter;

import util.AppConfig2;
import app.util.CoordinateConverter;
import app.util.ConnectivityUtils;
import app.util.DateUtils;
import app.util.GlideImageLoader;
import app.util.LogWriter;
import app.util.MathUtils;
import app.util.PrefsUtil;
import app.util.UiUtils;

import com.cylalia.lib_core.R;
import app.resources2.ColorRes;
import app.resources2.DrawableIds;
import app.resources2.DrawableRes2;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

import app.device.WatchBleManager;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Acts as the presenter's view (EmptyViewTwo) and as the pull-to-refresh listener; click handling
 * for every card comes through onClick, which first lets the base class see the click.
 */
public class HealthFragment extends BaseBluetoothDataFragment<RefreshView> implements EmptyViewTwo, OnRefreshListener {
    /**
     * Receives the ordered card list from refreshHealthOrder and hosts the inflated card views
     * inside healthList.
     */
    private HealthAdapter healthAdapter = new HealthAdapter();
    private ImageView deviceStateIcon;
    private CircleProgress3 syncProgress,stepProgress, distanceProgress, calorieProgress;
    private RecyclerView healthList, optionList, courseList, femaleList;
    private RelativeLayout stepLayout,watchFaceLayout,sportLayout,courseLayout,manualLayout, sleepDataLayout, sleepEmptyLayout, heartDataLayout, heartEmptyLayout, bloodDataLayout, bloodEmptyLayout, oxygenDataLayout, oxygenEmptyLayout, glucoseDataLayout, glucoseEmptyLayout, temperatureDataLayout, temperatureEmptyLayout, femaleDataLayout, femaleEmptyLayout, exerciseDataLayout, exerciseEmptyLayout, ecgDataLayout, ecgEmptyLayout, weightDataLayout, weightEmptyLayout;
    private RelativeLayout contentLayout;
    private RelativeLayout courseEntryLayout;
    private RelativeLayout exerciseLayout;
    private TextView stepDateText, stepGoalText, stepCountText, stepCalorieText, stepDistanceText, stepDistanceUnitText, sleepDateText, sleepHoursText, sleepMinutesText, heartDateText, heartValueText, bloodDateText, bloodValueText, oxygenDateText, oxygenValueText, glucoseDateText, glucoseValueText, temperatureDateText, temperatureValueText, femaleDateText, femaleCycleTitleText, exerciseDateText, exerciseTypeText, exerciseValueText, exerciseUnitText, paceText, paceUnitText, durationText, ecgDateText, ecgTitleText, weightDateText, weightValueText, weightUnitText, allCourseText;
    private List<AmazonBanner> bannerList = new ArrayList<>();
    private TrailPathView trailPathView;
    private LineChart bloodPressureChart, weightChart;
    private List<CourseData> courses;
    private BarChart temperatureChart, glucoseChart, oxygenChart;
    /**
     * Today's date string, set by resetViews; onResume compares it with a freshly formatted date
     * to detect a day change, and updateMenstrualInfo parses it as yyyy-MM-dd, so it must keep
     * that format.
     */
    private String selectedDate;
    private List<GlucoseData> glucoseList;
    private List<OxygenDetailData> oxygenDetails;
    private List<MenstrualCycle> menstrualCycles;
    private SleepProgressView sleepProgress;
    private MenstrualCycleAdapter menstrualAdapter;
    private List<HomeOpt> homeOpts = new ArrayList<>();
    private HomeOptAdapter homeOptAdapter = new HomeOptAdapter();
    private SportDetailData sportDetail;
    /**
     * True from the measurement start event until resetMeasurementViews; while set, the heart,
     * oxygen and blood callbacks write live values instead of toggling cards, and
     * onDeviceAdapterInfoChanged returns early.
     */
    private boolean measuring = false;
    /**
     * Local guard set by startStepSync and cleared only by the success or time-out sync events, so
     * repeated pulls are ignored while one sync is outstanding.
     */
    private boolean syncing = false;
    private HeartRateView heartRateChart;
    private List<BloodOxygen> bloodOxygenList;
    private List<HeartDetailData> heartDetails;

    private ConstraintLayout sleepLayout, heartLayout, bloodLayout, oxygenLayout, glucoseLayout, temperatureLayout, femaleLayout, reportLayout, ecgLayout, weightLayout;
    private ConstraintLayout bannerLayout;
    private CourseAdapter courseAdapter;
    /**
     * Set when refreshHealthOrder runs before device adapter data exists, so the capability-gated
     * cards were left out; onDeviceAdapterInfoChanged rebuilds the grid once and clears it.
     */
    private boolean needsReload;
    private List<BloodDetailData> bloodDetails;
    private SleepData sleepData;
    private View stepView, sleepView, heartView, bloodView, oxygenView, glucoseView, temperatureView, femaleView, exerciseView, reportView, ecgView, weightView;
    private List<HealthOrder> healthOrders;
    private TemperatureData temperatureData;
    private List<Weight> weights;
    private AMap aMap;
    private List<Tempature> temperatureList;
    private RelativeLayout mapLayout;
    private MapView mapView;
    /**
     * Last total distance from today's step record, kept so updateDistanceDisplay can redraw it in
     * the other unit without reloading.
     */
    private double totalDistance = 0.0;
    private Banner bannerView;
    private boolean deviceBound;
    /**
     * Used for every delayed UI step here (hiding the sync ring, showing it, projecting the map
     * trail); it is bound to the looper of the thread that constructs the fragment.
     */
    private Handler handler = new Handler();

    private EcgPreview ecgPreview;
    private AmazonBannerAdapter bannerAdapter;
    /**
     * The heart, oxygen or blood card whose measure button was pressed last; its tag ("Heart",
     * "Oxygen" or "Blood") tells the start and end handlers which card to change.
     */
    private View measuringView;
    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the fragment is created; whatever the result, returning from the order screen
     * rebuilds the card grid from the saved order.
     */
    ActivityResultLauncher<Intent> orderLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            refreshHealthOrder();
        }
    });
    private RefreshLayout refreshLayout;
    private final String logTag = HealthFragment.class.getSimpleName();

    /**
     * Banners are only shown for a ready watch in mode 3. When the session already holds shop and
     * merchant ids and a non-empty banner list, those are shown directly; otherwise the banners
     * are fetched from the server and arrive in showBanners or showBannersEmpty. Every other mode
     * hides the banner area.
     */
    @Override
    public void onAmazonMacReceived() {
        super.onAmazonMacReceived();
        if (WatchBleManager.getInstance().isReady() && 3 == WatchBleManager.getInstance().getWatchMode()) {
            long shopId = AppSession.getInstance().getAmazonShopId();
            long merchantId = AppSession.getInstance().getAmazonMerchantId();
            // Copies into a fresh list so that later replacement of bannerList by showBanners
            // never touches the session's own list.
            bannerList = new ArrayList<>();
            bannerList.addAll(Collections.unmodifiableList(AppSession.getInstance().getAmazonBanners()));
            if (shopId != -1 && merchantId != -1 && bannerList != null && bannerList.size() != 0) {
                bannerLayout.setVisibility(View.VISIBLE);
                setupBanner();
            } else {
                requestDeviceInfo();
            }
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Requests banners for this device; the firmware code is read from a separate preferences file
     * with "0" as default and parsed with Integer.parseInt, so a stored value that is not a plain
     * integer throws NumberFormatException here.
     */
    private void requestDeviceInfo() {
        String firmwareCode = (String) PrefsUtil.getPrefInFile(context, "FIRMWARE_INFO", "FIRMWARE_CODE", "0");
        int watchMode = WatchBleManager.getInstance().getWatchMode();
        presenter.loadBanners(AppSession.getInstance().getToken(), MathUtils.getLanguage(), Integer.parseInt(firmwareCode), watchMode);
    }

    /**
     * Builds the carousel only on the first call (adapter null); later calls just hand the current
     * bannerList to the existing adapter. The lifecycle observer lets the banner library follow
     * this fragment's lifecycle, and auto loop advances every 5000 ms.
     */
    private void setupBanner() {
        if (bannerAdapter == null) {
            bannerAdapter = new AmazonBannerAdapter(context, bannerList);
            bannerView.setAdapter(bannerAdapter);
            bannerView.setIndicator(new CircleIndicator(context));
            bannerView.setIndicatorSelectedColorRes(ColorRes.color_black);
            bannerView.setIndicatorGravity(1);
            bannerView.setIndicatorMargins(new IndicatorConfig.Margins(0, 0, BannerConfig.INDICATOR_MARGIN, BannerUtils.dp2px(12.0F)));
            boolean autoLoop = true;
            bannerView.isAutoLoop(autoLoop);
            long duration = 5000L;
            bannerView.setLoopTime(duration);
            bannerView.setOnBannerListener((object, position) -> {
                onBannerClick(object, position);
            });
            bannerView.addBannerLifecycleObserver(this);
        }
        // Runs on every call, including the first, so a rebuilt bannerList always reaches the
        // adapter.
        bannerAdapter.setDatas(bannerList);
    }

    /**
     * A banner with an empty link does nothing. Plain banners open at once; banners whose
     * isComment flag is set also need a stored mac, and their per-mac counter, kept in preferences
     * under "amz_banner_click" plus the mac, must still be below the limit.
     */
    private void onBannerClick(Object object, int position) {
        AmazonBanner banner = (AmazonBanner) object;
        String url = banner.getLink();
        if (!MathUtils.isNotEmpty(url))
            return;
        if (!banner.isComment()) {
            openUrl(url);
        } else {
            String macAddress = AppSession.getInstance().getStoredMac();
            if (macAddress == null || "".equals(macAddress))
                return;
            // The count is read before opening, and the delayed task stores this read value plus
            // one; for example, a count of 9 opens the link and stores 10, and every later click
            // returns at the check below.
            int clickCount = PrefsUtil.getIntPref(context, "amz_banner_click" + macAddress, 0);
            // Review banners are opened at most ten times per device
            if (clickCount >= 10) {
                return;
            }
            openUrl(url);
            // After one second the incremented count is saved, the banner area is re-evaluated
            // through onAmazonMacReceived, and the presenter is asked to hide its refresh
            // indicator.
            new Handler().postDelayed(() -> {
                PrefsUtil.putIntPref(context, "amz_banner_click" + macAddress, (clickCount + 1));
                onAmazonMacReceived();
                presenter.hideRefresh();
            }, 1000);
        }
    }

    /**
     * Appends the stored mac as a query parameter: a link that already has query parameters gets
     * "&mac=" plus the mac, one without gets "?mac=" plus the mac. The VIEW intent is started
     * inside try, so a failure such as no app to handle the link is only printed.
     */
    private void openUrl(String url) {
        if (MathUtils.isNotEmpty(url)) {
            Uri url2 = Uri.parse(url);
            Set<String> paramNames = url2.getQueryParameterNames();
            if (paramNames != null && paramNames.size() > 0) {
                url = url + "&mac=" + AppSession.getInstance().getStoredMac();
            } else {
                url = url + "?mac=" + AppSession.getInstance().getStoredMac();
            }
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each card layout is inflated with contentLayout as parent only to get matching layout params
     * (attach is false); the cards are attached later when healthAdapter binds them, and each
     * card's widgets are looked up inside its own inflated view.
     */
    @Override
    protected void initWidgets(@Nullable Bundle savedInstanceState) {
        contentLayout = (RelativeLayout) rootView.findViewById(ViewIds.ll_health_content);
        healthList = (RecyclerView) rootView.findViewById(ViewIds.rcy_health);
        stepView = LayoutInflater.from(context).inflate(LayoutIds.layout_health_step, contentLayout, false);
        sleepView = LayoutInflater.from(context).inflate(LayoutIds.layout_health_sleep, contentLayout, false);
        heartView = LayoutInflater.from(context).inflate(LayoutIds.layout_health_heart, contentLayout, false);
        bloodView = LayoutInflater.from(context).inflate(LayoutIds.layout_health_blood, contentLayout, false);
        oxygenView = LayoutInflater.from(context).inflate(LayoutIds.layout_health_oxygen, contentLayout, false);
        glucoseView = LayoutInflater.from(context).inflate(LayoutIds.layout_health_glucose, contentLayout, false);
        temperatureView = LayoutInflater.from(context).inflate(LayoutIds.layout_health_temperature, contentLayout, false);
        femaleView = LayoutInflater.from(context).inflate(LayoutIds.layout_health_female, contentLayout, false);
        exerciseView = LayoutInflater.from(context).inflate(LayoutIds.layout_health_exercise, contentLayout, false);
        reportView = LayoutInflater.from(context).inflate(LayoutIds.layout_health_report, contentLayout, false);
        ecgView = LayoutInflater.from(context).inflate(LayoutIds.layout_health_ecg, contentLayout, false);
        weightView = LayoutInflater.from(context).inflate(LayoutIds.layout_health_weight, contentLayout, false);
        refreshLayout = (RefreshLayout) rootView.findViewById(ViewIds.health_refreshLayout);
        deviceStateIcon = (ImageView) rootView.findViewById(ViewIds.health_device_state_iv);
        syncProgress = (CircleProgress3) rootView.findViewById(ViewIds.health_sync_progress_bar);
        stepLayout = (RelativeLayout) stepView.findViewById(ViewIds.health_step_layout);
        stepDateText = (TextView) stepView.findViewById(ViewIds.health_date);
        stepGoalText = (TextView) stepView.findViewById(ViewIds.health_step_goal_value);
        stepCountText = (TextView) stepView.findViewById(ViewIds.health_step_value);
        stepCalorieText = (TextView) stepView.findViewById(ViewIds.health_step_calorie_value);
        stepDistanceText = (TextView) stepView.findViewById(ViewIds.health_step_distance_value);
        stepDistanceUnitText = (TextView) stepView.findViewById(ViewIds.health_step_distance_value_unit);
        stepProgress = (CircleProgress3) stepView.findViewById(ViewIds.health_step_circle_progress_bar);
        distanceProgress = (CircleProgress3) stepView.findViewById(ViewIds.health_distance_circle_progress_bar);
        calorieProgress = (CircleProgress3) stepView.findViewById(ViewIds.health_calc_circle_progress_bar);
        optionList = (RecyclerView) stepView.findViewById(ViewIds.rcy_opt);

        watchFaceLayout = stepView.findViewById(ViewIds.rl_watch_face);
        sportLayout = stepView.findViewById(ViewIds.rl_sport);
        courseLayout = stepView.findViewById(ViewIds.rl_course);
        manualLayout = stepView.findViewById(ViewIds.rl_manual);

        sleepLayout = (ConstraintLayout) sleepView.findViewById(ViewIds.health_sleep_layout);
        sleepDateText = (TextView) sleepView.findViewById(ViewIds.tv_sleep_date);
        sleepHoursText = (TextView) sleepView.findViewById(ViewIds.health_sleep_value);
        sleepMinutesText = (TextView) sleepView.findViewById(ViewIds.health_sleep_value2);
        sleepProgress = (SleepProgressView) sleepView.findViewById(ViewIds.spv_sleep);
        sleepDataLayout = (RelativeLayout) sleepView.findViewById(ViewIds.rl_sleep_data);
        sleepEmptyLayout = (RelativeLayout) sleepView.findViewById(ViewIds.rl_sleep_empty);
        heartLayout = (ConstraintLayout) heartView.findViewById(ViewIds.health_heart_layout);
        heartDateText = (TextView) heartView.findViewById(ViewIds.tv_heart_date);
        heartValueText = (TextView) heartView.findViewById(ViewIds.health_heart_value);
        heartRateChart = heartView.findViewById(ViewIds.lc_heart);
        heartDataLayout = (RelativeLayout) heartView.findViewById(ViewIds.rl_heart_data);
        heartEmptyLayout = (RelativeLayout) heartView.findViewById(ViewIds.rl_heart_empty);
        bloodLayout = (ConstraintLayout) bloodView.findViewById(ViewIds.health_blood_layout);
        bloodDateText = (TextView) bloodView.findViewById(ViewIds.tv_blood_date);
        bloodValueText = (TextView) bloodView.findViewById(ViewIds.health_blood_value);
        bloodPressureChart = (LineChart) bloodView.findViewById(ViewIds.lc_bp);
        bloodDataLayout = (RelativeLayout) bloodView.findViewById(ViewIds.rl_blood_data);
        bloodEmptyLayout = (RelativeLayout) bloodView.findViewById(ViewIds.rl_blood_empty);
        oxygenLayout = (ConstraintLayout) oxygenView.findViewById(ViewIds.health_oxygen_layout);
        oxygenDateText = (TextView) oxygenView.findViewById(ViewIds.tv_oxygen_date);
        oxygenValueText = (TextView) oxygenView.findViewById(ViewIds.health_oxygen_value);
        oxygenChart = (BarChart) oxygenView.findViewById(ViewIds.bc_oxygen);
        oxygenDataLayout = (RelativeLayout) oxygenView.findViewById(ViewIds.rl_oxygen_data);
        oxygenEmptyLayout = (RelativeLayout) oxygenView.findViewById(ViewIds.rl_oxygen_empty);
        glucoseLayout = (ConstraintLayout) glucoseView.findViewById(ViewIds.health_glucose_layout);
        glucoseDateText = (TextView) glucoseView.findViewById(ViewIds.tv_glucose_date);
        glucoseValueText = (TextView) glucoseView.findViewById(ViewIds.health_glucose_value);
        glucoseChart = (BarChart) glucoseView.findViewById(ViewIds.bc_glucose);
        glucoseDataLayout = (RelativeLayout) glucoseView.findViewById(ViewIds.rl_glucose_data);
        glucoseEmptyLayout = (RelativeLayout) glucoseView.findViewById(ViewIds.rl_glucose_empty);
        temperatureLayout = (ConstraintLayout) temperatureView.findViewById(ViewIds.health_temperature_layout);
        temperatureDateText = (TextView) temperatureView.findViewById(ViewIds.tv_temperature_date);
        temperatureValueText = (TextView) temperatureView.findViewById(ViewIds.health_temperature_value);
        temperatureChart = (BarChart) temperatureView.findViewById(ViewIds.lc_temp);
        temperatureDataLayout = (RelativeLayout) temperatureView.findViewById(ViewIds.rl_temp_data);
        temperatureEmptyLayout = (RelativeLayout) temperatureView.findViewById(ViewIds.rl_temp_empty);
        femaleLayout = (ConstraintLayout) femaleView.findViewById(ViewIds.health_female_layout);
        femaleDateText = (TextView) femaleView.findViewById(ViewIds.tv_female_date);
        femaleCycleTitleText = (TextView) femaleView.findViewById(ViewIds.health_female_cycle_title);
        femaleList = (RecyclerView) femaleView.findViewById(ViewIds.rcy_female);
        femaleDataLayout = (RelativeLayout) femaleView.findViewById(ViewIds.rl_female_data);
        femaleEmptyLayout = (RelativeLayout) femaleView.findViewById(ViewIds.rl_female_empty);
        exerciseLayout = (RelativeLayout) exerciseView.findViewById(ViewIds.health_exercise_layout);
        exerciseDateText = (TextView) exerciseView.findViewById(ViewIds.tv_exercise_date);
        exerciseTypeText = (TextView) exerciseView.findViewById(ViewIds.health_exercise_type_title);
        exerciseValueText = (TextView) exerciseView.findViewById(ViewIds.health_exercise_value);
        exerciseUnitText = (TextView) exerciseView.findViewById(ViewIds.health_exercise_unit);
        mapLayout = exerciseView.findViewById(ViewIds.rl_map);
        mapView = (MapView) exerciseView.findViewById(ViewIds.mv_map);
        trailPathView = (TrailPathView) exerciseView.findViewById(ViewIds.tpv_trail);
        durationText = (TextView) exerciseView.findViewById(ViewIds.tv_duration);
        paceText = (TextView) exerciseView.findViewById(ViewIds.tv_pace);
        paceUnitText = (TextView) exerciseView.findViewById(ViewIds.tv_pace_unit);
        exerciseDataLayout = (RelativeLayout) exerciseView.findViewById(ViewIds.rl_exercise_data);
        exerciseEmptyLayout = (RelativeLayout) exerciseView.findViewById(ViewIds.rl_exercise_empty);
        reportLayout = (ConstraintLayout) reportView.findViewById(ViewIds.health_report_layout);
        ecgLayout = (ConstraintLayout) ecgView.findViewById(ViewIds.health_ecg_layout);
        ecgDateText = (TextView) ecgView.findViewById(ViewIds.tv_ecg_date);
        ecgTitleText = (TextView) ecgView.findViewById(ViewIds.health_ecg_title);
        ecgDataLayout = (RelativeLayout) ecgView.findViewById(ViewIds.rl_ecg_data);
        ecgPreview = (EcgPreview) ecgView.findViewById(ViewIds.ep_ecg);
        ecgEmptyLayout = (RelativeLayout) ecgView.findViewById(ViewIds.rl_ecg_empty);
        weightLayout = (ConstraintLayout) weightView.findViewById(ViewIds.health_weight_layout);
        weightDataLayout = (RelativeLayout) weightView.findViewById(ViewIds.rl_weight_data);
        weightEmptyLayout = (RelativeLayout) weightView.findViewById(ViewIds.rl_weight_empty);
        weightDateText = (TextView) weightView.findViewById(ViewIds.tv_weight_date);
        weightValueText = (TextView) weightView.findViewById(ViewIds.health_weight_value);
        weightUnitText = (TextView) weightView.findViewById(ViewIds.health_heart_value_unit);
        weightChart = (LineChart) weightView.findViewById(ViewIds.lc_weight);
        bannerView = rootView.findViewById(ViewIds.banner);
        bannerLayout = (ConstraintLayout) rootView.findViewById(ViewIds.health_banner_layout);
        courseEntryLayout = (RelativeLayout) rootView.findViewById(ViewIds.rl_course);
        allCourseText = (TextView) rootView.findViewById(ViewIds.tv_all_course);
        courseList = (RecyclerView) rootView.findViewById(ViewIds.rcy_course);

        // Every card and shortcut reports to this fragment's onClick, which dispatches on the view
        // id.
        deviceStateIcon.setOnClickListener(this);
        stepLayout.setOnClickListener(this);
        watchFaceLayout.setOnClickListener(this);
        sportLayout.setOnClickListener(this);
        courseLayout.setOnClickListener(this);
        manualLayout.setOnClickListener(this);

        sleepLayout.setOnClickListener(this);
        heartLayout.setOnClickListener(this);
        bloodLayout.setOnClickListener(this);
        oxygenLayout.setOnClickListener(this);
        glucoseLayout.setOnClickListener(this);
        temperatureLayout.setOnClickListener(this);
        femaleLayout.setOnClickListener(this);
        exerciseLayout.setOnClickListener(this);
        reportLayout.setOnClickListener(this);
        ecgLayout.setOnClickListener(this);
        weightLayout.setOnClickListener(this);
        rootView.findViewById(ViewIds.btn_order).setOnClickListener(this);
        allCourseText.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);

        // Only pull-to-refresh is used; load-more is switched off.
        refreshLayout.setEnableLoadMore(false);
        // MapView needs the host's lifecycle calls forwarded; onCreate here pairs with the
        // onResume and onDestroy forwarding below.
        if (mapView != null) {
            mapView.onCreate(savedInstanceState);
        }
    }
    /**
     * The charts are configured here before any data arrives, so the first setData call already
     * draws with hidden axes and no touch. resetViews runs before the loaders so that selectedDate
     * is set; the banner check runs last, once bannerLayout and bannerView are found.
     */
    @Override
    protected void initData() {
        updateDistanceDisplay();
        updateDeviceStatus();
        clearStaleData();
        resetViews();
        clearExtras();
        setupBloodPressureChart();
        setupTemperatureChart();
        setupOxygenChart();
        setupGlucoseChart();
        setupCourseList();
        setupMenstrualList();
        setupHomeOptions();
        setupWeightChart();
        loadWeatherInfo();
        onAmazonMacReceived();
    }
    /**
     * Shows the connected icon only when the device is bound and the connect state is 2; every
     * other combination shows the not-connected icon. The step goal defaults to 5000 when none is
     * stored.
     */
    private void updateDeviceStatus() {
        deviceBound = (Boolean) PrefsUtil.getPref(context, "bind_device", false);
        if (deviceBound) {
            if (WatchBleManager.getInstance().getConnectState() == 2) {
                deviceStateIcon.setImageResource(DrawableIds.icon_watch_connect);
            } else if (WatchBleManager.getInstance().getConnectState() == 1) {
                deviceStateIcon.setImageResource(DrawableIds.icon_watch_not_connect);
            } else {
                deviceStateIcon.setImageResource(DrawableIds.icon_watch_not_connect);
            }
        } else {
            deviceStateIcon.setImageResource(DrawableIds.icon_watch_not_connect);
        }
        stepGoalText.setText("" + (Integer) PrefsUtil.getPref(context, "step_goal", 5000));
    }
    private void clearStaleData() {
    }
    /**
     * Sets selectedDate to today, stamps today's month-day on the cards whose date is reset here,
     * and writes zero placeholders until the loaders answer. The current time is taken in seconds
     * because formatSecondsAsMonthDay expects a seconds string.
     */
    private void resetViews() {
        String date = DateUtils.formatAsDate(new Date());
        String timestamp = "" + (DateUtils.currentMillisShanghai() / 1000);
        selectedDate = date;
        String dateText = DateUtils.formatSecondsAsMonthDay(timestamp);
        stepDateText.setText(dateText);
        sleepDateText.setText(dateText);
        heartDateText.setText(dateText);
        bloodDateText.setText(dateText);
        oxygenDateText.setText(dateText);
        exerciseDateText.setText(dateText);
        femaleDateText.setText(dateText);
        ecgDateText.setText(dateText);
        stepCountText.setText("0");
        stepCalorieText.setText("0");
        stepDistanceText.setText("0");
        sleepHoursText.setText("0");
        sleepMinutesText.setText("0");
        heartValueText.setText("0");
        bloodValueText.setText("0/0");
        oxygenValueText.setText("0%");
        temperatureValueText.setText("0");
        // The number is wrapped by formatTextWithSize (size 23, black) and the whole string goes
        // through fromHtml, so the average reads as a larger value between the two text resources;
        // the ECG handlers build the same template with real values.
        String templateString = getString(ResourceIds.string_avg) + " " + UiUtils.formatTextWithSize("0", 23f, "#000000") + " " + getString(ResourceIds.heart_once);
        ecgTitleText.setText(UiUtils.fromHtml(templateString));
    }
    private void clearExtras() {
    }
    /**
     * Cached weather is used only when both the minimum and maximum temperature are present;
     * otherwise the weather state is set to absent.
     */
    private void loadWeatherInfo() {
        HeWeatherBean weatherBean = AppSession.getInstance().getWeatherInfo(context);
        if (weatherBean != null && weatherBean.getTempMin() != null && weatherBean.getTempMax() != null) {
            LogWriter.logTagged(getClass().getName(), "weather onResponseWeatherInfo1");
            onWeatherInfo(weatherBean);
            return;
        }
        updateWeatherStatus(false);
    }
    private void updateWeatherStatus(boolean hasWeather) {
    }
    /**
     * homeOpts is the same list instance the adapter holds, so showAppConfig can clear and refill
     * it and just call notifyDataSetChanged. The grid has four columns.
     */
    private void setupHomeOptions() {
        homeOptAdapter.setOptions(homeOpts);
        optionList.setLayoutManager(new GridLayoutManager(context, 4));
        optionList.setAdapter(homeOptAdapter);
        homeOptAdapter.setOnItemClickListener(new HomeOptAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Guards against a click that arrives after showAppConfig has shrunk or cleared
                // the list.
                if (homeOpts == null || position >= homeOpts.size()) {
                    return;
                }
                // The option id, not the position, picks the action; ids 0 to 3 match the ids
                // showAppConfig gives the dial, sport, course and manual options. Any other id
                // does nothing.
                int type = homeOpts.get(position).getId();
                switch (type) {
                    case 0:
                        openDialStore();
                        break;
                    case 1:
                        openSportTab();
                        break;
                    case 2:
                        openCourseTab();
                        break;
                    case 3:
                        openManualPage();
                        break;
                }
            }
        });
    }
    /**
     * The course list starts empty and scrolls horizontally; the adapter keeps the same courses
     * list instance.
     */
    private void setupCourseList() {
        courses = new ArrayList<>();
        courseAdapter = new CourseAdapter(getActivity(), courses);
        courseList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        courseList.setAdapter(courseAdapter);
        courseAdapter.setOnItemClickListener(new CourseAdapter.CourseAdapterItemClickListener() {

            @Override
            public void onItemClick(int position) {
                if (courses != null) {
                    courses.size();
                }
            }
        });
    }
    /**
     * Seven columns give one row per week; showMenstrualCycles refills this same list instance,
     * and loadMenstrualData asks for fourteen days, which fills two rows.
     */
    private void setupMenstrualList() {
        menstrualCycles = new ArrayList<>();
        menstrualAdapter = new MenstrualCycleAdapter(getActivity(), menstrualCycles);
        femaleList.setLayoutManager(new GridLayoutManager(getActivity(), 7));
        femaleList.setAdapter(menstrualAdapter);
    }
    /**
     * Empty no-data text keeps the card blank until data arrives, and with touch, legend,
     * description and all axes off the chart is drawn as a bare sparkline.
     */
    private void setupBloodPressureChart() {
        bloodPressureChart.setNoDataText("");
        bloodPressureChart.getLegend().setEnabled(false);
        bloodPressureChart.getDescription().setEnabled(false);
        bloodPressureChart.setTouchEnabled(false);
        bloodPressureChart.getXAxis().setEnabled(false);
        bloodPressureChart.getAxisLeft().setEnabled(false);
        bloodPressureChart.getAxisRight().setEnabled(false);
    }
    private void setupTemperatureChart() {
        temperatureChart.setNoDataText("");
        temperatureChart.getLegend().setEnabled(false);
        temperatureChart.getDescription().setEnabled(false);
        temperatureChart.setTouchEnabled(false);
        temperatureChart.getXAxis().setEnabled(false);
        temperatureChart.getAxisLeft().setEnabled(false);
        temperatureChart.getAxisRight().setEnabled(false);
    }
    /**
     * Both y axes are fixed to 1–15, matching glucose values after the division by 10 in the
     * handlers; for example a stored 68 is drawn at 6.8.
     */
    private void setupGlucoseChart() {
        glucoseChart.setNoDataText("");
        glucoseChart.getLegend().setEnabled(false);
        glucoseChart.setDrawBarShadow(false);
        glucoseChart.setHighlightFullBarEnabled(false);
        glucoseChart.getDescription().setEnabled(false);
        glucoseChart.setTouchEnabled(false);
        glucoseChart.getXAxis().setEnabled(false);
        YAxis leftAxis = glucoseChart.getAxisLeft();
        leftAxis.setAxisMinimum(1f);
        leftAxis.setAxisMaximum(15f);
        leftAxis.setEnabled(false);
        YAxis rightAxis = glucoseChart.getAxisRight();
        rightAxis.setAxisMinimum(1f);
        rightAxis.setAxisMaximum(15f);
        rightAxis.setEnabled(false);
    }
    /**
     * Both y axes are fixed to 90–100, so oxygen bars are drawn against that band rather than from
     * zero.
     */
    private void setupOxygenChart() {
        oxygenChart.setNoDataText("");
        oxygenChart.getLegend().setEnabled(false);
        oxygenChart.setDrawBarShadow(false);
        oxygenChart.setHighlightFullBarEnabled(false);
        oxygenChart.getDescription().setEnabled(false);
        oxygenChart.setTouchEnabled(false);
        oxygenChart.getXAxis().setEnabled(false);
        YAxis leftAxis = oxygenChart.getAxisLeft();
        leftAxis.setAxisMinimum(90f);
        leftAxis.setAxisMaximum(100f);
        leftAxis.setEnabled(false);
        YAxis rightAxis = oxygenChart.getAxisRight();
        rightAxis.setAxisMinimum(90f);
        rightAxis.setAxisMaximum(100f);
        rightAxis.setEnabled(false);
    }
    private void setupWeightChart() {
        weightChart.setNoDataText("");
        weightChart.getLegend().setEnabled(false);
        weightChart.getDescription().setEnabled(false);
        weightChart.setTouchEnabled(false);
        weightChart.getXAxis().setEnabled(false);
        weightChart.getAxisLeft().setEnabled(false);
        weightChart.getAxisRight().setEnabled(false);
    }
    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_health;
    }
    @Override
    public boolean isLazyLoad() {
        return false;
    }
    @Override
    protected void onUserInvisible() { }
    @Override
    protected RefreshView createPresenter() {
        return new BannerClickPresenter(this);
    }
    /**
     * Re-reads the cached weather after a settings change; min and max are parsed with
     * Double.parseDouble, so non-numeric text throws NumberFormatException. With both values
     * present the weather state is set to present, otherwise to absent.
     */
    private void applyWeatherTemperature() {
        HeWeatherBean weatherBean = AppSession.getInstance().getWeatherInfo(context);
        if (weatherBean != null && weatherBean.getTempMin() != null && weatherBean.getTempMax() != null) {
            boolean isCelsius = (boolean) PrefsUtil.getPref(context, "temperature", true);
            double tempMin = Double.parseDouble(weatherBean.getTempMin());
            double tempMax = Double.parseDouble(weatherBean.getTempMax());
            if (!isCelsius) {
                MathUtils.round(tempMin * 9.0 / 5.0 + 32.0, 2);
                MathUtils.round(tempMax * 9.0 / 5.0 + 32.0, 2);
            }
            updateWeatherStatus(true);
            return;
        }
        updateWeatherStatus(false);
    }
    /**
     * With the "metric" preference true (the default) the stored distance is shown as is;
     * otherwise it is multiplied by 0.62137 before rounding to two places, so 5.0 becomes about
     * 3.11. The unit label follows the same flag.
     */
    private void updateDistanceDisplay() {
        boolean metric = (boolean) PrefsUtil.getPref(context, "metric", true);
        stepDistanceUnitText.setText(getString(metric ? ResourceIds.string_distance_unit : ResourceIds.string_distance_unit_metric));
        double distance = totalDistance;
        String distanceText = String.valueOf(MathUtils.round(metric ? distance : distance * 0.62137, 2));
        stepDistanceText.setText(distanceText);
    }
    /**
     * Each resume re-reads the unit, and if the date changed since the last reset, the cards are
     * reset to the new day and, for a connected watch with a logged-in user, a sync is requested:
     * modes 9 and 10 post the frk sync event and modes 1, 3 and 7 post the ble one. Data is then
     * reloaded, capabilities re-applied and the grid rebuilt on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateDistanceDisplay();
        String currentDate = DateUtils.formatAsDate(new Date());
        if (!currentDate.equals(selectedDate)) {
            resetViews();
            clearStaleData();
            if (WatchBleManager.getInstance().getConnectState() == 2 && AppSession.getInstance().getUserInfo() != null) {
                EventBus.getDefault().post(new EventMessage("receive_step_data_start"));
                if (9 == WatchBleManager.getInstance().getWatchMode() || 10 == WatchBleManager.getInstance().getWatchMode()) {
                    EventBus.getDefault().post(new EventMessage("auto_syn_frk_data"));
                } else if (WatchBleManager.getInstance().getWatchMode() == 1 ||
                        WatchBleManager.getInstance().getWatchMode() == 3 ||
                        WatchBleManager.getInstance().getWatchMode() == 7) {
                    EventBus.getDefault().post(new EventMessage("auto_syn_ble_data"));
                }
            }
        }
        refreshAllData();
        onDeviceAdapterInfoChanged();
        refreshHealthOrder();
        if (mapView != null) {
            mapView.onResume();
        }
    }
    /**
     * Fires every presenter load for the current day; each answer arrives later in its own
     * callback. Nothing is requested while the presenter is null.
     */
    private void refreshAllData() {
        if (presenter != null) {
            presenter.loadDataByDate(selectedDate);
            presenter.loadSportDetail();
            presenter.loadHeartData(25);
            presenter.loadBloodData(25);
            presenter.loadOxygenData(25);
            presenter.loadGlucoseData(25);
            presenter.loadWeights();
            presenter.loadTemperatureData();
            presenter.loadEcgReport();
            fetchLatestHealthData();
            fetchHealthSummary();
            loadMenstrualData();
        }
    }
    /**
     * With no stored recent cycle day the cycle card shows its empty state and nothing is
     * requested. Otherwise the range runs from the start of the current week to thirteen days
     * later, so a week starting on day D requests D through D+13, which fills the two seven-column
     * rows of the list.
     */
    private void loadMenstrualData() {
        String mSelectMDays = (String) PrefsUtil.getPref(context, "menstrual_recent_day", "");
        if (mSelectMDays == null || mSelectMDays.isEmpty()) {
            showMenstrualDataEmpty();
        } else {
            LogWriter.logTaggedSimple(logTag, "mSelectMDays = " + mSelectMDays);
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            String mStartDay = df.format(DateUtils.getWeekStart(new Date()));
            String mEndDay = DateUtils.addDaysToFormatted(13, mStartDay, "yyyy-MM-dd");
            LogWriter.logTaggedSimple(logTag, "mStartDay = " + mStartDay + "mEndDay = " + mEndDay);
            presenter.loadMenstrualCycles(mStartDay, mEndDay);
        }
    }
    private void fetchLatestHealthData() {
        if (presenter != null) {
            presenter.loadSleepData();
        }
    }
    private void fetchHealthSummary() {
        if (presenter != null) {
            presenter.loadWeights();
        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
    /**
     * Releases the map's resources together with the fragment's view, closing the lifecycle
     * started by mapView.onCreate.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }
    /**
     * Sync events move the ring through fixed stages: step 20, sleep 40, heart 60, fourth 80 and
     * fifth 100, with the ring hidden two seconds after the last stage, a success or a time-out.
     * Only a success reloads all data. Measurement events switch the card chosen in
     * bindMeasureButtons.
     */
    @Override
    public void onMessageEvent(EventMessage messageEvent) {
        super.onMessageEvent(messageEvent);
        switch (messageEvent.getName()) {
            case "receive_data_success":
                syncing = false;
                // Ends the pull-to-refresh animation as succeeded and clears the local syncing
                // guard, so the next pull can start a sync.
                refreshLayout.finishRefresh(true);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        syncProgress.setVisibility(View.INVISIBLE);
                    }
                }, 2000);
                refreshAllData();
                break;
            case "receive_data_time_out":
                syncing = false;
                refreshLayout.finishRefresh(false);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        syncProgress.setVisibility(View.INVISIBLE);
                    }
                }, 2000);
                break;
            case "receive_step_data_success":
                syncProgress.setVisibility(View.VISIBLE);
                syncProgress.setValue(20);
                break;
            case "receive_sleep_data_success":
                syncProgress.setValue(40);
                break;
            case "receive_heart_data_success":
                syncProgress.setValue(60);
                break;
            case "receive_four_data_success":
                syncProgress.setValue(80);
                break;
            case "receive_five_data_success":
                syncProgress.setValue(100);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        syncProgress.setVisibility(View.INVISIBLE);
                    }
                }, 2000);
                break;
            case "receive_progress_data_success":
                // The payload is expected to be an Integer percentage; a null payload leaves the
                // ring unchanged.
                Integer progress = (Integer) messageEvent.getPayload();
                if (progress != null) {
                    syncProgress.setValue(progress);
                }
                break;
            case "receive_ecg_data":
            case "receive_mtk_new_ecg_data":
            case "receive_frk_new_ecg_data":
                ecgDataLayout.setVisibility(View.VISIBLE);
                ecgEmptyLayout.setVisibility(View.INVISIBLE);
                // The payload is unboxed to int, so these events must carry an Integer average
                // heart rate; a null payload throws NullPointerException.
                int ecgValue = (int) messageEvent.getPayload();
                String templateTitle = getString(ResourceIds.string_avg) + " " + UiUtils.formatTextWithSize("" + ecgValue, 23f, "#000000") + " " + getString(ResourceIds.heart_once);
                ecgTitleText.setText(UiUtils.fromHtml(templateTitle));
                break;
            case "weight_data_empty":
                // Empties the kept list, so a later empty answer in showWeights (which only acts
                // when weights is null) does not undo the empty card shown here.
                if (weights != null) {
                    weights.clear();
                }
                weightDataLayout.setVisibility(View.INVISIBLE);
                weightEmptyLayout.setVisibility(View.VISIBLE);
                break;
            case "receive_measurement_start":
                showMeasurementStarted();
                break;
            case "receive_measurement_end":
                resetMeasurementViews();
                break;
            case "receive_measurement_error":
                showMessage(getString(ResourceIds.string_start_measuring_fail));
                resetMeasurementViews();
                break;
            case "receive_measurement_device_busy":
                showMessage(getString(ResourceIds.string_device_busy));
                resetMeasurementViews();
                break;
            case "receive_measurement_not_supported":
                showMessage(getString(ResourceIds.string_start_measuring_not_supported));
                resetMeasurementViews();
                break;
            default:
                break;
        }
    }
    /**
     * Restores the idle measure buttons and label for the card in measuringView. Its data layout
     * comes back when that metric's list is non-null, even if empty, otherwise the empty layout;
     * the card is clickable again. Nothing happens if no measurement button was ever pressed.
     */
    private void resetMeasurementViews() {
        if (measuringView == null)
            return;
        measuring = false;
        measuringView.findViewById(ViewIds.tv_des).setVisibility(View.VISIBLE);
        measuringView.findViewById(ViewIds.rl_real_value).setVisibility(View.GONE);
        measuringView.findViewById(ViewIds.iv_anim).setVisibility(View.GONE);
        ((TextView) measuringView.findViewById(ViewIds.tv_opt)).setText(ResourceIds.string_manual_measurement);
        ((TextView) measuringView.findViewById(ViewIds.tv_opt2)).setText(ResourceIds.string_manual_measurement);
        String tag = (String) measuringView.getTag();
        if ("Heart".equals(tag)) {
            if (heartDetails != null) {
                heartDataLayout.setVisibility(View.VISIBLE);
                heartEmptyLayout.setVisibility(View.GONE);
            } else {
                heartDataLayout.setVisibility(View.GONE);
                heartEmptyLayout.setVisibility(View.VISIBLE);
            }
            heartLayout.setEnabled(true);
        }
        else if ("Oxygen".equals(tag)) {
            if (bloodOxygenList != null) {
                oxygenDataLayout.setVisibility(View.VISIBLE);
                oxygenEmptyLayout.setVisibility(View.GONE);
            } else {
                oxygenDataLayout.setVisibility(View.GONE);
                oxygenEmptyLayout.setVisibility(View.VISIBLE);
            }
            oxygenLayout.setEnabled(true);
        } else if ("Blood".equals(tag)) {
            if (bloodDetails != null) {
                bloodDataLayout.setVisibility(View.VISIBLE);
                bloodEmptyLayout.setVisibility(View.GONE);
            } else {
                bloodDataLayout.setVisibility(View.GONE);
                bloodEmptyLayout.setVisibility(View.VISIBLE);
            }
            bloodLayout.setEnabled(true);
        }
    }
    /**
     * Runs when the watch confirms a start; it needs a non-empty tag on measuringView. The card's
     * data layout is hidden in favour of the empty layout with the animated GIF, and the card
     * itself is disabled so a tap does not open the detail screen mid-measurement.
     */
    private void showMeasurementStarted() {
        if (measuringView == null)
            return;
        String tag = (String) measuringView.getTag();
        if (tag != null && !"".equals(tag)) {
            measuring = true;
            measuringView.findViewById(ViewIds.rl_real_value).setVisibility(View.VISIBLE);
            measuringView.findViewById(ViewIds.iv_anim).setVisibility(View.VISIBLE);
            measuringView.findViewById(ViewIds.tv_des).setVisibility(View.INVISIBLE);
            ((TextView) measuringView.findViewById(ViewIds.tv_opt)).setText(ResourceIds.string_end_measurement);
            ((TextView) measuringView.findViewById(ViewIds.tv_opt2)).setText(ResourceIds.string_end_measurement);
            if ("Heart".equals(tag)) {
                heartDataLayout.setVisibility(View.GONE);
                heartEmptyLayout.setVisibility(View.VISIBLE);
                heartLayout.setEnabled(false);
                GlideImageLoader.getInstance(getActivity()).loadGifResource(DrawableIds.ic_health_heart, (ImageView) measuringView.findViewById(ViewIds.iv_anim));
            } else if ("Oxygen".equals(tag)) {
                oxygenDataLayout.setVisibility(View.GONE);
                oxygenEmptyLayout.setVisibility(View.VISIBLE);
                oxygenLayout.setEnabled(false);
                GlideImageLoader.getInstance(getActivity()).loadGifResource(DrawableIds.ic_health_oxygen, (ImageView) measuringView.findViewById(ViewIds.iv_anim));
            } else if ("Blood".equals(tag)) {
                bloodDataLayout.setVisibility(View.GONE);
                bloodEmptyLayout.setVisibility(View.VISIBLE);
                bloodLayout.setEnabled(false);
                GlideImageLoader.getInstance(getActivity()).loadGifResource(DrawableIds.ic_health_blood, (ImageView) measuringView.findViewById(ViewIds.iv_anim));
            }
        }
    }
    /**
     * Both buttons of a card share one listener. A press needs connect state 2 and no running
     * sync, and is refused while another card is measuring. The card is recorded in measuringView
     * before the command goes out, so the later start or end event finds it. Modes 9 and 10 send
     * the command through the ack manager, others through the watch helper.
     */
    private void bindMeasureButtons(View itemView, String tag, int measureType) {
        TextView optView = (TextView) itemView.findViewById(ViewIds.tv_opt);
        TextView optView2 = (TextView) itemView.findViewById(ViewIds.tv_opt2);
        optView.setText(ResourceIds.string_manual_measurement);
        optView2.setText(ResourceIds.string_manual_measurement);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (WatchBleManager.getInstance().getConnectState() != 2) {
                    Toast.makeText(context, getString(ResourceIds.please_connect_device_first), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (HealthSync.getInstance().isSyncing()) {
                    Toast.makeText(context, getString(ResourceIds.is_syn_data_wait), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (measuringView != null) {
                    String currentTag = (String) measuringView.getTag();
                    // Only one measurement can run at a time
                    if (measuring && !tag.equals(currentTag)) {
                        showMessage(getString(ResourceIds.string_test_end));
                        return;
                    }
                }
                // Pressing the same card again while measuring keeps the same tag, so the action
                // below becomes a stop for that card.
                measuringView = itemView;
                measuringView.setTag(tag);
                // 2 stops the running measurement, 1 starts a new one
                int action = measuring ? 2 : 1;
                if (WatchBleManager.getInstance().getWatchMode() != 9 && WatchBleManager.getInstance().getWatchMode() != 10) {
                    WatchBleManager.getInstance().getWatchHelper().startMeasurement(action, measureType);
                } else {
                    WatchBleManager.getInstance().getAckManager().startMeasurement(action, measureType);
                }
            }
        };
        optView.setOnClickListener(listener);
        optView2.setOnClickListener(listener);
    }
    /**
     * Builds the card order: the saved order minus removed types, followed by any default types
     * missing from both lists. For example, defaults [sleep, heart, weight], saved [heart, sleep]
     * and nothing removed give [heart, sleep, weight]; removing sleep gives [heart, weight].
     */
    private void refreshHealthOrder() {
        healthOrders = new ArrayList<>();
        List<String> orders = PrefsUtil.getStringList(context, "health_item_order", PrefsUtil.DATA_TYPES);
        List<String> removeOrders = PrefsUtil.getStringList(context, "health_item_remove", new ArrayList<String>());
        List<String> resetOrders = new ArrayList<>(PrefsUtil.DATA_TYPES);
        resetOrders.removeAll(orders);
        resetOrders.removeAll(removeOrders);
        orders.removeAll(removeOrders);
        orders.addAll(resetOrders);
        // Steps, exercise and the report are always the first three cards and are marked full, so
        // they take both grid columns.
        HealthOrder stepData = new HealthOrder(true, stepView);
        healthOrders.add(stepData);
        HealthOrder sportData = new HealthOrder(true, exerciseView);
        healthOrders.add(sportData);
        HealthOrder reportData = new HealthOrder(true, reportView);
        healthOrders.add(reportData);
        DeviceAdapterData adapterData = AppSession.getInstance().getDeviceAdapter();
        // The capability-gated cards (blood, oxygen, glucose, temperature, ECG) can only be added
        // once adapter data exists; without it they are skipped and needsReload asks for a rebuild
        // when it arrives.
        if (adapterData == null) {
            needsReload = true;
        }
        for (String key : orders) {
            LogWriter.logTagged(logTag, "" + key);
            HealthOrder orderItem = null;
            // Sleep, heart, cycle and weight cards are always added; unknown keys add nothing.
            switch (key) {
                case "sleep":
                    orderItem = new HealthOrder(false, sleepView);
                    healthOrders.add(orderItem);
                    break;
                case "heart":
                    orderItem = new HealthOrder(false, heartView);
                    healthOrders.add(orderItem);
                    break;
                case "blood":
                    if (adapterData != null && adapterData.getBloodpressure()) {
                        orderItem = new HealthOrder(false, bloodView);
                        healthOrders.add(orderItem);
                    }
                    break;
                case "oxygen":
                    if (adapterData != null && adapterData.getBloodoxygen()) {
                        orderItem = new HealthOrder(false, oxygenView);
                        healthOrders.add(orderItem);
                    }
                    break;
                case "glucose":
                    if (adapterData != null && adapterData.getBloodglucose()) {
                        orderItem = new HealthOrder(false, glucoseView);
                        healthOrders.add(orderItem);
                    }
                    break;
                case "temperature":
                    if (adapterData != null && adapterData.getTemperature()) {
                        orderItem = new HealthOrder(false, temperatureView);
                        healthOrders.add(orderItem);
                    }
                    break;
                case "female":
                    orderItem = new HealthOrder(false, femaleView);
                    healthOrders.add(orderItem);
                    break;
                case "ecg":
                    if (adapterData != null && adapterData.getEcg()) {
                        orderItem = new HealthOrder(false, ecgView);
                        healthOrders.add(orderItem);
                    }
                    break;
                case "weight":
                    orderItem = new HealthOrder(false, weightView);
                    healthOrders.add(orderItem);
                    break;
            }
        }
        LogWriter.logTagged(logTag, "size = " + healthOrders.size());
        healthAdapter.setOrders(healthOrders);
        // A new two-column layout manager is set each time; full cards span both columns and all
        // others take one, so the small cards pair up side by side.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        healthList.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (healthOrders != null & position < healthOrders.size()) {
                    if (healthOrders.get(position).isFull()) {
                        return 2;
                    }
                }
                return 1;
            }
        });
        healthList.setAdapter(healthAdapter);
    }

    /**
     * Requires the host activity to be MainActivity; any other host fails the cast with
     * ClassCastException.
     */
    private void openCourseTab() {
        MainActivity mainActivity = ((MainActivity) getActivity());
        mainActivity.showSportTab();
    }

    private void openManualPage() {
        WebActivity.start(context, 2);
    }

    private void openSportTab() {
        MainActivity mainActivity = ((MainActivity) getActivity());
        mainActivity.switchTab(1);
    }

    /**
     * Needs connect state 2 and no running sync. Devices whose adapter reports dial classification
     * need network and go to the dial market or dial store, chosen by platform type 12. With
     * membership checks on, a config whose member flag is "Y" opens the user info screen instead.
     */
    private void openDialStore() {
        if(WatchBleManager.getInstance().getConnectState()!=2){
            Toast.makeText(context,getString(ResourceIds.please_connect_device_first),Toast.LENGTH_SHORT).show();
            return;
        }
        if(HealthSync.getInstance().isSyncing()){
            Toast.makeText(context,getString(ResourceIds.is_syn_data_wait),Toast.LENGTH_SHORT).show();
            return;
        }
        if (AppSession.getInstance().getDeviceAdapter() != null && AppSession.getInstance().getDeviceAdapter().getDialClassify()) {
            if (ConnectivityUtils.isNetworkConnected(context)) {
                if(AppConfig2.checkMembership) {
                    AppConfigData appConfigData = AppSession.getInstance().getAppConfig();
                    if (appConfigData != null) {
                        String member = appConfigData.getMember();
                        if (member != null && member.equals("Y")) {
                            SingletonNavigator.getInstance().openUserInfo(context);
                        } else {
                            if (AppConfig2.platformType != null && AppConfig2.platformType == 12) {
                                DialMarket2Activity.launch(context);
                            } else {
                                DialStoreMainActivity.launch(context);
                            }
                        }
                    } else {
                        if (AppConfig2.platformType != null && AppConfig2.platformType == 12) {
                            DialMarket2Activity.launch(context);
                        } else {
                            DialStoreMainActivity.launch(context);
                        }
                    }
                } else {
                    if (AppConfig2.platformType != null && AppConfig2.platformType == 12) {
                        DialMarket2Activity.launch(context);
                    } else {
                        DialStoreMainActivity.launch(context);
                    }
                }
            } else {
                showMessage(getString(ResourceIds.string_connect_net));
            }
        } else {
            // Other devices pick an upgrade screen from newDialCenter, which falls back to 1 when
            // missing or not positive: 1 opens DialUpgradeActivity, 2 through 9 open
            // DialXkyUpgradeActivity, and a larger value such as 10 opens nothing.
            Integer newDialCenter = 1;
            DeviceAdapterData deviceAdapterData = AppSession.getInstance().getDeviceAdapter();
            if (deviceAdapterData != null && deviceAdapterData.getNewDialCenter() != null && deviceAdapterData.getNewDialCenter() > 0) {
                newDialCenter = deviceAdapterData.getNewDialCenter();
            }
            if (newDialCenter == 1) {
                DialUpgradeActivity.launch(context);
            } else if (newDialCenter == 2 || newDialCenter == 3 || newDialCenter == 4 || newDialCenter == 5 || newDialCenter == 7 || newDialCenter == 8 || newDialCenter == 9) {
                DialXkyUpgradeActivity.start(context);
            } else if(newDialCenter == 6){
                DialXkyUpgradeActivity.start(context);
            }
        }
    }

    /**
     * Detail screens open on the date of the newest loaded sample when there is one, else on
     * selectedDate. Dates are taken as the text before the first space of the sample's date-time
     * string, so these lists are expected to be in time order with the newest last.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == ViewIds.health_device_state_iv) {
            startStepSync();
        } else if (id == ViewIds.health_step_layout) {
            StepDetailActivity.start(context, selectedDate);
        } else if (id == ViewIds.health_sleep_layout) {
            String sleepDate = selectedDate;
            // Sleep uses the loaded record's own date string unchanged.
            if (sleepData != null) sleepDate = sleepData.getDateTimes();
            SleepDetailActivity.start(context, sleepDate);
        } else if (id == ViewIds.health_heart_layout) {
            String timestamp = selectedDate;
            if (heartDetails != null && heartDetails.size() > 0)
                timestamp = heartDetails.get(heartDetails.size() - 1).getDateTimes().split(" ")[0];
            HeartDetailActivity.start(context, timestamp);
        } else if (id == ViewIds.health_blood_layout) {
            String timestamp = selectedDate;
            if (bloodDetails != null && bloodDetails.size() > 0)
                timestamp = bloodDetails.get(bloodDetails.size() - 1).getDateTimes().split(" ")[0];
            BpDetailActivity.start(context, timestamp);
        } else if (id == ViewIds.health_oxygen_layout) {
            String timestamp = selectedDate;
            if (bloodOxygenList != null && bloodOxygenList.size() > 0)
                timestamp = bloodOxygenList.get(bloodOxygenList.size() - 1).getDateTime().split(" ")[0];
            Spo2DetailActivity.start(context, timestamp);
        } else if (id == ViewIds.health_glucose_layout) {
            String timestamp = selectedDate;
            if (glucoseList != null && glucoseList.size() > 0)
                timestamp = glucoseList.get(glucoseList.size() - 1).getDateTimes().split(" ")[0];
            BloodSugarDetailActivity.start(context, timestamp);
        } else if (id == ViewIds.health_temperature_layout) {
            TemperatureActivity.start(context);
        } else if (id == ViewIds.health_female_layout) {
            // Without a stored recent cycle day the guide opens, otherwise the info screen; this
            // matches the empty state chosen in loadMenstrualData.
            String mSelectMDays = (String) PrefsUtil.getPref(context, "menstrual_recent_day", "");
            if (mSelectMDays == null || mSelectMDays.isEmpty()) {
                FemaleGuideActivity.start(context);
            } else {
                FemaleInfoActivity.start(context);
            }
        } else if (id == ViewIds.health_exercise_layout) {
            SportHistoryActivity2.start(context, -1);
        } else if (id == ViewIds.health_report_layout) {
            HealthReportActivity.start(context);
        } else if (id == ViewIds.health_ecg_layout) {
            EcgReportHistoryActivity.openHistory(context);
        } else if (id == ViewIds.health_weight_layout) {
            WeightActivity.start(context);
        } else if (id == ViewIds.btn_order) {
            // Opens the order screen through orderLauncher, whose callback rebuilds the grid when
            // it returns.
            SingletonNavigator.getInstance().openHealthOrder(getActivity(), orderLauncher);
        } else if (id == ViewIds.rl_watch_face) {
            openDialStore();
        } else if (id == ViewIds.rl_sport) {
            openSportTab();
        } else if (id == ViewIds.rl_course) {
            openCourseTab();
        } else if (id == ViewIds.rl_manual) {
            openManualPage();
        } else if (id == ViewIds.tv_all_course) {
            openCourseTab();
        }
    }
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        startStepSync();
    }
    /**
     * Ignored while a sync is outstanding, locally or in HealthSync. With connect state 2 the ring
     * resets to 0 and appears after one second; the start event is posted, then one mode-specific
     * sync event, and a mode with no listed event gets only the start event. Without a connection
     * the refresh ends as failed with a message.
     */
    private void startStepSync() {
        if (syncing || HealthSync.getInstance().isSyncing()) {
            return;
        }
        if (WatchBleManager.getInstance().getConnectState() == 2) {
            syncProgress.setValue(0);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    syncProgress.setVisibility(View.VISIBLE);
                }
            }, 1000);
            // Stays true until the success or time-out event arrives in onMessageEvent.
            syncing = true;
            EventBus.getDefault().post(new EventMessage("receive_step_data_start"));
            if (WatchBleManager.getInstance().getWatchMode() == 1 || WatchBleManager.getInstance().getWatchMode() == 3 || WatchBleManager.getInstance().getWatchMode() == 7) {
                EventBus.getDefault().post(new EventMessage("auto_syn_ble_data"));
            } else if (WatchBleManager.getInstance().getWatchMode() == 2) {
                EventBus.getDefault().post(new EventMessage("auto_syn_mtk_data"));
            } else if (WatchBleManager.getInstance().getWatchMode() == 6) {
                EventBus.getDefault().post(new EventMessage("auto_syn_tjd_data"));
            } else if (WatchBleManager.getInstance().getWatchMode() == 4) {
                EventBus.getDefault().post(new EventMessage("auto_syn_he_tang_data"));
            } else if(WatchBleManager.getInstance().getWatchMode() == 9 || WatchBleManager.getInstance().getWatchMode() == 10){
                EventBus.getDefault().post(new EventMessage("auto_syn_frk_data"));
            }
        } else {
            refreshLayout.finishRefresh(false);
            showMessage(getString(ResourceIds.please_connect_device_first));
        }
    }
    @Override
    public void onConnecting() {
        super.onConnecting();
        deviceStateIcon.setImageResource(DrawableIds.icon_watch_not_connect);
    }
    /**
     * Login success and failure both reload all card data.
     */
    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
        refreshAllData();
    }
    @Override
    public void onLoginFail() {
        super.onLoginFail();
        refreshAllData();
    }
    /**
     * Skipped entirely while measuring, so a capability change cannot rebind or relabel the
     * buttons of a running measurement; this also skips the banner check at the end.
     */
    @Override
    public void onDeviceAdapterInfoChanged() {
        super.onDeviceAdapterInfoChanged();
        if(measuring){
            return;
        }
        DeviceAdapterData deviceAdapterData = AppSession.getInstance().getDeviceAdapter();
        if (deviceAdapterData != null) {
            // Cards whose device can start a measurement show the second button, put the value
            // text at top margin 0 and bind both buttons. Other cards hide it, push the value down
            // 32 dp, relabel the first button and clear its listener. Heart, oxygen and blood pass
            // measure types 2, 7 and 5.
            RelativeLayout.LayoutParams heartBloodEmptyParams = (RelativeLayout.LayoutParams) heartValueText.getLayoutParams();
            if (deviceAdapterData.isHeartStart()) {
                heartView.findViewById(ViewIds.tv_opt2).setVisibility(View.VISIBLE);
                heartBloodEmptyParams.setMargins((int)UiUtils.dpToPx( 16), 0, 0, 0);
                heartValueText.setLayoutParams(heartBloodEmptyParams);
                bindMeasureButtons(heartView, "Heart", 2);
            } else {
                heartView.findViewById(ViewIds.tv_opt2).setVisibility(View.GONE);
                heartBloodEmptyParams.setMargins((int)UiUtils.dpToPx( 16), (int)UiUtils.dpToPx( 32), 0, 0);
                heartValueText.setLayoutParams(heartBloodEmptyParams);
                ((TextView) heartView.findViewById(ViewIds.tv_opt)).setText(ResourceIds.app_sleep_opt);
                ((TextView) heartView.findViewById(ViewIds.tv_opt)).setOnClickListener(null);
            }
            RelativeLayout.LayoutParams oxygenBloodEmptyParams = (RelativeLayout.LayoutParams) oxygenValueText.getLayoutParams();
            if (deviceAdapterData.isBloodOxygenStart()) {
                oxygenView.findViewById(ViewIds.tv_opt2).setVisibility(View.VISIBLE);
                oxygenBloodEmptyParams.setMargins((int)UiUtils.dpToPx( 16), 0, 0, 0);
                oxygenValueText.setLayoutParams(oxygenBloodEmptyParams);
                bindMeasureButtons(oxygenView, "Oxygen", 7);
            } else {
                oxygenView.findViewById(ViewIds.tv_opt2).setVisibility(View.GONE);
                oxygenBloodEmptyParams.setMargins((int)UiUtils.dpToPx( 16), (int)UiUtils.dpToPx( 32), 0, 0);
                oxygenValueText.setLayoutParams(oxygenBloodEmptyParams);
                ((TextView) oxygenView.findViewById(ViewIds.tv_opt)).setText(ResourceIds.app_sleep_opt);
                ((TextView) oxygenView.findViewById(ViewIds.tv_opt)).setOnClickListener(null);
            }
            RelativeLayout.LayoutParams oxygenBloodEmptyParams2 = (RelativeLayout.LayoutParams) bloodValueText.getLayoutParams();
            if (deviceAdapterData.isBloodPressureStart()) {
                bloodView.findViewById(ViewIds.tv_opt2).setVisibility(View.VISIBLE);
                oxygenBloodEmptyParams2.setMargins((int)UiUtils.dpToPx( 16), 0, 0, 0);
                bloodValueText.setLayoutParams(oxygenBloodEmptyParams2);
                bindMeasureButtons(bloodView, "Blood", 5);
            } else {
                bloodView.findViewById(ViewIds.tv_opt2).setVisibility(View.GONE);
                oxygenBloodEmptyParams2.setMargins((int)UiUtils.dpToPx( 16), (int)UiUtils.dpToPx( 32), 0, 0);
                bloodValueText.setLayoutParams(oxygenBloodEmptyParams2);
                ((TextView) bloodView.findViewById(ViewIds.tv_opt)).setText(ResourceIds.app_sleep_opt);
                ((TextView) bloodView.findViewById(ViewIds.tv_opt)).setOnClickListener(null);
            }
            // Completes the deferred rebuild from refreshHealthOrder now that adapter data exists,
            // so the gated cards appear.
            if (needsReload) {
                needsReload = false;
                refreshHealthOrder();
            }
            LogWriter.logTaggedSimple(logTag,"deviceAdapterData = " + deviceAdapterData.toString());
            // The report card needs heart rate, blood oxygen and blood pressure support
            if (((deviceAdapterData.isHeartStart() || deviceAdapterData.isHeart() || deviceAdapterData.getHeartCheck())
                    && (deviceAdapterData.isBloodOxygenStart() ||  deviceAdapterData.getBloodoxygen())
                    && (deviceAdapterData.isBloodPressureStart() || deviceAdapterData.getBloodpressure()))) {
                // Visibility is changed only when it differs, so repeated adapter updates leave
                // the report card alone.
                LogWriter.logTaggedSimple(logTag,"mReportView adapter show " + reportView.getVisibility());
                if (reportView.getVisibility() == View.GONE) {
                    reportView.setVisibility(View.VISIBLE);

                }
            } else {
                LogWriter.logTaggedSimple(logTag,"mReportView adapter hide ");
                if (reportView.getVisibility() == View.VISIBLE) {
                    reportView.setVisibility(View.GONE);
                }
            }
        }
        // Adapter data can change the watch state, so the banner area is re-evaluated after every
        // update.
        onAmazonMacReceived();
    }
    @Override
    public void onConnectSuccess() {
        super.onConnectSuccess();
        deviceBound = true;
        deviceStateIcon.setImageResource(DrawableIds.icon_watch_connect);
    }
    /**
     * A dropped connection during a measurement ends it locally with a message, because no end
     * event can arrive from the watch.
     */
    @Override
    public void onConnectFail() {
        super.onConnectFail();
        deviceStateIcon.setImageResource(DrawableIds.icon_watch_not_connect);
        if (measuring) {
            showMessage(getString(ResourceIds.connect_fail));
            resetMeasurementViews();
        }
    }
    /**
     * Treated as an unbind: the device is marked unbound, shown disconnected, and the banner area
     * is hidden.
     */
    @Override
    public void onBindResponse() {
        super.onBindResponse();
        deviceBound = false;
        deviceStateIcon.setImageResource(DrawableIds.icon_watch_not_connect);
        bannerLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the newest entry, the last in the list, in kg, or in pounds through kgToPounds when
     * "metric" is false, rounded to one decimal. An empty or null answer shows the empty card only
     * when no list has been received before, so earlier data stays visible.
     */
    @Override
    public void showWeights(List<Weight> weightList) {
        LogWriter.logTaggedSimple(logTag,"onResponseWeight");
        if (weightList != null && weightList.size() > 0) {
            weights = weightList;
            weightDataLayout.setVisibility(View.VISIBLE);
            weightEmptyLayout.setVisibility(View.INVISIBLE);
            Weight lastWeight = weightList.get(weightList.size() - 1);
            weightDateText.setText(DateUtils.formatSecondsAsMonthDay("" + lastWeight.getTimestamp()));
            boolean metric = (boolean) PrefsUtil.getPref(context, "metric", true);
            if (metric) {
                weightUnitText.setText(ResourceIds.app_weight_unit);
                weightValueText.setText("" + UiUtils.roundToOneDecimal(lastWeight.getWeight()));
            } else {
                weightUnitText.setText(ResourceIds.app_weight_unit2);
                weightValueText.setText("" + UiUtils.roundToOneDecimal(UiUtils.kgToPounds(lastWeight.getWeight())));
            }
            drawWeightChart();
        } else {
            if (weights == null) {
                weightDataLayout.setVisibility(View.INVISIBLE);
                weightEmptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Plots at most the last five weights and keeps each one's original index as x; with eight
     * entries, start is 3 and x runs from 3 to 7. The cubic line is filled with the weight
     * drawable.
     */
    private void drawWeightChart() {
        List<Entry> values = new ArrayList<>();
        int length = 5;
        int start = 0;
        if (weights.size() > length) start = weights.size() - length;
        for (int i = start; i < weights.size(); i++) {
            values.add(new Entry(i, weights.get(i).getWeight()));
        }
        LineDataSet dataSet = new LineDataSet(values, getString(ResourceIds.string_heart));
        dataSet.setDrawCircles(true);
        dataSet.setDrawCircleHole(false);
        dataSet.setCircleColor(getResources().getColor(ColorRes.nor_di_band_chat));
        dataSet.setColor(getResources().getColor(ColorRes.nor_di_band_chat));
        dataSet.setLineWidth(1f);
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        dataSet.setDrawFilled(true);
        dataSet.setFillDrawable(ContextCompat.getDrawable(getActivity(), DrawableRes2.sp_weight));
        LineData lineData = new LineData(dataSet);
        lineData.setDrawValues(false);
        weightChart.setData(lineData);
        weightChart.invalidate();
    }
    /**
     * cycles must be non-null, since its size is logged first. The shared list is refilled in
     * place for the adapter, then the title text is recomputed.
     */
    @Override
    public void showMenstrualCycles(List<MenstrualCycle> cycles) {
        LogWriter.logTagged(logTag,"onResponseMenstrual" + cycles.size());
        femaleDataLayout.setVisibility(View.VISIBLE);
        femaleEmptyLayout.setVisibility(View.INVISIBLE);
        menstrualCycles.clear();
        menstrualCycles.addAll(cycles);
        menstrualAdapter.notifyDataSetChanged();
        updateMenstrualInfo();
    }
    @Override
    public void showMenstrualDataEmpty() {
        LogWriter.logTagged(logTag,"onResponseMenstrualEmpty");
        femaleDataLayout.setVisibility(View.INVISIBLE);
        femaleEmptyLayout.setVisibility(View.VISIBLE);
    }
    /**
     * Works out where selectedDate falls in the cycle. Defaults are today for the recent start
     * day, 5 days of period and a 28-day interval; days is the whole number of days from the start
     * day (8.64E7 ms per day), and daysMod folds it into one interval, made non-negative for dates
     * before the start.
     */
    private void updateMenstrualInfo() {
        String mSelectMDays = (String) PrefsUtil.getPref(context, "menstrual_recent_day", DateUtils.formatAsDate(new Date()));
        int mPeriodDuration = (int) PrefsUtil.getPref(context, "menstrual_period_duration", 5);
        int mIntervalDuration = (int) PrefsUtil.getPref(context, "menstrual_interval_duration", 28);
        List<String> mHistory = PrefsUtil.getStringList(context, "menstrual_history", new ArrayList<String>());
        Date selectDate = DateUtils.parseDate(selectedDate, "yyyy-MM-dd");
        Date mSelectDate = DateUtils.parseDate(mSelectMDays, "yyyy-MM-dd");
        int mOvulationSpread = 5;
        // The spread grows by one per day of interval: below 18 gives 3, 18 gives 4, up to 23
        // giving 9, and 24 or more gives 10. The default 28 gives 10.
        if (mIntervalDuration < 18) {
            mOvulationSpread = 3;
        } else if (mIntervalDuration < 19) {
            mOvulationSpread = 4;
        } else if (mIntervalDuration < 20) {
            mOvulationSpread = 5;
        } else if (mIntervalDuration < 21) {
            mOvulationSpread = 6;
        } else if (mIntervalDuration < 22) {
            mOvulationSpread = 7;
        } else if (mIntervalDuration < 23) {
            mOvulationSpread = 8;
        } else if (mIntervalDuration < 24) {
            mOvulationSpread = 9;
        } else {
            mOvulationSpread = 10;
        }
        // With interval 28 and spread 10 the start is 28 - 14 - 5 = 9, so the window covers
        // daysMod 9 to 18; the start is never earlier than the end of the period.
        int mOvulationStart = mIntervalDuration - 14 - (mOvulationSpread / 2);
        if (mOvulationStart < mPeriodDuration) {
            mOvulationStart = mPeriodDuration;
        }
        double days = Math.floor((selectDate.getTime() - mSelectDate.getTime()) / 8.64E7);
        double daysMod = days % mIntervalDuration;
        if (daysMod < 0) daysMod = daysMod + mIntervalDuration;
        // A date in the stored history, or within the first period after the start day, shows day
        // days + 1 with the day1 texts; otherwise a daysMod below the period length shows day
        // daysMod + 1 with the day2 texts.
        if (mHistory.contains(selectedDate)) {
            String templateString = getString(ResourceIds.app_menstrual_day1) + " " + UiUtils.formatTextWithSize("" + (int) (days + 1), 23f, "#000000") + " " + getString(ResourceIds.app_menstrual_day1_2);
            femaleCycleTitleText.setText(UiUtils.fromHtml(templateString));
        } else if (days >= 0 && days < mPeriodDuration) {
            String templateString = getString(ResourceIds.app_menstrual_day1) + " " + UiUtils.formatTextWithSize("" + (int) (days + 1), 23f, "#000000") + " " + getString(ResourceIds.app_menstrual_day1_2);
            femaleCycleTitleText.setText(UiUtils.fromHtml(templateString));
        } else if (daysMod < mPeriodDuration) {
            String templateString = getString(ResourceIds.app_menstrual_day2) + " " + UiUtils.formatTextWithSize("" + (int) (daysMod + 1), 23f, "#000000") + " " + getString(ResourceIds.app_menstrual_day2_2);
            femaleCycleTitleText.setText(UiUtils.fromHtml(templateString));
        } else if (daysMod >= mOvulationStart && daysMod < mOvulationStart + mOvulationSpread) {
            String templateString = getString(ResourceIds.app_menstrual_day3) + " " + UiUtils.formatTextWithSize("" + ((int) (daysMod - mOvulationStart) + 1), 23f, "#000000") + " " + getString(ResourceIds.app_menstrual_day3_2);
            femaleCycleTitleText.setText(UiUtils.fromHtml(templateString));
        } else if (daysMod < mOvulationStart) {
            String templateString = getString(ResourceIds.app_menstrual_day5) + " " + UiUtils.formatTextWithSize("" + (int) (mOvulationStart - daysMod), 23f, "#000000") + " " + getString(ResourceIds.app_menstrual_day5_2);
            femaleCycleTitleText.setText(UiUtils.fromHtml(templateString));
        } else {
            String templateString = getString(ResourceIds.app_menstrual_day4) + " " + UiUtils.formatTextWithSize("" + (int) (mIntervalDuration - daysMod), 23f, "#000000") + " " + getString(ResourceIds.app_menstrual_day4_2);
            femaleCycleTitleText.setText(UiUtils.fromHtml(templateString));
        }
    }
    /**
     * The unit label is updated even when empty so it follows the current metric setting.
     */
    @Override
    public void showSportEmpty() {
        super.showSportEmpty();
        boolean metric = (boolean) PrefsUtil.getPref(this.context, "metric", true);
        TextView unitView = this.exerciseUnitText;
        String unitText;
        if (metric) {
            unitText = this.context.getString(ResourceIds.string_distance_unit);
        } else {
            unitText = this.context.getString(ResourceIds.string_distance_unit_metric);
        }
        unitView.setText(unitText);
        this.exerciseDataLayout.setVisibility(View.INVISIBLE);
        this.exerciseEmptyLayout.setVisibility(View.VISIBLE);
    }
    /**
     * Fills the exercise card from the latest session. Type 210 is labelled with the course
     * string; other types index the sport_detail_type array, and an out-of-range type falls back
     * to entry 0.
     */
    @Override
    public void showSportDetail(SportDetailData sport) {
        super.showSportDetail(sport);
        exerciseDataLayout.setVisibility(View.VISIBLE);
        exerciseEmptyLayout.setVisibility(View.INVISIBLE);
        sportDetail = sport;

        exerciseDateText.setText(DateUtils.formatSecondsAsMonthDay("" + sport.getSportTimes()));
        String[] sportTypes = context.getResources().getStringArray(R.array.sport_detail_type);
        if(sport.getSportType() == 210){
            exerciseTypeText.setText(context.getString(ResourceIds.app_course));
        } else {
            if (sport.getSportType() <= sportTypes.length - 1 && sport.getSportType() >= 0) {
                exerciseTypeText.setText(sportTypes[sport.getSportType()]);
            } else {
                exerciseTypeText.setText(sportTypes[0]);
            }
        }

        // Types in this list show distance and pace; all others show calories only and hide pace
        // and map.
        boolean hasDistance = Arrays.asList(66, 48, 58, 61, 47, 1, 2, 3, 43, 59, 205, 64, 65, 53, 67, 11, 50, 202, 68, 173,
                        174, 164, 165, 166, 167, 168, 169, 170, 175, 176, 155, 156, 157, 161, 162, 163, 154, 152, 153, 158,
                        159, 197, 199, 193, 46, 47, 60, 49, 50, 51, 52, 66)
                .contains(this.sportDetail.getSportType());
        boolean hasMap = Arrays.asList(2, 1, 11, 4).contains(this.sportDetail.getSportType());
        if (hasDistance) {
            paceUnitText.setVisibility(View.VISIBLE);
            paceText.setVisibility(View.VISIBLE);
            boolean metric = (boolean) PrefsUtil.getPref(this.context, "metric", true);
            // Distance is divided by 1000 for display and also multiplied by 0.62137 when not
            // metric; 5000 gives 5.0, or about 3.11.
            this.exerciseValueText.setText(String.valueOf(MathUtils.round(metric ? sport.getDistance() / 1000.0 : sport.getDistance() / 1000.0 * 0.62137, 2)));

            this.exerciseUnitText.setText(this.context.getString(metric ? ResourceIds.string_distance_unit : ResourceIds.string_distance_unit_metric));

            double distance = sport.getDistance();
            if (!metric) {
                distance *= 0.62137;
            }
            // Pace is duration divided by distance / 1000, truncated to int, and 0 when distance
            // is 0. For 1500 over 5000 that is 300 in metric, and 1500 / 3.10685, about 482,
            // otherwise.
            int pace = distance != 0.0 ? (int) (sport.getDuration() / (distance / 1000.0)) : 0;
            paceText.setText(MathUtils.formatPace(pace));

            this.paceUnitText.setText("/" + (metric ? this.context.getString(ResourceIds.string_distance_unit) : this.context.getString(ResourceIds.string_distance_unit_metric)));
            // The map shows only for types in the hasMap list that also passed the distance check;
            // points whose latitude or longitude is exactly 0 are dropped before drawing.
            if (hasMap) {
                mapLayout.setVisibility(View.VISIBLE);
                List<LatLng> trail = new ArrayList<>();
                String details = sport.getSportTrajectoryDetails();
                String[] datas = details.split(",");
                if (datas.length > 0) {
                    for (String data : datas) {
                        // Each point is "|"-separated with latitude and longitude at index 2 and 3
                        String[] items = data.split("\\|");
                        if (items.length >= 4) {
                            double latitude = Double.parseDouble(items[2]);
                            double longitude = Double.parseDouble(items[3]);
                            if (latitude != 0 && longitude != 0) {
                                trail.add(new LatLng(latitude, longitude));
                            }
                        }
                    }
                    drawTrailOnMap(trail);
                }
            } else {
                mapLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            this.exerciseValueText.setText(String.valueOf(MathUtils.round(sport.getCalorie(), 2)));
            this.exerciseUnitText.setText(this.context.getString(ResourceIds.string_calorie_unit));
            this.paceUnitText.setVisibility(View.INVISIBLE);
            paceText.setVisibility(View.INVISIBLE);
            mapLayout.setVisibility(View.INVISIBLE);
        }

        // The duration is set for every session type, after the branches above.
        durationText.setText(DateUtils.formatDurationSeconds(sport.getDuration()));
    }
    /**
     * Does nothing for an empty trail. The map is configured only on first use (hidden location
     * marker, no location button, zoom gestures on, maximum zoom 16), while its language is set on
     * every call from the app language.
     */
    private void drawTrailOnMap(List<LatLng> trail) {
        if (trail == null || trail.size() <= 0)
            return;
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
            MyLocationStyle myLocationStyle;
            myLocationStyle = new MyLocationStyle();
            myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
            myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
            myLocationStyle.showMyLocation(false);
            aMap.setMyLocationStyle(myLocationStyle);
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setMyLocationButtonEnabled(false);
            uiSettings.setZoomGesturesEnabled(true);
            aMap.setMaxZoomLevel(16);
            aMap.setMyLocationType(1);
        }
        if ("zh".equals(MathUtils.getLanguage())) {
            aMap.setMapLanguage("zh_cn");
        } else {
            aMap.setMapLanguage("en");
        }
        final List<LatLng> points = new ArrayList<>();
        LatLngBounds.Builder point = new LatLngBounds.Builder();
        LatLng startPoint = trail.get(0);
        // The start point decides for the whole trail. When it is inside the region isInChina
        // checks, every point goes through convertCoordinate.
        boolean inChina = CoordinateConverter.isInChina(startPoint.latitude, startPoint.longitude);
        for (int i = 0; i < trail.size(); i++) {
            LatLng item = trail.get(i);
            if (inChina) {
                item = CoordinateConverter.transform(item);
            }
            points.add(item);
            point.include(item);
        }
        // Clears earlier markers and lines, so each session replaces the previous trail; start and
        // end markers sit on the first and last converted points.
        aMap.clear();
        aMap.addMarker(new MarkerOptions()
                .position(points.get(0))
                .icon(BitmapDescriptorFactory.fromResource(DrawableIds.ic_sport_start))
                .anchor(0.5f, 0.5f));
        aMap.addMarker(new MarkerOptions()
                .position(points.get(points.size() - 1))
                .icon(BitmapDescriptorFactory.fromResource(DrawableIds.ic_sport_end))
                .anchor(0.5f, 0.5f));
        // The camera fits the bounds of all converted points with 60 px padding; the polyline is
        // drawn at z-index 1000 with width 10.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(point.build(), 60));
        PolylineOptions polylineOptions = new PolylineOptions()
                .zIndex(1000)
                .width(10f)
                .color(Color.parseColor("#00BF7C"))
                .addAll(points);
        aMap.addPolyline(polylineOptions);
        aMap.getUiSettings().setAllGesturesEnabled(true);
        // Projects the trail to screen points once the camera animation has settled
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                drawTrailPath(points);
            }
        }, 2000);
    }
    /**
     * Converts each trail point to a screen pixel with the map's current projection and hands them
     * to trailPathView, so the overlay matches the camera at the moment this runs.
     */
    private void drawTrailPath(List<LatLng> trail) {
        if (trail == null || trail.size() <= 0)
            return;
        List<Point> paths = new ArrayList<>();
        Projection projection = aMap.getProjection();
        if (trail.size() > 0) {
            for (int i = 0; i < trail.size(); i++) {
                Point x = projection.toScreenLocation(trail.get(i));
                LogWriter.logTagged(logTag,"x = " + x.x + "y = " + x.y);
                paths.add(x);
            }
            trailPathView.setPoints(paths);
            LogWriter.logTagged(logTag,"draw path end");
        }
    }
    @Override
    public void onUserNameChanged() {
        super.onUserNameChanged();
    }
    @Override
    public void onLocaleChanged() {
        super.onLocaleChanged();
    }
    /**
     * A unit change redraws the step distance, re-reads weather, and reloads step data and weights
     * so their values come back converted.
     */
    @Override
    public void onMetricChanged() {
        LogWriter.logTagged(HealthFragment.class.getSimpleName(), "onResponseChangeMetric");
        super.onMetricChanged();
        updateDistanceDisplay();
        applyWeatherTemperature();
        presenter.loadDataByDate(selectedDate);
        presenter.loadWeights();
    }
    /**
     * Parses the temperatures (non-numeric text throws NumberFormatException), marks weather as
     * present, and sends the weather to a ready watch, only in mode 3 through the watch helper or
     * mode 9 through the ack manager.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void onWeatherInfo(HeWeatherBean weatherBean) {
        super.onWeatherInfo(weatherBean);
        LogWriter.logTagged(getClass().getName(), "weather onResponseWeatherInfo2");
        boolean isCelsius = (boolean) PrefsUtil.getPref(context, "temperature", true);
        double tempMin = Double.parseDouble(weatherBean.getTempMin());
        double tempMax = Double.parseDouble(weatherBean.getTempMax());
        if (!isCelsius) {
            MathUtils.round(tempMin * 9.0 / 5.0 + 32.0, 2);
            MathUtils.round(tempMax * 9.0 / 5.0 + 32.0, 2);
        }
        updateWeatherStatus(true);
        if (WatchBleManager.getInstance().isReady() && WatchBleManager.getInstance().getWatchMode() == 3) {
            WatchBleManager.getInstance().getWatchHelper().sendWeather(context);
        } else if (WatchBleManager.getInstance().isReady() && WatchBleManager.getInstance().getWatchMode() == 9) {
            WatchBleManager.getInstance().getAckManager().sendWeatherData(context);
        }
    }
    /**
     * Shows the empty card only when neither the summary nor the list form of temperature data has
     * been received, so an empty answer for one does not hide the other.
     */
    @Override
    public void showTemperatureEmpty() {
        super.showTemperatureEmpty();
        if (temperatureData == null && temperatureList == null) {
            temperatureDataLayout.setVisibility(View.INVISIBLE);
            temperatureEmptyLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * The card value changes only for today's record, whose timestamp must equal the seconds of
     * today's date string. The first detail's body temperature is preferred over the summary
     * value, and Fahrenheit is rounded to two places: 36.5 becomes 97.7.
     */
    @Override
    public void onTemperatureData(TemperatureData data) {
        LogWriter.logTagged(HealthFragment.class.getSimpleName(), "onResponseTemperatureData");
        super.onTemperatureData(data);
        temperatureData = data;
        temperatureDataLayout.setVisibility(View.VISIBLE);
        temperatureEmptyLayout.setVisibility(View.INVISIBLE);
        if (data.getTimestamp() == DateUtils.parseDateToSeconds(DateUtils.formatAsDate(new Date()))) {
            boolean isCelsius = (boolean) PrefsUtil.getPref(context, "temperature", true);
            LogWriter.logTagged(HealthFragment.class.getSimpleName(), "temperature bool:" + isCelsius);
            List<TemperatureDetailData> details = data.getTempDetailData();
            double bodyTemp;
            if (details != null && details.size() > 0) {
                bodyTemp = details.get(0).getBodyTemp();
            } else {
                bodyTemp = data.getBodyTemp();
            }
            double temperature = !isCelsius ? MathUtils.round(bodyTemp * 9.0 / 5.0 + 32.0, 2) : bodyTemp;
            temperatureValueText.setText(temperature + " " + (isCelsius ? "℃" : "℉"));
        }
    }
    /**
     * Loops over every entry and lets each positive value overwrite the card, so the last positive
     * entry wins: values 36.1, 0, 36.4 show 36.4 with that entry's date.
     */
    @Override
    public void showTemperatures(List<Tempature> temperatures) {
        temperatureDataLayout.setVisibility(View.VISIBLE);
        temperatureEmptyLayout.setVisibility(View.INVISIBLE);
        temperatureList = temperatures;
        if (temperatureList != null && temperatureList.size() > 0) {
            drawTemperatureChart();
            for (int i = 0; i < temperatureList.size(); i++) {
                Tempature temperature = temperatureList.get(i);
                double value = temperature.getValue();
                LogWriter.logTaggedSimple(logTag,"value = " + value + "time = " + temperature.getDateTime());
                if (value > 0) {
                    boolean isCelsius = (boolean) PrefsUtil.getPref(context, "temperature", true);
                    if (!isCelsius) {
                        value = MathUtils.round(value * 9 / 5 + 32, 2);
                    }
                    temperatureValueText.setText(value + " " + (isCelsius ? "℃" : "℉"));
                    temperatureDateText.setText(DateUtils.formatSecondsAsMonthDay("" + DateUtils.parseDateTimeToSeconds(temperature.getDateTime())));
                }
            }
        } else {
            temperatureValueText.setText("0%");
        }
    }
    /**
     * Draws each entry's maximum as a bar at its list index; the second set, of zero-height bars
     * in the background colour, shares the same x positions.
     */
    private void drawTemperatureChart() {
        LogWriter.logTagged(logTag,"reDrawTempData");
        List<BarEntry> values = new ArrayList<>();
        for (int i = 0; i < temperatureList.size(); i++) {
            Tempature oxygen = temperatureList.get(i);
            LogWriter.logTaggedSimple(logTag,"BloodOxygen" + oxygen.toString());
            float chartValue = (float) temperatureList.get(i).getMax();
            values.add(new BarEntry(i, chartValue));
        }
        BarDataSet dataSet = new BarDataSet(values, getString(ResourceIds.string_oxygen));
        dataSet.setColor(getResources().getColor(ColorRes.cl_temp_line));
        dataSet.setBarBorderColor(Color.WHITE);
        dataSet.setBarBorderWidth(0.5f);

        List<BarEntry> values2 = new ArrayList<>();
        for (int i = 0; i < temperatureList.size(); i++) {
            float chartValue = 0;
            values2.add(new BarEntry(i, chartValue));
        }
        BarDataSet dataSet2 = new BarDataSet(values2, getString(ResourceIds.string_oxygen));
        dataSet2.setColor(getResources().getColor(ColorRes.cl_temp_bg));
        dataSet2.setBarBorderColor(Color.WHITE);
        dataSet2.setBarBorderWidth(0.5f);
        BarData lineData = new BarData(dataSet);
        lineData.addDataSet(dataSet2);
        lineData.setDrawValues(false);
        temperatureChart.setData(lineData);
        temperatureChart.invalidate();
    }
    /**
     * During a measurement the data layout is not revealed, but live systolic and diastolic values
     * go to the measurement view. Each detail with positive systolic overwrites the card, so the
     * last one wins; with no details the averages and the summary timestamp are shown.
     */
    @Override
    public void showBloodData(BloodData data) {
        super.showBloodData(data);
        LogWriter.logTaggedSimple(logTag,"bloodData = " + data.toString());
        if (!measuring) {
            bloodDataLayout.setVisibility(View.VISIBLE);
            bloodEmptyLayout.setVisibility(View.INVISIBLE);
        }
        bloodDetails = data.getBloodDetails();
        if (bloodDetails != null && bloodDetails.size() > 0) {
            for (int i = 0; i < bloodDetails.size(); i++) {
                BloodDetailData bloodDetailData = bloodDetails.get(i);
                LogWriter.logTaggedSimple(logTag,"bloodDetailData = " + bloodDetailData.toString());
                int sbp = bloodDetailData.getSBP();
                int dbp = bloodDetailData.getDBP();
                if (sbp > 0) {
                    if (measuring) {
                        TextView leftView = (TextView) bloodView.findViewById(ViewIds.tv_blood_left);
                        TextView rightView = (TextView) bloodView.findViewById(ViewIds.tv_blood_right);
                        leftView.setText(String.valueOf(sbp));
                        rightView.setText(String.valueOf(dbp));
                    }
                    bloodValueText.setText(sbp + "/" + dbp);
                    bloodDateText.setText(DateUtils.formatSecondsAsMonthDay("" + bloodDetailData.getTimestamp()));
                }
            }
            drawBloodPressureChart();
        } else {
            bloodValueText.setText(data.getAvgSBP() + "/" + data.getAvgDBP());
            bloodDateText.setText(DateUtils.formatSecondsAsMonthDay("" + data.getTimestamp()));
        }
    }
    /**
     * Systolic and diastolic points are drawn as circles with transparent lines, so only dots
     * show. The third set, all zeros with transparent circles, makes the chart's computed y range
     * reach down to 0.
     */
    private void drawBloodPressureChart() {
        List<Entry> values1 = new ArrayList<>();
        for (int i = 0; i < bloodDetails.size(); i++) {
            values1.add(new Entry(i, (float) bloodDetails.get(i).getSBP()));
        }
        LineDataSet dataSet1 = new LineDataSet(values1, getString(ResourceIds.string_blood));
        dataSet1.setDrawCircles(true);
        dataSet1.setDrawCircleHole(false);
        dataSet1.setCircleColor(getResources().getColor(ColorRes.cl_bp_sbp));
        dataSet1.setCircleRadius(1.5f);
        dataSet1.setColor(getResources().getColor(ColorRes.transparent));
        dataSet1.setLineWidth(1f);
        dataSet1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        List<Entry> values2 = new ArrayList<>();
        for (int i = 0; i < bloodDetails.size(); i++) {
            values2.add(new Entry(i, (float) bloodDetails.get(i).getDBP()));
        }
        LineDataSet dataSet2 = new LineDataSet(values2, getString(ResourceIds.string_blood));
        dataSet2.setDrawCircles(true);
        dataSet2.setDrawCircleHole(false);
        dataSet2.setCircleColor(getResources().getColor(ColorRes.cl_bp_dbp));
        dataSet2.setCircleRadius(1.5f);
        dataSet2.setColor(getResources().getColor(ColorRes.transparent));
        dataSet2.setLineWidth(1f);
        dataSet2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        List<Entry> values3 = new ArrayList<>();
        for (int i = 0; i < bloodDetails.size(); i++) {
            values3.add(new Entry(i, 0));
        }
        LineDataSet dataSet3 = new LineDataSet(values3, getString(ResourceIds.string_blood));
        dataSet3.setDrawCircles(true);
        dataSet3.setDrawCircleHole(false);
        dataSet3.setCircleColor(getResources().getColor(ColorRes.transparent));
        dataSet3.setCircleRadius(2f);
        dataSet3.setColor(getResources().getColor(ColorRes.transparent));
        dataSet3.setLineWidth(1f);
        dataSet3.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet1);
        dataSets.add(dataSet2);
        dataSets.add(dataSet3);
        LineData lineData = new LineData(dataSets);
        lineData.setDrawValues(false);
        bloodPressureChart.setData(lineData);
        bloodPressureChart.invalidate();
    }
    /**
     * Shows the empty card only while no detail list has been received, so earlier readings stay
     * visible.
     */
    @Override
    public void showBloodEmpty() {
        super.showBloodEmpty();
        if (bloodDetails == null) {
            bloodDataLayout.setVisibility(View.INVISIBLE);
            bloodEmptyLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Shows the newest detail, the last in the list, when its value is positive; during a
     * measurement that value also goes to the live field. The detail chart is redrawn whenever
     * data is non-null.
     */
    @Override
    public void showOxygenData(OxygenData data) {
        super.showOxygenData(data);
        if (!measuring) {
            oxygenDataLayout.setVisibility(View.VISIBLE);
            oxygenEmptyLayout.setVisibility(View.INVISIBLE);
        }
        if (data != null) {
            oxygenDetails = data.getOxygenDetailDataList();
            if (oxygenDetails != null && oxygenDetails.size() > 0) {
                OxygenDetailData oxygen = oxygenDetails.get(oxygenDetails.size() - 1);
                if (oxygen != null) {
                    int value = oxygen.getOxygen();
                    LogWriter.logTaggedSimple(logTag,"value = " + value + "time = " + oxygen.getDateTimes());
                    if (value > 0) {
                        if (measuring)
                            ((TextView) oxygenView.findViewById(ViewIds.health_oxygen_value2)).setText(value + "%");
                        oxygenValueText.setText(value + "%");
                        oxygenDateText.setText(DateUtils.formatSecondsAsMonthDay("" + DateUtils.parseDateTimeToSeconds(oxygen.getDateTimes())));
                    }
                }
            }
            drawOxygenDetailChart();
        }
    }
    /**
     * Each positive entry overwrites the card, so the last positive reading and its date are
     * shown; an empty list shows 0%.
     */
    @Override
    public void showBloodOxygen(List<BloodOxygen> oxygenList) {
        oxygenDataLayout.setVisibility(View.VISIBLE);
        oxygenEmptyLayout.setVisibility(View.INVISIBLE);
        bloodOxygenList = oxygenList;
        if (bloodOxygenList != null && bloodOxygenList.size() > 0) {
            drawOxygenChart();
            for (int i = 0; i < bloodOxygenList.size(); i++) {
                BloodOxygen oxygen = bloodOxygenList.get(i);
                int value = oxygen.getValue();
                LogWriter.logTaggedSimple(logTag,"value = " + value + "time = " + oxygen.getDateTime());
                if (value > 0) {
                    oxygenValueText.setText(value + "%");
                    oxygenDateText.setText(DateUtils.formatSecondsAsMonthDay("" + DateUtils.parseDateTimeToSeconds(oxygen.getDateTime())));
                }
            }
        } else {
            oxygenValueText.setText("0%");
        }
    }
    /**
     * Both sets share the x positions, and the second, drawn after the first in the background
     * colour, stands one unit lower; a reading of 97 therefore leaves only the 96–97 band in the
     * oxygen colour.
     */
    private void drawOxygenDetailChart() {
        LogWriter.logTagged(logTag,"reDrawOxygenData");
        List<BarEntry> values = new ArrayList<>();
        for (int i = 0; i < oxygenDetails.size(); i++) {
            OxygenDetailData oxygen = oxygenDetails.get(i);
            LogWriter.logTaggedSimple(logTag,"BloodOxygen" + oxygen.toString());
            float chartValue = oxygenDetails.get(i).getOxygen();
            values.add(new BarEntry(i, chartValue));
        }
        BarDataSet dataSet = new BarDataSet(values, getString(ResourceIds.string_oxygen));
        dataSet.setColor(getResources().getColor(ColorRes.cl_oxygen));
        dataSet.setBarBorderColor(Color.WHITE);
        dataSet.setBarBorderWidth(0.5f);
        List<BarEntry> values2 = new ArrayList<>();
        for (int i = 0; i < oxygenDetails.size(); i++) {
            float chartValue = oxygenDetails.get(i).getOxygen() - 1;
            values2.add(new BarEntry(i, chartValue));
        }
        BarDataSet dataSet2 = new BarDataSet(values2, getString(ResourceIds.string_oxygen));
        dataSet2.setColor(getResources().getColor(ColorRes.cl_bo_bg));
        dataSet2.setBarBorderColor(Color.WHITE);
        dataSet2.setBarBorderWidth(0.5f);
        BarData lineData = new BarData(dataSet);
        lineData.addDataSet(dataSet2);
        lineData.setDrawValues(false);
        oxygenChart.setData(lineData);
        oxygenChart.invalidate();
    }
    /**
     * The maximum bar in the oxygen colour is overdrawn up to the minimum by the background
     * colour, so a day with maximum 98 and minimum 94 shows a coloured band from 94 to 98.
     */
    private void drawOxygenChart() {
        LogWriter.logTagged(logTag,"reDrawOxygenData");
        List<BarEntry> values = new ArrayList<>();
        for (int i = 0; i < bloodOxygenList.size(); i++) {
            BloodOxygen oxygen = bloodOxygenList.get(i);
            LogWriter.logTaggedSimple(logTag,"BloodOxygen" + oxygen.toString());
            float chartValue = (float) bloodOxygenList.get(i).getMax();
            values.add(new BarEntry(i, chartValue));
        }
        BarDataSet dataSet = new BarDataSet(values, getString(ResourceIds.string_oxygen));
        dataSet.setColor(getResources().getColor(ColorRes.cl_oxygen));
        dataSet.setBarBorderColor(Color.WHITE);
        dataSet.setBarBorderWidth(0.5f);
        List<BarEntry> values2 = new ArrayList<>();
        for (int i = 0; i < bloodOxygenList.size(); i++) {
            float chartValue = (float) bloodOxygenList.get(i).getMin();
            values2.add(new BarEntry(i, chartValue));
        }
        BarDataSet dataSet2 = new BarDataSet(values2, getString(ResourceIds.string_oxygen));
        dataSet2.setColor(getResources().getColor(ColorRes.cl_bo_bg));
        dataSet2.setBarBorderColor(Color.WHITE);
        dataSet2.setBarBorderWidth(0.5f);
        BarData lineData = new BarData(dataSet);
        lineData.addDataSet(dataSet2);
        lineData.setDrawValues(false);
        oxygenChart.setData(lineData);
        oxygenChart.invalidate();
    }
    /**
     * Shows the empty card only when neither oxygen list has been received.
     */
    @Override
    public void showOxygenEmpty() {
        super.showOxygenEmpty();
        if (bloodOxygenList == null && oxygenDetails == null) {
            oxygenDataLayout.setVisibility(View.INVISIBLE);
            oxygenEmptyLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Stored glucose is in tenths, so 56 shows as 5.6 mmol/L; each positive entry overwrites the
     * card, so the last one wins.
     */
    @Override
    public void showGlucoseList(List<GlucoseData> glucoseDataList) {
        glucoseDataLayout.setVisibility(View.VISIBLE);
        glucoseEmptyLayout.setVisibility(View.INVISIBLE);
        glucoseList = glucoseDataList;
        if (glucoseList != null && glucoseList.size() > 0) {
            drawGlucoseChart();
            for (int i = 0; i < glucoseList.size(); i++) {
                GlucoseData glucose = glucoseList.get(i);
                float value = (float) glucose.getGlucose() / 10;
                LogWriter.logTaggedSimple(logTag,"value = " + value + "time = " + glucose.getDateTimes());
                if (value > 0) {
                    String valueString = UiUtils.formatTextWithSize(" mmol/L", 10.67f, "#676E78");
                    glucoseValueText.setText(UiUtils.fromHtml(value + valueString));
                    glucoseDateText.setText(DateUtils.formatSecondsAsMonthDay("" + DateUtils.parseDateTimeToSeconds(glucose.getDateTimes())));
                }
            }
        } else {
            String valueString = UiUtils.formatTextWithSize(" mmol/L", 10.67f, "#676E78");
            glucoseValueText.setText(UiUtils.fromHtml("0" + valueString));
        }
    }
    /**
     * The background set covers up to the smaller of the minimum and the maximum minus 0.5, so a
     * visible band always remains: maximum 78 and minimum 52 show 5.2 to 7.8, while 60 and 60 show
     * 5.5 to 6.0.
     */
    private void drawGlucoseChart() {
        LogWriter.logTagged(logTag,"reDrawGlucoseData");
        List<BarEntry> values = new ArrayList<>();
        for (int i = 0; i < glucoseList.size(); i++) {
            GlucoseData glucose = glucoseList.get(i);
            LogWriter.logTaggedSimple(logTag,"GlucoseData" + glucose.toString());
            float chartValue = (float) glucoseList.get(i).getMaxGlucose() / 10;
            values.add(new BarEntry(i, chartValue));
        }
        BarDataSet dataSet = new BarDataSet(values, getString(ResourceIds.app_blood_sugar));
        dataSet.setColor(getResources().getColor(ColorRes.cl_glucose));
        dataSet.setBarBorderColor(Color.WHITE);
        dataSet.setBarBorderWidth(0.5f);
        List<BarEntry> values2 = new ArrayList<>();
        for (int i = 0; i < glucoseList.size(); i++) {
            float chartValue = (float) glucoseList.get(i).getMaxGlucose() / 10;
            float value2 = (float) glucoseList.get(i).getMinGlucose() / 10;
            values2.add(new BarEntry(i, Math.min(chartValue - 0.5f, value2)));
        }
        BarDataSet dataSet2 = new BarDataSet(values2, getString(ResourceIds.app_blood_sugar));
        dataSet2.setColor(getResources().getColor(ColorRes.cl_bo_bg));
        dataSet2.setBarBorderColor(Color.WHITE);
        dataSet2.setBarBorderWidth(0.5f);
        BarData lineData = new BarData(dataSet);
        lineData.addDataSet(dataSet2);
        lineData.setDrawValues(false);
        glucoseChart.setData(lineData);
        glucoseChart.invalidate();
    }
    /**
     * A single reading is not shown here; it is passed on to presenter.recordGlucose together with
     * 25.
     */
    @Override
    public void showGlucoseData(GlucoseData data) {
        super.showGlucoseData(data);
        presenter.recordGlucose(data, 25);
    }
    @Override
    public void showGlucoseEmpty() {
        super.showGlucoseEmpty();
        if (glucoseList == null) {
            glucoseDataLayout.setVisibility(View.INVISIBLE);
            glucoseEmptyLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * During a measurement only the live value is written and heartDetails is left untouched.
     * Otherwise the details are sorted in place by their own ordering and the last one is shown,
     * with the record's timestamp as date.
     */
    @Override
    public void showHeartData(HeartData data) {
        super.showHeartData(data);
        if (measuring) {
            ((TextView) heartView.findViewById(ViewIds.health_heart_value2)).setText(String.valueOf(data.getHeartRate()));
        } else {
            heartDataLayout.setVisibility(View.VISIBLE);
            heartEmptyLayout.setVisibility(View.GONE);
            heartDetails = data.getHeartDetails();
            if (heartDetails != null && heartDetails.size() > 0) {
                Collections.sort(heartDetails);
                HeartDetailData heart = heartDetails.get(heartDetails.size() - 1);
                heartValueText.setText(String.valueOf(heart.getHeart()));
                heartDateText.setText(DateUtils.formatSecondsAsMonthDay("" + data.getTimestamp()));
                updateHeartRateChart();
            } else {
                heartValueText.setText(String.valueOf(data.getHeartRate()));
            }
        }
    }
    /**
     * Needs a non-empty heartDetails, since the last sample's timestamp in seconds gives the
     * minute of day in the device time zone; 140 and 40 are passed to the chart as they stand.
     */
    private void updateHeartRateChart() {
        List<HeartDetailData> series = heartDetails;
        long lastTs = series.get(series.size() - 1).getTimestamp();
        Date date = new Date();
        date.setTime(lastTs * 1000);
        int minute = date.getHours() * 60 + date.getMinutes();
        // Chart window starts six hours before the latest sample
        int start = minute - 720 / 2;
        // For a latest sample at 14:30 the minute is 870 and the window starts at 510; at 03:00 it
        // would be -180 and is clamped to 0.
        if (start < 0) {
            start = 0;
        }
        heartRateChart.setData(heartDetails, 140, 40, start);
    }
    @Override
    public void showHeartEmpty() {
        super.showHeartEmpty();
        if (heartDetails == null) {
            heartDataLayout.setVisibility(View.INVISIBLE);
            heartEmptyLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Rebuilds the shortcut list in the fixed order dial, sport, course, manual. Dial needs "Y"
     * plus a positive newDialCenter from the device adapter, sport and course need "Y", and the
     * manual needs any non-empty value. A null config empties the grid.
     */
    @Override
    public void showAppConfig(AppConfigData config) {
        super.showAppConfig(config);
        if (config != null) {
            config.toString();
            homeOpts.clear();
            String isOpenCommand = config.getDialMarket();
            String isOpenSport = config.getSport();
            String isOpenCourse = config.getExerciseCourse();
            String isOpenManual = (config.getUserManual());
            Integer newDialCenter = null;
            DeviceAdapterData deviceAdapterData = AppSession.getInstance().getDeviceAdapter();
            if (deviceAdapterData != null) {
                newDialCenter = deviceAdapterData.getNewDialCenter();
            }
            if(isOpenCommand != null && "Y".equals(isOpenCommand) && newDialCenter != null && newDialCenter>0){
                HomeOpt dialOpt = new HomeOpt(0, DrawableIds.healthy_clock_dial_market, ResourceIds.string_dial_manage_market);
                homeOpts.add(dialOpt);
            }
            if(isOpenSport != null && "Y".equals(isOpenSport)){
                HomeOpt sportOpt = new HomeOpt(1, DrawableIds.healthy_fitness, ResourceIds.string_sport);
                homeOpts.add(sportOpt);
            }
            if(isOpenCourse != null && "Y".equals(isOpenCourse)){
                HomeOpt courseOpt = new HomeOpt(2, DrawableIds.healthy_lesson, ResourceIds.app_sport_course);
                homeOpts.add(courseOpt);
            }
            if (!TextUtils.isEmpty(isOpenManual)) {
                HomeOpt manualOpt = new HomeOpt(3, DrawableIds.healthy_instructions, ResourceIds.app_manual);
                homeOpts.add(manualOpt);
            }
            homeOptAdapter.notifyDataSetChanged();
        } else {
            homeOpts.clear();
            homeOptAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Setting the current value again makes the ring redraw against the new maximum: 4000 steps go
     * from 80% of 5000 to 50% of 8000.
     */
    @Override
    public void onStepGoalChanged() {
        super.onStepGoalChanged();
        int stepGoal = (int) PrefsUtil.getPref(context, "step_goal", 5000);
        stepGoalText.setText("" + stepGoal);
        stepProgress.setMaxValue(stepGoal);
        stepProgress.setValue(stepProgress.getValue());
    }

    /**
     * Only today's record, matched by its timestamp equalling today's date in seconds, updates the
     * card. All three rings use the step goal as maximum and total steps as value; the distance is
     * kept in totalDistance so unit changes can redraw it.
     */
    @Override
    public void showStepData(StepData data) {
        super.showStepData(data);
        if (data.getTimestamp() == DateUtils.parseDateToSeconds(DateUtils.formatAsDate(new Date()))) {
            int stepGoal = (int) PrefsUtil.getPref(context, "step_goal", 5000);
            stepProgress.setMaxValue(stepGoal);
            stepProgress.setValue(data.getTotalStep());
            distanceProgress.setMaxValue(stepGoal);
            distanceProgress.setValue(data.getTotalStep());
            calorieProgress.setMaxValue(stepGoal);
            calorieProgress.setValue(data.getTotalStep());
            stepCountText.setText(String.valueOf(data.getTotalStep()));
            stepCalorieText.setText(String.valueOf(MathUtils.round(data.getTotalCalorie(), 2)));
            int percent = data.getTotalStep() * 100 / stepGoal;
            totalDistance = data.getTotalDistance();
            boolean metric = (boolean) PrefsUtil.getPref(context, "metric", true);
            double distance = totalDistance;
            String distanceText = String.valueOf(MathUtils.round(metric ? distance : distance * 0.62137, 2));
            stepDistanceText.setText(distanceText);
        }
    }
    /**
     * Durations are treated as seconds: light 18000 and deep 7200 give (25200 / 60) = 420 minutes,
     * shown as 7 h 0 min. Awake time is not counted in the total.
     */
    @Override
    public void showSleepData(SleepData data) {
        super.showSleepData(data);
        LogWriter.logTagged(logTag, "sleepData = " + data.toString());
        sleepDataLayout.setVisibility(View.VISIBLE);
        sleepEmptyLayout.setVisibility(View.INVISIBLE);
        sleepData = data;
        int light = data.getLightSleepDuration();
        int deep = data.getDeepSleepDuration();
        int wake = data.getAwakeDuration();
        int min = (light + deep) / 60;
        // A quarter of the light sleep is drawn as its own segment
        int rem = light / 4;

        int hours = min / 60;
        min = min % 60;
        sleepDateText.setText(DateUtils.formatSecondsAsMonthDay("" + data.getTimestamp()));
        sleepHoursText.setText("" + hours);
        sleepMinutesText.setText("" + min);

        // Segments are deep, light minus its quarter, the quarter, then awake; light 18000 splits
        // into 13500 and 4500.
        float[] data2 = {(float) deep, (float) (light - rem), (float) (rem), (float) wake};
        sleepProgress.setWeights(data2);
        sleepProgress.setVisibility(View.VISIBLE);
        new StringBuilder().append("当前线程：").append(Thread.currentThread().getName());
        new StringBuilder().append("spv_sleep：").append(sleepProgress);
        new StringBuilder().append("睡眠数据：").append(data);
    }
    /**
     * Updates the heart card text from a live record, sorting the details and showing the last
     * one, without checking the measuring flag and without redrawing the chart.
     */
    @Override
    public void onRealHeartData(HeartData data) {
        super.showHeartData(data);
        heartDataLayout.setVisibility(View.VISIBLE);
        heartEmptyLayout.setVisibility(View.GONE);
        heartDetails = data.getHeartDetails();
        if (heartDetails != null && heartDetails.size() > 0) {
            Collections.sort(heartDetails);
            HeartDetailData heart = heartDetails.get(heartDetails.size() - 1);
            heartValueText.setText(String.valueOf(heart.getHeart()));
            heartDateText.setText(DateUtils.formatSecondsAsMonthDay("" + data.getTimestamp()));
        } else {
            heartValueText.setText(String.valueOf(data.getHeartRate()));
        }
    }
    /**
     * Hides the card only while no sleep record has been received.
     */
    @Override
    public void showSleepEmpty() {
        super.showSleepEmpty();
        if (sleepData == null) {
            sleepProgress.setVisibility(View.INVISIBLE);
            sleepDataLayout.setVisibility(View.INVISIBLE);
            sleepEmptyLayout.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onDataCleared() {
        super.onDataCleared();
    }
    @Override
    public void onRequestFinished() {
        super.onRequestFinished();
    }
    /**
     * A new firmware version can change the watch state, so the banner area is re-evaluated.
     */
    @Override
    public void onDeviceVersion() {
        super.onDeviceVersion();
        onAmazonMacReceived();
    }

    /**
     * Server banners are converted to carousel items carrying only the image and the link; the
     * result replaces bannerList, an empty result hides the area, and otherwise setupBanner reuses
     * the existing adapter.
     */
    @Override
    public void showBanners(List<BannerItem> response) {
        super.showBanners(response);
        List<AmazonBanner> infos = new ArrayList<>();
        if(response!=null&&response.size()>0){
            for(BannerItem banner:response){
                AmazonBanner amazonBanner = new AmazonBanner();
                amazonBanner.setImageUrl(banner.getPic());
                amazonBanner.setLink(banner.getLink());
                infos.add(amazonBanner);
            }
        }
        bannerList = infos;
        if (bannerList == null || bannerList.size() == 0) {
            bannerLayout.setVisibility(View.GONE);
        } else {
            bannerLayout.setVisibility(View.VISIBLE);
            setupBanner();
        }
    }
    @Override
    public void showBannersEmpty() {
        super.showBannersEmpty();
        LogWriter.logTaggedSimple(logTag,"onResponseBannerDataEmpty");
        bannerLayout.setVisibility(View.GONE);
    }
    /**
     * The details string is split on commas and each part parsed as an integer, so any non-numeric
     * part throws NumberFormatException; the samples go to the preview with 25 passed as given.
     */
    @Override
    public void showEcgReport(EcgReportData data) {
        LogWriter.logTaggedSimple(logTag, "onRequestEcgReportDataSuccess" + new Gson().toJson(data));
        ecgDataLayout.setVisibility(View.VISIBLE);
        ecgEmptyLayout.setVisibility(View.INVISIBLE);
        if (data != null) {
            ecgDateText.setText(DateUtils.formatSecondsAsMonthDay("" + DateUtils.parseDateTimeToSeconds(data.getDateTimes())));
            String templateTitle = getString(ResourceIds.string_avg) + " " + UiUtils.formatTextWithSize("" + data.getAvgHeart(), 23f, "#000000") + " " + getString(ResourceIds.heart_once);
            ecgTitleText.setText(UiUtils.fromHtml(templateTitle));
            String[] samples = data.getDetails().split(",");
            List<Integer> values = new ArrayList<>();
            for (int i = 0; i < samples.length; i++) {
                values.add(Integer.valueOf(Integer.parseInt(samples[i])));
            }
            ecgPreview.setEcgData(values, 25);
        }
    }
    @Override
    public void showEcgReportEmpty() {
        LogWriter.logTaggedSimple(logTag, "onRequestEcgReportDataEmpty");
        ecgDataLayout.setVisibility(View.INVISIBLE);
        ecgEmptyLayout.setVisibility(View.VISIBLE);
    }
    @Override
    protected void initViews() { }
}
