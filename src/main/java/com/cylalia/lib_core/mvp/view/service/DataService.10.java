package com.cylalia.lib_core.mvp.view.service;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.htsmart.wristband2.bean.WristbandAlarm;
import com.brinotor.smlibrary.entity.SMGameInfo;
import com.tuya.api.AvsJniApi;
import com.cylalia.lib_core.MyApp;
import com.cylalia.lib_core.base.BaseBluetoothDataService;
import com.cylalia.lib_core.bean.dao.SportDetailData;
import com.cylalia.lib_core.http.bean.ServerUserInfo;
import com.cylalia.lib_core.notification.CallAndSmsReceive;

import band.ApiClient;
import band.ConfigApi;
import bandmodel.DeviceConfig;
import ble.BleKeepAlive;
import day.DayOffset;
import callback.DataCallback;
import camera.CameraController;
import config.ConfigManager;
import contact.ContactController;
import contract.WristbandCallback;
import contract.WristbandContract;
import app.device.WatchBleManager;
import factory.BeanFactory;
import app.health.model.StepsCategoryInfo;
import app.atk.ota.AppSession;
import app.atk.ota.AtkOtaTransfer;
import app.atk.ota.BleConnector;
import app.atk.ota.BluetoothPairManager;
import app.atk.ota.EventMessage;
import app.atk.ota.HealthSync;
import app.atk.ota.PedometerCommands;
import app.atk.ota.SportDataParser;
import manager.WearableDataController;
import notification.NotificationController;
import app.presenter.DeviceDataPresenter2;
import app.protocol.ble.AtkL1Packet;
import app.resources2.ResourceIds;
import sms.SmsController;
import app.util.DateUtils;
import app.util.IotClient;
import app.util.LogWriter;
import app.util.MathUtils;
import app.util.PrefsUtil;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Background service that receives app-wide EventMessage events on the main thread and drives
 * connection, binding and data sync for the connected watch, branching on WatchBleManager's watch
 * mode.
 */
public class DataService extends BaseBluetoothDataService<WristbandCallback> implements WristbandContract, DataCallback, SportDataParser.SportDataListener {
    private static final String TAG = DataService.class.getSimpleName();
    private boolean gamesLoaded;
    private List<SMGameInfo> gameInfoList;
    private Map<DayOffset, StepsCategoryInfo> configMap;
    private long lastEventTime;
    private Context context;
    private CallAndSmsReceive callAndSmsReceiver;
    private BluetoothStateReceiver bluetoothReceiver;
    private AlertDialog alertDialog;
    private boolean firstSyncDone;
    private boolean flagX;
    private boolean deviceChecked;
    private int retryCount;
    private boolean connectRetryScheduled = false;
    private final StringBuffer receiveBuffer = new StringBuffer();
    private final StringBuffer sendBuffer = new StringBuffer();
    private final StringBuffer logBuffer = new StringBuffer();
    private final ArrayList<String> pendingMessages = new ArrayList<>();
    private boolean receiving = false;
    private boolean flagU = false;
    private boolean sending = false;
    private final Runnable resetTask = DataService::onReceiveTimeout;
    private final Runnable answerTimeoutTask;
    private final Runnable connectFailTask;
    private boolean alexaAuthorized;
    private int alexaStatus;
    private boolean alexaConnecting;
    private boolean alexaReady;

    @Override
    public void onSportDataReady(List<SportDetailData> list) {
        // An empty list is not forwarded.
        if (list.size() > 0) {
            if (presenter != null) {
                presenter.onSportDataReceived(list);
            }
        }
    }

    @Override
    public void onDeviceScanned(BluetoothDevice device) {
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Besides the base behaviour, other components are told through the "hide_Loading" event.
        EventBus.getDefault().post(new EventMessage("hide_Loading"));
    }

    @Override
    public void onDeviceReady(BluetoothDevice device) {
        if (device != null) {
            LogWriter.logTaggedSimple(getClass().getSimpleName(), "onDeviceReady = " + device.getName() + " : " + device.getAddress() + ",type:" + WatchBleManager.getInstance().getWatchMode());
        }
        // Pending connect attempts are cancelled before "connected" triggers the per-mode sync.
        BleConnector.getInstance().cancelAll();
        EventBus.getDefault().post(new EventMessage("connected"));
        if (9 == WatchBleManager.getInstance().getWatchMode()) {
            AtkOtaTransfer.getInstance().onConnectionReady();
            IotClient.getInstance().notifyBluetoothConnected();
        }
        if ((WatchBleManager.getInstance().getWatchMode() == 1) || (WatchBleManager.getInstance().getWatchMode() == 3) ||
                (WatchBleManager.getInstance().getWatchMode() == 7)) {
            presenter.onSyncComplete3();
        }
    }

    @Override
    protected WristbandCallback createPresenter() {
        return new DeviceDataPresenter2(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogWriter.logTagged(TAG, "onBind");
        // Returning null means the service can be started but not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        LogWriter.logTagged(TAG, "onCreate");
        // Paired with unregister in onDestroy. Events arrive only while the service is alive.
        EventBus.getDefault().register(this);
        BleKeepAlive.init(MyApp.getInstance());
        BluetoothPairManager.getInstance().init(MyApp.getInstance());
        WatchBleManager.getInstance().initialize();
        registerSystemReceiver();
        startForegroundNotification();
        initControllers();
        registerSmsAndCallReceiver();
    }

    @Override
    public void onDestroy() {
        // On API 26+ the foreground state is dropped and its notification removed before the base
        // teardown.
        if (Build.VERSION.SDK_INT >= 26) {
            stopForeground(true);
        }
        super.onDestroy();
        LogWriter.logTagged(TAG, "onDestroy");
        pushSettingsIfLoggedIn();
        WatchBleManager.getInstance().removeListener(this);
        com.mediatek.wearable.r_2 wearable = com.mediatek.wearable.r_2.t();
        wearable.F(CameraController.getInstance());
        wearable.F(BeanFactory.create(this));
        // An exception here is logged, and the remaining teardown still runs.
        try {
            wearable.F(SmsController.getInstance(this));
        } catch (Exception e) {
            LogWriter.logInfo("remove mapController error");
        }
        wearable.F(NotificationController.create(this));
        wearable.F(ContactController.getInstance(this));
        wearable.F(WearableDataController.getInstance());
        wearable.F(ConfigManager.getInstance());
        EventBus.getDefault().unregister(this);
        BleConnector.getInstance().clearHandler();
        // Drops every pending runnable, including resetTask, answerTimeoutTask and delayed
        // initMeasurement, so none runs after destroy.
        messageHandler.removeCallbacksAndMessages(null);
        // Each receiver is unregistered only if it was created.
        if (callAndSmsReceiver != null) {
            unregisterReceiver(callAndSmsReceiver);
        }
        if (bluetoothReceiver != null) {
            unregisterReceiver(bluetoothReceiver);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        // Events with a null or empty name are ignored.
        if (event == null || TextUtils.isEmpty(event.getName())) {
            return;
        }
        switch (event.getName()) {
            case "receive_atk_iot_init":
                // Throws ClassCastException if the payload is not IotCredentials.
                initIot((IotClient.IotCredentials) event.getPayload());
                return;
            case "receive_atk_cmd_timeout": {
                AtkL1Packet packet1 = (AtkL1Packet) event.getPayload();
                // The payload must be an AtkL1Packet.
                presenter.onDeviceCommand(packet1);
                return;
            }
            case "auto_syn_mtk_data":
                // Counters are reset before the queries go out, and one pending ack is counted
                // after them.
                HealthSync.getInstance().resetCounters();
                PedometerCommands.getInstance().setRemindOn();
                PedometerCommands.getInstance().queryFirmwareVersion();
                PedometerCommands.getInstance().queryAlarmList();
                PedometerCommands.getInstance().queryStepGoal();
                HealthSync.getInstance().incrementPendingAck();
                return;
            case "login_fail":
                // Unlike the other cases this one breaks instead of returning, so a failed login
                // still reaches the BleConnector.connect() call after the switch.
                break;
            case "receive_step_data_start":
                HealthSync.getInstance().startSync(true);
                // Starts a 60 s watchdog; receive_data_success removes it, otherwise resetTask
                // runs onReceiveTimeout.
                messageHandler.postDelayed(resetTask, 60_000L);
                return;
            // Resets the retry flag, both timers and the sport parser, then falls through into the
            // success path. Because connectRetryScheduled is now false, watch mode 6 schedules a
            // fresh 15 s answerTimeoutTask there.
            case "response_connect_fail":
                connectRetryScheduled = false;
                messageHandler.removeCallbacks(answerTimeoutTask);
                flagU = false;
                messageHandler.removeCallbacks(connectFailTask);
                SportDataParser.getInstance().reset();
                // falls through
            case "receive_data_success":
                LogWriter.logTaggedSimple(TAG, "RECEIVE_DATA_SUCCESS");
                HealthSync.getInstance().startSync(false);
                messageHandler.removeCallbacks(resetTask);
                // connectRetryScheduled keeps answerTimeoutTask from being posted twice while one
                // is pending. Only response_connect_fail clears it.
                if (WatchBleManager.getInstance().getWatchMode() == 6 && !connectRetryScheduled) {
                    messageHandler.postDelayed(answerTimeoutTask, 15_000L);
                    connectRetryScheduled = true;
                }
                if ((WatchBleManager.getInstance().getWatchMode() == 9)
                        || (WatchBleManager.getInstance().getWatchMode() == 10)) {
                    if (AppSession.getInstance().isHidEnabled()) {
                        if (!IotClient.getInstance().isInitialized()) {
                            // Hands off to the receive_atk_iot_init case. That case casts the
                            // payload to IotCredentials, so this event must carry one.
                            EventBus.getDefault().post(new EventMessage("receive_atk_iot_init", new IotClient.IotCredentials()));
                        }
                    }
                }
                if (presenter != null) {
                    if (!AppSession.getInstance().isGuest()) {
                        presenter.getContext2();
                        presenter.onBloodLoaded();
                        presenter.onIdle();
                        presenter.onRetry();
                        presenter.onSyncPaused();
                        presenter.showEcgReportEmpty();
                        presenter.onWeightLoaded();
                        presenter.onDeviceReady();
                    }
                }
                return;
            case "open_notification":
                registerSmsAndCallReceiver();
                return;
            case "receive_sleep_data":
                HealthSync.getInstance().onSleepData();
                return;
            case "receive_step_data":
                HealthSync.getInstance().onStepData();
                return;
            case "auto_syn_he_tang_data": {
                flagU = false;
                ConfigApi ac = ApiClient.getConfigApi();
                DeviceConfig config = ac.getConfig();
                presenter.onWristbandConfig(config);
                // Device data and time format are pushed only when the config API is not busy.
                // Alarms are requested either way.
                if (!ac.isBusy()) {
                    syncDeviceData();
                    syncTimeFormat();
                }
                // observeOn(mainThread) delivers the alarm list to the presenter on the main
                // thread. A failed request leaves the presenter unchanged.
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
            case "connected": {
                EventBus.getDefault().post(new EventMessage("response_connect_success"));
                BluetoothDevice device = WatchBleManager.getInstance().getConnectedDevice();
                if (device != null) {
                    String amazonMac = AppSession.getInstance().getAmazonMac();
                    // In mode 3 a device matching the stored Amazon mac posts receive_amazon_mac.
                    // Any other device, including one seen when no mac is stored, is reported to
                    // the presenter.
                    if (3 == WatchBleManager.getInstance().getWatchMode()) {
                        if (amazonMac != null && amazonMac.equals(device.getAddress())) {
                            EventBus.getDefault().post(new EventMessage("receive_amazon_mac"));
                        } else {
                            presenter.reportMac(device.getAddress());
                        }
                    }
                    PrefsUtil.putPref(this, "mac", device.getAddress());
                    if (WatchBleManager.getInstance().getWatchMode() == 9 || WatchBleManager.getInstance().getWatchMode() == 10) {
                        // Whole seconds from the millisecond clock, e.g. 1,700,000,000,123 ms
                        // gives 1,700,000,000.
                        long timestamp = DateUtils.currentMillisShanghai() / 1000L;
                        long randomNumber = new SecureRandom().nextLong();
                        byte[] timestampBytes = MathUtils.longToBytes(timestamp);
                        byte[] randomBytes = MathUtils.longToBytes(randomNumber);
                        // The empty default sends a phone with no stored key down the new-binding
                        // path.
                        String sessionKey = (String) PrefsUtil.getPref(context, "bind_device_server_sessionkey", "");
                        // a stored session key logs in directly, otherwise a new binding is started
                        if (!TextUtils.isEmpty(sessionKey)) {
                            WatchBleManager.getInstance().getAckManager().bindWithSessionKey(timestampBytes, randomBytes, sessionKey);
                        } else {
                            WatchBleManager.getInstance().getAckManager().bindNewDevice(timestampBytes, randomBytes);
                            // Hex copies of the exact timestamp and random bytes sent to the watch
                            // are kept for the binding steps that follow.
                            PrefsUtil.getEditor(context).putString("bind_device_timestamp", MathUtils.toHexString(timestampBytes))
                                    .putString("bind_device_randomnumber", MathUtils.toHexString(randomBytes)).apply();
                        }
                        WatchBleManager.getInstance().getAtkSessionHelper().startSession();
                        // Modes 9 and 10 stop here, and their data flow starts from the session.
                        // With no connected device they fall through to the step sync below.
                        return;
                    }
                }
                // Posted for every mode before the per-mode dispatch, so the 60 s receive watchdog
                // is armed first. Modes 9 and 10 with a connected device returned earlier and
                // never reach this.
                EventBus.getDefault().post(new EventMessage("receive_step_data_start"));
                // Modes 1, 3 and 7 go to auto_syn_ble_data, 2 to mtk, 6 to tjd, 4 to he_tang and 8
                // to my. Any other mode starts no sync event.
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
                    if (userDevice != null && !TextUtils.isEmpty(userDevice.getMac())) {
                        // Storing the server session key lets the next "connected" event log in
                        // with bindWithSessionKey instead of binding anew.
                        PrefsUtil.getEditor(context).putString("mac", userDevice.getMac()).putString("bind_device_server_sessionkey", userDevice.getSessionKey()).apply();
                        WatchBleManager.getInstance().setWatchMode(userDevice.getDevicePlan());
                        // On API 31+ the address is set only once BLUETOOTH_SCAN is granted.
                        // Without it the watch mode and adapter are still loaded.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            if (ContextCompat.checkSelfPermission(MyApp.getInstance(), Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED) {
                                BleConnector.getInstance().setAddress(userDevice.getMac());
                            }
                        } else {
                            BleConnector.getInstance().setAddress(userDevice.getMac());
                        }
                        presenter.loadDeviceAdapter(userDevice.getDevicePlan(), userDevice.getNumber());
                    } else {
                        // A user with no bound device gets the bind flag and stored mac cleared.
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
                        // 31,536,000,000 ms is 365 × 86,400,000, so the range is the 365 days up
                        // to now.
                        presenter.onWeightRangeLoaded(end_time - 31536000000L, end_time);
                        LogWriter.logTaggedSimple(TAG, "downloadWeight");
                        presenter.onWeightPlansLoaded();
                        presenter.onPaused();
                        presenter.showGuide();
                    }
                }
                // Breaks rather than returns, so after the login work the connector is asked to
                // connect. This runs even when no device was bound and the stored mac was cleared.
                break;
            }
            case "change_device_adapter_info":
                requestLocation();
                if (AppSession.getInstance().isAudioEnabled()) {
                    // A missing audio_ble_connect value counts as false, so the audio task is
                    // started.
                    if (!(Boolean) PrefsUtil.getPref(MyApp.getInstance(), "audio_ble_connect", Boolean.FALSE)) {
                        if (WatchBleManager.getInstance().getWatchMode() == 3) {
                            WatchBleManager.getInstance().getWatchHelper().startTask();
                        } else if (WatchBleManager.getInstance().getWatchMode() == 9 || WatchBleManager.getInstance().getWatchMode() == 10) {
                            WatchBleManager.getInstance().getAckManager().requestUpdate();
                        }
                    }
                }
                // flagX makes bindCurrentDevice run at most once. auto_syn_frk_data sets it back
                // to false.
                if (!flagX) {
                    String apps = (String) PrefsUtil.getPrefInFile(context, "appstroe", "app_install_state", "");
                    EventBus.getDefault().post(new EventMessage("receive_atk_app_install_state_query", apps));
                    if (AppSession.getInstance().isAppStoreSupported()) {
                        int[] appStoreIds = AppSession.getInstance().getAppStoreIds();
                        if (appStoreIds != null) {
                            if (MathUtils.contains(appStoreIds, 8)) {
                                // The length check keeps charAt(8) in range. An empty stored state
                                // string never triggers binding.
                                if (apps.length() > 8) {
                                    char app = apps.charAt(8);
                                    if (app == '1') {
                                        // Pair binding is only attempted on API 28+. Below that
                                        // flagX stays false and the check repeats on the next
                                        // event.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                            BluetoothPairManager.getInstance().bindCurrentDevice();
                                            flagX = true;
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
            case "alexa_config": {
                // Falls back to "en-US" when no language was saved.
                String currentLanguage = (String) PrefsUtil.getPref(context, "ALEXA_LANGUAGE", "en-US");
                int status = AvsJniApi.INSTANCE.abi_device_set_locale_language(currentLanguage);
                LogWriter.logTaggedSimple(TAG, "AvsJniApi.INSTANCE.abi_device_set_locale_language is " + status);
                return;
            }
            case "auto_syn_tjd_data":
                // Measurement setup starts 1 s after the event. onDestroy drops it if the service
                // dies first.
                messageHandler.postDelayed(this::initMeasurement, 1_000L);
                return;
            case "auto_syn_frk_data": {
                HealthSync.getInstance().resetCounters();
                WatchBleManager.getInstance().getAckManager().queryBindState();
                // Defaults to false, so an unbound watch gets only the counter reset and
                // bind-state query.
                boolean isBind = (Boolean) PrefsUtil.getPref(context, "bind_device", Boolean.FALSE);
                new StringBuilder().append("\u540c\u6b65isBind:").append(isBind);
                if (isBind) {
                    WatchBleManager.getInstance().getAckManager().registerDataCallback(this);
                    if (WatchBleManager.getInstance().getWatchMode() == 10) {
                        WatchBleManager.getInstance().getAckManager().requestSecretKey();
                        WatchBleManager.getInstance().getAckManager().syncSecretKey();
                    }
                    WatchBleManager.getInstance().getAckManager().registerConnectionCallback(this);
                    WatchBleManager.getInstance().getAckManager().registerSyncCallback(this);
                    WatchBleManager.getInstance().getAckManager().registerMessageCallback(this);
                    // Clears sync state and stops every sync before starting them again, so each
                    // connection begins from a fresh sync.
                    WatchBleManager.getInstance().getAckManager().clearSyncState();
                    WatchBleManager.getInstance().getAckManager().stopAllSync();
                    WatchBleManager.getInstance().getAckManager().startAllSync();
                    WatchBleManager.getInstance().getAckManager().enableNotifications();
                    WatchBleManager.getInstance().getAckManager().registerSportCallback(this);
                    WatchBleManager.getInstance().getAckManager().registerHeartCallback(this);
                    WatchBleManager.getInstance().getAckManager().requestHeartRate();
                    WatchBleManager.getInstance().getAckManager().requestSportData();
                    WatchBleManager.getInstance().getAckManager().requestStepData();
                    flagX = false;
                    if (AppSession.getInstance().getAppStoreIds() != null) {
                        WatchBleManager.getInstance().getAckManager().sendAlexaInit();
                    } else if (AppSession.getInstance().getDeviceAdapter() != null
                            && AppSession.getInstance().getDeviceAdapter().isApplication()) {
                        WatchBleManager.getInstance().getAckManager().sendAlexaLogin();
                    }
                    WatchBleManager.getInstance().getAckManager().sendLoginFinish();
                    HealthSync.getInstance().syncSleepData();
                    HealthSync.getInstance().syncWeekData();
                    HealthSync.getInstance().syncHeartData();
                    sendCalibrationStep();
                }
                return;
            }
            case "alexa_logout": {
                alexaAuthorized = false;
                AvsJniApi api = AvsJniApi.INSTANCE;
                int status = api.abi_device_reset();
                LogWriter.logTaggedSimple(TAG, "AvsJniApi.INSTANCE.abi_device_reset is " + status);
                // Stored login and token are cleared only when the reset returns 0.
                // abi_device_destroy runs either way.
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
            case "response_bind":
                alexaAuthorized = false;
                if (WatchBleManager.getInstance().getWatchMode() == 4 && presenter != null) {
                    presenter.onDestroy();
                }
                return;
            case "login_token_fail":
                // A rejected token clears the bind flag, mac and stored user info before
                // disconnecting the watch.
                PrefsUtil.getEditor(context).putBoolean("bind_device", false).putString("mac", "").putString(PrefsUtil.USER_INFO_KEY, "").apply();
                AppSession.getInstance().clearUser();
                WatchBleManager.getInstance().disconnectDevice();
                return;
            case "auto_syn_ble_data":
                HealthSync.getInstance().resetCounters();
                WatchBleManager.getInstance().getWatchHelper().clearSyncQueue();
                WatchBleManager.getInstance().getWatchHelper().registerDataCallback(this);
                WatchBleManager.getInstance().getWatchHelper().registerSleepCallback(this);
                WatchBleManager.getInstance().getWatchHelper().registerStepCallback(this);
                WatchBleManager.getInstance().getWatchHelper().registerHeartCallback(this);
                WatchBleManager.getInstance().getWatchHelper().syncSteps();
                WatchBleManager.getInstance().getWatchHelper().syncSleep();
                WatchBleManager.getInstance().getWatchHelper().syncHeart();
                HealthSync.getInstance().syncSleepData();
                HealthSync.getInstance().syncWeekData();
                HealthSync.getInstance().syncHeartData();
                WatchBleManager.getInstance().getWatchHelper().syncTemperature();
                WatchBleManager.getInstance().getWatchHelper().registerPhoneCallback(this);
                WatchBleManager.getInstance().getWatchHelper().registerFileCallback(this);
                if (AppSession.getInstance().getAppStoreIds() != null) {
                    WatchBleManager.getInstance().getWatchHelper().startHeTangSync();
                    return;
                }
                if (AppSession.getInstance().getDeviceAdapter() != null
                        && AppSession.getInstance().getDeviceAdapter().isApplication()) {
                    WatchBleManager.getInstance().getWatchHelper().startMyDataSync();
                }
                return;
            case "alexa_auth_code": {
                String authCode = (String) event.getPayload();
                LogWriter.logTaggedSimple(TAG, "authCode received");
                String data = "{\"authCode\":\"" + authCode + "\"}";
                int status = AvsJniApi.INSTANCE.abi_device_login(data);
                LogWriter.logTaggedSimple(TAG, "AvsJniApi.INSTANCE.abi_device_login is " + status);
                // Any nonzero status is a failed login. The stored login and token are cleared,
                // listeners are told via alexa_status, and the user sees the bind failure.
                if (status != 0) {
                    alexaAuthorized = false;
                    PrefsUtil.putPref(context, "ALEXA_LOGIN", Boolean.FALSE);
                    PrefsUtil.putPref(context, "ALEXA_TOKEN", "");
                    EventBus.getDefault().post(new EventMessage("alexa_status"));
                    showMessage(getString(ResourceIds.string_bind_fail));
                }
                return;
            }
            case "receive_mtk_data":
                // The payload must be a String[].
                String[] detail = (String[]) event.getPayload();
                dispatchMessage(detail);
                return;
            default:
                return;
        }
        // only login results reach this point
        BleConnector.getInstance().connect();
    }
}
