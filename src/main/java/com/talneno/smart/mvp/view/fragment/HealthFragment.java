package com.talneno.smart.mvp.view.fragment;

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
import android.view.ViewGroup;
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

import app.contract.EmptyViewTwo;
import app.contract.RefreshView;

import app.device.WatchBleManager;

import org.greenrobot.eventbus.EventBus;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.presenter.BannerClickPresenter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import util.AppConfig2;
import app.util.ConnectivityUtils;
import app.util.CoordinateConverter;
import app.util.DateUtils;
import app.util.GlideImageLoader;
import app.util.LogWriter;
import app.util.MathUtils;
import app.util.PrefsUtil;
import app.util.UiUtils;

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
import com.talneno.smart.R;
import com.talneno.smart.mvp.view.activity.MainActivity;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The presenter comes from createPresenter as a BannerClickPresenter typed as RefreshView.
 * Implementing OnRefreshListener lets pull-to-refresh start a manual sync. The fragment is also
 * the click listener for every card, so all card taps go through onClick.
 */
public class HealthFragment extends BaseBluetoothDataFragment<RefreshView> implements EmptyViewTwo, OnRefreshListener {
    /**
     * Used only as the parent passed to inflate with attachToRoot false. The card views take their
     * layout params from it but are never added to it; they reach the screen through healthAdapter
     * in buildHealthOrder.
     */
    private RelativeLayout contentLayout;
    private ImageView deviceStateIcon;
    /**
     * Its value follows the sync stage events in onMessageEvent (0, then 20 up to 100). It is
     * hidden two seconds after a sync ends.
     */
    private CircleProgress3 syncProgressBar;

    private RelativeLayout mapLayout;
    private TrailPathView trailPathView;
    private TextView durationText;
    private TextView paceText;
    private TextView paceUnitText;
    private MapView mapView;
    /**
     * Stays null until drawRunTrail first needs a map. drawRunTrail then takes it from mapView and
     * configures it once. drawTrailPath reads its projection, so it must only run after
     * drawRunTrail has set it.
     */
    private AMap aMap;
    /**
     * Registered as a field initializer because registerForActivityResult has to be called before
     * the fragment is created. The btn_order tap passes it to openHealthOrder. The result contents
     * are ignored: any return rebuilds the card order so a changed or removed item shows at once.
     */
    ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    //处理返回数据
                    buildHealthOrder();
                }
            });
    //Step
    private RecyclerView optionsRecycler;
    /**
     * Receives homeOptList through setOptions in setupOptions. showAppConfig clears and refills
     * that same list and then calls notifyDataSetChanged, and the click listener indexes into it,
     * so the list object must not be replaced.
     */
    private HomeOptAdapter homeOptAdapter = new HomeOptAdapter();
    private List<HomeOpt> homeOptList = new ArrayList<>();
    /**
     * These four shortcut rows live inside the step card and share the onClick dispatch. rl_course
     * is looked up here in stepView and again later in rootView.
     */
    private RelativeLayout watchFaceLayout;
    private RelativeLayout sportLayout;
    private RelativeLayout courseLayout;
    private RelativeLayout manualLayout;

    /**
     * Each card is inflated once in initWidgets. Every buildHealthOrder call wraps these same view
     * objects in new HealthOrder entries instead of inflating new ones.
     */
    private View stepView;
    private View sleepView;
    private View heartView;
    private View bloodView;
    private View oxygenView;
    private View glucoseView;
    private View temperatureView;
    private View femaleView;
    private View exerciseView;
    private View reportView;
    private View ecgView;
    private View weightView;
    private RelativeLayout stepLayout, heartDataLayout;
    private RelativeLayout sleepDataLayout;
    private RelativeLayout bloodDataLayout;
    private RelativeLayout oxygenDataLayout;
    private RelativeLayout glucoseDataLayout;
    private RelativeLayout temperatureDataLayout;
    private RelativeLayout femaleDataLayout;
    private RelativeLayout exerciseDataLayout;
    private RelativeLayout weightDataLayout;
    private TextView stepGoalText;
    private TextView stepDateText;
    private TextView stepValueText;
    private TextView stepCalorieText;
    private TextView stepDistanceText;
    private TextView stepDistanceUnitText;
    private CircleProgress3 stepCircleProgress;
    private CircleProgress3 distanceCircleProgress;
    private CircleProgress3 calorieCircleProgress;
    private ConstraintLayout sleepLayout;
    private TextView sleepDateText;
    private TextView sleepHoursText;
    private TextView sleepMinutesText;
    private SleepProgressView sleepProgressView;
    private ConstraintLayout heartLayout;
    private TextView heartDateText;
    private TextView heartValueText;
    private HeartRateView heartRateView;
    private ConstraintLayout bloodLayout;
    private TextView bloodDateText;
    private TextView bloodValueText;
    private LineChart bloodLineChart;
    private ConstraintLayout oxygenLayout;
    private TextView oxygenDateText;
    private TextView oxygenValueText;
    private BarChart oxygenBarChart;
    private ConstraintLayout glucoseLayout;
    private TextView glucoseDateText;
    private TextView glucoseValueText;
    private BarChart glucoseBarChart;
    private ConstraintLayout temperatureLayout;
    private TextView temperatureDateText;
    private TextView temperatureValueText;
    private BarChart temperatureBarChart;
    private ConstraintLayout weightLayout;
    private LineChart weightLineChart;
    private TextView weightDateText;
    private TextView weightValueText;
    private TextView weightUnitText;
    private ConstraintLayout femaleLayout;
    private TextView femaleDateText;
    private TextView femaleCycleTitle;
    private RecyclerView menstrualRecycler;
    private MenstrualCycleAdapter menstrualAdapter;
    private RelativeLayout exerciseLayout;
    private TextView exerciseDateText;
    private TextView exerciseTypeTitle;
    private TextView exerciseValueText;
    private TextView exerciseUnitText;
    private ConstraintLayout reportLayout;
    private ConstraintLayout ecgLayout;
    private TextView ecgDateText;
    private TextView ecgTitleText;
    private EcgPreview ecgPreview;
    private RelativeLayout ecgDataLayout;
    /**
     * Each empty layout is shown by the matching show*Empty callback, and by showMeasuringView for
     * heart, oxygen and blood, which hides the data layout during a live measurement.
     */
    private RelativeLayout heartEmptyLayout;
    private RelativeLayout ecgEmptyLayout;
    private RelativeLayout oxygenEmptyLayout;
    private RelativeLayout glucoseEmptyLayout;
    private RelativeLayout sleepEmptyLayout;
    private RelativeLayout bloodEmptyLayout;
    private RelativeLayout temperatureEmptyLayout;
    private RelativeLayout femaleEmptyLayout;
    private RelativeLayout exerciseEmptyLayout;
    private RelativeLayout weightEmptyLayout;

    //Banner
    private ConstraintLayout bannerLayout;
    /**
     * Replaced with a new list in onAmazonMacReceived and showBanners, not cleared in place.
     * setupBanner therefore passes the current list to setDatas each time.
     */
    private List<AmazonBanner> bannerList = new ArrayList<>();
    private Banner banner;
    /**
     * Created on the first setupBanner call together with the banner's one-time configuration.
     * Later calls only push new data into it.
     */
    private AmazonBannerAdapter amazonBannerAdapter;
    //Course
    private RelativeLayout courseEntryLayout;
    private TextView allCourseText;
    private RecyclerView courseRecycler;
    private CourseAdapter courseAdapter;
    /**
     * Created empty in setupCourseList and shared with courseAdapter. Nothing in this class adds
     * courses to it.
     */
    private List<CourseData> courseList;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment. Its
     * delayed posts (hiding the sync bar, the delayed trail drawing) therefore run on the UI
     * thread.
     */
    private Handler mainHandler = new Handler();

    private final String TAG = HealthFragment.class.getSimpleName();

    private RefreshLayout refreshLayout;

    /**
     * Keeps the last values the callbacks delivered. onClick uses sleepData to choose the detail
     * date, and showSleepEmpty and showTemperatureEmpty check these fields for null.
     */
    private SportDetailData sportDetail;
    private TemperatureData temperatureData;
    private SleepData sleepData;

    /**
     * A yyyy-MM-dd string set only by resetCardTexts. onResume compares it with today to detect a
     * date change, and it is the date passed to loadDataByDate and to most detail screens.
     */
    private String currentDate;
    /**
     * Kept in the stored unit so updateDistanceUnit can show it in the other unit after a
     * preference change without reloading. Example: 4.2 becomes 2.61 when imperial is chosen (4.2
     * × 0.62137, rounded to two places).
     */
    private double totalDistance = 0.0;

    /**
     * Set only by startManualSync and cleared by the receive_data_success and
     * receive_data_time_out events. While it is set, further pull or tap syncs are ignored.
     */
    private boolean isSyncing = false;
    /**
     * Set from the bind_device preference in updateDeviceState, then changed by onConnectSuccess
     * (true) and onBindResponse (false).
     */
    private boolean isBound;
    /**
     * Set when buildHealthOrder ran before the session had device adapter data, which left out the
     * device-gated cards. onDeviceAdapterInfoChanged clears it and rebuilds the order once the
     * adapter data exists.
     */
    private boolean needReload;
    /**
     * True from the receive_measurement_start event until resetMeasuringView. While it is true,
     * the heart, blood and oxygen callbacks write to the live value views and leave the cards in
     * measuring mode. onDeviceAdapterInfoChanged also returns early while it is true.
     */
    private boolean isMeasuring = false;
    /**
     * The card root whose measure button was pressed last. Its tag is set to "Heart", "Oxygen" or
     * "Blood" in setupMeasureButtons. showMeasuringView and resetMeasuringView act only on this
     * view.
     */
    private View measuringView;

    /**
     * Left empty; view lookup and click wiring happen in initWidgets.
     */
    @Override
    protected void initViews() {
    }

    /**
     * Null means the source has not delivered yet. The empty callbacks rely on that: once a list
     * has been assigned, even an empty one, its card no longer switches to the empty layout.
     */
    private List<BloodOxygen> bloodOxygenList;
    /**
     * A second source for the oxygen card, filled by showOxygenData, while bloodOxygenList comes
     * from showBloodOxygen. showOxygenEmpty shows the empty state only when both are null.
     */
    private List<OxygenDetailData> oxygenDetailList;
    private List<GlucoseData> glucoseList;
    private List<HeartDetailData> heartDetailList;
    private List<BloodDetailData> bloodDetailList;
    private List<Weight> weightList;
    private List<Tempature> temperatureList;
    private List<MenstrualCycle> menstrualList;
    /**
     * Receives a fresh list of HealthOrder entries on every buildHealthOrder call.
     */
    private HealthAdapter healthAdapter = new HealthAdapter();
    private RecyclerView healthRecycler;
    /**
     * Rebuilt on every buildHealthOrder call. The span-size lookup reads this field, so it must
     * describe the same entries the adapter was given.
     */
    private List<HealthOrder> healthOrderList;

    /**
     * The card views must be inflated before any findViewById on them. Every card and shortcut is
     * then wired to this fragment as click listener, so onClick can dispatch on the view id.
     */
    @Override
    protected void initWidgets(@Nullable Bundle savedInstanceState) {
        contentLayout = rootView.findViewById(R.id.ll_health_content);
        healthRecycler = rootView.findViewById(R.id.rcy_health);

        // attachToRoot is false, so each card keeps contentLayout's layout params without becoming
        // its child. That leaves it free to be placed in the RecyclerView.
        stepView = LayoutInflater.from(context).inflate(R.layout.layout_health_step, contentLayout, false);
        sleepView = LayoutInflater.from(context).inflate(R.layout.layout_health_sleep, contentLayout, false);
        heartView = LayoutInflater.from(context).inflate(R.layout.layout_health_heart, contentLayout, false);
        bloodView = LayoutInflater.from(context).inflate(R.layout.layout_health_blood, contentLayout, false);
        oxygenView = LayoutInflater.from(context).inflate(R.layout.layout_health_oxygen, contentLayout, false);
        glucoseView = LayoutInflater.from(context).inflate(R.layout.layout_health_glucose, contentLayout, false);
        temperatureView = LayoutInflater.from(context).inflate(R.layout.layout_health_temperature, contentLayout, false);
        femaleView = LayoutInflater.from(context).inflate(R.layout.layout_health_female, contentLayout, false);
        exerciseView = LayoutInflater.from(context).inflate(R.layout.layout_health_exercise, contentLayout, false);
        reportView = LayoutInflater.from(context).inflate(R.layout.layout_health_report, contentLayout, false);
        ecgView = LayoutInflater.from(context).inflate(R.layout.layout_health_ecg, contentLayout, false);
        weightView = LayoutInflater.from(context).inflate(R.layout.layout_health_weight, contentLayout, false);

        // Pull-to-refresh is the only refresh gesture; load-more is switched off below.
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.health_refreshLayout);
        deviceStateIcon = rootView.findViewById(R.id.health_device_state_iv);
        syncProgressBar = rootView.findViewById(R.id.health_sync_progress_bar);

        stepLayout = stepView.findViewById(R.id.health_step_layout);
        stepDateText = stepView.findViewById(R.id.health_date);
        stepGoalText = stepView.findViewById(R.id.health_step_goal_value);
        stepValueText = stepView.findViewById(R.id.health_step_value);
        stepCalorieText = stepView.findViewById(R.id.health_step_calorie_value);
        stepDistanceText = stepView.findViewById(R.id.health_step_distance_value);
        stepDistanceUnitText = stepView.findViewById(R.id.health_step_distance_value_unit);
        stepCircleProgress = stepView.findViewById(R.id.health_step_circle_progress_bar);
        distanceCircleProgress = stepView.findViewById(R.id.health_distance_circle_progress_bar);
        calorieCircleProgress = stepView.findViewById(R.id.health_calc_circle_progress_bar);
        optionsRecycler = stepView.findViewById(R.id.rcy_opt);
        watchFaceLayout = stepView.findViewById(R.id.rl_watch_face);
        sportLayout = stepView.findViewById(R.id.rl_sport);
        courseLayout = stepView.findViewById(R.id.rl_course);
        manualLayout = stepView.findViewById(R.id.rl_manual);

        sleepLayout = sleepView.findViewById(R.id.health_sleep_layout);
        sleepDateText = sleepView.findViewById(R.id.tv_sleep_date);
        sleepHoursText = sleepView.findViewById(R.id.health_sleep_value);
        sleepMinutesText = sleepView.findViewById(R.id.health_sleep_value2);
        sleepProgressView = sleepView.findViewById(R.id.spv_sleep);
        sleepDataLayout = sleepView.findViewById(R.id.rl_sleep_data);
        sleepEmptyLayout = sleepView.findViewById(R.id.rl_sleep_empty);

        heartLayout = heartView.findViewById(R.id.health_heart_layout);
        heartDateText = heartView.findViewById(R.id.tv_heart_date);
        heartValueText = heartView.findViewById(R.id.health_heart_value);
        heartRateView = heartView.findViewById(R.id.lc_heart);
        heartDataLayout = heartView.findViewById(R.id.rl_heart_data);
        heartEmptyLayout = heartView.findViewById(R.id.rl_heart_empty);

        bloodLayout = bloodView.findViewById(R.id.health_blood_layout);
        bloodDateText = bloodView.findViewById(R.id.tv_blood_date);
        bloodValueText = bloodView.findViewById(R.id.health_blood_value);
        bloodLineChart = bloodView.findViewById(R.id.lc_bp);
        bloodDataLayout = bloodView.findViewById(R.id.rl_blood_data);
        bloodEmptyLayout = bloodView.findViewById(R.id.rl_blood_empty);

        oxygenLayout = oxygenView.findViewById(R.id.health_oxygen_layout);
        oxygenDateText = oxygenView.findViewById(R.id.tv_oxygen_date);
        oxygenValueText = oxygenView.findViewById(R.id.health_oxygen_value);
        oxygenBarChart = oxygenView.findViewById(R.id.bc_oxygen);
        oxygenDataLayout = oxygenView.findViewById(R.id.rl_oxygen_data);
        oxygenEmptyLayout = oxygenView.findViewById(R.id.rl_oxygen_empty);

        glucoseLayout = glucoseView.findViewById(R.id.health_glucose_layout);
        glucoseDateText = glucoseView.findViewById(R.id.tv_glucose_date);
        glucoseValueText = glucoseView.findViewById(R.id.health_glucose_value);
        glucoseBarChart = glucoseView.findViewById(R.id.bc_glucose);
        glucoseDataLayout = glucoseView.findViewById(R.id.rl_glucose_data);
        glucoseEmptyLayout = glucoseView.findViewById(R.id.rl_glucose_empty);

        temperatureLayout = temperatureView.findViewById(R.id.health_temperature_layout);
        temperatureDateText = temperatureView.findViewById(R.id.tv_temperature_date);
        temperatureValueText = temperatureView.findViewById(R.id.health_temperature_value);
        temperatureBarChart = temperatureView.findViewById(R.id.lc_temp);
        temperatureDataLayout = temperatureView.findViewById(R.id.rl_temp_data);
        temperatureEmptyLayout = temperatureView.findViewById(R.id.rl_temp_empty);

        femaleLayout = femaleView.findViewById(R.id.health_female_layout);
        femaleDateText = femaleView.findViewById(R.id.tv_female_date);
        femaleCycleTitle = femaleView.findViewById(R.id.health_female_cycle_title);
        menstrualRecycler = femaleView.findViewById(R.id.rcy_female);
        femaleDataLayout = femaleView.findViewById(R.id.rl_female_data);
        femaleEmptyLayout = femaleView.findViewById(R.id.rl_female_empty);

        exerciseLayout = exerciseView.findViewById(R.id.health_exercise_layout);
        exerciseDateText = exerciseView.findViewById(R.id.tv_exercise_date);
        exerciseTypeTitle = exerciseView.findViewById(R.id.health_exercise_type_title);
        exerciseValueText = exerciseView.findViewById(R.id.health_exercise_value);
        exerciseUnitText = exerciseView.findViewById(R.id.health_exercise_unit);

        mapLayout = exerciseView.findViewById(R.id.rl_map);
        mapView = exerciseView.findViewById(R.id.mv_map);
        trailPathView = exerciseView.findViewById(R.id.tpv_trail);
        durationText = exerciseView.findViewById(R.id.tv_duration);
        paceText = exerciseView.findViewById(R.id.tv_pace);
        paceUnitText = exerciseView.findViewById(R.id.tv_pace_unit);
        exerciseDataLayout = exerciseView.findViewById(R.id.rl_exercise_data);
        exerciseEmptyLayout = exerciseView.findViewById(R.id.rl_exercise_empty);

        reportLayout = reportView.findViewById(R.id.health_report_layout);

        ecgLayout = ecgView.findViewById(R.id.health_ecg_layout);
        ecgDateText = ecgView.findViewById(R.id.tv_ecg_date);
        ecgTitleText = ecgView.findViewById(R.id.health_ecg_title);
        ecgDataLayout = ecgView.findViewById(R.id.rl_ecg_data);
        ecgPreview = ecgView.findViewById(R.id.ep_ecg);
        ecgEmptyLayout = ecgView.findViewById(R.id.rl_ecg_empty);

        weightLayout = weightView.findViewById(R.id.health_weight_layout);
        weightDataLayout = weightView.findViewById(R.id.rl_weight_data);
        weightEmptyLayout = weightView.findViewById(R.id.rl_weight_empty);
        weightDateText = weightView.findViewById(R.id.tv_weight_date);
        weightValueText = weightView.findViewById(R.id.health_weight_value);
        weightUnitText = weightView.findViewById(R.id.health_heart_value_unit);
        weightLineChart = weightView.findViewById(R.id.lc_weight);

        banner = rootView.findViewById(R.id.banner);
        bannerLayout = rootView.findViewById(R.id.health_banner_layout);

        // R.id.rl_course is found here in the root layout as well as in the step card. Only the
        // step card instance gets a click listener.
        courseEntryLayout = rootView.findViewById(R.id.rl_course);
        allCourseText = rootView.findViewById(R.id.tv_all_course);
        courseRecycler = rootView.findViewById(R.id.rcy_course);

        // Each view registered here is dispatched by id in onClick; a new clickable view needs
        // both a listener call here and a branch there.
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

        // The order button is looked up inline because it is only needed for its click. Its
        // onClick branch launches the order screen through activityResultLauncher.
        rootView.findViewById(R.id.btn_order).setOnClickListener(this);

        allCourseText.setOnClickListener(this);

        // With load-more disabled, a pull only triggers onRefresh, which starts a manual sync.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadMore(false);

        // AMap's MapView needs the host's lifecycle forwarded to it. onCreate is forwarded here
        // with the saved state, onResume in onResume, and onDestroy in onDestroyView.
        if (mapView != null && mapView != null){
            mapView.onCreate(savedInstanceState);
        }
    }

    /**
     * Order matters. resetCardTexts sets currentDate, which refreshAllData, onClick and
     * updateMenstrualCycleText read later. setupMenstrualView creates menstrualList before any
     * showMenstrualCycles can arrive. setupOptions attaches homeOptList before showAppConfig fills
     * it. The data itself is not requested here; onResume calls refreshAllData.
     */
    @Override
    protected void initData() {
        updateDistanceUnit();
        updateDeviceState();
        resetSleepAndCharts();
        resetCardTexts();
        resetTemperatureView();
        setupHeartChart();
        setupTemperatureChart();
        setupOxygenChart();
        setupGlucoseChart();
        setupCourseList();
        setupMenstrualView();
        setupOptions();
        setupWeightChart();
        loadWeather();
        onAmazonMacReceived();
    }

    /**
     * Seven columns put one week on each row. requestMenstrualData asks for 14 days from the start
     * of the week, so the grid shows two rows.
     */
    private void setupMenstrualView() {
        menstrualList = new ArrayList<>();
        menstrualAdapter = new MenstrualCycleAdapter(getActivity(), menstrualList);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 7);
        menstrualRecycler.setLayoutManager(gridLayoutManager);
        menstrualRecycler.setAdapter(menstrualAdapter);
    }


    @Override
    protected void onUserInvisible() {
    }

    /**
     * Even when login fails, the cards are reloaded through the presenter so the data it can still
     * provide is shown.
     */
    @Override
    public void onLoginFail() {
        super.onLoginFail();
        refreshAllData();
    }

    @Override
    protected RefreshView createPresenter() {
        return new BannerClickPresenter(this);
    }

    /**
     * The empty layout is shown only while neither oxygen source has ever delivered. After either
     * list has been assigned, the card keeps its last data.
     */
    @Override
    public void showOxygenEmpty() {
        super.showOxygenEmpty();
        if (bloodOxygenList == null && oxygenDetailList == null) {
            oxygenDataLayout.setVisibility(View.INVISIBLE);
            oxygenEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_health;
    }

    /**
     * The pull spinner is not finished here. It ends on receive_data_success or
     * receive_data_time_out, or at once in startManualSync when the watch is not connected.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        startManualSync();
    }

    @Override
    public void onUserNameChanged() {
        super.onUserNameChanged();
    }

    /**
     * Switches the icon to the not-connected image while a connection attempt is in progress.
     */
    @Override
    public void onConnecting() {
        super.onConnecting();
        deviceStateIcon.setImageResource(R.mipmap.icon_watch_not_connect);
    }
    /**
     * Decides whether the banner strip is shown. It is considered only while the watch is
     * connected and in watch mode 3; otherwise the strip is hidden. With valid shop and merchant
     * ids (not -1) and a non-empty session banner list, the strip shows that list and returns.
     * Otherwise syncDeviceData asks the presenter for banners, and the answer arrives in
     * showBanners or showBannersEmpty. Called from initData, onDeviceVersion,
     * onDeviceAdapterInfoChanged and reportBannerClick.
     */
    @Override
    public void onAmazonMacReceived() {
        super.onAmazonMacReceived();
        if(WatchBleManager.getInstance().isConnected() && 3 == WatchBleManager.getInstance().getWatchMode()){
            long shopId = AppSession.getInstance().getAmazonShopId();
            long merchantId = AppSession.getInstance().getAmazonMerchantId();
            bannerList = new ArrayList<>();
            // The elements are copied into the new ArrayList, so later changes to the session's
            // list do not reach the adapter. getAmazonBanners must return a list here, since
            // Collections.unmodifiableList rejects null with a NullPointerException.
            bannerList.addAll(Collections.unmodifiableList(AppSession.getInstance().getAmazonBanners()));
            if (shopId != -1 && merchantId != -1) {
                if (bannerList != null && bannerList.size() != 0) {
                    bannerLayout.setVisibility(View.VISIBLE);
                    setupBanner();
                    return;
                }
            }
            syncDeviceData();
            return;
        }
        bannerLayout.setVisibility(View.GONE);
    }
    /**
     * Converts each server BannerItem into an AmazonBanner carrying only its picture URL and link.
     * One adapter type then serves both banner sources. A null or empty input hides the strip.
     */
    @Override
    public void showBanners(List<BannerItem> banners) {
        super.showBanners(banners);
        bannerList = new ArrayList<>();
        if (banners != null && banners.size() > 0) {
            for (BannerItem banner : banners) {
                AmazonBanner amazonBanner = new AmazonBanner();
                amazonBanner.setImageUrl(banner.getPic());
                amazonBanner.setLink(banner.getLink());
                bannerList.add(amazonBanner);
            }
        }
        if(bannerList==null||bannerList.size()==0){
            bannerLayout.setVisibility(View.GONE);
        }else{
            bannerLayout.setVisibility(View.VISIBLE);
            setupBanner();
        }
    }
    @Override
    public void showBannersEmpty() {
        super.showBannersEmpty();
        LogWriter.logTaggedSimple(TAG, "onResponseBannerDataEmpty");
        bannerLayout.setVisibility(View.GONE);
    }

    /**
     * While measuring, only the live value view health_heart_value2 gets the new rate; the stored
     * list and the chart are untouched. Otherwise the detail list is sorted by its natural order.
     * The last entry supplies the displayed value and the time used by updateHeartChart. The date
     * label uses the day-level timestamp of heartData.
     */
    @Override
    public void showHeartData(HeartData heartData) {
        super.showHeartData(heartData);
        if(isMeasuring){
            TextView valueText = heartView.findViewById(R.id.health_heart_value2);
            valueText.setText(String.valueOf(heartData.getHeartRate()));
        }else{
            heartDataLayout.setVisibility(View.VISIBLE);
            heartEmptyLayout.setVisibility(View.GONE);
            heartDetailList = heartData.getHeartDetails();
            // An empty detail list still counts as received: heartDetailList stays non-null, so a
            // later showHeartEmpty leaves the data layout in place while the summary rate is
            // shown.
            if (heartDetailList != null && heartDetailList.size() > 0) {
                Collections.sort(heartDetailList);
                HeartDetailData heartDetailData = heartDetailList.get(heartDetailList.size() - 1);
                heartValueText.setText(String.valueOf(heartDetailData.getHeart()));
                heartDateText.setText(DateUtils.formatSecondsWithCustomPattern("" + heartData.getTimestamp(), getString(R.string.app_date_format3)));
                updateHeartChart();
            } else {
                heartValueText.setText(String.valueOf(heartData.getHeartRate()));
            }
        }
    }
    /**
     * Shows the empty layout only while no heart data has ever been assigned.
     */
    @Override
    public void showHeartEmpty() {
        super.showHeartEmpty();
        if(heartDetailList==null){
            heartDataLayout.setVisibility(View.INVISIBLE);
            heartEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the card like the non-measuring branch of showHeartData, whether or not a measurement
     * is running. Unlike that branch, it does not redraw the heart chart.
     */
    @Override
    public void onRealHeartData(HeartData heartData) {
        super.showHeartData(heartData);
        heartDataLayout.setVisibility(View.VISIBLE);
        heartEmptyLayout.setVisibility(View.GONE);
        heartDetailList = heartData.getHeartDetails();
        if (heartDetailList != null && heartDetailList.size() > 0) {
            Collections.sort(heartDetailList);
            HeartDetailData heartDetailData = heartDetailList.get(heartDetailList.size() - 1);
            heartValueText.setText(String.valueOf(heartDetailData.getHeart()));
            heartDateText.setText(DateUtils.formatSecondsWithCustomPattern("" + heartData.getTimestamp(), getString(R.string.app_date_format3)));
        } else {
            heartValueText.setText(String.valueOf(heartData.getHeartRate()));
        }
    }

    /**
     * Unlike the other empty callbacks this has no null guard, so it always switches the exercise
     * card to its empty layout. It sets the unit text from the "metric" preference first.
     */
    @Override
    public void showSportEmpty() {
        super.showSportEmpty();
        boolean isMetric = (boolean) PrefsUtil.getPref(context, "metric", true);
        exerciseUnitText.setText(isMetric ? context.getString(R.string.string_distance_unit) : context.getString(R.string.string_distance_unit_metric));
        exerciseDataLayout.setVisibility(View.INVISIBLE);
        exerciseEmptyLayout.setVisibility(View.VISIBLE);

    }
    /**
     * Marks the device as bound and shows the connected icon.
     */
    @Override
    public void onConnectSuccess() {
        super.onConnectSuccess();
        isBound = true;
        deviceStateIcon.setImageResource(R.mipmap.icon_watch_connect);
    }
    /**
     * A failed connection during a live measurement ends the measuring mode locally with a toast,
     * since no receive_measurement_end event will follow.
     */
    @Override
    public void onConnectFail() {
        super.onConnectFail();
        deviceStateIcon.setImageResource(R.mipmap.icon_watch_not_connect);
        if(isMeasuring){
            showToastMessage(getString(R.string.connect_fail));
            resetMeasuringView();
        }
    }
    /**
     * Treated as unbinding: the bound flag is cleared, the not-connected icon is shown and the
     * banner strip is hidden.
     */
    @Override
    public void onBindResponse() {
        super.onBindResponse();
        isBound = false;
        deviceStateIcon.setImageResource(R.mipmap.icon_watch_not_connect);
        bannerLayout.setVisibility(View.GONE);
    }
    /**
     * Called directly by loadWeather with cached weather, and by the base class.
     * Double.parseDouble throws NumberFormatException if either temperature is not numeric;
     * loadWeather only checks for null. While connected, it also pushes the weather to the watch:
     * mode 3 through the watch helper, mode 9 through the ack manager, and no push for other
     * modes.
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
            MathUtils.round(tempMin * 9 / 5 + 32, 2);
            MathUtils.round(tempMax * 9 / 5 + 32, 2);
        }
        updateWeatherState(true);
        if (WatchBleManager.getInstance().isConnected() && WatchBleManager.getInstance().getWatchMode() == 3) {
            WatchBleManager.getInstance().getWatchHelper().sendWeather(context);
        } else if (WatchBleManager.getInstance().isConnected() && WatchBleManager.getInstance().getWatchMode() == 9) {
            WatchBleManager.getInstance().getAckManager().sendWeatherData(context);
        }
    }

    @Override
    public void onSleepGoalChanged() {
        super.onSleepGoalChanged();
    }

    @Override
    public void onLocaleChanged() {
        super.onLocaleChanged();
    }

    @Override
    public void onDataCleared() {
        super.onDataCleared();
    }

    /**
     * Re-runs the banner decision, which depends on the watch mode reported by WatchBleManager.
     */
    @Override
    public void onDeviceVersion() {
        super.onDeviceVersion();
        onAmazonMacReceived();
    }

    /**
     * Shows the empty layout only while no blood pressure details have ever been assigned.
     */
    @Override
    public void showBloodEmpty() {
        super.showBloodEmpty();
        if(bloodDetailList==null){
            bloodDataLayout.setVisibility(View.INVISIBLE);
            bloodEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * While measuring, the data and empty layouts are left as showMeasuringView set them, but the
     * stored list and the card texts are still updated.
     */
    @Override
    public void showBloodData(BloodData bloodData) {
        super.showBloodData(bloodData);
        LogWriter.logTaggedSimple(TAG, "bloodData = " + bloodData.toString());
        if(!isMeasuring){
            bloodDataLayout.setVisibility(View.VISIBLE);
            bloodEmptyLayout.setVisibility(View.INVISIBLE);
        }
        bloodDetailList = bloodData.getBloodDetails();
        // Every detail with a positive systolic value overwrites the texts, so the last positive
        // entry in list order wins. Example: [120/80, 0/0, 118/79] leaves 118/79 and the third
        // entry's time. Entries with systolic 0 are still plotted by drawBloodPressureChart.
        if (bloodDetailList != null && bloodDetailList.size() > 0) {
            for (int i = 0; i < bloodDetailList.size(); i++) {
                BloodDetailData bloodDetail = bloodDetailList.get(i);
                int sbp = bloodDetail.getSBP();
                int dbp = bloodDetail.getDBP();
                if (sbp > 0) {
                    if(isMeasuring){
                        TextView textView = bloodView.findViewById(R.id.tv_blood_left);
                        TextView textView2= bloodView.findViewById(R.id.tv_blood_right);
                        textView.setText(String.valueOf(sbp));
                        textView2.setText(String.valueOf(dbp));
                    }
                    bloodValueText.setText(sbp + "/" + dbp);
                    bloodDateText.setText(DateUtils.formatSecondsWithCustomPattern("" + bloodDetail.getTimestamp(), getString(R.string.app_date_format3)));
                }
            }
            drawBloodPressureChart();
        } else {
            int avgSbp = bloodData.getAvgSBP();
            int avgDbp = bloodData.getAvgDBP();
            long timeStamp = bloodData.getTimestamp();
            bloodValueText.setText(avgSbp + "/" + avgDbp);
            bloodDateText.setText(DateUtils.formatSecondsWithCustomPattern("" + timeStamp, getString(R.string.app_date_format3)));
        }
    }

    /**
     * Does not call super and has no measuring check, so it always switches to the data layout,
     * even for a null or empty list. The chart is drawn before the text loop. The last entry with
     * a positive value sets the text and date; an empty or null list shows "0%".
     */
    @Override
    public void showBloodOxygen(List<BloodOxygen> bloodOxygens) {
        oxygenDataLayout.setVisibility(View.VISIBLE);
        oxygenEmptyLayout.setVisibility(View.INVISIBLE);
        bloodOxygenList = bloodOxygens;
        if (bloodOxygenList != null && bloodOxygenList.size() > 0) {
            drawOxygenChart();
            for (int i = 0; i < bloodOxygenList.size(); i++) {
                BloodOxygen bloodOxygen = bloodOxygenList.get(i);
                int value = bloodOxygen.getValue();
                if (value > 0) {
                    oxygenValueText.setText(value + "%");
                    // getDateTime is a date-time string. It is turned into epoch seconds and then
                    // formatted with the app's app_date_format3 pattern, the same pattern every
                    // card uses.
                    oxygenDateText.setText(DateUtils.formatSecondsWithCustomPattern("" + DateUtils.parseDateTimeToSeconds(bloodOxygen.getDateTime()), getString(R.string.app_date_format3)));
                }
            }
        } else {
            oxygenValueText.setText("0%");
        }
    }
    /**
     * Only the last detail entry is read for the text, and only when its value is positive. The
     * chart is redrawn whenever the list is non-null. showBloodOxygen draws into the same
     * oxygenBarChart, so the later of the two calls decides what the chart shows.
     */
    @Override
    public void showOxygenData(OxygenData oxygenDetail) {
        super.showOxygenData(oxygenDetail);
        if (!isMeasuring) {
            oxygenDataLayout.setVisibility(View.VISIBLE);
            oxygenEmptyLayout.setVisibility(View.INVISIBLE);
        }
        if (oxygenDetail != null) {
            oxygenDetailList = oxygenDetail.getOxygenDetailDataList();
            if (oxygenDetailList != null && oxygenDetailList.size() > 0) {
                OxygenDetailData oxygenDetailData = oxygenDetailList.get(oxygenDetailList.size() - 1);
                if (oxygenDetailData != null) {
                    int value = oxygenDetailData.getOxygen();
                    LogWriter.logTaggedSimple(TAG, "value = " + value + "time = " + oxygenDetailData.getDateTimes());
                    if (value > 0) {
                        if(isMeasuring){
                            TextView textView = oxygenView.findViewById(R.id.health_oxygen_value2);
                            textView.setText(value + "%");
                        }
                        oxygenValueText.setText(value + "%");
                        oxygenDateText.setText(DateUtils.formatSecondsWithCustomPattern("" + DateUtils.parseDateTimeToSeconds(oxygenDetailData.getDateTimes()), getString(R.string.app_date_format3)));
                    }
                }
            }
            if (oxygenDetailList != null) {
                drawOxygenDetailChart();
            }
        }
    }


    /**
     * After switching units, the labels are updated and the date's data and the weights are
     * requested again, so the callbacks re-render values in the new unit.
     */
    @Override
    public void onMetricChanged() {
        LogWriter.logTagged(HealthFragment.class.getSimpleName(), "onResponseChangeMetric");
        super.onMetricChanged();
        updateDistanceUnit();
        updateTemperatureUnit();
        presenter.loadDataByDate(currentDate);
        presenter.loadWeights();
    }
    /**
     * Fills the exercise card from one sport record. Type 210 is titled with app_course. Other
     * types index into sport_detail_type and fall back to its first entry when out of range.
     * Distance types show distance and pace, and types with a track also draw the route. All other
     * types show calories instead. The duration label is set for every type.
     */
    @Override
    public void showSportDetail(SportDetailData sportData) {
        super.showSportDetail(sportData);
        exerciseDataLayout.setVisibility(View.VISIBLE);
        exerciseEmptyLayout.setVisibility(View.INVISIBLE);
        sportDetail = sportData;
        exerciseDateText.setText(DateUtils.formatSecondsWithCustomPattern("" + sportDetail.getSportTimes(), getString(R.string.app_date_format3)));
        String[] exerciseTypes = context.getResources().getStringArray(R.array.sport_detail_type);
        if(sportDetail.getSportType()==210){
            exerciseTypeTitle.setText(context.getString(R.string.app_course));
        }else{
            if (sportDetail.getSportType() <= exerciseTypes.length - 1
                    && sportDetail.getSportType() >= 0) {
                exerciseTypeTitle.setText(exerciseTypes[sportDetail.getSportType()]);
            }else{
                exerciseTypeTitle.setText(exerciseTypes[0]);
            }
        }

        // 需要距离数据的运动类型
        List<Integer> distanceSportTypes = Arrays.asList(
                66, 48, 58, 61, 47, 1, 2, 3, 43, 59, 205, 64, 65, 53, 67,
                11, 50, 202, 68, 173, 174, 164, 165, 166, 167, 168, 169, 170, 175, 176, 155, 156, 157, 161, 162, 163,
                154, 152, 153, 158, 159, 197, 199, 193, 46, 47, 60, 49, 50, 51, 52, 66
        );

        // 需要路径数据的运动类型
        List<Integer> locationSportTypes = Arrays.asList(
                2, 1, 11, 4
        );

        // Pace is the duration divided by the distance in display units. Example, metric: 5000 m
        // over 1500 s gives 1500 / 5 = 300 for formatPace. Imperial: 5000 × 0.62137 = 3106.85,
        // divided by 1000 is 3.10685, so 1500 / 3.10685 ≈ 482. A distance of 0 gives pace 0
        // instead of dividing by zero.
        if (distanceSportTypes.contains(sportDetail.getSportType())) {
            paceUnitText.setVisibility(View.VISIBLE);
            paceText.setVisibility(View.VISIBLE);
            boolean isMetric = (boolean) PrefsUtil.getPref(context, "metric", true);
            double distanceKm = sportDetail.getDistance() / 1000.0;
            exerciseValueText.setText(String.valueOf(MathUtils.round(isMetric ? distanceKm : distanceKm * 0.62137, 2)));
            exerciseUnitText.setText(isMetric ? context.getString(R.string.string_distance_unit) : context.getString(R.string.string_distance_unit_metric));

            // 计算配速
            double distance = sportDetail.getDistance();
            if (!isMetric) {
              distance =  distance * 0.62137;
            }
            int pace = distance != 0 ? (int) (sportDetail.getDuration() / (distance / 1000.0)) : 0;
            paceText.setText(MathUtils.formatPace(pace));
            paceUnitText.setText("/" + (isMetric ? context.getString(R.string.string_distance_unit) : context.getString(R.string.string_distance_unit_metric)));

            // 只有特定运动类型才显示里程路径
            if (locationSportTypes.contains(sportDetail.getSportType())) {
                mapLayout.setVisibility(View.VISIBLE);
                List<LatLng> locations = new ArrayList<>();
                // Points are comma-separated records with "|"-separated fields; only fields[2]
                // (latitude) and fields[3] (longitude) are read. Example: "f0|f1|30.5|104.1"
                // becomes LatLng(30.5, 104.1). Records with fewer than four fields, or with either
                // coordinate equal to 0, are skipped. A non-numeric coordinate makes parseDouble
                // throw. drawRunTrail does nothing when no points remain.
                String[] points = sportDetail.getSportTrajectoryDetails().split(",");
                if (points.length > 0) {
                    for (String locationInfo : points) {
                        String[] fields = locationInfo.split("\\|");
                        if (fields.length >= 4) {
                            double latitudeValue = Double.parseDouble(fields[2]);
                            double longitudeValue = Double.parseDouble(fields[3]);
                            if (latitudeValue != 0 && longitudeValue != 0) {
                                locations.add(new LatLng(latitudeValue, longitudeValue));
                            }
                        }
                    }
                    drawRunTrail(locations);
                }
            } else {
                // Types without a track hide the map area, so a route drawn for an earlier record
                // is not left on screen.
                mapLayout.setVisibility(View.INVISIBLE);
            }

        } else {
            exerciseValueText.setText(String.valueOf(MathUtils.round(sportDetail.getCalorie(), 2)));
            exerciseUnitText.setText(context.getString(R.string.string_calorie_unit));
            paceUnitText.setVisibility(View.INVISIBLE);
            paceText.setVisibility(View.INVISIBLE);
            mapLayout.setVisibility(View.INVISIBLE);
        }

        // 设置持续时间
        durationText.setText(DateUtils.formatDurationSeconds(sportDetail.getDuration()));
    }
    /**
     * Only today's record is shown: the timestamp must equal the seconds of today's date as
     * formatted by DateUtils. Records for other days are ignored. All three rings use the step
     * goal as maximum and the step count as value. Example: 3500 steps with goal 5000 fills each
     * ring to 70%.
     */
    @Override
    public void showStepData(StepData stepData) {
        super.showStepData(stepData);
        if(stepData.getTimestamp()==DateUtils.parseDateToSeconds(DateUtils.formatAsDate(new Date()))){
            int goalStep = (Integer) PrefsUtil.getPref(context, "step_goal", 5000);
            stepCircleProgress.setMaxValue(goalStep);
            stepCircleProgress.setValue(stepData.getTotalStep());
            distanceCircleProgress.setMaxValue(goalStep);
            distanceCircleProgress.setValue(stepData.getTotalStep());
            calorieCircleProgress.setMaxValue(goalStep);
            calorieCircleProgress.setValue(stepData.getTotalStep());

            stepValueText.setText(String.valueOf(stepData.getTotalStep()));
            stepCalorieText.setText(String.valueOf(MathUtils.round(stepData.getTotalCalorie(), 2)));

            int per = stepData.getTotalStep() * 100 / goalStep;
            // Saved in the field so updateDistanceUnit can re-render it later. It is shown as
            // stored when metric, otherwise multiplied by 0.62137 and rounded to two places.
            totalDistance = stepData.getTotalDistance();
            boolean isMetric = (boolean) PrefsUtil.getPref(context, "metric", true);
            stepDistanceText.setText(String.valueOf(MathUtils.round(isMetric ? totalDistance : totalDistance * 0.62137, 2)));
        }
    }


    /**
     * Shows the empty layout only while no glucose list has ever been assigned.
     */
    @Override
    public void showGlucoseEmpty() {
        super.showGlucoseEmpty();
        if(glucoseList==null){
            glucoseDataLayout.setVisibility(View.INVISIBLE);
            glucoseEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always switches to the data layout. Readings are stored in tenths, so a raw 65 displays as
     * 6.5 mmol/L. The last entry with a positive value sets the text and date; an empty or null
     * list shows 0 with the same smaller grey unit suffix.
     */
    @Override
    public void showGlucoseList(List<GlucoseData> glucoseDataList) {
        glucoseDataLayout.setVisibility(View.VISIBLE);
        glucoseEmptyLayout.setVisibility(View.INVISIBLE);
        this.glucoseList = glucoseDataList;
        if (glucoseList != null && glucoseList.size() > 0) {
            drawGlucoseChart();
            for (int i = 0; i < glucoseList.size(); i++) {
                GlucoseData glucoseData = glucoseList.get(i);
                float value = glucoseData.getGlucose() / 10f;
                LogWriter.logTaggedSimple(TAG, "value = " + value + "time = " + glucoseData.getDateTimes());
                if (value > 0) {
                    String mUnitText = UiUtils.formatTextWithSize(" mmol/L", 10.67f, "#676E78");
                    glucoseValueText.setText(UiUtils.fromHtml(value + mUnitText));
                    glucoseDateText.setText(DateUtils.formatSecondsWithCustomPattern("" + DateUtils.parseDateTimeToSeconds(glucoseData.getDateTimes()), getString(R.string.app_date_format3)));
                }
            }
        } else {
            String mUnitText = UiUtils.formatTextWithSize(" mmol/L", 10.67f, "#676E78");
            glucoseValueText.setText(UiUtils.fromHtml("0" + mUnitText));
        }
    }

    /**
     * A single new reading is not shown directly. It is handed to presenter.recordGlucose together
     * with 25, the same value refreshAllData passes to its loads.
     */
    @Override
    public void showGlucoseData(GlucoseData glucoseData) {
        super.showGlucoseData(glucoseData);
        presenter.recordGlucose(glucoseData, 25);
    }

    /**
     * Shows the empty layout only while no sleep record has been received. The progress bar is
     * hidden along with the data.
     */
    @Override
    public void showSleepEmpty() {
        super.showSleepEmpty();
        if(sleepData==null){
            sleepProgressView.setVisibility(View.INVISIBLE);
            sleepDataLayout.setVisibility(View.INVISIBLE);
            sleepEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Durations are in seconds. Example: deep 7200 and light 14400 give 21600 / 60 = 360 minutes,
     * shown as 6 h 0 min; awake time is not counted. A quarter of the light sleep (3600) is split
     * off as the REM segment, so the bar weights become [7200, 10800, 3600, awake].
     */
    @Override
    public void showSleepData(SleepData sleepData) {
        super.showSleepData(sleepData);
        LogWriter.logTagged(TAG, "sleepData = " + sleepData.toString());
        sleepDataLayout.setVisibility(View.VISIBLE);
        sleepEmptyLayout.setVisibility(View.INVISIBLE);
        this.sleepData = sleepData;
        int lightSleepDuration = sleepData.getLightSleepDuration();
        int deepSleepDuration = sleepData.getDeepSleepDuration();
        int awakeDuration = sleepData.getAwakeDuration();
        //分钟
        int actualSleep = (deepSleepDuration + lightSleepDuration) / 60;
        int rem = lightSleepDuration / 4;
        int hoursPart = actualSleep / 60;
        int minutesPart = actualSleep % 60;
        sleepDateText.setText(DateUtils.formatSecondsWithCustomPattern("" + sleepData.getTimestamp(), getString(R.string.app_date_format3)));
        sleepHoursText.setText("" + hoursPart);
        sleepMinutesText.setText("" + minutesPart);

        float[] segments = new float[]{deepSleepDuration, lightSleepDuration - rem, rem, awakeDuration};
        sleepProgressView.setWeights(segments);
        sleepProgressView.setVisibility(View.VISIBLE);
        new StringBuilder().append("当前线程：").append(Thread.currentThread().getName());
        new StringBuilder().append("spv_sleep：").append(sleepProgressView);
        new StringBuilder().append("睡眠数据：").append(sleepData);
    }


    /**
     * Has no null guard, so it always switches to the empty layout. requestMenstrualData calls it
     * directly when no recent period day is saved.
     */
    @Override
    public void showMenstrualDataEmpty() {
        LogWriter.logTagged(TAG, "onResponseMenstrualEmpty");
        femaleDataLayout.setVisibility(View.INVISIBLE);
        femaleEmptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * menstrualList is the list given to menstrualAdapter, so it is refilled in place before
     * notifying. The title is then recalculated from the saved cycle preferences.
     */
    @Override
    public void showMenstrualCycles(List<MenstrualCycle> menstrualCycleList) {
        LogWriter.logTagged(TAG, "onResponseMenstrual" + menstrualCycleList.size());
        femaleDataLayout.setVisibility(View.VISIBLE);
        femaleEmptyLayout.setVisibility(View.INVISIBLE);
        menstrualList.clear();
        menstrualList.addAll(menstrualCycleList);
        menstrualAdapter.notifyDataSetChanged();

        updateMenstrualCycleText();
    }

    /**
     * Shows the empty layout only while neither the daily record nor the temperature list has been
     * assigned.
     */
    @Override
    public void showTemperatureEmpty() {
        super.showTemperatureEmpty();
        if(temperatureData==null&&temperatureList==null){
            temperatureDataLayout.setVisibility(View.INVISIBLE);
            temperatureEmptyLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The field and the data layout are updated for any date, but the value text only for today's
     * record. It uses the first detail entry's body temperature, or the record's own value when
     * there are no details. Fahrenheit is C × 9 / 5 + 32 rounded to two places; 36.5 becomes 97.7.
     */
    @Override
    public void onTemperatureData(TemperatureData temperatureData) {
        LogWriter.logTagged(HealthFragment.class.getSimpleName(), "onResponseTemperatureData");
        super.onTemperatureData(temperatureData);
        this.temperatureData = temperatureData;
        temperatureDataLayout.setVisibility(View.VISIBLE);
        temperatureEmptyLayout.setVisibility(View.INVISIBLE);
        if(temperatureData.getTimestamp()==DateUtils.parseDateToSeconds(DateUtils.formatAsDate(new Date()))){
            boolean isCelsius = (boolean) PrefsUtil.getPref(context, "temperature", true);
            LogWriter.logTagged(HealthFragment.class.getSimpleName(), "temperature bool:" + isCelsius);
            List<TemperatureDetailData> temperatureDetailDataList = temperatureData.getTempDetailData();

            double value;
            if (temperatureDetailDataList != null && temperatureDetailDataList.size() > 0) {
                value = temperatureDetailDataList.get(0).getBodyTemp();
            } else {
                value = temperatureData.getBodyTemp();
            }
            double displayTemp = value;
            if (!isCelsius) {
                displayTemp = MathUtils.round(displayTemp * 9 / 5 + 32, 2);
            }
            temperatureValueText.setText("" + displayTemp + " " + (isCelsius ? "℃" : "℉"));
        }
    }

    /**
     * Always switches to the data layout. The chart takes each entry's maximum. The last entry
     * with a positive value sets the text and date, converted to Fahrenheit when the "temperature"
     * preference is false.
     */
    @Override
    public void showTemperatures(List<Tempature> temperatureList) {
        temperatureDataLayout.setVisibility(View.VISIBLE);
        temperatureEmptyLayout.setVisibility(View.INVISIBLE);
        this.temperatureList = temperatureList;
        if (temperatureList != null && temperatureList.size() > 0) {
            drawTemperatureChart();
            for (int i = 0; i < temperatureList.size(); i++) {
                Tempature temperature = temperatureList.get(i);
                double value = temperature.getValue();
                LogWriter.logTaggedSimple(TAG, "value = " + value + "time = " + temperature.getDateTime());
                if (value > 0) {
                    boolean isCelsius = (boolean) PrefsUtil.getPref(context, "temperature", true);
                    if (!isCelsius) {
                        value = MathUtils.round(value * 9 / 5 + 32, 2);
                    }
                    temperatureValueText.setText("" + value + " " + (isCelsius ? "℃" : "℉"));
                    temperatureDateText.setText(DateUtils.formatSecondsWithCustomPattern("" + DateUtils.parseDateTimeToSeconds(temperature.getDateTime()), getString(R.string.app_date_format3)));
                }
            }
        } else {
            temperatureValueText.setText("0%");
        }
    }

    /**
     * Only a non-empty list is stored. The last entry is displayed, in kilograms to one decimal
     * when metric, otherwise through kgToPounds. A null or empty answer switches to the empty
     * layout only if no weights were ever stored. After weight_data_empty the field is cleared
     * rather than nulled, so an empty answer then leaves the layouts as they are.
     */
    @Override
    public void showWeights(List<Weight> weights) {
        LogWriter.logTaggedSimple(TAG, "onResponseWeight");
        if (weights != null && weights.size() > 0) {
            this.weightList = weights;
            weightDataLayout.setVisibility(View.VISIBLE);
            weightEmptyLayout.setVisibility(View.INVISIBLE);
            Weight weight = weights.get(weights.size() - 1);
            weightDateText.setText(DateUtils.formatSecondsWithCustomPattern("" + weight.getTimestamp(), getString(R.string.app_date_format3)));
            boolean isMetric = (boolean) PrefsUtil.getPref(context, "metric", true);
            if (isMetric) {
                weightUnitText.setText(R.string.app_weight_unit);
                weightValueText.setText("" + UiUtils.roundToOneDecimal(weight.getWeight()));
            } else {
                weightUnitText.setText(R.string.app_weight_unit2);
                weightValueText.setText("" + UiUtils.roundToOneDecimal(UiUtils.kgToPounds(weight.getWeight())));
            }
            drawWeightChart();
        } else {
            if(weightList==null){
                weightDataLayout.setVisibility(View.INVISIBLE);
                weightEmptyLayout.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * The report is serialised to JSON for the log before the null check. A null report still
     * shows the data layout with the previous texts. Details are comma-separated integers, so
     * "12,15,9" becomes [12, 15, 9]; any blank or non-numeric item makes parseInt throw.
     */
    @Override
    public void showEcgReport(EcgReportData ecgReportData) {
        LogWriter.logTaggedSimple(TAG, "onRequestEcgReportDataSuccess"+new Gson().toJson(ecgReportData));
        ecgDataLayout.setVisibility(View.VISIBLE);
        ecgEmptyLayout.setVisibility(View.INVISIBLE);
        if (ecgReportData != null) {
            ecgDateText.setText(DateUtils.formatSecondsWithCustomPattern("" + DateUtils.parseDateTimeToSeconds(ecgReportData.getDateTimes()), getString(R.string.app_date_format3)));
            String avgHeart = getString(R.string.string_avg) + " " + UiUtils.formatTextWithSize("" + ecgReportData.getAvgHeart(), 23f, "#000000") + " " + getString(R.string.heart_once);
            ecgTitleText.setText(UiUtils.fromHtml(avgHeart));
            String str = ecgReportData.getDetails();
            String[] strArray = str.split(",");
            List<Integer> ecgInts = new ArrayList<>();
            for (String s : strArray) {
                int stringAsInt = Integer.parseInt(s);
                ecgInts.add(stringAsInt);
            }
            ecgPreview.setEcgData(ecgInts,25);
        }
    }

    @Override
    public void showEcgReportEmpty() {
        LogWriter.logTaggedSimple(TAG, "onRequestEcgReportDataEmpty");
        ecgDataLayout.setVisibility(View.INVISIBLE);
        ecgEmptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Reloads every card once login succeeds, since the presenter's queries may now return the
     * user's data.
     */
    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
        refreshAllData();
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    /**
     * Releases the map after the base class tears down the view, matching the onCreate forwarded
     * in initWidgets.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mapView != null && mapView != null) {
            mapView.onDestroy();
        }
    }

    /**
     * When the stored date is not today, the card texts are reset and currentDate moves to today.
     * Then, if the watch is in connect state 2 and a user is logged in, an automatic sync is
     * requested by mode. This path does not set isSyncing. Every resume then reloads all data,
     * re-applies the device capabilities, rebuilds the card order and resumes the map.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateDistanceUnit();
        String today = DateUtils.formatAsDate(new Date());
        if (!today.equals(currentDate)) {
            resetCardTexts();
            resetSleepAndCharts();
            if (WatchBleManager.getInstance().getConnectState() == 2 && AppSession.getInstance().getUserInfo() != null){
                EventBus.getDefault().post(new EventMessage("receive_step_data_start"));
                // Modes 9 and 10 use the frk sync message and modes 1, 3 and 7 the ble one. Other
                // modes only receive the start event on this path; startManualSync handles more
                // modes.
                if (9 == WatchBleManager.getInstance().getWatchMode() || 10 == WatchBleManager.getInstance().getWatchMode()) {
                    EventBus.getDefault().post(new EventMessage("auto_syn_frk_data"));
                } else if (WatchBleManager.getInstance().getWatchMode() == 1 || WatchBleManager.getInstance().getWatchMode() == 3 || WatchBleManager.getInstance().getWatchMode() == 7) {
                    EventBus.getDefault().post(new EventMessage("auto_syn_ble_data"));
                }
            }
        }
        refreshAllData();
        onDeviceAdapterInfoChanged();
        buildHealthOrder();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    /**
     * Only the step ring gets the new maximum. Setting its current value again makes it draw
     * against the new goal. The distance and calorie rings keep the old maximum until the next
     * showStepData.
     */
    @Override
    public void onStepGoalChanged() {
        super.onStepGoalChanged();
        int goalStep = (Integer) PrefsUtil.getPref(context, "step_goal", 5000);
        stepGoalText.setText("" + goalStep);
        stepCircleProgress.setMaxValue(goalStep);
        stepCircleProgress.setValue(stepCircleProgress.getValue());
    }

    /**
     * Skipped entirely while a measurement runs, including the banner check at the end. For heart,
     * oxygen and blood, a device that can start that measurement shows the second button, moves
     * the value up to a top margin of 0 and wires both buttons. Otherwise the second button is
     * hidden, the value sits 32 dp lower, and tv_opt gets app_sleep_opt text with no listener.
     */
    @Override
    public void onDeviceAdapterInfoChanged() {
        super.onDeviceAdapterInfoChanged();

        if(isMeasuring){
            return;
        }
        DeviceAdapterData deviceAdapterData = AppSession.getInstance().getDeviceAdapter();
        if (deviceAdapterData != null) {
            // The cast requires the value text's parent to be a RelativeLayout; any other parent
            // throws ClassCastException here.
            ViewGroup.MarginLayoutParams lp = (RelativeLayout.LayoutParams) heartValueText.getLayoutParams();
            if (deviceAdapterData.isHeartStart()) {
                heartView.findViewById(R.id.tv_opt2).setVisibility(View.VISIBLE);
                lp.setMargins((int) UiUtils.dpToPx(16), 0, 0, 0);
                heartValueText.setLayoutParams(lp);
                // The tag names the card for showMeasuringView and resetMeasuringView. The type
                // codes 2, 7 and 5 are passed unchanged to startMeasurement.
                setupMeasureButtons(heartView, "Heart", 2);
            } else {
                heartView.findViewById(R.id.tv_opt2).setVisibility(View.GONE);
                lp.setMargins((int) UiUtils.dpToPx(16), (int) UiUtils.dpToPx(32), 0, 0);
                heartValueText.setLayoutParams(lp);
                ((TextView) heartView.findViewById(R.id.tv_opt)).setText(R.string.app_sleep_opt);
                ((TextView) heartView.findViewById(R.id.tv_opt)).setOnClickListener(null);
            }

            ViewGroup.MarginLayoutParams lp2 = (RelativeLayout.LayoutParams) oxygenValueText.getLayoutParams();
            if (deviceAdapterData.isBloodOxygenStart()) {
                oxygenView.findViewById(R.id.tv_opt2).setVisibility(View.VISIBLE);
                lp2.setMargins((int) UiUtils.dpToPx(16), 0, 0, 0);
                oxygenValueText.setLayoutParams(lp2);
                setupMeasureButtons(oxygenView, "Oxygen", 7);
            } else {
                oxygenView.findViewById(R.id.tv_opt2).setVisibility(View.GONE);
                lp2.setMargins((int) UiUtils.dpToPx(16), (int) UiUtils.dpToPx(32), 0, 0);
                oxygenValueText.setLayoutParams(lp2);
                ((TextView) oxygenView.findViewById(R.id.tv_opt)).setText(R.string.app_sleep_opt);
                ((TextView) oxygenView.findViewById(R.id.tv_opt)).setOnClickListener(null);
            }
            ViewGroup.MarginLayoutParams lp3 = (RelativeLayout.LayoutParams) bloodValueText.getLayoutParams();
            if (deviceAdapterData.isBloodPressureStart()) {
                bloodView.findViewById(R.id.tv_opt2).setVisibility(View.VISIBLE);
                lp3.setMargins((int) UiUtils.dpToPx(16), 0, 0, 0);
                bloodValueText.setLayoutParams(lp3);
                setupMeasureButtons(bloodView, "Blood", 5);
            } else {
                bloodView.findViewById(R.id.tv_opt2).setVisibility(View.GONE);
                lp3.setMargins((int) UiUtils.dpToPx(16), (int) UiUtils.dpToPx(32), 0, 0);
                bloodValueText.setLayoutParams(lp3);
                ((TextView) bloodView.findViewById(R.id.tv_opt)).setText(R.string.app_sleep_opt);
                ((TextView) bloodView.findViewById(R.id.tv_opt)).setOnClickListener(null);
            }

            // Completes a card order that was built before the device adapter data existed, so the
            // device-gated cards appear once the data is known.
            if (needReload) {
                needReload = false;
                buildHealthOrder();
            }
            LogWriter.logTaggedSimple(TAG, "deviceAdapterData = " + deviceAdapterData.toString());
            // The report card is shown only when all three families (heart, oxygen, blood
            // pressure) are supported in some form, either as a start flag or as a plain
            // capability flag. Otherwise it is set to GONE but stays in the card list.
            if ((deviceAdapterData.isHeartStart() || deviceAdapterData.isHeart() || deviceAdapterData.getHeartCheck())
                    &&(deviceAdapterData.isBloodOxygenStart() || deviceAdapterData.getBloodoxygen())
                    &&(deviceAdapterData.isBloodPressureStart() || deviceAdapterData.getBloodpressure())) {
                LogWriter.logTaggedSimple(TAG, "mReportView adapter show "+reportView.getVisibility());
                if(reportView.getVisibility()==View.GONE){
                    reportView.setVisibility(View.VISIBLE);
                }
            } else {
                LogWriter.logTaggedSimple(TAG, "mReportView adapter hide ");
                if(reportView.getVisibility()==View.VISIBLE){
                    reportView.setVisibility(View.GONE);
                }
            }
        }
        onAmazonMacReceived();
    }
    /**
     * The sync stage events move the bar through 20, 40, 60, 80 and 100. Success, timeout and the
     * last stage hide the bar two seconds later. Only success reloads all cards. The measurement
     * events switch the measuring view on or off, with a toast for each failure kind.
     */
    @Override
    public void onMessageEvent(EventMessage event) {
        super.onMessageEvent(event);
        switch (event.getName()) {
            case "receive_data_success":
                isSyncing = false;
                refreshLayout.finishRefresh(true);
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        syncProgressBar.setVisibility(View.INVISIBLE);
                    }
                }, 2000);

                refreshAllData();
                break;
            case "receive_data_time_out":
                isSyncing = false;
                refreshLayout.finishRefresh(false);
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        syncProgressBar.setVisibility(View.INVISIBLE);
                    }
                }, 2000);
                break;
            case "receive_progress_data_success":
                // The payload is cast to Integer; a null payload is ignored and the bar keeps its
                // value.
                Integer progress = (Integer)event.getPayload();
                if(progress != null){
                    syncProgressBar.setValue(progress);
                }
                break;
            case "receive_step_data_success":
                syncProgressBar.setVisibility(View.VISIBLE);
                syncProgressBar.setValue(20);
                break;
            case "receive_sleep_data_success":
                syncProgressBar.setValue(40);
                break;
            case "receive_heart_data_success":
                syncProgressBar.setValue(60);
                break;
            case "receive_four_data_success":
                syncProgressBar.setValue(80);
                break;
            case "receive_five_data_success":
                syncProgressBar.setValue(100);
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        syncProgressBar.setVisibility(View.INVISIBLE);
                    }
                }, 2000);
                break;
            case "receive_ecg_data":
            case "receive_mtk_new_ecg_data":
            case "receive_frk_new_ecg_data":
                ecgDataLayout.setVisibility(View.VISIBLE);
                ecgEmptyLayout.setVisibility(View.INVISIBLE);
                // The payload is unboxed straight to int, so these ECG events must carry an
                // Integer; null would throw. Only the average heart text changes, not the ECG
                // preview.
                int ecg = (Integer)event.getPayload();
                String avgHeart = getString(R.string.string_avg) + " " + UiUtils.formatTextWithSize(""+ecg, 23f, "#000000") + " " + getString(R.string.heart_once);
                ecgTitleText.setText(UiUtils.fromHtml(avgHeart));
                break;
            case "weight_data_empty":
                // The list is cleared rather than nulled. A later empty showWeights therefore does
                // not switch the layouts again.
                if (weightList != null)
                    weightList.clear();
                weightDataLayout.setVisibility(View.INVISIBLE);
                weightEmptyLayout.setVisibility(View.VISIBLE);
                break;
            case "receive_measurement_start":
                showMeasuringView();
                break;
            case "receive_measurement_error":
                showToastMessage(getString(R.string.string_start_measuring_fail));
                resetMeasuringView();
                break;
            case "receive_measurement_device_busy":
                showToastMessage(getString(R.string.string_device_busy));
                resetMeasuringView();
                break;
            case "receive_measurement_not_supported":
                showToastMessage(getString(R.string.string_start_measuring_not_supported));
                resetMeasuringView();
                break;
            case "receive_measurement_end":
                resetMeasuringView();
                break;

        }
    }

    /**
     * Does nothing until a measure button has set measuringView and its tag. It sets isMeasuring,
     * shows the live value area and the animation, and gives both buttons the end-measurement
     * text. It then hides the card's data layout in favour of its empty layout and disables the
     * card's click so a tap does not open the detail screen.
     */
    private void showMeasuringView(){
        if(measuringView==null)return;
        String tag = (String) measuringView.getTag();
        if(tag == null || "".equals(tag)){
            return;
        }
        isMeasuring = true;
        measuringView.findViewById(R.id.rl_real_value).setVisibility(View.VISIBLE);
        measuringView.findViewById(R.id.iv_anim).setVisibility(View.VISIBLE);
        measuringView.findViewById(R.id.tv_des).setVisibility(View.INVISIBLE);
        TextView opt1 = measuringView.findViewById(R.id.tv_opt);
        TextView optInvisible = measuringView.findViewById(R.id.tv_opt2);
        opt1.setText(R.string.string_end_measurement);
        optInvisible.setText(R.string.string_end_measurement);
        if("Heart".equals(tag)){
            heartDataLayout.setVisibility(View.GONE);
            heartEmptyLayout.setVisibility(View.VISIBLE);
            heartLayout.setEnabled(false);
            GlideImageLoader glideImageLoader = GlideImageLoader.getInstance(getActivity());
            glideImageLoader.loadGifResource(R.mipmap.ic_health_heart, (ImageView) measuringView.findViewById(R.id.iv_anim));
        }else if("Oxygen".equals(tag)){
            oxygenDataLayout.setVisibility(View.GONE);
            oxygenEmptyLayout.setVisibility(View.VISIBLE);
            oxygenLayout.setEnabled(false);
            GlideImageLoader glideImageLoader = GlideImageLoader.getInstance(getActivity());
            glideImageLoader.loadGifResource(R.mipmap.ic_health_oxygen, (ImageView) measuringView.findViewById(R.id.iv_anim));
        }else if("Blood".equals(tag)){
            bloodDataLayout.setVisibility(View.GONE);
            bloodEmptyLayout.setVisibility(View.VISIBLE);
            bloodLayout.setEnabled(false);
            GlideImageLoader glideImageLoader = GlideImageLoader.getInstance(getActivity());
            glideImageLoader.loadGifResource(R.mipmap.ic_health_blood, (ImageView) measuringView.findViewById(R.id.iv_anim));
        }
    }
    /**
     * Undoes showMeasuringView on the card that was measuring. Its data layout comes back only if
     * that card has received data. For oxygen only bloodOxygenList is checked, not
     * oxygenDetailList. The card's click is enabled again.
     */
    private void resetMeasuringView(){
        if(measuringView==null)return;
        isMeasuring = false;
        measuringView.findViewById(R.id.tv_des).setVisibility(View.VISIBLE);
        measuringView.findViewById(R.id.rl_real_value).setVisibility(View.GONE);
        measuringView.findViewById(R.id.iv_anim).setVisibility(View.GONE);
        TextView opt1 = measuringView.findViewById(R.id.tv_opt);
        TextView optInvisible = measuringView.findViewById(R.id.tv_opt2);
        opt1.setText(R.string.string_manual_measurement);
        optInvisible.setText(R.string.string_manual_measurement);
        String tag = (String) measuringView.getTag();
        if("Heart".equals(tag)){
            if(heartDetailList!=null){
                heartDataLayout.setVisibility(View.VISIBLE);
                heartEmptyLayout.setVisibility(View.GONE);
            }else{
                heartDataLayout.setVisibility(View.GONE);
                heartEmptyLayout.setVisibility(View.VISIBLE);
            }
            heartLayout.setEnabled(true);

        }else if("Oxygen".equals(tag)){
            if(bloodOxygenList!=null){
                oxygenDataLayout.setVisibility(View.VISIBLE);
                oxygenEmptyLayout.setVisibility(View.GONE);
            }else{
                oxygenDataLayout.setVisibility(View.GONE);
                oxygenEmptyLayout.setVisibility(View.VISIBLE);
            }
            oxygenLayout.setEnabled(true);

        }else if("Blood".equals(tag)){
            if(bloodDetailList!=null){
                bloodDataLayout.setVisibility(View.VISIBLE);
                bloodEmptyLayout.setVisibility(View.GONE);
            }else{
                bloodDataLayout.setVisibility(View.GONE);
                bloodEmptyLayout.setVisibility(View.VISIBLE);
            }
            bloodLayout.setEnabled(true);
        }
    }

    /**
     * Replays cached session weather through onWeatherInfo, which also pushes it to a connected
     * watch. The minimum and maximum temperatures must both be non-null.
     */
    private void loadWeather() {
        HeWeatherBean weatherBean = AppSession.getInstance().getWeatherInfo(context);

        if (weatherBean == null || weatherBean.getTempMin() == null || weatherBean.getTempMax() == null) {
            updateWeatherState(false);
        } else {
            LogWriter.logTagged(getClass().getName(), "weather onResponseWeatherInfo1");
            onWeatherInfo(weatherBean);
        }
    }

    /**
     * Detail screens open on the date of the newest stored entry when there is one, otherwise on
     * currentDate. The date is the part of a "yyyy-MM-dd HH:mm:ss" string before the space.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();

        if (id == R.id.health_device_state_iv) {
            startManualSync();
        }else if (id == R.id.health_step_layout) {
            StepDetailActivity.start(context, currentDate);
        }else if (id == R.id.health_sleep_layout) {
            String date = this.currentDate;
            if(sleepData!=null){
                // Sleep passes the record's full getDateTimes value without splitting it, unlike
                // the other cards.
                date = sleepData.getDateTimes();
            }
            SleepDetailActivity.start(context,date);

        }else if (id == R.id.health_heart_layout) {
            String date = this.currentDate;
            if(heartDetailList!=null&&heartDetailList.size()>0){
                date = heartDetailList.get(heartDetailList.size()-1).getDateTimes().split(" ")[0];
            }
            HeartDetailActivity.start(context,date);
        }else if (id == R.id.health_blood_layout) {
            String date = this.currentDate;
            if(bloodDetailList!=null&&bloodDetailList.size()>0){
                date = bloodDetailList.get(bloodDetailList.size()-1).getDateTimes().split(" ")[0];
            }
            BpDetailActivity.start(context,date);

        }else if (id == R.id.health_oxygen_layout) {
            String date = this.currentDate;
            if(bloodOxygenList!=null&&bloodOxygenList.size()>0){
                date = bloodOxygenList.get(bloodOxygenList.size()-1).getDateTime().split(" ")[0];
            }
            Spo2DetailActivity.start(context,date);
        }else if (id == R.id.health_glucose_layout) {
            String date = this.currentDate;
            if(glucoseList!=null&&glucoseList.size()>0){
                date = glucoseList.get(glucoseList.size()-1).getDateTimes().split(" ")[0];
            }
            BloodSugarDetailActivity.start(context,date);
        }else if (id == R.id.health_temperature_layout) {
            TemperatureActivity.start(context);
        } else if (id == R.id.health_female_layout) {
            // Without a saved recent period day the guide screen opens; with one, the info screen
            // opens.
            String recentDay = (String)PrefsUtil.getPref(context, "menstrual_recent_day", "");
            if(recentDay==null||recentDay.isEmpty()){
                FemaleGuideActivity.start(context);
            }else{
                FemaleInfoActivity.start(context);
            }

        }else if (id == R.id.health_exercise_layout) {
            SportHistoryActivity2.start(context,-1);

        }else if (id == R.id.health_report_layout) {
            HealthReportActivity.start(context);
        } else if (id == R.id.health_ecg_layout) {
            EcgReportHistoryActivity.openHistory(context);
        }else if (id == R.id.health_weight_layout) {
            WeightActivity.start(context);
        } else if (id == R.id.btn_order) {
            SingletonNavigator.getInstance().openHealthOrder(getActivity(),activityResultLauncher);
        } else if (id == R.id.rl_watch_face) { //表盘组件
            openDialStore();
        } else if (id == R.id.rl_sport) {//运动组件
            openSport();
        } else if (id == R.id.rl_course) {//课程组件
            openCourseList();
        } else if (id == R.id.rl_manual) {//说明书
            openManual();
        } else if (id == R.id.tv_all_course) {//课程组件
            openCourseList();
        }
    }

    /**
     * The cast requires the host activity to be MainActivity, which switches to its course tab;
     * any other host throws ClassCastException.
     */
    private void openCourseList(){
       ((MainActivity)getActivity()).showCourseTab();
    }
    private void openManual(){
        WebActivity.start(context, 2);
    }

    /**
     * Same host requirement as openCourseList; switches MainActivity to its sport tab.
     */
    private void openSport() {
        ((MainActivity)getActivity()).showSportTab();
    }

    /**
     * Requires connect state 2 (the toast asks to connect first) and no HealthSync in progress.
     * With getDialClassify true, a network connection is required. A member ("Y") under the
     * membership check gets the navigator's dial market; everyone else gets DialMarket2Activity on
     * platform type 12, or DialStoreMainActivity otherwise. Without that flag, newDialCenter
     * defaults to 1 and opens DialUpgradeActivity, and 2 to 9 open DialXkyUpgradeActivity.
     */
    private void openDialStore() {
        if (WatchBleManager.getInstance().getConnectState() != 2) {
            Toast.makeText(context, getString(R.string.please_connect_device_first), Toast.LENGTH_SHORT).show();
        } else if (HealthSync.getInstance().isSyncing()) {
            Toast.makeText(context, getString(R.string.is_syn_data_wait), Toast.LENGTH_SHORT).show();
        } else {
            if (AppSession.getInstance().getDeviceAdapter() != null && AppSession.getInstance().getDeviceAdapter().getDialClassify()) {
                if (ConnectivityUtils.isNetworkConnected(context)) {
                    if (AppConfig2.checkMembership) {
                        AppConfigData appConfigData = AppSession.getInstance().getAppConfig();
                        if (appConfigData != null) {
                            String member = appConfigData.getMember();
                            if (null != member && member.equals("Y")) {
                                SingletonNavigator.getInstance().openDialMarket(context);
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
                    showToastMessage(getString(R.string.string_connect_net));
                }
            } else {
                DeviceAdapterData deviceAdapter = AppSession.getInstance().getDeviceAdapter();
                int newDialCenter = 1;
                // Values of 0 or less, or null, keep the default 1. Any value above 9 matches
                // neither branch below and opens nothing.
                if (null != deviceAdapter && null != deviceAdapter.getNewDialCenter() && deviceAdapter.getNewDialCenter() > 0) {
                    newDialCenter = deviceAdapter.getNewDialCenter();
                }
                if (newDialCenter == 1) {
                    DialUpgradeActivity.launch(context);
                } else if (newDialCenter == 2 || newDialCenter == 3 || newDialCenter == 4 || newDialCenter == 5 || newDialCenter == 7 || newDialCenter == 8 || newDialCenter == 9 || newDialCenter == 6) {
                    DialXkyUpgradeActivity.start(context);
                }
            }
        }
    }

    /**
     * Runs on a unit change with the cached session weather. It needs both temperatures to parse
     * as numbers, like onWeatherInfo, and does not push weather to the watch.
     */
    private void updateTemperatureUnit() {
        HeWeatherBean weatherBean = AppSession.getInstance().getWeatherInfo(context);

        if (weatherBean == null || weatherBean.getTempMin() == null || weatherBean.getTempMax() == null) {
            updateWeatherState(false);
        } else {
            boolean isCelsius = (boolean) PrefsUtil.getPref(context, "temperature", true);
            double tempMin = Double.parseDouble(weatherBean.getTempMin());
            double tempMax = Double.parseDouble(weatherBean.getTempMax());
            if (!isCelsius) {
                MathUtils.round(tempMin * 9 / 5 + 32, 2);
                MathUtils.round(tempMax * 9 / 5 + 32, 2);
            }
            updateWeatherState(true);
        }
    }

    private void updateWeatherState(boolean isSccess) {
    }

    /**
     * Refused while this fragment's own sync or a HealthSync is running; no spinner is finished in
     * that case. Without connect state 2, the pull spinner is finished as failed and a toast is
     * shown. Otherwise the bar restarts at 0 and appears after one second. A start event is
     * posted, followed by a mode-specific sync message; modes not listed get only the start event.
     */
    private void startManualSync() {
        if (isSyncing || HealthSync.getInstance().isSyncing()) {
            return;
        }
        if (WatchBleManager.getInstance().getConnectState() != 2) {
            refreshLayout.finishRefresh(false);
            showToastMessage(getString(R.string.please_connect_device_first));
            return;
        }
        syncProgressBar.setValue(0);

        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                syncProgressBar.setVisibility(View.VISIBLE);
            }
        }, 1000);
        isSyncing = true;
        EventBus.getDefault().post(new EventMessage("receive_step_data_start"));
        if (WatchBleManager.getInstance().getWatchMode() == 1 || WatchBleManager.getInstance().getWatchMode()==3|| WatchBleManager.getInstance().getWatchMode()==7) {
            EventBus.getDefault().post(new EventMessage("auto_syn_ble_data"));
        } else if (WatchBleManager.getInstance().getWatchMode() == 2) {//MTK设备
            EventBus.getDefault().post(new EventMessage("auto_syn_mtk_data"));
        }else if(WatchBleManager.getInstance().getWatchMode()==6){
            EventBus.getDefault().post(new EventMessage("auto_syn_tjd_data"));
        }else if(WatchBleManager.getInstance().getWatchMode()==4){
            EventBus.getDefault().post(new EventMessage("auto_syn_he_tang_data"));
        }else if (WatchBleManager.getInstance().getWatchMode() == 9 || WatchBleManager.getInstance().getWatchMode() == 10) {
            EventBus.getDefault().post(new EventMessage("auto_syn_frk_data"));
        }
    }

    /**
     * Builds the cycle title from the saved period start, period length (default 5) and cycle
     * length (default 28). For a 28-day cycle the luteal length is 10 and mOvulationDay = 28 − 14
     * − 10 / 2 = 9. The later branches then cover offsets 0–4, 9–18, 5–8 and 19–27 in that order.
     * currentDate must already be set, since it is parsed as today.
     */
    private void updateMenstrualCycleText() {
        String mMenstrualEndDate = (String)PrefsUtil.getPref(context,"menstrual_recent_day", DateUtils.formatAsDate(new Date()));
        int mDurationDays = (Integer)PrefsUtil.getPref(context,"menstrual_period_duration", 5);
        int mMenstrualCycleDays = (Integer)PrefsUtil.getPref(context,"menstrual_interval_duration", 28);
        List<String> menstrualHistory = PrefsUtil.getStringList(context, "menstrual_history", new ArrayList<>());
        Date today  = DateUtils.parseDate(currentDate, "yyyy-MM-dd");
        Date mDate = DateUtils.parseDate(mMenstrualEndDate, "yyyy-MM-dd");
        // Luteal length by cycle length: under 18 gives 3, 18 gives 4, 19 keeps the default 5, 20
        // gives 6, 21 gives 7, 22 gives 8, 23 gives 9, and 24 or more gives 10.
        int mLutealDays = 5;
        if (mMenstrualCycleDays < 18) {
            mLutealDays = 3;
        } else if (mMenstrualCycleDays < 19) {
            mLutealDays = 4;
        } else if (mMenstrualCycleDays >= 20) {
            if (mMenstrualCycleDays < 21) {
                mLutealDays = 6;
            } else if (mMenstrualCycleDays < 22) {
                mLutealDays = 7;
            } else if (mMenstrualCycleDays < 23) {
                mLutealDays = 8;
            } else if (mMenstrualCycleDays < 24) {
                mLutealDays = 9;
            } else {
                mLutealDays = 10;
            }
        }
        int mOvulationDay = mMenstrualCycleDays - 14 - mLutealDays / 2;
        // Clamped so the ovulation day never falls before the end of the period. Example: a 20-day
        // cycle gives 20 − 14 − 3 = 3, which is raised to a period length of 5.
        if(mOvulationDay<mDurationDays){
            mOvulationDay = mDurationDays;
        }
        // 计算天数差（向下取整）
        double diff = Math.floor((today.getTime() - mDate.getTime()) / (1000.0 * 60 * 60 * 24));
        // 计算当前周期内的天数偏移
        double cycleOffset = diff % mMenstrualCycleDays;
        // Java's % keeps the sign of the dividend, so days before the saved start give a negative
        // offset, which is shifted into range. Example: diff −3 with a 28-day cycle gives −3 % 28
        // = −3, shifted to 25.
        if (cycleOffset <0) {
            cycleOffset = cycleOffset + mMenstrualCycleDays;
        }
        // A day listed in the saved history always gets the period-day text, numbered from the
        // saved start (diff + 1), before any prediction is tried.
        if(menstrualHistory.contains(currentDate)){
            String menstruationText = getString(R.string.app_menstrual_day1) + " " + UiUtils.formatTextWithSize(""+(int) (diff + 1), 23f, "#000000") + " " + getString(R.string.app_menstrual_day1_2);
            femaleCycleTitle.setText(UiUtils.fromHtml(menstruationText));
        }else{
            if (diff >= 0 && diff < mDurationDays){
                String menstruationText = getString(R.string.app_menstrual_day1) + " " + UiUtils.formatTextWithSize(""+(int) (diff + 1), 23f, "#000000") + " " + getString(R.string.app_menstrual_day1_2);
                femaleCycleTitle.setText(UiUtils.fromHtml(menstruationText));
            } else if (cycleOffset < mDurationDays) {
                String menstruationText = getString(R.string.app_menstrual_day2) + " " + UiUtils.formatTextWithSize(""+(int) (cycleOffset + 1), 23f, "#000000") + " " + getString(R.string.app_menstrual_day2_2);
                femaleCycleTitle.setText(UiUtils.fromHtml(menstruationText));
            } else if (cycleOffset >= mOvulationDay && cycleOffset < mOvulationDay + mLutealDays) {
                int luteal = (int)(cycleOffset - mOvulationDay) + 1;
                String menstruationText = getString(R.string.app_menstrual_day3) + " " + UiUtils.formatTextWithSize(""+luteal, 23f, "#000000") + " " + getString(R.string.app_menstrual_day3_2);
                femaleCycleTitle.setText(UiUtils.fromHtml(menstruationText));
            } else if (cycleOffset < mOvulationDay) {
                String menstruationText = getString(R.string.app_menstrual_day5) + " " + UiUtils.formatTextWithSize(""+(int) (mOvulationDay - cycleOffset), 23.0f, "#000000") + " " + getString(R.string.app_menstrual_day5_2);
                femaleCycleTitle.setText(UiUtils.fromHtml(menstruationText));
            } else {
                String menstruationText = getString(R.string.app_menstrual_day4) + " " + UiUtils.formatTextWithSize(""+(int) (mMenstrualCycleDays - cycleOffset), 23f, "#000000") + " " + getString(R.string.app_menstrual_day4_2);
                femaleCycleTitle.setText(UiUtils.fromHtml(menstruationText));
            }
        }

    }

    /**
     * The order is the saved list, minus removed items, followed by every DATA_TYPES key found in
     * neither list. Example: saved [heart, sleep], removed [weight], with DATA_TYPES holding
     * sleep, heart, weight and female, gives [heart, sleep, female]. Step, exercise and report
     * always come first at full width; the rest are half width. Blood, oxygen, glucose,
     * temperature and ECG also need the matching device adapter flag, so they are left out while
     * the adapter is null.
     */
    private void buildHealthOrder() {
        healthOrderList = new ArrayList<>();
        List<String> healItemOrder = PrefsUtil.getStringList(context, "health_item_order", PrefsUtil.DATA_TYPES);
        List<String> removeList = PrefsUtil.getStringList(context, "health_item_remove", new ArrayList<>());
        List<String> temp = new ArrayList<>(PrefsUtil.DATA_TYPES);
        temp.removeAll(healItemOrder);
        temp.removeAll(removeList);
        healItemOrder.removeAll(removeList);
        healItemOrder.addAll(temp);

        HealthOrder healthOrderBind = new HealthOrder(true, stepView);
        healthOrderList.add(healthOrderBind);

        // 添加运动视图
        HealthOrder healthOrderexercise = new HealthOrder(true, exerciseView);
        healthOrderList.add(healthOrderexercise);
        //运动报表
        HealthOrder healthReport = new HealthOrder(true, reportView);
        healthOrderList.add(healthReport);
        DeviceAdapterData deviceAdapterData = AppSession.getInstance().getDeviceAdapter();
        if(deviceAdapterData==null){
            needReload = true;
        }

        // 根据 healItemOrder 添加其他条目
        for (String item : healItemOrder) {
            LogWriter.logTagged(TAG,""+item);
            switch (item) {
                case "sleep":
                    HealthOrder healthOrderSleep = new HealthOrder(false, sleepView);
                    healthOrderList.add(healthOrderSleep);

                    break;
                case "heart":
                    HealthOrder healthOrderHeart = new HealthOrder(false, heartView);
                    healthOrderList.add(healthOrderHeart);

                    break;
                case "blood":
                    if (deviceAdapterData != null && deviceAdapterData.getBloodpressure()){
                        HealthOrder healthOrderBlood = new HealthOrder(false, bloodView);
                        healthOrderList.add(healthOrderBlood);
                    }

                    break;
                case "oxygen":
                    if (deviceAdapterData != null && deviceAdapterData.getBloodoxygen()){
                        HealthOrder healthOrderOxygen = new HealthOrder(false, oxygenView);
                        healthOrderList.add(healthOrderOxygen);
                    }

                    break;
                case "glucose":
                    if (deviceAdapterData != null && deviceAdapterData.getBloodglucose()){
                        HealthOrder healthOrderGlucose = new HealthOrder(false, glucoseView);
                        healthOrderList.add(healthOrderGlucose);
                    }

                    break;
                case "temperature":
                    if (deviceAdapterData != null && deviceAdapterData.getTemperature()){
                        HealthOrder healthOrderTemperature = new HealthOrder(false, temperatureView);
                        healthOrderList.add(healthOrderTemperature);
                    }

                    break;
                case "female":
                    HealthOrder healthOrderFemale = new HealthOrder(false, femaleView);
                    healthOrderList.add(healthOrderFemale);
                    break;
                case "weight":
                    HealthOrder healthOrderWeight = new HealthOrder(false, weightView);
                    healthOrderList.add(healthOrderWeight);
                    break;
                case "ecg":
                    if (deviceAdapterData != null && deviceAdapterData.getEcg()){
                        HealthOrder healthOrderEcg = new HealthOrder(false, ecgView);
                        healthOrderList.add(healthOrderEcg);
                    }

                    break;
            }
        }
        LogWriter.logTagged(TAG,"size = "+ healthOrderList.size());
        healthAdapter.setOrders(healthOrderList);
        // A new layout manager and adapter binding are made on every rebuild. Entries whose isFull
        // is true span both columns; all others take one.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),2);
        healthRecycler.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (healthOrderList != null &
                        position < healthOrderList.size() && healthOrderList.get(position).isFull()) {
                    return 2;
                }
                return 1;
            }
        });
        healthRecycler.setAdapter(healthAdapter);
    }

    /**
     * Sets up a horizontal course strip backed by an initially empty list that the shared adapter
     * displays. The item click listener opens nothing.
     */
    private void setupCourseList() {
        courseList = new ArrayList<>();
        courseAdapter = new CourseAdapter(getActivity(), courseList);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        courseRecycler.setLayoutManager(linearLayoutManager);
        courseRecycler.setAdapter(courseAdapter);
        courseAdapter.setOnItemClickListener(new CourseAdapter.CourseAdapterItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (courseList != null) {
                    courseList.size();
                }
            }
        });
    }

    /**
     * Projects each already converted coordinate to a screen point using the map's projection at
     * the moment it runs, and hands the points to the trailPathView overlay. drawRunTrail calls it
     * two seconds after moving the camera.
     */
    private void drawTrailPath(List<LatLng> points) {
        if (points != null && points.size() > 0) {
            List<Point> datas = new ArrayList<>();
            Projection projection = aMap.getProjection();
            if (points.size() > 0) {
                Point p;
                for (int i = 0; i < points.size(); i++) {
                    p = projection.toScreenLocation(points.get(i));
                    LogWriter.logTagged(TAG, "x = " + p.x + "y = " + p.y);
                    datas.add(p);
                }
                trailPathView.setPoints(datas);
                LogWriter.logTagged(TAG, "draw path end");
            }
        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * On first use it takes the map from mapView and configures it once (no location dot, zoom
     * gestures, maximum zoom 16). The map language follows the app language. The coordinates are
     * optionally converted, the old overlays are cleared, start and end markers and a polyline are
     * added, and the camera is fitted to the points with 60 px padding. With a single point, both
     * markers sit on the same spot.
     */
    private void drawRunTrail(List<LatLng> points) {
        if (points != null && points.size() > 0) {
            if (this.aMap == null) {
                this.aMap = mapView.getMap();
                this.aMap.setMapType(1);
                MyLocationStyle myLocationStyle = new MyLocationStyle();
                myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
                myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
                myLocationStyle.showMyLocation(false);// 不显示定位蓝点
                this.aMap.setMyLocationStyle(myLocationStyle);
                UiSettings uiSettings = this.aMap.getUiSettings();
                uiSettings.setMyLocationButtonEnabled(false);
                uiSettings.setZoomGesturesEnabled(true);
                this.aMap.setMaxZoomLevel(16.0f);
                this.aMap.setMyLocationType(1);
            }
            if("zh".equals(MathUtils.getLanguage())){
                aMap.setMapLanguage("zh_cn");
            }else{
                aMap.setMapLanguage("en");
            }
            List<LatLng> latLngList = new ArrayList<>();

            // 创建一个LatLngBounds.Builder用于生成边界
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            LatLng latLng = points.get(0);
            // Only the first point is checked against CoordinateConverter.isInChina. If it is
            // inside, every point goes through toGcj02, since AMap expects GCJ-02 coordinates.
            boolean isChina = CoordinateConverter.isInChina(latLng.latitude, latLng.longitude);
            for (int i = 0; i < points.size(); i++) {
                latLng = points.get(i);
                if (isChina) {
                    latLng = CoordinateConverter.transform(latLng);
                }
                latLngList.add(latLng);
                // 将每个点添加到Builder中以构建边界
                builder.include(latLng);
            }
            // Removes the markers and polyline of a previously drawn record before the new ones
            // are added.
            aMap.clear();

            // 添加起点标记
            aMap.addMarker(new MarkerOptions().position(latLngList.get(0))
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_sport_start))
                    .anchor(0.5f, 0.5f));

            // 添加终点标记
            aMap.addMarker(new MarkerOptions().position(latLngList.get(latLngList.size() - 1))
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_sport_end))
                    .anchor(0.5f, 0.5f));

            // 使用LatLngBounds调整地图视图
            LatLngBounds bounds = builder.build();
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 60)); // 60是边界的padding

            PolylineOptions polylineOptions = new PolylineOptions()
                    .zIndex(1000)
                    .width(10)
                    .color(Color.parseColor("#00BF7C"))
                    .addAll(latLngList);
            aMap.addPolyline(polylineOptions);

            aMap.getUiSettings().setAllGesturesEnabled(true); // 启用所有手势
            //尝试手动绘制
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    drawTrailPath(latLngList);
                }
            },2000);
        }
    }

    /**
     * Configures bloodLineChart, the blood pressure card's chart. Legend, description, touch and
     * all axes are turned off, leaving only the drawn lines. The empty no-data text keeps the card
     * blank before the first drawBloodPressureChart.
     */
    private void setupHeartChart(){
        bloodLineChart.setNoDataText("");
        bloodLineChart.getLegend().setEnabled(false);
        bloodLineChart.getDescription().setEnabled(false);
        bloodLineChart.setTouchEnabled(false);

        // 禁用 X 轴显示
        bloodLineChart.getXAxis().setEnabled(false);

        // 禁用左侧 Y 轴显示
        bloodLineChart.getAxisLeft().setEnabled(false);

        // 禁用右侧 Y 轴显示
        bloodLineChart.getAxisRight().setEnabled(false);
    }

    /**
     * Gives the weight chart the same bare setup before drawWeightChart fills it.
     */
    private void setupWeightChart(){
        weightLineChart.setNoDataText("");
        weightLineChart.getLegend().setEnabled(false);
        weightLineChart.getDescription().setEnabled(false);
        weightLineChart.setTouchEnabled(false);

        // 禁用 X 轴显示
        weightLineChart.getXAxis().setEnabled(false);

        // 禁用左侧 Y 轴显示
        weightLineChart.getAxisLeft().setEnabled(false);

        // 禁用右侧 Y 轴显示
        weightLineChart.getAxisRight().setEnabled(false);

    }

    /**
     * Both Y axes are fixed to 90–100, so bar heights compare inside that band and values under 90
     * fall below the visible range. drawOxygenChart and drawOxygenDetailChart rely on this floor
     * for their overlaid bars.
     */
    private void setupOxygenChart() {

        oxygenBarChart.setNoDataText("");
        // 禁用图例
        oxygenBarChart.getLegend().setEnabled(false);

        // 禁用柱状背景
        oxygenBarChart.setDrawBarShadow(false);
        oxygenBarChart.setHighlightFullBarEnabled(false);

        // 禁用图表描述和交互
        oxygenBarChart.getDescription().setEnabled(false);
        oxygenBarChart.setTouchEnabled(false);

        // 禁用 X 轴显示
        oxygenBarChart.getXAxis().setEnabled(false);

        // 配置左侧 Y 轴（隐藏）
        YAxis yAxisLeft = oxygenBarChart.getAxisLeft();
        yAxisLeft.setAxisMinimum(90f);
        yAxisLeft.setAxisMaximum(100f);
        yAxisLeft.setEnabled(false);

        // 配置右侧 Y 轴（隐藏）
        YAxis yAxisRight = oxygenBarChart.getAxisRight();
        yAxisRight.setAxisMinimum(90f);
        yAxisRight.setAxisMaximum(100f);
        yAxisRight.setEnabled(false);
    }

    /**
     * No axis range is fixed here, so the temperature bars use the chart's automatic scaling.
     */
    private void setupTemperatureChart(){
        temperatureBarChart.setNoDataText("");
        // 禁用图例
        temperatureBarChart.getLegend().setEnabled(false);

        // 禁用图表描述和交互
        temperatureBarChart.getDescription().setEnabled(false);
        temperatureBarChart.setTouchEnabled(false);

        // 禁用 X 轴显示
        temperatureBarChart.getXAxis().setEnabled(false);

        // 配置左侧 Y 轴（隐藏）
        temperatureBarChart.getAxisLeft().setEnabled(false);

        // 配置右侧 Y 轴（隐藏）
        temperatureBarChart.getAxisRight().setEnabled(false);
    }

    /**
     * Fixed to 1–15 on both axes, matching the mmol/L values drawGlucoseChart gets by dividing the
     * raw tenths by 10.
     */
    private void setupGlucoseChart() {

        glucoseBarChart.setNoDataText("");
        // 禁用图例
        glucoseBarChart.getLegend().setEnabled(false);

        // 禁用柱状背景
        glucoseBarChart.setDrawBarShadow(false);
        glucoseBarChart.setHighlightFullBarEnabled(false);

        // 禁用图表描述和交互
        glucoseBarChart.getDescription().setEnabled(false);
        glucoseBarChart.setTouchEnabled(false);

        // 禁用 X 轴显示
        glucoseBarChart.getXAxis().setEnabled(false);

        // 配置左侧 Y 轴（隐藏）
        YAxis yAxisLeft = glucoseBarChart.getAxisLeft();
        yAxisLeft.setAxisMinimum(1f);
        yAxisLeft.setAxisMaximum(15f);
        yAxisLeft.setEnabled(false);

        // 配置右侧 Y 轴（隐藏）
        YAxis yAxisRight = glucoseBarChart.getAxisRight();
        yAxisRight.setAxisMinimum(1f);
        yAxisRight.setAxisMaximum(15f);
        yAxisRight.setEnabled(false);
    }

    /**
     * Both buttons share one listener. A tap is refused without connect state 2 or during a
     * HealthSync. It is also refused with a toast while another card is measuring. Otherwise this
     * card becomes measuringView and startMeasurement is sent with action 1, or 2 while a
     * measurement is running, when the buttons show the end-measurement text. isMeasuring is set
     * only when receive_measurement_start arrives.
     */
    private void setupMeasureButtons(View root, String tag, int type) {
        TextView opt1 = root.findViewById(R.id.tv_opt);
        TextView opt2 = root.findViewById(R.id.tv_opt2);
        opt1.setText(R.string.string_manual_measurement);
        opt2.setText(R.string.string_manual_measurement);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (WatchBleManager.getInstance().getConnectState() != 2) {
                    Toast.makeText(context, getString(R.string.please_connect_device_first), Toast.LENGTH_SHORT).show();
                } else if (HealthSync.getInstance().isSyncing()) {
                    Toast.makeText(context, getString(R.string.is_syn_data_wait), Toast.LENGTH_SHORT).show();
                }else{
                    boolean intercept = false;
                    if(measuringView!=null){
                        String runningTag = (String)measuringView.getTag();
                        if(isMeasuring&&!tag.equals(runningTag)){
                            intercept = true;
                            showToastMessage(getString(R.string.string_test_end));
                        }
                    }
                    if(!intercept){
                        measuringView = root;
                        measuringView.setTag(tag);
                        int action = isMeasuring?2:1;
                        // Modes 9 and 10 send the request through the ack manager; every other
                        // mode goes through the watch helper.
                        if (WatchBleManager.getInstance().getWatchMode() == 9||WatchBleManager.getInstance().getWatchMode() == 10) {
                            WatchBleManager.getInstance().getAckManager().startMeasurement(action,type);
                        }else{
                            WatchBleManager.getInstance().getWatchHelper().startMeasurement(action,type);
                        }
                    }

                }
            }
        };
        opt1.setOnClickListener(onClickListener);
        opt2.setOnClickListener(onClickListener);
    }
    /**
     * Four options per row. The click uses the option's id, not its position, so a gap in the list
     * does not change which action runs: 0 opens the dial store, 1 the sport tab, 2 the course tab
     * and 3 the manual.
     */
    private void setupOptions() {
        homeOptAdapter.setOptions(homeOptList);
        optionsRecycler.setLayoutManager(new GridLayoutManager(context, 4));
        optionsRecycler.setAdapter(homeOptAdapter);
        homeOptAdapter.setOnItemClickListener(new HomeOptAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (homeOptList != null && position < homeOptList.size()) {
                    switch (homeOptList.get(position).getId()) {
                        case 0: //表盘市场
                            openDialStore();
                            break;
                        case 1: //运动
                            openSport();
                            break;
                        case 2: //运动课程
                            openCourseList();
                            break;
                        case 3: //说明书
                            openManual();
                            break;
                    }
                }
            }
        });
    }
    /**
     * The options are rebuilt in a fixed order. The dial market appears only for a "Y" flag
     * together with a positive newDialCenter from the device adapter; sport and course need "Y";
     * the manual needs any non-empty value. A null config clears all options.
     */
    @Override
    public void showAppConfig(AppConfigData appConfigData) {
        super.showAppConfig(appConfigData);
        if(appConfigData!=null) {
            appConfigData.toString();
            homeOptList.clear();
            String dialMarket = appConfigData.getDialMarket();
            String sport = appConfigData.getSport();
            String course = appConfigData.getExerciseCourse();
            String manual = appConfigData.getUserManual();
            Integer newDialCenter = null;
            DeviceAdapterData deviceAdapterData = AppSession.getInstance().getDeviceAdapter();
            if(deviceAdapterData!=null){
                newDialCenter = deviceAdapterData.getNewDialCenter();
            }

            if (dialMarket != null && "Y".equals(dialMarket) && newDialCenter!=null&&newDialCenter>0) {
                HomeOpt healthOption = new HomeOpt(0, R.mipmap.healthy_clock_dial_market, R.string.string_dial_manage_market);
                homeOptList.add(healthOption);

            }

            if (sport != null && "Y".equals(sport)) {
                HomeOpt healthOption = new HomeOpt(1, R.mipmap.healthy_fitness, R.string.string_sport);
                homeOptList.add(healthOption);
            }

            if (course != null && "Y".equals(course)) {
                HomeOpt healthOption = new HomeOpt(2, R.mipmap.healthy_lesson, R.string.app_sport_course);
                homeOptList.add(healthOption);
            }

            if(!TextUtils.isEmpty(manual)){
                HomeOpt healthOption = new HomeOpt(3, R.mipmap.healthy_instructions, R.string.app_manual);
                homeOptList.add(healthOption);
            }
            homeOptAdapter.notifyDataSetChanged();
        }else{
            homeOptList.clear();
            homeOptAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The firmware code is read from the FIRMWARE_INFO preference file with default "0" and must
     * parse as an int, or parseInt throws. It is sent to presenter.loadBanners with the token,
     * language and watch mode; the answer arrives in showBanners or showBannersEmpty.
     */
    private void syncDeviceData() {
        String firmwareCode = (String) PrefsUtil.getPrefInFile(context, "FIRMWARE_INFO",
                "FIRMWARE_CODE", "0");
        int mode = WatchBleManager.getInstance().getWatchMode();
        presenter.loadBanners(AppSession.getInstance().getToken(),
                MathUtils.getLanguage(), Integer.parseInt(firmwareCode), mode);

    }
    /**
     * The adapter, indicator, five-second auto loop and click handler are configured only on the
     * first call. Later calls just pass the current bannerList to setDatas. The lifecycle observer
     * ties the banner to this fragment's lifecycle.
     */
    private void setupBanner() {
        if (amazonBannerAdapter == null) {
            amazonBannerAdapter = new AmazonBannerAdapter(context,bannerList);
            banner.setAdapter(amazonBannerAdapter);
            banner.setIndicator(new CircleIndicator(context));
            banner.setIndicatorSelectedColorRes(R.color.color_black);
            //设置指示器的位置
            banner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
            //设置指示器的边距
            banner.setIndicatorMargins(new IndicatorConfig.Margins(0, 0, BannerConfig.INDICATOR_MARGIN, BannerUtils.dp2px(12)));
            //设置是否自动轮播
            banner.isAutoLoop(true);
            banner.setLoopTime(5000);
            banner.setOnBannerListener((data, position) -> onBannerItemClick(data, position));
            banner.addBannerLifecycleObserver(this);
        }
        amazonBannerAdapter.setDatas(bannerList);
    }
    /**
     * Runs one second after a counted banner opens. It stores the incremented click count under a
     * key per MAC, re-runs the banner decision and asks the presenter to hide its refresh state.
     */
    private void reportBannerClick(String mac,int clickCount){
        PrefsUtil.putIntPref(context,"amz_banner_click"+mac,clickCount+1);
        onAmazonMacReceived();
        presenter.hideRefresh();
    }
    /**
     * Banners whose isComment is false open without limit. Comment banners need a stored MAC and
     * fewer than 10 recorded clicks for it. Example: a count of 9 opens the link and stores 10 one
     * second later, after which taps on comment banners do nothing for that MAC.
     */
    private void onBannerItemClick(Object data, int position) {
        AmazonBanner amazonBanner = (AmazonBanner) data;
        String url = amazonBanner.getLink();
        if(MathUtils.isNotEmpty(url)){
            if(!amazonBanner.isComment()){
                openUrl(url);
            }else{
                String mac = AppSession.getInstance().getStoredMac();
                if(mac!=null&&!"".equals(mac)){
                    int clickCount = PrefsUtil.getIntPref(context,"amz_banner_click"+mac,0);
                    if(clickCount<10){
                        openUrl(url);
                        new Handler().postDelayed(() -> reportBannerClick(mac, clickCount),1000);
                    }
                }
            }
        }


    }
    /**
     * The stored MAC is appended as a query parameter, with "&" when the URL already has
     * parameters and "?" when it has none. An exception while starting the view intent, such as no
     * app to open it, is caught and only printed.
     */
    private void openUrl(String url){
        if(MathUtils.isNotEmpty(url)) {
            Uri uri = Uri.parse(url);
            Set<String> paramNames = uri.getQueryParameterNames();
            String newUrl = null;
            if (paramNames != null && paramNames.size()>0) {
                newUrl = url + "&mac=" + AppSession.getInstance().getStoredMac();
            } else {
                newUrl = url + "?mac=" + AppSession.getInstance().getStoredMac();
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(newUrl));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only connect state 2 shows the connected icon; every other state, and an unbound device,
     * shows the not-connected icon. The step goal label is set from the preference, default 5000.
     */
    private void updateDeviceState() {
        isBound = (boolean) PrefsUtil.getPref(context, "bind_device", false);
        if (isBound) {
            if (WatchBleManager.getInstance().getConnectState() == 2) {
                deviceStateIcon.setImageResource(R.mipmap.icon_watch_connect);
            } else if (WatchBleManager.getInstance().getConnectState() == 1) {
                deviceStateIcon.setImageResource(R.mipmap.icon_watch_not_connect);
            } else {
                deviceStateIcon.setImageResource(R.mipmap.icon_watch_not_connect);
            }
        } else {
            deviceStateIcon.setImageResource(R.mipmap.icon_watch_not_connect);
        }
        stepGoalText.setText("" + (Integer) PrefsUtil.getPref(context, "step_goal", 5000));
    }

    /**
     * Shows the saved totalDistance in the chosen unit. Before any step data arrives it shows 0.
     */
    private void updateDistanceUnit() {
        boolean isMetric = (boolean) PrefsUtil.getPref(context, "metric", true);
        stepDistanceUnitText.setText(getString(isMetric ? R.string.string_distance_unit : R.string.string_distance_unit_metric));
        stepDistanceText.setText(String.valueOf(MathUtils.round(isMetric ? totalDistance : totalDistance * 0.62137, 2)));
    }

    private void resetTemperatureView() {
    }

    private void resetSleepAndCharts() {
    }

    /**
     * Sets currentDate to today and puts today's label and zero placeholders on the cards. The
     * weight and glucose values are not reset here.
     */
    private void resetCardTexts() {
        Date date = new Date();
        String dateTimeString = DateUtils.formatAsDate(date);
        long dateTime = DateUtils.currentMillisShanghai()/ 1000L;
        currentDate = dateTimeString;
        String format3 = getString(R.string.app_date_format3);
        String timeFormat = DateUtils.formatSecondsWithCustomPattern(""+dateTime, format3);
        stepDateText.setText(timeFormat);
        sleepDateText.setText(timeFormat);
        heartDateText.setText(timeFormat);
        bloodDateText.setText(timeFormat);
        oxygenDateText.setText(timeFormat);
        exerciseDateText.setText(timeFormat);
        femaleDateText.setText(timeFormat);
        ecgDateText.setText(timeFormat);

        stepValueText.setText("0");
        stepCalorieText.setText("0");
        stepDistanceText.setText("0");
        sleepHoursText.setText("0");
        sleepMinutesText.setText("0");
        heartValueText.setText("0");
        bloodValueText.setText("0/0");
        oxygenValueText.setText("0%");
        temperatureValueText.setText("0");
        String avgHeart = getString(R.string.string_avg) + " " + UiUtils.formatTextWithSize("0", 23f, "#000000") + " " + getString(R.string.heart_once);
        ecgTitleText.setText(UiUtils.fromHtml(avgHeart));
    }

    /**
     * Nothing is requested until the presenter exists. Each query answers through the show*
     * callbacks above. The 25 passed to the heart, blood, oxygen and glucose loads is the same
     * value showGlucoseData passes to recordGlucose.
     */
    private void refreshAllData() {
        if (presenter != null) {
            presenter.loadDataByDate(currentDate);
            presenter.loadSportDetail();
            presenter.loadHeartData(25);
            presenter.loadBloodData(25);
            presenter.loadOxygenData(25);
            presenter.loadGlucoseData(25);
            presenter.loadWeights();
            presenter.loadTemperatureData();
            presenter.loadEcgReport();
            requestAppConfig();
            requestBanners();
            requestMenstrualData();
        }
    }

    /**
     * Requests 14 days from the start of the current week (start + 13), which fills the two rows
     * of the seven-column grid. With no saved recent day, no request is made and the empty layout
     * is shown.
     */
    private void requestMenstrualData() {
        String recentDay = (String) PrefsUtil.getPref(context, "menstrual_recent_day", "");
        if (recentDay != null && !recentDay.isEmpty()) {
            LogWriter.logTaggedSimple(TAG, "mSelectMDays = " + recentDay);
            String startDay = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(DateUtils.getWeekStart(new Date()));
            String endDay = DateUtils.addDaysToFormatted(13, startDay, "yyyy-MM-dd");
            LogWriter.logTaggedSimple(TAG, "mStartDay = " + startDay + "mEndDay = " + endDay);
            presenter.loadMenstrualCycles(startDay, endDay);
        } else {
            showMenstrualDataEmpty();
        }
    }

    /**
     * Asks for the app config that showAppConfig turns into shortcut options.
     */
    private void requestAppConfig() {
        if (presenter != null) {
            presenter.requestAppConfig();
        }
    }

    private void requestBanners() {
        if (presenter != null) {
            presenter.loadWeights();
        }
    }

    /**
     * Uses the newest entry after showHeartData's sort, so the list must be non-empty. The value
     * is minutes past 06:00 in the device's time zone, clamped at 0: 09:15 gives 9 × 60 + 15 − 360
     * = 195, and 05:00 gives −60, raised to 0. The view also receives the fixed 140 and 40.
     */
    private void updateHeartChart() {
        long lastTime = heartDetailList.get(heartDetailList.size() - 1).getTimestamp();
        Date date = new Date();
        date.setTime(lastTime * 1000L);
        int hour = date.getHours();
        int minute = date.getMinutes();

        // 计算从 6 点开始的分钟数
        int lastMinutes = hour * 60 + minute - 6 * 60;
        if(lastMinutes<0)lastMinutes = 0;

        heartRateView.setData(heartDetailList, 140, 40, lastMinutes);
    }

    /**
     * Plots at most the last five weights while keeping their list indexes as x values. Example:
     * eight weights give startIndex 3 and x = 3..7. The line is cubic with a drawable fill under
     * it.
     */
    private void drawWeightChart(){
        List<Entry> entries = new ArrayList<>();
        int startIndex = weightList.size()>5?(weightList.size()-5):0;
        for (int i = startIndex; i < weightList.size(); i++) {
            Weight weight = weightList.get(i);
            float weightValue = weight.getWeight();
            entries.add(new Entry(i, weightValue));
        }
        LineDataSet dataSet = new LineDataSet(entries, getString(R.string.string_heart));
        dataSet.setDrawCircles(true);
        dataSet.setDrawCircleHole(false);
        dataSet.setCircleColor(getResources().getColor(R.color.nor_di_band_chat));
        dataSet.setColor(getResources().getColor(R.color.nor_di_band_chat));
        dataSet.setLineWidth(1f);
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        dataSet.setDrawFilled(true); // 启用填充
        dataSet.setFillDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.sp_weight));
        LineData lineData = new LineData(dataSet);
        lineData.setDrawValues(false);
        weightLineChart.setData(lineData);
        weightLineChart.invalidate();
    }
    /**
     * Draws two bar sets at the same x values: each day's maximum in cl_oxygen, then its minimum
     * in cl_bo_bg. The second set is drawn after the first, so its bar paints over the lower part
     * of the first. Example: max 98 and min 95 on the 90–100 axis leave the 95–98 band visible.
     */
    private void drawOxygenChart(){
        LogWriter.logTagged(TAG,"reDrawOxygenData");
        List<BarEntry> barEntries = new ArrayList<>();
        for (int i = 0; i < bloodOxygenList.size(); i++) {
            BloodOxygen bloodOxygen = bloodOxygenList.get(i);
            int spo2Max = bloodOxygen.getMax();
            barEntries.add(new BarEntry(i, spo2Max));
        }

        // 创建第一个 BarDataSet
        BarDataSet barDataSet = new BarDataSet(barEntries, getString(R.string.string_oxygen));
        barDataSet.setColor(getResources().getColor(R.color.cl_oxygen)); // 柱状颜色
        barDataSet.setBarBorderColor(Color.WHITE); // 柱状描边颜色
        barDataSet.setBarBorderWidth(0.5f); // 柱状描边宽度

        List<BarEntry> barEntries2 = new ArrayList<>();
        for (int i = 0; i < bloodOxygenList.size(); i++) {
            BloodOxygen bloodOxygen = bloodOxygenList.get(i);
            int spo2Min = bloodOxygen.getMin();
            barEntries2.add(new BarEntry(i, spo2Min));
        }
        BarDataSet barDataSet2 = new BarDataSet(barEntries2, getString(R.string.string_oxygen));
        barDataSet2.setColor(getResources().getColor(R.color.cl_bo_bg)); // 柱状颜色
        barDataSet2.setBarBorderColor(Color.WHITE); // 柱状描边颜色
        barDataSet2.setBarBorderWidth(0.5f); // 柱状描边宽度

        BarData barData = new BarData(barDataSet);
        barData.addDataSet(barDataSet2);
        barData.setDrawValues(false);
        oxygenBarChart.setData(barData);

        oxygenBarChart.invalidate();
    }
    /**
     * Uses the same overlay as drawOxygenChart, but the lower bar is each reading minus 1. Every
     * bar therefore shows a one-unit band: 97 appears as 96–97.
     */
    private void drawOxygenDetailChart() {
        LogWriter.logTagged(TAG, "reDrawOxygenData");
        List<BarEntry> barEntries = new ArrayList<>();

        for (int i = 0; i < oxygenDetailList.size(); i++) {
            OxygenDetailData oxygenDetailData = oxygenDetailList.get(i);
            int oxygen = oxygenDetailData.getOxygen();
            barEntries.add(new BarEntry(i, oxygen));
        }

        BarDataSet barDataSet = new BarDataSet(barEntries, getString(R.string.string_oxygen));
        barDataSet.setColor(getResources().getColor(R.color.cl_oxygen)); // 柱状颜色
        barDataSet.setBarBorderColor(Color.WHITE); // 柱状描边颜色
        barDataSet.setBarBorderWidth(0.5f); // 柱状描边宽度

        List<BarEntry> barEntries2 = new ArrayList<>();
        for (int i = 0; i < oxygenDetailList.size(); i++) {
            OxygenDetailData oxygenDetailData = oxygenDetailList.get(i);
            float spo2Base = oxygenDetailData.getOxygen() - 1.0f;
            barEntries2.add(new BarEntry(i, spo2Base));
        }
        BarDataSet barDataSet2 = new BarDataSet(barEntries2, getString(R.string.string_oxygen));
        barDataSet2.setColor(getResources().getColor(R.color.cl_bo_bg));
        barDataSet2.setBarBorderColor(Color.WHITE); // 描边颜色
        barDataSet2.setBarBorderWidth(0.5f); // 描边宽度

        // 创建 BarData 并添加数据集
        BarData barData = new BarData(barDataSet);
        barData.addDataSet(barDataSet2);
        barData.setDrawValues(false); // 不显示数值

        // 设置 BarChart 数据
        oxygenBarChart.setData(barData);
        oxygenBarChart.invalidate(); // 刷新图表
    }

    /**
     * The second set is all zeros, so only the maximum bars carry the data.
     */
    private void drawTemperatureChart(){
        LogWriter.logTagged(TAG,"reDrawTempData");
        List<BarEntry> barEntries = new ArrayList<>();
        for (int i = 0; i < temperatureList.size(); i++) {
            Tempature tempature = temperatureList.get(i);
            float value = (float) tempature.getMax();
            barEntries.add(new BarEntry(i, value));
        }

        // 创建第一个 BarDataSet
        BarDataSet barDataSet = new BarDataSet(barEntries, getString(R.string.string_oxygen));
        barDataSet.setColor(getResources().getColor(R.color.cl_temp_line)); // 柱状颜色
        barDataSet.setBarBorderColor(Color.WHITE); // 柱状描边颜色
        barDataSet.setBarBorderWidth(0.5f); // 柱状描边宽度

        List<BarEntry> barEntries2 = new ArrayList<>();
        for (int i = 0; i < temperatureList.size(); i++) {
            BarEntry barEntry = new BarEntry(i, 0f);
            barEntries2.add(barEntry);
        }
        BarDataSet barDataSet2 = new BarDataSet(barEntries2, getString(R.string.string_oxygen));
        barDataSet2.setColor(getResources().getColor(R.color.cl_temp_bg)); // 柱状颜色
        barDataSet2.setBarBorderColor(Color.WHITE); // 柱状描边颜色
        barDataSet2.setBarBorderWidth(0.5f); // 柱状描边宽度

        BarData barData = new BarData(barDataSet);
        barData.addDataSet(barDataSet2);
        barData.setDrawValues(false);
        temperatureBarChart.setData(barData);

        temperatureBarChart.invalidate();
    }

    /**
     * Values are raw tenths divided by 10. The lower bar is the smaller of min and max − 0.5, so
     * at least 0.5 stays visible. Example: raw max 72 and min 70 give 7.2 and 7.0, the lower bar
     * is min(6.7, 7.0) = 6.7, and the visible band is 6.7–7.2.
     */
    private void drawGlucoseChart() {
        LogWriter.logTagged(TAG,"reDrawGlucoseData");
        List<BarEntry> barEntries = new ArrayList<>();
        for (int i = 0; i < glucoseList.size(); i++) {
            GlucoseData glucoseData = glucoseList.get(i);

            LogWriter.logTaggedSimple(TAG,"GlucoseData"+glucoseData.toString());

            float maxValue = glucoseData.getMaxGlucose() / 10f;

            barEntries.add(new BarEntry(i, maxValue));
        }

        // 创建第一个 BarDataSet
        BarDataSet barDataSet = new BarDataSet(barEntries, getString(R.string.app_blood_sugar));
        barDataSet.setColor(getResources().getColor(R.color.cl_glucose)); // 柱状颜色
        barDataSet.setBarBorderColor(Color.WHITE); // 柱状描边颜色
        barDataSet.setBarBorderWidth(0.5f); // 柱状描边宽度

        List<BarEntry> barEntries2 = new ArrayList<>();
        for (int i = 0; i < glucoseList.size(); i++) {
            float maxValue = glucoseList.get(i).getMaxGlucose() / 10f;
            float minValue = glucoseList.get(i).getMinGlucose() / 10f;
            float difference = maxValue - 0.5f;

            barEntries2.add(new BarEntry(i, Math.min(difference, minValue)));
        }
        BarDataSet barDataSet2 = new BarDataSet(barEntries2, getString(R.string.app_blood_sugar));
        barDataSet2.setColor(getResources().getColor(R.color.cl_bo_bg)); // 柱状颜色
        barDataSet2.setBarBorderColor(Color.WHITE); // 柱状描边颜色
        barDataSet2.setBarBorderWidth(0.5f); // 柱状描边宽度

        BarData barData = new BarData(barDataSet);
        barData.addDataSet(barDataSet2);
        barData.setDrawValues(false);
        glucoseBarChart.setData(barData);
        glucoseBarChart.invalidate();
    }

    /**
     * Draws three cubic line sets over the list indexes: systolic values, diastolic values and a
     * baseline fixed at 0. All three lines share the color_write color and differ only in circle
     * colour and size. The zero baseline keeps 0 inside the automatic Y range.
     */
    private void drawBloodPressureChart() {
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < bloodDetailList.size(); i++) {
            BloodDetailData bloodDetailData = bloodDetailList.get(i);
            int sbp = bloodDetailData.getSBP();
            entries.add(new Entry(i, sbp));
        }
        LineDataSet dataSet = new LineDataSet(entries, getString(R.string.string_blood));
        dataSet.setDrawCircles(true);
        dataSet.setDrawCircleHole(false);
        dataSet.setCircleColor(getResources().getColor(R.color.cl_bp_sbp));
        dataSet.setCircleRadius(1.5f); // 点的大小
        dataSet.setColor(getResources().getColor(R.color.color_write));
        dataSet.setLineWidth(1f);
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);


        List<Entry> entries2 = new ArrayList<>();
        for (int i = 0; i < bloodDetailList.size(); i++) {
            BloodDetailData bloodDetailData = bloodDetailList.get(i);
            int dbp = bloodDetailData.getDBP();

            entries2.add(new Entry(i, dbp));
        }
        LineDataSet dataSet2 = new LineDataSet(entries2, getString(R.string.string_blood));
        dataSet2.setDrawCircles(true);
        dataSet2.setDrawCircleHole(false);
        dataSet2.setCircleColor(getResources().getColor(R.color.cl_bp_dbp));
        dataSet2.setCircleRadius(1.5f); // 点的大小
        dataSet2.setColor(getResources().getColor(R.color.color_write));
        dataSet2.setLineWidth(1f);
        dataSet2.setMode(LineDataSet.Mode.CUBIC_BEZIER);

        List<Entry> entries3 = new ArrayList<>();
        for (int i = 0; i < bloodDetailList.size(); i++) {
            entries3.add(new Entry(i, 0));
        }
        LineDataSet dataSet3 = new LineDataSet(entries3, getString(R.string.string_blood));
        dataSet3.setDrawCircles(true);
        dataSet3.setDrawCircleHole(false);
        dataSet3.setCircleColor(getResources().getColor(R.color.color_write));
        dataSet3.setCircleRadius(2f); // 点的大小
        dataSet3.setColor(getResources().getColor(R.color.color_write));
        dataSet3.setLineWidth(1f);
        dataSet3.setMode(LineDataSet.Mode.CUBIC_BEZIER);

        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);
        dataSets.add(dataSet2);
        dataSets.add(dataSet3);
        LineData lineData = new LineData(dataSets);
        lineData.setDrawValues(false);
        bloodLineChart.setData(lineData);
        bloodLineChart.invalidate();
    }
}
