/*
 * Commands and queries sent to a device over the BluetoothStream that BluetoothConnection.connect
 * returns. Every method returns void, so anything the device answers reaches the caller only
 * through a callback or listener. Some methods take one for that single call. Set and add methods
 * such as setStateCallback, setResultListener or addDataListener register one for later traffic.
 * Calls with no callback show their effect only through listeners registered beforehand.
 */
package bluetooth2;

import app.health.model.AddressInfo;
import app.health.model.AppNotification;
import app.health.model.ContactEntry;
import app.health.model.CustomizeWatchFaceInfo;
import app.health.model.DailyGoalsInfo;
import app.health.model.DrinkWaterPeriodInfo;
import app.health.model.FutureWeatherInfo;
import app.health.model.PeriodTimeInfo;
import app.health.model.PhysiologicalPeriodInfo;
import app.health.model.RecordInfo;
import app.health.model.SedentaryReminderInfo;
import app.health.model.TextMessage;
import app.health.model.WatchFaceDetailRequest;
import app.health.model.WatchFaceStoreRequest;
import health.PairInfo;
import health.PayloadInfo;
import health.TaskInfo;

import callback.AlarmListener;
import callback.BindCallback;
import callback.InfoCallback;
import callback.Blob;
import callback.ReminderCallback;
import callback.CapacityCallback;
import callback.SitDataListener;
import callback.CompletionListener;
import callback.NoticeCallback;
import callback.DialConfig;
import callback.SitSwitchListener;
import callback.Entry;
import callback.FileCallback;
import firmware.FirmwareCheckCallback;
import callback.RaiseToWakeListener;
import callback.ValuesCallback;
import callback.CompletionCallback;
import callback.CustomScreenCallback;
import callback.JieliInfoCallback;
import callback.LanguageListCallback;
import callback.DndListener;
import callback.MacCallback;
import callback.EventCallback;
import callback.MusicCallback;
import callback.Named;
import callback.OtaCallback;
import callback.WearCallback;
import callback.GoalCallback;
import listener.CameraListener;
import callback.MeasureScheduleListener;
import callback.StateCallback;
import callback.PairCallback;
import callback.Step;
import callback.StepGoalCallback;
import callback.StoreInfoListener;
import callback.StoreListCallback;
import callback.SupportCallback;
import callback.WatchFaceCallback;

import app.listener.DataListener;
import app.listener.DeviceListener;
import app.listener.DeviceStateListener;
import app.listener.ExtendedStateListener;
import app.listener.FlagListener;
import app.listener.HistoryListener;
import listener.ReminderListener;
import app.listener.ReadListener;
import app.listener.ResultListener;
import app.listener.SettingsListener;
import app.listener.SportListener;
import app.listener.SyncListener;
import app.listener.TimerListener;
import listener.VibrationAlarmListener;
import app.listener.WriteListener;
import listener.EventListener;
import listener.OperationListener;
import listener.FindPhoneListener;

import app.health.model.BloodPressureInfo.RelativeDay;
import day.DayOffset;

/**
 * 连接后与蓝牙设备通信的接口
 */
public interface BluetoothStream {
    /**
     * The reply to this call goes to the BindCallback passed with it, not to a registered
     * listener.
     */
    void setBind(BindCallback callback);

    void requestHistory(HistoryListener listener);

    void setLanguage();

    void setDailyGoals(DailyGoalsInfo info);

    /**
     * Takes the same TaskInfo as sendFile but no offset, and reports through a Blob rather than a
     * Step.
     */
    void startFileTransfer(TaskInfo file, Blob callback);

    void listenEvents(EventCallback callback);

    /**
     * Carries only an int day; the weather content itself goes in a FutureWeatherInfo through
     * syncWeather.
     */
    void requestWeather(int day);

    /**
     * The meaning of each int hand value is not defined by this interface.
     */
    void setWearingHand(int hand, boolean enabled);

    void setMaxHeartRateAlarm(OperationListener listener);

    void requestFlag(FlagListener listener);

    void setPeriodTime(PeriodTimeInfo periodTime);

    /**
     * requestDailyDetail, requestDailySummary and requestDailyRecord all select their day with a
     * DayOffset, while syncSportHistory uses RelativeDay instead.
     */
    void requestDailyDetail(DayOffset offset);

    void setContact(ContactEntry entry);

    /**
     * A byte holds −128..127, so a goal above 127 must be cast: (byte) 200 is −56 in Java and
     * reads back as 200 only through b & 0xFF. The same holds for the other byte parameters.
     */
    void setSportGoal(byte goal);

    /**
     * The unit of timeZone is not given here.
     */
    void setTimeZone(int timeZone);

    void setPhysiologicalPeriod(PhysiologicalPeriodInfo info);

    void sendTextMessage(TextMessage message);

    void refresh();

    void setScreen(int screen);

    void setSedentaryReminder(SedentaryReminderInfo info);

    void querySportData();

    void setEnabled(boolean enabled);

    void requestDailySummary(DayOffset offset);

    void setPacketListener(ReminderListener listener);

    /**
     * Takes both a state listener and an int date alongside the face data.
     */
    void writeCustomWatchFace(CustomizeWatchFaceInfo info, ExtendedStateListener stateListener, int date);

    void setParameters(EventListener listener);

    void requestAppInfo(Entry listener);

    void syncHeartRateHistory(ValuesCallback callback);

    void sendReceivedAck(WriteListener listener);

    void readCallReject();

    void sendRecord(RecordInfo recordInfo);

    void requestUnreadMessages(PairCallback callback);

    void close();

    void setVibrationAlarm(VibrationAlarmListener listener);

    /**
     * The whole setting travels as one PayloadInfo object.
     */
    void setDeviceSetting(PayloadInfo setting);

    void setCallControl(int value);

    void setPace(FindPhoneListener callback);

    void syncWeather(FutureWeatherInfo weatherInfo);

    void setUnreadMessageState(byte state);

    void requestMessageSettings(GoalCallback callback);

    void sendBackupData();

    void requestVersion(InfoCallback callback);

    void shutdown();

    void writeCustomScreen(CustomScreenCallback callback);

    /**
     * A weight of 150 passed as (byte) 150 is −106 in Java; handled unsigned, it is 150 again.
     */
    void setWeight(byte weight);

    void setAddress(AddressInfo address);

    void setBloodOxygen();

    void restart();

    void setSwitch();

    void readData(ReadListener listener);

    void queryUnreadMessageState(SitSwitchListener callback);

    void requestTodaySport(WearCallback callback);

    void requestLanguageList();

    void sync(SyncListener listener);

    void setDrinkWaterPeriod(DrinkWaterPeriodInfo info);

    void requestDailyRecord(DayOffset offset);

    void requestReminder(ReminderCallback callback);

    void startTimer(TimerListener listener);

    /**
     * RelativeDay is the nested type from BloodPressureInfo, even though this call concerns sport
     * history.
     */
    void syncSportHistory(RelativeDay choice);

    void requestAlarms(AlarmListener callback);

    void requestSync();

    void broadcast();

    void writeAlarm();

    void requestConfig(NoticeCallback callback);

    void requestStatus(SitDataListener listener);

    void requestDeviceInfo(boolean enabled);

    void setIndex(int index);

    /**
     * The int mode values are not defined here, and the outcome comes back through the
     * CompletionCallback.
     */
    void startHealthCheck(int mode, CompletionCallback callback);

    /**
     * The offset sets where in the file this call works, and progress comes back through the Step
     * callback.
     */
    void sendFile(TaskInfo file, int offset, Step callback);

    /**
     * Shares WatchFaceCallback with requestWatchFaceDetail, so one implementation can serve both
     * calls.
     */
    void sendWatchFace(PairInfo data, WatchFaceCallback callback);

    void requestPacketLength();

    void setTemperatureUnit(byte unit);

    void writeCallReject();

    void requestSportPacketCount(CameraListener listener);

    void setResultListener(ResultListener listener);

    void requestBloodPressure(DndListener callback);

    /**
     * Names the upgrade with a Named type, a version string and an int resource type, and has no
     * callback; results can only come through a callback registered earlier, such as
     * setOtaCallback.
     */
    void startUpgrade(Named type, String version, int resType);

    void writeEmergency(byte value);

    // The calls below are the ones that DeviceController, DataService and WatchBleManager make
    // besides the ones above.

    /**
     * Link states: 0 disconnected, 1 connecting, 2 connected, 3 disconnecting.
     */
    void setStateCallback(StateCallback callback);

    void setDeviceListener(DeviceListener listener);

    void addCallListener(SettingsListener listener);

    /**
     * Overloads the no-argument setLanguage; Java picks between them by whether a byte is passed.
     */
    void setLanguage(byte language);

    void setLanguageMode(byte mode);

    void queryLanguages(LanguageListCallback callback);

    void setMetricUnit(byte unit);

    void prepareTimeFormat();

    void setTimeFormat(byte format);

    void requestStepGoal(StepGoalCallback callback);

    void refreshStepsCategory();

    void requestHeartRate();

    void setSportDataCallback(MeasureScheduleListener callback);

    void requestSportData(int type);

    void enablePackets();

    /**
     * enableSync and stopSync, like startScan and stopScan, are separate calls, and nothing in the
     * interface ties one to the other.
     */
    void enableSync();

    void stopSync();

    void stopSearch();

    void setNotifyEnabled(boolean enabled);

    void sendAppNotification(AppNotification notification);

    void setWatchDisplay(int number);

    void setSleepTime(int hour);

    void setRaiseToWake(boolean enabled);

    void setVibration(int level);

    void setScreenTimeout(int timeout);

    void setDialConfig(DialConfig config);

    void startScan();

    void stopScan();

    void requestDeviceList();

    void requestDeviceCount();

    /**
     * Whether repeated add or set calls stack listeners or replace them is left to the
     * implementation.
     */
    void addDeviceListener(DeviceStateListener listener);

    void addDataListener(DataListener listener);

    void addSportListener(SportListener listener);

    void resetDevice();

    /**
     * Declared separately from BluetoothConnection.disconnect; the interface does not say how the
     * two relate.
     */
    void disconnect();

    void requestContacts();

    void requestContactCount();

    void queryMac(MacCallback callback);

    void setFileCallback(FileCallback callback);

    void setOtaCallback(OtaCallback callback);

    void setFirmwareCallback(RaiseToWakeListener callback);

    void setMusicCallback(MusicCallback callback);

    /**
     * Takes a firmware version string and an int watch style together with the check callback.
     */
    void pushFileData(FirmwareCheckCallback callback, String firmwareVersion, int watchStyle);

    void querySupport(SupportCallback callback);

    void queryJieliInfo(JieliInfoCallback callback);

    void queryCapacity(CapacityCallback callback);

    /**
     * The watch-face store calls each take a request object; requestWatchFaceStore also takes an
     * int osModes.
     */
    void queryWatchFaceStoreList(WatchFaceStoreRequest request, StoreListCallback callback);

    void requestWatchFaceStore(WatchFaceStoreRequest request, int osModes, StoreInfoListener listener);

    void requestWatchFaceDetail(WatchFaceDetailRequest request, WatchFaceCallback callback);

    /**
     * The file is chosen by an int id, and completion is reported through the listener.
     */
    void requestWatchFaceFile(int fileId, CompletionListener listener);

    void sendText(String text);

    void clearContacts();

    void findDevice();

    void setCameraMode(boolean open);

    void deleteAlarm(int id);

    /**
     * The unit of interval is not given here.
     */
    void setTimedHeartRate(int interval);
}
