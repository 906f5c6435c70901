/*
 * Runs as a sticky foreground service: onCreate registers it on EventBus and prepares the
 * Bluetooth managers, receivers and sync subscriptions, and onDestroy tears most of that down.
 * Besides the listeners wired in setupHealthListeners, five methods parse watch traffic:
 * onPacketReceived, dispatchMessage, onTextChunk, onDataReceived and onAlexaPacket. Parsed data
 * goes to the presenter and news for screens goes out as EventMessage posts. Replies go back
 * through the WatchBleManager helper for the current watch mode. Delayed work runs on the
 * main-looper messageHandler, and boolean flags carry state between callbacks, so where each one
 * is set and cleared matters.
 */
package com.cylalia.lib_core.mvp.view.service;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.atk.ota.AppSession;
import app.atk.ota.AtkOtaTransfer;
import app.atk.ota.BleConnector;
import app.atk.ota.BleDataChannel;
import app.atk.ota.BluetoothPairManager;
import app.atk.ota.ContactSync;
import app.atk.ota.DataFetchManager;
import app.atk.ota.EventMessage;
import app.atk.ota.ExcdController;
import app.atk.ota.HealthSync;
import app.atk.ota.PedometerCommands;
import app.atk.ota.QrSyncManager;
import app.atk.ota.RingAlertPlayer;
import app.atk.ota.SportDataParser;
import app.atk.ota.WatchCommands;
import app.atk.ota.WifiPromptManager;
import app.band.ApiClient;
import app.band.ConfigApi;
import app.base.ActivityStack;
import app.base.Presenter;
import app.ble.command.BleUuids;
import app.ble.listener.DataCallback;
import app.device.DeviceController;
import app.device.WatchBleManager;
import app.health.model.BloodOxygenInfo;
import app.health.model.BloodPressureInfo;
import app.health.model.DrinkWaterPeriodInfo;
import app.health.model.FirmwareVersionInfo;
import app.health.model.HeartRateInfo;
import app.health.model.HistoryBloodOxygenInfo;
import app.health.model.PeriodTimeInfo;
import app.health.model.SedentaryReminderInfo;
import app.health.model.SleepInfo;
import app.health.model.StepsCategoryInfo;
import app.health.model.TrainingInfo;
import app.health.model.TrainingRealtimeInfo;
import app.listener.DeviceListener;
import app.listener.FlagListener;
import app.listener.HistoryListener;
import app.listener.ReadListener;
import app.listener.ResultListener;
import app.listener.SettingsListener;
import app.listener.SyncListener;
import app.listener.WriteListener;
import app.presenter.DeviceDataPresenter2;
import app.protocol.ble.AtkL1Packet;
import app.protocol.settings.StatusFlagsPacket;
import app.resources2.ResourceIds;
import util.AppConfig2;
import app.util.ConnectivityUtils;
import app.util.DecoderHolder;
import app.util.FileUtils2;
import app.util.IotClient;
import app.util.LogWriter;
import app.util.MapProviderUtils;
import app.util.MathUtils;
import app.util.Md5Utils;
import app.util.PrefsUtil;
import app.util.SoundPlayer;
import app.util.UiUtils;

import alert.AlertController;
import app.band.DeviceConfig;
import bean.BeanFactory;
import ble.BleKeepAlive;
import bluetooth2.BluetoothStream;
import callback.AlarmListener;
import callback.DndListener;
import callback.MeasureScheduleListener;
import callback.RaiseToWakeListener;
import callback.SitDataListener;
import callback.SitSwitchListener;
import camera.CameraController;
import common.MediaControl;
import app.util.ConfigManager;
import contact.ContactController;
import contract.WristbandCallback;
import app.contract.WeatherView;
import firmware.FirmwareCheckCallback;
import listener.CameraListener;
import listener.FindPhoneListener;
import listener.OperationListener;
import listener.ReminderListener;
import app.health.model.RecordInfo;
import model.BaseRecord;
import model.BloodPressureRecord;
import model.DailySummaryRecord;
import model.HeartRateItem;
import model.HeartRateRecord;
import model.ItemInfo;
import model.OxygenRecord;
import model.RawStepRecord;
import model.RealTimeStepRecord;
import model.ReminderInfo;
import model.SleepSegment;
import model.SleepSession;
import model.SportRecord;
import model.StepsInfo;
import model.TimeoutItem;
import parser.HealthDataParser;
import platform.PlatformType;
import protocol.DataItem;
import remote.RemoteController;
import app.sms.SmsController;
import status.StatusController;
import app.health.model.BloodPressureInfo.RelativeDay;
import day.DayOffset;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.brinotor.smlibrary.activity.SMGameH5Activity;
import com.brinotor.smlibrary.entity.SMGameInfo;
import com.brinotor.smlibrary.listener.IGameGSensor;
import com.brinotor.smlibrary.listener.IGameListCallback;
import com.brinotor.smlibrary.utils.SMGameClient;
import com.cylalia.lib_core.MyApp;
import com.cylalia.lib_core.base.BaseBluetoothDataService;
import com.cylalia.lib_core.bean.DataEntity;
import com.cylalia.lib_core.bean.alexa.Alert;
import com.cylalia.lib_core.bean.alexa.AlexaCaption;
import com.cylalia.lib_core.bean.alexa.AlexaData;
import com.cylalia.lib_core.bean.alexa.AlexaEvent;
import com.cylalia.lib_core.bean.alexa.AlexaPayload;
import com.cylalia.lib_core.bean.alexa.DailyWeather;
import com.cylalia.lib_core.bean.alexa.DayWeather;
import com.cylalia.lib_core.bean.alexa.ListInfo;
import com.cylalia.lib_core.bean.alexa.ToDoInfo;
import com.cylalia.lib_core.bean.alexa.ToDoList;
import com.cylalia.lib_core.bean.alexa.Weather;
import com.cylalia.lib_core.bean.alexa.WeatherForecast;
import com.cylalia.lib_core.bean.dao.DeviceAdapterData;
import com.cylalia.lib_core.bean.dao.SportDetailData;
import com.cylalia.lib_core.bean.dao.Weight;
import com.cylalia.lib_core.bean.dao.WeightPlan;
import com.cylalia.lib_core.bean.gesture.GestureResult;
import com.cylalia.lib_core.bean.music.MusicList;
import com.cylalia.lib_core.bean.music.SendMusic;
import com.cylalia.lib_core.http.bean.FirmwareUpdateBean;
import com.cylalia.lib_core.http.bean.HeWeatherBean;
import com.cylalia.lib_core.http.bean.MensturalHistory2;
import com.cylalia.lib_core.http.bean.ServerUserInfo;
import com.cylalia.lib_core.http.bean.WeightInfo;
import com.cylalia.lib_core.http.bean.WeightPlanInfo;
import com.cylalia.lib_core.mvp.view.activity.BrowserActivity;
import com.cylalia.lib_core.mvp.view.activity.CameraActivity;
import com.cylalia.lib_core.notification.CallAndSmsReceive;
import com.cylalia.lib_core.tool.SbcDecoder;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.htsmart.wristband2.bean.WristbandAlarm;
import com.tuya.api.AvsJniApi;
import com.tuya.api.LogJniApi;
import com.tuya.listener.AbiListener;
import com.tuya.model.AbiDevConfig;
import com.tuya.model.AbiDevMsgAudio;
import com.tuya.model.AbiDevMsgEvent;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.Flowable;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import app.util.DateUtils;

/**
 * 数据接收Service: the background service that owns the watch link. It receives app-wide
 * EventMessage events on the main thread and drives connection, binding and data sync for the
 * connected watch, branching on WatchBleManager's watch mode. It wires the device's Bluetooth
 * callbacks to the presenter and to stored preferences (health data is pulled as a chain: steps,
 * then sleep, then heart rate and the scheduled-measure state, then a timed run of final progress
 * events), turns packets, text frames and raw packets received from the watch into presenter
 * calls, bus events, stored preferences and reply commands, and turns watch traffic into phone
 * actions: remote call, camera and media commands, find phone, game G-sensor control and a
 * foreground notification. initAlexa connects the native Alexa library to the watch through
 * WatchBleManager. The three buffers keep partial data between calls, so messages must arrive one
 * at a time.
 */
public class DataService extends BaseBluetoothDataService<WristbandCallback> implements WeatherView, DataCallback, SportDataParser.SportDataListener {

    /**
     * Log tag for this service. The voice event callback also uses its length to size the chunk
     * step in the event text loop.
     */
    private static final String TAG = DataService.class.getSimpleName();
    /**
     * Guard for refreshWeather. It is true from the start of a location attempt until a fix
     * arrives (either location path clears it), permission turns out to be missing, or the
     * 5-second retry timer finishes with it.
     */
    private boolean locationPending;
    /**
     * Games known to the game client. loadGameList fills it first from the stored game_list JSON
     * and then from getGameList. The 0x8013 packet handler looks up the requested game id here and
     * only logs when the list is still null.
     */
    private List<SMGameInfo> gameInfoList;
    /**
     * Step category totals per day, written by the FlagListener in setupHealthListeners and read
     * back when that day's StepsInfo is shown. Only the TODAY and YESTERDAY keys are ever stored.
     * It is created lazily on the first setupHealthListeners call.
     */
    private Map<DayOffset, StepsCategoryInfo> configMap;
    /**
     * Millisecond time of the last voice reply sent to the watch. A value of 0 means no reply yet,
     * so sendDebounced sends at once. The speak handler also stamps it when it schedules a weather
     * or alarm-list message, which holds back any reply that follows within two seconds.
     */
    private long lastSendTime;
    /**
     * Set to this service in onCreate. Code that runs before onCreate must not rely on it.
     */
    private Context context;
    /**
     * 接收短信和通话广播
     */
    private CallAndSmsReceive callAndSmsReceiver;
    /**
     * Registered in registerSystemReceiver during onCreate and unregistered in onDestroy.
     */
    private BluetoothStateReceiver bluetoothReceiver;
    /**
     * Overlay dialog that lets the user stop the find-phone ring. showCancelRingDialog replaces
     * it, and stopFindPhone dismisses it and sets it back to null, so at most one dialog is held
     * here at a time.
     */
    private AlertDialog dialog;
    /**
     * Set by the IoT client's onConnected and cleared by onConnectFailure. Repeated connected
     * callbacks therefore mark the ack manager ready only once per connection.
     */
    private boolean iotConnected;
    /**
     * Becomes true once bindCurrentDevice has been called from either app-install-state check, so
     * the automatic pair bind starts once. auto_syn_frk_data sets it back to false for each new
     * bound session.
     */
    private boolean pairBindStarted;
    /**
     * Set by either location path when a fix arrives. The retry timer in refreshWeather retries
     * only while this is false.
     */
    private boolean locationFound;
    /**
     * Counts expiries of the 5-second location timer that found no fix. It goes back to 0 when a
     * fix is seen or the retries are used up.
     */
    private int locationRetries;
    /**
     * Keeps receive_data_success from queuing the mode-6 poll (answerTimeoutTask) more than once.
     * response_connect_fail clears it and removes the queued task before falling through to the
     * success path.
     */
    private boolean connectRetryScheduled = false;

    /**
     * Page buffers for dispatchMessage: logBuffer gathers step history (GET,11), answerBuffer
     * sleep history (GET,13) and captionText sport record fields (GET,18). Each is emptied only
     * when its last page or the "end" flag arrives, so they hold partial text between frames.
     */
    private final StringBuffer answerBuffer = new StringBuffer(), logBuffer = new StringBuffer(), captionText = new StringBuffer();
    /**
     * Queue of sport history entry ids from GET,17. GET,18 removes the head after each record
     * frame and asks for the next one.
     */
    private final ArrayList<String> historyItems = new ArrayList<>();
    private final ArrayList<String> pendingMessages = new ArrayList<>();
    /**
     * Local play state for watch command 11. Only this service's own toggles change it, and it
     * starts false, so the first press sends play.
     */
    private boolean musicPlaying = false;
    /**
     * When true, the syncProgress subscriber still logs progress but posts none of the start,
     * progress or success events to the UI. resumeSyncIfIdle sets it before a background sync.
     * Completion, an error, auto_syn_he_tang_data and response_connect_fail clear it.
     */
    private boolean silentSync = false;
    /**
     * 手机蓝牙开始打开时置 true，开始关闭时置 false
     */
    private boolean bluetoothTurnedOn = false;
    /**
     * Main-looper handler for the voice-reply message codes (1 to 6) and for the Runnables this
     * service posts: sync timeouts, the reconnect loop, the dialog work and the delayed speaker
     * close. onDestroy removes everything queued on it.
     */
    private final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message message) {
            super.handleMessage(message);
            int what = message.what;
            // Message 1 does not poll directly; it schedules answerTimeoutTask 15 seconds later.
            if (what == 1) {
                DataService.this.messageHandler.postDelayed(DataService.this.answerTimeoutTask, 15000L);
            } else if (what == 2) {
                new StringBuilder().append("answearFlag = ").append(DataService.this.answered);
                // Message 2 is sent one second after the dialogue goes idle. answered is set by
                // speak, alerts and templateRuntime events and cleared on startCapture or a
                // start-speech packet, so the no-response text goes out only when the request
                // produced none of these.
                if (!DataService.this.answered) {
                    WatchBleManager.getInstance().getAtkSessionHelper().sendContent(DataService.this.getString(ResourceIds.app_alexa_no_response));
                }
            } else if (what == 3) {
                // Message 3 carries a weather caption. If a WeatherTemplate card arrives during
                // the one-second delay it sets contentSent, and only the card reaches the watch.
                if (!DataService.this.contentSent) {
                    String text = (String) message.obj;
                    WatchBleManager.getInstance().getAtkSessionHelper().sendContent(text);
                    LogWriter.logTaggedSimple(TAG, "send content");
                }
            } else if (what == 4) {
                // Message 4 is the only one here that stamps lastSendTime, and it sends
                // unconditionally.
                DataService.this.lastSendTime = System.currentTimeMillis();
                String text = (String) message.obj;
                WatchBleManager.getInstance().getAtkSessionHelper().sendContent(text);
            } else if (what == 5) {
                WatchBleManager.getInstance().getAtkSessionHelper().sendState(1);
            } else if (what == 6 && !DataService.this.alertPending) {
                String text = (String) message.obj;
                WatchBleManager.getInstance().getAtkSessionHelper().sendContent(text);
            }
        }
    };
    /**
     * Posted 60 seconds after receive_step_data_start and removed on receive_data_success, so it
     * runs only when a sync never reports completion.
     */
    private final Runnable resetTask = DataService::onReceiveTimeout;
    /**
     * Runs pollDataTick. In watch mode 6 it forms a loop with message 1: each tick sends message
     * 1, which reposts this task 15 seconds later.
     */
    private final Runnable answerTimeoutTask;
    /**
     * Runs resumeSyncIfIdle. The syncProgress subscriber posts it 20 seconds after a sync
     * completes or fails, and response_connect_fail removes it.
     */
    private final Runnable connectFailTask;
    /**
     * initAlexa replaces this with the app's files directory plus a trailing slash before passing
     * it to AbiDevConfig.
     */
    private String filesDirPath;
    private String caCertPath;
    /**
     * True between the start of a voice capture and its end. onAlexaPacket decodes cmd 49 audio
     * only while it is true.
     */
    private boolean listening;
    /**
     * Set at the top of initAlexa. onAlexaPacket cmd 53 calls initAlexa only while this is false,
     * so a second device-info packet does not create a second native device. Logout, unbind, a
     * failed start or a failed login clear it.
     */
    private boolean alexaAuthorized;
    private SoundPlayer alexaHelper;
    /**
     * onAlexaPacket replays this value to the watch through sendState when cmd 54 arrives.
     */
    private int connectionState; // 0: unbound, 1: connected, 2: disconnected
    /**
     * Whether the current voice request got any reply (speech, alert or card). Message 2 checks it
     * one second after idle.
     */
    private boolean answered;
    /**
     * Set when a weather card was sent, so the delayed weather caption (message 3) is dropped.
     */
    private boolean contentSent;
    /**
     * Set by any alerts event, so the delayed alarm-list caption (message 6) is dropped.
     */
    private boolean alertPending;

    /**
     * Only initial field values are set here. The context, receivers and controllers are set up
     * later in onCreate.
     */
    public DataService() {
        answerTimeoutTask = () -> pollDataTick();
        connectFailTask = () -> resumeSyncIfIdle();
        filesDirPath = "/sdcard/example_user/";
        caCertPath = null;
        listening = false;
        alexaAuthorized = false;
        connectionState = 0;
        answered = false;
        contentSent = false;
        alertPending = false;
    }

    /**
     * Stores the firmware version text reported by the device with type 8 in the FIRMWARE_INFO
     * preferences and uploads it to the presenter. It then calls pushFile with a callback. Only
     * onUpdateAvailable acts: it stores the new firmware description as JSON under
     * FIRMWARE_INFO_SERVICE and posts receive_firmware_update_info_success with the bean.
     */
    private void checkFirmwareUpdate(DeviceController deviceController, String firmwareVersion) {
        new StringBuilder().append("固件版本：").append(firmwareVersion).toString();
        PrefsUtil.getEditorFor(this.context, "FIRMWARE_INFO")
                .putString("FIRMWARE_VERSION", firmwareVersion)
                .putInt("FIRMWARE_TYPE", 8)
                .apply();
        // The same version string is passed as both arguments.
        presenter.uploadFirmwareVersion(firmwareVersion, firmwareVersion);
        deviceController.pushFile(new FirmwareCheckCallback() {
            @Override
            public void onUpdateAvailable(FirmwareVersionInfo latestFirmware) {
                new StringBuilder().append("需要更新,固件:").append(latestFirmware).toString();
                FirmwareUpdateBean bean = new FirmwareUpdateBean();
                String version = latestFirmware.getVersion();
                bean.setVersion(version);
                bean.setName(version);
                bean.setDescription(latestFirmware.getChangeNotesEn());
                // Plan 8 matches the FIRMWARE_TYPE stored above. The number is a fixed 100.
                bean.setDevicePlan(8);
                bean.setNumber(100);
                PrefsUtil.putPrefInFile(DataService.this.context, "FIRMWARE_INFO", "FIRMWARE_INFO_SERVICE", new Gson().toJson(bean));
                org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage("receive_firmware_update_info_success", bean));
            }

            @Override
            public void onNoUpdate() {
            }
        }, firmwareVersion, 0);
    }

    /**
     * Chooses how to answer a watch request to open the camera. When AppSession's isAmazonMode
     * flag is set, the flag is cleared and nothing opens. Without both camera and storage
     * permission, camera permission alone is enough above API 32; otherwise
     * open_camera_no_permission is posted. When opening, CameraActivity starts directly if no
     * activity is on the stack, else open_camera is posted for the UI in front.
     */
    private void openCamera() {
        if (AppSession.getInstance().isAmazonMode()) {
            AppSession.getInstance().setAmazonMode(false);
        } else if (ContextCompat.checkSelfPermission(this.context, Manifest.permission.CAMERA) != 0 || ContextCompat.checkSelfPermission(this.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
            // Above API level 32 the storage permission is not required, so camera permission
            // alone leads to opening.
            if (ContextCompat.checkSelfPermission(this.context, Manifest.permission.CAMERA) == 0 && Build.VERSION.SDK_INT > 32) {
                if (!ActivityStack.getInstance().hasActivities()) {
                    CameraActivity.start(this.context);
                    return;
                } else {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage("open_camera"));
                    return;
                }
            }
            // Reached when camera permission is missing, or storage permission is missing on API
            // 32 or below.
            org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage("open_camera_no_permission"));
        } else if (!ActivityStack.getInstance().hasActivities()) {
            CameraActivity.start(this.context);
        } else {
            org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage("open_camera"));
        }
    }

    /**
     * Starts a single high-accuracy fix with the map SDK's location client, with caching disabled
     * so the result is fresh. handleLocation gets the client along with the fix so it can stop the
     * client. Any exception from building or starting the client is rethrown unchecked.
     */
    private void startAmapLocation() {
        try {
            AMapLocationClient locationClient = new AMapLocationClient(this);
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            locationOption.setLocationCacheEnable(false);
            locationOption.setOnceLocation(true);
            locationOption.setOnceLocationLatest(true);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // The lambda captures this new client, so each call's fix stops its own client.
            locationClient.setLocationListener(amapLocation -> handleLocation(locationClient, amapLocation));
            locationClient.setLocationOption(locationOption);
            // Calling stopLocation before startLocation resets a pending request before starting
            // the one-shot fix.
            locationClient.stopLocation();
            locationClient.startLocation();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Asks the fused location provider for one high-priority update delivered on the main looper.
     * It returns without requesting anything when neither fine nor coarse location permission is
     * granted; refreshWeather has already checked this before calling.
     */
    private void requestFusedLocation() {
        FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != 0 && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            return;
        }
        // setNumUpdates(1) limits the request to a single update. The 3-second interval matters
        // only until that update arrives.
        LocationRequest locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setNumUpdates(1)
                .setInterval(3000L);
        fusedLocationProviderClient.requestLocationUpdates(locationRequest, new LocationCallback() {
            @Override
            public void onLocationResult(@NonNull LocationResult locationResult) {
                List<Location> locations = locationResult.getLocations();
                // Only a non-empty result counts. The first location's coordinates are used, and
                // up to ten reverse-geocoded addresses are requested, of which only the first is
                // read.
                if (locations.size() > 0) {
                    locationFound = true;
                    locationPending = false;
                    double lat = locations.get(0).getLatitude();
                    double lon = locations.get(0).getLongitude();
                    Geocoder geocoder = new Geocoder(context);
                    try {
                        List<Address> addrList = geocoder.getFromLocation(lat, lon, 10);
                        if (addrList != null && addrList.size() > 0) {
                            Address address = addrList.get(0);
                            LogWriter.logTaggedSource(TAG, "address = " + address.toString());
                            String countryCode = address.getCountryCode();
                            String countryName = address.getCountryName();
                            String cityName = address.getLocality();
                            // The city falls back from locality to admin area, then to country
                            // name. A fixed default city is stored when all three are empty.
                            if (TextUtils.isEmpty(cityName)) {
                                cityName = address.getAdminArea();
                                if (TextUtils.isEmpty(cityName)) {
                                    cityName = countryName;
                                }
                            }
                            if (TextUtils.isEmpty(cityName)) {
                                cityName = "Beijing";
                            }
                            PrefsUtil.putPref(context, "city", cityName);
                            boolean isChina = false;
                            // Either a country code of "CN" or a country name of "China" sets
                            // isChina; anything else, including null, clears it. This is only
                            // updated when an address was found.
                            if (countryCode != null && countryCode.equals("CN")) {
                                isChina = true;
                            }
                            if (countryName != null && countryName.equals("China")) {
                                isChina = true;
                            }
                            AppConfig2.isChina = isChina;
                        }
                    } catch (IOException e) {
                        // A geocoder I/O failure skips the city and country update, but the
                        // coordinates still reach the presenter below.
                        e.printStackTrace();
                    }
                    // The coordinates are passed to the presenter whenever it exists, even when
                    // geocoding failed.
                    if (presenter != null) {
                        presenter.setLocation(lat, lon);
                    }
                    // Removes this callback after the first useful result, so one fix ends the
                    // request.
                    fusedLocationProviderClient.removeLocationUpdates(this);
                }
            }
        }, Looper.getMainLooper());
    }

    /**
     * 寻物铃
     */
    private void showCancelRingDialog() {
        // Runs on the main looper because the dialog must be built there. It toggles: when the
        // ring is already playing it only dismisses any old dialog and stops the ring. Otherwise
        // it dismisses any old dialog, shows a new non-cancelable overlay dialog when drawing
        // overlays is allowed, and starts the ring.
        messageHandler.post(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }

                if (!RingAlertPlayer.getInstance().isPlaying()) {
                    // Below API 23 no overlay permission is needed. On newer versions without that
                    // permission the ring still starts, but no dialog is shown.
                    if (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(DataService.this)) {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                        dialogBuilder.setMessage(ResourceIds.cancel_the_bell_ring);
                        // The cancel button first tells a connected watch to leave find-phone mode
                        // through the helper for its mode: the watch helper for modes 1, 3 and 7,
                        // the ack manager for mode 9. It then stops the ring on the phone.
                        dialogBuilder.setPositiveButton(ResourceIds.cancel, (dialog1, which) -> {
                            if (WatchBleManager.getInstance().getConnectState() == BluetoothProfile.STATE_CONNECTED && (WatchBleManager.getInstance().getWatchMode() == 1 || WatchBleManager.getInstance().getWatchMode() == 3 || WatchBleManager.getInstance().getWatchMode() == 7)) {
                                WatchBleManager.getInstance().getWatchHelper().stopFindPhone();
                            } else if (WatchBleManager.getInstance().getConnectState() == BluetoothProfile.STATE_CONNECTED && WatchBleManager.getInstance().getWatchMode() == 9) {
                                WatchBleManager.getInstance().getAckManager().ackStopFindPhone();
                            }
                            RingAlertPlayer.getInstance().stopAlert();
                        });
                        // The dialog cannot be dismissed by back or an outside touch, so the only
                        // way out is the cancel button or stopFindPhone.
                        dialogBuilder.setCancelable(false);
                        dialog = dialogBuilder.create();
                        // From API 26 a window drawn over other apps must use
                        // TYPE_APPLICATION_OVERLAY. Older versions use TYPE_SYSTEM_ALERT.
                        if (Build.VERSION.SDK_INT >= 26) {
                            Window window = dialog.getWindow();
                            Objects.requireNonNull(window);
                            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                        } else {
                            Window window2 = dialog.getWindow();
                            Objects.requireNonNull(window2);
                            window2.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                        }
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                    // The ring starts whether or not the dialog could be shown.
                    RingAlertPlayer.getInstance().startAlert();
                    return;
                }
                RingAlertPlayer.getInstance().stopAlert();
            }
        });
    }

    /**
     * Registers CallAndSmsReceive for incoming SMS and phone-state broadcasts. It is called from
     * onCreate and again on open_notification.
     */
    private void registerSmsAndCallReceiver() {
        // Any earlier receiver is unregistered first, so a repeat call does not leave two
        // receivers getting the same broadcasts.
        if (callAndSmsReceiver != null) {
            unregisterReceiver(callAndSmsReceiver);
        }
        callAndSmsReceiver = new CallAndSmsReceive();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        intentFilter.addAction("android.intent.action.PHONE_STATE");
        registerReceiver(callAndSmsReceiver, intentFilter);
    }

    /**
     * 同步数据
     */
    private void syncDeviceData() {
        // Subscribes to ApiClient's sync events and handles each one in dispatchSyncData on the io
        // scheduler; the true argument delays errors until buffered items are delivered. The
        // observer ignores completion and errors and keeps no Disposable. Each call subscribes
        // again; callers are auto_syn_he_tang_data (when the client is not busy) and
        // resumeSyncIfIdle.
        ApiClient.getInstance().observeSyncEvents()
                .observeOn(Schedulers.io(), true)
                .flatMapCompletable(syncEvent -> dispatchSyncData(syncEvent))
                .doOnComplete(() -> emptyTask())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable error) {
                    }

                    @Override
                    public void onSubscribe(Disposable dataSubscription) {
                    }
                });
    }

    /**
     * 同步时间格式
     */
    private void syncTimeFormat() {
        // Reads the system 12/24-hour setting and sends it to the watch as flag 2 of a
        // StatusFlagsPacket, with send results ignored.
        String timeFormat = Settings.System.getString(this.context.getContentResolver(), "time_12_24");
        // A missing or empty setting counts as 24-hour. For example "12" gives is24Hour false, so
        // flag 2 is set true, while null or "24" leaves flag 2 false.
        boolean is24Hour = "24".equals(timeFormat) || TextUtils.isEmpty(timeFormat);
        StatusFlagsPacket statusFlagsPacket = new StatusFlagsPacket();
        statusFlagsPacket.setFlag(2, !is24Hour);
        ApiClient.getInstance().send(statusFlagsPacket)
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }


    /**
     * Wires every listener on the GATT helper. onMessageEvent calls it for auto_syn_my_data, which
     * the connected handler posts for watch mode 8. The health chain is set up only when the
     * helper has a client. Steps for yesterday lead to the sleep request, the last sleep day leads
     * to the heart-rate and schedule request, and the last heart day starts the timed events.
     * Alarm, sedentary, reminder, camera, media, do-not-disturb and find-phone listeners are set
     * even without a client.
     */
    private void setupHealthListeners() {
        if (configMap == null) {
            configMap = new HashMap<>();
        }
        DeviceController helper = WatchBleManager.getInstance().getGattHelper();
        BluetoothStream client = helper.getClient();
        if (client != null) {
            // The MCU platform code is read once here and captured by the callbacks below. It
            // decides which history day ends the sleep and heart-rate stages.
            int mcuType = (Integer) PrefsUtil.getPref(context, PrefsUtil.MCU_PLATFORM_KEY, 0);

            // Firmware version text from the device goes to checkFirmwareUpdate with this same
            // helper.
            helper.setFileListener(text -> checkFirmwareUpdate(helper, text));

            helper.addCallListener(new SettingsListener() {
                @Override
                public void onMode(int i) {
                    new StringBuilder().append("电量：").append(i);
                    PrefsUtil.putPref(context, "battery", i);
                    // A value over 100 is stored as battery type 2, anything else as type 0, while
                    // the raw value is stored as the battery level: 105 stores battery 105 with
                    // type 2, and 80 stores 80 with type 0.
                    PrefsUtil.putPref(context, "battery_type", i > 100 ? 2 : 0);
                    EventBus.getDefault().post(new EventMessage("receive_battery", Integer.valueOf(i)));
                }

                @Override
                public void onFlag(boolean b) {

                }
            });
            // Search stops before the sync calls, so the helper works with the connected device
            // alone.
            helper.stopSearch();
            helper.syncUserInfo(this);
            helper.initWeatherSync(this);
            helper.setConnectionCallback(this);
            helper.syncLanguage();
            helper.syncMenstrualCycle(this);
            // Batch training data goes to the presenter. Timeout items are each applied in turn,
            // so when a list has several items the last one's timeout is the value left on the
            // helper.
            helper.setAlarmListener(new SyncListener() {
                @Override
                public void onSync(TrainingRealtimeInfo trainingRealtimeInfo) {
                }

                @Override
                public void onSyncBatch(TrainingInfo trainingInfo) {
                    presenter.showTrainingInfo(trainingInfo);
                }

                @Override
                public void onSyncList(List<TimeoutItem> list) {
                    if (list != null) {
                        for (TimeoutItem item : list) {
                            helper.setScreenTimeout(item.getTimeout());
                        }
                    }
                }
            });
            // The boolean is stored as RAISE_BRIGHT with no other handling.
            helper.setFirmwareListener(new RaiseToWakeListener() {
                @Override
                public void onRaiseToWake(boolean b) {
                    PrefsUtil.putPref(context, "RAISE_BRIGHT", b);
                }
            });
            // The step request takes two listeners. The WriteListener gets daily StepsInfo, and
            // the FlagListener below gets category totals that fill configMap.
            helper.requestStepData(new WriteListener() {
                @Override
                public void onWrite(StepsInfo stepsInfo) {
                    new StringBuilder().append("今天步数:").append(stepsInfo);
                    // configMap may not have a TODAY entry yet, in which case showSteps receives a
                    // null category.
                    StepsCategoryInfo categoryInfo = configMap.get(DayOffset.TODAY);
                    presenter.showSteps(DayOffset.TODAY, categoryInfo, stepsInfo);
                }

                @Override
                public void onWriteWith(DayOffset historyDay, StepsInfo stepsInfo) {
                    new StringBuilder().append("今天步数历史:").append(historyDay).append(",").append(stepsInfo);
                    // Only the YESTERDAY history callback moves the chain on; step history for
                    // other days is ignored here.
                    if (historyDay == DayOffset.YESTERDAY) {
                        StepsCategoryInfo categoryInfo = configMap.get(DayOffset.YESTERDAY);
                        presenter.showSteps(DayOffset.YESTERDAY, categoryInfo, stepsInfo);
                        EventBus.getDefault().post(new EventMessage("receive_step_data_success"));
                        // The listener passed here receives SleepInfo, so this call starts the
                        // sleep stage of the chain.
                        helper.requestHeartRateData(new ReadListener() {
                            @Override
                            public void onRead(SleepInfo sleepInfo) {
                                new StringBuilder().append("今天睡眠:").append(sleepInfo);
                                presenter.showSleepData(DayOffset.TODAY, sleepInfo);
                            }

                            @Override
                            public void onReadWith(DayOffset historyDay, SleepInfo sleepInfo) {
                                new StringBuilder().append("历史睡眠日期:").append(historyDay);
                                new StringBuilder().append("历史睡眠:").append(sleepInfo);
                                presenter.showSleepData(historyDay, sleepInfo);

                                // Platform-specific sleep completion detection
                                DayOffset completionDay = null;
                                // completionDay is SIX_DAYS_AGO for one platform code and
                                // THE_DAY_BEFORE_YESTERDAY for the other. For any other code it
                                // stays null.
                                if (mcuType == PlatformType.PLATFORM_SIFLI.getCode()) {
                                    completionDay = DayOffset.SIX_DAYS_AGO;
                                } else if (mcuType == PlatformType.PLATFORM_JIELI.getCode()) {
                                    completionDay = DayOffset.THE_DAY_BEFORE_YESTERDAY;
                                }

                                // With completionDay null, every sleep history day passes this
                                // test, so each one posts receive_sleep_data_success and requests
                                // the next stage again.
                                if (completionDay == null || historyDay == completionDay) {
                                    EventBus.getDefault().post(new EventMessage("receive_sleep_data_success"));
                                    helper.requestSportData(new ResultListener() {
                                        @Override
                                        public void onResult(int progress) {
                                            new StringBuilder().append("onMeasuring:").append(progress);
                                        }

                                        @Override
                                        public void onTags(List<HeartRateItem> summaryList) {
                                        }

                                        @Override
                                        public void onValues(List<HeartRateRecord> itemList) {
                                            new StringBuilder().append("onHistoryHeartRate:").append(itemList);
                                        }

                                        @Override
                                        public void onTotal(int result) {
                                            new StringBuilder().append("onOnceMeasureComplete:").append(result);
                                            // 0 and 255 are treated as no reading, so only values
                                            // from 1 to 254 reach the presenter.
                                            if (result != 0 && result != 255) {
                                                presenter.showMeasuredHeartRate(result);
                                            }
                                        }

                                        @Override
                                        public void onPair(DayOffset day, HeartRateInfo info) {
                                        }

                                        @Override
                                        public void onSingleEntry(HeartRateInfo heartRateInfo) {
                                            new StringBuilder().append("历史心率:").append(heartRateInfo);
                                            presenter.showHeartRateInfo(heartRateInfo);

                                            // Platform-specific heart rate completion detection
                                            DayOffset completionDay = null;
                                            // The heart-rate stage ends on SIX_DAYS_AGO for the
                                            // first platform code and on YESTERDAY for the second.
                                            // Other codes end it on the first history entry.
                                            if (mcuType == PlatformType.PLATFORM_SIFLI.getCode()) {
                                                completionDay = DayOffset.SIX_DAYS_AGO;
                                            } else if (mcuType == PlatformType.PLATFORM_JIELI.getCode()) {
                                                completionDay = DayOffset.YESTERDAY;
                                            }

                                            // As with sleep, a null completionDay lets every entry
                                            // pass, and each one starts a new timer of final
                                            // events.
                                            if (completionDay == null || heartRateInfo.getHistoryDay() == completionDay) {
                                                EventBus.getDefault().post(new EventMessage("receive_heart_data_success"));
                                                // Posts the remaining sync stages one second apart
                                                addDisposable(Flowable.intervalRange(0, 4, 0, 1, TimeUnit.SECONDS)
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .doOnNext(this::handleTick)
                                                        .doOnComplete(this::onTimerComplete)
                                                        .subscribe());
                                            }
                                        }

                                        // intervalRange(0, 4, 0, 1 s) emits 0, 1, 2 and 3 one
                                        // second apart. Tick 0 does nothing, so
                                        // receive_four_data_success, receive_five_data_success and
                                        // receive_data_success arrive about 1, 2 and 3 seconds
                                        // after the last heart-rate day.
                                        private void handleTick(Long aLong) throws Exception {
                                            if (aLong == 1) {
                                                EventBus.getDefault().post(new EventMessage("receive_four_data_success"));
                                            } else if (aLong == 2) {
                                                EventBus.getDefault().post(new EventMessage("receive_five_data_success"));
                                            } else if (aLong == 3) {
                                                LogWriter.logTaggedSimple(getClass().getSimpleName(), "onSynHealthSuccess");
                                                EventBus.getDefault().post(new EventMessage("receive_data_success"));
                                            }
                                        }

                                        private void onTimerComplete() throws Exception {
                                        }
                                    }, new MeasureScheduleListener() {
                                        @Override
                                        public void onScheduleStatus(int interval) {
                                            new StringBuilder().append("查询定时测量⼼率状态:").append(interval * 5);
                                            if (interval == 0) {
                                                PrefsUtil.getEditor(context)
                                                        .putBoolean("HEART_SWITCH", false)
                                                        .apply();
                                            } else {
                                                // The frequency is clamped to 10..60 minutes:
                                                // interval 1 gives 5, raised to 10; interval 3 gives
                                                // 15; interval 20 gives 100, lowered to 60.
                                                int freq = interval * 5;
                                                if (freq < 10) freq = 10;
                                                if (freq > 60) freq = 60;
                                                PrefsUtil.getEditor(context)
                                                        .putBoolean("HEART_SWITCH", true)
                                                        .putInt("HEART_FREQUENCY", freq)
                                                        .apply();
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            }, new FlagListener() {
                @Override
                public void onFlag(StepsCategoryInfo categoryInfo) {
                    new StringBuilder().append("统计步数:").append(categoryInfo);
                    if (categoryInfo.getHistoryDay() == RelativeDay.TODAY) {
                        configMap.put(DayOffset.TODAY, categoryInfo);
                    }
                    if (categoryInfo.getHistoryDay() == RelativeDay.YESTERDAY) {
                        configMap.put(DayOffset.YESTERDAY, categoryInfo);
                        client.refreshStepsCategory();
                        client.requestDailyRecord(DayOffset.YESTERDAY);
                    }
                }
            });
            //血压
            helper.setContactList(new HistoryListener() {
                @Override
                public void onEntries(List<BloodPressureRecord> bloodPressureEntries) {
                    new StringBuilder().append("血压历史:").append(bloodPressureEntries);
                    presenter.showBloodPressureHistory(bloodPressureEntries);
                }

                @Override
                public void onEnabled(boolean enabled) {
                }

                @Override
                public void onDetail(BloodPressureInfo bloodPressureInfo) {
                    new StringBuilder().append("血压24小时:").append(bloodPressureInfo);
                    presenter.showBloodPressure(bloodPressureInfo);
                }

                @Override
                public void onRange(int sbp, int dbp) {
                    new StringBuilder().append("血压sbp:").append(sbp).append(",dbp:").append(dbp);
                    // As with the heart rate, 0 or 255 in either value marks no reading, and the
                    // pair is dropped.
                    if (sbp != 0 && sbp != 255 && dbp != 0 && dbp != 255) {
                        presenter.showBloodPressureValues(sbp, dbp);
                    }
                }
            });
            //血氧
            helper.setDeviceListener(new DeviceListener() {
                @Override
                public void onStatus(int state) {

                }

                @Override
                public void onReady(boolean ready) {

                }

                @Override
                public void onServicesDiscovered(List<HistoryBloodOxygenInfo> bloodOxygenEntries) {
                    new StringBuilder().append("血氧历史:").append(bloodOxygenEntries);
                    presenter.showBloodOxygenHistory(bloodOxygenEntries);
                }

                @Override
                public void onReadResult(BloodOxygenInfo bloodOxygenInfo) {
                    new StringBuilder().append("血氧24小时:").append(bloodOxygenInfo);
                    presenter.showBloodOxygen(bloodOxygenInfo);
                }

                @Override
                public void onRssi(int i) {
                    new StringBuilder().append("血氧:").append(i);
                    // Readings of 0 and 255 are dropped; only 1 to 254 reach the presenter.
                    if (i != 0 && i != 255) {
                        presenter.showBloodOxygenValue(i);
                    }
                }
            });
        }
        // These listeners are set whether or not the helper has a client.
        helper.setAlarmDataListener(new AlarmListener() {
            @Override
            public void onAlarms(List<RecordInfo> list) {
                new StringBuilder().append("闹钟数据:").append(list);
                presenter.showAlarms(list);
            }

            @Override
            public void onAlarmsNew(List<RecordInfo> list) {
                new StringBuilder().append("闹钟数据new:").append(list);
                presenter.showAlarms(list);
            }
        });
        helper.setSitSwitchListener(new SitSwitchListener() {
            @Override
            public void onSitSwitch(boolean enabled) {
                new StringBuilder().append("久坐开关:").append(enabled);
                // Stored under SIT_SWITCH with no other handling.
                PrefsUtil.getEditor(context).putBoolean("SIT_SWITCH", enabled).apply();
            }
        });
        helper.setSitDataListener(new SitDataListener() {
            @Override
            public void onSitData(SedentaryReminderInfo info) {
                new StringBuilder().append("久坐数据:").append(info);
                // The four fields are bytes. Only the step count is masked with 0xff before
                // storing, so a step byte of 200 is stored as 200, while the hours and period are
                // stored as signed values.
                byte startTime = info.getStartHour();
                byte stopTime = info.getEndHour();
                byte step = info.getSteps();
                byte duration = info.getPeriod();
                PrefsUtil.getEditor(context).putInt("SIT_START_TIME", startTime).putInt("SIT_STOP_TIME", stopTime)
                        .putInt("SIT_STEP", step & 0xff).putInt("SIT_TIME", duration).apply();
            }
        });
        helper.setReminderListener(new ReminderListener() {
            @Override
            public void onCleared() {
            }

            @Override
            public void onItemChanged(ItemInfo.Type type, int index) {
            }

            @Override
            public void onItems(List<ItemInfo> list) {
            }

            @Override
            public void onDrinkReminder(ReminderInfo reminderInfo) {
                new StringBuilder().append("喝水提醒:").append(reminderInfo);
            }

            @Override
            public void onCount(int count) {
            }

            @Override
            public void onItem(ItemInfo itemInfo) {
            }

            @Override
            public void onIndex(int index) {
            }

            // Stores the drink-reminder window, turning start time, reminder count and period into
            // an end time.
            @Override
            public void onDrinkPeriod(DrinkWaterPeriodInfo periodInfo) {
                int startHour = periodInfo.getStartHour();
                int startMinute = periodInfo.getStartMinute();
                int count = periodInfo.getCount();
                int frequency = periodInfo.getPeriod();
                // End time is the start plus (count - 1) reminder intervals, wrapped past midnight
                int totalMinutes = (count - 1) * frequency + startMinute;
                // Example: start 8:30, count 5, period 60 gives 4×60+30 = 270 minutes, so the end
                // is 12:30. Start 22:00, count 4, period 90 also gives 270, so the hour is 26 and
                // is stored as 2:30.
                int stopHour = totalMinutes / 60 + startHour;
                int stopMinute = totalMinutes % 60;
                // Only one day is subtracted, which is enough while the span ends before 48:00.
                int wrappedStopHour = stopHour >= 24 ? stopHour - 24 : stopHour;
                PrefsUtil.getEditor(context).putBoolean("DRINK_SWITCH", periodInfo.isEnable())
                        .putInt("DRINK_START_TIME", startHour)
                        .putInt("DRINK_START_TIME_MIN", startMinute).putInt("DRINK_STOP_TIME", wrappedStopHour)
                        .putInt("DRINK_STOP_TIME_MIN", stopMinute).putInt("DRINK_FREQUENCY", frequency).apply();
            }
        });
        // Registers this service for the helper's data callbacks (the DataCallback methods such as
        // onPacketReceived and onDataReceived).
        helper.registerCallback(this);
        helper.setCameraListener(new CameraListener() {
            @Override
            public void onExit() {
                EventBus.getDefault().post(new EventMessage("exit_camera"));
            }

            @Override
            public void onTakePhoto() {
                EventBus.getDefault().post(new EventMessage("take_photo"));
            }
        });
        helper.setOperationListener(new OperationListener() {
            @Override
            public void onOperation(int operation) {
                new StringBuilder().append("操作：").append(operation);
                // Operation codes 0, 1, 2, 4, 5, 6 and 7 map to play, pause, previous, next,
                // volume up, volume down and stop. Code 3 and any other value do nothing.
                switch (operation) {
                    case 0:
                        MediaControl.getInstance().play();
                        break;
                    case 1:
                        MediaControl.getInstance().pause();
                        break;
                    case 2:
                        MediaControl.getInstance().previous();
                        break;
                    case 4:
                        MediaControl.getInstance().next();
                        break;
                    case 5:
                        MediaControl.getInstance().volumeUp();
                        break;
                    case 6:
                        MediaControl.getInstance().volumeDown();
                        break;
                    case 7:
                        MediaControl.getInstance().stop();
                        break;
                    default:
                        break;
                }
            }
        });
        helper.setDndListener(new DndListener() {
            @Override
            public void onDnd(int result, PeriodTimeInfo periodInfo) {
                new StringBuilder().append("勿扰返回：").append(result).append(",").append(periodInfo);
                // Only result 1 updates the stored settings; any other result is ignored.
                if (result == 1) {
                    // Equal start and end times mean do-not-disturb is off
                    if (periodInfo.getStartHour() == periodInfo.getEndHour()
                            && periodInfo.getStartMinute() == periodInfo.getEndMinute()) {
                        PrefsUtil.getEditor(context).putBoolean("NO_SWITCH", false).apply();
                    } else {
                        PrefsUtil.getEditor(context).putBoolean("NO_SWITCH", true)
                                .putInt("NO_START_TIME", periodInfo.getStartHour())
                                .putInt("NO_START_TIME_MIN", periodInfo.getStartMinute())
                                .putInt("NO_STOP_TIME", periodInfo.getEndHour())
                                .putInt("NO_STOP_TIME_MIN", periodInfo.getEndMinute()).apply();
                    }
                }
            }
        });
        // Stop always stops the local ring and dialog. Start opens the dialog only when nothing is
        // ringing, because showCancelRingDialog stops a ring that is already playing.
        helper.setFindPhoneListener(new FindPhoneListener() {
            @Override
            public void onStop() {
                stopFindPhone();
            }

            @Override
            public void onStart() {
                if (!RingAlertPlayer.getInstance().isPlaying()) {
                    showCancelRingDialog();
                }
            }
        });
    }

    /**
     * Initialises the IoT client with a listener. The client connects only after init succeeds,
     * and connection changes are mirrored to the ack manager's IoT-ready flag. Bus codes received
     * from the IoT side go straight to the watch over the BUS_CODE data channel. Plain messages
     * are only logged.
     */
    private void initIot(IotClient.IotCredentials options) {
        IotClient.getInstance().init(new IotClient.IotListener() {
            @Override
            public void onMessage(byte[] bytes) {
                LogWriter.logTagged(TAG, "onIotRawArrived = " + new String(bytes));
            }

            @Override
            public void onInitFailure() {
                LogWriter.logTagged(TAG, "iot init fail");
            }

            @Override
            public void onBusCodeReceived(byte[] bytes) {
                LogWriter.logTagged(TAG, "bus code raw arrived = " + new String(bytes));
                // The bytes are forwarded unchanged to the watch.
                BleDataChannel.getInstance().sendData(BleDataChannel.ChannelType.BUS_CODE, bytes);
            }

            @Override
            public void onConnectFailure() {
                LogWriter.logTagged(TAG, "iot disconnected");
                // Clearing the flag lets the next onConnected mark the ack manager ready again.
                iotConnected = false;
                WatchBleManager.getInstance().getAckManager().setIotReady(false);
            }

            @Override
            public void onInitSuccess() {
                LogWriter.logTagged(TAG, "iot init success");
                // The client is connected only after init succeeds and only with non-null, valid
                // credentials. Otherwise it stays initialised but idle.
                if (options != null && options.isValid()) {
                    IotClient.getInstance().connect(options);
                }
            }

            @Override
            public void onConnected() {
                LogWriter.logTagged(TAG, "iot connected");
                // A repeated connected callback for the same connection is ignored.
                if (iotConnected) {
                    return;
                }
                iotConnected = true;
                WatchBleManager.getInstance().getAckManager().setIotReady(true);
            }
        });
    }

    /**
     * Sends the text right away, or retries it a second later when the previous send was under two seconds ago.
     */
    private void sendDebounced(String text, long time) {
        long previous = lastSendTime;
        // Example: the previous send was at 10,000 ms. A call at 11,500 ms is 1,500 ms later,
        // under 2,000, so message 4 sends the text one second later and stamps lastSendTime then.
        // A call at 12,500 ms sends at once. The delayed message sends without checking the time
        // again.
        if (previous == 0L) {
            lastSendTime = time;
            WatchBleManager.getInstance().getAtkSessionHelper().sendContent(text);
        } else if (time - previous < 2000L) {
            Message message = new Message();
            message.what = 4;
            message.obj = text;
            // Each call inside the window gets its own delayed message, so two quick replies both
            // go out about a second later, in order.
            messageHandler.sendMessageDelayed(message, 1000L);
        } else {
            lastSendTime = time;
            WatchBleManager.getInstance().getAtkSessionHelper().sendContent(text);
        }
    }

    /**
     * Stops the ring and dismisses the dialog on the phone side only. No stop command goes back to
     * the watch from here.
     */
    private void stopFindPhone() {
        RingAlertPlayer.getInstance().stopAlert();
        Dialog current = dialog;
        if (current != null) {
            current.dismiss();
            dialog = null;
        }
    }

    /**
     * Turns the game G-sensor off. It runs when a game closes and in onDestroy. The game id
     * argument is AppSession's getScreenWidth value, which the 0x8013 handler sets to the started
     * game's id.
     */
    private void syncDeviceSetting() {
        if (WatchBleManager.getInstance().isConnected()) {
            // Type 3 switches the game sensor off through the watch helper and type 10 through the
            // ack manager. Any other type, or no connection, sends nothing.
            if (WatchBleManager.getInstance().getWatchMode() == 3) {
                WatchBleManager.getInstance().getWatchHelper().setGameSensor(false, AppSession.getInstance().getScreenWidth());
            } else if (WatchBleManager.getInstance().getWatchMode() == 10) {
                WatchBleManager.getInstance().getAckManager().sendGameSensor(false, AppSession.getInstance().getScreenWidth());
            }
        }
    }


    private void endPhoneCall() {
        // From API 28 the call ends through TelecomManager, and only when ANSWER_PHONE_CALLS is
        // granted. Exceptions are printed and ignored.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            try {
                if (telecomManager != null && checkSelfPermission(Manifest.permission.ANSWER_PHONE_CALLS) == PackageManager.PERMISSION_GRANTED) {
                    LogWriter.logTaggedSource(TAG, "endCall");
                    telecomManager.endCall();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Below API 28 the call is ended through the hidden ITelephony interface
            try {
                TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                Method des = TelephonyManager.class.getDeclaredMethod("getITelephony");
                des.setAccessible(true);
                Object obj = des.invoke(tm);
                Method des2 = obj.getClass().getMethod("endCall");
                des2.setAccessible(true);
                des2.invoke(obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called once from onCreate. It adds this service as a WatchBleManager listener and passes
     * controllers to the r_2 instance. It then starts a BLE connection, sets this service as the
     * sport GPS listener, initialises the helpers and subscribes to ApiClient's progress and
     * watch-command streams.
     */
    private void initControllers() {
        WatchBleManager.getInstance().addListener(this);
        com.mediatek.wearable.r_2 manager = com.mediatek.wearable.r_2.t();
        manager.f(CameraController.getInstance());
        manager.f(BeanFactory.getInstance(this));

        try {
            // SmsController goes to f only when RECEIVE_SMS, READ_SMS and READ_CONTACTS are all
            // granted, otherwise to F. Any exception here is only logged.
            boolean smsReceivePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.RECEIVE_SMS) == PackageManager.PERMISSION_GRANTED;
            boolean smsReadPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED;
            boolean readContactsPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
            if (smsReceivePermission && smsReadPermission && readContactsPermission) {
                manager.f(SmsController.getInstance(this));
            } else {
                manager.F(SmsController.getInstance(this));
            }
        } catch (Exception e) {
            LogWriter.logTaggedSource(TAG, "mapController init error");
        }
        manager.f(AlertController.getInstance(this));
        manager.f(StatusController.getInstance(this));
        manager.f(ExcdController.getInstance());
        manager.f(RemoteController.getInstance());
        // The connection attempt starts only after the controllers are in place.
        BleConnector.getInstance().connect();
        SportDataParser.getInstance().setOnSportGpsListener(this);
        // The WatchBleManager helpers are initialised after the listener is added at the top of
        // this method.
        WatchBleManager.getInstance().initHelpers();
        // Progress values: 0 marks the start, 127 the end, and any other non-negative value is a
        // percentage, such as 45 posting receive_progress_data_success with 45. A null or negative
        // value posts receive_data_time_out. While silentSync is set, only the log lines appear.
        ApiClient.getInstance().syncProgress().subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Integer progress) {
                if (progress != null && progress >= 0) {
                    if (progress == 0) {
                        if (!silentSync) {
                            EventBus.getDefault().post(new EventMessage("receive_step_data_start"));
                        }
                        LogWriter.logTaggedSimple(TAG, "和唐SDK数据开始同步");
                    } else if (progress == 127) {
                        if (!silentSync) {
                            EventBus.getDefault().post(new EventMessage("receive_data_success"));
                        }
                        LogWriter.logTaggedSimple(TAG, "和唐SDK数据同步成功");
                        // Cleared at completion so the next sync started by a connection shows its
                        // progress.
                        silentSync = false;
                        // Twenty seconds after a finished sync, resumeSyncIfIdle may start a
                        // silent one for watch mode 4.
                        messageHandler.postDelayed(connectFailTask, 20_000);
                    } else {
                        if (!silentSync) {
                            EventBus.getDefault().post(new EventMessage("receive_progress_data_success", progress));
                        }

                        LogWriter.logTaggedSimple(TAG, "和唐SDK数据同步中" + progress + "%");
                    }
                } else {
                    // A null or negative value posts the timeout event even when silentSync is
                    // set.
                    EventBus.getDefault().post(new EventMessage("receive_data_time_out"));
                }
            }

            @Override
            public void onError(Throwable e) {
                LogWriter.logTaggedSimple(TAG, "和唐SDK数据同步错误" + e.getMessage());
                EventBus.getDefault().post(new EventMessage("receive_data_time_out"));
                silentSync = false;
                // An error clears silentSync and arms the same 20-second resume as a normal
                // completion.
                messageHandler.postDelayed(connectFailTask, 20_000);
            }

            @Override
            public void onComplete() {
            }
        });

        // Watch commands are handled on the main thread: 1 toggles the find-phone ring, 2 ends the
        // call, 3 to 5 cover photo, open camera and exit camera, 11 toggles play and pause, and 12
        // to 15 cover next, volume up, volume down and previous. Other codes are ignored.
        ApiClient.getInstance().watchCommands().observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
            }


            @Override
            public void onNext(Integer integer) {
                switch (integer) {
                    case 1:
                        showCancelRingDialog();
                        break;
                    case 2:
                        endPhoneCall();
                        break;
                    case 3:
                        EventBus.getDefault().post(new EventMessage("take_photo"));
                        break;
                    case 4:
                        openCamera();
                        break;
                    case 5:
                        EventBus.getDefault().post(new EventMessage("exit_camera"));
                        break;
                    // Play and pause follow the local musicPlaying flag, not the player's real
                    // state, so a change made outside this command can make the next press send
                    // the same action again.
                    case 11:
                        if (musicPlaying) {
                            MediaControl.getInstance().pause();
                            musicPlaying = false;
                        } else {
                            MediaControl.getInstance().play();
                            musicPlaying = true;
                        }
                        break;
                    case 12:
                        MediaControl.getInstance().next();
                        break;
                    case 13:
                        MediaControl.getInstance().volumeUp();
                        break;
                    case 14:
                        MediaControl.getInstance().volumeDown();
                        break;
                    case 15:
                        MediaControl.getInstance().previous();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * One receiver covers Bluetooth adapter state, system time and locale changes, and screen on
     * or off.
     */
    private void registerSystemReceiver() {
        bluetoothReceiver = new BluetoothStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(bluetoothReceiver, filter);
    }

    /**
     * Passes the logged-in user's id, name and avatar to the game client, with empty strings in
     * place of null name or avatar. It returns early when there is no user. The G-sensor listener
     * switches the watch sensor on when a game asks and off when the game closes.
     */
    private void setupGameClient() {
        ServerUserInfo userInfo = AppSession.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }
        String name = userInfo.getName();
        int uid = userInfo.getUid();
        String headImage = userInfo.getHeadImage();
        SMGameClient
                .getInstance()
                .refreshUserInfo(String.valueOf(uid), name != null ? name : "", headImage != null ? headImage : "");
        SMGameClient.getInstance().setGameGSensorListener(new IGameGSensor() {
            @Override
            public void openGSensor(int time) {
                // Only styles 1 and 2 are kept. Other values leave the previous defaultStyle,
                // which later goes to movePlayer.
                if (time == 1 || time == 2) {
                    AppConfig2.defaultStyle = time;
                }
                // Mode 3 uses the watch helper and mode 10 the ack manager. Other modes send
                // nothing.
                if (WatchBleManager.getInstance().getWatchMode() == 3) {
                    WatchBleManager.getInstance().getWatchHelper().setGameSensor(true, AppSession.getInstance().getScreenWidth());
                } else if (WatchBleManager.getInstance().getWatchMode() == 10) {
                    LogWriter.logTaggedSimple(TAG, "game id = " + AppSession.getInstance().getScreenWidth());
                    WatchBleManager.getInstance().getAckManager().sendGameSensor(true, AppSession.getInstance().getScreenWidth());
                }
            }

            @Override
            public void closeGSensor(int i) {
            }


            @Override
            public void jsVirtualKeys(int key) {
            }

            // Closing a game switches the sensor off through syncDeviceSetting.
            @Override
            public void closeGame() {
                syncDeviceSetting();
            }
        });
    }

    /**
     * Creates a low-importance channel named after the app and puts the service in the foreground
     * with notification id 2323.
     */
    private void startForegroundNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        String CHANNEL_ID = "Service_Channel";
        // Below API 26, or with no NotificationManager, the service is not moved to the
        // foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, getString(ResourceIds.app_name), NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(notificationChannel);
            startForeground(2323, new Notification.Builder(getApplicationContext(), CHANNEL_ID).build());
        }
    }



    /**
     * Starts the native voice device. It marks authorisation first, copies the bundled CA
     * certificate into the files directory, and builds AbiDevConfig from the PID, DID and key that
     * onAlexaPacket cmd 53 stored. The listener turns each JSON event into a reply to the watch.
     * The device is started a second later, and a failed start clears the stored login.
     */
    private void initAlexa() {

        // Set before anything can fail, so a repeated cmd 53 does not start a second setup while
        // this one runs.
        alexaAuthorized = true;
        filesDirPath = getFilesDir().getAbsolutePath() + "/";
        caCertPath = getFilesDir().getAbsolutePath() + "/cacert.pem";
        // The certificate file must exist at caCertPath before the device is created with it.
        FileUtils2.copyAssetFile(this, "cacert.pem", caCertPath);
        alexaHelper = new SoundPlayer(this);
        LogJniApi.INSTANCE.setLogListener(new LogJniApi.LogListener() {
            @Override
            public void logCallBack(String s) {
            }
        });
        LogJniApi.INSTANCE.init();
        // Empty strings are used when cmd 53 has not stored these values.
        String PID = (String) PrefsUtil.getPref(context, "ALEXA_PID", "");
        String DID = (String) PrefsUtil.getPref(context, "ALEXA_DID", "");
        String AUTH_TOKEN = (String) PrefsUtil.getPref(context, "ALEXA_KEY", "");
        AbiDevConfig abiDevConfig = new AbiDevConfig(100, caCertPath, PID, DID, AUTH_TOKEN, "North America", filesDirPath, "VERBOSE");
        // The event listener expects a JSON AlexaEvent and branches on source, then type, then
        // event name. Source "avs" drives the voice session and "tyLink" only reports link state.
        int create = AvsJniApi.INSTANCE.abi_device_create(abiDevConfig, new AbiListener() {
            @Override
            public void AudioCallBack(@NonNull AbiDevMsgAudio abiDevMsgAudio) {
                if (abiDevMsgAudio != null) {
                    String type = abiDevMsgAudio.getType();
                }
            }

            @Override
            public void EventCallBack(@NonNull AbiDevMsgEvent abiDevMsgEvent) {

                String data = abiDevMsgEvent.getData();
                // steps through the data in chunks that fit into one log line
                int length = 2001 - TAG.length();
                String subData = data;
                while (subData.length() > length) {
                    subData = subData.substring(length);
                }

                // A null data string skips all handling.
                if (data != null) {
                    AlexaEvent bean = new Gson().fromJson(data, AlexaEvent.class);
                    if (bean != null) {
                        String sources = bean.getSource();
                        String types = bean.getType();
                        String event = bean.getEvent();
                        AlexaData alexaData = bean.getData();
                        switch (sources) {
                            case "avs":
                                switch (types) {
                                    case "auth":
                                        switch (event) {
                                            // The fallback sign-in URL opens in BrowserActivity
                                            // only when ALEXA_LOGIN is stored as true.
                                            case "binding":
                                                String url = alexaData.getLwaFallbackUrl();
                                                boolean alexaLoggedIn = (boolean) PrefsUtil.getPref(context, "ALEXA_LOGIN", false);
                                                if (alexaLoggedIn) {
                                                    BrowserActivity.launch(DataService.this, url);
                                                }
                                                break;

                                            // A bonded device sets connectionState to 1, sends the
                                            // phone's time-zone id to the native side and reports
                                            // state 1 to the watch.
                                            case "bonded":
                                                connectionState = 1;
                                                //已经登录
                                                //发送时区信息
                                                String id = TimeZone.getDefault().getID();
                                                AvsJniApi.INSTANCE.abi_device_set_timezone(id);
                                                WatchBleManager.getInstance().getAtkSessionHelper().sendState(1);
                                                break;
                                            // Unbinding resets the state to 0, tells the watch,
                                            // clears the stored login and token, and posts
                                            // alexa_status.
                                            case "unbind":
                                                connectionState = 0;
                                                alexaAuthorized = false;
                                                WatchBleManager.getInstance().getAtkSessionHelper().sendState(0);
                                                PrefsUtil.putPref(DataService.this.context, "ALEXA_LOGIN", false);
                                                PrefsUtil.putPref(DataService.this.context, "ALEXA_TOKEN", "");
                                                EventBus.getDefault().post(new EventMessage("alexa_status"));

                                                break;
                                            // A refresh stores the new refresh token, posts
                                            // alexa_status, sends the time zone, then passes the
                                            // do-not-disturb value and token to the watch before
                                            // reporting state 1.
                                            case "refresh":
                                                connectionState = 1;
                                                String refreshToken = alexaData.getRefreshToken();
                                                PrefsUtil.putPref(DataService.this.context, "ALEXA_TOKEN", refreshToken);
                                                EventBus.getDefault().post(new EventMessage("alexa_status"));
                                                //发送时区信息
                                                String id2 = TimeZone.getDefault().getID();
                                                AvsJniApi.INSTANCE.abi_device_set_timezone(id2);
                                                //免打扰模式
                                                int doNotDisturb = AvsJniApi.INSTANCE.abi_device_get_do_not_disturb();
                                                WatchBleManager.getInstance().getAtkSessionHelper().setDoNotDisturb(doNotDisturb);
                                                WatchBleManager.getInstance().getAtkSessionHelper().setRefreshToken(refreshToken);
                                                WatchBleManager.getInstance().getAtkSessionHelper().sendState(1);
                                                break;
                                        }
                                        break;
                                    case "valueChange"://修改语系等参数
                                        switch (event) {
                                            case "timeZone":
                                                alexaData.getTimeZone();
                                                break;
                                            case "localeSpeechLanguage":
                                                alexaData.getLocaleSpeechLanguage();
                                                break;
                                            case "wakeUpWordLanguage":
                                                break;
                                            // Only the exact text "connected" gives state 1.
                                            // Anything else, null included, gives state 2.
                                            case "network": {
                                                String network = alexaData.getNetwork();
                                                if (network != null && network.equals("connected")) {
                                                    connectionState = 1;
                                                    WatchBleManager.getInstance().getAtkSessionHelper().sendState(1);
                                                } else {
                                                    connectionState = 2;
                                                    WatchBleManager.getInstance().getAtkSessionHelper().sendState(2);
                                                }
                                            }
                                            break;
                                        }
                                        break;
                                    case "dialogue": //状态改变
                                        switch (event) {
                                            // Idle ends listening and switches the watch's voice
                                            // mode off, then schedules the no-response check one
                                            // second later.
                                            case "idle":
                                                //结束语音
                                                listening = false;
                                                WatchBleManager.getInstance().setAlexaSwitch(false);
                                                messageHandler.sendEmptyMessageDelayed(2, 1000);
                                                break;
                                            case "listening":
                                                //开始录音
                                                WatchBleManager.getInstance().getAtkSessionHelper().setDialogueState(1);
                                                break;
                                            case "thinking":
                                                WatchBleManager.getInstance().getAtkSessionHelper().setDialogueState(2);
                                                break;
                                            case "speaking":
                                                //发声
                                                break;
                                        }
                                        break;
                                    case "recognizer":
                                        switch (event) {
                                            // A new capture resets the reply flags and removes any
                                            // pending no-response check from the previous request,
                                            // so that check cannot fire during this one.
                                            case "startCapture":
                                                answered = false;
                                                contentSent = false;
                                                alertPending = false;
                                                messageHandler.removeMessages(2);
                                                //开始录音
                                                listening = true;
                                                WatchBleManager.getInstance().setAlexaSwitch(true);
                                                WatchBleManager.getInstance().getAtkSessionHelper().setCaptureState(1);
                                                break;
                                            case "stopCapture":
                                                //结束录音
                                                listening = false;
                                                WatchBleManager.getInstance().setAlexaSwitch(false);
                                                WatchBleManager.getInstance().getAtkSessionHelper().setCaptureState(0);
                                                break;
                                        }
                                        break;
                                    case "speaker":
                                        switch (event) {
                                            // A close that is not immediate is done two seconds
                                            // later. An immediate close, or one with no payload,
                                            // does nothing here.
                                            case "closeSpeaker":
                                                AlexaPayload payload = alexaData.getPayload();
                                                if (payload != null) {
                                                    boolean immediately = payload.isImmediately();
                                                    if (!immediately) {
                                                        messageHandler.postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                AvsJniApi.INSTANCE.abi_device_set_speaker_close();
                                                            }
                                                        }, 2000);
                                                    }
                                                }

                                                break;
                                        }
                                        break;
                                    case "alerts": //闹铃信息
                                        // Both flags are set before the event is checked, so any
                                        // alerts event cancels the alarm-list caption and the
                                        // no-response text.
                                        alertPending = true;
                                        answered = true;
                                        switch (event) {
                                            case "setAlert":
                                                AlexaPayload payload = alexaData.getPayload();
                                                // The three types build the same Alert and differ
                                                // only in the session call: setAlarm, setReminder or
                                                // setTimer. Other types are ignored.
                                                String type = payload.getType();
                                                switch (type) {
                                                    case "ALARM": {
                                                        Alert alert = new Alert();
                                                        alert.setEnable(1);
                                                        alert.setKey(1);
                                                        // The upper-case MD5 of the token identifies the
                                                        // alert on the watch; deleteAlert later sends the
                                                        // same hash.
                                                        alert.setTokenMd5(Md5Utils.md5Upper(payload.getToken()));
                                                        // The scheduled time has its "T" replaced by a space
                                                        // and is cut where its UTC offset ("+", "-" or "Z")
                                                        // begins. The UTC offset is discarded, and the
                                                        // wall-clock text as written is what gets parsed.
                                                        String time = payload.getScheduledTime().replace("T", " ");
                                                        String time1 = stripUtcOffset(time);
                                                        long alertTime = DateUtils.parseDateTimeToSeconds(time1);
                                                        alert.setTime(alertTime);
                                                        alert.setLoopCount(1);
                                                        alert.setLoopPause(payload.getLoopPauseInMilliSeconds());
                                                        alert.setReminder(payload.getLabel());
                                                        WatchBleManager.getInstance().getAtkSessionHelper().setAlarm(alert);
                                                    }
                                                    break;
                                                    // Built the same way as the alarm above, but sent
                                                    // with setReminder.
                                                    case "REMINDER": {
                                                        Alert alert = new Alert();
                                                        alert.setEnable(1);
                                                        alert.setKey(1);
                                                        alert.setTokenMd5(Md5Utils.md5Upper(payload.getToken()));
                                                        String time = payload.getScheduledTime().replace("T", " ");
                                                        String time1 = stripUtcOffset(time);
                                                        long alertTime = DateUtils.parseDateTimeToSeconds(time1);
                                                        alert.setTime(alertTime);
                                                        alert.setLoopCount(1);
                                                        alert.setLoopPause(payload.getLoopPauseInMilliSeconds());
                                                        alert.setReminder(payload.getLabel());
                                                        WatchBleManager.getInstance().getAtkSessionHelper().setReminder(alert);
                                                    }
                                                    break;
                                                    // Built the same way as the alarm above, but sent
                                                    // with setTimer.
                                                    case "TIMER": {
                                                        Alert alert = new Alert();
                                                        alert.setEnable(1);
                                                        alert.setKey(1);
                                                        alert.setTokenMd5(Md5Utils.md5Upper(payload.getToken()));
                                                        String time = payload.getScheduledTime().replace("T", " ");
                                                        String time1 = stripUtcOffset(time);
                                                        long alertTime = DateUtils.parseDateTimeToSeconds(time1);
                                                        alert.setTime(alertTime);
                                                        alert.setLoopCount(1);
                                                        alert.setLoopPause(payload.getLoopPauseInMilliSeconds());
                                                        alert.setReminder(payload.getLabel());
                                                        WatchBleManager.getInstance().getAtkSessionHelper().setTimer(alert);
                                                    }
                                                    break;
                                                }
                                                break;
                                            case "deleteAlert":
                                                // A single deletion hashes the token the same way as
                                                // setTokenMd5 above.
                                                String deleteToken = alexaData.getPayload().getToken();
                                                String md5 = Md5Utils.md5Upper(deleteToken);
                                                WatchBleManager.getInstance().getAtkSessionHelper().deleteAlert(md5);
                                                break;
                                            case "deleteAlerts":
                                                //删除所有闹铃
                                                String[] tokens = alexaData.getPayload().getTokens();
                                                WatchBleManager.getInstance().getAtkSessionHelper().deleteAlerts(tokens);
                                                break;
                                            case "triggerAlert":
                                                break;
                                        }
                                        break;
                                    case "synthesizer"://发声回复message
                                        switch (event) {
                                            // A spoken reply marks the request answered. Its
                                            // caption decides what text the watch gets and how it
                                            // is sent.
                                            case "speak": {
                                                AlexaPayload payload = alexaData.getPayload();
                                                AlexaCaption caption = payload.getCaption();
                                                String token = payload.getToken();
                                                answered = true;
                                                if (caption != null) {
                                                    String content = caption.getContent();
                                                    String captionType = caption.getType();
                                                    String str = content;

                                                    if (str != null) {
                                                        long longs = System.currentTimeMillis();
                                                        // WebVTT captions are split into blocks at blank
                                                        // lines, the first block is skipped, and each later
                                                        // block keeps its lines from the third on. For
                                                        // example "WEBVTT\n\n1\n00:00.000 --> 00:02.000\nIt
                                                        // is sunny" gives "It is sunny\n".
                                                        if (captionType != null && captionType.equalsIgnoreCase("webvtt")) {
                                                            //需要解析字幕
                                                            String[] split = str.split("\n\n");
                                                            StringBuffer sb = new StringBuffer();
                                                            // When the caption has only its first block, the
                                                            // no-response text is sent through sendDebounced.
                                                            if (split != null && split.length > 1) {
                                                                for (int i = 1; i < split.length; i++) {
                                                                    String str2 = split[i];
                                                                    String[] split1 = str2.split("\n");
                                                                    if (split1 != null && split1.length >= 3) {
                                                                        for (int j = 2; j < split1.length; j++) {
                                                                            String conStr = split1[j];
                                                                            sb.append(conStr + "\n");
                                                                        }
                                                                    }
                                                                }
                                                                str = sb.toString();
                                                                // The token picks the route. "Weather" goes to
                                                                // message 3 and "Alarms" to message 6, both a second
                                                                // later. "Lists" splits "Title: milk, eggs" at
                                                                // colons and the last part at commas, giving a list
                                                                // titled "Title" with items " milk" and " eggs"
                                                                // numbered "1:" and "2:". Anything else goes through
                                                                // sendDebounced.
                                                                if (token != null) {
                                                                    if (token.contains("Weather")) {
                                                                        //天气
                                                                        lastSendTime = longs;
                                                                        Message msg3 = new Message();
                                                                        msg3.what = 3;
                                                                        msg3.obj = str;
                                                                        messageHandler.sendMessageDelayed(msg3, 1000);
                                                                    } else if (token.contains("Alarms")) {
                                                                        //闹钟列表
                                                                        lastSendTime = longs;
                                                                        Message msg3 = new Message();
                                                                        msg3.what = 6;
                                                                        msg3.obj = str;
                                                                        messageHandler.sendMessageDelayed(msg3, 1000);
                                                                    } else if (token.contains("Lists")) {
                                                                        //列表
                                                                        String[] split1 = str.split(":");
                                                                        if (split1 != null && split1.length > 1) {
                                                                            String str1 = split1[split1.length - 1];
                                                                            if (str1 != null) {
                                                                                String[] split2 = str1.split(",");
                                                                                if (split2 != null && split2.length > 0) {
                                                                                    lastSendTime = longs;
                                                                                    ToDoList toDoList = new ToDoList();
                                                                                    toDoList.setMainTitle(split1[0]);
                                                                                    toDoList.setSubTitle("");
                                                                                    toDoList.setListNum(split2.length);
                                                                                    List<ToDoInfo> toDoInfos = new ArrayList<>();
                                                                                    for (int i = 0; i < split2.length; i++) {
                                                                                        String str2 = split2[i];
                                                                                        ToDoInfo toDoInfo = new ToDoInfo();
                                                                                        toDoInfo.setLeftText((i + 1) + ":");
                                                                                        toDoInfo.setRightText(str2);
                                                                                        toDoInfos.add(toDoInfo);
                                                                                    }
                                                                                    toDoList.setInfos(toDoInfos);
                                                                                    WatchBleManager.getInstance().getAtkSessionHelper().sendToDoList(toDoList);
                                                                                } else {
                                                                                    sendDebounced(str, longs);
                                                                                }
                                                                            } else {
                                                                                sendDebounced(str, longs);
                                                                            }
                                                                        } else {
                                                                            sendDebounced(str, longs);
                                                                        }
                                                                    } else {
                                                                        sendDebounced(str, longs);
                                                                    }
                                                                } else {
                                                                    sendDebounced(str, longs);
                                                                }
                                                            } else {
                                                                // The no-response text goes through the same
                                                                // two-second spacing as normal replies.
                                                                sendDebounced(getString(ResourceIds.app_alexa_no_response), longs);
                                                            }
                                                        } else {
                                                            // Captions of other types are sent as they are,
                                                            // without parsing.
                                                            sendDebounced(content, longs);
                                                        }
                                                    }
                                                } else {
                                                    // Without a caption, the no-response text goes out
                                                    // through sendContent directly rather than through
                                                    // sendDebounced.
                                                    WatchBleManager.getInstance().getAtkSessionHelper().sendContent(getString(ResourceIds.app_alexa_no_response));
                                                }


                                            }
                                            break;
                                        }
                                        break;
                                    case "notification":
                                        switch (event) {
                                            // The persist flag from the payload decides whether
                                            // the watch keeps its indicator. clearIndicator always
                                            // sends false.
                                            case "setIndicator":
                                                AlexaPayload payload = alexaData.getPayload();
                                                if (payload != null) {
                                                    boolean persistVisualIndicator = payload.isPersistVisualIndicator();
                                                    WatchBleManager.getInstance().getAtkSessionHelper().setIndicator(persistVisualIndicator);
                                                }
                                                break;
                                            case "clearIndicator":
                                                WatchBleManager.getInstance().getAtkSessionHelper().setIndicator(false);
                                                break;
                                        }
                                        break;
                                    case "doNotDisturb"://勿扰模式
                                        switch (event) {
                                            case "enable":
                                                WatchBleManager.getInstance().getAtkSessionHelper().setDoNotDisturb(1);
                                                break;
                                            case "disable":
                                                WatchBleManager.getInstance().getAtkSessionHelper().setDoNotDisturb(0);
                                                break;
                                        }

                                        break;
                                    case "templateRuntime": //卡片设置
                                        // Any card marks the request answered before the template
                                        // type is checked.
                                        answered = true;
                                        switch (event) {
                                            case "renderTemplate":
                                                AlexaPayload payload = alexaData.getPayload();
                                                String type = payload.getType();
                                                switch (type) {
                                                    case "WeatherTemplate": {
                                                        // Setting contentSent makes the pending weather
                                                        // caption (message 3) drop itself, so only the card
                                                        // is shown.
                                                        contentSent = true;
                                                        List<WeatherForecast> weatherForecast = payload.getWeatherForecast();
                                                        Weather weather = new Weather();
                                                        weather.setMainTitle(payload.getTitle().getMainTitle());
                                                        weather.setSubTitle(payload.getTitle().getSubTitle());
                                                        weather.setTempUnit(1);
                                                        // The forecast count is 0 when the payload has no
                                                        // forecast list.
                                                        weather.setWeatherDay(weatherForecast == null ? 0 : weatherForecast.size());
                                                        DayWeather dayWeather = new DayWeather();
                                                        dayWeather.setFlag(1);
                                                        dayWeather.setType(payload.getCurrentWeatherIconCode());
                                                        // Temperatures are read as integers after the degree
                                                        // sign is removed, so "72°" becomes 72.
                                                        dayWeather.setCurTemp(Integer.parseInt(payload.getCurrentWeather().replace("°", "")));
                                                        dayWeather.setMaxTemp(Integer.parseInt(payload.getHighTemperature().getValue().replace("°", "")));
                                                        dayWeather.setMinTemp(Integer.parseInt(payload.getLowTemperature().getValue().replace("°", "")));
                                                        dayWeather.setTts("sz weather very good");
                                                        dayWeather.setDes(payload.getDescription());
                                                        weather.setDayWeather(dayWeather);
                                                        List<DailyWeather> weathers = new ArrayList<>();
                                                        if (weatherForecast != null && weatherForecast.size() > 0) {
                                                            for (WeatherForecast forecast : weatherForecast) {
                                                                DailyWeather wt = new DailyWeather();
                                                                wt.setType(forecast.getIconCode());
                                                                wt.setMaxTemp(Integer.parseInt(forecast.getHighTemperature().replace("°", "")));
                                                                wt.setMinTemp(Integer.parseInt(forecast.getLowTemperature().replace("°", "")));
                                                                wt.setDateStr(forecast.getDate());
                                                                wt.setDayStr(forecast.getDay());
                                                                wt.setDes(forecast.getImage().getContentDescription());
                                                                weathers.add(wt);
                                                            }
                                                        }
                                                        weather.setDailyWeathers(weathers);
                                                        WatchBleManager.getInstance().getAtkSessionHelper().sendWeather(weather);
                                                        break;
                                                    }
                                                    // The text field is split on CRLF, and its first
                                                    // four lines fill title, quote, version and id in
                                                    // that order. Missing lines leave those fields
                                                    // unset.
                                                    case "BodyTemplate1":
                                                    case "BodyTemplate2": {
                                                        com.cylalia.lib_core.bean.alexa.Notification moduleBean = new com.cylalia.lib_core.bean.alexa.Notification();
                                                        String tcontent = payload.getTextField();
                                                        if (tcontent != null) {
                                                            String[] split = tcontent.split("\r\n");
                                                            if (split != null && split.length >= 1) {
                                                                moduleBean.setTitle(split[0]);
                                                            }
                                                            if (split != null && split.length >= 2) {
                                                                moduleBean.setQuoto(split[1]);
                                                            }
                                                            if (split != null && split.length >= 3) {
                                                                moduleBean.setVersion(split[2]);
                                                            }
                                                            if (split != null && split.length >= 4) {
                                                                moduleBean.setId(split[3]);
                                                            }
                                                        }
                                                        WatchBleManager.getInstance().getAtkSessionHelper().sendNotification(moduleBean);
                                                        break;
                                                    }
                                                    case "ShopList":
                                                    case "TodoList":
                                                    // The three list types share one mapping: left and
                                                    // right text per item, with the count taken from the
                                                    // item list or 0 when it is null.
                                                    case "ListTemplate1": {
                                                        ToDoList list = new ToDoList();
                                                        List<ListInfo> listInfos = payload.getListItems();

                                                        list.setMainTitle(payload.getTitle().getMainTitle());
                                                        list.setSubTitle(payload.getTitle().getSubTitle());
                                                        list.setListNum(listInfos == null ? 0 : listInfos.size());
                                                        List<ToDoInfo> infos = new ArrayList<>();
                                                        if (listInfos != null) {
                                                            for (ListInfo todo : listInfos) {
                                                                ToDoInfo td = new ToDoInfo();
                                                                td.setLeftText(todo.getLeftText());
                                                                td.setRightText(todo.getRightText());
                                                                infos.add(td);
                                                            }
                                                        }
                                                        list.setInfos(infos);
                                                        WatchBleManager.getInstance().getAtkSessionHelper().sendToDoList(list);
                                                        break;
                                                    }
                                                }
                                                break;
                                        }
                                        break;
                                }
                                break;
                            // Link events only set connectionState (1 or 2) and report it to the
                            // watch.
                            case "tyLink":
                                switch (event) {
                                    case "connected":
                                        connectionState = 1;
                                        WatchBleManager.getInstance().getAtkSessionHelper().sendState(1);
                                        break;
                                    case "disconnected":
                                        connectionState = 2;
                                        WatchBleManager.getInstance().getAtkSessionHelper().sendState(2);
                                        break;
                                }
                                break;
                        }
                    }
                }
            }
        });
        // The device starts one second after it is created. Any non-zero result undoes the login:
        // the flag and stored login are cleared, alexa_status is posted and the bind-failure
        // message is shown.
        messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int end = AvsJniApi.INSTANCE.abi_device_start();
                if (end != 0) {
                    alexaAuthorized = false;
                    PrefsUtil.putPref(DataService.this.context, "ALEXA_LOGIN", false);
                    PrefsUtil.putPref(DataService.this.context, "ALEXA_TOKEN", "");
                    EventBus.getDefault().post(new EventMessage("alexa_status"));
                    showMessage(getString(ResourceIds.string_bind_fail));
                }
            }
        }, 1000);
    }


    /**
     * Runs only for watch mode 10. It sets the game client's language to "zh" when the phone
     * language is zh and to "en" otherwise. It loads the cached game list, asks for a fresh one,
     * and sets up the game client user and sensor listener.
     */
    private void loadGameList() {
        if (WatchBleManager.getInstance().getWatchMode() == 10) {
            if ("zh".equals(MathUtils.getLanguage())) {
                SMGameClient.getInstance().setLanguage("zh");
            } else {
                SMGameClient.getInstance().setLanguage("en");
            }
            String gameStr = (String) PrefsUtil.getPref(context, "game_list", "");
            LogWriter.logTaggedSimple(TAG, "gameStr = " + gameStr);
            // The cached list is used until getGameList answers. A parse failure is ignored and
            // leaves the previous list in place.
            if (gameStr != null && !gameStr.isEmpty()) {
                try {
                    Type type = new TypeToken<List<SMGameInfo>>() {
                    }.getType();
                    gameInfoList = new Gson().fromJson(gameStr, type);
                } catch (Exception e) {
                }
            }
            // A successful fetch replaces the list and stores it as game_list JSON for the next
            // start. Errors keep the cached list.
            SMGameClient.getInstance().getGameList(new IGameListCallback() {
                @Override
                public void onSuccessFul(List<SMGameInfo> gameInfoList) {
                    DataService.this.gameInfoList = gameInfoList;
                    String json = new Gson().toJson(gameInfoList);
                    LogWriter.logTaggedSimple(TAG, "initSmGame " + json);
                    PrefsUtil.putPref(DataService.this.context, "game_list", json);
                }

                @Override
                public void onError(String message) {
                }
            });

            setupGameClient();
        }
    }

    /**
     * Target of resetTask, which runs when a sync has not finished within 60 seconds. It resets
     * the sync counters, stops the sync state, releases the BLE manager's resources and tells the
     * UI the sync timed out.
     */
    private static void onReceiveTimeout() {
        HealthSync.getInstance().resetCounters();
        HealthSync.getInstance().startSync(false);
        WatchBleManager.getInstance().releaseResources();
        EventBus.getDefault().post(new EventMessage("receive_data_time_out"));
    }

    /**
     * One tick of the mode-6 poll. While the watch is connected in mode 6, it requests status 1
     * unless a health sync is running, then sends message 1, which posts the next tick 15 seconds
     * later. When the mode or connection changes, no message is sent and the loop ends.
     */
    private void pollDataTick() {
        if (WatchBleManager.getInstance().getWatchMode() == 6 && WatchBleManager.getInstance().getConnectState() == BluetoothProfile.STATE_CONNECTED) {
            if (!HealthSync.getInstance().isSyncing()) {
                WatchCommands.getInstance().requestStatus1();
            }
            // The next tick is scheduled even when the status request was skipped because a sync
            // was running.
            messageHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Runs 20 seconds after a sync finishes or fails (connectFailTask), so a mode-4 watch that is
     * still connected and idle gets another sync without UI progress events.
     */
    private void resumeSyncIfIdle() {
        if (WatchBleManager.getInstance().getWatchMode() == 4 && WatchBleManager.getInstance().getConnectState() == BluetoothProfile.STATE_CONNECTED) {
            // The sync starts only in watch mode 4, while connected and not logged in, and silentSync
            // is set before syncDeviceData runs.
            if (!ApiClient.getInstance().isLoggedIn()) {
                silentSync = true;
                syncDeviceData();
            }
        }
    }

    /**
     * Posted two seconds after a bound device disconnects. It only asks BleConnector to connect
     * again.
     */
    private static void stopSensorSampling() {
        BleConnector.getInstance().connect();
    }

    /**
     * Mode-6 setup run one second after auto_syn_tjd_data. In order it requests status 0, sends
     * date, time format, language, step goal with height and weight, units and weather, then
     * requests statuses 1, 2, 4, 8, 9, the sports mode and status 3.
     */
    private void initMeasurement() {
        WatchCommands.getInstance().requestStatus0();
        WatchCommands.getInstance().sendDateTime();
        WatchCommands.getInstance().sendTimeFormat(context);
        WatchCommands.getInstance().sendLanguage();
        // The step goal defaults to 5000 when none is stored. The weight is cast to int, so 70.9
        // is sent as 70.
        WatchCommands.getInstance().sendPoint(
                ((Integer) PrefsUtil.getPref(context, "step_goal", 5000)).intValue(),
                AppSession.getInstance().getHeight(),
                (int) AppSession.getInstance().getWeight()
        );
        // Units default to metric when the preference is missing.
        WatchCommands.getInstance().sendUnits(((Boolean) PrefsUtil.getPref(context, "metric", true)).booleanValue());
        WatchCommands.getInstance().sendWeather(context);
        WatchCommands.getInstance().requestStatus1();
        WatchCommands.getInstance().requestStatus2();
        WatchCommands.getInstance().requestStatus4();
        WatchCommands.getInstance().requestStatus8();
        WatchCommands.getInstance().requestStatus9();
        WatchCommands.getInstance().requestSportsMode();
        WatchCommands.getInstance().requestStatus3();
    }

    // 未定位成功时每5秒重试一次，最多重试5次
    public void refreshWeather() {
        // locationPending stops a second request from starting while one attempt and its 5-second
        // timer are still pending.
        if (!locationPending) {
            // The guard is set before any check, so overlapping calls from
            // change_device_adapter_info and the retry timer start only one attempt.
            locationPending = true;
            // Location is requested only when fine or coarse permission is granted; if both
            // are denied, the guard is cleared so a later call can try again.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                locationPending = false;
                return;
            }
            // The provider is chosen on each call, either the fused provider or the map SDK
            // client.
            if (!MapProviderUtils.useAMap(context)) {
                requestFusedLocation();
            } else {
                startAmapLocation();
            }
            // The retry timer runs on UiUtils' handler, not messageHandler, so onDestroy's removal
            // of handler messages does not cancel it.
            UiUtils.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!locationFound) {
                        // locationRetries counts timer expiries without a fix. Retries run while it is 1
                        // to 5, so there are at most six attempts in total, about 30 seconds,
                        // before the count resets to 0.
                        locationRetries++;
                        if (locationRetries < 6) {
                            // The guard must be cleared before the recursive call, because
                            // requestLocation returns at once while locationPending is true.
                            locationPending = false;
                            refreshWeather();
                        } else {
                            locationRetries = 0;
                            locationPending = false;
                        }
                    } else {
                        locationRetries = 0;
                        locationPending = false;
                    }
                }
            }, 5000);
        }
    }

    @Override
    public void showWeightPlans(List<WeightPlanInfo> weightPlanInfoList) {
        // The base class handles the list first. Stored plans are cleared and replaced only when
        // the server sent at least one plan, so an empty response keeps the local ones.
        super.showWeightPlans(weightPlanInfoList);
        LogWriter.logTaggedSimple(TAG, "onResponseDownloadWeightPlan" + weightPlanInfoList.size());
        if (weightPlanInfoList.size() > 0) {//把从服务器中拉取下来的数据保存到本地
            LogWriter.logTaggedSimple(TAG, "WeightPlan size >0 ");
            presenter.clearWeightPlans();
            for (WeightPlanInfo wpInfo : weightPlanInfoList) {
                WeightPlan wp = new WeightPlan();
                wp.setMid(AppSession.getInstance().getUid());
                wp.setSId(wpInfo.getPlanId());
                // Server times are divided by 1000 before storing.
                wp.setStartTime(wpInfo.getStartTime() / 1000);
                wp.setEndTime(wpInfo.getEndTime() / 1000);
                wp.setActualEndTime(wpInfo.getActualEndTime() / 1000);
                // Weights are divided by 1000 as floats: 65,500 becomes 65.5.
                wp.setWeight(wpInfo.getWeight() / 1000f);
                wpInfo.getFinalWeight();
                wp.setTargetWeight(wpInfo.getTargetWeight() / 1000f);
                wp.setFinalWeight(wpInfo.getFinalWeight() / 1000f);
                // The plan length in days is the time span divided by 86,400,000: a span of
                // 2,592,000,000 gives 30. Partial days are dropped.
                Long plantime = (wpInfo.getEndTime() - wpInfo.getStartTime()) / (1000 * 60 * 60 * 24);
                wp.setPlanTime(plantime.intValue());
                wp.setConsumeCal(wpInfo.getConsumeCal() / 1000);
                wp.setIntakeCal(wpInfo.getIntakeCal() / 1000);
                wp.setStatus(wpInfo.getPlanStatus());
                LogWriter.logTaggedSimple(TAG, "WeightPlan size >0 " + wp);
                presenter.saveWeightPlan(wp);
            }
        }
    }

    @Override
    public void onConnecting(BluetoothDevice device) {
        if (device != null) {
            LogWriter.logTaggedSimple(getClass().getSimpleName(), "onConnecting = " + device.getName() + " : " + device.getAddress());
        }
        // The connect timeout is cancelled and started again, so each connecting callback gets a
        // fresh timeout.
        BleConnector.getInstance().cancelConnectTimeout();
        BleConnector.getInstance().startConnectTimeout();
        EventBus.getDefault().post(new EventMessage("connecting"));
        IotClient.getInstance().notifyBluetoothConnecting();
    }

    private void handleLocation(AMapLocationClient locationClient, AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Only error code 0 counts as a fix. Other codes are logged and leave the flags for
            // the retry timer.
            if (aMapLocation.getErrorCode() == 0) {
                locationFound = true;
                locationPending = false;
                if (presenter != null) {
                    double latitude = aMapLocation.getLatitude();
                    double longitude = aMapLocation.getLongitude();
                    // AppConfig2.isChina is set for a fix in China and cleared anywhere else.
                    AppConfig2.isChina = "中国".equals(aMapLocation.getCountry());
                    String city = aMapLocation.getCity();
                    // An empty city is stored as a fixed default city name.
                    if (TextUtils.isEmpty(city)) {
                        city = "Beijing";
                    }
                    PrefsUtil.putPref(context, "city", city);
                    if (locationClient != null) {
                        locationClient.stopLocation();
                    }
                    presenter.setLocation(latitude, longitude);
                }
            } else {
                LogWriter.logTaggedSource(TAG, "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Parses one sync item by type and passes the parsed records to the presenter: -1 today's
     * totals, 1 steps, 2 sleep, 3 heart rate, 4 oxygen, 5 blood pressure, 6 real-time heart rate,
     * 7 real-time steps and 16 sport. List types are saved only when non-empty. Unknown types are
     * skipped.
     */
    private CompletableSource dispatchSyncData(final DataItem itemData) throws Exception {
        List<RawStepRecord> stepDataList;
        switch (itemData.getType()) {
            case -1:
                DailySummaryRecord todayTotalData = HealthDataParser.parseTodayTotal(itemData.getData());
                LogWriter.logTaggedSource(TAG, "todayTotalData = " + todayTotalData.getDate() + " ; step = " + todayTotalData.getStep() + " ; heart = " + todayTotalData.getHeartRate());
                presenter.updateTodayTotal(todayTotalData);
                break;
            case 1:
                stepDataList = HealthDataParser.parseSteps(itemData.getData(), itemData.getDate());
                if (stepDataList != null && stepDataList.size() > 0) {
                    presenter.saveStepData(stepDataList);
                    for (RawStepRecord stepData : stepDataList) {
                        LogWriter.logTaggedSource(TAG, "stepData time = " + stepData.getTime() + " ; step = " + stepData.getStep() + " ; calorie = " + stepData.getCalorie() + " ; distance = " + stepData.getDistance());
                    }
                }
                break;
            case 2:
                List<SleepSession> sleepDataList = HealthDataParser.parseSleep(itemData.getData(), itemData.getDate());
                if (sleepDataList != null && sleepDataList.size() > 0) {
                    presenter.saveSleepData(sleepDataList);
                    for (SleepSession sleepData : sleepDataList) {
                        LogWriter.logTaggedSource(TAG, "sleepData = " + sleepData.getTime());
                        List<SleepSegment> sleepItemDataList = sleepData.getSegments();
                        if (sleepItemDataList != null && sleepItemDataList.size() > 0) {
                            for (SleepSegment item2 : sleepItemDataList) {
                                LogWriter.logTaggedSource(TAG, "sleepItemData startTime = " + item2.getStartTime() + " ; endTime = " + item2.getEndTime());
                            }
                        }
                    }
                }
                break;
            case 3:
                List<HeartRateRecord> heartRateDataList = HealthDataParser.parseHeartRate(itemData.getData());
                if (heartRateDataList != null && heartRateDataList.size() > 0) {
                    presenter.saveHeartRateData(heartRateDataList);
                    for (HeartRateRecord heartRateData : heartRateDataList) {
                        LogWriter.logTaggedSource(TAG, "heartRateData = " + heartRateData.getHeartRate() + " ; time = " + heartRateData.getTime());
                    }
                }
                break;
            case 4:
                List<OxygenRecord> oxygenDataList = HealthDataParser.parseOxygen(itemData.getData());
                if (oxygenDataList != null && oxygenDataList.size() > 0) {
                    presenter.saveOxygenData(oxygenDataList);
                    for (OxygenRecord oxygenData : oxygenDataList) {
                        LogWriter.logTaggedSource(TAG, "oxygenData = " + oxygenData.getOxygen() + " ; time = " + oxygenData.getTime());
                    }
                }
                break;
            case 5:
                List<BloodPressureRecord> bloodPressureDataList = HealthDataParser.parseBloodPressure(itemData.getData());
                if (bloodPressureDataList != null && bloodPressureDataList.size() > 0) {
                    presenter.saveBloodPressureData(bloodPressureDataList);
                    for (BloodPressureRecord pressureData : bloodPressureDataList) {
                        LogWriter.logTaggedSource(TAG, "bloodPressureData dbp = " + pressureData.getDbp() + " ; sbp = " + pressureData.getSbp() + " ; time = " + pressureData.getTime());
                    }
                }
                break;
            // Type 6 is parsed, but the result is not passed on.
            case 6:
                HealthDataParser.parseRealTimeHeartRate(itemData.getData());
                break;
            case 7:
                RealTimeStepRecord realTimeStepData = HealthDataParser.parseRealTimeStep(itemData.getData());
                presenter.updateRealTimeStep(realTimeStepData);
                break;
            case 16:
                List<SportRecord> sportDataList = HealthDataParser.parseSport(itemData.getData(), itemData.getDate());
                if (sportDataList != null && sportDataList.size() > 0) {
                    presenter.saveSportData(sportDataList);
                    for (BaseRecord sportData : sportDataList) {
                        LogWriter.logTaggedSource(TAG, "sportData = " + sportData.getTime());
                    }
                }
                break;
        }
        // An already completed Completable lets the stream move on at once. A parser exception
        // instead reaches syncDeviceData's onError, which ignores it, and ends that subscription.
        return Completable.complete();
    }

    private static void emptyTask() throws Exception {
    }

    /**
     * Cuts a time string at the first '+', '-' or 'Z' after the first space. Searching starts
     * after the space, so the hyphens in the date part are kept: "date 07:30:00-05:00" becomes
     * "date 07:30:00". A string with no space is searched from the start, and one with no marker
     * comes back unchanged.
     */
    private static String stripUtcOffset(String time) {
        int start = time.indexOf(' ') + 1;
        for (int i = start; i < time.length(); i++) {
            char c = time.charAt(i);
            if (c == '+' || c == '-' || c == 'Z') {
                return time.substring(0, i);
            }
        }
        return time;
    }


    /**
     * Handles the receive_mtk_data payload. The first four words are dropped and the rest are
     * joined with single spaces, then split on commas, so content[0] is the verb (SEND, GET or
     * SET) and content[1] the code. For example words "a","b","c","d","SET,10,8000|1|175","70"
     * give "SET,10,8000|1|175 70".
     */
    public void dispatchMessage(String[] strings) {
        if (strings.length < 5) {
            LogWriter.logTaggedSource(TAG, "异常数据");
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 4; i < strings.length; i++) {
            if (i == (strings.length - 1)) {
                stringBuilder.append(strings[i]);
            } else {
                stringBuilder.append(strings[i]).append(" ");
            }
        }
        String[] content = stringBuilder.toString().split(",");
        // Any exception from a short or malformed frame, such as an index or number-format error,
        // is printed and the frame is dropped.
        try {
            switch (content[0]) {
                case "SEND":
                    // Real-time frames need at least the verb, the code and one value.
                    if (content.length < 3) {
                        LogWriter.logTaggedSource(TAG, "实时数据异常");
                        return;
                    }
                    switch (content[1]) {
                        case "10":
                            if (presenter != null) {
                                presenter.onRealtimeSteps(content);
                            }
                            break;
                        case "12":
                            if (presenter != null) {
                                presenter.onRealtimeHeartRate(content);
                            }
                            break;
                        case "51":
                            if (presenter != null) {
                                presenter.onRealtimeBloodPressure(content);
                            }
                            break;
                        case "52":
                            if (presenter != null) {
                                presenter.onRealtimeBloodOxygen(content);
                            }
                            break;
                        case "13":
                            EventBus.getDefault().post(new EventMessage("receive_mtk_ecg_data", content[2]));
                            break;
                        case "100":
                            EventBus.getDefault().post(new EventMessage("receive_mtk_new_ecg_start"));
                            break;
                        case "101":
                            // ECG samples need a fourth field. Only values above zero are posted.
                            if (content.length >= 4) {
                                String ecgValue = content[3];
                                if (!TextUtils.isEmpty(ecgValue)) {
                                    int ecgData = Integer.parseInt(ecgValue);
                                    if (ecgData > 0) {
                                        EventBus.getDefault().post(new EventMessage("receive_mtk_new_ecg_data", Integer.valueOf(ecgData)));
                                    }
                                }
                            }
                            break;
                        case "102":
                            EventBus.getDefault().post(new EventMessage("receive_mtk_new_ecg_end"));
                            break;
                    }
                    break;
                case "GET":
                    switch (content[1]) {
                        // Reads the device-information frame. Fields 5 and 6 are "x|flag" pairs
                        // whose part after the bar is the flag, field 7 is a flag as it stands,
                        // and field 9 holds user settings. Field 12 must parse as an integer or
                        // the whole frame is dropped. Fields 15 to 17 are optional and default to
                        // "0".
                        case "0": {
                            //设备信息：待同步标志、固件平台码、用户设置
                            String firstFlag = content[5].split("\\|")[1];
                            String secondFlag = content[6].split("\\|")[1];
                            String thirdFlag = content[7];
                            String userSettings = content[9];
                            Integer.parseInt(content[12]);
                            String fourthFlag = content.length >= 16 ? content[15] : "0";
                            String fifthFlag = content.length >= 17 ? content[16] : "0";
                            String platformCode;
                            if (content.length >= 18) {
                                platformCode = content[17];
                            } else {
                                platformCode = "0";
                            }
                            // Each non-zero flag requests its details. Only the step, sleep and
                            // heart-rate requests add to the pending acknowledgement count; blood
                            // pressure and oxygen do not.
                            if (!firstFlag.equals("0")) {
                                PedometerCommands.getInstance().requestStepDetails();
                                HealthSync.getInstance().incrementPendingAck();
                            }
                            if (!secondFlag.equals("0")) {
                                PedometerCommands.getInstance().requestSleepDetails();
                                HealthSync.getInstance().incrementPendingAck();
                            }
                            if (!thirdFlag.equals("0")) {
                                PedometerCommands.getInstance().requestHeartRateDetails();
                                HealthSync.getInstance().incrementPendingAck();
                            }
                            if (!fourthFlag.equals("0")) {
                                PedometerCommands.getInstance().requestBloodPressureDetails();
                            }
                            if (!fifthFlag.equals("0")) {
                                PedometerCommands.getInstance().requestBloodOxygenDetails();
                            }
                            LogWriter.logTaggedSource(TAG, "platformCode = " + platformCode);
                            // A field 17 missing from the frame defaults to "0", which is not
                            // empty, so with a network it is treated as platform code 0.
                            if (!TextUtils.isEmpty(platformCode) && ConnectivityUtils.isNetworkConnected(context)) {
                                PrefsUtil.putPrefInFile(context, "FIRMWARE_INFO", "FIRMWARE_CODE", platformCode);
                                int firmwareCode = Integer.parseInt(platformCode);
                                boolean isBind = (Boolean) PrefsUtil.getPref(context, "bind_device", Boolean.FALSE);
                                LogWriter.logTagged(TAG, "requestApi dealFirmwareInfo MTK isBind = " + isBind);
                                // An unbound device is bound on the server with its platform code.
                                // A bound one only loads the stored adapter for the code.
                                if (!isBind) {
                                    presenter.onWorkoutSaved(2, Integer.parseInt(platformCode), BleUuids.SERVICE_30A0_UUID.toString(), AppSession.getInstance().getStoredMac(), null);
                                } else {
                                    presenter.loadDeviceConfig(2, firmwareCode);
                                }
                            } else {
                                // Without a platform code or network, the device config is loaded
                                // with number -1.
                                presenter.loadDeviceConfig(2, -1);
                            }
                            // The information frame itself counts as one acknowledgement, matching
                            // the pending ack added by auto_syn_mtk_data.
                            HealthSync.getInstance().onHeartAck();
                            // The settings read "goal|sex|height|weight". "8000|1|175|70" stores
                            // step goal 8000 and sets gender 1, height 175 and weight 70 on the
                            // user. A sex other than "1" becomes 0.
                            if (!userSettings.equals("") && userSettings.contains("|")) {
                                String[] userInfoContent = userSettings.split("\\|");
                                String userStepGoal = userInfoContent[0];
                                String userSex = userInfoContent[1];
                                String userHeight = userInfoContent[2];
                                String userWeight = userInfoContent[3];
                                PrefsUtil.putPref(this, "step_goal", Integer.parseInt(userStepGoal));
                                ServerUserInfo mServerUserInfo = AppSession.getInstance().getUserInfo();
                                if (mServerUserInfo != null) {
                                    mServerUserInfo.setGender(userSex.equals("1") ? 1 : 0);
                                    mServerUserInfo.setHeight(Integer.parseInt(userHeight));
                                    mServerUserInfo.setWeight(Integer.parseInt(userWeight));
                                }
                                EventBus.getDefault().post(new EventMessage("receive_change_step_goal"));
                                EventBus.getDefault().post(new EventMessage("receive_change_user_info"));
                            }
                            break;
                        }
                        // A status frame goes to the presenter and counts as one acknowledgement.
                        case "10":
                            if (presenter != null) {
                                presenter.onDeviceStatus(content);
                            }
                            HealthSync.getInstance().onHeartAck();
                            break;
                        // Step history arrives as pages numbered field 2 of field 3. Each page's
                        // four-field prefix is removed and the rest is appended to logBuffer. On
                        // the last page the gathered values go to the presenter and the buffer is
                        // emptied.
                        case "11": {
                            //步数历史，分包返回
                            if (content.length < 4) {
                                LogWriter.logTaggedSource(TAG, "step is null");
                                return;
                            }
                            String currentPackage = content[2];
                            String totalPackage = content[3];
                            logBuffer.append(stringBuilder.toString()
                                    .replace(content[0] + "," + content[1] + "," + content[2] + "," + content[3] + ",", ""));
                            // The page numbers are compared as strings, so "3" and "03" would not
                            // match.
                            if (currentPackage.equals(totalPackage)) {
                                String[] stepData = logBuffer.toString().split(",");
                                if (presenter != null) {
                                    presenter.onStepHistory(stepData);
                                }
                                logBuffer.delete(0, logBuffer.length());
                                HealthSync.getInstance().onHeartAck();
                            }
                            // Every page is acknowledged to the watch, not only the last.
                            PedometerCommands.getInstance().replyStepHistory(currentPackage, totalPackage);
                            break;
                        }
                        case "13": {
                            //睡眠历史，分包返回
                            if (content.length < 4) {
                                LogWriter.logClassTagged(getClass(), "sleep is null");
                                return;
                            }
                            String currentPackage = content[2];
                            String totalPackage = content[3];
                            answerBuffer.append(stringBuilder.toString()
                                    .replace(content[0] + "," + content[1] + "," + content[2] + "," + content[3] + ",", ""));
                            if (currentPackage.equals(totalPackage)) {
                                String[] sleepData = answerBuffer.toString().split(",");
                                if (presenter != null) {
                                    presenter.onSleepHistory(sleepData);
                                }
                                answerBuffer.delete(0, answerBuffer.length());
                                HealthSync.getInstance().onHeartAck();
                            }
                            PedometerCommands.getInstance().replySleepHistory(currentPackage, totalPackage);
                            break;
                        }
                        // Heart-rate, blood-pressure (51) and oxygen (52) histories come in single
                        // frames: each goes to the presenter, counts as one acknowledgement and
                        // gets its own reply.
                        case "14":
                            if (presenter != null) {
                                presenter.onHeartRateHistory(content);
                            }
                            HealthSync.getInstance().onHeartAck();
                            PedometerCommands.getInstance().replyHeartRateHistory();
                            break;
                        case "51":
                            if (presenter != null) {
                                presenter.onBloodPressureHistory(content);
                            }
                            HealthSync.getInstance().onHeartAck();
                            PedometerCommands.getInstance().replyBloodPressureHistory();
                            break;
                        case "52":
                            if (presenter != null) {
                                presenter.onBloodOxygenHistory(content);
                            }
                            HealthSync.getInstance().onHeartAck();
                            PedometerCommands.getInstance().replyBloodOxygenHistory();
                            break;
                        // Sport history ids are queued from field 2 on, and the first one is
                        // requested. That first id also stays at the head of the queue until its
                        // record frame arrives.
                        case "17":
                            //运动历史数据条目
                            LogWriter.logTagged(TAG, "手表端返回运动历史数据条目");
                            if (content.length >= 3) {
                                // Ids are appended, so a second GET,17 before the queue is drained
                                // adds to the ids still waiting.
                                historyItems.addAll(Arrays.asList(content).subList(2, content.length));
                                PedometerCommands.getInstance().queryRecordByDate("," + content[2]);
                            } else {
                                LogWriter.logTagged(TAG, "手表无运动历史数据条目");
                            }
                            break;
                        case "18":
                            //运动数据单条
                            if (content.length < 6) {
                                LogWriter.logTaggedSource(TAG, "运动数据为空");
                            } else {
                                // Fields 3 and 4 are echoed back in the reply. The data fields
                                // from index 5 to the end are comma-joined into captionText.
                                String numberKeys = content[3];
                                String dataLength = content[4];
                                String dataFlag = content[content.length - 1];

                                for (int i = 5; i < content.length; i++) {
                                    if (i == (content.length - 1)) {
                                        captionText.append(content[i]);
                                    } else {
                                        captionText.append(content[i]).append(",");
                                    }
                                }

                                // The record goes to the presenter only when the last field is
                                // "end". Other frames add to the buffer and wait.
                                if ("end".equals(dataFlag)) {
                                    if (presenter != null) {
                                        presenter.onSportRecord(captionText.toString().split(","));
                                    }
                                    captionText.delete(0, captionText.length());
                                }

                                // Each record frame, "end" or not, removes one queued id and
                                // requests the next, so ids A, B, C are fetched in that order and
                                // the queue empties after C.
                                if (historyItems.size() > 0) {
                                    historyItems.remove(0);
                                    if (historyItems.size() > 0) {
                                        PedometerCommands.getInstance().queryRecordByDate("," + historyItems.get(0));
                                    }
                                }
                                // The record frame is acknowledged with its id, key count and
                                // length.
                                PedometerCommands.getInstance().replyRecordByDate("," + content[2] + "," + numberKeys + "," + dataLength);
                            }
                            break;
                    }
                    break;
                case "SET":
                    switch (content[1]) {
                        case "10":
                            // Same "goal|sex|height|weight" layout as the GET,0 settings, but with
                            // no check for the bar, so a malformed value throws and the frame is
                            // dropped.
                            String userInfo = content[2];
                            String[] userInfoContent = userInfo.split("\\|");
                            String userStepGoal = userInfoContent[0];
                            String userSex = userInfoContent[1];
                            String userHeight = userInfoContent[2];
                            String userWeight = userInfoContent[3];
                            ServerUserInfo mServerUserInfo = AppSession.getInstance().getUserInfo();
                            if (mServerUserInfo != null) {
                                mServerUserInfo.setGender(userSex.equals("1") ? 1 : 0);
                                mServerUserInfo.setHeight(Integer.parseInt(userHeight));
                                mServerUserInfo.setWeight(Integer.parseInt(userWeight));
                            }
                            PrefsUtil.putPref(this, "step_goal", Integer.parseInt(userStepGoal));
                            EventBus.getDefault().post(new EventMessage("receive_change_step_goal"));
                            EventBus.getDefault().post(new EventMessage("receive_change_user_info"));
                            break;
                        case "14":
                            // 摇摇拍照
                            if ((boolean) PrefsUtil.getPref(context, "tb_camera_notify", false)) {
                                // Camera commands act only when tb_camera_notify is stored as
                                // true: "1" opens, "0" exits and any other value takes a photo.
                                if (content[2].equals("1")) {
                                    openCamera();
                                } else if (content[2].equals("0")) {
                                    EventBus.getDefault().post(new EventMessage("exit_camera"));
                                } else {
                                    EventBus.getDefault().post(new EventMessage("take_photo"));
                                }
                            }
                            // This reply is sent whether or not the camera command was acted on.
                            PedometerCommands.getInstance().setAutoSleepOn();
                            break;
                        case "18":
                            if (content.length >= 3) {
                                String mtkEcgStatus = content[2];
                                EventBus.getDefault().post(new EventMessage("receive_mtk_ecg_start_or_end", mtkEcgStatus));
                            }
                            break;
                        // Field 2 sets distance units ("0" metric, "1" imperial) and field 3 the
                        // temperature flag the same way. Other values leave the stored setting
                        // unchanged.
                        case "35":
                            if (content.length >= 3) {
                                String unitValue = content[2];
                                if (unitValue.equals("0")) {
                                    PrefsUtil.putPref(context, "metric", true);
                                } else if (unitValue.equals("1")) {
                                    PrefsUtil.putPref(context, "metric", false);
                                }
                            }
                            if (content.length >= 4) {
                                String unitValue = content[3];
                                if (unitValue.equals("0")) {
                                    PrefsUtil.putPref(context, "temperature", true);
                                } else if (unitValue.equals("1")) {
                                    PrefsUtil.putPref(context, "temperature", false);
                                }
                            }
                            EventBus.getDefault().post(new EventMessage("receive_change_metric"));
                            PedometerCommands.getInstance().setAutoStepOn();
                            break;
                        // "1" shows the ring dialog and "0" stops the ring. Execution then carries
                        // on into the code-43 branch with the same value, so "1" also calls
                        // setAutoHeartOn, while "0" does nothing more.
                        case "40":
                            if (content[2].equals("1")) {
                                showCancelRingDialog();
                            } else if (content[2].equals("0")) {
                                stopFindPhone();
                            }
                            // 继续执行 "43" 的处理
                        case "43":
                            // Code 43 values: 1 sets automatic heart rate on, and 3 to 8 start a
                            // data fetch (steps, sleep, heart, week, sport list, sleep details).
                            // Other values are ignored.
                            switch (content[2]) {
                                case "1":
                                    PedometerCommands.getInstance().setAutoHeartOn();
                                    break;
                                case "3":
                                    DataFetchManager.getInstance().fetchSteps();
                                    break;
                                case "4":
                                    DataFetchManager.getInstance().fetchSleep();
                                    break;
                                case "5":
                                    DataFetchManager.getInstance().fetchHeart();
                                    break;
                                case "6":
                                    DataFetchManager.getInstance().fetchWeek();
                                    break;
                                case "7":
                                    DataFetchManager.getInstance().fetchSportList();
                                    break;
                                case "8":
                                    DataFetchManager.getInstance().fetchSleepDetails();
                                    break;
                                default:
                                    break;
                            }
                            break;
                    }
                    break;
                default:
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After the base class handles it, the failure is posted to the UI as bind_device_fail.
     */
    @Override
    public void onBindFail() {
        super.onBindFail();
        EventBus.getDefault().post(new EventMessage("bind_device_fail"));
    }


    /**
     * Handles an AtkL1Packet by cmd and key. The first switch filters packets whose status is 1;
     * packets with any other status go straight to the main switch.
     */
    @Override
    public void onPacketReceived(AtkL1Packet packet) {
        if (packet == null) return;
        int cmd = packet.getCmd();
        int key = packet.getKey();
        String tag = TAG;
        LogWriter.logTaggedSimple(tag, "onFRKDataWrite cmd = " + cmd + " key = " + key + "status  = " + packet.getStatus());
        // With status 1, cmd 0x8000 continues only for keys 0 and 2, and 0x800A and 0x800B go on
        // to the OTA transfer. 0x9001 key 2 posts its button value and continues. Every other cmd
        // returns here.
        if (packet.getStatus() == 1) {
            LogWriter.logTaggedSimple(tag, "onFRKDataWrite status cmd = " + cmd + " key = " + key + "status  = " + packet.getStatus());
            switch (cmd) {
                case 0x8000:
                    if (key != 0 && key != 2) return;
                    break;
                case 0x800A:
                case 0x800B:
                    break;
                case 0x9001:
                    if (key == 0x02) {
                        byte[] bytes = packet.getPayload();
                        if (bytes != null && bytes.length >= 4) {
                            byte buttonType1 = bytes[0];
                            byte buttonType2 = bytes[1];
                            byte buttonType3 = bytes[2];
                            byte buttonType4 = bytes[3];
                            // The four bytes form a little-endian int: 01 02 00 00 gives 0x0201,
                            // which is 513.
                            int buttonType = (buttonType1 & 0x000000FF) |
                                    ((buttonType2 << 8) & 0x0000FF00) |
                                    ((buttonType3 << 16) & 0x00FF0000) |
                                    ((buttonType4 << 24) & 0xFF000000);
                            EventBus.getDefault().post(new EventMessage("receiver_music_result", buttonType));
                        }
                    }
                    break;
                default:
                    return;
            }
        }
        // Main dispatch, reached by all packets that got past the status filter.
        switch (cmd) {
            case 0x8000:
                switch (key) {
                    case 0:
                        presenter.onSettingsRead(packet);
                        break;
                    case 1:
                        presenter.onSettingsWrite(packet);
                        break;
                    case 2:
                        presenter.onSettingsAck(packet);
                        break;
                    case 3:
                        presenter.onSettingsExtra(packet);
                        break;
                    case 4:
                        presenter.onSettingsAlert(packet);
                        break;
                    case 5:
                        presenter.onSettingsReset(packet);
                        break;
                }
                break;

            // Key 0x11 carries the new device name as raw bytes, decoded with the platform default
            // charset.
            case 0x8001:
                switch (key) {
                    case 0x11:
                        byte[] bytes = packet.getPayload();
                        if (bytes == null) break;
                        String deviceName = new String(bytes);
                        EventBus.getDefault().post(new EventMessage("receive_change_device_name", deviceName));
                        break;
                }
                break;
            case 0x8002:
                switch (key) {
                    case 0:
                        presenter.onVersionData(packet);
                        break;
                    case 2:
                        presenter.onWorkModeQuery(packet);
                        break;
                    // Byte 0 is the battery level and byte 1 its state, both read unsigned and
                    // stored as battery and battery_type.
                    case 3: {
                        byte[] payload = packet.getPayload();
                        if (payload == null || payload.length < 2) break;
                        int batteryInt = payload[0] & 0xFF;
                        LogWriter.logTaggedSimple(tag, "设备电量： " + batteryInt);
                        int batteryStatus = payload[1] & 0xFF;
                        LogWriter.logTaggedSimple(tag, "设备电量状态: " + batteryStatus);
                        PrefsUtil.putPref(this, "battery", batteryInt);
                        PrefsUtil.putPref(this, "battery_type", batteryStatus);
                        EventBus.getDefault().post(new EventMessage("receive_battery", batteryInt));
                        break;
                    }
                    // Byte 0 is the media audio state and byte 1 the call audio state. Each is
                    // posted as its own event.
                    case 4: {
                        byte[] payload = packet.getPayload();
                        if (payload == null || payload.length < 2) break;
                        LogWriter.logTaggedSimple(tag, MathUtils.toHexString(payload));
                        int mediaStatus = payload[0] & 0xFF;
                        LogWriter.logTaggedSimple(tag, "媒体音频： " + mediaStatus);
                        int callStatus = payload[1] & 0xFF;
                        LogWriter.logTaggedSimple(tag, "通话音频: " + callStatus);
                        EventBus.getDefault().post(new EventMessage("receive_medai_status", mediaStatus));
                        EventBus.getDefault().post(new EventMessage("receive_call_status", callStatus));
                        break;
                    }
                    case 5: {
                        byte[] payload = packet.getPayload();
                        if (payload == null || payload.length < 1) break;
                        LogWriter.logTaggedSimple(tag, MathUtils.toHexString(payload));
                        int twsStatus = payload[0] & 0xFF;
                        LogWriter.logTaggedSimple(tag, "tws： " + twsStatus);
                        EventBus.getDefault().post(new EventMessage("receive_tws_status", twsStatus));
                        break;
                    }
                }
                break;
            case 0x8003:
                switch (key) {
                    case 0:
                        EventBus.getDefault().post(new EventMessage("receive_find_device_response"));
                        break;
                    case 1:
                        showCancelRingDialog();
                        break;
                    case 3:
                        openCamera();
                        break;
                    case 4:
                        EventBus.getDefault().post(new EventMessage("exit_camera"));
                        break;
                    case 5:
                        EventBus.getDefault().post(new EventMessage("take_photo"));
                        break;
                    case 6: {
                        byte[] payload = packet.getPayload();
                        if (payload == null || payload.length < 1) break;
                        int i = payload[0] & 0xFF;
                        LogWriter.logTagged(tag, "音乐控制>>>" + i);
                        // Music codes 4 to 7 map to play, pause, next and stop. Other values do
                        // nothing.
                        switch (i) {
                            case 4:
                                MediaControl.getInstance().play();
                                break;
                            case 5:
                                MediaControl.getInstance().pause();
                                break;
                            case 6:
                                MediaControl.getInstance().next();
                                break;
                            case 7:
                                MediaControl.getInstance().stop();
                                break;
                        }
                        break;
                    }
                    case 7: {
                        byte[] payload = packet.getPayload();
                        if (payload == null || payload.length < 1) break;
                        int measurement = payload[0] & 0xFF;
                        String eventName;
                        // Measurement state 1 is start, 2 end, 3 and 4 error, 5 device busy, and
                        // anything else not supported. The raw payload goes with the event.
                        switch (measurement) {
                            case 1:
                                eventName = "receive_measurement_start";
                                break;
                            case 2:
                                eventName = "receive_measurement_end";
                                break;
                            case 3:
                            case 4:
                                eventName = "receive_measurement_error";
                                break;
                            case 5:
                                eventName = "receive_measurement_device_busy";
                                break;
                            default:
                                eventName = "receive_measurement_not_supported";
                                break;
                        }
                        EventBus.getDefault().post(new EventMessage(eventName, payload));
                        break;
                    }
                    // From API 28 the pair manager bonds, and on success the watch is told audio
                    // is enabled. Older versions do nothing.
                    case 12:
                        if (Build.VERSION.SDK_INT >= 28) {
                            BluetoothPairManager.getInstance().bindWithCallback(new BluetoothPairManager.BondCallback() {
                                @Override
                                public void onSuccess() {
                                    WatchBleManager.getInstance().getAckManager().setAudioEnabled(true);
                                }
                            });
                        }
                        break;
                    // Shows the Wi-Fi prompt over the first activity on the stack unless it is
                    // finishing.
                    case 14: {
                        Activity activity = ActivityStack.getInstance().getFirstActivity();
                        if (!activity.isFinishing()) {
                            WifiPromptManager.getInstance().showWifiPrompt(activity);
                        }
                        break;
                    }
                    case 16:
                        EventBus.getDefault().post(new EventMessage("receive_dial_install_completion"));
                        break;
                }
                break;
            case 0x8004:
                switch (key) {
                    case 0:
                        EventBus.getDefault().post(new EventMessage("receive_sleep_data"));
                        presenter.onSleepData(packet);
                        break;
                    case 1:
                        presenter.onHeartTrend(packet);
                        break;
                    case 2:
                        EventBus.getDefault().post(new EventMessage("receive_step_data"));
                        presenter.onStepData(packet);
                        break;
                    case 3:
                        EventBus.getDefault().post(new EventMessage("receive_heart_data"));
                        presenter.onHeartData(packet);
                        break;
                    case 4:
                        presenter.onHealthKey4(packet);
                        break;
                    case 10:
                        presenter.onHealthKey10(packet);
                        break;
                    case 11:
                        presenter.onHealthKey11(packet);
                        break;
                    case 12:
                        presenter.onHealthKey12(packet);
                        break;
                    case 13:
                        presenter.onHealthKey13(packet);
                        break;
                    case 14:
                        presenter.onHealthKey14(packet);
                        break;
                    case 15:
                        EventBus.getDefault().post(new EventMessage("receive_frk_new_ecg_start"));
                        break;
                    case 16:
                        EventBus.getDefault().post(new EventMessage("receive_frk_new_ecg_end"));
                        break;
                    case 17:
                        presenter.onHealthKey17(packet);
                        break;
                }
                break;
            // Only key 1 is handled and counts as a contact acknowledgement.
            case 0x8005:
                if (key == 1) {
                    ContactSync.getInstance().onContactAck();
                }
                break;
            case 0x8006:
                break;
            case 0x8007:
                // With no break, every 0x8007 packet also runs the 0x800C key switch. Key 1 first
                // drops the saved audio bond and then takes the MAC bonding path. Key 0 takes the
                // connection status path.
                if (key == 1) {
                    BluetoothPairManager.getInstance().clearSavedAudio();
                }
                // continues into the audio handling below
            case 0x800C:
                switch (key) {
                    // The payload needs at least two bytes. A first byte of 2 marks the pair
                    // manager as binding; any other value posts a sticky open_audio_ble so a later
                    // subscriber still gets it.
                    case 0: {
                        byte[] payload = packet.getPayload();
                        if(payload == null || payload.length <= 1){
                            return;
                        }
                        if(payload[0] != 02){
                            EventBus.getDefault().postSticky(new EventMessage("open_audio_ble"));
                        }else{
                            BluetoothPairManager.getInstance().setBinding(true);
                        }

                        LogWriter.logInfo("Audio Bluetooth connection status :"+MathUtils.toHexString(payload));
                    }
                    break;
                    // Bytes 1 to 6 hold the MAC in reverse order, and byte 0 is not part of it:
                    // bytes 11 22 33 44 55 66 give "66:55:44:33:22:11". The address is stored as
                    // audio_mac and then bonded.
                    case 1: {
                        byte[] payload = packet.getPayload();
                        if(payload == null){
                            LogWriter.logDefault("Turning on audio Bluetooth returns a blank MAC");
                            return;
                        }
                        if (payload.length >= 7){
                            // Payloads shorter than seven bytes are ignored.
                            String receiverAudioMac = String.format("%02X:%02X:%02X:%02X:%02X:%02X", payload[6]&0xFF, payload[5]&0xFF, payload[4]&0xFF, payload[3]&0xFF, payload[2]&0xFF, payload[1]&0xFF);
                            LogWriter.logInfo("Audio Bluetooth for MAC is "+receiverAudioMac);
                            PrefsUtil.putPref(context, "audio_mac", receiverAudioMac);
                            BluetoothPairManager.getInstance().bond(receiverAudioMac);
                        }
                    }
                    break;
                }
                break;
            case 0x9001: {
                LogWriter.logTaggedSimple(tag, "music key = " + key);
                byte[] payload = packet.getPayload();
                switch (key) {
                    case 0x00: {
                        if (payload == null || payload.length < 4) break;
                        // Both values are two-byte little-endian: 05 00 10 00 gives a count of 5
                        // and a maximum of 16. Only the maximum is posted, and a count of 0 also
                        // ends the list.
                        int itemMusicCount = payload[0] & 0xFF | (payload[1] << 8 & 0xFF00);
                        int max = payload[3] << 8 & 0xFF00 | payload[2] & 0xFF;
                        LogWriter.logTagged(tag, "receiver music count" + itemMusicCount + "max=");
                        EventBus.getDefault().post(new EventMessage("receiver_music_count", max));
                        if (itemMusicCount == 0) {
                            EventBus.getDefault().post(new EventMessage("receiver_music_list_end"));
                        }
                        break;
                    }
                    // Bytes 0–1, 2–3 and 4–5 are little-endian values, and the item data follows
                    // from byte 6 with the length given by bytes 4–5.
                    case 0x01:
                        if (payload.length >= 6) {
                            int musicCount = payload[0] & 0xFF | (payload[1] << 8 & 0xFF00);
                            int firstValue = payload[2] & 0xFF | (payload[3] << 8 & 0xFF00);
                            int value = payload[4] & 0xFF | (payload[5] << 8 & 0xFF00);
                            // A declared length larger than the bytes that follow drops the item.
                            if (value > payload.length - 6) break;
                            byte[] list = new byte[value];
                            System.arraycopy(payload, 6, list, 0, value);
                            MusicList music = new MusicList();
                            music.pack(list);
                            LogWriter.logTagged(tag, "receiver music item" + music.toString());
                            EventBus.getDefault().post(new EventMessage("receiver_music_list", music));
                            // The list ends when the first value reaches the second minus one: 9
                            // and 10 end it, 8 and 10 do not. The ack manager's music page is then
                            // reset to 0.
                            if (musicCount >= firstValue - 1) {
                                WatchBleManager.getInstance().getAckManager().setMusicPage(0);
                                EventBus.getDefault().post(new EventMessage("receiver_music_list_end"));
                            }
                        }
                        break;

                    // The whole payload is unpacked into SendMusic and posted.
                    case 0x02:
                        SendMusic sendMusic = new SendMusic();
                        sendMusic.pack(payload);
                        LogWriter.logTagged(tag, "receiver send music" + sendMusic.toString());
                        EventBus.getDefault().post(new EventMessage("receiver_music_send", sendMusic));
                        break;
                    case 0x03:
                        LogWriter.logTagged(tag, "receiver delete music");
                        EventBus.getDefault().post(new EventMessage("receiver_music_delete"));
                        break;
                }
                break;
            }
            // OTA responses go to the transfer and return, skipping any later handling.
            case 0x800A:
            case 0x800B:
                AtkOtaTransfer.getInstance().onResponse(packet);
                return;

            // The ack manager refreshes its state only for key 0 with ack 0.
            case 0x800E:
                if (key == 0 && packet.getAck() == 0) {
                    WatchBleManager.getInstance().getAckManager().refreshState();
                }
                break;

            // Key 0 lists installed dials as one count byte followed by 6-byte records: status,
            // dial id and a 32-bit timestamp. Key 3 reports an uninstall. Any other key goes to
            // the OTA status handler.
            case 0x800F: {
                String dailStr;
                if (packet.getKey() == 0) {
                    byte[] resp = packet.getPayload();
                    int i = 0, position = 0;
                    if (resp.length <= 0) break;
                    byte items = resp[0];
                    StringBuffer str = new StringBuffer();
                    // The length must be exactly 1 + count × 6: two records need 13 bytes. The
                    // count is a signed byte, so a count above 127 never matches.
                    if (items * 6 != resp.length - 1) break;
                    for (i = 0; i < items; i++) {
                        position = i * 6 + 1;
                        int installStatus = resp[position] & 0xff;
                        int dialId = resp[position + 1] & 0xff;
                        // Records join as "status_id_time" with "-" between them, for example
                        // "1_5_1000-0_6_2000".
                        long timeStamp = MathUtils.readUInt32(resp, position + 2);
                        str.append(installStatus).append("_").append(dialId).append("_").append(timeStamp);
                        if (i != items - 1) {
                            str.append("-");
                        }
                    }
                    dailStr = str.toString();
                    PrefsUtil.putPrefInFile(context, "dail", "dial_watch_device_data", dailStr);
                } else if (packet.getKey() == 0x03) {
                    //卸载表盘
                    byte[] payloadetc = packet.getPayload();
                    // The uninstall payload needs six bytes: the dial id is byte 1 and the time is
                    // read from byte 2.
                    if (payloadetc == null || payloadetc.length < 6) break;
                    int del_id = (payloadetc[1] & 0xff);
                    long timestampe = MathUtils.readInt(payloadetc, 2);
                    DataEntity iot_dataEntity = new DataEntity(del_id, 0, timestampe);
                    EventBus.getDefault().post(new EventMessage("receive_atk_dial_uninstall_succeed", iot_dataEntity));
                } else {
                    AtkOtaTransfer.getInstance().onStatusResponse(packet);
                }
                break;
            }
            // Key 0 and key 3 both build an install-state bit string from a length byte plus data
            // bytes, but in different orders. Keys 1 and 2 post the install and uninstall results.
            case 0x800D:
                switch (key) {
                    case 0: {
                        byte[] payload = packet.getPayload();
                        if (payload == null || payload.length == 0) {
                            return;
                        }
                        int length = payload[0] & 0xFF;
                        // The length byte must match the rest of the payload exactly, or the
                        // packet is dropped.
                        if ((1 + length) != payload.length) {
                            return;
                        }
                        StringBuffer appBuff = new StringBuffer();
                        for (int i = 1; i <= length; i++) {
                            // Each byte becomes an 8-character binary string with zeros in front:
                            // 0x01 gives "00000001".
                            appBuff.append(String.format(Locale.US, "%08d", Integer.parseInt(Integer.toBinaryString(payload[i] & 0xFF))));
                        }

                        // The whole string is reversed, so with bytes 01 00 the '1' ends up at
                        // character 8. Key 3 reverses each byte on its own, and the same bytes put
                        // it at character 0.
                        String appsListState = appBuff.reverse().toString();
                        LogWriter.logTagged(tag, "app install state:" + appsListState);
                        PrefsUtil.putPrefInFile(context, "appstroe", "app_install_state", appsListState);
                        EventBus.getDefault().post(new EventMessage("receive_atk_app_install_state_query", appsListState));

                        // The automatic bind runs at most once per service instance. It needs HID
                        // enabled, app id 8 among the app store ids and character 8 of the state
                        // string set to '1'. pairBindStarted is set only when the bind actually starts, so
                        // below API 28 the check repeats on every query.
                        if (!pairBindStarted && AppSession.getInstance().isHidEnabled()) {
                            int[] array = AppSession.getInstance().getAppStoreIds();
                            if (array != null && MathUtils.contains(array, 8)) {
                                if (appsListState.length() > 8 && appsListState.charAt(8) == '1') {
                                    if (Build.VERSION.SDK_INT >= 28) {
                                        BluetoothPairManager.getInstance().bindCurrentDevice();
                                        pairBindStarted = true;
                                    }
                                }
                            }
                        }
                        break;
                    }
                    // Results are posted as an unsigned pair of byte 0 and byte 1.
                    case 1: {
                        if (packet.getPayload() == null || packet.getPayload().length < 2) break;
                        LogWriter.logTagged(tag, "install result:" + (packet.getPayload()[0] & 0xFF) + "," + (packet.getPayload()[1] & 0xFF));
                        EventBus.getDefault().post(new EventMessage("receive_atk_app_install", new Pair((packet.getPayload()[0] & 0xFF), (packet.getPayload()[1] & 0xFF))));
                        break;
                    }
                    case 2: {
                        if (packet.getPayload() == null || packet.getPayload().length < 2) break;
                        LogWriter.logTagged(tag, "uninstall result:" + (packet.getPayload()[0] & 0xFF) + "," + (packet.getPayload()[1] & 0xFF));
                        EventBus.getDefault().post(new EventMessage("receive_atk_app_uninstall", new Pair((packet.getPayload()[0] & 0xFF), (packet.getPayload()[1] & 0xFF))));
                        break;
                    }
                    case 3: {
                        byte[] payload = packet.getPayload();
                        if (payload == null || payload.length == 0) break;
                        int length = payload[0] & 0xFF;
                        if (length + 1 > payload.length) break;
                        StringBuffer appBuff = new StringBuffer();
                        // each byte's bits are reversed on their own here
                        for (int i = 1; i < length + 1; i++) {
                            appBuff.append(new StringBuffer(String.format(Locale.US, "%08d", Integer.parseInt(Integer.toBinaryString(payload[i] & 0xFF)))).reverse());
                        }
                        String appsListState = appBuff.toString();
                        LogWriter.logTagged(tag, "app install state:" + appsListState);
                        PrefsUtil.putPrefInFile(context, "appstroe", "app_install_state", appsListState);
                        EventBus.getDefault().post(new EventMessage("receive_atk_app_install_state_query", appsListState));
                        break;
                    }
                }
                break;

            // Key 6 is a sync-state request, key 7 an image sync request, and key 8 an info sync
            // request. The last two are posted sticky.
            case 0x8010:
                switch (key) {
                    case 6:
                        EventBus.getDefault().post(new EventMessage("receive_gps_sport_sync_state_req"));
                        break;
                    case 7: {
                        byte[] payload = packet.getPayload();
                        if (payload == null || payload.length < 8) break;
                        // The sport id is a little-endian int from bytes 0 to 3. The second value,
                        // from bytes 4 to 7, is only logged.
                        int sportId = payload[0] & 0xFF | (payload[1] << 8 & 0xFF00) | (payload[2] << 16 & 0xFF0000)
                                | (payload[3] << 24 & 0xFF000000);
                        int extraLow = payload[4] & 0xFF | (payload[5] << 8 & 0xFF00) | (payload[6] << 16 & 0xFF0000);
                        LogWriter.logTagged(tag, "gps sport = " + sportId + ", " + (payload[7] << 24 & 0xFF000000 | extraLow));
                        EventBus.getDefault().postSticky(new EventMessage("receive_gps_sport_image_sync_req", sportId));
                        break;
                    }
                    case 8:
                        LogWriter.logTagged(tag, "gps sport sync info");
                        EventBus.getDefault().postSticky(new EventMessage("receive_gps_sport_info_sync_req"));
                        break;
                }
                break;

            // Key 0 makes the ack manager request IoT authorisation. Key 2 reports the result, and
            // a first byte of 0 means success.
            case 0xB003:
                switch (key) {
                    case 0: {
                        LogWriter.logTagged(tag, "iot auth req");
                        WatchBleManager.getInstance().getAckManager().requestIotAuth();
                        break;
                    }
                    case 2: {
                        byte[] iotAuthResp = packet.getPayload();
                        boolean iotAuthOK = iotAuthResp != null && iotAuthResp.length > 0 && iotAuthResp[0] == 0;
                        LogWriter.logTagged(tag, "iot device init resp flag = " + iotAuthOK);
                        if (iotAuthOK) {
                            // On success, the ack manager is marked IoT-ready if the IoT client is
                            // already connected; otherwise an authorisation request goes out over
                            // the BLE data channel.
                            if (IotClient.getInstance().isConnected()) {
                                WatchBleManager.getInstance().getAckManager().setIotReady(true);
                            } else {
                                BleDataChannel.getInstance().sendAuthRequest(context);
                            }
                        }
                        break;
                    }
                }
                break;

            // Key 0 is a sign request and key 1 an encrypt request. Execution then carries on into
            // 0x8011, so a key-0 sign request also triggers a location request.
            case 0xB002:
                if (key == 0) {
                    WatchBleManager.getInstance().getAckManager().signRequest(packet);
                } else if (key == 1) {
                    WatchBleManager.getInstance().getAckManager().encryptRequest(packet);
                }
                // continues into the 0x8011 handling below
            case 0x8011:
                // Key 0 asks the ack manager to get and send the phone location.
                if (key == 0) {
                    WatchBleManager.getInstance().getAckManager().requestLocation(this);
                }
                break;

            case 0x8013:
                byte[] dataSM = packet.getPayload();
                if (dataSM == null) break;
                // Key 0 with action 0 closes the game page if it is on top. Any other action
                // starts a game.
                if (key == 0x00 && dataSM.length > 0) {
                    int action = dataSM[0] & 0xff;
                    if (action == 0x00) {
                        // Only the activity on top is checked, so a game page lower in the stack
                        // stays open.
                        Activity currentActivity = ActivityStack.getInstance().currentActivity();
                        String simpleName = currentActivity.getClass().getSimpleName();
                        if (simpleName.equals("SMGameH5Activity")) {
                            ActivityStack.getInstance().finishActivityOfClass(SMGameH5Activity.class);
                        }
                    } else {
                        if (dataSM.length >= 5) {
                            int l = dataSM[4] & 0xff;
                            int h = dataSM[3] & 0xff;
                            int x = dataSM[2] & 0xff;
                            int i = dataSM[1] & 0xff;
                            // The game id is big-endian from bytes 1 to 4: 00 00 00 2A gives 42.
                            // It is stored through setScreenWidth so syncDeviceSetting and
                            // openGSensor send it later.
                            int gameId = (i << 24 | x << 16 | h << 8 | l);
                            AppSession.getInstance().setScreenWidth(gameId);
                            LogWriter.logTagged(tag, "sm game opt = " + action + " gameID = " + gameId);
                            // The first game with a matching id starts over the current activity.
                            // An unknown id does nothing.
                            if (gameInfoList != null) {
                                for (SMGameInfo item : gameInfoList) {
                                    if (item.getGid() == gameId) {
                                        LogWriter.logTagged(tag, "item = " + item.toString());
                                        SMGameClient.getInstance().startGame(item, ActivityStack.getInstance().currentActivity());
                                        break;

                                    }
                                }
                            } else {
                                LogWriter.logTagged(tag, "game list null ");
                            }
                        }
                    }
                } else if (key == 0x01) {
                    LogWriter.logTagged(tag, "sm game response");
                    // Key 1 needs 18 bytes: the short at 10 is the rotation and the shorts at 14
                    // and 16 the x and y passed to movePlayer with the stored style.
                    if (dataSM.length >= 18) {
                        MathUtils.readShort(dataSM, 0);
                        MathUtils.readShort(dataSM, 2);
                        MathUtils.readShort(dataSM, 4);
                        MathUtils.readShort(dataSM, 6);
                        MathUtils.readShort(dataSM, 8);
                        int roctate = MathUtils.readShort(dataSM, 10);
                        MathUtils.readShort(dataSM, 12);
                        int AI_pos_x = MathUtils.readShort(dataSM, 14);
                        int AI_pos_y = MathUtils.readShort(dataSM, 16);
                        SMGameClient.getInstance().movePlayer(AppConfig2.defaultStyle, (short) AI_pos_x, (short) AI_pos_y, (short) roctate);
                    }
                }
                break;
        }
    }


    public void onScanFinish() {

    }

    @Override
    public void onConnected(BluetoothDevice device) {

    }

    /**
     * The bean is not read. A connected watch is asked to send weather with the helper for its
     * mode: 3, 9 or 8. Other modes, or no connection, send nothing.
     */
    @Override
    public void showWeather(HeWeatherBean weatherBean) {
        if (WatchBleManager.getInstance().getConnectState() != BluetoothProfile.STATE_CONNECTED) {
            return;
        } else if (WatchBleManager.getInstance().getWatchMode() == 3) {
            WatchBleManager.getInstance().getWatchHelper().sendWeather(context);
        } else if (WatchBleManager.getInstance().getWatchMode() == 9) {
            WatchBleManager.getInstance().getAckManager().sendWeatherData(context);
        } else if (WatchBleManager.getInstance().getWatchMode() == 8) {
            WatchBleManager.getInstance().getGattHelper().sendWeatherData(this);
        }
    }

    @Override
    public void showDeviceAdapter(DeviceAdapterData deviceInfo) {
        super.showDeviceAdapter(deviceInfo);
        // After the base class stores the adapter, the device config is loaded from its plan and
        // number, and mode-10 games are loaded.
        presenter.loadDeviceConfig(deviceInfo.getDevicePlan(), deviceInfo.getNumber());
        loadGameList();
    }

    /**
     * Handles comma text from the watch. Field 1 is the command word and field 2 the subcommand;
     * cmd is only logged. Any exception from a short frame or a bad number is printed and the
     * frame is dropped.
     */
    @Override
    public void onTextChunk(String cmd, String value) {
        LogWriter.logTagged(TAG, "onTJDDataWrite cmd = " + cmd + " ; value = " + value);
        try {
            String[] newValues = value.split(",");
            switch (newValues[1]) {
                //查询
                case "XGET": {
                    switch (newValues[2]) {
                        case "0": {
                            // The firmware code is field 4 and is stored as text. An unbound
                            // device with a network is bound on the server with plan 6; otherwise
                            // only the plan-6 config is loaded.
                            int firmwareCode = Integer.parseInt(newValues[4]);
                            PrefsUtil.putPrefInFile(context, "FIRMWARE_INFO", "FIRMWARE_CODE", "" + firmwareCode);
                            boolean isBind = (boolean) PrefsUtil.getPref(context, "bind_device", false);
                            LogWriter.logTagged(TAG, "requestApi dealFirmwareInfo tjd isBind = " + isBind);
                            if (!isBind) {
                                if (ConnectivityUtils.isNetworkConnected(context)) {
                                    presenter.onWorkoutSaved(6, firmwareCode, BleUuids.SERVICE_30B0_UUID.toString(), AppSession.getInstance().getStoredMac(), null);
                                } else {
                                    presenter.loadDeviceConfig(6, firmwareCode);
                                }
                            } else {
                                presenter.loadDeviceConfig(6, firmwareCode);
                            }
                            break;
                        }
                        case "1": {
                            // entries look like "type|...": type "0" and type "2" go to separate lists
                            List<String> barList = new ArrayList<>();
                            List<String> oxyList = new ArrayList<>();
                            // Entries are read from field 3 on. An entry whose type is neither "0"
                            // nor "2" is dropped.
                            for (int i = 3; i < newValues.length; i++) {
                                String[] s = newValues[i].split("\\|");
                                String dataType = s[0];
                                if ("0".equals(dataType)) {
                                    barList.add(newValues[i]);
                                } else if ("2".equals(dataType)) {
                                    oxyList.add(newValues[i]);
                                }
                            }
                            if (barList.size() > 0)
                                presenter.saveBarList(barList);
                            if (oxyList.size() > 0)
                                presenter.saveOxygenList(oxyList);
                            break;
                        }
                        case "2": {
                            // The data fields from index 3 are passed on. A frame with exactly
                            // three fields gives an empty list, and nothing is saved.
                            List<String> bArray = new ArrayList<>(Arrays.asList(newValues).subList(3, newValues.length));
                            if (bArray.size() > 0)
                                presenter.saveEcgList(bArray);
                            break;
                        }
                        case "3": {
                            List<String> bArray = new ArrayList<>(Arrays.asList(newValues).subList(3, newValues.length));
                            if (bArray.size() > 0)
                                presenter.saveBloodPressureList(bArray);
                            break;
                        }
                        case "4": {
                            List<String> bArray = new ArrayList<>(Arrays.asList(newValues).subList(3, newValues.length));
                            if (bArray.size() > 0)
                                presenter.saveOxygenList(bArray);
                            break;
                        }
                        case "8": {
                            List<String> bArray = new ArrayList<>(Arrays.asList(newValues).subList(3, newValues.length));
                            if (bArray.size() > 0)
                                presenter.saveHistoryList(bArray);
                            break;
                        }
                        case "9": {
                            List<String> bArray = new ArrayList<>(Arrays.asList(newValues).subList(3, newValues.length));
                            if (bArray.size() > 0)
                                presenter.saveTemperatureList(bArray);
                            break;
                        }
                        // A single heart-rate value is read from field 3.
                        case "HrDat": {
                            presenter.saveHeartRate(newValues[3]);
                            break;
                        }
                        case "SPORTS": {
                            List<String> sportsArray = new ArrayList<>(Arrays.asList(newValues).subList(3, newValues.length));
                            if (sportsArray.size() > 0)
                                presenter.saveSportsList(sportsArray);
                            EventBus.getDefault().post(new EventMessage("receive_data_success"));
                            break;
                        }
                    }
                    break;
                }
                //查询
                case "GET": {
                    switch (newValues[2]) {
                        //血压
                        case "BldPrDat": {
                            presenter.saveBloodPressure(newValues[3], newValues[4]);
                            break;
                        }
                    }
                    break;
                }
                //设置
                case "SET": {
                    switch (newValues[2]) {
                        //拍照通知
                        case "C14": {
                            // Camera commands act only when tb_camera_notify is stored as true:
                            // "1" opens, "2" takes a photo and "0" exits. Other values do nothing.
                            String cameraCmd = newValues[3];
                            boolean isOpenNotify = (boolean) PrefsUtil.getPref(context, "tb_camera_notify", false);
                            if (isOpenNotify) {
                                if ("1".equals(cameraCmd)) {
                                    openCamera();
                                } else if ("2".equals(cameraCmd)) {
                                    EventBus.getDefault().post(new EventMessage("take_photo"));
                                } else if ("0".equals(cameraCmd)) {
                                    EventBus.getDefault().post(new EventMessage("exit_camera"));
                                }
                            }
                            break;
                        }
                        // "1" starts the ECG; any other value ends it.
                        case "EcgPrOpen": {
                            String cameraCmd = newValues[3];
                            if ("1".equals(cameraCmd))
                                EventBus.getDefault().post(new EventMessage("receive_tjd_new_ecg_start"));
                            else
                                EventBus.getDefault().post(new EventMessage("receive_tjd_new_ecg_end"));
                            break;
                        }
                    }
                    break;
                }
                // FindApp "1" toggles the ring dialog and "0" stops the ring. Other values and
                // subcommands are ignored.
                case "PRSEND": {
                    if ("FindApp".equals(newValues[2])) {
                        String showType = newValues[3];
                        if ("1".equals(showType))
                            showCancelRingDialog();
                        else if ("0".equals(showType))
                            stopFindPhone();
                    }
                    break;
                }
                // ECG values come from field 5 and are posted whatever their value.
                case "RET": {
                    switch (newValues[2]) {
                        case "EcgPrDat": {
                            if (newValues.length >= 6) {
                                EventBus.getDefault().post(new EventMessage("receive_tjd_new_ecg_data", Integer.valueOf(Integer.parseInt(newValues[5]))));
                            }
                            break;
                        }
                    }
                    break;
                }
                // Oxygen values go to the presenter as text. A single temperature is wrapped in a
                // one-item list so it uses the same save path as the history lists.
                case "SEND": {
                    switch (newValues[2]) {
                        case "BOxyDat": {
                            String data = newValues[3];
                            presenter.saveBloodOxygen(data);
                            break;
                        }
                        case "BTmpDat": {
                            List<String> dataStr = new ArrayList<>();
                            dataStr.add(newValues[3]);
                            presenter.saveTemperatureList(dataStr);
                            break;
                        }
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDisconnected(BluetoothDevice device) {
        if (device != null) {
            LogWriter.logTaggedSimple(this.getClass().getSimpleName(), "onDisConnect = " + device.getName() + " : " + device.getAddress());
        }
        // Both timeouts are cancelled because the link is down.
        BleConnector.getInstance().cancelConnectTimeout();
        BleConnector.getInstance().cancelConnectingTimeout();
        // Only a bound device schedules a new connection attempt, two seconds later.
        boolean isBind = (boolean) PrefsUtil.getPref(context, "bind_device", false);
        if (isBind) {
            messageHandler.postDelayed(() -> stopSensorSampling(), 2000L
            );
        }
        // This service also handles response_connect_fail in onMessageEvent, which resets its sync
        // flags and then runs the success path.
        EventBus.getDefault().post(new EventMessage("response_connect_fail"));
        if (presenter != null)
            presenter.onDeviceDisconnected();

        IotClient.getInstance().notifyBluetoothDisconnected();
    }

    @Override
    public void showMenstrualHistory(MensturalHistory2 menstrualHistory) {
        // The three values are stored as they are, then the UI is told the menstrual data arrived.
        LogWriter.logTaggedSimple(TAG, "onGetMensturalSuccess = " + menstrualHistory.toString());
        //最近一次经期开始日期
        PrefsUtil.putPref(context, "menstrual_recent_day", menstrualHistory.getLastMenstrualPeriod());
        //经期时长
        PrefsUtil.putPref(context, "menstrual_period_duration", menstrualHistory.getMenstrualLength());
        //间隔时长
        PrefsUtil.putPref(context, "menstrual_interval_duration", menstrualHistory.getCycleLength());
        EventBus.getDefault().post(new EventMessage("receive_response_menstrual_data"));
    }

    @Override
    public void onMenstrualHistoryFailed() {
        LogWriter.logTaggedSimple(TAG, "onGetMensturalFail ");
    }


    /**
     * 解析手表上报的完整数据包
     * <p>
     * 跳过前8字节包头后：Byte[0] 为协议模块，Byte[2] 为指令（DESC），
     * Byte[3]~Byte[4] 为数据长度（大端），数据从 Byte[5] 开始。
     *
     * @param bytes 完整数据包（含8字节包头）
     */
    @Override
    public void onDataReceived(byte[] bytes) {
        // At least 11 bytes are needed so bytes1 has the module, a skipped byte and the command,
        // at indexes 0 to 2.
        if (bytes == null || bytes.length < 8 + 3) {
            return;
        }
        // bytes1 is the packet without its 8-byte header, so index 5 below is the first data byte.
        int payloadLength = bytes.length - 8;
        byte[] bytes1 = new byte[payloadLength];
        System.arraycopy(bytes, 8, bytes1, 0, payloadLength);
        byte functionId = bytes1[0];
        byte descId = bytes1[2];
        int length = 0;

        // The length is read only when both length bytes exist: 00 0C gives 12. Shorter frames
        // keep length 0.
        if (bytes1.length >= 5) {
            length =
                    (bytes1[3] << 8 & 0xFF00) | (bytes1[4] & 0xFF);
        }
        // Dispatch is by module byte and then command byte. Command values are compared as signed
        // bytes, which is why values above 0x7F are cast to byte.
        if (functionId == 0x01) {
            if (descId == 0x13) {
                if (null != presenter)
                    presenter.onFirmwareVersion(bytes1);
            }
        } else if (functionId == 0x02) {
            if (descId == 0x2f) {
                if (null != presenter)
                    presenter.onSettingsResult(bytes1);
            }
        } else if (functionId == 0x05) {
            if (descId == 0x50) {
                EventBus.getDefault().post(new EventMessage("receive_find_device_response"));
            } else if (descId == 0x51) {
                showCancelRingDialog();
            }
        } else if (functionId == 0x04) {
            // Byte 5 is the battery level and byte 6 its state, stored and posted like the 0x8002
            // key 3 packet.
            if (descId == 0x40) { // 手表发过来的电量信息
                int battery = bytes1[5] & 0xFF;
                LogWriter.logTagged(TAG, "设备电量： " + battery);
                int batteryState = bytes1[6] & 0xFF;
                LogWriter.logTagged(TAG, "设备电量状态: " + batteryState);
                PrefsUtil.putPref(DataService.this, "battery", battery);
                PrefsUtil.putPref(DataService.this, "battery_type", batteryState);
                EventBus.getDefault().post(new EventMessage("receive_battery", battery));
            } else if (descId == 0x46) {
                openCamera();
            } else if (descId == 0x47) {
                EventBus.getDefault().post(new EventMessage("take_photo"));
            } else if (descId == 0x48) {
                EventBus.getDefault().post(new EventMessage("exit_camera"));
            }
        } else if (functionId == 0x11) {
            if (descId == 0x06) {
                EventBus.getDefault().post(new EventMessage("receive_ecg_start"));
            } else if (descId == 0x07) {
                // The ECG sample is the unsigned byte at index 11. Only values above zero are
                // posted.
                int data = bytes1[11] & 0xff;
                if (data > 0)
                    EventBus.getDefault().post(new EventMessage("receive_ecg_data", data));
            } else if (descId == 0x08) {
                EventBus.getDefault().post(new EventMessage("receive_ecg_end"));
            }
        } else if (functionId == 0x0d) {
            if (descId == 0x10) { // 课程控制指令
                if (bytes1.length >= 6) {
                    int direction = bytes1[5] & 0xFF;
                    EventBus.getDefault().postSticky(new EventMessage("receive_course_control", direction));
                }
            } else if (descId == 0x09) { // 课程选择屏幕指令
                if (bytes1.length >= 6) {
                    int length1 = bytes1[5] & 0xFF;
                    EventBus.getDefault().postSticky(new EventMessage("receive_course_screen", length1));
                }
            }

            // This switch runs for every module-0x0d frame after the course checks: 2 ends a call,
            // 3 answers one, 4 toggles play and pause, 5 to 7 map to previous, next and stop.
            switch (descId) {
                case 2:
                    endPhoneCall();
                    break;
                case 3:
                    // From API 28 the call is answered through TelecomManager when
                    // ANSWER_PHONE_CALLS is granted. Exceptions are printed.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        TelecomManager mTelecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
                        if (mTelecomManager != null) {
                            try {
                                if (checkSelfPermission(Manifest.permission.ANSWER_PHONE_CALLS) == PackageManager.PERMISSION_GRANTED) {
                                    LogWriter.logTagged(TAG, "acceptCall");
                                    mTelecomManager.acceptRingingCall();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } else {
                        // 旧系统通过反射调用 ITelephony 接听来电
                        try {
                            TelephonyManager tm = (TelephonyManager) getSystemService(
                                    Context.TELEPHONY_SERVICE);
                            Method method = TelephonyManager.class.getDeclaredMethod("getITelephony");
                            method.setAccessible(true);
                            Object iTelephony = method.invoke(tm);
                            method = iTelephony.getClass().getMethod("answerRingingCall");
                            method.setAccessible(true);
                            method.invoke(iTelephony);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                    break;
                case 4:
                    MediaControl.getInstance().playOrPause();
                    break;
                case 5:
                    MediaControl.getInstance().previous();
                    break;
                case 6:
                    MediaControl.getInstance().next();
                    break;
                case 7:
                    MediaControl.getInstance().stop();
                    break;
            }
        } else if (functionId == 0x12) {
            if (descId == 0x03) {
                if (null != presenter) {
                    presenter.onSyncStateResult(bytes1);
                }
            } else if (descId == 0x05) {
                if (null != presenter) {
                    presenter.onSyncDataResult(bytes1);
                }
            }
        } else if (functionId == 0x14) {
            if (descId == 0x04) {
                EventBus.getDefault().post(new EventMessage("receive_dial_send_data_response"));
            }
        } else if (functionId == 0x16) {
            if (descId == 0x06) {
                EventBus.getDefault().post(new EventMessage("receive_dial_upgrade_start_response"));
            }
        } else if (functionId == 0x0a) {
            // The step, sleep and heart events go out before the empty-frame check, so HealthSync
            // marks the stage even when the frame carries no data.
            if (descId == (byte) 0xa3) {
                EventBus.getDefault().post(new EventMessage("receive_step_data"));
            } else if (descId == (byte) 0xa2) {
                EventBus.getDefault().post(new EventMessage("receive_sleep_data"));
            } else if (descId == (byte) 0xa4) {
                EventBus.getDefault().post(new EventMessage("receive_heart_data"));
            }
            // 无数据时只处理 0xA5
            if (length == 0 && descId != (byte) 0xa5) {
                return;
            }
            // The game page closes only when byte 4 is zero and the game activity is on top.
            if (descId == (byte) 0x8b) { // 退出 SMGameH5Activity 游戏页面
                if (bytes1.length >= 5 && (bytes1[4] & 0xFF) == 0) {
                    Activity activity = ActivityStack.getInstance().currentActivity();
                    if (activity.getClass().getSimpleName().equals("SMGameH5Activity")) {
                        ActivityStack.getInstance().finishActivityOfClass(SMGameH5Activity.class);
                    }
                }
            } else if (descId == (byte) 0x8c) { // 游戏控制：移动玩家
                // The frame needs 23 bytes: the short at 15 is the rotation and the shorts at 19
                // and 21 the move, passed with the stored style.
                if (bytes1.length >= 23) {
                    MathUtils.readShort(bytes1, 5);
                    MathUtils.readShort(bytes1, 7);
                    MathUtils.readShort(bytes1, 9);
                    MathUtils.readShort(bytes1, 11);
                    MathUtils.readShort(bytes1, 13);
                    int zStart2 = MathUtils.readShort(bytes1, 15);
                    MathUtils.readShort(bytes1, 17);
                    int moveX = MathUtils.readShort(bytes1, 19);
                    int moveY = MathUtils.readShort(bytes1, 21);

                    SMGameClient.getInstance().movePlayer(AppConfig2.defaultStyle, (short) moveX, (short) moveY, (short) zStart2);
                }
            } else if (descId == (byte) 0xab) {
                if (null != presenter) {
                    presenter.onSportInfo(bytes1);
                }
            } else if (descId == (byte) 0xac) {
                if (null != presenter) {
                    presenter.syncEcgReport(bytes1);
                }
            } else if (descId == (byte) 0xb5) {
                // The real sport state is only logged.
                int state = bytes1[5] & 0xFF;
                LogWriter.logTagged(TAG, "real sport state = " + state);
            } else if (descId == (byte) 0xb6) {
                LogWriter.logTagged(TAG, "real sport data ");
                if (null != presenter) {
                    presenter.onRealSportData(bytes1);
                }
            } else if (descId == (byte) 0xba) {
                if (null != presenter) {
                    presenter.onDataSync(bytes1);
                }
            } else if (descId == (byte) 0xa2) {// 同步睡眠
                if (null != presenter) {
                    presenter.onSleepData(bytes1);
                }
            } else if (descId == (byte) 0xa3) {// 同步步数
                if (null != presenter) {
                    presenter.onStepData(bytes1);
                }
            } else if (descId == (byte) 0xa4) {// 同步心率
                if (null != presenter) {
                    presenter.onHeartData(bytes1);
                }
            } else if (descId == (byte) 0xa5) {// 实时运动数据
                LogWriter.logTagged(TAG, "BRACELREALSPORT" + length);
                // Non-empty frames: modes 3, 9 and 10 send the frame to the presenter; otherwise
                // sport types 0xAA, 0xB0, 0xB2 and 0xB3 go to SportDataParser, and the rest go to
                // the presenter.
                if (length > 0) {
                    int sportType = bytes1[5] & 0xFF;
                    Presenter header = presenter;
                    // 0xAA/0xB0/0xB2/0xB3 运动类型在非 3/9/10 模式下交给 SportDataParser 解析
                    boolean needSportParser = sportType == 0xAA || sportType == 0xB0
                            || sportType == 0xB2 || sportType == 0xB3;
                    int wm = WatchBleManager.getInstance().getWatchMode();
                    // Watch mode is read once so all three branches see the same value.
                    boolean inGpsPreview = (wm == 3 || wm == 9 || wm == 10);

                    if (inGpsPreview) {
                        if (header != null) {
                            ((WristbandCallback) header).onSportRealtime(bytes1);
                        }
                    } else if (needSportParser) {
                        SportDataParser.getInstance().parseFrame(false, bytes1);
                    } else {
                        if (header != null) {
                            ((WristbandCallback) header).onSportRealtime(bytes1);
                        }
                    }
                } else {
                    // An empty frame goes to the parser with true and to the presenter as well.
                    SportDataParser.getInstance().parseFrame(true, bytes1);
                    if (null != presenter) {
                        presenter.onSportRealtime(bytes1);
                    }
                }
            } else if (descId == (byte) 0xa6) {
                LogWriter.logTagged(TAG, "BRACELREALSPORT2");
                // Sport control frames reach the presenter only in modes 3, 9 and 10.
                int wm = WatchBleManager.getInstance().getWatchMode();
                if (wm == 3 || wm == 9 || wm == 10) {
                    if (null != presenter) {
                        presenter.onSportControl(bytes1);
                    }
                }
            } else if (descId == (byte) 0xb1) {// 设备状态
                if (null != presenter) {
                    presenter.onDeviceState(bytes1);
                }
            } else if (descId == (byte) 0xb2) {// 设备信息
                if (null != presenter) {
                    presenter.onDeviceInfo(bytes1);
                }
            } else if (descId == (byte) 0xb3) {// 血糖数据同步
                new StringBuilder("血糖数据:").append(MathUtils.toHexString(bytes1));
                if (null != presenter) {
                    presenter.onBloodSugar(bytes1);
                }
            }
        } else if (functionId == 0x70) {
            if (descId == (byte) 0x83) {
                // The length field is capped at the bytes present: a length of 10 with 6 data
                // bytes reads 6.
                int length1 = bytes1.length >= 5 ? (bytes1[3] << 8 & 0xff00 | bytes1[4] & 0xff) : 0;
                length1 = Math.min(length1, Math.max(bytes1.length - 5, 0));
                // 每个字节转成8位二进制并反转，拼成安装状态位串
                StringBuffer buffer = new StringBuffer();
                // Each byte's bits are reversed on their own, as in 0x800D key 3: byte 01 gives
                // "10000000".
                for (int i = 5; i < length1 + 5; i++) {
                    String s = Integer.toBinaryString(bytes1[i] & 0xff);
                    s = String.format(Locale.US, "%08d", Integer.parseInt(s));
                    s = new StringBuffer(s).reverse().toString();
                    buffer.append(s);
                }
                String string = buffer.toString();
                LogWriter.logTagged(TAG, "app install state:" + string);
                PrefsUtil.putPrefInFile(context, "appstroe", "app_install_state", string);
                EventBus.getDefault().post(new EventMessage("receive_atk_app_install_state_query", string));
            } else if (descId == (byte) 0x84) { // 安装/卸载结果
                // The pair is byte 6 then byte 5, the opposite order from the 0x800D results.
                LogWriter.logTagged(TAG, "install result:" + (bytes1[6] & 0xFF) + "," + (bytes1[5] & 0xFF));
                EventBus.getDefault().post(new EventMessage("receive_xky_app_install_or_uninstall", new Pair((bytes1[6] & 0xFF), (bytes1[5] & 0xFF))));
            } else if (descId == (byte) 0x8e) {
                // Bytes 5, 6 and 7 flag call, alarm and reminder, and each counts as on only when
                // exactly 1.
                if (bytes1.length >= 8) {
                    GestureResult result = new GestureResult();

                    int call = bytes1[5] & 0xFF;
                    boolean isCall = call == 0x01;
                    int alarm = bytes1[6] & 0xFF;
                    boolean isAlarm = alarm == 0x01;
                    int reminder = bytes1[7] & 0xFF;
                    boolean isReminder = reminder == 0x01;
                    result.setCall(isCall);
                    result.setAlarm(isAlarm);
                    result.setReminder(isReminder);

                    EventBus.getDefault().postSticky(new EventMessage("receive_gesture_result", result));
                }
            } else if (descId == 0x74) {
                QrSyncManager.getInstance().onDeviceAck();
            } else if (descId == 0x71) {
                ContactSync.getInstance().onContactAck();
            } else if (descId == 0x72) { // 测量状态
                if (bytes1.length >= 6) {
                    int state = bytes1[5] & 0xFF;
                    String action;
                    // State 6 is posted as an end, the same as state 2.
                    if (state == 0x01) {
                        action = "receive_measurement_start";
                    } else if (state == 0x02) {
                        action = "receive_measurement_end";
                    } else if (state == 0x03 || state == 0x04) {
                        action = "receive_measurement_error";
                    } else if (state == 0x05) {
                        action = "receive_measurement_device_busy";
                    } else if (state == 0x06) {
                        action = "receive_measurement_end";
                    } else {
                        action = "receive_measurement_not_supported";
                    }
                    EventBus.getDefault().post(new EventMessage(action, bytes1));
                }
            } else if (descId == 0x7B) {
                EventBus.getDefault().post(new EventMessage("receive_gps_sport_sync_state_req"));
            } else if (descId == 0x7c) {
                // 两个小端序 int
                int day = (bytes1[5] & 0xFF)
                        | ((bytes1[6] << 8) & 0xFF00)
                        | ((bytes1[7] << 16) & 0xFF0000)
                        | ((bytes1[8] << 24) & 0xFF000000);

                // Bytes 9 to 12 form a second little-endian int that is only logged.
                int uiJp = (bytes1[9] & 0xFF)
                        | ((bytes1[10] << 8) & 0xFF00)
                        | ((bytes1[11] << 16) & 0xFF0000)
                        | ((bytes1[12] << 24) & 0xFF000000);

                LogWriter.logTagged(TAG, "gps sport = " + day + ", " + uiJp);
                EventBus.getDefault().postSticky(new EventMessage("receive_gps_sport_image_sync_req", day));
            } else if (descId == 0x7d) {
                LogWriter.logTagged(TAG, "gps sport sync info");
                EventBus.getDefault().postSticky(new EventMessage("receive_gps_sport_info_sync_req"));
            }
        } else if (functionId == 0x72) {
            if (descId == (byte) 0x88) {
                // 两个小端序 int
                int appId = (bytes1[5] & 0xFF)
                        | ((bytes1[6] << 8) & 0xFF00)
                        | ((bytes1[7] << 16) & 0xFF0000)
                        | ((bytes1[8] << 24) & 0xFF000000);

                int extra = (bytes1[9] & 0xFF)
                        | ((bytes1[10] << 8) & 0xFF00)
                        | ((bytes1[11] << 16) & 0xFF0000)
                        | ((bytes1[12] << 24) & 0xFF000000);

                LogWriter.logTagged(TAG, "app install = " + appId + ", " + extra);
                EventBus.getDefault().postSticky(new EventMessage("Applet_Downlaod_Response", appId));
            } else if (descId == (byte) 0x89) {
                // 数据区按大端序拼成一个 int
                int length1 = bytes1.length >= 5 ? (bytes1[3] << 8 & 0xff00 | bytes1[4] & 0xff) : 0;
                length1 = Math.min(length1, Math.max(bytes1.length - 5, 0));
                // The data bytes are read big-endian: length 2 with bytes 01 02 gives 0x0102,
                // which is 258.
                int value = 0;
                for (int i = 0; i < length1; i++) {
                    value |= (bytes1[i + 5] & 0xff) << (length1 - 1 - i) * 8;
                }
                EventBus.getDefault().post(new EventMessage("Applet_Downlaod_Over", value));
            } else if (descId == (byte) 0x8a) {
                // Same capping and per-byte bit reversal as the 0x70/0x83 frame.
                int length1 = bytes1.length >= 5 ? (bytes1[3] << 8 & 0xff00 | bytes1[4] & 0xff) : 0;
                length1 = Math.min(length1, Math.max(bytes1.length - 5, 0));
                // 每个字节转成8位二进制并反转，拼成安装状态位串
                StringBuffer buffer = new StringBuffer();
                for (int i = 5; i < length1 + 5; i++) {
                    String s = Integer.toBinaryString(bytes1[i] & 0xff);
                    s = String.format(Locale.US, "%08d", Integer.parseInt(s));
                    s = new StringBuffer(s).reverse().toString();
                    buffer.append(s);
                }
                String string = buffer.toString();
                LogWriter.logTagged(TAG, "app install state:" + string);
                PrefsUtil.putPrefInFile(context, "appstroe", "app_install_state", string);
                EventBus.getDefault().post(new EventMessage("receive_atk_app_install_state_query", string));
            }
        } else if (functionId == 0x71) {
            if (descId == (byte) 0x85) {
                // The watch asks for the qibla bearing: the watch helper locates the phone, with
                // this service as the context, and sends the angle back.
                WatchBleManager.getInstance().getWatchHelper().requestLocation(this);
            }
        } else if (functionId == 0x7E) {
            if (descId == 0x7E) {
                // Byte 5 equal to zero requests opening audio Bluetooth; any other value marks the
                // pair manager as binding.
                if (bytes1[5] == 0) {
                    EventBus.getDefault().postSticky(new EventMessage("open_audio_ble"));
                } else {
                    BluetoothPairManager.getInstance().setBinding(true);
                }
            }
        } else if (functionId == 0x7F && descId == 0x7F && bytes1.length >= 11 && bytes1[4] == 6) {
            // 音频蓝牙 MAC 地址
            String mac = String.format("%02X:%02X:%02X:%02X:%02X:%02X", bytes1[5] & 0xFF,
                    bytes1[6] & 0xFF, bytes1[7] & 0xFF,
                    bytes1[8] & 0xFF, bytes1[9] & 0xFF,
                    bytes1[10] & 0xFF);
            // An all-zero address is ignored. Any other is stored as audio_mac and bonded. The
            // bytes are used in order, unlike the reversed 0x800C key 1 address.
            if (!"00:00:00:00:00:00".equals(mac)) {
                PrefsUtil.putPref(context, "audio_mac", mac);
                BluetoothPairManager.getInstance().bond(mac);
            }
        }
    }


    /**
     * An empty list, or no presenter, does nothing.
     */
    @Override
    public void onSportDataReady(List<SportDetailData> list) {
        if (list.size() > 0) {
            if (presenter != null) {
                presenter.onSportDataReceived(list);
            }
        }
    }

    @Override
    public void onDisconnecting(BluetoothDevice device) {
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        EventBus.getDefault().post(new EventMessage("hide_Loading"));
    }

    @Override
    public void onDeviceReady(BluetoothDevice device) {
        if (device != null) {
            LogWriter.logTaggedSimple(getClass().getSimpleName(), "onDeviceReady = " + device.getName() + " : " + device.getAddress() + ",type:" + WatchBleManager.getInstance().getWatchMode());
        }
        // All pending connection timers are cancelled now that the device is ready.
        BleConnector.getInstance().cancelAll();
        EventBus.getDefault().post(new EventMessage("connected"));
        // Mode 9 also tells the OTA transfer and the IoT client that the link is ready.
        if (9 == WatchBleManager.getInstance().getWatchMode()) {
            AtkOtaTransfer.getInstance().onConnectionReady();
            IotClient.getInstance().notifyBluetoothConnected();
        }
        // Modes 1, 3 and 7 report sync completion to the presenter. Other modes wait for their own
        // sync events.
        if ((WatchBleManager.getInstance().getWatchMode() == 1) || (WatchBleManager.getInstance().getWatchMode() == 3) ||
                (WatchBleManager.getInstance().getWatchMode() == 7)) {
            presenter.onSyncComplete3();
        }
    }

    /**
     * The presenter used across this service is a DeviceDataPresenter2 bound to this service.
     */
    @Override
    protected WristbandCallback createPresenter() {
        return new DeviceDataPresenter2(this);
    }

    /**
     * Returns null, so clients cannot bind; the service only runs when started.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogWriter.logTagged(TAG, "onBind");
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The context is set first because the receiver, controller and SMS setup below read it.
        context = this;
        LogWriter.logTagged(TAG, "onCreate");
        // Registering before the managers start means events posted during their start-up reach
        // this service.
        EventBus.getDefault().register(this);
        BleKeepAlive.init(MyApp.getInstance());
        BluetoothPairManager.getInstance().init(MyApp.getInstance());
        WatchBleManager.getInstance().initialize();
        // The receivers are registered before the foreground notification and controllers, then
        // the SMS and call receiver last.
        registerSystemReceiver();
        startForegroundNotification();
        initControllers();
        registerSmsAndCallReceiver();
    }

    @Override
    public void onDestroy() {
        // The foreground notification is removed before the base class is destroyed.
        if (Build.VERSION.SDK_INT >= 26) {
            stopForeground(true);
        }
        super.onDestroy();
        LogWriter.logTagged(TAG, "onDestroy");
        // The game sensor is switched off while the watch may still be connected.
        syncDeviceSetting();
        WatchBleManager.getInstance().removeListener(this);
        com.mediatek.wearable.r_2 wearable = com.mediatek.wearable.r_2.t();
        wearable.F(CameraController.getInstance());
        wearable.F(BeanFactory.getInstance(this));
        try {
            wearable.F(SmsController.getInstance(this));
        } catch (Exception e) {
            LogWriter.logInfo("remove mapController error");
        }
        wearable.F(ContactController.getInstance(this));
        wearable.F(ExcdController.getInstance());
        wearable.F(ConfigManager.getInstance());
        EventBus.getDefault().unregister(this);
        BleConnector.getInstance().clearHandler();
        // Removes every pending task, including the reconnect loop, the sync timeouts and delayed
        // voice replies.
        messageHandler.removeCallbacksAndMessages(null);
        if (callAndSmsReceiver != null) {
            unregisterReceiver(callAndSmsReceiver);
        }
        if (bluetoothReceiver != null) {
            unregisterReceiver(bluetoothReceiver);
        }
    }

    /**
     * Receives app events on the main thread. A null event or empty name is ignored. Most cases
     * return. Only login_fail and login_success break out of the switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        if (event == null || TextUtils.isEmpty(event.getName())) {
            return;
        }
        switch (event.getName()) {
            case "receive_atk_iot_init":
                initIot((IotClient.IotCredentials) event.getPayload());
                return;
            // A timed-out command packet is handed to the presenter.
            case "receive_atk_cmd_timeout": {
                AtkL1Packet packet1 = (AtkL1Packet) event.getPayload();
                presenter.onDeviceCommand(packet1);
                return;
            }
            // Mode-2 sync start: counters reset, reminders enabled, firmware, alarms and step goal
            // queried, and one acknowledgement expected, which the GET,0 information frame
            // supplies.
            case "auto_syn_mtk_data":
                HealthSync.getInstance().resetCounters();
                PedometerCommands.getInstance().setRemindOn();
                PedometerCommands.getInstance().queryFirmwareVersion();
                PedometerCommands.getInstance().queryAlarmList();
                PedometerCommands.getInstance().queryStepGoal();
                HealthSync.getInstance().incrementPendingAck();
                return;
            case "login_fail":
                break;
            // The 60-second resetTask starts with the sync, and receive_data_success removes it.
            case "receive_step_data_start":
                HealthSync.getInstance().startSync(true);
                messageHandler.postDelayed(resetTask, 60_000L);
                return;
            // Cleared here so the success path below can schedule the mode-6 poll again. In mode 6
            // the poll then runs 15 seconds later, finds no connection and stops.
            case "response_connect_fail":
                connectRetryScheduled = false;
                messageHandler.removeCallbacks(answerTimeoutTask);
                silentSync = false;
                messageHandler.removeCallbacks(connectFailTask);
                SportDataParser.getInstance().reset();
                // falls through
            case "receive_data_success":
                LogWriter.logTaggedSimple(TAG, "RECEIVE_DATA_SUCCESS");
                HealthSync.getInstance().startSync(false);
                messageHandler.removeCallbacks(resetTask);
                // The flag stops repeated success events from stacking mode-6 polls.
                if (WatchBleManager.getInstance().getWatchMode() == 6 && !connectRetryScheduled) {
                    messageHandler.postDelayed(answerTimeoutTask, 15_000L);
                    connectRetryScheduled = true;
                }
                // Modes 9 and 10 with HID enabled ask once for IoT init with default credentials.
                // initIot connects only if those credentials turn out valid.
                if ((WatchBleManager.getInstance().getWatchMode() == 9)
                        || (WatchBleManager.getInstance().getWatchMode() == 10)) {
                    if (AppSession.getInstance().isHidEnabled()) {
                        if (!IotClient.getInstance().isInitialized()) {
                            EventBus.getDefault().post(new EventMessage("receive_atk_iot_init", new IotClient.IotCredentials()));
                        }
                    }
                }
                // Guests get none of these presenter uploads.
                if (presenter != null) {
                    if (!AppSession.getInstance().isGuest()) {
                        presenter.getContext2();
                        presenter.uploadSportData();
                        presenter.onIdle();
                        presenter.onRetry();
                        presenter.onSyncPaused();
                        presenter.showEcgReportEmpty();
                        presenter.onWeightLoaded();
                        presenter.onDeviceReady();
                    }
                }
                return;
            // Re-registers the SMS and call receiver, for example after notification permissions
            // change.
            case "open_notification":
                registerSmsAndCallReceiver();
                return;
            // These three events tell HealthSync that a step, sleep or heart stage arrived.
            case "receive_sleep_data":
                HealthSync.getInstance().onSleepData();
                return;
            case "receive_step_data":
                HealthSync.getInstance().onStepData();
                return;
            // Mode-4 sync: progress is shown (silentSync false), and the data and time-format
            // syncs start only when the client is not busy. Alarms are requested either way and go
            // to the presenter.
            case "auto_syn_he_tang_data": {
                silentSync = false;
                ConfigApi ac = ApiClient.getInstance();
                DeviceConfig config = ac.getDeviceConfig();
                presenter.onWristbandConfig(config);
                if (!ac.isBusy()) {
                    syncDeviceData();
                    syncTimeFormat();
                }
                ac.requestAlarms()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver<List<WristbandAlarm>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(List<WristbandAlarm> alarms) {
                                presenter.onAlarmClocks(alarms);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        });
                return;
            }
            // Connection set-up. It confirms the connection, stores the MAC, and for modes 9 and
            // 10 starts the bind handshake and session and returns. Otherwise it starts the sync
            // timer and posts the mode's own sync event.
            case "connected": {
                EventBus.getDefault().post(new EventMessage("response_connect_success"));
                // With no connected device, the MAC and handshake steps are skipped and the sync
                // events below are still posted.
                BluetoothDevice device = WatchBleManager.getInstance().getConnectedDevice();
                if (device != null) {
                    String amazonMac = AppSession.getInstance().getAmazonMac();
                    // In mode 3 a MAC equal to the stored isAmazonMode address posts
                    // receive_amazon_mac; any other MAC is reported to the presenter.
                    if (3 == WatchBleManager.getInstance().getWatchMode()) {
                        if (amazonMac != null && amazonMac.equals(device.getAddress())) {
                            EventBus.getDefault().post(new EventMessage("receive_amazon_mac"));
                        } else {
                            presenter.reportMac(device.getAddress());
                        }
                    }
                    PrefsUtil.putPref(this, "mac", device.getAddress());
                    if (WatchBleManager.getInstance().getWatchMode() == 9 || WatchBleManager.getInstance().getWatchMode() == 10) {
                        // The handshake uses a seconds timestamp and a random long from
                        // SecureRandom, each turned into bytes.
                        long timestamp = DateUtils.currentMillisShanghai() / 1000L;
                        long randomNumber = new SecureRandom().nextLong();
                        byte[] timestampBytes = MathUtils.longToBytes(timestamp);
                        byte[] randomBytes = MathUtils.longToBytes(randomNumber);
                        // A stored session key logs straight in. Without one a new binding starts
                        // and its timestamp and random bytes are saved as hex.
                        String sessionKey = (String) PrefsUtil.getPref(context, "bind_device_server_sessionkey", "");
                        // a stored session key logs in directly, otherwise a new binding is started
                        if (!TextUtils.isEmpty(sessionKey)) {
                            WatchBleManager.getInstance().getAckManager().bindWithSessionKey(timestampBytes, randomBytes, sessionKey);
                        } else {
                            WatchBleManager.getInstance().getAckManager().bindNewDevice(timestampBytes, randomBytes);
                            PrefsUtil.getEditor(context).putString("bind_device_timestamp", MathUtils.toHexString(timestampBytes))
                                    .putString("bind_device_randomnumber", MathUtils.toHexString(randomBytes)).apply();
                        }
                        WatchBleManager.getInstance().getAtkSessionHelper().startSession();
                        return;
                    }
                }
                // receive_step_data_start arms the 60-second sync timeout for every mode that
                // reaches this point.
                EventBus.getDefault().post(new EventMessage("receive_step_data_start"));
                // Modes 1, 3 and 7 go to auto_syn_ble_data. Mode 2 goes to the MTK sync, 6 to
                // initMeasurement, 4 to the HeTang sync and 8 to setupHealthListeners. Any other
                // mode posts nothing more.
                if (WatchBleManager.getInstance().getWatchMode() != 1 && WatchBleManager.getInstance().getWatchMode() != 3
                        && WatchBleManager.getInstance().getWatchMode() != 7) {
                    if (WatchBleManager.getInstance().getWatchMode() == 2) {
                        EventBus.getDefault().post(new EventMessage("auto_syn_mtk_data"));
                        return;
                    }
                    if (WatchBleManager.getInstance().getWatchMode() == 6) {
                        EventBus.getDefault().post(new EventMessage("auto_syn_tjd_data"));
                        return;
                    }
                    if (WatchBleManager.getInstance().getWatchMode() == 4) {
                        EventBus.getDefault().post(new EventMessage("auto_syn_he_tang_data"));
                        return;
                    }
                    if (WatchBleManager.getInstance().getWatchMode() == 8) {
                        EventBus.getDefault().post(new EventMessage("auto_syn_my_data"));
                    }
                    return;
                }
                EventBus.getDefault().post(new EventMessage("auto_syn_ble_data"));
                return;
            }
            case "login_success": {
                LogWriter.logTaggedSimple(TAG, "LOGIN_SUCCESS");
                ServerUserInfo nowUserInfo = AppSession.getInstance().getUserInfo();
                if (nowUserInfo != null) {
                    ServerUserInfo.ServerUserDevice userDevice = nowUserInfo.getDevice();
                    // A server device with a MAC is restored locally: MAC, session key, watch mode
                    // from its plan, and the connect address. Otherwise the bound flag and MAC are
                    // cleared.
                    if (userDevice != null && !TextUtils.isEmpty(userDevice.getMac())) {
                        PrefsUtil.getEditor(context).putString("mac", userDevice.getMac()).putString("bind_device_server_sessionkey", userDevice.getSessionKey()).apply();
                        WatchBleManager.getInstance().setWatchMode(userDevice.getDevicePlan());
                        // From API 31 the connect address is set only when BLUETOOTH_SCAN is
                        // granted.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            if (ContextCompat.checkSelfPermission(MyApp.getInstance(), Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED) {
                                BleConnector.getInstance().setAddress(userDevice.getMac());
                            }
                        } else {
                            BleConnector.getInstance().setAddress(userDevice.getMac());
                        }
                        presenter.loadDeviceConfig(userDevice.getDevicePlan(), userDevice.getNumber());
                    } else {
                        PrefsUtil.getEditor(context).putBoolean("bind_device", false).putString("mac", "").apply();
                    }
                }
                if (presenter != null) {
                    if (!AppSession.getInstance().isGuest()) {
                        presenter.onCompleted();
                        presenter.showStepLoading();
                        presenter.onSessionExpired();
                        presenter.onTemperatureReady();
                        presenter.showNoNetwork();
                        presenter.onUpdateAvailable();
                        presenter.onSyncStarted();
                        presenter.onStorageCleared();
                        presenter.onFeatureEnabled();
                        Long end_time = DateUtils.currentMillisShanghai();
                        // The weight range spans 31,536,000,000 ms, that is 365 days, back from
                        // now.
                        presenter.onWeightRangeLoaded(end_time - 31536000000L, end_time);
                        LogWriter.logTaggedSimple(TAG, "downloadWeight");
                        presenter.onWeightPlansLoaded();
                        presenter.onPaused();
                        presenter.showGuide();
                    }
                }
                // Breaks out to the connect call after the switch.
                break;
            }
            // When the device adapter changes, weather is refreshed, audio setup starts in modes
            // 3, 9 or 10 when audio is enabled but not connected, and the stored app state is
            // re-posted.
            case "change_device_adapter_info":
                refreshWeather();
                if (AppSession.getInstance().isAudioEnabled()) {
                    if (!(Boolean) PrefsUtil.getPref(MyApp.getInstance(), "audio_ble_connect", Boolean.FALSE)) {
                        if (WatchBleManager.getInstance().getWatchMode() == 3) {
                            WatchBleManager.getInstance().getWatchHelper().startTask();
                        } else if (WatchBleManager.getInstance().getWatchMode() == 9 || WatchBleManager.getInstance().getWatchMode() == 10) {
                            WatchBleManager.getInstance().getAckManager().requestUpdate();
                        }
                    }
                }
                // pairBindStarted makes bindCurrentDevice run at most once. auto_syn_frk_data sets it back
                // to false.
                if (!pairBindStarted) {
                    // The stored install-state string is posted again, then character 8 is checked
                    // as in the 0x800D key 0 handler.
                    String apps = (String) PrefsUtil.getPrefInFile(context, "appstroe", "app_install_state", "");
                    EventBus.getDefault().post(new EventMessage("receive_atk_app_install_state_query", apps));
                    if (AppSession.getInstance().isAppStoreSupported()) {
                        int[] appStoreIds = AppSession.getInstance().getAppStoreIds();
                        if (appStoreIds != null) {
                            if (MathUtils.contains(appStoreIds, 8)) {
                                if (apps.length() > 8) {
                                    char app = apps.charAt(8);
                                    if (app == '1') {
                                        // Pair binding is only attempted on API 28+. Below that
                                        // pairBindStarted stays false and the check repeats on the next
                                        // event.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                            BluetoothPairManager.getInstance().bindCurrentDevice();
                                            pairBindStarted = true;
                                        }
                                    }
                                }
                            }
                        }
                        return;
                    }
                }
                return;
            case "auto_syn_my_data":
                setupHealthListeners();
                return;
            // The stored locale, or en-US, is sent to the native side; the result is only logged.
            case "alexa_config": {
                String currentLanguage = (String) PrefsUtil.getPref(context, "ALEXA_LANGUAGE", "en-US");
                int status = AvsJniApi.INSTANCE.abi_device_set_locale_language(currentLanguage);
                LogWriter.logTaggedSimple(TAG, "AvsJniApi.INSTANCE.abi_device_set_locale_language is " + status);
                return;
            }
            // The mode-6 commands are sent one second after connection.
            case "auto_syn_tjd_data":
                messageHandler.postDelayed(this::initMeasurement, 1_000L);
                return;
            case "auto_syn_frk_data": {
                HealthSync.getInstance().resetCounters();
                WatchBleManager.getInstance().getAckManager().queryBindState();
                boolean isBind = (Boolean) PrefsUtil.getPref(context, "bind_device", Boolean.FALSE);
                new StringBuilder().append("\u540c\u6b65isBind:").append(isBind);
                // Only a bound device gets the set-up sequence. Mode 10 also requests the secret
                // key and user profile before the common commands.
                if (isBind) {
                    WatchBleManager.getInstance().getAckManager().sendClockConfig(this);
                    if (WatchBleManager.getInstance().getWatchMode() == 10) {
                        WatchBleManager.getInstance().getAckManager().requestSecretKey();
                        WatchBleManager.getInstance().getAckManager().sendUserProfile();
                    }
                    WatchBleManager.getInstance().getAckManager().sendLanguage(this);
                    WatchBleManager.getInstance().getAckManager().syncUnits(this);
                    WatchBleManager.getInstance().getAckManager().sendWeatherData(this);
                    // Version, work mode, battery and audio state are asked for on each
                    // connection.
                    WatchBleManager.getInstance().getAckManager().requestDeviceInfo();
                    WatchBleManager.getInstance().getAckManager().stopAllSync();
                    WatchBleManager.getInstance().getAckManager().requestDeviceStatus();
                    WatchBleManager.getInstance().getAckManager().enableNotifications();
                    WatchBleManager.getInstance().getAckManager().sendMenstrualStatus(this);
                    WatchBleManager.getInstance().getAckManager().requestLocation(this);
                    WatchBleManager.getInstance().getAckManager().requestHeartRate();
                    WatchBleManager.getInstance().getAckManager().requestSportData();
                    WatchBleManager.getInstance().getAckManager().requestStepData();
                    pairBindStarted = false;
                    // With app store ids the install state is queried. Otherwise the applet state
                    // is refreshed when the adapter is an application.
                    if (AppSession.getInstance().getAppStoreIds() != null) {
                        WatchBleManager.getInstance().getAckManager().queryAppInstallState();
                    } else if (AppSession.getInstance().getDeviceAdapter() != null
                            && AppSession.getInstance().getDeviceAdapter().isApplication()) {
                        WatchBleManager.getInstance().getAckManager().refreshAppletState();
                    }
                    // Login finish is sent before the sleep, week and heart syncs and the step
                    // goal.
                    WatchBleManager.getInstance().getAckManager().sendLoginFinish();
                    HealthSync.getInstance().syncSleepData();
                    HealthSync.getInstance().syncWeekData();
                    HealthSync.getInstance().syncHeartData();
                    WatchBleManager.getInstance().getAckManager().sendStepGoal(context);
                }
                return;
            }
            case "alexa_logout": {
                alexaAuthorized = false;
                AvsJniApi api = AvsJniApi.INSTANCE;
                // On a successful reset the login and token are cleared and alexa_status is
                // posted. The device is destroyed whatever the reset returned.
                int status = api.abi_device_reset();
                LogWriter.logTaggedSimple(TAG, "AvsJniApi.INSTANCE.abi_device_reset is " + status);
                if (status == 0) {
                    alexaAuthorized = false;
                    PrefsUtil.putPref(context, "ALEXA_LOGIN", Boolean.FALSE);
                    PrefsUtil.putPref(context, "ALEXA_TOKEN", "");
                    EventBus.getDefault().post(new EventMessage("alexa_status"));
                }
                LogWriter.logTaggedSimple(TAG, "AvsJniApi.INSTANCE.abi_device_destroy is " + api.abi_device_destroy());
                return;
            }
            case "receive_heart_data":
                HealthSync.getInstance().onHeartData();
                return;
            case "alexa_login":
                WatchBleManager.getInstance().getAtkSessionHelper().startSession();
                return;
            // Voice authorisation is cleared. In mode 4 the presenter is told to tear down.
            case "response_bind":
                alexaAuthorized = false;
                if (WatchBleManager.getInstance().getWatchMode() == 4 && presenter != null) {
                    presenter.onDestroy();
                }
                return;
            // An invalid login token clears the bound flag, MAC and user info, then disconnects
            // the watch.
            case "login_token_fail":
                PrefsUtil.getEditor(context).putBoolean("bind_device", false).putString("mac", "").putString(PrefsUtil.USER_INFO_KEY, "").apply();
                AppSession.getInstance().clearUser();
                WatchBleManager.getInstance().disconnectDevice();
                return;
            // Modes 1, 3 and 7: counters and queue are reset, settings, weather and the three data
            // dates are sent, then sync, temperature, menstrual cycle and location follow.
            case "auto_syn_ble_data":
                HealthSync.getInstance().resetCounters();
                WatchBleManager.getInstance().getWatchHelper().clearSyncQueue();
                WatchBleManager.getInstance().getWatchHelper().sendDeviceInfo();
                WatchBleManager.getInstance().getWatchHelper().sendTimeFormat(this);
                WatchBleManager.getInstance().getWatchHelper().sendLanguage(this);
                WatchBleManager.getInstance().getWatchHelper().syncUnits(this);
                WatchBleManager.getInstance().getWatchHelper().sendWeather(this);
                // The dates are the current time in seconds.
                WatchBleManager.getInstance().getWatchHelper().sendStepDate(System.currentTimeMillis() / 1000L);
                WatchBleManager.getInstance().getWatchHelper().sendSleepDate(System.currentTimeMillis() / 1000L);
                WatchBleManager.getInstance().getWatchHelper().sendHeartDate(System.currentTimeMillis() / 1000L);
                HealthSync.getInstance().syncSleepData();
                HealthSync.getInstance().syncWeekData();
                HealthSync.getInstance().syncHeartData();
                WatchBleManager.getInstance().getWatchHelper().syncTemperature();
                WatchBleManager.getInstance().getWatchHelper().sendMenstrualCycle(this);
                WatchBleManager.getInstance().getWatchHelper().requestLocation(this);
                // With app store ids, only the install state is queried; otherwise the applet
                // state is refreshed when the adapter is an application.
                if (AppSession.getInstance().getAppStoreIds() != null) {
                    WatchBleManager.getInstance().getWatchHelper().queryAppInstallState();
                    return;
                }
                if (AppSession.getInstance().getDeviceAdapter() != null
                        && AppSession.getInstance().getDeviceAdapter().isApplication()) {
                    WatchBleManager.getInstance().getWatchHelper().refreshAppletState();
                }
                return;
            case "alexa_auth_code": {
                String authCode = (String) event.getPayload();
                LogWriter.logTaggedSimple(TAG, "authCode received");
                // The auth code is placed into a JSON string as it is. A non-zero login result
                // clears the stored login and shows the bind-failure message.
                String data = "{\"authCode\":\"" + authCode + "\"}";
                int status = AvsJniApi.INSTANCE.abi_device_login(data);
                LogWriter.logTaggedSimple(TAG, "AvsJniApi.INSTANCE.abi_device_login is " + status);
                if (status != 0) {
                    alexaAuthorized = false;
                    PrefsUtil.putPref(context, "ALEXA_LOGIN", Boolean.FALSE);
                    PrefsUtil.putPref(context, "ALEXA_TOKEN", "");
                    EventBus.getDefault().post(new EventMessage("alexa_status"));
                    showMessage(getString(ResourceIds.string_bind_fail));
                }
                return;
            }
            // The payload is the word array parsed by dispatchMessage.
            case "receive_mtk_data":
                String[] detail = (String[]) event.getPayload();
                dispatchMessage(detail);
                return;
            default:
                return;
        }
        // only login results reach this point
        BleConnector.getInstance().connect();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogWriter.logTagged(TAG,"onStartCommand");
        // START_STICKY asks the system to recreate the service after it is killed. The intent is
        // not read.
        return START_STICKY;
    }

    /**
     * @param listStudents 返回体重集合
     */
    @Override
    public void showWeightInfo(List<WeightInfo> listStudents) {
        // After the base class, local device weights are cleared and rebuilt only when the server
        // list is non-empty. An empty list keeps them.
        super.showWeightInfo(listStudents);
        LogWriter.logTaggedSimple(TAG,"onResponseDownloadWeight" + listStudents.size() + "");
        if (listStudents.size() > 0) {
            presenter.clearDeviceData();
            List<Weight> listWeights = new ArrayList<>();
            for (WeightInfo weightInfo : listStudents) {
                Weight weight = new Weight();
                weight.setSId(weightInfo.getId());
                weight.setMid(AppSession.getInstance().getUid());
                weight.setWeight(weightInfo.getWeight() / 1000f);
                // Record times are divided by 1000 and formatted as dates. Weights are divided by
                // 1000 as floats, so 70,250 becomes 70.25.
                weight.setTimestamp(weightInfo.getRecordTime() / 1000);
                weight.setDateTimes(DateUtils.formatSecondsAsDate(weightInfo.getRecordTime() / 1000 + ""));
                listWeights.add(weight);
                presenter.onWeightSaved(weight);
            }
            EventBus.getDefault().post(new EventMessage("receive_response_weight_data", listWeights));
        }

    }

    @Override
    public void onAlexaPacket(AtkL1Packet packet) {
        if (packet == null) return;
        int cmd = packet.getCmd();
        int sub = packet.getKey();
        byte[] data = packet.getPayload();
        LogWriter.logTaggedSimple(TAG, "onAlexaDataWrite cmd = " + cmd + " key = " + sub + " data = " + MathUtils.toHexString(data));

        // Every packet's payload is posted before the cmd is checked.
        EventBus.getDefault().post(new EventMessage("receive_alexa_speech", data));
        switch (cmd) {
            // Cmd 48 sub 1 starts a voice request: reply flags reset, listening set, and the
            // device is tapped if it is not already listening. Subs 4 and 0 are only logged.
            case 48:
                switch (sub) {
                    case 1:
                        LogWriter.logTaggedSimple(TAG, "start speech");
                        answered = false;
                        contentSent = false;
                        alertPending = false;
                        listening = true;
                        // A listening result other than 0 skips the tap.
                        int isListening = AvsJniApi.INSTANCE.abi_device_is_listening();
                        LogWriter.logTaggedSimple(TAG, "AvsJniApi.INSTANCE.abi_device_is_listening is " + isListening);
                        if (isListening == 0) {
                            LogWriter.logTaggedSimple(TAG, "AvsJniApi.INSTANCE.abi_device_tap is " + AvsJniApi.INSTANCE.abi_device_tap());
                        }
                        break;
                    case 4:
                        LogWriter.logTaggedSimple(TAG, "end point");
                        break;
                    case 0:
                        LogWriter.logTaggedSimple(TAG, "stop speech");
                        break;
                }
                break;
            // Cmd 49 carries mSBC audio. It is decoded only while listening, and nothing is done
            // with empty data.
            case 49:
                LogWriter.logTaggedSimple(TAG, "ALEXA_SPEECH_CMD ");
                if (data == null || data.length <= 0) return;
                if (listening) {
                    LogWriter.logTaggedSimple(TAG, "data = " + MathUtils.toHexString(data));
                    DecoderHolder decoderHolder = new DecoderHolder() {
                    };
                    // Data is cut into whole 57-byte frames: 120 bytes give 2 frames, and the 6
                    // extra bytes are skipped.
                    int frameLen = 57;
                    List<byte[]> listPcm = new LinkedList<>();
                    SbcDecoder.decoderHandle = decoderHolder;
                    SbcDecoder.msbc_init();
                    // 按 57 字节一帧拆分 mSBC 数据并逐帧解码
                    final int frameCount = data.length / frameLen;
                    for (int i = 0; i < frameCount; i++) {
                        byte[] onConvert = new byte[frameLen];
                        System.arraycopy(data, i * frameLen, onConvert, 0, frameLen);
                        LogWriter.logTaggedSimple(TAG, "onConvert = " + MathUtils.toHexString(onConvert));
                        SbcDecoder.msbc_decode(onConvert);
                    }
                    byte[] onFeed = new byte[listPcm.size() * 240];
                    for (int i = 0; i < listPcm.size(); i++) {
                        byte[] pcm = listPcm.get(i);
                        System.arraycopy(pcm, 0, onFeed, i * 240, pcm.length);
                    }
                    LogWriter.logTaggedSimple(TAG, "onFeed = " + MathUtils.toHexString(onFeed));
                    LogWriter.logTaggedSimple(TAG, "AvsJniApi.INSTANCE.abi_device_audio_feed_asr is " + AvsJniApi.INSTANCE.abi_device_audio_feed_asr(onFeed));
                }
                break;
            case 52:
                if (data == null)
                    return;
                int loginState = data.length;
                break;
            case 53:
                // The 64-byte payload holds the PID in bytes 0–15, the DID in 16–47 and the key in
                // 48–63. All three are stored.
                if (data != null && data.length >= 64) {
                    LogWriter.logTaggedSimple(TAG, "device info" + MathUtils.toHexString(data));
                    byte[] pIDByte = new byte[16];
                    byte[] dIDByte = new byte[32];
                    byte[] dKeyByte = new byte[16];
                    System.arraycopy(data, 0, pIDByte, 0, 16);
                    System.arraycopy(data, 16, dIDByte, 0, 32);
                    System.arraycopy(data, 48, dKeyByte, 0, 16);
                    String pID = new String(pIDByte);
                    // dID 以 0 结尾；32 字节内没有结束符时取空串
                    int len = 0;
                    for (int i = 0; i < dIDByte.length; i++) {
                        if (dIDByte[i] == 0x00) {
                            len = i;
                            break;
                        }
                    }
                    String dID = new String(dIDByte, 0, len);
                    String dKey = new String(dKeyByte);
                    LogWriter.logTaggedSimple(TAG, "pID = " + pID + " dID = " + dID);
                    PrefsUtil.putPref(context, "ALEXA_PID", pID);
                    PrefsUtil.putPref(context, "ALEXA_DID", dID);
                    PrefsUtil.putPref(context, "ALEXA_KEY", dKey);
                    boolean isLogin = (boolean) PrefsUtil.getPref(context, "ALEXA_LOGIN", false);
                    // The voice device starts only when ALEXA_LOGIN is true and initAlexa has not
                    // already run.
                    if (isLogin && !alexaAuthorized) {
                        initAlexa();
                    }
                }
                break;
            // The watch asks for the current link state, and connectionState is sent back.
            case 54:
                WatchBleManager.getInstance().getAtkSessionHelper().sendState(connectionState);
                break;
            // Sub 0 passes the do-not-disturb byte from data[0] to the native side.
            case 55:
                LogWriter.logTaggedSimple(TAG, "DND key = " + sub);
                if (sub == 0) {
                    byte dnd = data[0];
                    LogWriter.logTaggedSimple(TAG, "set dnd = " + AvsJniApi.INSTANCE.abi_device_set_do_not_disturb(dnd));
                }
                break;
            default:
                break;
        }
    }


    /**
     * Inner receiver that uses the service's handler, flags and context.
     */
    private class BluetoothStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                // TURNING_ON sets bluetoothTurnedOn and returns, and TURNING_OFF clears it and
                // disconnects. OFF cancels timeouts and ON does nothing first; both then reach the
                // reconnect check below.
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        messageHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                BleConnector.getInstance().cancelConnectTimeout();
                                BleConnector.getInstance().cancelConnectingTimeout();
                            }
                        });
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        bluetoothTurnedOn = true;
                        return;
                    case BluetoothAdapter.STATE_ON:
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        bluetoothTurnedOn = false;
                        messageHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                WatchBleManager.getInstance().releaseResources();
                                WatchBleManager.getInstance().disconnectDevice();
                            }
                        });
                        return;
                    default:
                        return;
                }
                // 已绑定设备时每秒尝试重连，直到连接成功
                boolean devCorrelated = (boolean) PrefsUtil.getPref(DataService.this.context, "bind_device", false);
                // After OFF the flag is false, so only an ON that follows TURNING_ON starts the
                // reconnect loop for a bound device.
                if (bluetoothTurnedOn && devCorrelated) {
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            // The runnable reposts itself before checking, so once connected it
                            // removes the copy it just posted and the loop ends.
                            messageHandler.postDelayed(this, 1000);
                            if (WatchBleManager.getInstance().getConnectState() != BluetoothProfile.STATE_CONNECTED) {
                                BleConnector.getInstance().connect();
                            } else {
                                messageHandler.removeCallbacks(this);
                            }
                        }
                    };
                    messageHandler.postDelayed(runnable, 50);
                }
            } else if (Intent.ACTION_TIME_CHANGED.equals(action)) {
                // A time change is sent only to a connected watch: mode 6 through WatchCommands,
                // mode 4 through syncTimeFormat, and other modes through the watch helper.
                if (WatchBleManager.getInstance().getConnectState() == BluetoothProfile.STATE_CONNECTED) {
                    if (WatchBleManager.getInstance().getWatchMode() == 6) {
                        WatchCommands.getInstance().sendDateTime();
                        WatchCommands.getInstance().sendTimeFormat(DataService.this.context);
                    } else {
                        if (WatchBleManager.getInstance().getWatchMode() == 4) {
                            syncTimeFormat();
                        } else {
                            WatchBleManager.getInstance().getWatchHelper().sendDateTime();
                            WatchBleManager.getInstance().getWatchHelper().sendTimeFormat(DataService.this.context);
                        }
                    }
                }
            } else if (Intent.ACTION_LOCALE_CHANGED.equals(action)) {
                EventBus.getDefault().post(new EventMessage("receive_locale_changed"));
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                // The one-pixel event is posted only when an activity is on the stack.
                if (ActivityStack.getInstance().hasActivities())
                    EventBus.getDefault().post(new EventMessage("open_onePixel"));
            } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                EventBus.getDefault().post(new EventMessage("close_onePixel"));
            }
        }
    }
}
