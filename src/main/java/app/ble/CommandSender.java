/*
 * Turns each BluetoothStream call on a GATT link into command packets, a listener installed on the
 * session's packet handler, or both. attachDevice must run first, as GattConnector.connectSession
 * does: it stores the session with its CharacteristicCommand and GattPacketHandler, which most
 * other methods use, and registers the controller with ClientRegistry. Most packets go through
 * writeBytes into the shared OutputBuffer; requestSync and setDeviceSetting use writeImmediately.
 * Where a call both installs a callback and writes a request, the callback is installed first, so
 * it is in place before the request is queued. Many methods have empty bodies, and the watch-face
 * store calls answer with an error at once.
 */
package app.ble;

import android.text.TextUtils;

import app.device.command.AddressCommands;
import app.device.command.AlertCommands;
import app.device.command.BatteryCommands;
import app.device.command.BindCommands;
import app.device.command.BrightnessCommands;
import app.device.command.ClearCommands;
import app.device.command.CodeCommands;
import app.device.command.ConfigCommands;
import app.device.command.CountCommands;
import app.device.command.DayCommands;
import app.device.command.FlagCommands;
import app.device.command.HistoryCommands;
import app.device.command.IntervalCommands;
import app.device.command.LevelCommands;
import app.device.command.MessageCommands;
import app.device.command.MiscCommands;
import app.device.command.ModeCommands;
import app.device.command.NameCommands;
import app.device.command.PacketBuilder;
import app.device.command.ProfileCommands;
import app.device.command.RawCommands;
import app.device.command.ReminderCommands;
import app.device.command.ScanCommands;
import app.device.command.ScheduleCommands;
import app.device.command.SensorCommands;
import app.device.command.SleepCommands;
import app.device.command.SwitchCommands;
import app.device.command.TextCommands;
import app.device.command.TimeSyncCommands;
import app.device.command.UnitCommands;
import app.device.command.ValueCommands;

import app.gatt2.GattCommand;
import app.health.model.AppNotification;
import app.health.model.WatchFaceDetailRequest;
import app.health.model.WatchFaceStoreRequest;
import app.listener.DataListener;
import app.listener.DeviceStateListener;
import app.listener.SportListener;
import callback.CapacityCallback;
import callback.CompletionListener;
import callback.DialConfig;
import callback.FileCallback;
import firmware.FirmwareCheckCallback;
import callback.JieliInfoCallback;
import callback.LanguageListCallback;
import callback.MacCallback;
import callback.MeasureScheduleListener;
import callback.MusicCallback;
import callback.OtaCallback;
import callback.RaiseToWakeListener;
import callback.StepGoalCallback;
import callback.StoreInfoListener;
import callback.StoreListCallback;
import callback.SupportCallback;
import app.gatt2.CharacteristicCommand;
import app.gatt2.GattController;
import app.gatt2.GattPacketHandler;
import gatt2.OutputBuffer;

import app.health.model.AddressInfo;
import app.health.model.ContactEntry;
import app.health.model.CustomizeWatchFaceInfo;
import app.health.model.DailyGoalsInfo;
import app.health.model.DrinkWaterPeriodInfo;
import app.health.model.FutureWeatherInfo;
import health.PairInfo;
import health.PayloadInfo;
import app.health.model.PeriodTimeInfo;
import app.health.model.PhysiologicalPeriodInfo;
import app.health.model.RecordInfo;
import app.health.model.SedentaryReminderInfo;
import health.TaskInfo;
import app.health.model.TextMessage;

import callback.StateCallback;
import app.listener.DeviceListener;
import listener.EventListener;
import app.listener.ExtendedStateListener;
import app.listener.FlagListener;
import app.listener.HistoryListener;
import listener.OperationListener;
import listener.ReminderListener;
import app.listener.ReadListener;
import app.listener.ResultListener;
import app.listener.SettingsListener;
import app.listener.SyncListener;
import app.listener.TimerListener;
import listener.FindPhoneListener;
import listener.VibrationAlarmListener;
import app.listener.WriteListener;

import bluetooth2.BluetoothStream;

import callback.AlarmListener;
import callback.BindCallback;
import callback.CustomScreenCallback;
import callback.InfoCallback;
import callback.Blob;
import callback.ReminderCallback;
import callback.SitDataListener;
import callback.NoticeCallback;
import callback.SitSwitchListener;
import callback.Entry;
import callback.ValuesCallback;
import callback.CompletionCallback;
import callback.DndListener;
import callback.EventCallback;
import callback.Named;
import callback.WearCallback;
import callback.GoalCallback;
import listener.CameraListener;
import callback.PairCallback;
import callback.Step;
import callback.WatchFaceCallback;

import app.health.model.BloodPressureInfo.RelativeDay;
import day.DayOffset;

import connection.ConnectionManager;
import progress.ProgressTracker;
import builder.Builder;
import builder.BuilderFactory;
import registry.Registry;
import queue.EntryQueue;
import runner.NamedRunner;
import encoding.Encoder;
import task.TaskRunner;
import client.ClientRegistry;

public class CommandSender implements BluetoothStream {
    /**
     * Three of the four watch-face store methods pass this message to onError;
     * requestWatchFaceFile calls an onError that takes no argument.
     */
    private static final String NO_STORE = "watch-face store not available on this link";

    /**
     * Packet handler of the attached session, holding the listener slots that the set* calls fill;
     * it is null until attachDevice runs, so any method that installs a listener needs a prior
     * connectSession.
     */
    private GattPacketHandler storage;
    /**
     * Kept for setParameters and setStateCallback, which register on the session itself rather
     * than on its packet handler.
     */
    private GattSession session;
    /**
     * Taken once at construction from OutputBuffer.getInstance(); writeBytes, requestSync and
     * setDeviceSetting all write into it.
     */
    private OutputBuffer outputBuffer = OutputBuffer.getInstance();
    /**
     * The session's CharacteristicCommand; requestPacketLength, requestAppInfo, writeAlarm and
     * sendReceivedAck call it directly.
     */
    private CharacteristicCommand controller;

    /**
     * GattConnector.connectSession calls this after connectGatt. A later call replaces session,
     * controller and packet handler together and registers the new controller with ClientRegistry.
     */
    protected void attachDevice(GattSession session) {
        this.session = session;
        this.controller = session.getCharacteristicCommand();
        this.storage = this.session.getPacketHandler();

        ClientRegistry.getInstance().register(this.controller);
    }

    /**
     * Only setLanguage() calls this, with false. The handler's flag is set first, then a day
     * request and a set-day to today are queued in that order.
     */
    private void applyDefaults(boolean ignoreDuplicates) {
        this.storage.setFillEmptySamples(ignoreDuplicates);
        writeBytes(DayCommands.requestDay());
        writeBytes(DayCommands.setDayValue(DayOffset.TODAY.getValue()));
    }

    /**
     * Only requestDailyRecord calls this, with false. The same day byte is sent twice, first
     * through setDayOffset and then through setDayValue.
     */
    private void applyLegacyDay(boolean fillEmptyHistory, DayOffset day) {
        this.storage.setFillEmptyHistory(fillEmptyHistory);
        byte offset = day.getValue();
        writeBytes(DayCommands.setDayOffset(offset));
        writeBytes(DayCommands.setDayValue(offset));
    }

    private void writeBytes(byte[] bytes) {
        this.outputBuffer.write(bytes);
    }

    @Override
    public void close() {
        // Closes whichever gatt ConnectionManager currently holds; this class keeps no
        // BluetoothGatt of its own.
        GattController.closeGatt(ConnectionManager.getInstance().getGatt());
    }

    @Override
    public void startUpgrade(Named listener, String version, int resourceType) {
        NamedRunner.getInstance().run(version, resourceType, listener);
    }

    @Override
    public void readData(ReadListener readListener) {
        // Only installs the listener, in the handler's heart-rate slot; nothing is written.
        // setMaxHeartRateAlarm, setPace, sync, startTimer and the other one-line listener setters
        // work the same way, each with its own slot.
        this.storage.setHeartRateListener(readListener);
    }

    @Override
    public void setParameters(EventListener listener) {
        // Adds to the session's event listeners, not to the packet handler.
        this.session.addEventListener(listener);
    }

    @Override
    public void writeCustomWatchFace(CustomizeWatchFaceInfo customizeActionInfo, ExtendedStateListener listener, int index) {
        // Progress is reset before a new builder starts, so no state carries over from the previous
        // transfer.
        ProgressTracker.getInstance().reset();
        // The info's type picks the Builder; listener and index are set before start so the
        // builder has them when the transfer begins.
        Builder packetBuilder = BuilderFactory.create(customizeActionInfo.getType());
        packetBuilder.setListener(listener);
        packetBuilder.setIndex(index);
        packetBuilder.start(customizeActionInfo.getFile());
    }

    @Override
    public void requestSync() {
        // Sent with writeImmediately instead of being queued through writeBytes, as
        // setDeviceSetting also does.
        this.outputBuffer.writeImmediately(TimeSyncCommands.syncTime());
    }

    @Override
    public void requestVersion(InfoCallback callback) {
        // The info callback is installed before the two alert packets, enable and then request,
        // are queued.
        this.storage.setInfoCallback(callback);
        writeBytes(AlertCommands.enableAlert());
        writeBytes(AlertCommands.requestAlert());
    }

    @Override
    public void setMaxHeartRateAlarm(OperationListener listener) {
        this.storage.setMotionListener(listener);
    }

    @Override
    public void setSwitch() {
        // Always sends 0; the method takes no value.
        writeBytes(SwitchCommands.setSwitch(0));
    }

    @Override
    public void requestAlarms(AlarmListener callback) {
        this.storage.setHistoryCallback(callback);
        writeBytes(HistoryCommands.clearRecords());
    }

    @Override
    public void setPace(FindPhoneListener workoutListener) {
        this.storage.setWorkoutListener(workoutListener);
    }

    @Override
    public void requestWeather(int mode) {
        byte[] misc = null;
        // Mode 1 traces as follows: requestDailySummary(TODAY) writes the pair packet (TODAY is
        // not YESTERDAY, so no extra setMisc(4)), and only then is setMisc(0) written. Mode 2
        // writes just setOption(0).
        if (mode == 1) {
            misc = MiscCommands.setMisc((byte) 0);
            requestDailySummary(DayOffset.TODAY);
        } else if (mode == 2) {
            misc = MiscCommands.setOption((byte) 0);
        }
        writeBytes(misc);
    }

    @Override
    public void listenEvents(EventCallback callback) {
        this.storage.setEventCallback(callback);
        writeBytes(UnitCommands.requestUnit());
    }

    @Override
    public void startFileTransfer(TaskInfo taskInfo, Blob blob) {
        // A new TaskRunner is made for each call, as in sendFile and sendWatchFace.
        new TaskRunner().runTask(taskInfo, blob);
    }

    @Override
    public void setWearingHand(int index, boolean added) {
        writeBytes(IntervalCommands.setIntervalFlag(index, added));
    }

    @Override
    public void setSedentaryReminder(SedentaryReminderInfo sedentaryReminderInfo) {
        writeBytes(SensorCommands.setSensor(sedentaryReminderInfo));
    }

    @Override
    public void sync(SyncListener syncListener) {
        this.storage.setCalorieListener(syncListener);
    }

    @Override
    public void addCallListener(SettingsListener settingsListener) {
        // Goes to the shared Registry and uses no session field, so it works before attachDevice.
        Registry.getInstance().register(settingsListener);
    }

    @Override
    public void sendReceivedAck(WriteListener writeListener) {
        // One listener goes to both the handler's sample slot and the controller; nothing is sent.
        this.storage.setSampleListener(writeListener);
        this.controller.setListener(writeListener);
    }

    @Override
    public void requestStatus(SitDataListener listener) {
        this.storage.setStatusCallback(listener);
        // The status callback is installed before ClearCommands.clearAll is queued.
        writeBytes(ClearCommands.clearAll());
    }

    @Override
    public void startTimer(TimerListener timerListener) {
        this.storage.setSyncListener(timerListener);
    }

    @Override
    public void setPacketListener(ReminderListener packetListener) {
        this.storage.setMetricsListener(packetListener);
    }

    @Override
    public void setDrinkWaterPeriod(DrinkWaterPeriodInfo drinkWaterPeriodInfo) {
        writeBytes(ConfigCommands.setConfig(drinkWaterPeriodInfo));
    }

    @Override
    public void restart() {
        // Sends setLimit(-1). setCallControl can never send this value because it drops counts of
        // 0 or less, and resetDevice simply calls restart.
        writeBytes(MiscCommands.setLimit(-1));
    }

    @Override
    public void requestDailyDetail(DayOffset day) {
        byte dayValue = day.getValue();
        // The same day byte goes into both count packets, setCount first.
        writeBytes(CountCommands.setCount(dayValue));
        writeBytes(CountCommands.setCountMode(dayValue));
    }

    @Override
    public void setScreen(int value) {
        writeBytes(BrightnessCommands.setBrightness(value));
    }

    @Override
    public void setIndex(int offset) {
        writeBytes(HistoryCommands.requestRecord(offset));
    }

    @Override
    public void setAddress(AddressInfo addressInfo) {
        writeBytes(AddressCommands.setAddress(addressInfo));
    }

    @Override
    public void requestLanguageList() {
        // Same packet as requestContacts.
        writeBytes(NameCommands.requestName());
    }

    @Override
    public void requestMessageSettings(GoalCallback payloadListener) {
        this.storage.setGoalCallback(payloadListener);
        writeBytes(MiscCommands.requestMisc());
    }

    @Override
    public void requestConfig(NoticeCallback configCallback) {
        this.storage.setNoticeCallback(configCallback);
        // Same packet as clearContacts, but here a notice callback is installed first.
        writeBytes(NameCommands.clearName());
    }

    @Override
    public void sendBackupData() {
        // Built straight from PacketBuilder with 97 and a null payload, instead of through a
        // *Commands helper.
        byte[] packet = PacketBuilder.buildPacket(97, null);
        writeBytes(packet);
    }

    @Override
    public void requestDeviceInfo(boolean flagged) {
        writeBytes(ReminderCommands.setReminder(flagged));
    }

    @Override
    public void requestDailySummary(DayOffset day) {
        // YESTERDAY adds a setMisc(4) packet ahead of the pair packet; for any other day only the
        // pair packet, with second byte 0, is sent.
        if (day == DayOffset.YESTERDAY) {
            writeBytes(MiscCommands.setMisc((byte) 4));
        }
        byte dayValue = day.getValue();
        writeBytes(MiscCommands.setPair(dayValue, (byte) 0));
    }

    @Override
    public void setEnabled(boolean enabled) {
        writeBytes(FlagCommands.setFlag(enabled));
    }

    @Override
    public void requestBloodPressure(DndListener callback) {
        this.storage.setDetectionCallback(callback);
        writeBytes(SensorCommands.requestSensor());
    }

    @Override
    public void requestReminder(ReminderCallback callback) {
        this.storage.setDataListener(callback);
        // After the data listener is set, four interval packets go out in this order: sync
        // request, status clear, interval request, status request.
        writeBytes(IntervalCommands.requestSync());
        writeBytes(IntervalCommands.clearStatus());
        writeBytes(IntervalCommands.requestInterval());
        writeBytes(IntervalCommands.requestStatus());
    }

    @Override
    public void sendFile(TaskInfo taskInfo, int index, Step step) {
        new TaskRunner().runIndexed(taskInfo, index, step);
    }

    @Override
    public void requestTodaySport(WearCallback callback) {
        this.storage.setWearCallback(callback);
        writeBytes(ReminderCommands.requestReminder());
    }

    @Override
    public void startHealthCheck(int seconds, CompletionCallback callback) {
        this.storage.setCompletionListener(callback);
        writeBytes(IntervalCommands.setIntervalSeconds(seconds));
    }

    @Override
    public void sendWatchFace(PairInfo pairInfo, WatchFaceCallback watchFaceCallback) {
        new TaskRunner().runPair(pairInfo, watchFaceCallback);
    }

    @Override
    public void setResultListener(ResultListener resultListener) {
        this.storage.setSessionListener(resultListener);
    }

    @Override
    public void requestHistory(HistoryListener historyListener) {
        this.storage.setPressureListener(historyListener);
    }

    @Override
    public void querySportData() {
        writeBytes(ConfigCommands.requestState());
    }

    @Override
    public void setSportGoal(byte b) {
        writeBytes(LevelCommands.setAlarmLevel(b));
    }

    @Override
    public void setUnreadMessageState(byte b) {
        writeBytes(ModeCommands.setMode(b));
    }

    @Override
    public void setTemperatureUnit(byte b) {
        writeBytes(TimeSyncCommands.setUtcOffset(b));
    }

    @Override
    public void syncSportHistory(RelativeDay dayChoice) {
        writeBytes(CodeCommands.setDayCode(dayChoice));
    }

    @Override
    public void setCallControl(int count) {
        // Counts of zero or less return without writing: 3 sends setLimit(3), while 0 or -1 send
        // nothing.
        if (count <= 0) {
            return;
        }
        writeBytes(MiscCommands.setLimit(count));
    }

    @Override
    public void refresh() {
        writeBytes(BatteryCommands.requestHeartbeat());
    }

    @Override
    public void setPhysiologicalPeriod(PhysiologicalPeriodInfo physiologicalPeriodInfo) {
        writeBytes(ScheduleCommands.setSchedule(physiologicalPeriodInfo));
    }

    @Override
    public void setContact(ContactEntry contactEntry) {
        writeBytes(NameCommands.setName(contactEntry));
    }

    @Override
    public void setTimeZone(int value) {
        writeBytes(ValueCommands.setValue(value));
    }

    @Override
    public void syncWeather(FutureWeatherInfo futureWeatherInfo) {
        // A null forecast writes nothing.
        if (futureWeatherInfo == null) {
            return;
        }
        writeBytes(MessageCommands.encodeItems(futureWeatherInfo));
    }

    @Override
    public void requestDailyRecord(DayOffset day) {
        // Passes false for the fill-empty-history flag, then sends the day byte as both offset and
        // value.
        applyLegacyDay(false, day);
    }

    @Override
    public void requestFlag(FlagListener flagListener) {
        this.storage.setSleepListener(flagListener);
    }

    @Override
    public void setBloodOxygen() {
        writeBytes(BatteryCommands.requestBattery());
    }

    @Override
    public void queryUnreadMessageState(SitSwitchListener callback) {
        this.storage.setToggleCallback(callback);
        writeBytes(FlagCommands.requestFlag());
    }

    @Override
    public void setStateCallback(StateCallback connectionListener) {
        // Goes to the session, not the packet handler, unlike the other listener setters.
        this.session.setStateCallback(connectionListener);
    }

    @Override
    public void setWeight(byte b) {
        writeBytes(SleepCommands.setSleepTime(b));
    }

    @Override
    public void setPeriodTime(PeriodTimeInfo periodTimeInfo) {
        writeBytes(UnitCommands.setUnit(periodTimeInfo));
    }

    @Override
    public void syncHeartRateHistory(ValuesCallback callback) {
        this.storage.setValuesCallback(callback);
        writeBytes(SleepCommands.requestSleep());
    }

    @Override
    public void readCallReject() {
        writeBytes(ScanCommands.requestScan());
    }

    @Override
    public void shutdown() {
        writeBytes(BrightnessCommands.requestBrightness());
    }

    @Override
    public void requestUnreadMessages(PairCallback callback) {
        this.storage.setPairCallback(callback);
        writeBytes(IntervalCommands.requestVersion());
    }

    @Override
    public void writeEmergency(byte value) {
        writeBytes(RawCommands.sendRaw(value));
    }

    @Override
    public void broadcast() {
        writeBytes(ScanCommands.setScanInterval(0));
    }

    @Override
    public void setLanguage() {
        // Sets fill-empty-samples to false, requests the day and sets it to today. The byte
        // overload setLanguage(byte) further down does nothing.
        applyDefaults(false);
    }

    @Override
    public void writeCallReject() {
        writeBytes(SwitchCommands.requestSwitch());
    }

    @Override
    public void setDeviceListener(DeviceListener deviceListener) {
        this.storage.setPulseListener(deviceListener);
    }

    @Override
    public void requestPacketLength() {
        // Delegated to the controller; nothing is passed to writeBytes here.
        this.controller.requestState();
    }

    @Override
    public void requestAppInfo(Entry entry) {
        // The entry is queued in EntryQueue before the controller's settings request and the alert
        // start packet go out.
        EntryQueue.getInstance().add(entry);
        this.controller.requestSettings();
        writeBytes(AlertCommands.startAlert());
    }

    @Override
    public void sendRecord(RecordInfo recordInfo) {
        if (recordInfo == null) {
            return;
        }
        writeBytes(HistoryCommands.setRecord(recordInfo));
    }

    @Override
    public void setDeviceSetting(PayloadInfo payloadInfo) {
        // The encoded payload is sent with writeImmediately rather than through writeBytes.
        byte[] bytes = Encoder.encode(payloadInfo);
        this.outputBuffer.writeImmediately(bytes);
    }

    @Override
    public void writeAlarm() {
        this.controller.requestVersion();
    }

    @Override
    public void sendText(String text) {
        writeBytes(TextCommands.setText(text));
    }

    @Override
    public void sendTextMessage(TextMessage textMessage) {
        // A null message or null or empty text sends nothing. Otherwise three packets go out in
        // order: encodeLongMessage's, then encodeMessage's, then the plain text through sendText.
        if (textMessage == null || TextUtils.isEmpty(textMessage.getText())) {
            return;
        }
        writeBytes(MessageCommands.encodeLongMessage(textMessage));
        writeBytes(MessageCommands.encodeMessage(textMessage));
        sendText(textMessage.getText());
    }

    @Override
    public void setDailyGoals(DailyGoalsInfo dailyGoalsInfo) {
        // Null goals write nothing.
        if (dailyGoalsInfo == null) {
            return;
        }
        writeBytes(ProfileCommands.setProfile(dailyGoalsInfo));
    }

    @Override
    public void requestSportPacketCount(CameraListener listener) {
        this.storage.setSwitchListener(listener);
        writeBytes(ProfileCommands.requestProfile());
    }

    @Override
    public void setBind(BindCallback callback) {
        writeBytes(BindCommands.requestBind());
    }

    // No command in app.device.command and no reply in the packet handler fits these two, and
    // nothing calls them.

    @Override
    public void setVibrationAlarm(VibrationAlarmListener listener) {
    }

    @Override
    public void writeCustomScreen(CustomScreenCallback callback) {
    }

    // Calls of DeviceController and DataService. Those that have a command in app.device.command
    // write it; the others have no command on this link and change nothing on the watch.

    @Override
    public void requestStepGoal(StepGoalCallback callback) {
        // The handler's goal reply is adapted, so a goal of 8000 reaches the caller as new
        // DailyGoalsInfo(8000, 0, 0). It uses the same setGoalCallback slot and requestMisc packet
        // as requestMessageSettings, so both depend on the same handler slot.
        this.storage.setGoalCallback(goal -> callback.onStepGoal(new DailyGoalsInfo(goal, 0, 0)));
        writeBytes(MiscCommands.requestMisc());
    }

    @Override
    public void setSleepTime(int hour) {
        writeBytes(SleepCommands.setSleepTime(hour));
    }

    @Override
    public void setVibration(int level) {
        // Same helper as setSportGoal, here with an int level.
        writeBytes(LevelCommands.setAlarmLevel(level));
    }

    @Override
    public void startScan() {
        // startScan sends scan mode 1 and stopScan sends mode 0.
        writeBytes(ScanCommands.setScanMode(1));
    }

    @Override
    public void stopScan() {
        writeBytes(ScanCommands.setScanMode(0));
    }

    @Override
    public void requestContacts() {
        writeBytes(NameCommands.requestName());
    }

    @Override
    public void resetDevice() {
        // Sends the same packet as restart, setLimit(-1).
        restart();
    }

    @Override
    public void disconnect() {
        // Makes the same call that GattConnector.disconnect makes.
        GattCommand.disconnectConnected();
    }

    @Override
    public void setLanguage(byte language) {
    }

    @Override
    public void setLanguageMode(byte mode) {
    }

    @Override
    public void queryLanguages(LanguageListCallback callback) {
    }

    @Override
    public void setMetricUnit(byte unit) {
    }

    @Override
    public void prepareTimeFormat() {
    }

    /**
     * 1 for 24-hour, 0 for 12-hour: the setting whose query the watch answers with command 46, the
     * reply the packet handler reads as the time format.
     */
    @Override
    public void setTimeFormat(byte format) {
        // Shares ModeCommands.setMode with setUnreadMessageState, so both send the same packet for
        // the same byte.
        writeBytes(ModeCommands.setMode(format));
    }

    @Override
    public void refreshStepsCategory() {
    }

    @Override
    public void requestHeartRate() {
    }

    @Override
    public void setSportDataCallback(MeasureScheduleListener callback) {
    }

    @Override
    public void requestSportData(int type) {
    }

    @Override
    public void enablePackets() {
    }

    @Override
    public void enableSync() {
    }

    @Override
    public void stopSync() {
    }

    @Override
    public void stopSearch() {
    }

    @Override
    public void setNotifyEnabled(boolean enabled) {
    }

    @Override
    public void sendAppNotification(AppNotification notification) {
    }

    @Override
    public void setWatchDisplay(int number) {
    }

    @Override
    public void setRaiseToWake(boolean enabled) {
    }

    @Override
    public void setScreenTimeout(int timeout) {
    }

    @Override
    public void setDialConfig(DialConfig config) {
    }

    @Override
    public void requestDeviceList() {
    }

    @Override
    public void requestDeviceCount() {
    }

    @Override
    public void addDeviceListener(DeviceStateListener listener) {
    }

    @Override
    public void addDataListener(DataListener listener) {
    }

    @Override
    public void addSportListener(SportListener listener) {
    }

    @Override
    public void requestContactCount() {
    }

    @Override
    public void queryMac(MacCallback callback) {
    }

    @Override
    public void setFileCallback(FileCallback callback) {
    }

    @Override
    public void setOtaCallback(OtaCallback callback) {
    }

    @Override
    public void setFirmwareCallback(RaiseToWakeListener callback) {
    }

    @Override
    public void setMusicCallback(MusicCallback callback) {
    }

    @Override
    public void pushFileData(FirmwareCheckCallback callback, String firmwareVersion, int watchStyle) {
    }

    @Override
    public void querySupport(SupportCallback callback) {
    }

    @Override
    public void queryJieliInfo(JieliInfoCallback callback) {
    }

    @Override
    public void queryCapacity(CapacityCallback callback) {
    }

    // The watch-face store is not reached through this link, so store requests end with an error.

    @Override
    public void queryWatchFaceStoreList(WatchFaceStoreRequest request, StoreListCallback callback) {
        callback.onError(NO_STORE);
    }

    @Override
    public void requestWatchFaceStore(WatchFaceStoreRequest request, int osModes, StoreInfoListener listener) {
        listener.onError(NO_STORE);
    }

    @Override
    public void requestWatchFaceDetail(WatchFaceDetailRequest request, WatchFaceCallback callback) {
        callback.onError(NO_STORE);
    }

    @Override
    public void requestWatchFaceFile(int fileId, CompletionListener listener) {
        listener.onError();
    }

    @Override
    public void clearContacts() {
        writeBytes(NameCommands.clearName());
    }

    @Override
    public void findDevice() {
    }

    @Override
    public void setCameraMode(boolean open) {
    }

    @Override
    public void deleteAlarm(int id) {
    }

    @Override
    public void setTimedHeartRate(int interval) {
    }
}
