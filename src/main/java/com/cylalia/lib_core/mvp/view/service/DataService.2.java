package com.cylalia.lib_core.mvp.view.service;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Message;

import bluetooth2.BluetoothStream;

import com.brinotor.smlibrary.entity.SMGameInfo;
import com.cylalia.lib_core.base.BaseBluetoothDataService;
import com.cylalia.lib_core.notification.CallAndSmsReceive;

import callback.AlarmListener;
import callback.DndListener;
import callback.MeasureScheduleListener;
import callback.RaiseToWakeListener;
import callback.SitDataListener;
import callback.SitSwitchListener;

import common.DataDispatcher;
import app.atk.ota.EventMessage;
import common.MediaControl;
import app.atk.ota.RingAlertPlayer;
import common.SettingsStore;
import app.atk.ota.SportDataParser;

import app.contract.SportDataSyncView;
import app.contract.WeatherView;

import data.DataCallback;

import app.device.DeviceController;
import app.device.WatchBleManager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import listener.CameraListener;
import app.listener.DeviceListener;
import listener.FindPhoneListener;
import app.listener.FlagListener;
import app.listener.HistoryListener;
import listener.OperationListener;
import app.listener.ReadListener;
import listener.ReminderListener;
import app.listener.ResultListener;
import app.listener.SettingsListener;
import app.listener.SyncListener;
import app.listener.WriteListener;

import model.AlarmInfo;
import app.health.model.BloodOxygenInfo;
import app.health.model.BloodPressureInfo;
import model.BloodPressureRecord;
import app.health.model.DrinkWaterPeriodInfo;
import app.health.model.HeartRateInfo;
import model.HeartRateItem;
import model.HeartRateRecord;
import app.health.model.HistoryBloodOxygenInfo;
import model.ItemInfo;
import app.health.model.PeriodTimeInfo;
import model.ReminderInfo;
import app.health.model.SedentaryReminderInfo;
import app.health.model.SleepInfo;
import app.health.model.StepsCategoryInfo;
import model.StepsInfo;
import model.TimeoutItem;
import app.health.model.TrainingInfo;
import app.health.model.TrainingRealtimeInfo;

import platform.PlatformType;

import app.health.model.BloodPressureInfo.RelativeDay;
import day.DayOffset;
import app.resources2.ResourceIds;

import app.util.IotClient;
import app.util.LogWriter;
import app.util.PrefsUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Service that wires the device's Bluetooth callbacks to the presenter and to stored preferences.
 * Health data is pulled as a chain: steps, then sleep, then heart rate and the scheduled-measure
 * state, then a timed run of final progress events.
 */
public class DataService extends BaseBluetoothDataService<SportDataSyncView> implements WeatherView, DataCallback, SportDataParser.SportDataListener {

    private static final String TAG;
    private boolean gamesReady;
    private List<SMGameInfo> gameInfoList;
    private Map<DayOffset, StepsCategoryInfo> configMap;
    private long lastSendTime;
    private Context context;
    private CallAndSmsReceive callAndSmsReceiver;
    private BluetoothStateReceiver bluetoothReceiver;
    private AlertDialog dialog;
    private boolean iotConnected;
    private boolean dataSyncing;
    private boolean deviceReady;
    private int bindState;
    private final StringBuffer captionText = new StringBuffer();
    private final StringBuffer contentText = new StringBuffer();
    private boolean callActive = false;
    private boolean smsActive = false;
    private boolean notifyActive = false;
    private final Runnable connectFailTask;
    private boolean answered;

    /**
     * Safe to call more than once: configMap is created only when missing. The listeners from the
     * alarm listener onward are registered even when the client is null, so only the health chain
     * depends on a live client.
     */
    private void setupHealthListeners() {
        if (configMap == null) {
            configMap = new HashMap<>();
        }
        DeviceController helper = WatchBleManager.getInstance().getGattHelper();
        BluetoothStream client = helper.getClient();
        if (client != null) {
            // Read once and captured by the callbacks below. It picks which history day marks the
            // end of the sleep and heart-rate stages. The stored default of 0 is used when nothing
            // was saved.
            int mcuType = (Integer) PrefsUtil.getPref(context, PrefsUtil.MCU_PLATFORM_KEY, 0);

            helper.setFileListener(text -> checkFirmwareUpdate(helper, text));

            helper.addCallListener(new SettingsListener() {
                @Override
                public void onMode(int i) {
                    new StringBuilder().append("电量：").append(i);
                    PrefsUtil.putPref(context, "battery", i);
                    // Reported values above 100 are stored with battery_type 2. All others get 0.
                    PrefsUtil.putPref(context, "battery_type", i > 100 ? 2 : 0);
                    EventBus.getDefault().post(new EventMessage("receive_battery", Integer.valueOf(i)));
                }

                @Override
                public void onFlag(boolean b) {

                }
            });
            // Searching is stopped before the user, weather, language and cycle syncs are sent to
            // the connected device.
            helper.stopSearch();
            helper.syncUserInfo(this);
            helper.initWeatherSync(this);
            helper.setConnectionCallback(this);
            helper.syncLanguage();
            helper.syncMenstrualCycle(this);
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
                            // Each item applies its own timeout in turn, so the last item in the
                            // list is the one left in effect.
                            helper.setScreenTimeout(item.getTimeout());
                        }
                    }
                }
            });
            helper.setFirmwareListener(new RaiseToWakeListener() {
                @Override
                public void onRaiseToWake(boolean b) {
                    PrefsUtil.putPref(context, "RAISE_BRIGHT", b);
                }
            });
            helper.requestStepData(new WriteListener() {
                @Override
                public void onWrite(StepsInfo stepsInfo) {
                    new StringBuilder().append("今天步数:").append(stepsInfo);
                    StepsCategoryInfo categoryInfo = configMap.get(DayOffset.TODAY);
                    presenter.showSteps(DayOffset.TODAY, categoryInfo, stepsInfo);
                }

                @Override
                public void onWriteWith(DayOffset historyDay, StepsInfo stepsInfo) {
                    new StringBuilder().append("今天步数历史:").append(historyDay).append(",").append(stepsInfo);
                    // Only yesterday's steps move the chain on to sleep. Steps for other history
                    // days do not.
                    if (historyDay == DayOffset.YESTERDAY) {
                        StepsCategoryInfo categoryInfo = configMap.get(DayOffset.YESTERDAY);
                        presenter.showSteps(DayOffset.YESTERDAY, categoryInfo, stepsInfo);
                        EventBus.getDefault().post(new EventMessage("receive_step_data_success"));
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
                                // Devices on different platforms send different numbers of history
                                // days. The last day each one sends ends the sleep stage.
                                if (mcuType == PlatformType.PLATFORM_SIFLI.getCode()) {
                                    completionDay = DayOffset.SIX_DAYS_AGO;
                                } else if (mcuType == PlatformType.PLATFORM_JIELI.getCode()) {
                                    completionDay = DayOffset.THE_DAY_BEFORE_YESTERDAY;
                                }

                                // A null completionDay (a platform other than the two above) means
                                // every history callback counts as the last one. Each such
                                // callback starts the heart-rate stage again.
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
                                            // 0 and 255 are treated as "no reading" and are not
                                            // shown.
                                            if (result != 0 && result != 255) {
                                                presenter.showMeasuredHeartRate(result);
                                            }
                                        }

                                        @Override
                                        public void onPair(ResourceIds resourceIds, HeartRateInfo info) {
                                        }

                                        @Override
                                        public void onSingleEntry(HeartRateInfo heartRateInfo) {
                                            new StringBuilder().append("历史心率:").append(heartRateInfo);
                                            presenter.showHeartRateInfo(heartRateInfo);

                                            // Platform-specific heart rate completion detection
                                            DayOffset completionDay = null;
                                            // The heart-rate stage ends on a different day than
                                            // the sleep stage on the same platform, so the two
                                            // checks cannot be merged.
                                            if (mcuType == PlatformType.PLATFORM_SIFLI.getCode()) {
                                                completionDay = DayOffset.SIX_DAYS_AGO;
                                            } else if (mcuType == PlatformType.PLATFORM_JIELI.getCode()) {
                                                completionDay = DayOffset.YESTERDAY;
                                            }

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

                                        // Maps the tick index to a progress event. Any index other
                                        // than 1 to 3 is ignored.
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
                                                // The device interval times 5 is clamped to 10..60.
                                                // For example, interval 1 gives 5, stored as 10.
                                                // Interval 20 gives 100, stored as 60. Interval 0
                                                // turns the switch off and leaves the stored
                                                // frequency as it was.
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
                    // Category info must be stored before the matching steps arrive, because
                    // onWrite and onWriteWith read it from configMap. If it has not arrived yet,
                    // the presenter gets null.
                    if (categoryInfo.getHistoryDay() == RelativeDay.TODAY) {
                        configMap.put(DayOffset.TODAY, categoryInfo);
                    }
                    // Yesterday's category both stores the info and requests yesterday's steps.
                    // Those steps reach onWriteWith with YESTERDAY and start the rest of the sync
                    // chain.
                    if (categoryInfo.getHistoryDay() == RelativeDay.YESTERDAY) {
                        configMap.put(DayOffset.YESTERDAY, categoryInfo);
                        client.refreshStepsCategory();
                        client.requestStepsForDay(DayOffset.YESTERDAY);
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
                    // Both values must be real readings. A 0 or 255 in either one drops the pair.
                    if (sbp != 0 && sbp != 255 && dbp != 0 && dbp != 255) {
                        presenter.showBloodPressureValues(sbp, dbp);
                    }
                }
            });
            //血氧
            helper.setAlarmList(new DeviceListener() {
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
                    // 0 and 255 are treated as "no reading" and are not shown.
                    if (i != 0 && i != 255) {
                        presenter.showBloodOxygenValue(i);
                    }
                }
            });
        }
        helper.setAlarmDataListener(new AlarmListener() {
            @Override
            public void onAlarms(List<AlarmInfo> list) {
                new StringBuilder().append("闹钟数据:").append(list);
                presenter.showAlarms(list);
            }

            @Override
            public void onAlarmsNew(List<AlarmInfo> list) {
                new StringBuilder().append("闹钟数据new:").append(list);
                presenter.showAlarms(list);
            }
        });
        helper.setSitSwitchListener(new SitSwitchListener() {
            @Override
            public void onSitSwitch(boolean enabled) {
                new StringBuilder().append("久坐开关:").append(enabled);
                PrefsUtil.getEditor(context).putBoolean("SIT_SWITCH", enabled).apply();
            }
        });
        helper.setSitDataListener(new SitDataListener() {
            @Override
            public void onSitData(SedentaryReminderInfo info) {
                new StringBuilder().append("久坐数据:").append(info);
                byte startTime = info.getStartTime();
                byte stopTime = info.getStopTime();
                byte step = info.getStep();
                byte duration = info.getDuration();
                // Step is masked to store it as unsigned, so byte 0xC8 is stored as 200 instead of
                // -56. The other three bytes are stored as they are.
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

            @Override
            public void onDrinkPeriod(DrinkWaterPeriodInfo periodInfo) {
                int startHour = periodInfo.getStartHour();
                int startMinute = periodInfo.getStartMinute();
                int count = periodInfo.getCount();
                int frequency = periodInfo.getFrequency();
                // End time is the start plus (count - 1) reminder intervals, wrapped past midnight
                int totalMinutes = (count - 1) * frequency + startMinute;
                int stopHour = totalMinutes / 60 + startHour;
                int stopMinute = totalMinutes % 60;
                // Subtracts 24 only once, so the result is a valid hour only when stopHour stays
                // below 48.
                int wrappedStopHour = stopHour >= 24 ? stopHour - 24 : stopHour;
                PrefsUtil.getEditor(context).putBoolean("DRINK_SWITCH", periodInfo.isEnabled())
                        .putInt("DRINK_START_TIME", startHour)
                        .putInt("DRINK_START_TIME_MIN", startMinute).putInt("DRINK_STOP_TIME", wrappedStopHour)
                        .putInt("DRINK_STOP_TIME_MIN", stopMinute).putInt("DRINK_FREQUENCY", frequency).apply();
            }
        });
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
                // Codes 0-2 and 4-7 map to media actions. Code 3 and any other value fall to
                // default and do nothing.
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
                // Prefs change only when result is 1. Any other result leaves the stored
                // do-not-disturb settings untouched.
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
        helper.setFindPhoneListener(new FindPhoneListener() {
            @Override
            public void onStop() {
                stopFindPhone();
            }

            @Override
            public void onStart() {
                // The dialog is shown only when the ring is not already playing, so repeated start
                // requests do not stack dialogs.
                if (!RingAlertPlayer.getInstance().isPlaying()) {
                    showFindPhoneDialog();
                }
            }
        });
    }

    private void initIot(IotClient.Options options) {
        IotClient.getInstance().init(new IotClient.Callback() {
            @Override
            public void onIotRawArrived(byte[] bytes) {
                LogWriter.logTagged(TAG, "onIotRawArrived = " + new String(bytes));
            }

            @Override
            public void onInitFail() {
                LogWriter.logTagged(TAG, "iot init fail");
            }

            @Override
            public void onBusCodeRawArrived(byte[] bytes) {
                LogWriter.logTagged(TAG, "bus code raw arrived = " + new String(bytes));
                DataDispatcher.getInstance().dispatch(DataDispatcher.Type.BUS_CODE, bytes);
            }

            @Override
            public void onDisconnected() {
                LogWriter.logTagged(TAG, "iot disconnected");
                iotConnected = false;
                WatchBleManager.getInstance().getWatchDevice().setIotConnected(false);
            }

            @Override
            public void onInitSuccess() {
                LogWriter.logTagged(TAG, "iot init success");
                // The client is started only after init succeeds and only with non-null, enabled
                // options. Otherwise it stays initialised but idle.
                if (options != null && options.isEnabled()) {
                    IotClient.getInstance().start(options);
                }
            }

            @Override
            public void onConnected() {
                LogWriter.logTagged(TAG, "iot connected");
                // Repeated connect callbacks are ignored until onDisconnected clears the flag.
                // This way the device flag is set only once per connection.
                if (iotConnected) {
                    return;
                }
                iotConnected = true;
                WatchBleManager.getInstance().getWatchDevice().setIotConnected(true);
            }
        });
    }

    /**
     * Sends the text right away, or retries it a second later when the previous send was under two seconds ago.
     */
    private void sendThrottled(String text, long time) {
        long previous = lastSendTime;
        // 0 means nothing has been sent yet, so the first text always goes out immediately.
        if (previous == 0L) {
            lastSendTime = time;
            WatchBleManager.getInstance().getMessageSender().send(text);
        } else if (time - previous < 2000L) {
            Message message = new Message();
            message.what = 4;
            message.obj = text;
            handler.sendMessageDelayed(message, 1000L);
        } else {
            lastSendTime = time;
            WatchBleManager.getInstance().getMessageSender().send(text);
        }
    }

    /**
     * Stops the ring first, then dismisses the dialog if one is showing. Clearing the field makes
     * repeated stop calls skip the dismiss.
     */
    private void stopFindPhone() {
        RingAlertPlayer.getInstance().stop();
        Dialog current = dialog;
        if (current != null) {
            current.dismiss();
            dialog = null;
        }
    }

    private void syncDeviceSetting() {
        if (WatchBleManager.getInstance().isConnected()) {
            // Type 3 syncs through the band device and type 10 through the watch device. Any other
            // type, or no connection, syncs nothing.
            if (WatchBleManager.getInstance().getDeviceType() == 3) {
                WatchBleManager.getInstance().getBandDevice().syncSetting(false, SettingsStore.getInstance().getSetting());
            } else if (WatchBleManager.getInstance().getDeviceType() == 10) {
                WatchBleManager.getInstance().getWatchDevice().syncSetting(false, SettingsStore.getInstance().getSetting());
            }
        }
    }
}
