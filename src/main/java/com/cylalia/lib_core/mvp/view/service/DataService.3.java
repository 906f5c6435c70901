package com.cylalia.lib_core.mvp.view.service;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import androidx.core.content.ContextCompat;

import app.atk.ota.AppSession;
import app.atk.ota.BleConnector;
import app.atk.ota.DataFetchManager;
import app.atk.ota.EventMessage;
import app.atk.ota.ExcdController;
import app.atk.ota.SportDataParser;
import app.device.WatchBleManager;
import app.contract.SportDataSyncView;
import app.contract.WeatherView;
import app.health.model.StepsCategoryInfo;
import app.resources2.ResourceIds;
import util.AppConfig2;
import app.util.LogWriter;

import com.brinotor.smlibrary.listener.IGameGSensor;
import com.brinotor.smlibrary.utils.SMGameClient;
import com.cylalia.lib_core.base.BaseBluetoothDataService;
import com.cylalia.lib_core.http.bean.ServerUserInfo;
import com.cylalia.lib_core.notification.CallAndSmsReceive;

import sdk.ApiClient;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import java.lang.reflect.Method;
import java.util.Map;

import bean.BeanFactory;

import day.DayOffset;

import camera.CameraController;

import sms.SmsController;

import alert.AlertController;

import status.StatusController;

import remote.RemoteController;

import callback.DataCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Service that turns watch BLE traffic into phone actions: sync progress events, remote call,
 * camera and media commands, game G-sensor control, and a foreground notification.
 */
public class DataService extends BaseBluetoothDataService<SportDataSyncView> implements WeatherView, DataCallback, SportDataParser.ConnectionCallback {
    private static final String TAG;
    private final StringBuffer answerBuffer = new StringBuffer();
    private final StringBuffer logBuffer = new StringBuffer();
    private BluetoothStateReceiver bluetoothReceiver;
    private Map<DayOffset, StepsCategoryInfo> configMap;
    private boolean musicPlaying = false;
    private boolean silentSync = false;
    private CallAndSmsReceive callAndSmsReceiver;
    private boolean flagX;
    private AlertDialog dialog;
    private Context context;
    private final Runnable connectFailTask;

    /**
     * Ends the current call. API 28+ uses TelecomManager; older versions go through the hidden
     * getITelephony method by reflection.
     */
    private void endPhoneCall() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            try {
                // Without ANSWER_PHONE_CALLS, or with no TelecomManager, nothing happens and
                // nothing is logged.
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
                // Any reflection failure, such as a missing method or a null returned binder, is
                // caught and only printed.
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
     * Registers the controllers and the progress and command listeners, then starts the BLE
     * connection.
     */
    private void initControllers() {
        WatchBleManager.getInstance().addListener(this);
        com.mediatek.wearable.r_2 manager = com.mediatek.wearable.r_2.t();
        manager.f(CameraController.getInstance());
        manager.f(BeanFactory.getInstance(this));

        try {
            boolean smsReceivePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.RECEIVE_SMS) == PackageManager.PERMISSION_GRANTED;
            boolean smsReadPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED;
            boolean readContactsPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
            // All three permissions are required; if any is missing, the SMS controller goes to
            // the other registration call.
            if (smsReceivePermission && smsReadPermission && readContactsPermission) {
                manager.f(SmsController.getInstance(this));
            } else {
                manager.F(SmsController.getInstance(this));
            }
        } catch (Exception e) {
            // The try covers only the SMS controller, so the controllers below are still
            // registered if it throws.
            LogWriter.logTaggedSource(TAG, "mapController init error");
        }
        manager.f(AlertController.getInstance(this));
        manager.f(StatusController.getInstance(this));
        manager.f(ExcdController.getInstance());
        manager.f(RemoteController.getInstance());
        BleConnector.getInstance().connect();
        SportDataParser.getInstance().setOnSportGpsListener(this);
        WatchBleManager.getInstance().initHelpers();
        ApiClient.getInstance().syncProgress().subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Integer progress) {
                // Progress values: null or negative means timeout, 0 means start, 127 means done,
                // and anything else in between is an in-progress percentage. silentSync hides only
                // the UI events; the logs are always written.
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
                        // silentSync is cleared on both success and error, so the next sync posts
                        // its events again. connectFailTask is scheduled 20 000 ms (20 s) after
                        // either outcome.
                        silentSync = false;
                        messageHandler.postDelayed(connectFailTask, 20_000);
                    } else {
                        if (!silentSync) {
                            EventBus.getDefault().post(new EventMessage("receive_progress_data_success", progress));
                        }

                        LogWriter.logTaggedSimple(TAG, "和唐SDK数据同步中" + progress + "%");
                    }
                } else {
                    EventBus.getDefault().post(new EventMessage("receive_data_time_out"));
                }
            }

            @Override
            public void onError(Throwable e) {
                LogWriter.logTaggedSimple(TAG, "和唐SDK数据同步错误" + e.getMessage());
                EventBus.getDefault().post(new EventMessage("receive_data_time_out"));
                silentSync = false;
                messageHandler.postDelayed(connectFailTask, 20_000);
            }

            @Override
            public void onComplete() {
            }
        });

        // Commands are handled on the main thread, while the progress subscription above runs on
        // whatever thread syncProgress emits on. Once onError fires, RxJava delivers no more
        // commands for the life of the service.
        ApiClient.getInstance().watchCommands().observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
            }


            @Override
            public void onNext(Integer integer) {
                // Codes 1–5 drive the call and the camera, and 11–15 drive media. Any other code
                // is ignored.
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
                    case 11:
                        // The flag counts only the toggles sent from here and starts false, so the
                        // first code 11 always calls play.
                        if (musicPlaying) {
                            DataFetchManager.getInstance().pause();
                            musicPlaying = false;
                        } else {
                            DataFetchManager.getInstance().play();
                            musicPlaying = true;
                        }
                        break;
                    case 12:
                        DataFetchManager.getInstance().nextTrack();
                        break;
                    case 13:
                        DataFetchManager.getInstance().volumeUp();
                        break;
                    case 14:
                        DataFetchManager.getInstance().volumeDown();
                        break;
                    case 15:
                        DataFetchManager.getInstance().previousTrack();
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


    private void registerSystemReceiver() {
        // Screen on/off broadcasts are delivered only to receivers registered at runtime, which is
        // why they share this filter.
        bluetoothReceiver = new BluetoothStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(bluetoothReceiver, filter);
    }

    private void setupGameClient() {
        ServerUserInfo userInfo = AppSession.getInstance().getUserInfo();
        // Without a logged-in user, neither the game user info nor the G-sensor listener is set.
        if (userInfo == null) {
            return;
        }
        String name = userInfo.getName();
        int uid = userInfo.getUid();
        String headImage = userInfo.getHeadImage();
        // A null name or head image is sent as an empty string, so refreshUserInfo never gets
        // null.
        SMGameClient
                .getInstance()
                .refreshUserInfo(String.valueOf(uid), name != null ? name : "", headImage != null ? headImage : "");
        SMGameClient.getInstance().setGameGSensorListener(new IGameGSensor() {
            @Override
            public void openGSensor(int time) {
                // Only 1 or 2 replaces defaultStyle; other values keep the old style, but the
                // sensor is still enabled.
                if (time == 1 || time == 2) {
                    AppConfig2.defaultStyle = time;
                }
                // Mode 3 enables the sensor through the watch helper and mode 10 through the ack
                // manager. Any other mode enables nothing.
                if (WatchBleManager.getInstance().getWatchMode() == 3) {
                    WatchBleManager.getInstance().getWatchHelper().setGameSensorEnabled(true, AppSession.getInstance().getGameId());
                } else if (WatchBleManager.getInstance().getWatchMode() == 10) {
                    LogWriter.logTaggedSimple(TAG, "game id = " + AppSession.getInstance().getGameId());
                    WatchBleManager.getInstance().getAckManager().setGameSensorEnabled(true, AppSession.getInstance().getGameId());
                }
            }

            @Override
            public void closeGSensor(int i) {
            }


            @Override
            public void jsVirtualKeys(int key) {
            }

            @Override
            public void closeGame() {
                pushSettingsIfLoggedIn();
            }
        });
    }

    private void startForegroundNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        String CHANNEL_ID = "Service_Channel";
        // Below API 26, or with no NotificationManager, no channel is created and startForeground
        // is never called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, getString(ResourceIds.app_name), NotificationManager.IMPORTANCE_LOW);
            // Creating a channel that already exists with this ID does not add a second one.
            manager.createNotificationChannel(notificationChannel);
            startForeground(2323, new Notification.Builder(getApplicationContext(), CHANNEL_ID).build());
        }
    }

}
