package app.ble;

import android.text.TextUtils;

import app.device.command.AddressCommands;
import app.device.command.AlertCommands;
import app.device.command.BatteryCommands;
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

import listener.ConnectionListener;
import app.listener.DeviceListener;
import listener.EventListener;
import app.listener.ExtendedStateListener;
import app.listener.FlagListener;
import app.listener.HistoryListener;
import listener.MotionSource;
import app.listener.PacketListener;
import app.listener.ReadListener;
import app.listener.ResultListener;
import app.listener.SettingsListener;
import app.listener.SyncListener;
import app.listener.TimerListener;
import listener.WorkoutListener;
import app.listener.WriteListener;

import bluetooth2.BluetoothStream;

import callback.Alarm;
import callback.Batch;
import callback.Blob;
import callback.Bundle;
import callback.Check;
import callback.ConfigCallback;
import callback.Duration;
import callback.Entry;
import callback.Header;
import callback.Indexed;
import callback.Length;
import callback.Meta;
import callback.Named;
import callback.Packet;
import callback.Payload;
import callback.Plan;
import callback.Status;
import callback.Step;
import callback.WatchFaceCallback;

import app.health.model.BloodPressureInfo.RelativeDay;
import day.DayOffset;

import connection.ConnectionManager;
import tracing.Tracer;
import builder.Builder;
import builder.BuilderFactory;
import registry.Registry;
import queue.EntryQueue;
import runner.NamedRunner;
import encoding.Encoder;
import task.TaskRunner;
import client.ClientRegistry;

/**
 * Encodes commands onto the shared OutputBuffer and routes replies via listeners on the packet
 * handler. Only outputBuffer is set at construction; session, controller and storage stay null
 * until attachDevice, so earlier calls that use them throw NullPointerException.
 */
public class CommandSender implements BluetoothStream {

    private GattPacketHandler storage;
    private GattSession session;
    private OutputBuffer outputBuffer = OutputBuffer.getInstance();
    private CharacteristicCommand controller;

    /**
     * Must run before any other method; controller and storage both come from this session.
     */
    protected void attachDevice(GattSession session) {
        this.session = session;
        this.controller = session.getCharacteristicCommand();
        this.storage = this.session.getPacketHandler();

        // Registers again on every attach; GattConnector calls this once per connectSession.
        ClientRegistry.getInstance().register(this.controller);
    }

    /**
     * The duplicate flag is set before any bytes are written; the day is then reset to TODAY.
     */
    private void applyDefaults(boolean ignoreDuplicates) {
        this.storage.setIgnoreDuplicates(ignoreDuplicates);
        writeBytes(DayCommands.requestDay());
        writeBytes(DayCommands.setDayValue(DayOffset.TODAY.getValue()));
    }

    /**
     * The same day byte feeds both the offset and the value commands.
     */
    private void applyLegacyDay(boolean flag, DayOffset day) {
        this.storage.setLegacyFormat(flag);
        byte offset = day.getValue();
        writeBytes(DayCommands.setDayOffset(offset));
        writeBytes(DayCommands.setDayValue(offset));
    }

    /**
     * Buffered write; only sendTimeSync and sendBlob use writeImmediately instead.
     */
    private void writeBytes(byte[] bytes) {
        this.outputBuffer.write(bytes);
    }

    @Override
    public void close() {
        // Closes the gatt held by ConnectionManager, not one taken from the session.
        GattController.closeGatt(ConnectionManager.getInstance().getGatt());
    }

    @Override
    public void runNamed(Named named, String str, int index) {
        NamedRunner.getInstance().run(str, index, named);
    }

    @Override
    public void setReadListener(ReadListener readListener) {
        this.storage.setRecordListener(readListener);
    }

    @Override
    public void dispatchEvent(EventListener listener) {
        this.session.addEventListener(listener);
    }

    @Override
    public void dispatchPacket(CustomizeWatchFaceInfo customizeActionInfo, ExtendedStateListener listener, int index) {
        // Tracer is reset before a new builder starts, so no state carries over from the previous
        // transfer.
        Tracer.reset();
        Builder packetBuilder = BuilderFactory.create(customizeActionInfo.getType());
        // Listener and index must be set before start, which begins sending the file.
        packetBuilder.setListener(listener);
        packetBuilder.setIndex(index);
        packetBuilder.start(customizeActionInfo.getFile());
    }

    @Override
    public void sendTimeSync() {
        this.outputBuffer.writeImmediately(TimeSyncCommands.syncTime());
    }

    @Override
    public void sendBatch(Batch batch) {
        // Each handler is installed before its request is written, so a reply that arrives right
        // after the write is routed to it. The other request methods follow the same order.
        this.storage.setAlarmListener(batch);
        writeBytes(AlertCommands.enableAlert());
        writeBytes(AlertCommands.requestAlert());
    }

    @Override
    public void sendCommand(MotionSource s) {
        // Only installs the source; no command is written.
        this.storage.setMotionSource(s);
    }

    @Override
    public void sendPing() {
        writeBytes(SwitchCommands.setSwitch(0));
    }

    @Override
    public void sendAlarm(Alarm alarm) {
        this.storage.setHistoryListener(alarm);
        writeBytes(HistoryCommands.clearRecords());
    }

    @Override
    public void sendEvent(WorkoutListener workoutListener) {
        this.storage.setWorkoutListener(workoutListener);
    }

    @Override
    public void sendMode(int mode) {
        byte[] misc = null;
        // For mode 1 the TODAY period commands are written before the misc command.
        if (mode == 1) {
            misc = MiscCommands.setMisc((byte) 0);
            sendPeriod(DayOffset.TODAY);
        } else if (mode == 2) {
            misc = MiscCommands.setOption((byte) 0);
        }
        writeBytes(misc);
    }

    @Override
    public void sendMeta(Meta meta) {
        this.storage.setEventListener(meta);
        writeBytes(UnitCommands.requestUnit());
    }

    @Override
    public void runTask(TaskInfo taskInfo, Blob blob) {
        // Each run uses a fresh TaskRunner; no runner state is shared between calls.
        new TaskRunner().runTask(taskInfo, blob);
    }

    @Override
    public void sendFlag(int index, boolean added) {
        writeBytes(IntervalCommands.setIntervalFlag(index, added));
    }

    @Override
    public void sendBinding(SedentaryReminderInfo sedentaryReminderInfo) {
        writeBytes(SensorCommands.setSensor(sedentaryReminderInfo));
    }

    @Override
    public void setSyncListener(SyncListener syncListener) {
        this.storage.setCalorieListener(syncListener);
    }

    @Override
    public void registerListener(SettingsListener settingsListener) {
        Registry.getInstance().register(settingsListener);
    }

    @Override
    public void setWriter(WriteListener writeListener) {
        // The same listener serves both the packet handler and the characteristic command.
        this.storage.setSampleListener(writeListener);
        this.controller.setListener(writeListener);
    }

    @Override
    public void sendCheck(Check check) {
        this.storage.setStatusListener(check);
        writeBytes(ClearCommands.clearAll());
    }

    @Override
    public void setTimerListener(TimerListener timerListener) {
        this.storage.setStepListener(timerListener);
    }

    @Override
    public void sendHandshake(PacketListener packetListener) {
        this.storage.setMetricsListener(packetListener);
    }

    @Override
    public void sendVersion(DrinkWaterPeriodInfo drinkWaterPeriodInfo) {
        writeBytes(ConfigCommands.setConfig(drinkWaterPeriodInfo));
    }

    @Override
    public void sendReset() {
        // The only path that sends -1, since sendCount drops values of zero or below.
        writeBytes(MiscCommands.setLimit(-1));
    }

    @Override
    public void sendTime(DayOffset day) {
        byte b = day.getValue();
        // Both count commands receive the same day byte.
        writeBytes(CountCommands.setCount(b));
        writeBytes(CountCommands.setCountMode(b));
    }

    @Override
    public void sendShort(int value) {
        writeBytes(BrightnessCommands.setBrightness(value));
    }

    @Override
    public void sendInt(int offset) {
        writeBytes(ProfileCommands.requestRecord(offset));
    }

    @Override
    public void sendPrompt(AddressInfo addressInfo) {
        writeBytes(AddressCommands.setAddress(addressInfo));
    }

    @Override
    public void sendEnd() {
        writeBytes(NameCommands.requestName());
    }

    @Override
    public void sendPayload(Payload payloadListener) {
        this.storage.setRecordSink(payloadListener);
        writeBytes(MiscCommands.requestMisc());
    }

    @Override
    public void sendRange(ConfigCallback configCallback) {
        this.storage.setAlertListener(configCallback);
        writeBytes(NameCommands.clearName());
    }

    @Override
    public void sendSync() {
        // Built with a null payload.
        byte[] packet = PacketBuilder.buildPacket(97, null);
        writeBytes(packet);
    }

    @Override
    public void sendFlagged(boolean flagged) {
        writeBytes(ReminderCommands.setReminder(flagged));
    }

    @Override
    public void sendPeriod(DayOffset day) {
        // Only YESTERDAY gets the extra misc command, and it is written before the pair command.
        if (day == DayOffset.YESTERDAY) {
            writeBytes(MiscCommands.setMisc((byte) 4));
        }
        byte b = day.getValue();
        writeBytes(MiscCommands.setPair(b, (byte) 0));
    }

    @Override
    public void sendBool(boolean added) {
        writeBytes(FlagCommands.setFlag(added));
    }

    @Override
    public void sendLength(Length length) {
        this.storage.setResultListener(length);
        writeBytes(SensorCommands.requestSensor());
    }

    @Override
    public void sendBundle(Bundle bundle) {
        // Four requests are written in this fixed order after the handler is set.
        this.storage.setDataListener(bundle);
        writeBytes(IntervalCommands.requestSync());
        writeBytes(IntervalCommands.clearStatus());
        writeBytes(IntervalCommands.requestInterval());
        writeBytes(IntervalCommands.requestStatus());
    }

    @Override
    public void runIndexed(TaskInfo taskInfo, int index, Step step) {
        new TaskRunner().runIndexed(taskInfo, index, step);
    }

    @Override
    public void sendPacket(Packet packet) {
        this.storage.setWearListener(packet);
        writeBytes(ReminderCommands.requestReminder());
    }

    @Override
    public void sendIndexed(int seconds, Indexed indexed) {
        this.storage.setCompletionListener(indexed);
        writeBytes(IntervalCommands.setIntervalSeconds(seconds));
    }

    @Override
    public void runPair(PairInfo pairInfo, WatchFaceCallback watchFaceCallback) {
        new TaskRunner().runPair(pairInfo, watchFaceCallback);
    }

    @Override
    public void setResultListener(ResultListener resultListener) {
        this.storage.setSyncListener(resultListener);
    }

    @Override
    public void setMetadata(HistoryListener historyListener) {
        this.storage.setMotionListener(historyListener);
    }

    @Override
    public void sendStart() {
        writeBytes(ConfigCommands.requestState());
    }

    @Override
    public void sendByte(byte b) {
        writeBytes(LevelCommands.setAlarmLevel(b));
    }

    @Override
    public void sendFlagByte(byte b) {
        writeBytes(ModeCommands.setMode(b));
    }

    @Override
    public void sendOption(byte b) {
        writeBytes(TimeSyncCommands.setUtcOffset(b));
    }

    @Override
    public void sendCode(RelativeDay dayChoice) {
        writeBytes(CodeCommands.setDayCode(dayChoice));
    }

    @Override
    public void sendCount(int count) {
        // Zero or negative counts write nothing and report nothing.
        if (count <= 0) {
            return;
        }
        writeBytes(MiscCommands.setLimit(count));
    }

    @Override
    public void sendEmpty() {
        writeBytes(BatteryCommands.requestHeartbeat());
    }

    @Override
    public void sendInstant(PhysiologicalPeriodInfo physiologicalPeriodInfo) {
        writeBytes(ScheduleCommands.setSchedule(physiologicalPeriodInfo));
    }

    @Override
    public void sendResponse(ContactEntry contactEntry) {
        writeBytes(NameCommands.setName(contactEntry));
    }

    @Override
    public void sendRound(int value) {
        writeBytes(ValueCommands.setValue(value));
    }

    @Override
    public void sendLink(FutureWeatherInfo futureWeatherInfo) {
        // A null argument writes nothing, silently; sendAddress and sendToken behave the same.
        if (futureWeatherInfo == null) {
            return;
        }
        writeBytes(MessageCommands.encodeItems(futureWeatherInfo));
    }

    @Override
    public void sendDay(DayOffset day) {
        // Always clears the legacy-format flag before writing the day.
        applyLegacyDay(false, day);
    }

    @Override
    public void setFlagListener(FlagListener flagListener) {
        this.storage.setSleepListener(flagListener);
    }

    @Override
    public void sendRoot() {
        writeBytes(BatteryCommands.requestBattery());
    }

    @Override
    public void sendDuration(Duration duration) {
        this.storage.setAckListener(duration);
        writeBytes(FlagCommands.requestFlag());
    }

    @Override
    public void setStateListener(ConnectionListener connectionListener) {
        this.storage.setConnectionListener(connectionListener);
    }

    @Override
    public void sendBytes(byte b) {
        writeBytes(SleepCommands.setSleepTime(b));
    }

    @Override
    public void sendRecord(PeriodTimeInfo periodTimeInfo) {
        writeBytes(UnitCommands.setUnit(periodTimeInfo));
    }

    @Override
    public void sendHeader(Header header) {
        this.storage.setGridListener(header);
        writeBytes(SleepCommands.requestSleep());
    }

    @Override
    public void sendStop() {
        writeBytes(ScanCommands.requestScan());
    }

    @Override
    public void sendClose() {
        writeBytes(BrightnessCommands.requestBrightness());
    }

    @Override
    public void sendStatus(Status status) {
        this.storage.setRawListener(status);
        writeBytes(IntervalCommands.requestVersion());
    }

    @Override
    public void sendSignal(byte b) {
        writeBytes(RawCommands.sendRaw(b));
    }

    @Override
    public void sendHalt() {
        writeBytes(ScanCommands.setScanInterval(0));
    }

    @Override
    public void disable() {
        // Same as applyDefaults with duplicate filtering turned off.
        applyDefaults(false);
    }

    @Override
    public void sendFinish() {
        writeBytes(SwitchCommands.requestSwitch());
    }

    @Override
    public void setDeviceListener(DeviceListener deviceListener) {
        this.storage.setPulseListener(deviceListener);
    }

    @Override
    public void pause() {
        // No bytes are written here; the request goes through the characteristic command.
        this.controller.requestState();
    }

    @Override
    public void sendEntry(Entry entry) {
        // The entry is queued before settings are requested and the alert is started.
        EntryQueue.getInstance().add(entry);
        this.controller.requestSettings();
        writeBytes(AlertCommands.startAlert());
    }

    @Override
    public void sendAddress(RecordInfo recordInfo) {
        if (recordInfo == null) {
            return;
        }
        writeBytes(HistoryCommands.setRecord(recordInfo));
    }

    @Override
    public void sendBlob(PayloadInfo payloadInfo) {
        byte[] bytes = Encoder.encode(payloadInfo);
        // Skips the buffered path and is written right away.
        this.outputBuffer.writeImmediately(bytes);
    }

    @Override
    public void release() {
        this.controller.requestVersion();
    }

    public void sendText(String str) {
        writeBytes(TextCommands.setText(str));
    }

    @Override
    public void sendSettings(TextMessage textMessage) {
        // Null or empty text writes nothing; otherwise three commands are written.
        if (textMessage == null || TextUtils.isEmpty(textMessage.getText())) {
            return;
        }
        // Order: long message, then message, then the raw text.
        writeBytes(MessageCommands.encodeLongMessage(textMessage));
        writeBytes(MessageCommands.encodeMessage(textMessage));
        sendText(textMessage.getText());
    }

    @Override
    public void sendToken(DailyGoalsInfo dailyGoalsInfo) {
        if (dailyGoalsInfo == null) {
            return;
        }
        writeBytes(ProfileCommands.setProfile(dailyGoalsInfo));
    }

    @Override
    public void sendPlan(Plan plan) {
        this.storage.setBatteryListener(plan);
        writeBytes(ProfileCommands.requestProfile());
    }
}
