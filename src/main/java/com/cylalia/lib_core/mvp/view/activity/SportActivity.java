/*
 * Runs the live workout screen. It shows distance, pace, speed, calories and elapsed time from
 * EventBus messages named "WearPro.gps" and "WearPro.time", and draws the GPS track on either an
 * AMap or a Google map, chosen once in setupViews. The pause, start, lock and end buttons swap
 * animated layouts, post control messages on the bus and, when a watch is connected and the sport
 * is outdoor, send the same state to the watch. The watch path uses getAckManager for watch modes
 * 9 and 10 and getWatchHelper for every other mode. Map views get their lifecycle calls forwarded
 * from the matching activity callbacks.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.base.ActivityStack;
import app.atk.ota.AppSession;
import app.atk.ota.EventMessage;
import app.atk.ota.SingletonNavigator;
import app.contract.CourseEditView;
import app.contract.TrainingView;
import app.device.WatchBleManager;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.presenter.DeviceDataPresenter;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import app.util.CoordinateConverter;
import app.util.DateUtils;
import app.util.DensityUtil;
import app.util.FileUtils2;
import app.util.LogWriter;
import app.util.MapProviderUtils;
import app.util.MathUtils;
import app.util.AppStateManager;
import app.util.PrefsUtil;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.course.CourseData;
import com.cylalia.lib_core.bean.course.WarmUpDetail;
import com.cylalia.lib_core.bean.dao.SportDetailData;
import com.cylalia.lib_core.bean.sport.TemporarilyGpsBean;
import com.cylalia.lib_core.http.bean.SleepMusicInfo;
import com.cylalia.lib_core.mvp.view.service.SportService;
import com.cylalia.lib_core.widgets.RoundAnimationView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class SportActivity extends BaseBluetoothDataActivity<CourseEditView> implements TrainingView {

    private static final String TAG = "SportActivity";



    /**
     * Latest count from a "WearPro.time" message; it is sent to the watch when the workout resumes
     * or the watch asks for the sync state.
     */
    private int elapsedSeconds;
    /**
     * Raw distance from "WearPro.gps", in meters: it is divided by 1000 for display, and
     * showSaveDialog compares it against 10.
     */
    private double mile;


    /**
     * paused tracks the pause/start buttons and picks how unlockButtons restores the controls;
     * metric is read once in initData2 and picks kilometer or mile display for every value.
     */
    private boolean paused, metric;
    /**
     * Horizontal distance in pixels that the continue and end layouts slide in showPausedButtons;
     * the 100 is only a fallback until onWindowFocusChanged measures the pause button.
     */
    private int slideOffset = 100;


    private LinearLayout pauseLayout, continueLayout, endLayout, lockLayout;
    private TextView distanceUnitView, speedUnitView, paceUnitView, distanceView, paceView, timeView, speedView, typeView, calorieView, gpsDescView;
    private RoundAnimationView pauseButton, startButton, lockButton, endButton;
    private ConstraintLayout mapLayout, dataLayout;
    private TextView pauseText, continueText, endText, lockText, mapDistanceView, mapTimeView;

    /**
     * Negative-button listener for the short-distance dialog in showSaveDialog; it only closes the
     * dialog, so the workout keeps running.
     */
    private static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    private ImageView gpsSignalView1, gpsSignalView2, gpsSignalView3;
    private ImageView lockIconView, mapIconView;

    /**
     * Set only when registerGpsStatus got the permission and the service; onDestroy uses a
     * non-null value to know that a status listener must be removed.
     */
    private LocationManager locationManager;
    /**
     * Sport type from the "type" extra, default 2. Type 1 gets no map and no GPS status, while 2,
     * 3 and 5 count as outdoor for watch sync (see isOutdoorSport).
     */
    private int sportType = 2;


    private MapView amapView;
    private AMap amap;
    private PolylineOptions amapTrackOptions;
    private Polyline amapTrack;
    private Marker amapStartMarker, amapLocationMarker;
    /**
     * Every AMap track point gathered so far, from "WearPro.first_gps", "WearPro.gps" and
     * showGpsTrack; drawAmapTrack rebuilds the line from this whole list.
     */
    private final ArrayList<LatLng> amapPoints = new ArrayList<>();

    private GoogleMap googleMap;
    private com.google.android.gms.maps.MapView googleMapView;
    private com.google.android.gms.maps.model.PolylineOptions googleTrackOptions;
    private com.google.android.gms.maps.model.Polyline googleTrack;
    private com.google.android.gms.maps.model.Marker googleStartMarker, googleLocationMarker;
    /**
     * Google track points gathered so far. They are also filled while the map is still loading, so
     * onGoogleMapReady can draw them once it arrives.
     */
    private final ArrayList<com.google.android.gms.maps.model.LatLng> googlePoints = new ArrayList<>();

    /**
     * True when MapProviderUtils.useAMap returns false. Every map call in the class branches on
     * it, so only one of the two map views is ever driven.
     */
    private boolean useGoogleMap;

    /**
     * The lint suppression covers GnssStatus, which needs API 24; registerGpsStatus only registers
     * this callback on API N or newer.
     */
    @SuppressLint("NewApi")
    private final GnssStatus.Callback gnssCallback = new GnssStatus.Callback() {
        @Override
        public void onSatelliteStatusChanged(@NonNull GnssStatus status) {
            super.onSatelliteStatusChanged(status);
            // A satellite counts as used when its carrier-to-noise density is non-zero. For
            // example, 9 visible satellites with 3 reading 0.0 give 6, which updateGpsSignal shows
            // as medium.
            int satCount = status.getSatelliteCount();
            int usedCount = 0;
            for (int i = 0; i < satCount; i++) {
                if (status.getCn0DbHz(i) != 0.0f) {
                    usedCount++;
                }
            }
            updateGpsSignal(usedCount);
        }
    };

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_sport;
    }

    @Override
    public void showTrainingCourse(CourseData data) {

    }

    @Override
    public void showTrainingWarmUp(WarmUpDetail detail) {

    }

    @Override
    public void showTrainingCount(int count) {

    }

    @Override
    public void onTrainingStart() {

    }

    @Override
    public void onTrainingPause() {

    }

    @Override
    public void onTrainingResume() {

    }

    @Override
    public void onTrainingReset() {

    }

    @Override
    public void onTrainingEnd() {

    }

    @Override
    public void showTrainingLoading() {

    }

    @Override
    public void showTrainingEmpty() {

    }

    @Override
    public void showTrainingSport(SportDetailData data) {

    }

    @Override
    public void showTrainingError() {

    }

    @Override
    public void showTrainingMusic(SleepMusicInfo musicInfo) {

    }

    @Override
    public void showGpsTrack(TemporarilyGpsBean bean) {
        // Restores a saved run. The meters in getmMile become kilometers, and in non-metric mode
        // miles: 5000 m shows as 5.0, or 3.11 after the 0.62137 factor.
        double beanMile = bean.getmMile();
        double calorie = bean.getCalorie();
        double currentSpeed = bean.getmCurrentSpeed();
        int currentPace = bean.getmCurrentPace();
        String arrSportLatLng = bean.getArrSportLatLng();
        double distance = beanMile / 1000;
        distanceView.setText(String.valueOf(MathUtils.round(metric ? distance : distance * 0.62137, 2)));
        // Pace is seconds per kilometer. Dividing by 0.62137 gives seconds per mile, truncated by
        // the int cast, so 300 s/km shows as 482 s/mile.
        paceView.setText(MathUtils.formatPace(metric ? currentPace : (int) (currentPace / 0.62137)));
        calorieView.setText(String.valueOf(MathUtils.round(calorie, 2)));
        // Outside metric, 12.8 km/h shows as 7.95 mph.
        double speed = metric ? currentSpeed : currentSpeed * 0.62137;
        speedView.setText(String.valueOf(MathUtils.round(speed, 2)));
        // Saved points are "time|altitude|lat|lng" entries separated by commas
        if (!TextUtils.isEmpty(arrSportLatLng)) {
            // A string with no comma is treated as one single point. Any point whose latitude or
            // longitude is exactly 0 is skipped.
            if (arrSportLatLng.contains(",")) {
                String[] points = arrSportLatLng.split(",");
                if (points.length > 0) {
                    for (String point : points) {
                        if (point.contains("|")) {
                            String[] parts = point.split("\\|");
                            // A number that does not parse throws NumberFormatException out of
                            // this method. A point with fewer than four parts throws
                            // ArrayIndexOutOfBounds.
                            double latitude = Double.parseDouble(parts[2]);
                            double longitude = Double.parseDouble(parts[3]);
                            // Points are appended to the lists, not swapped in, so anything
                            // already gathered stays in front of the restored points.
                            if (latitude != 0 && longitude != 0) {
                                if (useGoogleMap) {
                                    double[] converted = CoordinateConverter.wgs84ToGcj02(latitude, longitude);
                                    googlePoints.add(new com.google.android.gms.maps.model.LatLng(converted[0], converted[1]));
                                } else {
                                    amapPoints.add(CoordinateConverter.transform(new LatLng(latitude, longitude)));
                                }
                            }
                        }
                    }
                }
            } else if (arrSportLatLng.contains("|")) {
                // With no comma, the whole string is parsed as one point, using the same part
                // positions and zero filter as the loop above.
                String[] parts = arrSportLatLng.split("\\|");
                double latitude = Double.parseDouble(parts[2]);
                double longitude = Double.parseDouble(parts[3]);
                if (latitude != 0 && longitude != 0) {
                    if (useGoogleMap) {
                        double[] converted = CoordinateConverter.wgs84ToGcj02(latitude, longitude);
                        googlePoints.add(new com.google.android.gms.maps.model.LatLng(converted[0], converted[1]));
                    } else {
                        amapPoints.add(CoordinateConverter.transform(new LatLng(latitude, longitude)));
                    }
                }
            }
        }
        // The whole gathered list is redrawn. For Google, drawGoogleTrack returns early until the
        // map is ready, and the points stay in googlePoints for onGoogleMapReady.
        if (useGoogleMap) {
            drawGoogleTrack(googlePoints);
        } else {
            drawAmapTrack(amapPoints);
        }
    }

    /**
     * Map style toggle for the change-map button: 0 is normal and 1 is satellite. It starts at 0
     * to match the normal type that each map sets at init.
     */
    private int mapTypeIndex = 0;

    /**
     * Reads its views and useGoogleMap, so setupViews must have run first. It then sets unit
     * labels, forwards onCreate to the chosen map view, reads the intent, sets up the map and GPS
     * status for non-indoor types, starts watch sync and starts SportService with the same type
     * and goal.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        // The "metric" preference defaults to true, so kilometers are shown when it was never set.
        metric = (boolean) PrefsUtil.getPref(context, "metric", true);
        if (metric) {
            distanceUnitView.setText(ResourceIds.kilometers);
            speedUnitView.setText(ResourceIds.sport_speed_unit);
            paceUnitView.setText(ResourceIds.sport_pace_unit);
        } else {
            distanceUnitView.setText(getString(ResourceIds.string_distance) + "(" + getString(ResourceIds.string_distance_unit_metric) + ")");
            speedUnitView.setText(getString(ResourceIds.string_sport_speed) + "(" + getString(ResourceIds.string_sport_speed_unit_metric) + ")");
            paceUnitView.setText(getString(ResourceIds.string_sport_pace) + "(" + getString(ResourceIds.string_minute_unit) + "/" + getString(ResourceIds.string_distance_unit_metric) + ")");
        }
        // Map views need onCreate forwarded before getMap or getMapAsync is used in initAmap and
        // initGoogleMap further down.
        if (!useGoogleMap) {
            if (amapView != null) {
                amapView.onCreate(savedInstanceState);
            }
        } else {
            if (googleMapView != null) {
                googleMapView.onCreate(savedInstanceState);
            }
        }
        // getStringExtra returns null when "goalValue" is absent, and that null replaces the empty
        // default before being passed to the service.
        Intent intent = getIntent();
        if (intent != null) {
            sportType = intent.getIntExtra("type", 2);
            goalType = intent.getIntExtra("goalType", 1000);
            goalValue = intent.getStringExtra("goalValue");
        }
        LogWriter.logTaggedSimple(TAG, "mType = " + sportType);

        // Picks the title for the type; any value outside 1 to 5 falls back to the plain run
        // label.
        switch (sportType) {
            case 1:
                typeView.setText(getString(ResourceIds.string_indoor_run));
                break;
            case 2:
                typeView.setText(getString(ResourceIds.string_outdoor_run));
                break;
            case 3:
                typeView.setText(getString(ResourceIds.string_walk));
                break;
            case 4:
                typeView.setText(getString(ResourceIds.string_climb));
                break;
            case 5:
                typeView.setText(getString(ResourceIds.string_cycling));
                break;
            default:
                typeView.setText(getString(ResourceIds.string_run));
                break;
        }

        // Type 1 never gets a map or GPS status: the map icon is disabled, and onClickView ignores
        // it for that type anyway.
        if (sportType != 1) {
            if (!useGoogleMap) {
                amapView.setVisibility(View.VISIBLE);
                googleMapView.setVisibility(View.GONE);
                initAmap();
            } else {
                amapView.setVisibility(View.GONE);
                googleMapView.setVisibility(View.VISIBLE);
                initGoogleMap();
            }
            registerGpsStatus();
        } else {
            mapIconView.setEnabled(false);
            mapIconView.setImageResource(DrawableIds.ic_sport_map_unable);
        }
        // Closes the selection screen if it is still on the stack, so leaving this screen does not
        // go back to it.
        Activity activity = ActivityStack.getInstance().getActivityByClass(SportSelectActivity.class);
        if (activity != null) {
            activity.finish();
        }
        // The first watch sync starts at 0 seconds, not paused. Watch modes 9 and 10 go through
        // the ack manager, all others through the watch helper, the same split used by every watch
        // call in this class.
        if (WatchBleManager.getInstance().isConnected() && AppSession.getInstance().isGpsSportImageEnabled() && isOutdoorSport()) {

            if (WatchBleManager.getInstance().getWatchMode() != 9
                    && WatchBleManager.getInstance().getWatchMode() != 10) {
                WatchBleManager.getInstance().getWatchHelper().startSportSync(sportType, 0, 0);
            } else {
                WatchBleManager.getInstance().getAckManager().startSportSync(sportType, 0, 0);
            }

        }
        // When temporary saving is enabled, shows the run saved in sportSave.txt in the documents
        // "sport" directory. The directory is created first if it is missing.
        boolean sport_save_temporarily = (boolean) PrefsUtil.getPref(context, "sport_save_temporarily", false);
        if (sport_save_temporarily && presenter != null) {
            String pathDir = FileUtils2.getStorageDirPath(context, Environment.DIRECTORY_DOCUMENTS, "sport");
            FileUtils2.ensureDirectory(new File(pathDir));
            File saveFile = new File(pathDir, "sportSave.txt");
            presenter.showFileAttachment(saveFile);
        }
        // The type and goal go to the service unchanged. On API O and later the service is started
        // as a foreground service, which the platform requires to call startForeground soon after
        // it starts.
        Intent serviceIntent = new Intent(this, SportService.class);
        serviceIntent.putExtra("type", sportType);
        serviceIntent.putExtra("goalType", goalType);
        serviceIntent.putExtra("goalValue", goalValue);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(serviceIntent);
        } else {
            startService(serviceIntent);
        }
        // Heading changes rotate the AMap location marker; the listener is started in onResume and
        // stopped in onPause.
        orientationListener = new AppStateManager(context);
        orientationListener.setOnOrientationListener(this::updateMarkerRotation);
    }


    private AppStateManager orientationListener;


    /**
     * Goal from the "goalType" and "goalValue" extras. This class only forwards them to
     * SportService and never reads them itself.
     */
    private int goalType = 1000;
    private String goalValue = "";

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(false).init();
    }

    @Override
    protected void setupViews() {
        // Binds every view, registers click handling for the lock, map, map-select, locate and
        // change-map icons, pushes headers below the status bar and picks the map provider before
        // initData2 needs it.
        super.setupViews();
        distanceUnitView = findViewById( ViewIds.sport_distance_unit);
        speedUnitView = findViewById( ViewIds.tv_speed_unit);
        paceUnitView = findViewById( ViewIds.tv_pace_unit);
        distanceView = findViewById( ViewIds.sport_distance);
        calorieView = findViewById( ViewIds.sport_calorie);
        timeView = findViewById( ViewIds.sport_time);
        paceView = findViewById( ViewIds.sport_pace);
        speedView = findViewById( ViewIds.sport_speed);
        amapView = findViewById( ViewIds.sport_mapView);
        googleMapView = findViewById(ViewIds.sport_google_mapView);
        typeView = findViewById( ViewIds.sport_type);
        lockIconView = findViewById( ViewIds.sport_lock_interface_iv);
        endButton = findViewById( ViewIds.sport_end_iv);
        pauseButton = findViewById( ViewIds.sport_pause_iv);
        startButton = findViewById( ViewIds.sport_start_iv);
        lockButton = findViewById( ViewIds.sport_lock_iv);
        mapIconView = findViewById( ViewIds.sport_map_iv);
        pauseLayout = findViewById( ViewIds.sport_pause_ll);
        pauseText = findViewById( ViewIds.sport_pause_tv);

        continueLayout = findViewById( ViewIds.sport_continue_ll);
        continueText = findViewById( ViewIds.sport_continue_tv);
        lockLayout = findViewById( ViewIds.sport_lock_ll);
        lockText = findViewById( ViewIds.sport_lock_tv);
        endLayout = findViewById( ViewIds.sport_end_ll);
        endText = findViewById( ViewIds.sport_end_tv);
        mapDistanceView = findViewById( ViewIds.map_distance);
        mapTimeView = findViewById( ViewIds.map_time);
        mapLayout = findViewById( ViewIds.sport_map_layout);
        dataLayout = findViewById( ViewIds.sport_data_layout);
        gpsDescView = findViewById( ViewIds.sport_map_gps_desc);

        gpsSignalView1 = findViewById( ViewIds.sport_map_gps_imageView_1);
        gpsSignalView2 = findViewById( ViewIds.sport_map_gps_imageView_2);
        gpsSignalView3 = findViewById( ViewIds.sport_map_gps_imageView_3);


        lockIconView.setOnClickListener(this);
        mapIconView.setOnClickListener(this);
        findViewById( ViewIds.map_select_iv).setOnClickListener(this);
        findViewById( ViewIds.map_location_iv).setOnClickListener(this);
        findViewById( ViewIds.sport_change_map).setOnClickListener(this);

        int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
        ViewGroup.MarginLayoutParams typeLp = (ViewGroup.MarginLayoutParams) typeView.getLayoutParams();
        // The type title sits 20 dp below the status bar. At density 2 with a 48 px status bar
        // that is 40 + 48 = 88 px.
        typeLp.topMargin = DensityUtil.dpToPx(context, 20.0F) + statusBarHeight;

        ConstraintLayout mapHeaderLayout = findViewById(ViewIds.map_layout);
        ViewGroup.MarginLayoutParams mapHeaderLp = (ViewGroup.MarginLayoutParams) mapHeaderLayout.getLayoutParams();
        mapHeaderLp.topMargin = statusBarHeight;

        // Set here, not in initData2, because initData2 already branches on it for map view
        // lifecycle and setup.
        useGoogleMap = !MapProviderUtils.useAMap(context);

        initRecordButtons();
    }

    /**
     * Wires the four RoundAnimationView buttons. Each listener acts only when onRecordStatus
     * reports 1; any other status is ignored.
     */
    private void initRecordButtons() {
        endButton.setOnRecordListener(new RoundAnimationView.RecordListener() {
            @Override
            public void onRecordStart() {

            }

            @Override
            public void onRecordStatus(int status) {
                // The end button only opens the confirm dialog; ending or discarding happens in
                // the dialog callbacks.
                if (status == 1) {
                    showSaveDialog();
                }
            }
        });

        lockButton.setOnRecordListener(new RoundAnimationView.RecordListener() {
            @Override
            public void onRecordStart() {

            }

            @Override
            public void onRecordStatus(int status) {
                // The lock button is the only way back from toggleLock's locked state.
                if (status == 1) {
                    unlockButtons();
                }
            }
        });

        pauseButton.setOnRecordListener(new RoundAnimationView.RecordListener() {
            @Override
            public void onRecordStart() {
            }

            @Override
            public void onRecordStatus(int status) {
                // Pausing shows continue and end, posts "WearPro.pause_sport" on the bus and sends
                // watch command 1.
                if (status == 1) {
                    showPausedButtons();
                    EventBus.getDefault().post(new EventMessage("WearPro.pause_sport"));
                    paused = true;
                    if (WatchBleManager.getInstance().isConnected() && AppSession.getInstance().isGpsSportImageEnabled() && isOutdoorSport()) {
                        if (WatchBleManager.getInstance().getWatchMode() != 9
                                && WatchBleManager.getInstance().getWatchMode() != 10) {
                            WatchBleManager.getInstance().getWatchHelper().sendSportCommand(1);
                        } else {
                            WatchBleManager.getInstance().getAckManager().sendSportCommand(1);
                        }
                    }
                }
            }

        });

        startButton.setOnRecordListener(new RoundAnimationView.RecordListener() {
            @Override
            public void onRecordStart() {
            }

            @Override
            public void onRecordStatus(int status) {
                // Resuming restores the pause button, posts "WearPro.start_sport" and restarts
                // watch sync at the current elapsedSeconds, so the watch continues from the shown
                // time rather than from 0.
                if (status == 1) {
                    showRunningButtons();
                    EventBus.getDefault().post(new EventMessage("WearPro.start_sport"));
                    paused = false;
                    if (WatchBleManager.getInstance().isConnected() && AppSession.getInstance().isGpsSportImageEnabled() && isOutdoorSport()) {
                        if (WatchBleManager.getInstance().getWatchMode() != 9
                                && WatchBleManager.getInstance().getWatchMode() != 10) {
                            WatchBleManager.getInstance().getWatchHelper().startSportSync(sportType, elapsedSeconds, 0);
                        } else {
                            WatchBleManager.getInstance().getAckManager().startSportSync(sportType, elapsedSeconds, 0);
                        }
                    }
                }
            }
        });
    }

    /**
     * Map loading is asynchronous, so googleMap stays null until onGoogleMapReady; every Google
     * draw method checks that first.
     */
    private void initGoogleMap() {
        googleMapView.getMapAsync(this::onGoogleMapReady);
    }

    /**
     * Without fine location permission this returns quietly: no listener is attached,
     * locationManager stays null and the signal icons keep their layout images.
     */
    private void registerGpsStatus() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            // GNSS callback on API N and later, the older GpsStatus listener before that;
            // onDestroy removes whichever one matches the same check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locationManager.registerGnssStatusCallback(gnssCallback);
            } else {
                locationManager.addGpsStatusListener(gpsListener);
            }
        }
    }

    /**
     * Pre-N fallback for the signal icons. It counts satellites with a non-zero signal-to-noise
     * ratio, and only on satellite status events.
     */
    private final GpsStatus.Listener gpsListener = new GpsStatus.Listener() {
        @Override
        public void onGpsStatusChanged(int event) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || locationManager == null) {
                return;
            }
            // Fetches a fresh status snapshot on each event; a null snapshot skips the update.
            GpsStatus gpsStatus = locationManager.getGpsStatus(null);
            if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS && gpsStatus != null) {
                int maxSatellites = gpsStatus.getMaxSatellites();
                Iterator<GpsSatellite> iters = gpsStatus.getSatellites().iterator();
                int count = 0;
                // The loop also ends once count passes maxSatellites, so the number passed on can
                // exceed the maximum by at most one.
                while (iters.hasNext() && count <= maxSatellites) {
                    if (iters.next().getSnr() != 0.0f) {
                        count++;
                    }
                }
                updateGpsSignal(count);
            }
        }
    };

    /**
     * Track line options are rebuilt on each call. The map itself is set up only once, guarded by
     * the null check, and the map language is set on every call.
     */
    private void initAmap() {
        amapTrackOptions = new PolylineOptions();
        amapTrackOptions.width(15);
        amapTrackOptions.color(0xff1bb500);

        if (amap == null) {
            amap = amapView.getMap();
            amap.setMapType(1);
            PolylineOptions options = amapTrackOptions.addAll(amapPoints);
            amap.addPolyline(options);
            MyLocationStyle locationStyle = new MyLocationStyle();
            // My-location is enabled but drawn fully transparent and hidden, so only this class's
            // own markers appear on the map.
            locationStyle.strokeColor(Color.argb(0, 0, 0, 0));
            locationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
            locationStyle.showMyLocation(false);
            locationStyle.describeContents();
            amap.setMyLocationStyle(locationStyle);
            amap.setMyLocationEnabled(true);
            UiSettings uiSettings = amap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setMyLocationButtonEnabled(false);
        }
        // Chinese labels when MathUtils.getLanguage returns "zh", English for every other
        // language.
        if ("zh".equals(MathUtils.getLanguage())) {
            amap.setMapLanguage("zh_cn");
        } else {
            amap.setMapLanguage("en");
        }
    }

    /**
     * Types 2, 3 and 5 gate every watch sync call; type 1 and type 4 never reach the watch.
     */
    private boolean isOutdoorSport() {
        return sportType == 2 || sportType == 3 || sportType == 5;
    }

    /**
     * Turns the compass heading the other way round for the marker: heading 90 gives 270. Only the
     * AMap location marker rotates; before it exists the call does nothing.
     */
    private void updateMarkerRotation(float heading) {
        float rotate = 360f - heading;
        if (amapLocationMarker != null) {
            amapLocationMarker.setRotateAngle(rotate);
        }
    }

    /**
     * Called once the Google map loads. It sets line options and a plain map with location and
     * zoom controls off, then draws any points gathered while loading.
     */
    private void onGoogleMapReady(GoogleMap map) {
        googleTrackOptions = new com.google.android.gms.maps.model.PolylineOptions();
        googleTrackOptions.width(15);
        googleTrackOptions.color(0xff1bb500);
        googleMap = map;
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        googleMap.setMyLocationEnabled(false);
        com.google.android.gms.maps.UiSettings uiSettings = googleMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        if (googlePoints.size() > 0) {
            drawGoogleTrack(googlePoints);
        }
    }

    /**
     * The start marker needs one point, while the line, the camera move and the location marker
     * need at least two. The camera centers on the last point at zoom 18.
     */
    private void drawGoogleTrack(List<com.google.android.gms.maps.model.LatLng> points) {
        if (googleMap == null) return;
        if (points.size() > 0) {
            googleTrackOptions.addAll(points);
        }
        // Checks the options' point count, not the argument, so points already in the options
        // still count toward the two needed for a line.
        if (googleTrackOptions.getPoints().size() > 0) {
            updateGoogleStartMarker(googleTrackOptions.getPoints().get(0));
            if (googleTrackOptions.getPoints().size() > 1) {
                googleTrack = googleMap.addPolyline(googleTrackOptions);
                com.google.android.gms.maps.model.LatLng last = googleTrackOptions.getPoints().get(googleTrackOptions.getPoints().size() - 1);
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(last, 18));
                updateGoogleLocationMarker(last);
            }
        }
    }

    /**
     * Adds one live point. The first point is only stored; from the second on, the marker and
     * camera follow, and the line is created once and then updated through setPoints.
     */
    private void addGoogleTrackPoint(com.google.android.gms.maps.model.LatLng latLng) {
        if (googleMap == null) return;
        googleTrackOptions.add(latLng);
        if (googleTrackOptions.getPoints().size() > 1) {
            updateGoogleLocationMarker(latLng);
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
            if (googleTrack != null) {
                googleTrack.setPoints(googleTrackOptions.getPoints());
            } else {
                googleTrack = googleMap.addPolyline(googleTrackOptions);
            }
        }
    }

    /**
     * Creates the location marker on first use, centered on the point, and moves it afterwards.
     * googleMap must be set, which every caller checks before calling.
     */
    private void updateGoogleLocationMarker(com.google.android.gms.maps.model.LatLng latLng) {
        if (googleLocationMarker == null) {
            googleLocationMarker = googleMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(DrawableIds.ic_sport_location))
                    .anchor(0.5f, 0.5f));
        } else {
            googleLocationMarker.setPosition(latLng);
        }
    }

    /**
     * Only the first creation moves the camera to the start; later calls just move the marker.
     */
    private void updateGoogleStartMarker(com.google.android.gms.maps.model.LatLng latLng) {
        if (googleStartMarker == null) {
            googleStartMarker = googleMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(DrawableIds.ic_sport_start))
                    .anchor(0.5f, 0.5f));
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
        } else {
            googleStartMarker.setPosition(latLng);
        }
    }

    /**
     * AMap counterpart of the Google location marker; amap must already be set by initAmap.
     */
    private void updateAmapLocationMarker(LatLng latLng) {
        if (amapLocationMarker == null) {
            amapLocationMarker = amap.addMarker(new com.amap.api.maps.model.MarkerOptions()
                    .position(latLng)
                    .icon(com.amap.api.maps.model.BitmapDescriptorFactory.fromResource(DrawableIds.ic_sport_location))
                    .anchor(0.5f, 0.5f));
        } else {
            amapLocationMarker.setPosition(latLng);
        }
    }

    /**
     * Creates the start marker and zooms to it at 18 on first use, then only moves it.
     */
    private void updateAmapStartMarker(LatLng latLng) {
        if (amapStartMarker == null) {
            amapStartMarker = amap.addMarker(new com.amap.api.maps.model.MarkerOptions()
                    .position(latLng)
                    .icon(com.amap.api.maps.model.BitmapDescriptorFactory.fromResource(DrawableIds.ic_sport_start))
                    .anchor(0.5f, 0.5f));
            amap.animateCamera(com.amap.api.maps.CameraUpdateFactory.newLatLngZoom(latLng, 18));
        } else {
            amapStartMarker.setPosition(latLng);
        }
    }

    /**
     * Replaces the options' points with the list passed in, so the options always mirror
     * amapPoints. Like the Google version, the line and location marker need two or more points.
     */
    public void drawAmapTrack(List<LatLng> points) {
        if (amap == null) return;
        amapTrackOptions.getPoints().clear();
        if (points.size() > 0) {
            amapTrackOptions.addAll(points);
        }
        if (amapTrackOptions.getPoints().size() > 0) {
            updateAmapStartMarker(amapTrackOptions.getPoints().get(0));
            if (amapTrackOptions.getPoints().size() > 1) {
                amapTrack = amap.addPolyline(amapTrackOptions);
                LatLng last = amapTrackOptions.getPoints().get(amapTrackOptions.getPoints().size() - 1);
                amap.animateCamera(com.amap.api.maps.CameraUpdateFactory.newLatLngZoom(last, 18));
                updateAmapLocationMarker(last);
            }
        }
    }

    /**
     * The caller has already added latLng to points; the list is only checked for being non-empty
     * before latLng is appended to the options.
     */
    public void addAmapTrackPoint(List<LatLng> points, LatLng latLng) {
        if (amap == null) return;
        if (points.size() > 0) {
            amapTrackOptions.add(latLng);
        }
        // A line appears only once the options hold two points. After that the existing polyline
        // is updated in place instead of adding another.
        if (amapTrackOptions.getPoints().size() > 1) {
            updateAmapLocationMarker(latLng);
            amap.animateCamera(com.amap.api.maps.CameraUpdateFactory.newLatLngZoom(latLng, 18));
            if (amapTrack != null) {
                amapTrack.setPoints(amapTrackOptions.getPoints());
            } else {
                amapTrack = amap.addPolyline(amapTrackOptions);
            }
        }
    }

    /**
     * The presenter comes from DeviceDataPresenter and is returned as the CourseEditView that the
     * base class is typed with.
     */
    @Override
    protected CourseEditView createPresenter2() {
        return new DeviceDataPresenter(this);
    }

    /**
     * Left empty, and onKeyDown below consumes the back key, so the workout can only be left
     * through the end flow.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Slides one button layout by offset. The keyframes 0, 0, offset, offset are spread over 400
     * ms, so it holds still for about 133 ms, moves for about 133 ms and rests for the last 133
     * ms. isShow picks whether the target ends visible; second picks whether otherLayout is shown
     * at the end or hidden from the start.
     */
    private void animateLayouts(LinearLayout targetLayout, float offset, boolean isShow, LinearLayout otherLayout, boolean second) {
        // Animate the target layout
        ObjectAnimator targetAnimator = ObjectAnimator.ofFloat(targetLayout, "translationX", 0f, 0f, offset, offset);
        targetAnimator.setDuration(400);
        targetAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Labels of layouts being shown stay hidden during the slide for continue and end,
                // and appear at the end; lock and pause labels appear at once.
                if (!second) {
                    otherLayout.setVisibility(View.GONE);
                }
                if (isShow) {
                    targetLayout.setVisibility(View.VISIBLE);
                }
                if (isShow) {
                    if (targetLayout == lockLayout) {
                        lockText.setVisibility(View.VISIBLE);
                    } else if (targetLayout == pauseLayout) {
                        pauseText.setVisibility(View.VISIBLE);
                    }
                } else if (targetLayout == endLayout) {
                    endText.setVisibility(View.INVISIBLE);
                } else if (targetLayout == continueLayout) {
                    continueText.setVisibility(View.INVISIBLE);
                } else if (targetLayout == lockLayout) {
                    lockText.setVisibility(View.INVISIBLE);
                } else if (targetLayout == pauseLayout) {
                    pauseText.setVisibility(View.INVISIBLE);
                }
            }

            // Sets the final target and label visibility, so the end state does not depend on what
            // onAnimationStart did.
            @Override
            public void onAnimationEnd(Animator animator) {
                if (isShow) {
                    if (targetLayout == endLayout) {
                        endText.setVisibility(View.VISIBLE);
                    } else if (targetLayout == continueLayout) {
                        continueText.setVisibility(View.VISIBLE);
                    } else if (targetLayout == lockLayout) {
                        lockText.setVisibility(View.VISIBLE);
                    } else if (targetLayout == pauseLayout) {
                        pauseText.setVisibility(View.VISIBLE);
                    }
                    targetLayout.setVisibility(View.VISIBLE);
                } else {
                    if (targetLayout == endLayout) {
                        endText.setVisibility(View.INVISIBLE);
                    } else if (targetLayout == continueLayout) {
                        continueText.setVisibility(View.INVISIBLE);
                    } else if (targetLayout == lockLayout) {
                        lockText.setVisibility(View.INVISIBLE);
                    } else if (targetLayout == pauseLayout) {
                        pauseText.setVisibility(View.INVISIBLE);
                    }
                    targetLayout.setVisibility(View.GONE);
                }

                // With two animations running in parallel, only the one passed second=true brings
                // otherLayout back; every other call leaves it gone.
                if (second) {
                    otherLayout.setVisibility(View.VISIBLE);

                } else {
                    otherLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        targetAnimator.start();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClickView(View v) {
        super.onClickView(v);
        // Compares ids with if/else, because the ViewIds values are not compile-time constants in
        // a switch.
        int viewId = v.getId();
        if (viewId == ViewIds.sport_lock_interface_iv) {
            toggleLock();
        } else if (viewId == ViewIds.sport_map_iv) {
            // The map panel opens only for non-indoor types; type 1 has no map set up.
            if (sportType != 1) {
                dataLayout.setVisibility(View.GONE);
                mapLayout.setVisibility(View.VISIBLE);
                ImmersionBar.with(this).statusBarDarkFont(false).init();
            }
        } else if (viewId == ViewIds.map_select_iv) {
            mapLayout.setVisibility(View.GONE);
            dataLayout.setVisibility(View.VISIBLE);
            ImmersionBar.with(this).statusBarDarkFont(false).init();
        } else if (viewId == ViewIds.map_location_iv) {
            // Recenters on the last track point at zoom 18. If the map or the points are missing,
            // nothing happens.
            if (useGoogleMap) {
                if (googleTrackOptions != null && googleTrackOptions.getPoints() != null && googleTrackOptions.getPoints().size() > 0
                        && googleMap != null) {
                    com.google.android.gms.maps.model.LatLng last = googleTrackOptions.getPoints().get(googleTrackOptions.getPoints().size() - 1);
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(last, 18));
                }
            } else {
                if (amapTrackOptions != null && amapTrackOptions.getPoints() != null && amapTrackOptions.getPoints().size() > 0 && amap != null) {
                    LatLng last = amapTrackOptions.getPoints().get(amapTrackOptions.getPoints().size() - 1);
                    amap.animateCamera(com.amap.api.maps.CameraUpdateFactory.newLatLngZoom(last, 18));
                }
            }
        } else if (viewId == ViewIds.sport_change_map) {
            if (useGoogleMap) {
                if (googleMap != null) {
                    // Flips between normal and satellite on each press, and mapTypeIndex keeps
                    // track; if the map is not ready, the index is left unchanged.
                    if (mapTypeIndex == 0) {
                        googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        mapTypeIndex = 1;
                    } else {
                        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        mapTypeIndex = 0;
                    }
                }
            } else {
                if (amap != null) {
                    if (mapTypeIndex == 0) {
                        amap.setMapType(AMap.MAP_TYPE_SATELLITE);
                        mapTypeIndex = 1;
                    } else {
                        amap.setMapType(AMap.MAP_TYPE_NORMAL);
                        mapTypeIndex = 0;
                    }
                }
            }
        }
    }

    /**
     * Positive button of the short-distance dialog: it posts "WearPro.exit_sport" and sends watch
     * command 0. onMessageEvent finishes the screen when that message reaches it.
     */
    private void onExitConfirmed(DialogInterface dialogInterface, int i) {
        EventBus.getDefault().post(new EventMessage("WearPro.exit_sport"));
        if (WatchBleManager.getInstance().isConnected() && AppSession.getInstance().isGpsSportImageEnabled() && isOutdoorSport()) {
            if (WatchBleManager.getInstance().getWatchMode() != 9
                    && WatchBleManager.getInstance().getWatchMode() != 10) {
                WatchBleManager.getInstance().getWatchHelper().sendSportCommand(0);
            } else {
                WatchBleManager.getInstance().getAckManager().sendSportCommand(0);
            }
        }
    }

    /**
     * Forwards destroy to the map view in use and removes the GPS status listener with the same
     * API check used to add it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!useGoogleMap) {
            if (null != amapView) {
                amapView.onDestroy();
            }
        } else {
            if (googleMapView != null) {
                googleMapView.onDestroy();
            }
        }
        if (locationManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locationManager.unregisterGnssStatusCallback(gnssCallback);
            } else {
                locationManager.removeGpsStatusListener(gpsListener);
            }
            locationManager = null;
        }
    }

    /**
     * Runs on the main thread, so each case can touch views directly. The switch goes by message
     * name; unknown names are ignored.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        if (null != message) {
            switch (message.getName()) {
                // The payload type has to match the provider: an AMap LatLng for AMap, a Google
                // LatLng for Google. The AMap point is stored without the transform that
                // showGpsTrack applies.
                case "WearPro.first_gps":
                    if (!useGoogleMap) {
                        LatLng latLng = (LatLng) message.getPayload();
                        if (latLng != null) {
                            updateAmapStartMarker(latLng);
                            amapPoints.add(latLng);
                        }
                    } else {
                        com.google.android.gms.maps.model.LatLng latLng = (com.google.android.gms.maps.model.LatLng) message.getPayload();
                        com.google.android.gms.maps.model.LatLng targetLatLng = new com.google.android.gms.maps.model.LatLng(latLng.latitude,latLng.longitude);
                        // For Google, points where CoordinateConverter.isInChina is false go
                        // through transform, and the rest are used as they are.
                        if (!CoordinateConverter.isInChina(latLng.latitude, latLng.longitude)){
                            LatLng aMapLatLng = CoordinateConverter.transform(new LatLng(latLng.latitude, latLng.longitude));
                            targetLatLng = new com.google.android.gms.maps.model.LatLng(aMapLatLng.latitude, aMapLatLng.longitude);
                        }
                        if (googleMap != null) {
                            updateGoogleStartMarker(targetLatLng);
                        }
                        // Stored even when the map is not ready yet, so onGoogleMapReady can draw
                        // it.
                        googlePoints.add(targetLatLng);
                    }

                    break;
                // Answers the watch's sync-state request with the current elapsed seconds and a
                // paused flag of 1 or 0.
                case "receive_gps_sport_sync_state_req":
                    if (WatchBleManager.getInstance().isConnected() && AppSession.getInstance().isGpsSportImageEnabled() && isOutdoorSport()) {

                        if (WatchBleManager.getInstance().getWatchMode() != 9
                                && WatchBleManager.getInstance().getWatchMode() != 10) {
                            WatchBleManager.getInstance().getWatchHelper().startSportSync(sportType, elapsedSeconds, paused ? 1 : 0);
                        } else {
                            WatchBleManager.getInstance().getAckManager().startSportSync(sportType, elapsedSeconds, paused ? 1 : 0);
                        }
                    }
                    break;
                case "WearPro.gps":
                    // Live update: it refreshes both distance views, pace, calories and speed,
                    // extends the track for non-indoor types, then forwards the numbers to the
                    // watch.
                    Bundle data = (Bundle) message.getPayload();
                    if (data != null) {
                        mile = data.getDouble("sportService_mile");
                        double calorie = data.getDouble("sportService_calorie");
                        data.getString("sportService_pace");
                        int paceSecond = data.getInt("sportService_pace_seconds");
                        double speed = data.getDouble("sportService_speed");
                        // The main and map distance views share the same rounding: 2500 m shows as
                        // 2.5 km, or 1.55 in non-metric mode.
                        distanceView.setText(String.valueOf(MathUtils.round(metric ? mile / 1000 : mile / 1000 * 0.62137, 2)));
                        mapDistanceView.setText(String.valueOf(MathUtils.round(metric ? mile / 1000 : mile / 1000 * 0.62137, 2)));
                        // Pace is converted only for display; the watch still gets the raw
                        // paceSecond below.
                        int displayPace = metric ? paceSecond : (int) (paceSecond / 0.62137);
                        paceView.setText( MathUtils.formatPace(displayPace));

                        calorieView.setText(String.valueOf(MathUtils.round(calorie, 2)));
                        // From here on, speed holds the displayed value.
                        // That value is also what goes to the watch, while mile is sent in raw
                        // meters.
                        speed = metric ? speed : 0.62137 * speed;
                        speedView.setText(String.valueOf(MathUtils.round(speed, 2)));
                        if (sportType != 1) {
                            double mGpsLatitude = data.getDouble("sportService_latitude_gps");
                            double mGpsLongitude = data.getDouble("sportService_longitude_gps");
                            // Only fixes with both latitude and longitude non-zero are plotted.
                            if (mGpsLatitude != 0 && mGpsLongitude != 0) {
                                if (!useGoogleMap) {
                                    LatLng currentLatLng = new LatLng(mGpsLatitude, mGpsLongitude);
                                    // The point goes into amapPoints first, because
                                    // addAmapTrackPoint only appends when that list is non-empty.
                                    amapPoints.add(currentLatLng);
                                    addAmapTrackPoint(amapPoints, currentLatLng);
                                } else {
                                    com.google.android.gms.maps.model.LatLng currentLatLng = new com.google.android.gms.maps.model.LatLng(mGpsLatitude, mGpsLongitude);
                                    // Uses the same isInChina rule as the first fix, so live
                                    // Google points match the start marker's coordinate handling.
                                    if (!CoordinateConverter.isInChina(mGpsLatitude, mGpsLongitude)) {
                                        LatLng aMapLatLng = CoordinateConverter.transform(new LatLng(mGpsLatitude, mGpsLongitude));
                                        currentLatLng = new com.google.android.gms.maps.model.LatLng(aMapLatLng.latitude, aMapLatLng.longitude);
                                    }
                                    addGoogleTrackPoint(currentLatLng);
                                }
                            }
                        }
                        if (WatchBleManager.getInstance().isConnected() && AppSession.getInstance().isGpsSportImageEnabled() && isOutdoorSport()) {
                            if (WatchBleManager.getInstance().getWatchMode() != 9
                                    && WatchBleManager.getInstance().getWatchMode() != 10) {
                                WatchBleManager.getInstance().getWatchHelper().sendSportData(mile, speed, paceSecond, calorie);
                            } else {
                                WatchBleManager.getInstance().getAckManager().sendSportData(mile, speed, paceSecond, calorie);
                            }
                        }
                    }
                    break;
                case "WearPro.time":
                    Bundle timeBundle = (Bundle) message.getPayload();
                    if (timeBundle != null) {
                        // The service's long count is cast to int and drives both time views and
                        // elapsedSeconds.
                        int count = (int) timeBundle.getLong("sportService_count");
                        String time = DateUtils.formatDurationSeconds(count);
                        mapTimeView.setText(time);
                        timeView.setText(time);
                        elapsedSeconds = count;
                    }
                    break;
                case "WearPro.db_save_success":
                    // On a successful save, the detail screen gets the record as Gson JSON; this
                    // screen finishes whether or not a payload came with the message.
                    if (message.getPayload() != null) {
                        SportDetailData sportDetailData = (SportDetailData) message.getPayload();
                        SportDetailActivity.start(context, new Gson().toJson(sportDetailData), false);
                    }
                    finish();
                    break;
                // A failed save also just closes the screen; no message is shown here.
                case "WearPro.db_save_fail":
                    finish();
                    break;
                case "WearPro.exit_sport":
                    finish();
                    break;
            }
        }
    }

    /**
     * Under 10 meters, for example 8.5, the dialog offers to end without saving and goes to
     * onExitConfirmed. At 10 meters or more it offers to save and goes to onStopConfirmed.
     */
    private void showSaveDialog() {

        LogWriter.logTaggedSimple(TAG, "mile  = " + mile);
        if (mile < 10) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(ResourceIds.string_tip);
            builder.setMessage(ResourceIds.endSaveRunData);
            builder.setNegativeButton(ResourceIds.cancel, SportActivity::dismissDialog);
            builder.setPositiveButton(ResourceIds.sure, this::onExitConfirmed);
            builder.create().show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(ResourceIds.string_tip);
            builder.setMessage(ResourceIds.saveRunData);
            builder.setNegativeButton(ResourceIds.cancel, SportActivity::dismissDialogOnly);
            builder.setPositiveButton(ResourceIds.sure, this::onStopConfirmed);
            builder.create().show();
        }
    }

    /**
     * Negative-button listener for the save dialog; it only dismisses, so the workout continues.
     */
    private static void dismissDialogOnly(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    /**
     * Posts "WearPro.stop_sport" and sends watch command 2. The screen stays open until a
     * "WearPro.db_save_success" or "WearPro.db_save_fail" message closes it.
     */
    private void onStopConfirmed(DialogInterface dialogInterface, int i) {
        EventBus.getDefault().post(new EventMessage("WearPro.stop_sport"));
        if (WatchBleManager.getInstance().isConnected() && AppSession.getInstance().isGpsSportImageEnabled() && isOutdoorSport()) {
            if (WatchBleManager.getInstance().getWatchMode() != 9
                    && WatchBleManager.getInstance().getWatchMode() != 10) {
                WatchBleManager.getInstance().getWatchHelper().sendSportCommand(2);
            } else {
                WatchBleManager.getInstance().getAckManager().sendSportCommand(2);
            }
        }
    }

    /**
     * Slides continue and end back to 0 and hides them; only the second call, with second=true,
     * brings pauseLayout back at the end.
     */
    private void showRunningButtons() {
        animateLayouts(continueLayout, 0f, false, pauseLayout, false);
        animateLayouts(endLayout, 0f, false, pauseLayout, true);
        // Shows pause at once as well, so the button is there even before the animation ends.
        pauseLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Spreads continue to the left and end to the right by slideOffset; both calls hide
     * pauseLayout at animation start.
     */
    private void showPausedButtons() {
        animateLayouts(continueLayout, -slideOffset, true, pauseLayout, false);
        animateLayouts(endLayout, slideOffset, true, pauseLayout, false);
    }

    /**
     * Restores the controls for the current state: spread continue and end when paused, or only
     * pause when running. It then re-enables the lock icon, and the map icon for non-indoor types.
     */
    private void unlockButtons() {
        if (paused) {
            animateLayouts(continueLayout, -slideOffset, true, pauseLayout, false);
            animateLayouts(endLayout, slideOffset, true, pauseLayout, false);
            lockLayout.setVisibility(View.GONE);
        } else {
            continueLayout.setVisibility(View.GONE);
            pauseLayout.setVisibility(View.VISIBLE);
            endLayout.setVisibility(View.GONE);
            lockLayout.setVisibility(View.GONE);
        }
        lockIconView.setEnabled(true);
        lockIconView.setImageResource(DrawableIds.ic_sport_lock_interface);
        if (sportType != 1) {
            mapIconView.setEnabled(true);
            mapIconView.setImageResource(DrawableIds.ic_sport_map);
        }
    }

    /**
     * Only ever locks: unlocking goes through lockButton and unlockButtons. If the paused pair is
     * visible, it is slid back first; otherwise all three control layouts are hidden at once.
     */
    private void toggleLock() {
        if (continueLayout.getVisibility() == View.VISIBLE && endLayout.getVisibility() == View.VISIBLE) {
            animateLayouts(continueLayout, 0f, false, pauseLayout, false);
            animateLayouts(endLayout, 0f, false, pauseLayout, false);
            pauseLayout.setVisibility(View.GONE);
        } else {
            pauseLayout.setVisibility(View.GONE);
            continueLayout.setVisibility(View.GONE);
            endLayout.setVisibility(View.GONE);
        }
        // While locked only the lock layout shows, and the lock icon, plus the map icon for
        // non-indoor types, are disabled so taps cannot leave the lock.
        lockLayout.setVisibility(View.VISIBLE);
        lockIconView.setImageResource(DrawableIds.ic_sport_lock_interface_unable);
        lockIconView.setEnabled(false);
        if (sportType != 1) {
            mapIconView.setEnabled(false);
            mapIconView.setImageResource(DrawableIds.ic_sport_map_unable);
        }
    }

    /**
     * Pauses the map view in use and stops heading updates while the screen is not in front.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!useGoogleMap) {
            if (amapView != null) {
                amapView.onPause();
            }
        } else {
            if (googleMapView != null) {
                googleMapView.onPause();
            }
        }
        if (orientationListener != null) {
            orientationListener.stop();
        }
    }

    /**
     * Mirrors onPause: resumes the map view and the heading listener.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!useGoogleMap) {
            if (amapView != null) {
                amapView.onResume();
            }
        } else {
            if (googleMapView != null) {
                googleMapView.onResume();
            }
        }
        if (orientationListener != null) {
            orientationListener.start();
        }
    }

    /**
     * Lets the map view in use save its own state into the activity bundle.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (!useGoogleMap) {
            if (amapView != null) {
                amapView.onSaveInstanceState(outState);
            }
        } else {
            if (googleMapView != null) {
                googleMapView.onSaveInstanceState(outState);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Recomputed here because widths are known only after layout: a 200 px pause button at
        // density 3 gives 100 + 45 = 145 px.
        slideOffset = pauseButton.getWidth() / 2 + DensityUtil.dpToPx(context, 15.0F);
    }


    /**
     * Hides the base class toolbar; this screen draws its own header under the status bar.
     */
    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    /**
     * Opens through SingletonNavigator, not through an Intent built here.
     */
    public static void startActivity(Context context, int type, int goalType, String goalValue) {
        SingletonNavigator.getInstance().openSport(context, type, goalType, goalValue);
    }

    /**
     * Maps a used-satellite count to three signal icons and a label. 0 is weak with empty icons, 1
     * to 4 is weak with one icon, 5 to 6 is medium with two, and 7 or more is strong with all
     * three.
     */
    private void updateGpsSignal(int satelliteCount) {
        if (satelliteCount == 0) {
            gpsSignalView1.setImageResource(DrawableIds.run_gps_icon_signal_0);
            gpsSignalView2.setImageResource(DrawableIds.run_gps_icon_signal_0);
            gpsSignalView3.setImageResource(DrawableIds.run_gps_icon_signal_0);
            gpsDescView.setText(getString(ResourceIds.weak_gps_signal));
        } else if (satelliteCount <= 4 && satelliteCount > 0) {
            // Example: 3 satellites light only the first icon, and the label still says weak.
            gpsSignalView1.setImageResource(DrawableIds.run_gps_icon_signal_3);
            gpsSignalView2.setImageResource(DrawableIds.run_gps_icon_signal_0);
            gpsSignalView3.setImageResource(DrawableIds.run_gps_icon_signal_0);
            gpsDescView.setText(getString(ResourceIds.weak_gps_signal));
        } else if (satelliteCount > 4 && satelliteCount <= 6) {
            // 5 or 6 satellites light two icons and switch the label to medium.
            gpsSignalView1.setImageResource(DrawableIds.run_gps_icon_signal_2);
            gpsSignalView2.setImageResource(DrawableIds.run_gps_icon_signal_2);
            gpsSignalView3.setImageResource(DrawableIds.run_gps_icon_signal_0);
            gpsDescView.setText(getString(ResourceIds.medium_gps_signal));
        } else {
            // Every count above 6 lands here, such as 7 or 12, with all three icons and the strong
            // label.
            gpsSignalView1.setImageResource(DrawableIds.run_gps_icon_signal_1);
            gpsSignalView2.setImageResource(DrawableIds.run_gps_icon_signal_1);
            gpsSignalView3.setImageResource(DrawableIds.run_gps_icon_signal_1);
            gpsDescView.setText(getString(ResourceIds.strong_gps_signal));
        }
    }
}
