package bluetooth2;

import app.health.model.AddressInfo;
import app.health.model.ContactEntry;
import app.health.model.CustomizeWatchFaceInfo;
import app.health.model.DailyGoalsInfo;
import model.DeviceSetting;
import app.health.model.DrinkWaterPeriodInfo;
import app.health.model.FutureWeatherInfo;
import app.health.model.PeriodTimeInfo;
import app.health.model.PhysiologicalPeriodInfo;
import app.health.model.RecordInfo;
import app.health.model.SedentaryReminderInfo;
import app.health.model.TextMessage;
import model.TransferFile;
import model.WatchFaceData;

import callback.AlarmCallback;
import callback.BindCallback;
import callback.BloodPressureCallback;
import callback.ConfigCallback;
import callback.CustomScreenCallback;
import callback.EventCallback;
import callback.FileProgressCallback;
import callback.HealthCheckCallback;
import callback.HeartRateHistoryCallback;
import callback.MessageSettingsCallback;
import callback.PaceCallback;
import callback.ReminderCallback;
import callback.SportCallback;
import callback.TransferStartCallback;
import callback.UnreadMessageCallback;
import callback.UnreadStateCallback;
import callback.UpgradeType;
import callback.VersionCallback;
import callback.WatchFaceCallback;

import listener.AppInfoListener;
import app.listener.ExtendedStateListener;
import app.listener.FlagListener;
import listener.HeartRateAlarmListener;
import app.listener.HistoryListener;
import app.listener.PacketListener;
import listener.ParameterListener;
import app.listener.ReadListener;
import app.listener.ResultListener;
import listener.SportPacketListener;
import listener.StatusListener;
import app.listener.SyncListener;
import app.listener.TimerListener;
import listener.VibrationAlarmListener;
import app.listener.WriteListener;

import app.health.model.BloodPressureInfo.RelativeDay;
import day.DayOffset;

/**
 * 连接后与蓝牙设备通信的接口
 */
public interface BluetoothStream {
    void setBind(BindCallback callback);

    void requestHistory(HistoryListener listener);

    void setLanguage();

    void setDailyGoals(DailyGoalsInfo info);

    void startFileTransfer(TransferFile file, TransferStartCallback callback);

    void listenEvents(EventCallback callback);

    void requestWeather(int day);

    void setWearingHand(int hand, boolean enabled);

    void setMaxHeartRateAlarm(HeartRateAlarmListener listener);

    void requestFlag(FlagListener listener);

    void setPeriodTime(PeriodTimeInfo periodTime);

    void requestDailyDetail(DayOffset offset);

    void setContact(ContactEntry entry);

    /**
     * The goal is a signed byte, so values run from -128 to 127; casting a larger goal wraps it
     * around.
     */
    void setSportGoal(byte goal);

    void setTimeZone(int timeZone);

    void setPhysiologicalPeriod(PhysiologicalPeriodInfo info);

    void sendTextMessage(TextMessage message);

    void refresh();

    void setScreen(int screen);

    void setSedentaryReminder(SedentaryReminderInfo info);

    void querySportData();

    void setEnabled(boolean enabled);

    void requestDailySummary(DayOffset offset);

    void setPacketListener(PacketListener listener);

    void writeCustomWatchFace(CustomizeWatchFaceInfo info, ExtendedStateListener stateListener, int date);

    void setParameters(ParameterListener listener);

    void requestAppInfo(AppInfoListener listener);

    void syncHeartRateHistory(HeartRateHistoryCallback callback);

    void sendReceivedAck(WriteListener listener);

    void readCallReject();

    void sendRecord(RecordInfo recordInfo);

    void requestUnreadMessages(UnreadMessageCallback callback);

    void close();

    void setVibrationAlarm(VibrationAlarmListener listener);

    void setDeviceSetting(DeviceSetting setting);

    void setCallControl(int value);

    void setPace(PaceCallback callback);

    void syncWeather(FutureWeatherInfo weatherInfo);

    void setUnreadMessageState(byte state);

    void requestMessageSettings(MessageSettingsCallback callback);

    void sendBackupData();

    void requestVersion(VersionCallback callback);

    void shutdown();

    void writeCustomScreen(CustomScreenCallback callback);

    /**
     * A Java byte is signed, so weights from 128 to 255 arrive negative after a cast; for example,
     * (byte) 150 is -106.
     */
    void setWeight(byte weight);

    void setAddress(AddressInfo address);

    void setBloodOxygen();

    void restart();

    void setSwitch();

    void readData(ReadListener listener);

    void queryUnreadMessageState(UnreadStateCallback callback);

    void requestTodaySport(SportCallback callback);

    void requestLanguageList();

    void sync(SyncListener listener);

    void setDrinkWaterPeriod(DrinkWaterPeriodInfo info);

    void requestDailyRecord(DayOffset offset);

    void requestReminder(ReminderCallback callback);

    void startTimer(TimerListener listener);

    void syncSportHistory(RelativeDay choice);

    void requestAlarms(AlarmCallback callback);

    void requestSync();

    void broadcast();

    void writeAlarm();

    void requestConfig(ConfigCallback callback);

    void requestStatus(StatusListener listener);

    void requestDeviceInfo(boolean enabled);

    void setIndex(int index);

    void startHealthCheck(int mode, HealthCheckCallback callback);

    void sendFile(TransferFile file, int offset, FileProgressCallback callback);

    void sendWatchFace(WatchFaceData data, WatchFaceCallback callback);

    void requestPacketLength();

    void setTemperatureUnit(byte unit);

    void writeCallReject();

    void requestSportPacketCount(SportPacketListener listener);

    void setResultListener(ResultListener listener);

    void requestBloodPressure(BloodPressureCallback callback);

    void startUpgrade(UpgradeType type, String version, int resType);

    void writeEmergency(byte value);
}
