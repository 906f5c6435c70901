package com.cylalia.lib_core.mvp.view.service;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.contract.SportDataSyncView;
import app.contract.WeatherView;
import app.atk.ota.AppSession;
import app.atk.ota.EventMessage;
import app.atk.ota.RingAlertPlayer;
import app.atk.ota.SportDataParser;
import data.DataCallback;
import app.device.DeviceController;
import app.device.WatchBleManager;
import firmware.FirmwareCheckCallback;
import app.base.ActivityStack;
import app.health.model.FirmwareVersionInfo;
import app.health.model.StepsCategoryInfo;
import app.protocol.settings.StatusFlagsPacket;
import app.resources2.ResourceIds;
import sdk.ApiClient;
import day.DayOffset;
import util.AppConfig2;
import app.util.DateUtils;
import app.util.LogWriter;
import app.util.PrefsUtil;
import utils.ServiceHelper;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.brinotor.smlibrary.entity.SMGameInfo;
import com.cylalia.lib_core.base.BaseBluetoothDataService;
import com.cylalia.lib_core.http.bean.FirmwareUpdateBean;
import com.cylalia.lib_core.mvp.view.activity.CameraActivity;
import com.cylalia.lib_core.notification.CallAndSmsReceive;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class DataService extends BaseBluetoothDataService<SportDataSyncView> implements WeatherView, DataCallback, SportDataParser.SportDataListener {

    private static final String TAG = DataService.class.getSimpleName();
    private boolean dataSyncing;
    private List<SMGameInfo> smGameInfos;
    private Map<DayOffset, StepsCategoryInfo> configMap;
    private ServiceHelper serviceHelper;
    private long lastMessageTime;
    private Context context;
    private CallAndSmsReceive callAndSmsReceive;
    private BluetoothStateReceiver bluetoothStateReceiver;
    private AlertDialog dialog;
    private boolean dataSyncPending;
    private boolean deviceConnected;
    private boolean locationReceived;
    private int syncStep;
    private boolean receiversRegistered = false;
    /**
     * Runs on the main looper, so every branch and the posted runnables touch UI and service state
     * on one thread; messages 3, 4 and 6 need a String in obj or the cast fails.
     */
    private final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message message) {
            super.handleMessage(message);
            int what = message.what;
            // Message 1 does not poll directly; it schedules pollDataRunnable 15 seconds later.
            if (what == 1) {
                DataService.this.messageHandler.postDelayed(DataService.this.pollDataRunnable, 15000L);
            } else if (what == 2) {
                new StringBuilder().append("answearFlag = ").append(DataService.this.answerFlag);
                // Message 2 acts only when no answer has been flagged by the time it is handled,
                // so a late-arriving answer suppresses the fallback text.
                if (!DataService.this.answerFlag) {
                    WatchBleManager.getInstance().getVoiceManager().sendText(DataService.this.getString(ResourceIds.app_alexa_no_response));
                }
            } else if (what == 3) {
                if (!DataService.this.responseReceived) {
                    String text = (String) message.obj;
                    WatchBleManager.getInstance().getVoiceManager().sendText(text);
                    LogWriter.logTaggedSimple(TAG, "send content");
                }
            } else if (what == 4) {
                // Message 4 is the only one that stamps lastMessageTime, and it sends
                // unconditionally.
                DataService.this.lastMessageTime = System.currentTimeMillis();
                String text = (String) message.obj;
                WatchBleManager.getInstance().getVoiceManager().sendText(text);
            } else if (what == 5) {
                WatchBleManager.getInstance().getVoiceManager().sendState(1);
            } else if (what == 6 && !DataService.this.replyReceived) {
                String text = (String) message.obj;
                WatchBleManager.getInstance().getVoiceManager().sendText(text);
            }
        }
    };
    private final StringBuffer voiceBuffer = new StringBuffer();
    private final StringBuffer textBuffer = new StringBuffer();
    private final StringBuffer replyBuffer = new StringBuffer();
    private final ArrayList<String> pendingMessages = new ArrayList<>();
    private boolean voiceActive = false;
    private boolean voiceRecording = false;
    private boolean voicePlaying = false;
    private final Runnable receiveTimeoutRunnable = () -> onReceiveTimeout();
    private final Runnable pollDataRunnable;
    private final Runnable resumeSyncRunnable;
    private String saveDir;
    private String savePath;
    private boolean saving;
    private boolean recording;
    private int retryCount;
    private boolean answerFlag;
    private boolean responseReceived;
    private boolean replyReceived;

    public DataService() {
        pollDataRunnable = () -> pollDataTick();
        resumeSyncRunnable = () -> resumeSyncIfIdle();
        saveDir = "/sdcard/example_user/";
        savePath = null;
        saving = false;
        recording = false;
        retryCount = 0;
        answerFlag = false;
        responseReceived = false;
        replyReceived = false;
    }

    private void checkFirmwareUpdate(DeviceController deviceController, String firmwareVersion) {
        new StringBuilder().append("固件版本：").append(firmwareVersion).toString();
        // Version is stored before the upload and update check, so it is saved even if those fail.
        PrefsUtil.getEditorFor(this.context, "FIRMWARE_INFO")
                .putString("FIRMWARE_VERSION", firmwareVersion)
                .putInt("FIRMWARE_TYPE", 8)
                .apply();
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
                bean.setDevicePlan(8);
                bean.setNumber(100);
                // The update is persisted as JSON before the event is posted, so listeners can
                // read it back from preferences.
                PrefsUtil.putPrefInFile(DataService.this.context, "FIRMWARE_INFO", "FIRMWARE_INFO_SERVICE", new Gson().toJson(bean));
                ze.c_2.c().l(new EventMessage("receive_firmware_update_info_success", bean));
            }

            @Override
            public void onNoUpdate() {
            }
        }, firmwareVersion, 0);
    }

    private void openCamera() {
        // In this mode the request only clears the flag and opens nothing, so one camera request
        // is consumed per mode switch.
        if (AppSession.getInstance().isAmazonMode()) {
            AppSession.getInstance().setAmazonMode(false);
        } else if (ContextCompat.checkSelfPermission(this.context, Manifest.permission.CAMERA) != 0 || ContextCompat.checkSelfPermission(this.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
            // From API 33 on, WRITE_EXTERNAL_STORAGE is never reported as granted, so camera
            // permission alone is enough there; below 33 both are required.
            if (ContextCompat.checkSelfPermission(this.context, Manifest.permission.CAMERA) == 0 && Build.VERSION.SDK_INT > 32) {
                // With no activity on the stack the service starts the camera screen itself;
                // otherwise the foreground UI is told through an event.
                if (!ActivityStack.getInstance().hasActivities()) {
                    CameraActivity.start(this.context);
                    return;
                } else {
                    ze.c_2.c().l(new EventMessage("open_camera"));
                    return;
                }
            }
            ze.c_2.c().l(new EventMessage("open_camera_no_permission"));
        } else if (!ActivityStack.getInstance().hasActivities()) {
            CameraActivity.start(this.context);
        } else {
            ze.c_2.c().l(new EventMessage("open_camera"));
        }
    }

    private void startAmapLocation() {
        try {
            AMapLocationClient locationClient = new AMapLocationClient(this);
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            locationOption.setLocationCacheEnable(false);
            // One-shot, latest fix, no cache: each call yields at most one fresh location.
            locationOption.setOnceLocation(true);
            locationOption.setOnceLocationLatest(true);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationListener(amapLocation -> handleLocation(locationClient, amapLocation));
            locationClient.setLocationOption(locationOption);
            // Stopping first discards any earlier request on this client before starting the new
            // one.
            locationClient.stopLocation();
            locationClient.startLocation();
        } catch (Exception e) {
            // The client constructor throws a checked exception; it is rethrown unchecked, so a
            // failure reaches the caller instead of being silent.
            throw new RuntimeException(e);
        }
    }

    private void requestFusedLocation() {
        FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        // Without fine or coarse location permission the method returns without a request or a
        // callback.
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != 0 && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            return;
        }
        LocationRequest locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setNumUpdates(1)
                .setInterval(3000L);
        fusedLocationProviderClient.requestLocationUpdates(locationRequest, new LocationCallback() {
            @Override
            public void onLocationResult(@NonNull LocationResult locationResult) {
                List<Location> locations = locationResult.getLocations();
                // An empty result leaves the callback registered; only a non-empty one is handled
                // and then removed.
                if (locations.size() > 0) {
                    locationReceived = true;
                    dataSyncing = false;
                    double lat = locations.get(0).getLatitude();
                    double lon = locations.get(0).getLongitude();
                    Geocoder geocoder = new Geocoder(context);
                    try {
                        // Address lookup failure is only logged; the coordinates are still passed
                        // to the presenter below.
                        List<Address> addrList = geocoder.getFromLocation(lat, lon, 10);
                        if (addrList != null && addrList.size() > 0) {
                            Address address = addrList.get(0);
                            LogWriter.logTaggedSource(TAG, "address = " + address.toString());
                            String countryCode = address.getCountryCode();
                            String countryName = address.getCountryName();
                            String cityName = address.getLocality();
                            // City falls back from locality to admin area to country name, then to
                            // a fixed name, so the stored "city" is never empty.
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
                            // noValue to 1; anything else, including null, sets 0. This is only
                            // updated when an address was found.
                            if (countryCode != null && countryCode.equals("CN")) {
                                isChina = true;
                            }
                            if (countryName != null && countryName.equals("China")) {
                                isChina = true;
                            }
                            AppConfig2.noValue = isChina ? 1 : 0;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (presenter != null) {
                        presenter.setLocation(lat, lon);
                    }
                    // Removal is still done even with setNumUpdates(1), so this callback cannot
                    // fire again.
                    fusedLocationProviderClient.removeLocationUpdates(this);
                }
            }
        }, Looper.getMainLooper());
    }

    /**
     * 寻物铃
     */
    private void showCancelRingDialog() {
        // Posted to the main thread because the dialog and window must be created there.
        messageHandler.post(new Runnable() {
            @Override
            public void run() {
                // Dismissing any previous dialog first keeps at most one ring dialog on screen.
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }

                // Acts as a toggle: if the alert is already playing it is only stopped; otherwise
                // the alert starts, with a dialog only when overlays are allowed.
                if (!RingAlertPlayer.getInstance().isPlaying()) {
                    if (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(DataService.this)) {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                        dialogBuilder.setMessage(ResourceIds.cancel_the_bell_ring);
                        dialogBuilder.setPositiveButton(ResourceIds.cancel, (dialog1, which) -> {
                            // The watch is told to cancel only when connected and in one of the
                            // listed modes; the local alert is stopped in every case.
                            if (WatchBleManager.getInstance().getConnectState() == 2 && (WatchBleManager.getInstance().getWatchMode() == 1 || WatchBleManager.getInstance().getWatchMode() == 3 || WatchBleManager.getInstance().getWatchMode() == 7)) {
                                WatchBleManager.getInstance().getWatchHelper().cancelRing();
                            } else if (WatchBleManager.getInstance().getConnectState() == 2 && WatchBleManager.getInstance().getWatchMode() == 9) {
                                WatchBleManager.getInstance().getAckManager().cancelPending();
                            }
                            RingAlertPlayer.getInstance().stopAlert();
                        });
                        dialogBuilder.setCancelable(false);
                        dialog = dialogBuilder.create();
                        // A service has no activity window, so the dialog needs an overlay window
                        // type: TYPE_APPLICATION_OVERLAY from API 26, TYPE_SYSTEM_ALERT before it.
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
                    RingAlertPlayer.getInstance().startAlert();
                    return;
                }
                RingAlertPlayer.getInstance().stopAlert();
            }
        });
    }

    private void registerSmsAndCallReceiver() {
        callAndSmsReceive = new CallAndSmsReceive();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        intentFilter.addAction("android.intent.action.PHONE_STATE");
        registerReceiver(callAndSmsReceive, intentFilter);
    }

    /**
     * 同步数据
     */
    private void syncDeviceData() {
        // Events are handled on the io scheduler with delayed errors, each mapped to a
        // Completable; errors end the stream silently and the subscription is not kept, so it runs
        // until the source ends.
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
        String timeFormat = Settings.System.getString(this.context.getContentResolver(), "time_12_24");
        // A missing or empty system setting is treated as 24-hour.
        boolean is24Hour = "24".equals(timeFormat) || TextUtils.isEmpty(timeFormat);
        StatusFlagsPacket statusFlagsPacket = new StatusFlagsPacket();
        // Flag 2 is set true only for 12-hour time; send results and errors are ignored.
        statusFlagsPacket.setFlag(2, !is24Hour);
        ApiClient.getInstance().sendPacket(statusFlagsPacket)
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
}
