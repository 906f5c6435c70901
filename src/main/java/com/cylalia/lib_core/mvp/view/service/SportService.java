/*
 * Runs one sport session as a foreground service. Step sensor events and location updates from the
 * AMap client or the fused provider feed running totals for distance, pace, speed, calories,
 * cadence and stride, and each total is also appended to a comma-separated detail string.
 * onStartCommand either starts tracking and the one-second timers at once, or hands an earlier
 * snapshot to the presenter so that showGpsTrack can restore every field before tracking resumes.
 * SportTimerTask writes a record each minute and a snapshot every five seconds, while EventBus
 * messages pause, resume, stop or abandon the session. Stopping builds a SportDetailData for the
 * presenter, and its callbacks then reset state and stop the service.
 */
package com.cylalia.lib_core.mvp.view.service;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.atk.ota.AppSession;
import app.atk.ota.EventMessage;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.cylalia.lib_core.base.BaseBluetoothDataService;
import com.cylalia.lib_core.bean.course.CourseData;
import com.cylalia.lib_core.bean.course.WarmUpDetail;
import com.cylalia.lib_core.bean.dao.SportDetailData;
import com.cylalia.lib_core.bean.sport.TemporarilyGpsBean;
import com.cylalia.lib_core.http.bean.SleepMusicInfo;

import app.contract.CourseEditView;
import app.contract.TrainingView;

import app.presenter.DeviceDataPresenter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.util.DateUtils;
import utils.StepSensorListener;
import app.util.CoordinateConverter;
import app.util.MathUtils;
import app.util.ConfigManager;
import app.util.LogWriter;
import app.util.MapProviderUtils;
import app.util.PrefsUtil;
import app.util.FileUtils2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.resources2.DrawableIds;
import app.resources2.ResourceIds;

/**
 * Acts as its own presenter view (TrainingView) and as a sensor listener, so presenter results and
 * step sensor events both arrive as method calls on this instance. The two timer threads, the main
 * thread and the location callbacks all read and write the same session fields declared below.
 */
public class SportService extends BaseBluetoothDataService<CourseEditView> implements TrainingView, SensorEventListener {
    private static final String logTag = "SportService";

    private Context appContext;
    private boolean useGms;//是否使用谷歌的地图定位
    private final ArrayList<LatLng> amapLatLngs = new ArrayList<>();//高德轨迹点位
    private SportTimerTask sportTimerTask;
    private Timer sportTimer;
    private PauseTimerTask pauseTimerTask;
    private Timer pauseTimer;
    private AMapLocationClient amapClient = null;//定位发起端
    private AMapLocationClientOption amapOption = null;//定位参数
    private LocationManager locationManager;
    /**
     * paused stops the time, step and distance totals from growing and lets PauseTimerTask count
     * pause seconds. started blocks sensor and location handling until startSport or a start event
     * sets it.
     */
    private boolean paused = false;
    private boolean started = false;
    private double altitude;//海拔高度,单位米
    private boolean skipNextPoint = false;
    private double totalMile;//总距离，米
    private double calorie;//卡路里
    private boolean firstPoint = false;
    private double mileSinceLastKm;  // 当前公里内的距离（米），计算配速的
    /**
     * Total distance at the previous indoor update. Indoor totalMile is recomputed from the step
     * count rather than summed, so updateIndoorStats adds only the difference from this value to
     * mileSinceLastKm.
     */
    private double lastRecordedMile;
    private long sportSeconds;//运动秒数
    private long startTime;
    private long pauseSeconds;//暂停秒数
    private int pauseCount;//暂停次数
    private double currentSpeed;//当前速度
    private int currentPace;//当前配速
    /**
     * Both are set only by updatePaceStats, where maxPace keeps the lowest pace value seen and
     * minPace the highest.
     */
    private int minPace;
    private int maxPace;
    private int avgPace;
    /**
     * Running sums and sample counts behind avgPace, avgStride and avgCadence. They are saved in
     * the snapshot and restored from it, so the averages carry on across a restart.
     */
    private int sumPace;
    private int paceSampleCount;
    private int currentStride;
    private int currentCadence;
    private int maxStride;
    private int minStride;
    private int avgStride;
    private int sumStride;
    private int strideSampleCount;
    private int avgCadence;
    private int sumCadence;
    private int cadenceSampleCount;
    /**
     * Which step source initStepSensor chose: 0 for the step counter, 1 for the step detector, 2
     * for the accelerometer listener, and -1 until that runs. onSensorChanged reads it to decide
     * how an event value becomes steps.
     */
    private int sensorType = -1;
    private boolean firstStep = true;
    /**
     * previousStep is the last raw sensor value and the baseline for step counter increments.
     * stepCount is the session total. lastStep grows by one per counted event, not per step.
     */
    private int previousStep = 0, stepCount = 0, lastStep = 0;
    private SensorManager sensorManager;
    private Sensor countSensor;
    private Sensor stepDetectorSensor;//统计传感器
    private Sensor accelerometerSensor;//加速传感器
    private StepSensorListener stepSensorListener;
    private final ArrayList<com.google.android.gms.maps.model.LatLng> gmsLatLngs = new ArrayList<>();//谷歌地图轨迹点位
    /**
     * Each string is a comma-separated list that grows by one entry per minute or per kilometre,
     * and trajectoryDetails and stepDetails entries are themselves pipe-separated fields. Every
     * list starts empty, and its first entry is written without a leading comma.
     */
    private String paceDetails = "", speedDetails = "", altitudeDetails = "", cadenceDetails = "", strideDetails = "", calorieDetails = "", trajectoryDetails = "", stepDetails = "";
    private int sportType = 1;//运动类型
    private int deviceType = 1;//设备类型
    /**
     * SportTimerTask increments this once per unpaused second, and it is zeroed when a kilometre
     * is closed. It therefore holds the seconds spent in the current kilometre, which kilometre
     * pace is computed from.
     */
    private int kmStepCount = 0;
    /**
     * Seconds since the last per-minute record. recordKmSegment writes one entry per list and
     * zeroes it once it reaches 60.
     */
    private int minuteSecondCount = 0;
    /**
     * Step count and total distance at the last per-minute record. The next record subtracts them
     * to get that minute's steps and metres.
     */
    private int minuteStepBase = 0;
    private double minuteMileBase = 0;
    /**
     * gpsStatusListener writes here the number of satellites reporting a non-zero signal-to-noise
     * ratio.
     */
    private int gpsSatelliteCount;
    /**
     * The same id and notification go to startForeground and to the AMap client's
     * enableBackgroundLocation.
     */
    private int notificationId = 2346;
    private FusedLocationProviderClient fusedLocationClient;
    private Notification notification;
    private NotificationManager notificationManager;
    private double maxSpeed;//最大速度 km/h
    /**
     * Minute index (sportSeconds / 60) at which maxSpeed was set. saveSportRecord writes maxSpeed
     * into that slot of speedDetails, and maxAltitudeIndex is used the same way for
     * altitudeDetails.
     */
    private int maxSpeedIndex;//最大速度点位下标
    private double maxAltitude;//最大海拔
    private int maxAltitudeIndex;//最大海拔点位下标
    private File saveFile;//运动保存轨迹文件
    /**
     * Created by saveTemporaryData or received in showGpsTrack, then overwritten field by field on
     * every snapshot.
     */
    private TemporarilyGpsBean savedGpsBean;
    private String city;
    private String province;
    private int goalType;
    private String goalValue;
    /**
     * For outdoor sports this holds the running calorie total at the last per-minute record, so
     * the next record can take the difference. Indoor records overwrite it with a computed
     * per-minute value before it is set back to the total.
     */
    private double lastKmCalorie;

    /**
     * Counts satellites with a non-zero SNR on each satellite status event, and only while fine
     * location permission is granted.
     */
    private final GpsStatus.Listener gpsStatusListener = new GpsStatus.Listener() {
        @Override
        public void onGpsStatusChanged(int event) {
            if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                @SuppressLint("MissingPermission") GpsStatus gpsStatus = locationManager.getGpsStatus(null);
                if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS && gpsStatus != null) {
                    int maxSatellites = gpsStatus.getMaxSatellites();

                    Iterator<GpsSatellite> iters = gpsStatus.getSatellites().iterator();
                    int count = 0;
                    // The loop test lets count pass maxSatellites by one, so the result is at most
                    // maxSatellites + 1.
                    while (iters.hasNext() && count <= maxSatellites) {
                        // * snr 信噪比
                        if (iters.next().getSnr() != 0) ++count;
                    }
                    gpsSatelliteCount = count;
                }
            }
        }
    };


    /**
     * Registers for EventBus messages and the screen receiver once per service instance, and makes
     * sure the snapshot file and its directory exist before any snapshot is written.
     * resetSportState unregisters the receiver, which keeps the two paired.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        EventBus.getDefault().register(this);
        registerScreenReceiver();
        String dirPath = FileUtils2.getStorageDirPath(appContext, Environment.DIRECTORY_DOCUMENTS, "sport");
        FileUtils2.ensureDirectory(new File(dirPath));
        saveFile = new File(dirPath, "sportSave.txt");
        if (!saveFile.exists()) {
            FileUtils2.ensureFile(saveFile);
        }
    }


    /**
     * Unregisters only from EventBus. Receivers, sensors, timers and location updates are released
     * by resetSportState, which every stopSelf path shown here calls first.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. A stop event saves the session through the presenter. Pause
     * and start events only flip flags, since the timers keep running and check paused every
     * second. An exit event discards everything without saving.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        if (event != null) {
            String name = event.getName();
            if ("WearPro.stop_sport".equals(name)) {
                speakText("已结束");
                saveSportRecord();
            } else if ("WearPro.pause_sport".equals(name)) {
                // pauseCount counts pause events, including repeated ones that arrive while the
                // session is already paused.
                paused = true;
                pauseCount++;
                speakText("已暂停");
            } else if ("WearPro.start_sport".equals(name)) {
                // Clearing paused makes the next SportTimerTask tick count time again and stops
                // PauseTimerTask from adding pause seconds.
                started = true;
                paused = false;
                speakText("继续");
            } else if ("WearPro.exit_sport".equals(name)) {
                // Exit clears the state and deletes the snapshot, then stops the service without
                // building a record.
                resetSportState();
                stopSelf();
            }
        }
    }


    /**
     * The presenter's results come back to this service through the TrainingView methods below.
     */
    @Override
    protected CourseEditView createPresenter() {
        return new DeviceDataPresenter(this);
    }


    /**
     * Handles step counter and step detector events. In sensorType 2, accelerometer events also
     * reach this listener, but they fail the type check and StepSensorListener counts their steps
     * instead. Nothing is counted before started is set.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor == null) {
            return;
        }
        if (!started) {
            return;
        }

        if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER || event.sensor.getType() == Sensor.TYPE_STEP_DETECTOR) {
            // The first event after a reset only stores the sensor value as a baseline, because a
            // step counter reports steps since boot rather than since the session began.
            if (firstStep) {
                firstStep = false;
                previousStep = (int) event.values[0];
            } else {
                if (!paused) {
                    // With the step counter, previousStep 1200 and an event value of 1207 add 7 to
                    // stepCount and 1 to lastStep. The detector sends one event per step, so each
                    // of its events adds exactly 1.
                    if (sensorType == 1 || event.values[0] > previousStep) {
                        if (sensorType == 0) {
                            int increment = (int) event.values[0] - previousStep;
                            // A jump above 5000 is dropped, but previousStep still moves to the
                            // new value below, so the next increment is measured from there.
                            if (increment <= 5000) {
                                stepCount = stepCount + increment;
                                lastStep++;
                            }
                        } else if (sensorType == 1) {
                            stepCount = stepCount + 1;
                            lastStep++;
                        }
                    } else if (event.values[0] <= previousStep) {
                        // A value at or below the baseline, such as after a counter reset, only
                        // rebases previousStep and returns without any indoor update.
                        previousStep = (int) event.values[0];
                        return;
                    }
                }
            }
            // This also runs while paused, so steps taken during a pause move the baseline without
            // being counted.
            previousStep = (int) event.values[0];
            // Indoor sessions derive distance from steps, so each counted step event refreshes the
            // indoor totals. Outdoor distance comes from location updates instead.
            if (sportType == 3) {
                updateIndoorStats();
            }
        }
    }


    /**
     * Goes foreground first, because startAmapLocation reuses that notification. START_STICKY lets
     * the system restart the service with a null intent. In that case type stays -1, sportType
     * keeps its current value, and goalType and goalValue are not touched.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForegroundNotification();
        useGms = !MapProviderUtils.useAMap(appContext);
        int type = -1;
        if (intent != null) {
            type = intent.getIntExtra("type", -1);
            goalType = intent.getIntExtra("goalType", 1000);
            goalValue = intent.getStringExtra("goalValue");
        }
        // Maps the intent's type to the sport mode stored in records: 1 to 3 (indoor), 2 to 2
        // (outdoor), 3 to 1 (walking), 4 to 4 (climbing) and 5 to 11 (cycling). Any other value
        // leaves sportType unchanged.
        switch (type) {
            case 1:
                sportType = 3; // 室内
                break;
            case 2:
                sportType = 2; // 户外
                break;
            case 3:
                sportType = 1; // 健走
                break;
            case 4:
                sportType = 4;// 爬山
                break;
            case 5:
                sportType = 11;// 骑行
                break;
        }

        // These are written on every start command that carries an intent; a sticky restart keeps
        // the saved ones. resetSportState writes back 2, 1000 and an empty goal value.
        if (intent != null) PrefsUtil.getEditor(appContext).putInt("sport_save_type", type).putInt("sport_save_goal_type", goalType).putString("sport_save_goal_value", goalValue).apply();
        // Only the first start command of a session starts tracking. Later commands while started
        // only rebuild the notification and rewrite the saved preferences.
        if (!started) {
            // saveTemporaryData sets this flag and resetSportState clears it, so true means an
            // earlier session neither saved nor exited. With a presenter, the snapshot file goes
            // to showFileAttachment. showGpsTrack restores from a bean and showTrainingError
            // starts afresh, and both start tracking.
            boolean record = (boolean) PrefsUtil.getPref(appContext, "sport_save_temporarily", false);
            if (record) {
                if (presenter != null) {
                    presenter.showFileAttachment(saveFile);
                } else {
                    // Without a presenter, any leftover snapshot is deleted and a new session
                    // starts from the current field values.
                    if (FileUtils2.exists(saveFile)) {
                        FileUtils2.delete(saveFile);
                    }
                    startTracking();
                    startSport();
                }
            } else {
                if (FileUtils2.exists(saveFile)) {
                    FileUtils2.delete(saveFile);
                }
                startTracking();
                startSport();
            }
        }

        return Service.START_STICKY;
    }


    /**
     * These TrainingView callbacks have no work to do in this service and are left empty.
     */
    @Override
    public void showTrainingEmpty() {

    }

    @Override
    public void showTrainingCourse(CourseData courseData) {

    }

    /**
     * Restores a session from a snapshot bean. Every counter, running sum, extreme and detail
     * string is copied back, and the map polyline is rebuilt from trajectoryDetails. Tracking and
     * the timers then start again using the restored sportType.
     */
    @Override
    public void showGpsTrack(TemporarilyGpsBean temporarilyGpsBean) {
        savedGpsBean = temporarilyGpsBean;
        totalMile = savedGpsBean.getmMile();
        calorie = savedGpsBean.getCalorie();
        mileSinceLastKm = savedGpsBean.getmKmMile();
        sportSeconds = savedGpsBean.getSportTimeCount();
        pauseSeconds = savedGpsBean.getPauceTimeCount();
        currentPace = savedGpsBean.getmCurrentPace();
        minPace = savedGpsBean.getmMinPace();
        maxPace = savedGpsBean.getmMaxPace();
        avgStride = savedGpsBean.getmAvgStride();
        avgPace = savedGpsBean.getmAvgPace();
        avgCadence = savedGpsBean.getmAvgCadence();
        sumStride = savedGpsBean.getmSumStride();
        sumCadence = savedGpsBean.getmSumCadence();
        sumPace = savedGpsBean.getmSumPace();
        cadenceSampleCount = savedGpsBean.getArrCadenceLength();
        strideSampleCount = savedGpsBean.getArrStrideLength();
        paceSampleCount = savedGpsBean.getArrKmPaceLength();
        currentSpeed = savedGpsBean.getmCurrentSpeed();
        paceDetails = savedGpsBean.getArrKmPace();
        speedDetails = savedGpsBean.getArrKmSpeed();
        cadenceDetails = savedGpsBean.getArrcadence();
        altitudeDetails = savedGpsBean.getArraltitude();
        strideDetails = savedGpsBean.getArrstride();
        calorieDetails = savedGpsBean.getArrMinCalorie();
        trajectoryDetails = savedGpsBean.getArrSportLatLng();

        stepDetails = savedGpsBean.getArrStep();
        sportType = savedGpsBean.getSportMode();
        deviceType = savedGpsBean.getDeviceType();
        kmStepCount = savedGpsBean.getmKmCurrentCount();
        minuteSecondCount = savedGpsBean.getmMinuteCurrentCount();
        minuteStepBase = savedGpsBean.getmMinuteStep();
        minuteMileBase = savedGpsBean.getmMinuteMile();
        city = savedGpsBean.getCity();
        province = savedGpsBean.getProvince();
        firstStep = savedGpsBean.isFirstStep();
        previousStep = savedGpsBean.getPreviousStep();
        stepCount = savedGpsBean.getmAllStepCount();
        lastStep = savedGpsBean.getmLastStep();
        maxAltitude = savedGpsBean.getmMaxAltitude();
        maxAltitudeIndex = savedGpsBean.getmMaxAltitudeIndex();
        maxSpeed = savedGpsBean.getmMaxSpeed();
        maxSpeedIndex = savedGpsBean.getmMaxSpeedIndex();
        firstPoint = savedGpsBean.isFirstPoint();
        pauseCount = savedGpsBean.getPauseNumber();
        currentStride = savedGpsBean.getmCurrentStride();
        currentCadence = savedGpsBean.getmCurrentCadence();
        maxStride = savedGpsBean.getMaxStride();
        minStride = savedGpsBean.getMinStride();
        goalValue = savedGpsBean.getmGoalValue();
        goalType = savedGpsBean.getmGoalType();
        // Entries have the form time|altitude|lat|lng and are joined by commas, for example a
        // time, then 35.2|22.54|113.95. Only entries with at least four fields and non-zero
        // latitude and longitude add a point. A single entry has no comma and goes through the
        // else branch. A field that is not a number makes Double.parseDouble throw before tracking
        // restarts.
        if (!TextUtils.isEmpty(trajectoryDetails)) {
            if (trajectoryDetails.contains(",")) {
                String[] split = trajectoryDetails.split(",");
                if (split.length > 0) {
                    for (String trackPoint : split) {
                        if (trackPoint.contains("|")) {
                            String[] detail = trackPoint.split("\\|");
                            if (detail.length >= 4) {
                                double lat = Double.parseDouble(detail[2]);
                                double log = Double.parseDouble(detail[3]);
                                if (lat != 0 && log != 0) {
                                    // The stored values for AMap fixes are
                                    // CoordinateConverter.gcj02ToWgs84 output, so they pass through
                                    // CoordinateConverter.transform before joining the AMap polyline.
                                    if (!useGms) {
                                        amapLatLngs.add(CoordinateConverter.transform(new LatLng(lat, log)));
                                    } else {
                                        gmsLatLngs.add(new com.google.android.gms.maps.model.LatLng(lat, log));
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                if (trajectoryDetails.contains("|")) {
                    String[] detail = trajectoryDetails.split("\\|");
                    if (detail.length >= 4) {
                        double lat = Double.parseDouble(detail[2]);
                        double log = Double.parseDouble(detail[3]);
                        if (lat != 0 && log != 0) {
                            if (!useGms) {
                                amapLatLngs.add(CoordinateConverter.transform(new LatLng(lat, log)));
                            } else {
                                gmsLatLngs.add(new com.google.android.gms.maps.model.LatLng(lat, log));
                            }
                        }

                    }
                }
            }
        }
        startTracking();
        startSport();
        // startSport stamps the current time; the restored session keeps the time it began.
        startTime = savedGpsBean.getStartTime();
    }


    @Override
    public void showTrainingMusic(SleepMusicInfo sleepMusicInfo) {

    }

    @Override
    public void onTrainingReset() {

    }

    @Override
    public void onTrainingPause() {

    }

    @Override
    public void showTrainingCount(int count) {

    }

    @Override
    public void onTrainingResume() {

    }

    /**
     * Starts a new session from the current field values instead of restoring one.
     */
    @Override
    public void showTrainingError() {
        startTracking();
        startSport();
    }

    @Override
    public void showTrainingWarmUp(WarmUpDetail warmUpDetail) {

    }

    /**
     * Runs once the presenter has stored the record. State and snapshot are cleared, the service
     * stops, and the saved data is posted on EventBus with the save-success event.
     */
    @Override
    public void showTrainingSport(SportDetailData sportDetailData) {
        resetSportState();
        stopSelf();
        EventBus.getDefault().post(new EventMessage("WearPro.db_save_success", sportDetailData));
    }

    /**
     * Handled as the save-failed outcome. The session is discarded the same way, and the failure
     * event is posted without data.
     */
    @Override
    public void showTrainingLoading() {
        resetSportState();
        stopSelf();
        EventBus.getDefault().post(new EventMessage("WearPro.db_save_fail"));
    }


    @Override
    public void onTrainingStart() {

    }

    @Override
    public void onTrainingEnd() {

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    /**
     * Marks the session as running and stamps startTime in epoch seconds, then replaces both
     * timers. A cancelled Timer accepts no new tasks and a TimerTask can be scheduled only once,
     * so every restart needs a fresh Timer and task pair.
     */
    public void startSport() {
        LogWriter.logTaggedSource(logTag, "startSport");
        started = true;
        paused = false;
        startTime = System.currentTimeMillis() / 1000;
        if (sportTimer == null) {
            sportTimer = new Timer();
        } else {
            sportTimer.cancel();
            sportTimer = new Timer();
        }
        if (sportTimerTask == null) {
            sportTimerTask = new SportTimerTask();
        } else {
            sportTimerTask.cancel();
            sportTimerTask = new SportTimerTask();
        }
        // With no initial delay, the first tick runs almost at once, so sportSeconds reaches 1
        // right after the start.
        sportTimer.schedule(sportTimerTask, 0, 1000);

        if (pauseTimer == null) {
            pauseTimer = new Timer();
        } else {
            pauseTimer.cancel();
            pauseTimer = new Timer();
        }
        if (pauseTimerTask == null) {
            pauseTimerTask = new PauseTimerTask();
        } else {
            pauseTimerTask.cancel();
            pauseTimerTask = new PauseTimerTask();
        }
        pauseTimer.schedule(pauseTimerTask, 0, 1000);
    }

    /**
     * Forwards each AMap location to updateLocation with its time converted from milliseconds to
     * seconds. The district string fills the province parameter, and isChina is always true.
     */
    public class AmapLocationHandler implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation location) {
            LogWriter.logTagged(logTag, "location = " + location.toString());
            updateLocation(true, true, location.getTime() / 1000, location.getLatitude(), location.getLongitude(), location.getAltitude(), location.getSpeed(), location.getCity(), location.getDistrict(), location.getAccuracy());
        }
    }


    /**
     * Runs once per second on the sport Timer's own thread. While not paused, it adds a second to
     * the session, kilometre and minute counters and lets recordKmSegment close a minute. It then
     * posts elapsed seconds, steps and altitude, and writes a snapshot whenever sportSeconds is a
     * multiple of 5 (5, 10, 15 and so on).
     */
    class SportTimerTask extends TimerTask {
        @Override
        public void run() {
            if (!paused) {
                kmStepCount = kmStepCount + 1;
                minuteSecondCount++;
                sportSeconds = sportSeconds + 1;
                recordKmSegment();
                Bundle bundle = new Bundle();
                bundle.putLong("sportService_count", sportSeconds);
                bundle.putInt("sportService_step", stepCount);
                bundle.putDouble("sportService_altitude", altitude);
                EventBus.getDefault().post(new EventMessage("WearPro.time", bundle));
                long last = sportSeconds % 10;
                if (sportSeconds % 5 == 0) {
                    saveTemporaryData();
                }
            }
        }
    }

    /**
     * The step callback used in accelerometer mode. The first callback after a reset is used up
     * like the first hardware event, and each later one adds a step unless the session is paused.
     */
    private void countStepIfStarted() {
        if (firstStep) {
            firstStep = false;
        } else {
            if (!paused) {
                stepCount = stepCount + 1;
                lastStep = lastStep + 1;
            }
        }
    }

    /**
     * Runs on its own Timer next to SportTimerTask, so each second counts as either sport time or
     * pause time depending on paused.
     */
    class PauseTimerTask extends TimerTask {
        @Override
        public void run() {
            if (paused) {
                pauseSeconds = pauseSeconds + 1;
            }
        }
    }


    /**
     * Builds the final record from the session fields. First, the speed and altitude lists get
     * their peak values written into the minute slot where each peak occurred. Then any distance
     * beyond the last whole kilometre adds one final pace entry. With a presenter, saveSportDetail
     * receives the record; without one, the session is discarded unsaved.
     */
    private void saveSportRecord() {
        SportDetailData sportDetailData = new SportDetailData();
        sportDetailData.setMid(AppSession.getInstance().getUid());
        sportDetailData.setMac(AppSession.getInstance().getStoredMac());
        sportDetailData.setSportTimes(startTime);
        sportDetailData.setDateTimes(DateUtils.formatEpochSeconds(startTime, "yyyy-MM-dd HH:mm:ss"));
        sportDetailData.setStepNumber(stepCount);
        sportDetailData.setCalorie(calorie);
        sportDetailData.setDistance(totalMile);

        if (!TextUtils.isEmpty(speedDetails)) {
            if (speedDetails.contains(",")) {
                String[] split = speedDetails.split(",");
                // Only slots before the last one are replaced. For "3.1,4.2,5.0" with
                // maxSpeedIndex 1 and maxSpeed 6.3, the list becomes "3.1,6.3,5.0", while index 2
                // leaves it as it was. The parts are then joined again with commas.
                if (maxSpeedIndex < split.length - 1) {
                    split[maxSpeedIndex] = maxSpeed + "";
                }
                speedDetails = "";
                for (int i = 0; i < split.length; i++) {
                    if (i == 0) {
                        speedDetails = speedDetails + split[i];
                    } else {
                        speedDetails = speedDetails + "," + split[i];
                    }
                }
            } else {
                // A single-entry list is replaced by maxSpeed only when the stored value is lower.
                // A value that does not parse is logged and left as it is.
                try {
                    double detailsDb = Double.parseDouble(speedDetails);
                    if (detailsDb < maxSpeed) {
                        speedDetails = maxSpeed + "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        if (!TextUtils.isEmpty(altitudeDetails)) {
            if (altitudeDetails.contains(",")) {
                String[] split = altitudeDetails.split(",");
                // Applies the same patching to altitudeDetails, using the minute index at which
                // maxAltitude was reached.
                if (maxAltitudeIndex < split.length - 1) {
                    split[maxAltitudeIndex] = maxAltitude + "";
                }
                altitudeDetails = "";
                for (int i = 0; i < split.length; i++) {
                    if (i == 0) {
                        altitudeDetails = altitudeDetails + split[i];
                    } else {
                        altitudeDetails = altitudeDetails + "," + split[i];
                    }
                }
            } else {
                try {
                    double detailsDb = Double.parseDouble(altitudeDetails);
                    if (detailsDb < maxAltitude) {
                        altitudeDetails = maxAltitude + "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        sportDetailData.setSpeedDetails(speedDetails);
        sportDetailData.setSportTrajectoryDetails(trajectoryDetails);

        //add the last point pace 添加最后一个点的配速
        if (mileSinceLastKm > 0) {
            // The leftover distance of an unfinished kilometre becomes one more pace entry,
            // computed from the seconds in kmStepCount and the metres in mileSinceLastKm. It also
            // counts toward the pace extremes and the average.
            int pace = MathUtils.calcPace(kmStepCount, mileSinceLastKm);
            if (TextUtils.isEmpty(paceDetails)) {
                paceDetails = paceDetails + pace;
            } else {
                paceDetails = paceDetails + "," + pace;
            }
            LogWriter.logTaggedSimple(logTag, "add last pace");
            updatePaceStats(pace);
        }

        sportDetailData.setPaceDetails(paceDetails);
        sportDetailData.setPace(currentPace);
        sportDetailData.setSpeed(currentSpeed);
        sportDetailData.setSportType(sportType);
        sportDetailData.setDeviceType(deviceType);
        sportDetailData.setCalorieDetails(calorieDetails);
        sportDetailData.setStrideDetails(strideDetails);
        sportDetailData.setDuration((int) sportSeconds);
        sportDetailData.setAltitudeDetails(altitudeDetails);
        sportDetailData.setStepFrequencyDetails(cadenceDetails);
        sportDetailData.setStepDetail(stepDetails);
        sportDetailData.setCadence(currentCadence);
        sportDetailData.setStride(currentStride);
        sportDetailData.setAltitude((int) altitude);
        sportDetailData.setPauseNumber((int) pauseSeconds);
        sportDetailData.setPauseNumber(pauseCount);
        sportDetailData.setHeart(0);
        sportDetailData.setMaxStride(maxStride);
        sportDetailData.setMinStride(minStride);
        sportDetailData.setSportIcon("");
        sportDetailData.setSportIconUrl("");
        if (presenter != null) {
            presenter.saveSportDetail(sportDetailData);
        } else {
            resetSportState();
            stopSelf();
        }
    }


    /**
     * Copies every session field into the reused snapshot bean and marks in preferences that an
     * unsaved session exists. If a presenter is present, it also passes saveFile and the bean
     * serialized as JSON by Gson to uploadFileWithName. It runs on every fifth unpaused second
     * from the timer thread.
     */
    private void saveTemporaryData() {
        if (savedGpsBean == null) {
            savedGpsBean = new TemporarilyGpsBean();
        }
        savedGpsBean.setAltitude(altitude);
        savedGpsBean.setmMile(totalMile);
        savedGpsBean.setCalorie(calorie);
        savedGpsBean.setmKmMile(mileSinceLastKm);
        savedGpsBean.setSportTimeCount(sportSeconds);
        savedGpsBean.setStartTime(startTime);
        savedGpsBean.setPauceTimeCount(pauseSeconds);
        savedGpsBean.setmCurrentPace(currentPace);
        savedGpsBean.setmMinPace(minPace);
        savedGpsBean.setmAvgPace(avgPace);
        savedGpsBean.setmMaxPace(maxPace);
        savedGpsBean.setmSumCadence(sumCadence);
        savedGpsBean.setmSumPace(sumPace);
        savedGpsBean.setmSumStride(sumStride);
        savedGpsBean.setArrCadenceLength(cadenceSampleCount);
        savedGpsBean.setArrKmPaceLength(paceSampleCount);
        savedGpsBean.setArrStrideLength(strideSampleCount);
        savedGpsBean.setmAvgCadence(avgCadence);
        savedGpsBean.setmAvgStride(avgStride);
        savedGpsBean.setmCurrentSpeed(currentSpeed);
        savedGpsBean.setArrKmPace(paceDetails);
        savedGpsBean.setArrKmSpeed(speedDetails);
        savedGpsBean.setArrcadence(cadenceDetails);
        savedGpsBean.setArraltitude(altitudeDetails);
        savedGpsBean.setArrstride(strideDetails);
        savedGpsBean.setArrMinCalorie(calorieDetails);
        savedGpsBean.setArrSportLatLng(trajectoryDetails);
        savedGpsBean.setArrStep(stepDetails);
        savedGpsBean.setSportMode(sportType);
        savedGpsBean.setDeviceType(deviceType);
        savedGpsBean.setmKmCurrentCount(kmStepCount);
        savedGpsBean.setmMinuteCurrentCount(minuteSecondCount);
        savedGpsBean.setmMinuteMile(minuteMileBase);
        savedGpsBean.setmMinuteStep(minuteStepBase);
        savedGpsBean.setCity(city);
        savedGpsBean.setProvince(province);
        savedGpsBean.setFirstStep(firstStep);
        savedGpsBean.setPreviousStep(previousStep);
        savedGpsBean.setmAllStepCount(stepCount);
        savedGpsBean.setmLastStep(lastStep);
        savedGpsBean.setmMaxAltitude(maxAltitude);
        savedGpsBean.setmMaxAltitudeIndex(maxAltitudeIndex);
        savedGpsBean.setmMaxSpeed(maxSpeed);
        savedGpsBean.setmMaxSpeedIndex(maxSpeedIndex);
        savedGpsBean.setFirstPoint(firstPoint);
        savedGpsBean.setPauseNumber(pauseCount);
        savedGpsBean.setmCurrentStride(currentStride);
        savedGpsBean.setmCurrentCadence(currentCadence);
        savedGpsBean.setMaxStride(maxStride);
        savedGpsBean.setMinStride(minStride);
        savedGpsBean.setmGoalType(goalType);
        savedGpsBean.setmGoalValue(goalValue);
        // The flag is set even without a presenter, and onStartCommand reads it on the next start
        // to decide whether to restore.
        PrefsUtil.putPref(appContext, "sport_save_temporarily", true);
        if (presenter != null) {
            Gson gson = new Gson();
            TemporarilyGpsBean tempBean = savedGpsBean;
            String jsonStr = gson.toJson(tempBean);
            presenter.uploadFileWithName(saveFile, jsonStr);
        }

    }

    /**
     * Builds the word list passed to ConfigManager at each closed kilometre: sport name, distance,
     * pace and elapsed time. Distance is rounded to one decimal and split at the dot. 2345 m gives
     * 2.3, so 2, the dot word and 3. 3000 m gives 3.0 and still includes the 0. 400 m gives 0.4
     * with a leading 0.
     */
    private void speakSportStatus() {
        List<String> texts = new ArrayList<>();
        texts.add("已经");
        switch (sportType) {
            case 1:
                texts.add("健走");
                break;
            case 4:
                texts.add("爬山");
                break;
            case 11:
                texts.add("骑行");
                break;
            default:
                texts.add("跑步");
                break;
        }
        double round = MathUtils.round(totalMile / 1000d, 1);
        String totalMi = String.valueOf(round);
        String[] split = totalMi.split("\\.");
        if (Integer.parseInt(split[1]) > 0) {
            texts.add(split[0]);
        } else {
            if (Integer.parseInt(split[0]) > 0) {
                texts.add(split[0]);
            } else {
                if (Integer.parseInt(split[1]) > 0) {
                    texts.add(split[0]);
                }
            }
        }

        if (Integer.parseInt(split[1]) > 0) {
            texts.add("点");
            texts.add(split[1]);
        } else {
            if (Integer.parseInt(split[0]) > 0 && Integer.parseInt(split[1]) == 0) {
                texts.add("点");
                texts.add(split[1]);
            }

        }
        texts.add("公里");
        texts.add("配速");
        String formatPace = MathUtils.formatPace(currentPace);
        // The MathUtils.formatPace result is split at the apostrophe. The minutes part is added
        // only when it lies between 1 and 60. The seconds part is added only when it is at most 60
        // and the minutes part is positive.
        String[] spPace = formatPace.split("'");
        if (Integer.parseInt(spPace[0]) <= 60 && Integer.parseInt(spPace[0]) > 0) {
            texts.add(spPace[0]);
            texts.add("分");
        }
        if (Integer.parseInt(spPace[1]) <= 60 && Integer.parseInt(spPace[0]) > 0) {
            texts.add(spPace[1]);
            texts.add("秒");
        }

        // For 3725 seconds, second is 5, numMin is 62, hour is 1 and minute is 2, so the time
        // reads 1 hour 2 minutes 5 seconds. A zero minute is still added when there are hours, as
        // in 1 hour 0 minutes.
        long totalSeconds = sportSeconds;
        //根据总秒数计算小时，分钟，秒
        int hour;//小时
        int minute;//分
        int second;//秒
        //秒
        second = (int) (totalSeconds % 60);
        int numMin = (int) (totalSeconds / 60);
        //小时
        hour = numMin / 60;
        //分钟
        minute = numMin % 60;
        if (hour != 0 || minute != 0 || second != 0) {
            texts.add("用时");
        }
        if (hour != 0) {
            texts.add("" + hour);
            texts.add("小时");
        }
        if (minute != 0) {
            texts.add("" + minute);
            texts.add("分");
        } else {
            if (hour != 0) {
                texts.add("" + minute);
                texts.add("分");
            }
        }
        if (second != 0) {
            texts.add("" + second);
            texts.add("秒");
        }
        ConfigManager.getInstance().setItems(texts);
    }

    /**
     * Picks one step source in order of preference: the step counter, then the step detector, then
     * accelerometer counting through StepSensorListener. sensorType records the choice for
     * onSensorChanged. resetSportState unregisters whatever this registers.
     */
    private void initStepSensor() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            countSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            stepDetectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
            if (countSensor != null) {
                sensorType = 0;
                LogWriter.logPair(logTag, "countSensor 步数传感器");
                sensorManager.registerListener(this, countSensor, SensorManager.SENSOR_DELAY_UI);
            } else if (stepDetectorSensor != null) {
                sensorType = 1;
                LogWriter.logPair(logTag, "detector 传感器");
                sensorManager.registerListener(this, stepDetectorSensor, SensorManager.SENSOR_DELAY_UI);
            } else {
                sensorType = 2;
                LogWriter.logPair(logTag, "Count sensor not available! 没有可用的传感器，只能用加速传感器了");
                initAccelerometerCounter();
            }
        }
    }

    /**
     * Wraps the given words in a list for ConfigManager.setItems. A null or empty argument sends
     * nothing.
     */
    private void speakText(String... textArr) {
        if (textArr != null && textArr.length > 0) {
            ArrayList<String> items = new ArrayList<>(Arrays.asList(textArr));
            ConfigManager.getInstance().setItems(items);
        }
    }


    /**
     * Cancels only the pause timer and its task. The sport timer is handled by cancelTaskTimers,
     * and resetSportState calls both.
     */
    private void cancelTimers() {

        if (pauseTimer != null) {
            pauseTimer.cancel();
            pauseTimer = null;
        }

        if (pauseTimerTask != null) {
            pauseTimerTask.cancel();
            pauseTimerTask = null;
        }
    }

    /**
     * Ends a session. It clears the core counters and two detail strings, resets the saved
     * preferences and deletes the snapshot. It then stops both timers, the step listeners and
     * location updates, unregisters the screen receiver and leaves the foreground. Every caller
     * shown follows it with stopSelf. Fields not listed here keep their values.
     */
    private void resetSportState() {
        firstStep = true;
        kmStepCount = 0;
        mileSinceLastKm = 0;
        started = false;
        calorie = 0;
        totalMile = 0;
        sportSeconds = 0;
        cadenceDetails = "";
        altitudeDetails = "";
        amapLatLngs.clear();
        // Clearing sport_save_temporarily keeps the next onStartCommand from trying to restore a
        // snapshot.
        PrefsUtil.getEditor(appContext).putBoolean("sport_save_temporarily", false).putInt("sport_save_type", 2).putInt("sport_save_goal_type", 1000).putString("sport_save_goal_value", "").apply();
        if (FileUtils2.exists(saveFile)) {
            FileUtils2.delete(saveFile);
        }
        cancelTimers();
        cancelTaskTimers();
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            if (stepSensorListener != null) {
                sensorManager.unregisterListener(stepSensorListener);
            }
        }
        if (amapClient != null) {
            amapClient.stopLocation();
        }
        // Pairs with the registration in onCreate. Unregistering the same receiver a second time
        // throws IllegalArgumentException.
        unregisterReceiver(screenReceiver);
        stopForeground(true);
        if (locationManager != null) {
            LogWriter.logTaggedSimple(logTag, "locationManager.removeGpsStatusListener.");
        }
        if (fusedLocationClient != null) {
            fusedLocationClient.removeLocationUpdates(gmsLocationCallback);
        }
    }

    private void cancelTaskTimers() {
        if (sportTimer != null) {
            sportTimer.cancel();
            sportTimer = null;
        }
        if (sportTimerTask != null) {
            sportTimerTask.cancel();
            sportTimerTask = null;
        }
    }

    /**
     * Adds one minute's cadence and stride to the running sums and recomputes both averages with
     * integer division. A sum of 310 over 2 samples gives 155, and so does 311.
     */
    private void updateCadenceStride(int stride, int cadence) {
        sumCadence += cadence;
        sumStride += stride;
        ++cadenceSampleCount;
        ++strideSampleCount;
        avgCadence = sumCadence / cadenceSampleCount;
        avgStride = sumStride / strideSampleCount;
    }

    /**
     * Runs every second but acts only once 60 unpaused seconds have gathered. It then appends one
     * entry each to the step, cadence, stride, calorie, altitude and speed lists and moves the
     * minute baselines to the current totals.
     */
    private void recordKmSegment() {
        if (minuteSecondCount >= 60) {
            long time = System.currentTimeMillis() / 1000;
            // count unit minute data
            int stepTemp = stepCount - minuteStepBase;
            double mileTemp = totalMile - minuteMileBase;

            LogWriter.logTagged(logTag, "stepTemp = " + stepTemp + " ;mileTemp = " + mileTemp);

            if (TextUtils.isEmpty(stepDetails)) {
                // Each stepDetails entry is time|steps|metres for the minute just ended, with time
                // in epoch seconds.
                stepDetails = stepDetails + time + "|" + stepTemp + "|" + mileTemp;
            } else {
                stepDetails = stepDetails + "," + time + "|" + stepTemp + "|" + mileTemp;
            }

            //add cadence for minute frequency data
            if (TextUtils.isEmpty(cadenceDetails)) {
                // The cadence entry is simply that minute's step count, which equals steps per
                // minute because the interval is 60 seconds.
                cadenceDetails = cadenceDetails + stepTemp;
            } else {
                cadenceDetails = cadenceDetails + "," + stepTemp;
            }

            // Stride is metres per step times 100, so 120 m over 150 steps gives 0.8 and a stride
            // of 80. With no steps the ratio is NaN (for 0 m) or infinite (for any distance), and
            // both become 0.
            double ratio = mileTemp / stepTemp;
            if (Double.isInfinite(ratio) || Double.isNaN(ratio)) {
                ratio = 0.0;
            }
            double strideMeters = ratio * 100.0;
            int strideValue = (int) Math.round(strideMeters);
            boolean firstStride = TextUtils.isEmpty(strideDetails);
            if (firstStride) {
                strideDetails = strideDetails + strideValue;
            } else {
                strideDetails = strideDetails + "," + strideValue;
            }
            if (maxStride < strideValue) {
                maxStride = strideValue;
            }
            // The first stride entry sets minStride outright; later entries only lower it.
            if (firstStride) {
                minStride = strideValue;
            } else if (minStride > strideValue) {
                minStride = strideValue;
            }
            updateCadenceStride((int) Math.round(strideMeters), stepTemp);

            // Indoor sessions compute the minute's calories from its own distance over
            // minuteSecondCount seconds. Other sessions take how much the running calorie total
            // grew since the last record. For example, 52.4 now against 48.1 stored at the
            // previous record gives 4.3.
            if (sportType == 3) {
                lastKmCalorie = MathUtils.round(calcCalorie(MathUtils.calcSpeed(mileTemp, minuteSecondCount), minuteSecondCount), 2);
            } else {
                lastKmCalorie = calorie - lastKmCalorie;
            }

            if (TextUtils.isEmpty(calorieDetails)) {
                calorieDetails = calorieDetails + lastKmCalorie;
            } else {
                calorieDetails = calorieDetails + "," + lastKmCalorie;
            }

            if (TextUtils.isEmpty(altitudeDetails)) {
                altitudeDetails = altitudeDetails + altitude;
            } else {
                altitudeDetails = altitudeDetails + "," + altitude;
            }

            // The minute's speed comes from that minute's metres and seconds. A new peak records
            // sportSeconds / 60, for example 3 after 200 seconds.
            double speedTemp = MathUtils.calcSpeed(mileTemp, minuteSecondCount);
            if (speedTemp > maxSpeed) {
                maxSpeed = speedTemp;
                maxSpeedIndex = (int) sportSeconds / 60;
            }
            if (TextUtils.isEmpty(speedDetails)) {
                speedDetails = speedDetails + speedTemp;
            } else {
                speedDetails = speedDetails + "," + speedTemp;
            }

            // Moving the baselines to the current totals makes the next minute's differences start
            // from zero. lastKmCalorie takes the running total for the outdoor difference above.
            minuteStepBase = stepCount;
            minuteMileBase = totalMile;
            lastKmCalorie = calorie;
            minuteSecondCount = 0;
        }
    }

    /**
     * Registers both this service and a StepSensorListener for the accelerometer. onSensorChanged
     * here ignores accelerometer events, so steps are counted only through the listener's callback
     * to countStepIfStarted.
     */
    private void initAccelerometerCounter() {
        accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensorManager.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_UI);
            stepSensorListener = new StepSensorListener(this);
            sensorManager.registerListener(stepSensorListener, accelerometerSensor, SensorManager.SENSOR_DELAY_UI);
            stepSensorListener.setOnSensorChangeListener(this::countStepIfStarted);
        }
    }

    /**
     * Adds one kilometre pace to the running sum and extremes. The first sample sets all three
     * values; after that, maxPace keeps the lowest value and minPace the highest. For paces 360,
     * 330 and 400, maxPace is 330, minPace is 400 and avgPace is 1090 / 3 = 363.
     */
    private void updatePaceStats(int pace) {
        sumPace += pace;
        ++paceSampleCount;
        if (paceSampleCount == 1) {
            maxPace = pace;
            minPace = pace;
            avgPace = pace;
        } else {
            if (maxPace > pace) {
                maxPace = pace;
            }
            if (minPace < pace) {
                minPace = pace;
            }
            avgPace = sumPace / paceSampleCount;
        }
    }

    /**
     * The common entry for both location providers. Altitude, city, province and the altitude peak
     * change on every call, even before the start or while paused. Everything after that needs a
     * running, unpaused session and a position other than 0,0. The first point starts the polyline
     * and the trajectory; later points must pass the speed and distance filters before
     * updateDistance adds them.
     */
    private void updateLocation(boolean isAmap, boolean isChina, long locationTime, double lat, double lng, double alt, double speed, String city, String province, float accuracy) {
        altitude = alt;
        this.city = city;
        this.province = province;
        if (alt > maxAltitude) {
            maxAltitude = alt;// 最大高程
            maxAltitudeIndex = (int) (sportSeconds / 60);
        }

        if (!started) {
            return;
        }
        if (paused) {
            return;
        }
        if (lat == 0 && lng == 0) {
            return;
        }
        LogWriter.logTaggedSource(logTag, "lat = " + lat + " ; lng =" + lng + " ; speed =" + speed + " ; locationTime =" + locationTime);
        LogWriter.logTaggedSource(logTag, "mMile = " + totalMile + " ; calorie = " + calorie + " ; accuracy = " + accuracy);
        if (isAmap) {
            LatLng latLng = new LatLng(lat, lng);
            // The trajectory string stores these converted values, while the polyline keeps the
            // AMap coordinates. showGpsTrack passes stored values through CoordinateConverter.transform when it
            // rebuilds the AMap polyline.
            double[] gps = CoordinateConverter.gcj02ToWgs84(lat, lng);

            // The first point is stored and announced with the first-GPS event, and no distance is
            // added for it.
            if (amapLatLngs.size() == 0) {
                amapLatLngs.add(latLng);
                if (TextUtils.isEmpty(trajectoryDetails)) {
                    trajectoryDetails = trajectoryDetails + locationTime + "|" + altitude + "|" + gps[0] + "|" + gps[1];
                } else {
                    trajectoryDetails = trajectoryDetails + "," + locationTime + "|" + altitude + "|" + gps[0] + "|" + gps[1];
                }
                EventBus.getDefault().post(new EventMessage("WearPro.first_gps", latLng));
            } else {
                if (skipNextPoint) {
                    skipNextPoint = false;
                    amapLatLngs.add(latLng);
                } else {
                    double distance = 0;
                    // A stored point at latitude or longitude 0 gives a distance of 0, which the
                    // 10 m check below then rejects.
                    if (amapLatLngs.get(amapLatLngs.size() - 1).latitude != 0 && amapLatLngs.get(amapLatLngs.size() - 1).longitude != 0) {
                        distance = AMapUtils.calculateLineDistance(amapLatLngs.get(amapLatLngs.size() - 1), latLng);
                    }
                    LogWriter.logTaggedSource(logTag, "last lat = " + amapLatLngs.get(amapLatLngs.size() - 1).latitude + " ; lng = " + amapLatLngs.get(amapLatLngs.size() - 1).longitude);
                    LogWriter.logTaggedSource(logTag, "latLng distance = " + distance);
                    // Points are measured against the last accepted point, not the last one
                    // received, so slow movement still adds up. Readings 4 m apart are rejected
                    // until one lies 12 m from the last accepted point, which then counts in full.
                    // Zero speed, gaps under 10 m and gaps over 100 km are all dropped.
                    if (speed <= 0) {
                        return;
                    }
                    if (distance < 10.0) {
                        return;
                    }
                    if (distance > 100000.0) {
                        return;
                    }
                    amapLatLngs.add(latLng);
                    // Distance is measured on the raw AMap coordinates; only the stored trajectory
                    // uses the converted pair.
                    updateDistance(distance, locationTime, gps[0], gps[1], speed);
                }
            }
        } else {
            com.google.android.gms.maps.model.LatLng latLng = new com.google.android.gms.maps.model.LatLng(lat, lng);
            if (gmsLatLngs.size() == 0) {
                if (TextUtils.isEmpty(trajectoryDetails)) {
                    trajectoryDetails = trajectoryDetails + locationTime + "|" + altitude + "|" + lat + "|" + lng;
                } else {
                    trajectoryDetails = trajectoryDetails + "," + locationTime + "|" + altitude + "|" + lat + "|" + lng;
                }
                EventBus.getDefault().post(new EventMessage("WearPro.first_gps", latLng));
                gmsLatLngs.add(latLng);
            } else {
                if (skipNextPoint) {
                    skipNextPoint = false;
                    gmsLatLngs.add(latLng);
                } else {
                    double distance = 0;
                    if (gmsLatLngs.get(gmsLatLngs.size() - 1).latitude != 0 && gmsLatLngs.get(gmsLatLngs.size() - 1).longitude != 0) {
                        // On this path, fused provider coordinates are used unchanged for both the
                        // polyline and the trajectory, and CoordinateConverter.distance measures
                        // the gap.
                        distance = CoordinateConverter.distance(latLng, gmsLatLngs.get(gmsLatLngs.size() - 1));
                    }
                    LogWriter.logTaggedSource(logTag, "last lat = " + gmsLatLngs.get(gmsLatLngs.size() - 1).latitude + " ; lng = " + gmsLatLngs.get(gmsLatLngs.size() - 1).longitude);
                    LogWriter.logTaggedSource(logTag, "latLng distance = " + distance);
                    if (speed <= 0) {
                        return;
                    }
                    if (distance < 10.0) {
                        return;
                    }
                    if (distance > 100000.0) {
                        return;
                    }
                    gmsLatLngs.add(latLng);
                    updateDistance(distance, locationTime, lat, lng, speed);
                }

            }
        }
        // Posted after every point that was not filtered out, including the first, so listeners
        // receive the current position together with the latest totals and a formatted pace.
        Bundle bundle = new Bundle();
        bundle.putDouble("sportService_latitude_gps", lat);
        bundle.putDouble("sportService_longitude_gps", lng);
        bundle.putDouble("sportService_speed", currentSpeed);
        bundle.putDouble("sportService_mile", totalMile);
        LogWriter.logTaggedSimple(logTag, "outdoor  send mile = " + totalMile);
        bundle.putDouble("sportService_calorie", calorie);
        String formatPace = MathUtils.formatPace(currentPace);
        bundle.putString("sportService_pace", formatPace);
        bundle.putInt("sportService_pace_seconds", currentPace);
        EventBus.getDefault().post(new EventMessage("WearPro.gps", bundle));
    }

    /**
     * Adds one accepted segment. Total and kilometre distances are rounded to two decimals after
     * each addition, while pace, speed, calories, cadence and stride are recomputed from
     * whole-session totals rather than from the segment.
     */
    private void updateDistance(double rawDistance, long locationTime, double correctedLat, double correctedLng, double speed) {
        totalMile = MathUtils.round(totalMile + rawDistance, 2);
        currentPace = MathUtils.calcPace(sportSeconds, totalMile);
        currentSpeed = MathUtils.calcSpeed(totalMile, (int) sportSeconds);
        calorie = calcCalorie(currentSpeed, (int) sportSeconds);
        mileSinceLastKm = MathUtils.round(mileSinceLastKm + rawDistance, 2);
        int steps = stepCount;
        double minutes = sportSeconds * 1.0 / 60;
        // When sportSeconds is 0, minutes is 0 and the division gives infinity or NaN, which the
        // int cast turns into Integer.MAX_VALUE or 0.
        currentCadence = (int) (steps / minutes);
        currentStride = (steps == 0) ? 0 : (int) Math.round(totalMile * 100.0 / steps);

        if (TextUtils.isEmpty(trajectoryDetails)) {
            trajectoryDetails = trajectoryDetails + locationTime + "|" + this.altitude + "|" + correctedLat + "|" + correctedLng;
        } else {
            trajectoryDetails = trajectoryDetails + "," + locationTime + "|" + this.altitude + "|" + correctedLat + "|" + correctedLng;
        }

        // Multiplying the provider's metres per second by 3.6 gives km/h, the unit maxSpeed uses.
        // The session average speed can also raise the peak.
        if (speed * 3.6d > maxSpeed) {
            maxSpeed = speed * 3.6d;// 最大速度
            maxSpeedIndex = (int) sportSeconds / 60;
        }
        if (currentSpeed > maxSpeed) {
            maxSpeed = currentSpeed;
            maxSpeedIndex = (int) sportSeconds / 60;
        }

        // A kilometre is closed once 1000 m have gathered. Above 2000 m at once, one identical
        // entry per whole kilometre is written, each from calcPace of half of kmStepCount over
        // 1000 m; 2350 m gives two entries and leaves 350 m. Between 1000 and 2000 m, a single
        // entry uses the full distance, and the remainder after % 1000 carries over.
        if (mileSinceLastKm >= 1000) {
            if (mileSinceLastKm > 2000) {
                int splitCount = (int) (mileSinceLastKm / 1000);
                for (int i = 0; i < splitCount; i++) {
                    int pace = MathUtils.calcPace(kmStepCount / 2, 1000);
                    if (TextUtils.isEmpty(paceDetails)) {
                        paceDetails = paceDetails + pace;
                    } else {
                        paceDetails = paceDetails + "," + pace;
                    }
                    updatePaceStats(pace);
                }
            } else {
                int pace = MathUtils.calcPace(kmStepCount, mileSinceLastKm);
                if (TextUtils.isEmpty(paceDetails)) {
                    paceDetails = paceDetails + pace;
                } else {
                    paceDetails = paceDetails + "," + pace;
                }
                updatePaceStats(pace);
            }
            mileSinceLastKm = mileSinceLastKm % 1000;
            kmStepCount = 0;
            // Every closed kilometre also triggers the status announcement.
            speakSportStatus();
        }
    }

    /**
     * Indoor distance is recomputed from the whole step count and the session user's height on
     * each counted step, replacing totalMile. Kilometre closing works on the change since
     * lastRecordedMile. Nothing happens until the first step is counted. In accelerometer mode
     * countStepIfStarted does not call this, so indoor totals change only on hardware step sensor
     * events.
     */
    private void updateIndoorStats() {
        int height = AppSession.getInstance().getHeight();
        int steps = stepCount;
        if (steps > 0) {
            double mileValue = MathUtils.stepDistance(steps, height);
            totalMile = mileValue;
            currentPace = MathUtils.calcPace(sportSeconds, mileValue);
            currentSpeed = MathUtils.calcSpeed(totalMile, (int) sportSeconds);
            calorie = calcCalorie(currentSpeed, (int) sportSeconds);
            int stepsNow = stepCount;
            currentCadence = (int) (stepsNow / (sportSeconds * 1.0 / 60));
            currentStride = (stepsNow == 0) ? 0 : (int) Math.round(totalMile * 100.0 / stepsNow);
            if (currentSpeed > maxSpeed) {
                maxSpeed = currentSpeed;
                maxSpeedIndex = (int) (sportSeconds / 60);
            }
            // If mileSinceLastKm is 998.4 and totalMile grew by 2.7, the sum of 1001.1 writes one
            // pace entry and 1.1 carries over.
            if (lastRecordedMile != totalMile) {
                double delta = MathUtils.round(totalMile - lastRecordedMile, 2);
                mileSinceLastKm = mileSinceLastKm + delta;
                if (mileSinceLastKm >= 1000) {
                    int pace = MathUtils.calcPace(kmStepCount, mileSinceLastKm);
                    if (TextUtils.isEmpty(paceDetails)) {
                        paceDetails = paceDetails + pace;
                    } else {
                        paceDetails = paceDetails + "," + pace;
                    }
                    updatePaceStats(pace);
                    mileSinceLastKm = mileSinceLastKm % 1000;
                    kmStepCount = 0;
                    speakSportStatus();
                }
                lastRecordedMile = totalMile;
            }
            Bundle bundle = new Bundle();
            bundle.putDouble("sportService_speed", currentSpeed);
            bundle.putDouble("sportService_mile", totalMile);
            LogWriter.logTaggedSimple(logTag, "send indoor mile = " + totalMile);
            bundle.putDouble("sportService_calorie", calorie);
            String formatted = MathUtils.formatPace(currentPace);
            bundle.putString("sportService_pace", formatted);
            bundle.putInt("sportService_pace_seconds", currentPace);
            EventBus.getDefault().post(new EventMessage("WearPro.gps", bundle));
        }
    }

    /**
     * Estimates calories from average speed in km/h, duration in seconds and the session user's
     * weight, which is truncated to an int (62.8 becomes 62). For 10.8 km/h: 3 m/s is 180 m/min,
     * 180 × 0.1 + 3.5 = 21.5, and 21.5 / 3.5 ≈ 6.14, times 1.05 ≈ 6.45. For 60 kg over 1800 s that
     * gives 6.45 × 60 × 0.5 = 193.5. Infinity is mapped to 0, while NaN is returned unchanged.
     */
    private double calcCalorie(double speed, int seconds) {
        double θ = 3.5;
        double met = (speed / 3.6 * 60 * 0.1 + θ) / θ;
        double hours = seconds / 3600d;
        double metFactor = met * 1.05;
        double weight = (int) AppSession.getInstance().getWeight();
        double weighted = metFactor * weight;
        double result = weighted * hours;
        if (Double.isInfinite(result)) {
            result = 0;
        }
        return result;
    }


    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, filter);
    }

    /**
     * Step counting starts for every sport, but location updates start only for sports other than
     * indoor mode 3. An exception from the AMap client is printed and swallowed, leaving the
     * session with steps and timers but no positions.
     */
    private void startTracking() {
        initStepSensor();
        if (sportType != 3) {
            initLocationManager();

            if (!useGms) {
                try {
                    startAmapLocation();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                startGmsLocation();
            }
        }
    }

    private void initLocationManager() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // the permission result is not used here
        ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Requests high-accuracy updates every 3000 ms, delivered on the main looper. resetSportState
     * removes them using the same callback object.
     */
    private void startGmsLocation() {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        LocationRequest locationRequest = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setInterval(3000);
        fusedLocationClient.requestLocationUpdates(locationRequest, gmsLocationCallback, Looper.getMainLooper());
    }

    /**
     * Requests updates every 2000 ms with GPS preferred, addresses enabled (the source of the city
     * and district passed to updateLocation) and mock locations disabled. enableBackgroundLocation
     * reuses notificationId and the notification built in startForegroundNotification, which
     * onStartCommand runs first.
     */
    private void startAmapLocation() throws Exception {
        amapClient = new AMapLocationClient(getApplicationContext());
        AmapLocationHandler amapLocationHandler = new AmapLocationHandler();
        amapClient.setLocationListener(amapLocationHandler);
        amapOption = new AMapLocationClientOption();
        amapOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        int period = 2000;
        amapOption.setInterval(period);
        amapOption.setGpsFirst(true);
        amapOption.setNeedAddress(true);
        amapOption.setOnceLocation(false);
        amapOption.setMockEnable(false);
        amapClient.setLocationOption(amapOption);
        amapClient.startLocation();
        amapClient.enableBackgroundLocation(notificationId, notification);
    }

    LocationCallback gmsLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(@NonNull LocationResult locationResult) {
            // This is delivered on the main looper given to requestLocationUpdates, and only the
            // first location of a batch is used. getFromLocation is a blocking lookup. An
            // IOException only skips the country check; the fix still reaches updateLocation.
            if (locationResult != null) {
                List<Location> locations = locationResult.getLocations();
                if (locations.size() > 0) {
                    Location location = locations.get(0);
                    Geocoder geocoder = new Geocoder(appContext);
                    List<Address> addresses = null;
                    boolean China = false;
                    try {
                        addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 10);
                        if (addresses != null && addresses.size() > 0) {
                            Address details = addresses.get(0);
                            LogWriter.logTaggedSource(logTag, "address = " + details.toString());
                            String countryCode = details.getCountryCode();
                            String countryName = details.getCountryName();
                            // Either the country code CN or the country name China marks the point
                            // as in China, and a missing address leaves the flag false. On this
                            // path city and province are passed as empty strings.
                            if (countryCode != null && countryCode.equals("CN")) {
                                China = true;
                            }
                            if (countryName != null && countryName.equals("China")) {
                                China = true;
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    updateLocation(false, China, location.getTime() / 1000, location.getLatitude(), location.getLongitude(), location.getAltitude(), location.getSpeed(), "", "", location.getAccuracy());
                }
            }
        }
    };

    /**
     * Must run before startAmapLocation, because the notification stored here is reused there.
     */
    private void startForegroundNotification() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notification = buildNotification();
        startForeground(notificationId, notification);
    }

    /**
     * On Android O and later, a channel without vibration, lights or sound is created before the
     * notification is built. Earlier versions use NotificationCompat with the same channel id, no
     * sound and a single zero vibration timing.
     */
    private Notification buildNotification() {
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("SportService_Channel", getString(ResourceIds.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableVibration(false);
            channel.enableLights(false);
            channel.setSound(null, null);
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
            Notification.Builder builder = new Notification.Builder(getApplicationContext(), "SportService_Channel");
            builder.setSmallIcon(DrawableIds.ic_launcher).setContentTitle(getString(ResourceIds.app_name)).setAutoCancel(false).setOngoing(false);
            return builder.build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, "SportService_Channel");
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
            builder.setDefaults(8);
            builder.setSmallIcon(DrawableIds.ic_launcher).setContentTitle(appContext.getString(ResourceIds.app_name)).setAutoCancel(false).setOngoing(false).setVibrate(new long[]{0}).setSound(null).setPriority(Notification.PRIORITY_MAX);
            notification = builder.build();

        }
        return notification;
    }

    /**
     * On screen-on, the step counter is registered again at normal delay, on top of the
     * registration made by initStepSensor. Screen-off takes no action.
     */
    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action;
            if (intent == null) {
                return;
            }
            action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (action.equals(Intent.ACTION_SCREEN_ON)) {
                if (sensorManager != null) {
                    countSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
                    sensorManager.registerListener(SportService.this, countSensor, SensorManager.SENSOR_DELAY_NORMAL);
                }
            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                // nothing to do when the screen turns off
            }
        }
    };
}
