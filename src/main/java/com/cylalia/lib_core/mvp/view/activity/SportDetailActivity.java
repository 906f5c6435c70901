/*
 * Shows the details of one recorded workout, parsed from a JSON extra, as summary numbers,
 * heart-rate, cadence, calorie, pace and altitude charts, and a route drawn on either an AMap or a
 * Google map. onResponseSportData fills the views and the trajectory list and then draws the map.
 * The chosen map provider is kept in aMapMode and saved on each switch. The share button renders
 * the scroll content to a PNG, with a static map image in place of the live map, and opens a share
 * chooser. When the watch asks for a GPS image through EventBus, a map screenshot becomes a header
 * plus byte-swapped pixel buffer, which is sent in MTU-sized chunks at the offsets the watch
 * requests, with a progress dialog and a three-second timeout posted on handler.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.AppSession;
import app.atk.ota.EventMessage;
import app.atk.ota.SingletonNavigator;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.cylalia.lib_core.adapter.PaceAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.dao.SportDetailData;
import com.cylalia.lib_core.bean.ext.GpsSportImage;
import com.cylalia.lib_core.bean.sport.SportPace;
import com.cylalia.lib_core.widgets.LChartView;
import com.cylalia.lib_core.widgets.MapContainerLayout;
import com.cylalia.lib_core.widgets.SportChartView;
import com.cylalia.lib_core.widgets.SportChartView2;

import app.contract.CourseListView;
import app.contract.SportDetailEditView;

import app.presenter.SportUploadPresenter;

import app.device.WatchBleManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import util.AppConfig2;
import app.util.BitmapUtils;
import app.util.CoordinateConverter;
import app.util.DateUtils;
import app.util.FileUtils2;
import app.util.LogWriter;
import app.util.MapProviderUtils;
import app.util.MathUtils;
import app.util.PrefsUtil;
import app.util.UiUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.cylalia.lib_core.R;
import app.resources2.ColorRes;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

/**
 * Serves as the presenter's view, the AMap screenshot listener and the Google map ready and
 * snapshot callback. `this` is passed to getMapScreenShot, snapshot and getMapAsync so their
 * results come back to the overrides below.
 */
public class SportDetailActivity extends
        BaseBluetoothDataActivity<SportDetailEditView> implements
        CourseListView, AMap.OnMapScreenShotListener,
        OnMapReadyCallback, GoogleMap.SnapshotReadyCallback {

    private static final String TAG = "SportDetailActivity";
    private TextView timeText;
    private TextView distanceText;
    private TextView durationText;
    private TextView calorieText;
    private TextView paceText;
    private TextView speedText;
    private TextView cadenceText;
    private TextView strideText;
    private TextView stepText;
    private ConstraintLayout calorieLayout;
    private ConstraintLayout paceLayout;
    private ConstraintLayout speedLayout;
    private ConstraintLayout cadenceLayout;
    private ConstraintLayout strideLayout;
    private ConstraintLayout stepLayout;
    private RecyclerView paceRecycler;
    private LChartView calorieChart;
    private LChartView altitudeChart;
    private TextView altitudeMaxText;
    private TextView altitudeAvgText;
    private TextView altitudeMinText;
    private LinearLayout paceChartLayout;
    private LinearLayout calorieChartLayout;
    private LinearLayout altitudeChartLayout;
    private TextView heartText;
    private TextView heartRangeText;
    private TextView distanceUnitText;
    private TextView speedUnitText;
    private MapView aMapView;
    private AMap aMap;
    private GoogleMap googleMap;
    private PaceAdapter paceAdapter;
    /**
     * True while the AMap view is the one shown. It is set at startup from MapProviderUtils and
     * changed by switchMapVisibility, and it also decides which map is asked for screenshots.
     */
    private boolean aMapMode = true;
    private List<SportPace> paces;
    /**
     * Route points as {latitude, longitude} pairs, appended in onResponseSportData with zero
     * coordinates skipped. An empty list makes both map methods and onMapReady return early, and
     * sharing then skips the map image.
     */
    private List<double[]> trajectory = new ArrayList<>();
    private NestedScrollView scrollView;
    private View mapPlaceholder;
    private MapContainerLayout mapContainer;
    private AppCompatImageView mapImage;
    private View googleMapView;
    private RelativeLayout topLayout;
    private ConstraintLayout shareLayout;
    private ConstraintLayout heartLayout;
    private ConstraintLayout heartRangeLayout;
    private ImageView changeMapButton;
    /**
     * Watch image settings from AppSession. Its enable flag gates GPS sync, and its width and
     * height size the rounded image and the sport info sent to the watch.
     */
    private GpsSportImage gpsSportImage;
    /**
     * Bytes queued for the watch: a 16-byte header followed by the pixel data with each byte pair
     * swapped. It is built on the first sync screenshot and set to null once the watch asks for an
     * offset at or past its end.
     */
    private byte[] shareBuffer;
    private ProgressDialog syncDialog;
    /**
     * Set while a sync screenshot is awaited. It blocks back navigation and further image
     * requests, and it is cleared in handleScreenShot or when the sync dialog is dismissed.
     */
    private boolean screenShotPending;
    /**
     * True from an accepted image request until the dialog is dismissed. It tells handleScreenShot
     * to build the sync buffer, and to report a failed sync when no bitmap arrives.
     */
    private boolean syncingGpsImage;
    /**
     * Used only to post and cancel the sync timeout; onDestroy clears everything queued on it.
     */
    private final Handler handler = new Handler();
    /**
     * 同步超时任务
     */
    private final Runnable timeoutTask = this::dismissSyncDialogDelayed;
    private LinearLayout scrollContentLayout;
    private ConstraintLayout heartZoneLayout;        // 心率区间统计
    private SportChartView heartChart;              // 心率
    private ConstraintLayout speedCardLayout;        // 速度
    private ConstraintLayout stepScopeLayout;        // 步频范围
    private SportChartView stepChart;               // 步频
    private ConstraintLayout kcalLayout;             // 每分钟运动卡路里
    private SportChartView2 kcalChart;              // 卡路里
    private AppCompatTextView heartAvgText;
    private AppCompatTextView heartMaxText;
    private AppCompatTextView heartMinText;
    private PieChart heartPieChart;                 // 心率区间统计环形图
    private TextView heartZone1Text;
    private TextView heartZone2Text;
    private TextView heartZone3Text;
    private TextView heartZone4Text;
    private TextView heartZone5Text;
    private AppCompatTextView stepAvgText;          // 平均步频
    private AppCompatTextView stepMaxText;
    private AppCompatTextView stepMinText;
    private AppCompatTextView kcalTotalText;         // 总消耗
    private AppCompatTextView kcalAvgText;           // 每分钟平均消耗
    private TextView shareHintText;
    /**
     * The parsed record on screen. handleScreenShot writes the map icon and the upload flag into
     * it before passing it to the presenter, and isGpsSyncEnabled reads its sport type.
     */
    private SportDetailData sportData;

    /**
     * Navigation goes through SingletonNavigator. This screen itself reads only the "data" string
     * extra, parsed as SportDetailData JSON.
     */
    public static void start(Context context, String data, boolean isRecord) {
        SingletonNavigator.getInstance().openSportDetail(context, data, isRecord);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_sport_detail;
    }

    /**
     * The presenter is used later for uploadSportData, and for showSportDetailEdit once a map icon
     * has been made.
     */
    @Override
    protected SportDetailEditView createPresenter2() {
        return new SportUploadPresenter(this);
    }

    /**
     * The record comes from the "data" extra through Gson. A missing or empty string gives null,
     * which leads to the dashes of showEmptyData. Type 210 uses the course title. Any other type
     * uses its entry in sport_detail_type when 1 ≤ type < array length, otherwise entry 0, so type
     * 7 with a 5-entry array gets entry 0.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        gpsSportImage = AppSession.getInstance().getGpsSportImage();
        aMapMode = MapProviderUtils.useAMap(context);
        shareHintText.setText(
                getString(ResourceIds.app_share_qr_title,
                        getString(ResourceIds.app_name)) + "\n" + getString(ResourceIds.app_share_qr_des));
        String[] sportTitles = getResources().getStringArray(R.array.sport_detail_type);
        Intent intent = getIntent();
        if (intent != null) {
            String data = intent.getStringExtra("data");
            SportDetailData sportDetailData = new Gson().fromJson(data, SportDetailData.class);
            if (sportDetailData != null) {
                LogWriter.logTaggedSimple(TAG, sportDetailData.toString());
                int sportType = sportDetailData.getSportType();
                if (sportDetailData.getSportType() == 210) {
                    setTitle2(context.getString(ResourceIds.app_course));
                } else {
                    if (sportTitles.length > sportType && sportType >= 1) {
                        setTitle2(sportTitles[sportType]);
                    } else {
                        setTitle2(sportTitles[0]);
                    }
                }
                onResponseSportData(sportDetailData);
            } else {
                showEmptyData();
            }
        }
        // The AMap MapView needs onCreate with the saved state. The pause, resume and save-state
        // forwards below complete its lifecycle.
        if (aMapView != null) {
            aMapView.onCreate(savedInstanceState);
        }
    }

    /**
     * The status bar, navigation bar and toolbar share one background color chosen by
     * AppConfig2.useSportDetailBackground, with dark icons either way.
     */
    @Override
    protected void initImmersionBar() {
        if (AppConfig2.useSportDetailBackground) {
            ImmersionBar.with(this)
                    .statusBarColor(ColorRes.color_sport_detail_bg)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(true)
                    .navigationBarColor(ColorRes.color_sport_detail_bg)
                    .navigationBarDarkIcon(true)
                    .init();
            toolbar.setBackgroundColor(getResources().getColor(ColorRes.color_sport_detail_bg));
        } else {
            ImmersionBar.with(this)
                    .statusBarColor(ColorRes.color_ECF0F6)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(true)
                    .navigationBarColor(ColorRes.color_ECF0F6)
                    .navigationBarDarkIcon(true)
                    .init();
            toolbar.setBackgroundColor(getResources().getColor(ColorRes.color_ECF0F6));
        }
    }

    /**
     * Binds every view by id. The two heart summary cards start hidden; onResponseSportData shows
     * them only when the record has a nonzero heart sample. The Google map view is taken from its
     * SupportMapFragment so switchMapVisibility can hide or show it.
     */
    @Override
    protected void setupViews() {
        shareButton.setImageResource(DrawableIds.top_share);
        timeText = findViewById(ViewIds.sport_detail_time);
        distanceText = findViewById(ViewIds.sport_detail_distance);
        durationText = findViewById(ViewIds.sport_detail_duration_tv);
        calorieText = findViewById(ViewIds.sport_detail_calorie_tv);
        paceText = findViewById(ViewIds.sport_detail_pace_tv);
        speedText = findViewById(ViewIds.sport_detail_speed_tv);
        cadenceText = findViewById(ViewIds.sport_detail_cadence_tv);
        strideText = findViewById(ViewIds.sport_detail_stride_tv);
        stepText = findViewById(ViewIds.sport_detail_step_tv);
        heartText = findViewById(ViewIds.sport_detail_hreat_tv);
        heartRangeText = findViewById(ViewIds.sport_detail_hreat_rang_tv);
        distanceUnitText = findViewById(ViewIds.sport_detail_distance_unit);
        speedUnitText = findViewById(ViewIds.sport_detail_speed_unit_tv);
        calorieLayout = findViewById(ViewIds.sport_detail_calorie_layout);
        paceLayout = findViewById(ViewIds.sport_detail_pace_layout);
        speedLayout = findViewById(ViewIds.sport_detail_speed_layout);
        cadenceLayout = findViewById(ViewIds.sport_detail_cadence_layout);
        strideLayout = findViewById(ViewIds.sport_detail_stride_layout);
        stepLayout = findViewById(ViewIds.sport_detail_step_layout);
        heartLayout = findViewById(ViewIds.sport_detail_hreat_layout);
        heartRangeLayout = findViewById(ViewIds.sport_detail_hreat_rang_layout);
        heartLayout.setVisibility(View.GONE);
        heartRangeLayout.setVisibility(View.GONE);
        paceRecycler = findViewById(ViewIds.rcy_pace);
        altitudeMaxText = findViewById(ViewIds.sport_detail_altitude_chart_max);
        altitudeAvgText = findViewById(ViewIds.sport_detail_altitude_chart_avg);
        altitudeMinText = findViewById(ViewIds.sport_detail_altitude_chart_min);
        calorieChart = findViewById(ViewIds.sport_detail_calorie_view);
        altitudeChart = findViewById(ViewIds.sport_detail_altitude_view);
        paceChartLayout = findViewById(ViewIds.sport_detail_pace_chart);
        calorieChartLayout = findViewById(ViewIds.sport_detail_calorie_chart);
        altitudeChartLayout = findViewById(ViewIds.sport_detail_altitude_chart);
        scrollContentLayout = findViewById(ViewIds.llt_sv_layout);
        scrollView = findViewById(ViewIds.sv_layout);
        mapImage = findViewById(ViewIds.iv_map);
        topLayout = findViewById(ViewIds.rl_top);
        shareLayout = findViewById(ViewIds.cl_share_layout);
        heartZoneLayout = findViewById(ViewIds.layout_hreat);
        heartChart = findViewById(ViewIds.v_hreat_chart);
        speedCardLayout = findViewById(ViewIds.layout_speed);
        stepScopeLayout = findViewById(ViewIds.layout_step_scope);
        stepChart = findViewById(ViewIds.v_step_scope_chart);
        kcalLayout = findViewById(ViewIds.layout_kcal);
        kcalChart = findViewById(ViewIds.v_kcal_chart);
        heartAvgText = findViewById(ViewIds.tv_hreat_avg_value);
        heartMaxText = findViewById(ViewIds.tv_hreat_max_value);
        heartMinText = findViewById(ViewIds.tv_hreat_min_value);
        heartPieChart = findViewById(ViewIds.pc_hr);
        heartZone1Text = findViewById(ViewIds.tv_hr_value1);
        heartZone2Text = findViewById(ViewIds.tv_hr_value2);
        heartZone3Text = findViewById(ViewIds.tv_hr_value3);
        heartZone4Text = findViewById(ViewIds.tv_hr_value4);
        heartZone5Text = findViewById(ViewIds.tv_hr_value5);
        stepAvgText = findViewById(ViewIds.tv_avg_step_scope_value);
        stepMaxText = findViewById(ViewIds.tv_max_step_scope_value);
        stepMinText = findViewById(ViewIds.tv_min_step_scope_value);
        kcalTotalText = findViewById(ViewIds.tv_total_kcal_value);
        kcalAvgText = findViewById(ViewIds.tv_avg_kcal_value);
        changeMapButton = findViewById(ViewIds.sport_detail_change_map);
        shareHintText = findViewById(ViewIds.tv_share_hint);
        mapPlaceholder = findViewById(ViewIds.view);
        mapContainer = findViewById(ViewIds.map_layout);
        aMapView = findViewById(ViewIds.amapView);
        changeMapButton.setOnClickListener(this);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(ViewIds.googleMap);
        if (mapFragment != null) {
            googleMapView = mapFragment.getView();
        }
    }

    @Override
    public boolean isShareVisible() {
        return true;
    }

    /**
     * Shows the share footer and waits for layout before capturing. With a route, the active
     * provider's screenshot first copies the map into mapImage and hides the map container,
     * because the capture draws the view tree into a canvas. The layout listener then captures and
     * brings back the live map. Without a route, the capture runs once the footer is laid out.
     */
    @Override
    protected void onShareClick() {
        shareLayout.setVisibility(View.VISIBLE);
        if (trajectory != null && trajectory.size() > 0) {
            shareLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Layout passes that happen before the screenshot arrives leave mapImage
                    // hidden, so the capture waits for the pass caused by the bitmap.
                    if (mapImage.getVisibility() == View.VISIBLE) {
                        shareSnapshot();
                        shareLayout.setVisibility(View.GONE);
                        mapImage.setVisibility(View.GONE);
                        mapContainer.setVisibility(View.VISIBLE);
                        mapPlaceholder.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
            if (aMapMode) {
                aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
                    @Override
                    public void onMapScreenShot(Bitmap bitmap, int status) {
                    }

                    @Override
                    public void onMapScreenShot(Bitmap bitmap) {
                        mapImage.setImageBitmap(bitmap);
                        mapImage.setVisibility(View.VISIBLE);
                        mapContainer.setVisibility(View.GONE);
                    }
                });
            } else {
                googleMap.snapshot(new GoogleMap.SnapshotReadyCallback() {
                    @Override
                    public void onSnapshotReady(@Nullable Bitmap bitmap) {
                        mapImage.setImageBitmap(bitmap);
                        mapImage.setVisibility(View.VISIBLE);
                        mapContainer.setVisibility(View.GONE);
                    }
                });
            }
        } else {
            shareLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Without a map, only the footer has to appear before the capture.
                    if (shareLayout.getVisibility() == View.VISIBLE) {
                        shareSnapshot();
                        shareLayout.setVisibility(View.GONE);
                        mapPlaceholder.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        }
    }

    /**
     * Leaving is refused with a wait message while a sync screenshot is pending.
     */
    @Override
    public void onBackPressed() {
        if (screenShotPending) {
            showMessage(getString(ResourceIds.please_wait));
            return;
        }
        super.onBackPressed();
    }

    /**
     * The switch button toggles the provider, from AMap to Google and back. Both targets do
     * nothing when the route is empty.
     */
    @Override
    public void onClickView(View v) {
        super.onClickView(v);
        if (v.getId() == ViewIds.sport_detail_change_map) {
            if (aMapMode) {
                showGoogleMap();
            } else {
                showAMap();
            }
        }
    }

    /**
     * Cancels any pending sync timeout and closes the sync dialog along with the map. EventBus is
     * unregistered only when the base class has it enabled.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
        if (aMapView != null) {
            aMapView.onDestroy();
        }
        handler.removeCallbacksAndMessages(null);
        dismissSyncDialogOnUi();
    }

    /**
     * Draws the route on Google Maps when getMapAsync delivers the map. The map is stored only
     * when there is a route, so for an empty route googleMap stays null and the sync path requests
     * no snapshot.
     */
    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        if (trajectory == null || trajectory.size() == 0) {
            LogWriter.logTagged(TAG, "onMapReady gps is empty");
            return;
        }
        this.googleMap = googleMap;
        com.google.android.gms.maps.model.LatLng[] latLngs =
                new com.google.android.gms.maps.model.LatLng[trajectory.size()];
        com.google.android.gms.maps.model.LatLngBounds.Builder builder =
                com.google.android.gms.maps.model.LatLngBounds.builder();
        double[] data = trajectory.get(0);
        // A single CoordinateConverter.isInChina test on the first point decides for every point.
        // Inside China the whole route goes through CoordinateConverter.transform; outside it
        // keeps raw coordinates.
        boolean outOfChina = !CoordinateConverter.isInChina(data[0], data[1]);
        for (int i = 0; i < trajectory.size(); i++) {
            data = trajectory.get(i);
            com.google.android.gms.maps.model.LatLng latLng;
            if (outOfChina) {
                latLng = new com.google.android.gms.maps.model.LatLng(
                        data[0],
                        data[1]
                );
            } else {
                LatLng coord = CoordinateConverter.transform(
                        new LatLng(data[0], data[1])
                );
                latLng = new com.google.android.gms.maps.model.LatLng(
                        coord.latitude,
                        coord.longitude
                );
            }
            latLngs[i] = latLng;
            builder.include(latLng);
        }
        // The start marker goes on the first point and the end marker on the last. A one-point
        // route gets both markers on the same spot.
        int start = 0;
        int end = latLngs.length - 1;
        googleMap.addMarker(new com.google.android.gms.maps.model.MarkerOptions()
                .position(latLngs[start])
                .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(DrawableIds.ic_sport_start))
                .anchor(0.5f, 0.5f));
        googleMap.addMarker(new com.google.android.gms.maps.model.MarkerOptions()
                .position(latLngs[end])
                .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(DrawableIds.ic_sport_end))
                .anchor(0.5f, 0.5f));
        final com.google.android.gms.maps.model.PolylineOptions polylineOptions =
                new com.google.android.gms.maps.model.PolylineOptions()
                        .zIndex(1000f)
                        .width(10)
                        .color(Color.parseColor("#00BF7C"))
                        .add(latLngs);
        // Zoom is capped at 16, so fitting the bounds of a very short route does not zoom in past
        // that level.
        googleMap.setMaxZoomPreference(16);
        googleMap.addPolyline(polylineOptions);
        googleMap.getUiSettings().setAllGesturesEnabled(true);
        // newLatLngBounds needs the map's laid-out size, so the camera moves to the bounds, with
        // 200 px padding, only after the map has loaded.
        googleMap.setOnMapLoadedCallback(() -> {
            googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory
                    .newLatLngBounds(builder.build(), 200));
        });
    }

    /**
     * The two-argument overload below handles AMap results; this one has no work.
     */
    @Override
    public void onMapScreenShot(Bitmap bitmap) {

    }

    /**
     * Sticky and run on the main thread, so an event posted before this screen registered is still
     * delivered. An image request carries the byte offset the watch wants. The first request,
     * while shareBuffer is empty, asks the active map for a screenshot; handleScreenShot then
     * builds the buffer and sends offset 0. Later requests send the chunk at the given offset.
     * Each request cancels the timeout set by the previous chunk.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(EventMessage event) {
        if (event != null) {
            String name = event.getName();
            LogWriter.logTagged(TAG, "onMessageEvent = " + name);
            if ("receive_gps_sport_image_sync_req".equals(name)) {
                handler.removeCallbacks(timeoutTask);
                // Sync runs only for sport types 1, 2 and 11 with an enabled GPS image. Other
                // requests are ignored once their timeout is cancelled.
                if (!isGpsSyncEnabled()) {
                    return;
                }
                // A screenshot already in flight will answer, so a second one is not started.
                if (screenShotPending) {
                    return;
                }
                syncingGpsImage = true;
                // The payload offset is used only when the buffer already exists. On the
                // screenshot path, sending always starts at 0.
                int positive = (int) event.getPayload();
                if (shareBuffer == null || shareBuffer.length == 0) {
                    LogWriter.logTagged(TAG, "gps sport buffer is empty, startScreenShot");
                    if (aMapMode) {
                        // invoked onMapScreenShot(Bitmap, int)
                        if (aMap != null) {
                            screenShotPending = true;
                            aMap.getMapScreenShot(this);
                        }
                    }
                    if (!aMapMode) {
                        if (googleMap != null) {
                            screenShotPending = true;
                            googleMap.snapshot(this);
                        }
                    }
                } else {
                    LogWriter.logTagged(TAG, "gps sport buffer is not empty");
                    sendSyncChunk(positive);
                }
            } else if ("receive_gps_sport_info_sync_req".equals(name)) {
                LogWriter.logTagged(TAG, "gps sport sync total info");
                dismissSyncDialogOnUi();
                if (isGpsSyncEnabled()) {
                    if (WatchBleManager.getInstance().getWatchMode() == 9 || WatchBleManager.getInstance().getWatchMode() == 10) {
                        WatchBleManager.getInstance().getAckManager().sendSportInfo(
                                sportData, gpsSportImage.getWidth(), gpsSportImage.getHeight());
                    } else {
                        WatchBleManager.getInstance().getWatchHelper().sendSportInfo(
                                sportData, gpsSportImage.getWidth(), gpsSportImage.getHeight());
                    }
                }
            }
        }
    }

    /**
     * AMap's MapView has to be told of pause, resume and state saving, which these three forwards
     * do.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (aMapView != null) {
            aMapView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (aMapView != null) {
            aMapView.onResume();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (aMapView != null) {
            aMapView.onSaveInstanceState(outState);
        }
    }

    /**
     * Google Maps snapshot result; it shares handleScreenShot with the AMap path.
     */
    @Override
    public void onSnapshotReady(@Nullable Bitmap bitmap) {
        LogWriter.logTagged(getClass().getSimpleName(), "onSnapshotReady");
        handleScreenShot(bitmap);
    }

    /**
     * AMap screenshot result. The status is only logged, and a null bitmap counts as a failure in
     * handleScreenShot.
     */
    @Override
    public void onMapScreenShot(Bitmap bitmap, int status) {
        LogWriter.logTagged(TAG, "onMapScreenShot = " + status);
        handleScreenShot(bitmap);
    }

    /**
     * Sets up the AMap the first time: my-location drawing hidden with transparent colors,
     * location button off, zoom up to 18. Then it converts the route the same way onMapReady does,
     * adds start and end markers and the green polyline, and animates the camera to the bounds
     * with 200 px padding. It ends by making AMap the visible provider.
     */
    private void showAMap() {
        LogWriter.logTagged(TAG, "changeToAMap " + aMapMode);
        if (trajectory == null || trajectory.size() == 0) {
            LogWriter.logTagged(TAG, "changeToAMap gps is empty");
            return;
        }
        if (aMap == null) {
            aMap = aMapView.getMap();
            aMap.setMapType(1);
            MyLocationStyle style = new MyLocationStyle();
            style.strokeColor(Color.argb(0, 0, 0, 0));
            style.radiusFillColor(Color.argb(0, 0, 0, 0));
            style.showMyLocation(false);
            aMap.setMyLocationStyle(style);
            UiSettings settings = aMap.getUiSettings();
            settings.setMyLocationButtonEnabled(false);
            settings.setZoomGesturesEnabled(true);
            aMap.setMaxZoomLevel(18);
            aMap.setMyLocationType(1);
        }
        // Only the "zh" app language gets Chinese map labels; every other language gets English.
        if ("zh".equals(MathUtils.getLanguage())) {
            aMap.setMapLanguage("zh_cn");
        } else {
            aMap.setMapLanguage("en");
        }
        List<LatLng> list = new ArrayList<>();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        double[] data = trajectory.get(0);
        boolean outOfChina = !CoordinateConverter.isInChina(data[0], data[1]);
        for (int i = 0; i < trajectory.size(); i++) {
            data = trajectory.get(i);
            LatLng latLng = new LatLng(data[0], data[1]);
            if (!outOfChina) {
                latLng = CoordinateConverter.transform(latLng);
            }
            list.add(latLng);
            builder.include(latLng);
        }
        int start = 0;
        int end = list.size() - 1;
        aMap.addMarker(new MarkerOptions().position(list.get(start))
                .icon(BitmapDescriptorFactory.fromResource(DrawableIds.ic_sport_start))
                .anchor(0.5f, 0.5f));
        aMap.addMarker(new MarkerOptions().position(list.get(end))
                .icon(BitmapDescriptorFactory.fromResource(DrawableIds.ic_sport_end))
                .anchor(0.5f, 0.5f));
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 200));
        PolylineOptions options = new PolylineOptions()
                .zIndex(1000f)
                .width(10)
                .color(Color.parseColor("#00BF7C"))
                .addAll(list);
        aMap.addPolyline(options);
        aMap.getUiSettings().setAllGesturesEnabled(true);
        switchMapVisibility(true);
    }

    /**
     * Shows the Google fragment first, then asks for the map asynchronously. Drawing happens in
     * onMapReady, which this activity receives as the callback.
     */
    private void showGoogleMap() {
        LogWriter.logTagged(TAG, "changeToGoogleMap " + aMapMode);
        if (trajectory == null || trajectory.size() == 0) {
            LogWriter.logTagged(TAG, "changeToGoogleMap gps is empty");
            return;
        }
        switchMapVisibility(false);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(ViewIds.googleMap);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
            googleMapView = mapFragment.getView();
        }
    }

    /**
     * Fills the screen in a fixed order: distance summary or calorie-only summary, cadence chart,
     * pace list, heart-rate cards and zones, per-minute calories, time and duration, route, map,
     * extra charts for device type 1, then the upload decision. The route must be parsed before
     * the map is shown, because both map methods return early on an empty route.
     */
    private void onResponseSportData(SportDetailData sportData) {
        LogWriter.logTagged(TAG, "onResponseSportData");
        super.showSportDetail(sportData);
        this.sportData = sportData;
        int sportType = sportData.getSportType();
        // 支持的运动类型
        if (Arrays.asList(
                66, 48, 58, 61, 47, 1, 2, 3, 43, 59, 205, 64, 65, 53, 67, 11, 50, 202, 68,
                173, 174, 164, 165, 166, 167, 168, 169, 170, 175, 176, 155, 156, 157, 161,
                162, 163, 154, 152, 153, 158, 159, 197, 199, 193, 46, 47, 60, 49, 50, 51, 52, 66
        ).contains(sportType)) {
            // Listed sport types get the full distance-based summary. Any other type takes the
            // else branch, which shows calories in the distance slot and hides the other cards.
            calorieLayout.setVisibility(View.VISIBLE);
            paceLayout.setVisibility(View.VISIBLE);
            speedLayout.setVisibility(View.VISIBLE);
            cadenceLayout.setVisibility(View.VISIBLE);
            strideLayout.setVisibility(View.VISIBLE);
            stepLayout.setVisibility(View.VISIBLE);
            // The "metric" preference defaults to true. When it is false, metres are multiplied by
            // 0.62137, so 5000 m shows as 3.11. Pace and speed below are then computed on the
            // scaled value.
            boolean metric = (boolean) PrefsUtil.getPref(context, "metric", true);
            double value = sportData.getDistance() / 1000d;
            value = metric ? value : value * 0.62137d;
            distanceText.setText(String.valueOf(MathUtils.round(value, 2)));
            distanceUnitText.setText(getString(
                    metric ? ResourceIds.string_distance_unit : ResourceIds.string_distance_unit_metric));
            calorieText.setText(String.valueOf(MathUtils.round(sportData.getCalorie(), 2)));
            double distance = sportData.getDistance();
            distance = metric ? distance : distance * 0.62137d;
            int duration = sportData.getDuration();
            // Pace in seconds per kilometre, or per scaled unit. 1800 s over 5000 m gives 1800 / 5
            // = 360, which MathUtils.formatPace formats. Zero distance gives 0.
            int pace = distance != 0 ? (int) (duration / (distance / 1000d)) : 0;
            paceText.setText(MathUtils.formatPace(pace));
            // Speed is distance units per hour: 5000 m in 1800 s gives 5 / 0.5 = 10.
            double speed = (distance / 1000d) / (duration / 3600f);
            speedText.setText(String.valueOf(MathUtils.round(speed, 2)));
            speedUnitText.setText(getString(metric ? ResourceIds.string_sport_speed_unit : ResourceIds.string_sport_speed_unit_metric));
            // Stride is the unscaled distance in centimetres over the step count, so 5000 m and
            // 6250 steps give 80. With no steps, the record's own stride is shown instead.
            if (sportData.getStepNumber() > 0) {
                int strideValue = (int) ((sportData.getDistance() * 100d) / sportData.getStepNumber());
                strideText.setText(String.valueOf(strideValue));
            } else {
                strideText.setText(String.valueOf(sportData.getStride()));
            }
            cadenceText.setText(String.valueOf(sportData.getCadence()));
            stepText.setText(String.valueOf(sportData.getStepNumber()));
            String heartDetails2 = sportData.getHeartDetails();
            LogWriter.logTaggedSource("zl", "心率数组:" + heartDetails2);
            String calorieDetails2 = sportData.getCalorieDetails();
            LogWriter.logTaggedSource("zl", "卡路里数组:" + calorieDetails2);
            String stepFrequencyDetails = sportData.getStepFrequencyDetails();
            LogWriter.logTaggedSource("zl", "步数数组:" + stepFrequencyDetails);
            String paceDetails = sportData.getPaceDetails();
            LogWriter.logTaggedSource("zl", "配速数组:" + paceDetails);
            // The cadence chart needs at least two comma-separated samples. Each value is parsed
            // as a float and truncated, and negatives are clamped to 0 before they enter max, min
            // and sum.
            if (!TextUtils.isEmpty(stepFrequencyDetails) && stepFrequencyDetails.contains(",")) {
                String[] stepSplit = stepFrequencyDetails.split(",");
                if (stepSplit.length >= 2) {
                    int maxY = (int) Float.parseFloat(stepSplit[0]);
                    int minY = (int) Float.parseFloat(stepSplit[0]);
                    int sumY = 0;
                    // 配置的下标，容错处理
                    int list[] = new int[stepSplit.length + 1];
                    for (int i = 0; i < stepSplit.length; i++) {
                        int jsonInt = (int) Float.parseFloat(stepSplit[i]);
                        if (jsonInt < 0) {
                            jsonInt = 0;
                        }
                        // Sample i is stored at index i + 1, so index 0 stays 0 and the chart
                        // array has one slot more than there are samples.
                        list[i + 1] = jsonInt;
                        minY = minY <= jsonInt ? minY : jsonInt;
                        maxY = maxY >= jsonInt ? maxY : jsonInt;
                        sumY += jsonInt;
                    }
                    // The chart top is maxY rounded up to a multiple of 10: 123 gives 130, 120
                    // stays 120, 0 stays 0.
                    int chartMaxY = (maxY / 10 + (maxY % 10 > 0 ? 1 : 0)) * 10;
                    stepChart.setData(list, chartMaxY, 0, sportData.getDuration());

                    // Integer average over all samples, zeros included: 80, 90 and 101 give 271 /
                    // 3 = 90.
                    stepAvgText.setText(String.valueOf(sumY / stepSplit.length));
                    stepMaxText.setText(String.valueOf(maxY));
                    stepMinText.setText(String.valueOf(minY));
                    stepScopeLayout.setVisibility(View.VISIBLE);

                }
            }
            // The per-split pace list is built only for device type 1. Each entry is an integer
            // for one split, and a value without commas makes a one-item list.
            if (sportData.getDeviceType() == 1 && !TextUtils.isEmpty(paceDetails)) {
                List<String> paceList = new ArrayList<>();
                if (!paceDetails.contains(",")) {
                    paceList.add(paceDetails);
                } else {
                    paceList = Arrays.asList(paceDetails.split(","));
                }
                if (paceList.size() > 0) {
                    paces = new ArrayList<>();
                    float max = 0;
                    float min = 0;
                    for (int i = 0; i < paceList.size(); i++) {
                        int paceValue = Integer.parseInt(paceList.get(i));
                        // min starts at 0, so the first value becomes the minimum. A 0 value
                        // brings min back to 0, and the next value then sets it again.
                        if (min == 0) {
                            min = paceValue;
                        }
                        max = Math.max(max, (float) paceValue);
                        min = Math.min(min, (float) paceValue);
                        SportPace sportPace = new SportPace();
                        sportPace.setPace(paceValue);
                        paces.add(sportPace);
                    }
                    // Dividing by 0.8 puts the largest pace at 80% of the scale given to
                    // PaceAdapter: a max of 400 becomes 500.
                    max = max / (1 - 0.2f);
                    // The last split counts as complete when the distance reaches 1000 m per
                    // split: 5 splits with 5000 m give true, and with 4800 m give false.
                    boolean isEnd = sportData.getDistance() >= paces.size() * 1000;// 判断是否结束
                    paceAdapter = new PaceAdapter(context, paces, max, min, isEnd);
                    paceRecycler.setLayoutManager(new LinearLayoutManager(context));
                    paceRecycler.setAdapter(paceAdapter);
                    paceChartLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Non-distance sports use the distance field to show total calories, with the calorie
            // unit.
            distanceText.setText(String.valueOf(MathUtils.round(sportData.getCalorie(), 2)));
            distanceUnitText.setText(context.getString(ResourceIds.string_calorie_unit));
            calorieLayout.setVisibility(View.GONE);
            paceLayout.setVisibility(View.GONE);
            speedLayout.setVisibility(View.GONE);
            cadenceLayout.setVisibility(View.GONE);
            strideLayout.setVisibility(View.GONE);
            stepLayout.setVisibility(View.GONE);

        }

        // Heart rate is read for every sport type. An entry may have the form "prefix|value", and
        // then only the part after the first bar is used. Zones are based on a maximum of 206.9 −
        // 0.67 × age, where age is the current year minus the birth year from AppSession, or 0 if
        // the birth year is not earlier.
        String heartDetails = sportData.getHeartDetails();
        if (!TextUtils.isEmpty(heartDetails) && heartDetails.contains(",")) {
            String[] split = heartDetails.split(",");
            int heartList[] = new int[split.length];
            int nonZeroSamples = 0;
            int sumHr = 0;
            int maxHr = 0;
            int zone1Count = 0, zone2Count = 0, zone3Count = 0, zone4Count = 0, zone5Count = 0;
            int minHr = 0;
            // 年龄
            int year = DateUtils.getYear(System.currentTimeMillis() / 1000);
            // The birthday string must start with the year before its first dash, since that part
            // is parsed as the birth year.
            String[] birthday = AppSession.getInstance().getBirthday().split("-");
            int birYear = Integer.parseInt(birthday[0]);
            int age = year > birYear ? year - birYear : 0;

            // Age 30 gives 206.9 − 20.1 = 186.8, which is truncated to 186.
            int max = (int) (206.9 - (0.67 * age));
            for (int i = 0; i < split.length; i++) {
                String s = split[i];
                if (s != null && s.contains("|")) {
                    String[] parts = s.split("\\|");
                    s = parts[1];
                }
                int value = Integer.parseInt(s);
                heartList[i] = value;
                // Zero samples are left out of the max, min and average. Below, they still fall
                // into zone 5 because they are under 60% of max.
                if (value > 0) {
                    maxHr = Math.max(maxHr, value);
                    if (minHr == 0) {
                        minHr = value;
                    } else {
                        minHr = Math.min(minHr, value);
                    }
                }
                // Zone 1 is the highest zone. With max 186 the lower bounds are 167.4, 148.8, 130.2
                // and 111.6. Anything below the last one goes to zone 5.
                if (value >= (max * 0.9)) {
                    zone1Count++;
                } else if (value >= (max * 0.8)) {
                    zone2Count++;
                } else if (value >= (max * 0.7)) {
                    zone3Count++;
                } else if (value >= (max * 0.6)) {
                    zone4Count++;
                } else {
                    zone5Count++;
                }
                if (value > 0) {
                    sumHr += value;
                    nonZeroSamples++;
                }
            }
            // The cards appear only when some sample is above 0. The average divides the nonzero
            // sum by the nonzero count, so samples 0, 100 and 120 show 110.
            if (maxHr > 0) {
                heartLayout.setVisibility(View.VISIBLE);
                heartRangeLayout.setVisibility(View.VISIBLE);
                if (nonZeroSamples > 0) {
                    heartText.setText(sumHr / nonZeroSamples + "");
                    heartAvgText.setText(sumHr / nonZeroSamples + "");
                }
                heartRangeText.setText(minHr + "-" + maxHr + "");
                // The chart and the zone ring need at least two samples. The chart top is maxHr
                // rounded up to a multiple of 10, as for cadence.
                if (split.length >= 2) {
                    int finalMax = maxHr;
                    finalMax = (finalMax / 10 + (finalMax % 10 > 0 ? 1 : 0)) * 10;
                    heartChart.setData(heartList, finalMax, 0, sportData.getDuration());
                    heartMaxText.setText(String.valueOf(maxHr));
                    heartMinText.setText(String.valueOf(minHr));
                    // The five zone counts feed the ring in zone order with matching colors. A
                    // value text size of 0 hides the percent labels, and the counts are shown in
                    // the five text views instead.
                    List<PieEntry> valueList = new ArrayList<>();
                    valueList.add(new PieEntry(zone1Count, ""));
                    valueList.add(new PieEntry(zone2Count, ""));
                    valueList.add(new PieEntry(zone3Count, ""));
                    valueList.add(new PieEntry(zone4Count, ""));
                    valueList.add(new PieEntry(zone5Count, ""));
                    PieDataSet pieDataSet = new PieDataSet(valueList, "");
                    pieDataSet.setColors(
                            getResources().getColor(ColorRes.cl_sport_hr_type1),
                            getResources().getColor(ColorRes.cl_sport_hr_type2),
                            getResources().getColor(ColorRes.cl_sport_hr_type3),
                            getResources().getColor(ColorRes.cl_sport_hr_type4),
                            getResources().getColor(ColorRes.cl_sport_hr_type5)
                    );
                    pieDataSet.setValueTextColor(Color.WHITE);
                    pieDataSet.setValueTextSize(0);
                    PieData pieData = new PieData(pieDataSet);
                    pieData.setValueFormatter(new PercentFormatter());
                    heartPieChart.setData(pieData);
                    heartPieChart.setHoleRadius(70f);
                    heartPieChart.setTransparentCircleRadius(70f);
                    Description description = heartPieChart.getDescription();
                    description.setEnabled(false);
                    Legend legend = heartPieChart.getLegend();
                    legend.setEnabled(false);
                    heartPieChart.setDrawEntryLabels(false);
                    heartPieChart.invalidate();
                    heartZone1Text.setText(zone1Count + "");
                    heartZone2Text.setText(zone2Count + "");
                    heartZone3Text.setText(zone3Count + "");
                    heartZone4Text.setText(zone4Count + "");
                    heartZone5Text.setText(zone5Count + "");
                    heartZoneLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        // Per-minute calories need at least two comma-separated values, and negatives become 0.
        // The chart top is the truncated maximum plus 2, so 7.6 gives 9. The average is the sum
        // over all values with two decimals and a small grey "/min" suffix, so 3, 4 and 5 show
        // 4.00/min.
        String calorieDetails = sportData.getCalorieDetails();
        if (!TextUtils.isEmpty(calorieDetails) && calorieDetails.contains(",")) {
            String[] split = calorieDetails.split(",");
            if (split.length >= 2) {
                float calorieSum = 0;
                float maxValue = Float.parseFloat(split[0]);
                float minValue = Float.parseFloat(split[0]);
                // 配置的下标，容错处理
                float list[] = new float[split.length + 1];
                for (int i = 0; i < split.length; i++) {
                    float jsonFloat = Float.parseFloat(split[i]);
                    if (jsonFloat < 0) {
                        jsonFloat = 0;
                    }
                    minValue = minValue <= jsonFloat ? minValue : jsonFloat;
                    maxValue = maxValue >= jsonFloat ? maxValue : jsonFloat;
                    list[i + 1] = jsonFloat;
                    calorieSum += jsonFloat;
                }

                kcalChart.setData(list, ((int) maxValue + 2), 0, sportData.getDuration());
                kcalTotalText.setText(String.valueOf(MathUtils.round(sportData.getCalorie(), 2)));
                kcalAvgText.setText(UiUtils.fromHtml(String.format("%.2f", calorieSum / split.length) +
                        UiUtils.formatTextWithSize("/min", 12, "#858484")));
                kcalLayout.setVisibility(View.VISIBLE);
            }
        }

        // The start time is epoch seconds formatted with the app_time_format3 pattern; the
        // duration is in seconds.
        timeText.setText(
                DateUtils.formatEpochSeconds(
                        sportData.getSportTimes(),
                        getString(ResourceIds.app_time_format3)));
        durationText.setText(
                DateUtils.formatDurationSeconds(sportData.getDuration()));
        // Each comma-separated route entry is split on '|' and needs at least four fields, the
        // third and fourth being latitude and longitude. Entries with either coordinate equal to 0
        // are skipped.
        if (!TextUtils.isEmpty(sportData.getSportTrajectoryDetails())) {
            String[] trajectoryData = sportData.getSportTrajectoryDetails().split(",");
            if (trajectoryData.length > 0) {
                for (int i = 0; i < trajectoryData.length; i++) {
                    String[] splitData = trajectoryData[i].split("\\|");
                    if (splitData.length >= 4) {
                        double latitude = Double.parseDouble(splitData[2]);
                        double longitude = Double.parseDouble(splitData[3]);
                        if (latitude != 0 && longitude != 0) {
                            trajectory.add(new double[]{latitude, longitude});
                        }
                    }
                }
            }
        }
        // The map drawn follows aMapMode. With an empty route, both calls return before changing
        // any visibility.
        if (aMapMode) {
            showAMap();
        } else {
            showGoogleMap();
        }
        if (sportData.getDeviceType() == 1) {
            bindCharts();

        }
        // Upload decision. A record without a route uploads now if it has not been uploaded. A
        // record with a route uploads here only if it already carries a sport icon; otherwise the
        // method returns, and the icon comes later from the screenshot path.
        if (trajectory.size() == 0) {
            if (!sportData.getUpload()) {
                presenter.uploadSportData();
            }
        } else {
            if (this.sportData != null && TextUtils.isEmpty(this.sportData.getSportIcon())) {
                return;
            }
            if (this.sportData != null && !this.sportData.getUpload()) {
                presenter.uploadSportData();
            }
        }
    }

    /**
     * Builds the line charts for device type 1, skipping values of "0". A single value without
     * commas becomes one sample placed at the total, in minutes for calories and altitude. A comma
     * list becomes an origin sample (0, 0) followed by a sample at i + 1 for each value.
     */
    private void bindCharts() {
        int duration = sportData.getDuration();

        String paceDetails = sportData.getPaceDetails();
        String calorieDetails = sportData.getCalorieDetails();
        String altitudeDetails = sportData.getAltitudeDetails();
        if (!TextUtils.isEmpty(paceDetails) && !paceDetails.equals("0")) {
            // 配速只解析单个值，不绘制图表
            List<LChartView.ChartSample> list = new ArrayList<>();
            if (!paceDetails.contains(",")) {
                LChartView.ChartSample sample = new LChartView.ChartSample();
                sample.setPrimaryValue(Float.parseFloat(paceDetails));
                sample.setSecondaryValue((float) sportData.getDistance() / 1000f);
                list.add(sample);
            }
        }

        if (!TextUtils.isEmpty(calorieDetails) && !calorieDetails.equals("0") && !calorieDetails.equals("")) {
            List<LChartView.ChartSample> list = new ArrayList<>();
            if (!calorieDetails.contains(",")) {
                LChartView.ChartSample sample = new LChartView.ChartSample();
                sample.setPrimaryValue(Float.parseFloat(calorieDetails));
                sample.setSecondaryValue((float) duration * 1f / 60f);
                list.add(sample);
            } else {
                List<String> calories = Arrays.asList(calorieDetails.split(","));
                if (calories.size() > 0) {
                    LChartView.ChartSample sample0 = new LChartView.ChartSample();
                    sample0.setPrimaryValue(0f);
                    sample0.setSecondaryValue(0f);
                    list.add(sample0);
                    for (int i = 0; i < calories.size(); i++) {
                        LChartView.ChartSample sample = new LChartView.ChartSample();
                        float value = Float.parseFloat(calories.get(i));
                        sample.setPrimaryValue(value);
                        sample.setSecondaryValue(i + 1);
                        list.add(sample);
                    }
                }
            }
            if (list.size() > 0) {
                calorieChart.setCalorieValue(list);
            }
        }

        // The altitude cards show the rounded max, the climb as the rounded absolute max − min,
        // and the rounded min: 120.4 down to 87.6 shows 120, 33 and 88.
        if (!TextUtils.isEmpty(altitudeDetails) && !altitudeDetails.equals("0") && !altitudeDetails.equals("")) {
            float max = 0;
            float min = 0;
            List<LChartView.ChartSample> list = new ArrayList<>();
            if (!altitudeDetails.contains(",")) {
                LChartView.ChartSample sample = new LChartView.ChartSample();
                sample.setPrimaryValue(Float.parseFloat(altitudeDetails));
                sample.setSecondaryValue((float) duration * 1f / 60f);
                list.add(sample);
                max = Float.parseFloat(altitudeDetails);
                min = Float.parseFloat(altitudeDetails);
            } else {
                List<String> altitudes = Arrays.asList(altitudeDetails.split(","));
                if (altitudes.size() > 0) {
                    LChartView.ChartSample sample0 = new LChartView.ChartSample();
                    sample0.setPrimaryValue(0f);
                    sample0.setSecondaryValue(0f);
                    list.add(sample0);
                    for (int i = 0; i < altitudes.size(); i++) {
                        LChartView.ChartSample sample = new LChartView.ChartSample();
                        float altitudeValue = Float.parseFloat(altitudes.get(i));
                        sample.setPrimaryValue(altitudeValue);
                        sample.setSecondaryValue(i + 1);
                        list.add(sample);
                        if (i == 0) {
                            max = altitudeValue;
                            min = altitudeValue;
                        } else {
                            if (max < altitudeValue) {
                                max = altitudeValue;
                            }
                            if (min > altitudeValue) {
                                min = altitudeValue;
                            }
                        }
                    }
                }
            }
            altitudeMaxText.setText(Math.round(max) + "");
            altitudeAvgText.setText(String.valueOf(Math.abs(Math.round(max - min))));
            altitudeMinText.setText(Math.round(min) + "");
            if (list.size() > 0) {
                altitudeChart.setClimbValue(list);
            }
        }
    }

    /**
     * Dashes for a record that could not be parsed; charts and maps keep their layout defaults.
     */
    private void showEmptyData() {
        timeText.setText("--");
        distanceText.setText("--");
        durationText.setText("--");
        calorieText.setText("--");
        paceText.setText("--");
        speedText.setText("--");
        strideText.setText("--");
        cadenceText.setText("--");
        stepText.setText("--");
    }

    /**
     * Swaps which map view is visible, hides the placeholder, updates aMapMode and saves it under
     * the "mapType" preference.
     */
    private void switchMapVisibility(boolean isAMapVisibility) {
        mapPlaceholder.setVisibility(View.GONE);
        mapContainer.setVisibility(View.VISIBLE);
        if (googleMapView != null) {
            googleMapView.setVisibility(isAMapVisibility ? View.GONE : View.VISIBLE);
        }
        if (aMapView != null) {
            aMapView.setVisibility(isAMapVisibility ? View.VISIBLE : View.GONE);
        }
        aMapMode = isAMapVisibility;
        PrefsUtil.putPref(context, "mapType", aMapMode);
    }

    /**
     * True only with an enabled GPS image config, a parsed record, and sport type 1, 2 or 11.
     */
    private boolean isGpsSyncEnabled() {
        if (gpsSportImage == null || !gpsSportImage.isEnable() || sportData == null) {
            return false;
        }
        int type = sportData.getSportType();
        return type == 1 || type == 2 || type == 11;
    }

    /**
     * Shared end of both screenshot callbacks. For a sync, the full bitmap is first turned into
     * the watch buffer and sending starts at offset 0, before the bitmap can be recycled at the
     * end. Then a centered square becomes the sport icon, stored as Base64 and passed to the
     * presenter's edit step; a distance within 0.000001 of zero also sets the upload flag. Last,
     * screenShotPending is cleared.
     */
    private void handleScreenShot(@Nullable Bitmap bitmap) {
        LogWriter.logTagged(TAG,
                "handleScreenShot bitmap empty ? " + (bitmap == null)
                        + ", mSyncGpsImage = " + syncingGpsImage
        );
        // A null bitmap during a sync closes the dialog and shows a failure message. Outside a
        // sync it is simply dropped.
        if (bitmap == null) {
            if (syncingGpsImage) {
                dismissSyncDialogOnUi();
                showMessage(getString(ResourceIds.syn_data_fail));
            }
            return;
        }
        if (syncingGpsImage) {
            buildSyncBuffer(bitmap, gpsSportImage.getWidth(), gpsSportImage.getHeight(), 0);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Center crop: 1080 × 1920 gives a 1080 square starting at y = (1920 − 1080) / 2 = 420. A
        // wider image is trimmed left and right instead.
        int crop = Math.min(width, height);
        Bitmap shareBmp = Bitmap.createBitmap(
                bitmap,
                width > height ? (width - height) / 2 : 0,
                width > height ? 0 : (height - width) / 2,
                crop,
                crop,
                null,
                false
        );
        if (shareBmp != null && presenter != null && sportData != null) {
            sportData.setSportIcon(BitmapUtils.bitmapToBase64(shareBmp));
            boolean isZero = Math.abs(sportData.getDistance() - 0d) < 0.000001;
            LogWriter.logTagged(TAG, sportData.getDistance() + ", isZero = " + isZero);
            if (isZero) {
                sportData.setUpload(true);
            }
            presenter.showSportDetailEdit(sportData);
        }
        // createBitmap can return the source itself when the square covers the whole image, so
        // only a separate source is recycled.
        if (!bitmap.equals(shareBmp) && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        screenShotPending = false;
    }

    /**
     * Reuses an existing dialog or creates one. It is horizontal, titled and not cancelable, so it
     * closes only through dismissSyncDialog.
     */
    private void createSyncDialog() {
        if (syncDialog == null) {
            syncDialog = new ProgressDialog(context);
        }
        syncDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        syncDialog.setTitle(getString(ResourceIds.is_syn_data));
        syncDialog.setCancelable(false);

    }

    /**
     * Posts to the UI thread, since the dialog has to be changed there.
     */
    private void updateSyncProgressOnUi(int progress) {
        runOnUiThread(() -> updateSyncProgress(progress));
    }

    /**
     * The dialog is shown at the first progress update and keeps the screen on until it is
     * dismissed.
     */
    private void updateSyncProgress(int progress) {
        syncDialog.setProgress(progress);
        if (!syncDialog.isShowing()) {
            syncDialog.show();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    private void dismissSyncDialogOnUi() {
        runOnUiThread(this::dismissSyncDialog);
    }

    /**
     * Runs on the handler as the timeout task and ends in dismissSyncDialog on the UI thread.
     */
    private void dismissSyncDialogDelayed() {
        runOnUiThread(this::dismissSyncDialogOnUi);
    }

    /**
     * Clears both sync flags whether or not a dialog exists. A later chunk creates a new dialog.
     */
    private void dismissSyncDialog() {
        screenShotPending = false;
        syncingGpsImage = false;
        if (syncDialog != null) {
            syncDialog.dismiss();
            syncDialog = null;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Sends one piece of shareBuffer starting at offset. The body is limited to the MTU minus 25
     * bytes (3 + 8 + 14), and an 8-byte prefix holds the total length and then the offset, each as
     * a little-endian 32-bit int. With MTU 247 and a 10016-byte buffer, offset 0 sends 8 + 222
     * bytes and offset 9990 sends the last 26. Each send starts the three-second timeout, which
     * the next request cancels.
     */
    private void sendSyncChunk(int offset) {
        int mtu = WatchBleManager.getInstance().getNegotiatedMtu();
        if (shareBuffer == null || shareBuffer.length == 0) {
            return;
        }
        // An offset at or past the end means the watch has everything, so the buffer is dropped
        // and nothing is sent.
        if (shareBuffer.length <= offset) {
            shareBuffer = null;
            return;
        }

        int total = shareBuffer.length;
        int remaining = shareBuffer.length - offset;
        int maxBody = mtu - 3 - 8 - 14;
        int chunkSize = Math.min(remaining, maxBody);

        // An MTU of 25 or less leaves no room for a body, so nothing is sent.
        if (chunkSize <= 0) {
            return;
        }

        byte[] chunk = new byte[8 + chunkSize];
        chunk[0] = (byte) (total & 0xFF);
        chunk[1] = (byte) ((total >> 8) & 0xFF);
        chunk[2] = (byte) ((total >> 16) & 0xFF);
        chunk[3] = (byte) ((total >> 24) & 0xFF);

        chunk[4] = (byte) (offset & 0xFF);
        chunk[5] = (byte) ((offset >> 8) & 0xFF);
        chunk[6] = (byte) ((offset >> 16) & 0xFF);
        chunk[7] = (byte) ((offset >> 24) & 0xFF);
        System.arraycopy(shareBuffer, offset, chunk, 8, chunkSize);
        // Progress is the share sent before this chunk: offset 5000 of 10000 shows 50%. At offset
        // 0 the dialog is created but not yet shown.
        int percent = (offset * 100) / total;
        if (syncDialog == null) {
            createSyncDialog();
        }
        if (offset > 0) {
            updateSyncProgressOnUi(percent);
        }
        LogWriter.logTagged(TAG, "sync percent = " + percent + "%");
        handler.postDelayed(timeoutTask, 3000);
        // Watch modes 9 and 10 send through the ack manager; all others send the raw payload
        // through the watch helper.
        if (WatchBleManager.getInstance().getWatchMode() == 9 || WatchBleManager.getInstance().getWatchMode() == 10) {
            WatchBleManager.getInstance().getAckManager().sendData(chunk);
        } else {
            WatchBleManager.getInstance().getWatchHelper().sendRawPayload(chunk);
        }
    }

    /**
     * Crops the bitmap to the watch size with BitmapUtils.cropToRoundedBitmap, copies its raw
     * pixels and puts the 16-byte header in front. Bytes are copied in swapped pairs, so pixel
     * bytes A B become B A, which reverses the byte order of two-byte pixels. The offset argument
     * only chooses where the first sent chunk starts.
     */
    private void buildSyncBuffer(Bitmap bitmap, int width, int height, int offset) {
        Bitmap roundedBitmap = BitmapUtils.cropToRoundedBitmap(bitmap, width, height);
        ByteBuffer buffer = ByteBuffer.allocate(roundedBitmap.getByteCount());
        roundedBitmap.copyPixelsToBuffer(buffer);
        byte[] data = buffer.array();
        int total = data.length;
        byte[] head = buildSyncHeader(width, height, 0, total);
        shareBuffer = new byte[data.length + head.length];
        System.arraycopy(head, 0, shareBuffer, 0, head.length);
        for (int i = 0; i < data.length; i += 2) {
            shareBuffer[i + 1 + head.length] = data[i];
            shareBuffer[i + head.length] = data[i + 1];
        }
        sendSyncChunk(offset);
    }

    /**
     * All fields are little-endian: a fixed two-byte marker, then 16-bit offset, width and height,
     * then the 32-bit pixel byte count. Bytes 12 to 15 stay 0. A 240 × 240 image with two-byte
     * pixels gives a total of 115200.
     */
    private byte[] buildSyncHeader(int width, int height, int offset, int total) {
        byte[] header = new byte[16];
        // 0 short 0xAA55
        header[0] = (byte) 0xAA;
        header[1] = (byte) 0x55;
        // 2 short 偏移
        header[2] = (byte) (offset & 0xFF);
        header[3] = (byte) ((offset >> 8) & 0xFF);
        // 4 short 宽度 width
        header[4] = (byte) (width & 0xFF);
        header[5] = (byte) ((width >> 8) & 0xFF);
        // 6 short 高度 height
        header[6] = (byte) (height & 0xFF);
        header[7] = (byte) ((height >> 8) & 0xFF);
        // 8 int 总大小
        header[8] = (byte) (total & 0xFF);
        header[9] = (byte) ((total >> 8) & 0xFF);
        header[10] = (byte) ((total >> 16) & 0xFF);
        header[11] = (byte) ((total >> 24) & 0xFF);
        return header;
    }

    /**
     * Renders the page into one PNG. The bitmap is as wide as the scroll view and as tall as its
     * content layout; it is filled with the page color, the scroll view is drawn into it, and the
     * top bar's drawing cache is drawn over its top edge. The file goes to a "share" folder under
     * Downloads, named by the current time in milliseconds, and a send chooser opens for it.
     */
    private void shareSnapshot() {
        topLayout.buildDrawingCache();
        Bitmap headerBitmap = topLayout.getDrawingCache();
        int contentHeight = scrollContentLayout.getHeight();
        int width = scrollView.getWidth();
        Bitmap bitmap = Bitmap.createBitmap(width, contentHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(getResources().getColor(ColorRes.color_ECF0F6));
        scrollView.draw(canvas);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        canvas.drawBitmap(headerBitmap, 0, 0, paint);
        topLayout.destroyDrawingCache();
        if (bitmap != null) {
            String filePath = FileUtils2.getStorageDirPath(
                    context, Environment.DIRECTORY_DOWNLOADS, "share")
                    + "/" + System.currentTimeMillis() + ".png";
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }

            FileOutputStream os = null;
            boolean isSave = false;
            try {
                file.createNewFile();
                os = new FileOutputStream(file.getPath());
                isSave = bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (os != null) {
                        os.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (isSave) {
                Uri uri;
                Intent intent = new Intent();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(this,
                            AppConfig2.PACKAGE_NAME + ".fileProvider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    uri = Uri.fromFile(file);
                }
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setType("image/*");
                this.startActivity(Intent.createChooser(intent, getString(ResourceIds.app_share_to)));
            } else {
                showMessage(getString(ResourceIds.app_share_fail));
            }
            // The static map image is removed again, and the live map comes back only when there
            // is a route.
            mapImage.setVisibility(View.GONE);
            if (trajectory != null && trajectory.size() > 0) {
                mapContainer.setVisibility(View.VISIBLE);
            }
        }
    }
}
