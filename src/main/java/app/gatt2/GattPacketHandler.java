/*
 * Decodes notifications from a Bluetooth LE wearable and passes the results to optional listeners,
 * singletons and transfer sessions. onCharacteristicChanged sorts each notification by
 * characteristic UUID. A few characteristics are handled directly; the rest go through
 * acceptPacket, which rebuilds a length-prefixed frame across several notifications using the
 * shared buffer fields. When a frame is complete, dispatchCommand reads its command byte and calls
 * one private handler, and many handlers branch again on a leading type byte before calling a
 * parser and a listener. Reassembly state persists between calls, so notifications must arrive in
 * order, and they are handled one at a time under the object's lock.
 */
package app.gatt2;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.Date;
import java.util.List;

import base.TransferSession;

import battery.BatteryMonitor;

import cache.CacheCleaner;

import callback.CompletionCallback;
import callback.DndListener;
import callback.EventCallback;
import callback.GoalCallback;
import callback.AlarmListener;
import callback.InfoCallback;
import callback.NameCallback;
import callback.NoticeCallback;
import callback.PairCallback;
import callback.ReminderCallback;
import callback.SitDataListener;
import callback.TextCallback;
import callback.SitSwitchListener;
import callback.ValuesCallback;
import callback.WearCallback;

import custom.CustomTransfer;

import device.CapabilityInfo;
import device.FirmwareInfo;
import device.HardwareInfo;

import listener.OperationListener;
import app.listener.DeviceListener;
import app.listener.FlagListener;
import app.listener.HistoryListener;
import listener.ReminderListener;
import app.listener.ReadListener;
import app.listener.ResultListener;
import app.listener.SyncListener;
import app.listener.TimerListener;
import app.listener.WriteListener;
import listener.CameraListener;
import listener.FindPhoneListener;

import app.health.model.BloodOxygenInfo;
import app.health.model.BloodPressureInfo;
import app.health.model.DrinkWaterPeriodInfo;
import app.health.model.HeartRateInfo;
import app.health.model.HistoryBloodOxygenInfo;
import app.health.model.PeriodTimeInfo;
import app.health.model.SedentaryReminderInfo;
import app.health.model.SleepInfo;
import app.health.model.StepsCategoryInfo;
import app.health.model.TrainingInfo;
import app.health.model.TrainingRealtimeInfo;
import model.HeartRateItem;
import model.HeartRateRecord;
import model.StepsInfo;

import app.health.model.RecordInfo;
import model.ItemInfo;
import model.ReminderInfo;
import app.health.model.ContactConfigInfo;
import model.PairValue;
import model.ReminderData;

import parser.AckParser;
import parser.AuxParser;
import parser.CalorieParser;
import parser.CustomReplyParser;
import parser.DataReplyParser;
import parser.DetailParser;
import parser.DetectionParser;
import parser.DeviceParser;
import parser.EventParser;
import parser.ExchangeParser;
import parser.HeartRateParser;
import parser.HistoryParser;
import parser.InfoParser;
import parser.ModeReplyParser;
import parser.NoticeParser;
import parser.PressureParser;
import parser.PulseParser;
import parser.ReminderParser;
import parser.SampleFiller;
import parser.SampleParser;
import parser.ScheduleParser;
import parser.SessionParser;
import parser.SettingsParser;
import parser.SettingsReplyParser;
import parser.SleepParser;
import parser.StatusParser;
import parser.SubCommandParser;
import parser.SummaryParser;
import parser.TextParser;
import parser.ValuesParser;

import primary.PrimaryTransfer;

import profile.DeviceProfile;

import progress.ProgressTracker;

import reply.AlarmReply;
import reply.DisplayReply;
import reply.FormatReply;
import reply.TimeReply;
import reply.ToggleReply;
import reply.UnitReply;
import reply.WearReply;

import secondary.SecondaryTransfer;

import state.StateResetter;

import stream.StreamTransfer;

import timer.SyncTimer;

import transfer.PacketDispatcher;
import transfer.TransferPacket;

import day.DayOffset;

import upload.ActiveTransfer;
import upload.FileTransfer;

import app.util.MathUtils;
import app.util.LogWriter;

/**
 * Subclass of GattCommand whose only public entry point for incoming data is
 * onCharacteristicChanged. The other public methods install listeners and the two sample-filling
 * flags, which take effect for the next frames handled.
 */
public class GattPacketHandler extends GattCommand {

    /**
     * Every listener field is optional. Handlers read the field at delivery time and skip the
     * notification when it is null, so data of a kind nobody observes is parsed or dropped without
     * error.
     */
    private DndListener detectionCallback;
    private GoalCallback goalCallback;
    private SitDataListener statusCallback;
    private ReminderCallback dataListener;
    private ReminderListener metricsListener;
    private TextCallback textCallback;
    private NoticeCallback noticeCallback;
    private EventCallback eventCallback;
    private InfoCallback infoCallback;
    private CompletionCallback completionListener;
    private NameCallback nameCallback;
    private PairCallback pairCallback;
    private ReadListener heartRateListener;
    private WriteListener sampleListener;
    private ResultListener sessionListener;
    private HistoryListener pressureListener;
    private DeviceListener pulseListener;
    private OperationListener motionListener;
    private FindPhoneListener workoutListener;
    private TimerListener syncListener;
    private CameraListener switchListener;
    private FlagListener sleepListener;
    private SyncListener calorieListener;
    private AlarmListener historyListener;
    private ValuesCallback valuesCallback;
    private WearCallback wearListener;
    private SitSwitchListener toggleCallback;
    /**
     * True while no frame is being assembled, meaning the next notification must carry a frame
     * header. False between a header and the byte that completes its frame. It starts true so the
     * very first notification is checked for a header.
     */
    private boolean started = true;
    /**
     * Total frame size taken from the header, header bytes included, because the whole header
     * notification is copied into buffer along with its payload.
     */
    private int expectedLength = 0;
    /**
     * Bytes copied into buffer so far for the current frame. It never exceeds expectedLength,
     * because an oversize notification is rejected before anything is copied.
     */
    private int receivedLength = 0;
    /**
     * Holds the frame being assembled. A fresh array is allocated on each recognised header, and
     * dispatchCommand reads the last completed one.
     */
    private byte[] buffer = null;
    /**
     * Parsers are created once with the handler and reused for every frame it decodes.
     */
    private SessionParser packetParser = new SessionParser();
    private SleepParser recordParser = new SleepParser();
    private SummaryParser summaryParser = new SummaryParser();
    private DeviceParser deviceParser = new DeviceParser();
    private AuxParser auxParser = new AuxParser();
    private PulseParser heartParser = new PulseParser();
    private PressureParser stepParser = new PressureParser();
    /**
     * When true, live step samples whose parsed count is zero or less are replaced by SampleFiller
     * output before delivery. handleSamples reads this flag; handleHistorySamples reads
     * fillEmptyHistory instead.
     */
    private boolean fillEmptySamples = false;
    private boolean fillEmptyHistory = false;

    private void handleCmd8D(byte[] data) {
        MathUtils.isEmpty(data);
    }

    /**
     * Entry lists keyed by data[0]: 0 goes to the session listener, 1 to the pressure listener and
     * 2 to the pulse listener. Each parser receives the whole array, type byte included. Other
     * type values, and null parse results, deliver nothing.
     */
    private void handleHistoryEntries(byte[] data) {
        if (MathUtils.isEmpty(data)) {
            return;
        }
        byte type = data[0];
        if (type == 0) {
            List<HeartRateItem> entries = packetParser.parseEntries(data);
            if (entries != null) {
                ResultListener listener = sessionListener;
                if (listener != null) {
                    listener.onTags(entries);
                }
            }
        } else if (type == 1) {
            List<model.BloodPressureRecord> entries = stepParser.parseEntries(data);
            if (entries != null && pressureListener != null) {
                pressureListener.onEntries(entries);
            }
        } else if (type == 2) {
            List<HistoryBloodOxygenInfo> entries = heartParser.parseEntries(data);
            if (entries != null) {
                DeviceListener listener = pulseListener;
                if (listener != null) {
                    listener.onServicesDiscovered(entries);
                }
            }
        }
    }

    /**
     * The reminder parser runs even with no listener set. The callback fires only when both the
     * callback and the parsed reminder are non-null.
     */
    private void handleReminder(byte[] data) {
        ReminderData reminder = ReminderParser.parseReminder(data);
        ReminderCallback callback = dataListener;
        if (callback != null && reminder != null) {
            callback.onReminder(reminder);
        }
    }

    private void handleOption26(byte[] data) {
    }

    private void handleReminderReply(byte[] data) {
        ReminderParser.parseReply(data);
    }

    private void handleUnit(byte[] data) {
        UnitReply.handle(data);
    }

    private void handleCmdAC(byte[] data) {
        MathUtils.isEmpty(data);
    }

    private void handleCmd88(byte[] data) {
    }

    private void handleDeviceState(byte[] data) {
        deviceParser.parse(data);
    }

    private void handleCmd77(byte[] data) {
        if (!MathUtils.isEmpty(data) && data.length >= 2 && data[0] == 4) {
            MathUtils.toUnsigned(data[1]);
        }
    }

    /**
     * Splits off the leading group byte and forwards the rest, so group handlers receive
     * data[1..]. Example: [3, a, b] calls handleGroupThree with [a, b]. Group 2 and values above 4
     * fall through the switch without any action.
     */
    private void handleGroupedPacket(byte[] data) {
        if (MathUtils.isEmpty(data)) {
            return;
        }
        byte type = data[0];
        int length = data.length - 1;
        byte[] payload = new byte[length];
        System.arraycopy(data, 1, payload, 0, length);
        switch (type) {
            case 0:
                handleGroupZero(payload);
                break;
            case 1:
                handleGroupOne(payload);
                break;
            case 3:
                handleGroupThree(payload);
                break;
            case 4:
                handleGroupFour(payload);
                break;
        }
    }

    private void handleCmd8F(byte[] data) {
    }

    private void handleCmd24(byte[] data) {
    }

    private void handleAck(byte[] data) {
        AckParser.parse(data);
    }

    private void handleTime(byte[] data) {
        TimeReply.handle(data);
    }

    /**
     * Checks the callback before parsing, so no text is decoded when nobody listens. An empty
     * array is skipped as well.
     */
    private void handleText(byte[] data) {
        if (!MathUtils.isEmpty(data) && textCallback != null) {
            String text = TextParser.parseText(data);
            textCallback.onText(text);
        }
    }

    /**
     * Reached from handleSubCommands with data[0] already equal to 4, so the operation code is
     * data[1]. Codes 0 and 1 report an index or count only when the parser returns zero or more; a
     * negative result means no value is delivered.
     */
    private void handleSchedule(byte[] data) {
        if (data.length < 2) {
            return;
        }
        ReminderListener listener = metricsListener;
        if (listener == null) {
            return;
        }
        ItemInfo item;
        // Codes 2 and 3 leave the switch holding a parsed item and end at onItem below. Every
        // other code returns inside its case, and unknown codes do nothing.
        switch (data[1]) {
            case 0: {
                int index = ScheduleParser.parseIndex(data);
                if (index >= 0) {
                    metricsListener.onIndex(index);
                }
                return;
            }
            case 1: {
                int count = ScheduleParser.parseCount(data);
                if (count >= 0) {
                    metricsListener.onCount(count);
                }
                return;
            }
            case 2:
                item = ScheduleParser.parseAdded(data);
                if (item == null) {
                    return;
                }
                break;
            case 3:
                item = ScheduleParser.parseUpdated(data);
                if (item == null) {
                    return;
                }
                break;
            case 4:
                // An item change needs at least five bytes and data[2] equal to 1. data[3] selects
                // the item kind, and data[4] is passed to the listener unchanged.
                if (data.length >= 5 && data[2] == 1) {
                    ItemInfo.Type kind = ScheduleParser.parseKind(data[3]);
                    metricsListener.onItemChanged(kind, data[4]);
                }
                return;
            case 5: {
                // For code 5, data[2] equal to 1 reports that the list was cleared. Any other
                // value there means the array carries the full list to parse.
                if (data.length < 3) {
                    return;
                }
                if (data[2] == 1) {
                    listener.onCleared();
                    return;
                }
                List<ItemInfo> items = ScheduleParser.parseAll(data);
                if (items != null) {
                    metricsListener.onItems(items);
                }
                return;
            }
            case 6: {
                DrinkWaterPeriodInfo summary = ScheduleParser.parseSummary(data);
                if (summary != null) {
                    metricsListener.onDrinkPeriod(summary);
                }
                return;
            }
            default:
                return;
        }
        metricsListener.onItem(item);
    }

    private void handleCmdAA(byte[] data) {
    }

    /**
     * Handles a single blood oxygen reading. Parsing is skipped when no pulse listener is set, and
     * a null parse result is not forwarded.
     */
    private void handlePulseValue(byte[] data) {
        if (MathUtils.isEmpty(data)) {
            return;
        }
        if (pulseListener != null) {
            BloodOxygenInfo value = heartParser.parseValue(data);
            if (value != null) {
                pulseListener.onReadResult(value);
            }
        }
    }

    /**
     * Any non-zero first byte produces onTakePhoto. An empty payload or a zero first byte sends
     * onExit, so a frame with no payload also produces onExit.
     */
    private void handleSwitch(byte[] data) {
        if (switchListener == null) {
            return;
        }
        if (!MathUtils.isEmpty(data) && data[0] != 0) {
            switchListener.onTakePhoto();
        } else {
            switchListener.onExit();
        }
    }

    private void handleOption08(byte[] data) {
    }

    private void handleVendorData(byte[] data) {
    }

    /**
     * Commands -127 and -126 share this path. They differ only in the type number, 1 or 2, passed
     * to the listener together with the parsed period.
     */
    private void handleDetection(byte[] data, int type) {
        notifyDetection(type, DetectionParser.parse(data));
    }

    /**
     * Only a status byte of 0 is parsed, and the parser receives the whole array with that status
     * byte still in front.
     */
    private void handleNotice(byte[] data) {
        if (MathUtils.isEmpty(data)) {
            return;
        }
        byte status = data[0];
        if (status == 0 && noticeCallback != null) {
            ContactConfigInfo notice = NoticeParser.parse(data);
            noticeCallback.onNotice(notice);
        }
    }

    /**
     * Dispatches on data[0]: type 1 delivers the parsed state list, type 5 delivers a non-null
     * summary, and type 3 is parsed without notifying anyone. Nothing is parsed at all while
     * calorieListener is null.
     */
    private void handleCalorie(byte[] data) {
        if (!MathUtils.isEmpty(data)) {
            SyncListener listener = this.calorieListener;
            if (listener != null) {
                byte type = data[0];
                if (type == 1) {
                    listener.onSyncList(CalorieParser.parseState(data));
                } else if (type == 3) {
                    CalorieParser.parseProgress(data);
                } else if (type == 5) {
                    TrainingRealtimeInfo summary = CalorieParser.parseSummary(data);
                    if (summary != null) {
                        this.calorieListener.onSync(summary);
                    }
                }
            }
        }
    }

    private void handleCmdA5(byte[] data) {
    }

    private void handleCmd65(byte[] data) {
    }

    private void handleCmd6F(byte[] data) {
    }

    // Reassembles a frame delivered over several notifications; returns true once it is complete.
    private boolean acceptPacket(byte[] data) {
        // A header needs at least four bytes starting with 0xFE 0xEA, and it is only recognised
        // while started is true. In the middle of a frame the same bytes are treated as payload. A
        // non-header notification arriving while idle is dropped by returning false.
        if (started && data.length >= 4 && data[0] == (byte) -0x2 && data[1] == -22) {
            // Example: the header FE EA 10 14 gives a length of 20 through the single-byte rule,
            // so the frame totals 20 bytes including these four header bytes.
            int frameLength = combineHighLow(data[2], data[3]);
            // A negative length leaves started true and buffer untouched, so this notification is
            // ignored.
            if (frameLength < 0) {
                return false;
            }
            this.expectedLength = frameLength;
            this.buffer = new byte[this.expectedLength];
            started = false;
            receivedLength = 0;
        } else if (started) {
            return false;
        }
        // A notification larger than the space left aborts the frame: started goes back to true
        // and false is returned, so partial data is never dispatched. Example: with 20 expected
        // and 12 received, an 8-byte continuation fits and completes the frame, but a 10-byte one
        // discards it. A header whose length is smaller than its own notification is rejected here
        // too.
        if (data.length > (this.expectedLength - this.receivedLength)) {
            started = true;
            return false;
        } else if (this.receivedLength < this.expectedLength) {
            System.arraycopy(data, 0, this.buffer, this.receivedLength, data.length);
            receivedLength += data.length;
        }
        // Completion sets started again, so the next notification is checked for a header. The
        // returned true tells the caller that buffer now holds a whole frame.
        if (this.receivedLength >= expectedLength) {
            started = true;
        }
        LogWriter.logInfo("packetEnded: " + started);
        return started;
    }

    private void handleOption25(byte[] data) {
    }

    /**
     * Requires at least 18 bytes laid out as follows. Type is at 0 and state at 1. Start and end
     * times are 32-bit words at offsets 2 and 6. Valid time comes from bytes 10 and 11, and steps
     * from bytes 12 and 13, each passed to toInt with the higher offset first. A seconds value at
     * offset 14 is turned into milliseconds for TimeReply.toTime.
     */
    private void handleCalorieRecord(byte[] data) {
        if (calorieListener != null && !MathUtils.isEmpty(data) && data.length >= 18) {
            TrainingInfo record = new TrainingInfo();
            record.setType(data[0]);
            record.setState(data[1]);
            // One scratch array is reused for all three 32-bit fields. Each copy overwrites all
            // four bytes, so no bytes from an earlier field remain.
            byte[] word = new byte[4];
            System.arraycopy(data, 2, word, 0, 4);
            record.setStartTime((int) MathUtils.readUInt32(word, 0));
            System.arraycopy(data, 6, word, 0, 4);
            record.setEndTime((int) MathUtils.readUInt32(word, 0));
            record.setValidTime(MathUtils.toInt(data[11], data[10]));
            record.setSteps(MathUtils.toInt(data[13], data[12]));
            System.arraycopy(data, 14, word, 0, 4);
            // The long literal keeps the seconds-to-milliseconds product in long arithmetic, so
            // large second counts do not wrap as an int would.
            record.setTime(TimeReply.toTime(MathUtils.readUInt32(word, 0) * 1000L));
            calorieListener.onSyncBatch(record);
        }
    }

    private void handleSummary(byte[] data) {
        summaryParser.parse(data);
    }

    private void handleOption18(byte[] data) {
        if (data.length < 3) {
            return;
        }
        byte flag = data[2];
    }

    private void handleDetailFour(byte[] data) {
        int length = data.length;
    }

    /**
     * Wear state is parsed even without a callback. When a callback is set, it receives the
     * boolean from WearReply each time this frame arrives.
     */
    private void handleWear(byte[] data) {
        boolean worn = WearReply.parse(data);
        WearCallback callback = this.wearListener;
        if (callback != null) {
            callback.onWearChanged(worn);
        }
    }

    /**
     * The same packet object is handed to both the primary and the secondary transfer when both
     * report active, and to neither when neither does.
     */
    private void handleSharedTransfer(byte[] data) {
        TransferPacket packet = new TransferPacket(data);
        if (PrimaryTransfer.getInstance().isActive()) {
            PrimaryTransfer.getInstance().dispatch(packet);
        }
        if (SecondaryTransfer.getInstance().isActive()) {
            SecondaryTransfer.getInstance().dispatch(packet);
        }
    }

    private void handleTextBlock(byte[] data) {
        TextParser.parseBlock(data);
    }

    /**
     * Only a payload of at least two bytes beginning with 14 starts the listener. The matching
     * stop comes separately, through command 102.
     */
    private void handleSignalTrigger(byte[] data) {
        if (!MathUtils.isEmpty(data) && data.length >= 2 && data[0] == 14) {
            notifySignalStart();
        }
    }

    /**
     * Reached for sub-command group 22. data[1] selects query (0) or set (1), and payloads shorter
     * than three bytes are ignored.
     */
    private void handleSubCommand(byte[] data) {
        if (data.length < 3) {
            return;
        }
        byte sub = data[1];
        if (sub == 0) {
            SubCommandParser.parseQuery(data);
        } else if (sub == 1) {
            SubCommandParser.parseSet(data);
        }
    }

    private void notifySignalStart() {
        FindPhoneListener listener = this.workoutListener;
        if (listener != null) {
            listener.onStart();
        }
    }

    /**
     * Decodes a notification from the characteristic matched by 2a37, reading data[1] as the
     * unsigned rate. With four or more bytes, bytes 2 and 3 form a marker, and the rate is
     * reported only when the marker equals 1024. Shorter values default the marker to 1024.
     * Example: [0, 72] reports 72, while a four-byte value whose marker is not 1024 is dropped.
     */
    private void handleHeartRateMeasurement(byte[] data) {
        if (!MathUtils.isEmpty(data) && data.length >= 2) {
            int rate = MathUtils.toUnsigned(data[1]);
            int marker = 4 <= data.length ? MathUtils.toInt(data[3], data[2]) : 1024;
            if (1024 == marker) {
                notifyHeartRate(rate);
            }
        }
    }

    /**
     * Wraps the whole payload and hands it to the shared PacketDispatcher. Command 99 takes this
     * path when its payload is four bytes or shorter.
     */
    private void handleTransferPacket(byte[] data) {
        TransferPacket packet = new TransferPacket(data);
        PacketDispatcher.getInstance().dispatch(packet);
    }

    /**
     * Detail type 1. The parser receives the whole array with its type byte, and a null result or
     * a missing listener delivers nothing.
     */
    private void handleScheduleDetail(byte[] data) {
        ReminderInfo detail = ScheduleParser.parseDetail(data);
        ReminderListener listener = metricsListener;
        if (listener != null && detail != null) {
            listener.onDrinkReminder(detail);
        }
    }

    private void handleAlarmReply(byte[] data) {
        AlarmReply.handle(data);
    }

    /**
     * Commands 110 and -13 both land here. The payload is ignored, and the cache is cleared before
     * the broader state reset.
     */
    private void resetState(byte[] data) {
        CacheCleaner.clear();
        StateResetter.reset();
    }

    /**
     * Dispatches only when a transfer session is current; when there is none, the payload is
     * discarded.
     */
    private void handleActiveTransfer(byte[] data) {
        TransferSession session = ActiveTransfer.current();
        if (session != null) {
            session.dispatch(new TransferPacket(data));
        }
    }

    /**
     * Command 100 does not use its payload; it only ticks the timer listener.
     */
    private void notifySyncStart() {
        TimerListener listener = syncListener;
        if (listener != null) {
            listener.onTick();
        }
    }

    /**
     * The type byte data[0] chooses the path. Type 1 parses the rest as a custom reply. Type 3
     * strips one more byte and sends a TransferPacket to CustomTransfer. Example: [3, s, a, b]
     * yields payload [s, a, b] and a packet over [a, b]. A type 3 payload of exactly one byte is
     * skipped.
     */
    private void handleCustom(byte[] data) {
        if (!MathUtils.isEmpty(data) && data.length >= 1) {
            int length = data.length - 1;
            byte[] payload = new byte[length];
            System.arraycopy(data, 1, payload, 0, length);
            byte type = data[0];
            LogWriter.logInfo("type: " + (int) type);
            if (type == 1) {
                CustomReplyParser.parse(payload);
            } else if (type == 3 && length != 1) {
                int innerLength = length - 1;
                byte[] inner = new byte[innerLength];
                System.arraycopy(payload, 1, inner, 0, innerLength);
                TransferPacket packet = new TransferPacket(inner);
                CustomTransfer.getInstance().dispatch(packet);
            }
        }
    }

    private void handleDataReply(byte[] data) {
        DataReplyParser.parse(data);
    }

    private void handleSettingsReply(byte[] data) {
        SettingsReplyParser.parse(data);
    }

    /**
     * Type 1 combines bytes 1 and 2 into a progress value for the shared ProgressTracker. Type 2
     * forwards the raw pair of bytes 1 and 2 to pairCallback. Both types need at least three
     * bytes.
     */
    private void handleProgress(byte[] data) {
        if (MathUtils.isEmpty(data)) {
            return;
        }
        byte type = data[0];
        if (type == 1) {
            if (3 <= data.length) {
                int progress = MathUtils.toInt(data[2], data[1]);
                ProgressTracker.getInstance().update(progress);
            }
        } else if (type == 2 && pairCallback != null && 3 <= data.length) {
            PairValue value = new PairValue(data[1], data[2]);
            pairCallback.onPair(value);
        }
    }

    /**
     * Forwards a parsed rate for any payload of two or more bytes, except one of exactly two bytes
     * ending in 1. Example: [x, 1] is skipped, while [x, 5] and [x, 1, y] are parsed and sent to
     * notifyHeartRate.
     */
    private void handleHeartRate(byte[] data) {
        if (MathUtils.isEmpty(data)) {
            return;
        }
        if ((data.length != 2 || data[1] != 1) && 2 <= data.length) {
            notifyHeartRate(packetParser.parseHeartRate(data));
        }
    }

    // Routes a completed frame by its command byte at offset 4; the payload follows it.
    private void dispatchCommand() {
        // Reads the last completed frame. The buffer keeps that frame after dispatch until the
        // next header replaces it.
        byte[] frame = this.buffer;
        // Five bytes are the four header bytes plus the command byte, so a shorter frame has
        // nothing to route.
        if (frame == null || frame.length < 5) {
            return;
        }
        byte cmd = frame[4];
        // params holds everything after the command byte and may be empty; an empty frame body
        // still reaches its handler.
        int length = frame.length - 5;
        byte[] params = new byte[length];
        System.arraycopy(frame, 5, params, 0, length);
        LogWriter.logInfo("cmd: " + (int) cmd);
        // Cases are signed byte values, so command bytes of 0x80 and above appear negative: -121
        // is 0x87 and -9 is 0xF7. Commands not listed are only logged.
        switch (cmd) {
            case -121:
                handleDetail(params);
                break;
            case -120:
                handleCmd88(params);
                break;
            case -127:
                handleDetection(params, 1);
                break;
            case -126:
                handleDetection(params, 2);
                break;
            case -125:
                handleStatus(params);
                break;
            case -124:
                handleReminder(params);
                break;
            case -123:
                handleAck(params);
                break;
            case -116:
                handleSyncState(params);
                break;
            case -115:
                handleCmd8D(params);
                break;
            case -114:
                handleMeasureState(params);
                break;
            case -113:
                handleCmd8F(params);
                break;
            case -95:
                handleCmdA1();
                break;
            case -9:
                handleStream(params);
                break;
            case 33:
                handleHistory(params);
                break;
            case 83:
                handleSignalTrigger(params);
                break;
            case 87:
                handleCalorieRecord(params);
                break;
            case 116:
                handleActiveTransfer(params);
                break;
            case 119:
                handleCmd77(params);
                break;
            case 89:
                handleSleep(params);
                break;
            case 90:
                handleDeviceInfo(params);
                break;
            case 92:
                handleSummary(params);
                break;
            case 93:
                handleDeviceState(params);
                break;
            case 36:
                handleCmd24(params);
                break;
            case 37:
                handleModeReply(params);
                break;
            case 38:
                handleAlarmReply(params);
                break;
            case 39:
                handleTime(params);
                break;
            case 40:
                handleWear(params);
                break;
            case 41:
                handleReminderReply(params);
                break;
            case 42:
                handleDisplay(params);
                break;
            case 43:
                handleValues(params);
                break;
            case 44:
                handleUnit(params);
                break;
            case 45:
                handleToggle(params);
                break;
            case 46:
                handleFormat(params);
                break;
            case 47:
                handleGoal(params);
                break;
            case 57:
                handleSettingsReply(params);
                break;
            case 58:
                handleSettings(params);
                break;
            case 59:
                handleGroupedPacket(params);
                break;
            case 60:
                handlePulseValue(params);
                break;
            case 61:
                handlePressureValues(params);
                break;
            case 62:
                handlePulseValues(params);
                break;
            case 63:
                handleCmd3F(params);
                break;
            case 98:
                handleSwitch(params);
                break;
            case 99:
                // Command 99 is split by payload size: more than four bytes is handled as a text
                // block, four or fewer as a transfer packet.
                if (4 < length) {
                    handleTextBlock(params);
                } else {
                    handleTransferPacket(params);
                }
                break;
            case 100:
                notifySyncStart();
                break;
            case 101:
                handleCmd65(params);
                break;
            case 102:
                notifySignalStop();
                break;
            case 103:
                notifyDeviceEvent(params);
                break;
            case 104:
                handleHeartRate(params);
                break;
            case 105:
                // Command 105 passes the pressure listener into the parser itself, and that
                // listener may be null.
                stepParser.handle(params, pressureListener);
                break;
            case 107:
                handlePulseLevel(params);
                break;
            case 108:
                handleSharedTransfer(params);
                break;
            case 109:
                handleHeartRateUpdate(params);
                break;
            case 110:
            case -13:
                resetState(params);
                break;
            case 111:
                handleCmd6F(params);
                break;
            case -92:
                handleCmdA4(params);
                break;
            case -91:
                handleCmdA5(params);
                break;
            case -90:
                handleCmdA6(params);
                break;
            case -86:
                handleCmdAA(params);
                break;
            case -85:
                handleHistoryEntries(params);
                break;
            case -84:
                handleCmdAC(params);
                break;
            case -78:
                handleCalorie(params);
                break;
            case -77:
                handleCustom(params);
                break;
            case -76:
                handleReminderGroup(params);
                break;
            case -74:
                handleHistoryData(params);
                break;
            case -73:
                handleTransferResponse(params);
                break;
            case -72:
                handleCmdB8(params);
                break;
            case -71:
                handleOptions(params);
                break;
            case -70:
                handleProgress(params);
                break;
            case -69:
                handleSubCommands(params);
                break;
            case -15:
                handleText(params);
                break;
            case -14:
                handleNotice(params);
                break;
            case -12:
                handleCmdF4(params);
                break;
            case 50:
                handleSamples(params);
                break;
            case 51:
                handleHistorySamples(params);
                break;
            case 52:
                handleDaySummary(params);
                break;
            case 53:
                // Commands 53 and 54 both end at notifyRecord, which drops null records. Command
                // 54 yields two records from one value list, the current one first and then the
                // total.
                notifyRecord(packetParser.parseSummary(params));
                break;
            case 54: {
                List<Integer> values = packetParser.parseValues(params);
                if (values != null) {
                    notifyRecord(packetParser.buildCurrent(values));
                    notifyRecord(packetParser.buildTotal(values));
                }
                break;
            }
            case 55:
                handleDetails(params);
                break;
            default:
                LogWriter.logInfo("default cmd: " + (int) cmd);
                break;
        }
    }

    private void handleCmdA6(byte[] data) {
    }

    private void handleDetailTwo(byte[] data) {
    }

    /**
     * Parses the goal only when a callback is set, then delivers it without further checks.
     */
    private void handleGoal(byte[] data) {
        if (goalCallback != null) {
            int goal = packetParser.parseGoal(data);
            goalCallback.onGoal(goal);
        }
    }

    private void handleDisplay(byte[] data) {
        DisplayReply.handle(data);
    }

    /**
     * Passes the first byte to onTimeout. An empty payload or a missing listener sends nothing.
     */
    private void handleSyncState(byte[] data) {
        if (!MathUtils.isEmpty(data)) {
            TimerListener listener = syncListener;
            if (listener != null) {
                listener.onTimeout(data[0]);
            }
        }
    }

    private void handleCmdA1() {
    }

    /**
     * The sync timer restarts before anything else, so even an empty packet counts as activity.
     * data[0] is a day selector. A value of 2 or less, including negative signed bytes, is a heart
     * rate day read straight from the byte. Larger values are step history for that day minus 2.
     * Example: day 4 parses steps and reports DayOffset.fromByte(2).
     */
    private void handleHistorySamples(byte[] data) {
        SyncTimer.getInstance().restart();
        if (MathUtils.isEmpty(data)) {
            return;
        }
        byte day = data[0];
        int length = data.length - 1;
        byte[] payload = new byte[length];
        System.arraycopy(data, 1, payload, 0, length);
        if (day <= 2) {
            ReadListener listener = heartRateListener;
            if (listener != null) {
                listener.onReadWith(DayOffset.fromByte(day), HeartRateParser.parseRealtime(payload));
            }
            return;
        }
        if (sampleListener != null) {
            StepsInfo samples = SampleParser.parse(payload, true);
            // Filling applies only when fillEmptyHistory is set and the parsed count is zero or
            // less; otherwise the parsed samples pass through unchanged.
            notifySampleHistory(fillEmptyHistory && samples.getCount() <= 0 ? SampleFiller.fill(samples) : samples,
                    DayOffset.fromByte((byte) (day - 2)));
        }
    }

    private void handleGroupOne(byte[] data) {
    }

    private void handleSubZero(byte[] data) {
    }

    private void handleOption20(byte[] data) {
    }

    private void handleSubTwo(byte[] data) {
        if (data.length < 2) {
            return;
        }
        byte value = data[1];
    }

    // A marker of 0x10 means a single-byte length; otherwise the low bit of the marker is the high byte.
    private int combineHighLow(byte high, byte low) {
        // Example: marker 0x10 with low byte 0x30 gives 48. With marker 0x11 only bit 0 survives
        // the mask, so the upper bits of any marker are ignored and at most one extra high bit
        // reaches toInt.
        if (high == 0x10) return MathUtils.toUnsigned(low);
        byte h = (byte) (high & (byte) 0b0001);
        return MathUtils.toInt(h, low);
    }

    private void notifySignalStop() {
        FindPhoneListener listener = this.workoutListener;
        if (listener != null) {
            listener.onStop();
        }
    }

    /**
     * Detail types 1 to 4 each receive the whole array, type byte included; other types are
     * ignored.
     */
    private void handleDetail(byte[] data) {
        if (MathUtils.isEmpty(data)) {
            return;
        }
        switch (data[0]) {
            case 1:
                handleScheduleDetail(data);
                break;
            case 2:
                handleDetailTwo(data);
                break;
            case 3:
                handleDataReply(data);
                break;
            case 4:
                handleDetailFour(data);
                break;
        }
    }

    /**
     * Shared by command 104 and the characteristic matched by 2a37, so the listener sees both
     * sources as onResult.
     */
    private void notifyHeartRate(int rate) {
        ResultListener listener = sessionListener;
        if (listener != null) {
            listener.onResult(rate);
        }
    }

    private void handleGroupZero(byte[] data) {
    }

    /**
     * Each parsed value list yields two readings, delivered primary first and then secondary. A
     * null list delivers nothing.
     */
    private void handlePulseValues(byte[] data) {
        if (pulseListener == null) {
            return;
        }
        List<Integer> values = heartParser.parseValues(data);
        if (values != null) {
            BloodOxygenInfo primary = heartParser.buildPrimary(values);
            pulseListener.onReadResult(primary);
            BloodOxygenInfo secondary = heartParser.buildSecondary(values);
            pulseListener.onReadResult(secondary);
        }
    }

    private void notifyDetection(int type, PeriodTimeInfo result) {
        DndListener callback = detectionCallback;
        if (callback != null) {
            callback.onDnd(type, result);
        }
    }

    /**
     * Unlike most handlers here, the parsed list is passed on without a null check. Only a missing
     * listener suppresses the call.
     */
    private void handleDetails(byte[] data) {
        List<HeartRateRecord> details = DetailParser.parse(data);
        ResultListener listener = sessionListener;
        if (listener != null) {
            listener.onValues(details);
        }
    }

    /**
     * Status is parsed first and delivered only when both the callback and the parsed result
     * exist.
     */
    private void handleStatus(byte[] data) {
        SedentaryReminderInfo status = StatusParser.parse(data);
        SitDataListener callback = statusCallback;
        if (callback != null && status != null) {
            callback.onSitData(status);
        }
    }

    private void handleGroupFour(byte[] data) {
    }

    /**
     * Mirrors handlePulseValues for blood pressure: two results, primary then secondary, built
     * from one parsed sample list.
     */
    private void handlePressureValues(byte[] data) {
        if (pressureListener == null) {
            return;
        }
        List<int[]> samples = stepParser.parseSamples(data);
        if (samples != null) {
            BloodPressureInfo primary = stepParser.buildPrimary(samples);
            pressureListener.onDetail(primary);
            BloodPressureInfo secondary = stepParser.buildSecondary(samples);
            pressureListener.onDetail(secondary);
        }
    }

    private void notifyRecord(HeartRateInfo record) {
        ResultListener listener = sessionListener;
        if (listener != null && record != null) {
            listener.onSingleEntry(record);
        }
    }

    /**
     * Command 103 forwards the first payload byte as the operation code and ignores any trailing
     * bytes.
     */
    private void notifyDeviceEvent(byte[] data) {
        if (MathUtils.isEmpty(data)) {
            return;
        }
        OperationListener listener = motionListener;
        if (listener != null) {
            listener.onOperation(data[0]);
        }
    }

    /**
     * Toggle state is parsed every time and passed to the callback when one is set.
     */
    private void handleToggle(byte[] data) {
        boolean enabled = ToggleReply.parse(data);
        SitSwitchListener callback = toggleCallback;
        if (callback != null) {
            callback.onSitSwitch(enabled);
        }
    }

    /**
     * Turns a day offset into a calendar date. The offset value is negated and added to today,
     * plus one extra day when SampleParser.needsNextDay reports true for now. Example: an offset
     * of 1 dates the record yesterday, or today when the extra day applies. Callers check
     * sampleListener before calling, because it is used here without a check.
     */
    private void notifySampleHistory(StepsInfo record, DayOffset recordDay) {
        if (record != null && recordDay != null) {
            int dayIndex = -recordDay.getValue();
            Date today = new Date();
            record.setDate(SampleParser.addDays(today, SampleParser.needsNextDay(today) ? dayIndex + 1 : dayIndex));
            sampleListener.onWriteWith(recordDay, record);
        }
    }

    private void handleGroupThree(byte[] data) {
    }

    /**
     * A one-byte payload is a pulse status. A two-byte payload picks a listener by data[0] (1 for
     * pressure, 2 for pulse) and reports measuring only when data[1] is 1. Longer payloads are
     * ignored.
     */
    private void handleMeasureState(byte[] data) {
        if (MathUtils.isEmpty(data)) {
            return;
        }
        if (data.length == 1) {
            DeviceListener listener = pulseListener;
            if (listener != null) {
                listener.onStatus(data[0]);
            }
        } else if (data.length == 2) {
            boolean measuring = data[1] == 1;
            byte type = data[0];
            if (type == 1) {
                HistoryListener listener = pressureListener;
                if (listener != null) {
                    listener.onEnabled(measuring);
                }
            } else if (type == 2) {
                DeviceListener listener = pulseListener;
                if (listener != null) {
                    listener.onReady(measuring);
                }
            }
        }
    }

    /**
     * Exchange steps 0 and 5 are parsed; any other step value in data[1] is ignored.
     */
    private void handleExchange(byte[] data) {
        if (data.length < 2) {
            return;
        }
        byte step = data[1];
        if (step == 0) {
            ExchangeParser.parseStart(data);
        } else if (step == 5) {
            ExchangeParser.parseEnd(data);
        }
    }

    private void handleOption12(byte[] data) {
    }

    private void handleCmdF4(byte[] data) {
        MathUtils.isEmpty(data);
    }

    private void handleCmd3F(byte[] data) {
    }

    /**
     * Option 21. The entries are parsed only when a listener exists, and the result is delivered
     * without a null check.
     */
    private void handleExtraHistory(byte[] data) {
        if (historyListener != null) {
            List<RecordInfo> entries = HistoryParser.parseExtra(data);
            historyListener.onAlarmsNew(entries);
        }
    }

    /**
     * data[0] is the response type, and the remainder becomes a packet built with the second
     * constructor flag set. Type 2 marks the packet final. Type 6 is info for infoCallback and
     * returns before the cache is touched. Every other type clears the cache and then passes the
     * packet to the current transfer session, if there is one.
     */
    private void handleTransferResponse(byte[] data) {
        int length = data.length - 1;
        byte[] payload = new byte[length];
        System.arraycopy(data, 1, payload, 0, length);
        TransferPacket packet = new TransferPacket(payload, true);
        byte type = data[0];
        if (type == 2) {
            packet.setFinal(true);
        } else if (type == 6) {
            InfoCallback callback = infoCallback;
            if (callback != null) {
                callback.onInfo(InfoParser.parseBinary(payload));
            }
            return;
        }
        CacheCleaner.clear();
        TransferSession session = ActiveTransfer.current();
        if (session != null) {
            session.dispatch(packet);
        }
    }

    /**
     * The day key is parsed only after a non-null summary and a set listener; both then go to
     * onPair.
     */
    private void handleDaySummary(byte[] data) {
        HeartRateInfo summary = packetParser.parseDaySummary(data);
        if (sessionListener != null && summary != null) {
            DayOffset day = packetParser.parseDayKey(data);
            sessionListener.onPair(day, summary);
        }
    }

    private void handleOption28(byte[] data) {
    }

    private void handleCmdB8(byte[] data) {
        if (!MathUtils.isEmpty(data) && data.length >= 2) {
            byte type = data[0];
        }
    }

    /**
     * Handles live step samples. The timer restarts first, and parsing happens even without a
     * listener. The delivered record is dated today, or tomorrow when needsNextDay is true.
     */
    private void handleSamples(byte[] data) {
        SyncTimer.getInstance().restart();
        StepsInfo samples = SampleParser.parse(data, false);
        if (sampleListener != null) {
            if (fillEmptySamples && samples.getCount() <= 0) {
                samples = SampleFiller.fill(samples);
            }
            Date date = new Date();
            samples.setDate(SampleParser.needsNextDay(date) ? SampleParser.addDays(date, 1) : date);
            sampleListener.onWrite(samples);
        }
    }

    /**
     * Parses the alarm list from the full payload when a history listener is set.
     */
    private void handleHistory(byte[] data) {
        if (historyListener != null) {
            List<RecordInfo> entries = HistoryParser.parseList(data);
            historyListener.onAlarms(entries);
        }
    }

    private void handleOption29(byte[] data) {
    }

    /**
     * data[0] selects the kind and data[1] the day, and the payload starts at offset 2. Type 0 is
     * heart rate history. Type 1 is step history, dated through notifySampleHistory. Type 2 is a
     * session summary, sent only when non-null.
     */
    private void handleHistoryData(byte[] data) {
        if (MathUtils.isEmpty(data)) {
            return;
        }
        byte type = data[0];
        DayOffset day = DayOffset.fromByte(data[1]);
        int length = data.length - 2;
        byte[] payload = new byte[length];
        System.arraycopy(data, 2, payload, 0, length);
        if (type == 0) {
            ReadListener listener = heartRateListener;
            if (listener != null) {
                listener.onReadWith(day, HeartRateParser.parseHistory(payload));
            }
        } else if (type == 1) {
            if (sampleListener != null) {
                notifySampleHistory(SampleParser.parseHistory(payload), day);
            }
        } else if (type == 2 && sessionListener != null) {
            HeartRateInfo summary = packetParser.parseHistory(day, payload);
            if (summary != null) {
                sessionListener.onSingleEntry(summary);
            }
        }
    }

    private void handleSettings(byte[] data) {
        SettingsParser.parse(data);
    }

    /**
     * Battery notifications carry the level in the first byte, read unsigned so values above 127
     * stay positive.
     */
    private void handleBatteryLevel(byte[] data) {
        if (!MathUtils.isEmpty(data)) {
            BatteryMonitor.getInstance().update(MathUtils.toUnsigned(data[0]));
        }
    }

    private void handleOption27(byte[] data) {
    }

    private void handleOption22(byte[] data) {
    }

    private void handleSubEight(byte[] data) {
    }

    private void handleModeReply(byte[] data) {
        ModeReplyParser.parse(data);
    }

    /**
     * Option 16. handleOptions has already required two bytes, so reading data[1] stays inside the
     * array. An event is produced only when data[1] equals 0.
     */
    private void handleEvent(byte[] data) {
        if (data[1] == 0) {
            EventCallback callback = eventCallback;
            if (callback != null) {
                callback.onEvent(EventParser.parse(data));
            }
        }
    }

    /**
     * Option codes come from data[0], and each handler receives the full array. Null arrays and
     * payloads shorter than two bytes are ignored.
     */
    private void handleOptions(byte[] data) {
        if (data != null && data.length >= 2) {
            switch (data[0]) {
                case 8:
                    handleOption08(data);
                    break;
                case 12:
                    handleOption12(data);
                    break;
                case 16:
                    handleEvent(data);
                    break;
                case 17:
                    handleOption17(data);
                    break;
                case 18:
                    handleOption18(data);
                    break;
                case 20:
                    handleOption20(data);
                    break;
                case 21:
                    handleExtraHistory(data);
                    break;
                case 22:
                    handleOption22(data);
                    break;
                case 25:
                    handleOption25(data);
                    break;
                case 26:
                    handleOption26(data);
                    break;
                case 27:
                    handleOption27(data);
                    break;
                case 28:
                    handleOption28(data);
                    break;
                case 29:
                    handleOption29(data);
                    break;
                case 30:
                    handleOption30(data);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Handles notifications from the characteristic matched by fee1, parsing them only when a
     * heart rate listener is set.
     */
    private void handleRealtimeHeartRate(byte[] data) {
        if (heartRateListener != null) {
            SleepInfo heartRate = HeartRateParser.parseRealtime(data);
            heartRateListener.onRead(heartRate);
        }
    }

    /**
     * Count and values come from two separate parser calls over the same payload, and both are
     * parsed before the callback check.
     */
    private void handleValues(byte[] data) {
        int count = ValuesParser.parseCount(data);
        int[] values = ValuesParser.parseValues(data);
        ValuesCallback callback = this.valuesCallback;
        if (callback != null) {
            callback.onValues(count, values);
        }
    }

    private void handleFormat(byte[] data) {
        FormatReply.handle(data);
    }

    /**
     * Sub-command groups are chosen by data[0]. Each handler reads its own fields from the full
     * array, so offsets inside those handlers count the group byte.
     */
    private void handleSubCommands(byte[] data) {
        if (MathUtils.isEmpty(data)) {
            return;
        }
        switch (data[0]) {
            case 0:
                handleSubZero(data);
                break;
            case 1:
                handleExchange(data);
                break;
            case 2:
                handleSubTwo(data);
                break;
            case 4:
                handleSchedule(data);
                break;
            case 8:
                handleSubEight(data);
                break;
            case 22:
                handleSubCommand(data);
                break;
        }
    }

    /**
     * Sleep data is parsed with the instance recordParser. A null result or a missing listener
     * delivers nothing.
     */
    private void handleSleep(byte[] data) {
        StepsCategoryInfo sleep = recordParser.parse(data);
        if (sleep != null) {
            FlagListener listener = this.sleepListener;
            if (listener != null) {
                listener.onFlag(sleep);
            }
        }
    }

    private void handleCmdA4(byte[] data) {
    }

    /**
     * Called with the device info payload after its type byte. supported is 1 only for a single
     * positive byte. A two-byte payload sets supported to 0 and the level to data[1]. Example: [5]
     * gives supported 1 with no level change, and [5, 2] gives supported 0 and level 2.
     */
    private void applyCapabilities(byte[] data) {
        int supported = 1 == data.length && data[0] > 0 ? 1 : 0;
        CapabilityInfo.getInstance().setSupported(supported);
        if (2 == data.length) {
            CapabilityInfo.getInstance().setLevel(data[1]);
        }
    }

    /**
     * data[0] selects the step, and payload holds the rest. Types 0, 16 and 18 go to dataListener
     * as start, update and end. Type 2 sets the current file transfer result, marking success when
     * data[1] is 0. Type 5 reports completion when data[1] is 0 and an error otherwise.
     */
    private void handleReminderGroup(byte[] data) {
        if (MathUtils.isEmpty(data)) {
            return;
        }
        int length = data.length - 1;
        byte[] payload = new byte[length];
        System.arraycopy(data, 1, payload, 0, length);
        byte type = data[0];
        if (type == 0) {
            ReminderCallback callback = dataListener;
            if (callback != null) {
                callback.onStart(ReminderParser.parseStart(payload));
            }
        } else if (type == 2) {
            FileTransfer transfer = ActiveTransfer.current();
            if (transfer != null && 2 <= data.length) {
                transfer.setResult(data[1] == 0);
            }
        } else if (type == 5) {
            CompletionCallback callback = completionListener;
            if (callback != null && 2 <= data.length) {
                if (data[1] == 0) {
                    callback.onComplete();
                } else {
                    callback.onError();
                }
            }
        } else if (type == 16) {
            ReminderCallback callback = dataListener;
            if (callback != null) {
                callback.onUpdate(ReminderParser.parseUpdate(payload));
            }
        } else if (type == 18) {
            ReminderCallback callback = dataListener;
            if (callback != null) {
                callback.onEnd(ReminderParser.parseEnd(payload));
            }
        }
    }

    private void handleOption30(byte[] data) {
    }

    /**
     * Type 0 toggles the stream using data[1] > 0, a signed comparison, so bytes of 0x80 and above
     * disable it. Type 1 forwards the rest as a packet to StreamTransfer.
     */
    private void handleStream(byte[] data) {
        if (!MathUtils.isEmpty(data) && data.length >= 2) {
            byte type = data[0];
            if (type == 0) {
                StreamTransfer.getInstance().setEnabled(data[1] > 0);
            } else if (type == 1) {
                int length = data.length - 1;
                byte[] payload = new byte[length];
                System.arraycopy(data, 1, payload, 0, length);
                TransferPacket packet = new TransferPacket(payload);
                StreamTransfer.getInstance().dispatch(packet);
            }
        }
    }

    /**
     * data[0] picks the field, and the remaining bytes are decoded with the platform default
     * charset before use. Types 0 and 1 store the firmware and hardware strings. Type 2 applies
     * capability bytes. Type 4 stores the device name and then notifies. Type 8 parses info text.
     * Other types are ignored.
     */
    private void handleDeviceInfo(byte[] data) {
        if (!MathUtils.isEmpty(data) && data.length >= 2) {
            byte type = data[0];
            int length = data.length - 1;
            byte[] payload = new byte[length];
            System.arraycopy(data, 1, payload, 0, length);
            String text = new String(payload);
            if (type == 0) {
                FirmwareInfo.getInstance().setValue(text);
            } else if (type == 1) {
                HardwareInfo.getInstance().setValue(text);
            } else if (type == 2) {
                applyCapabilities(payload);
            } else if (type == 4) {
                DeviceProfile.getInstance().setName(text);
                NameCallback callback = nameCallback;
                if (callback != null) {
                    callback.onName(text);
                }
            } else if (type == 8) {
                InfoCallback callback = infoCallback;
                if (callback != null) {
                    callback.onInfo(InfoParser.parseText(payload));
                }
            }
        }
    }

    /**
     * Command 109 reuses the heart rate parser but reports through onTotal rather than onResult.
     */
    private void handleHeartRateUpdate(byte[] data) {
        int rate = packetParser.parseHeartRate(data);
        ResultListener listener = sessionListener;
        if (listener != null) {
            listener.onTotal(rate);
        }
    }

    private void handleOption17(byte[] data) {
    }

    /**
     * Delivers the first byte, read unsigned, to the pulse listener as onRssi.
     */
    private void handlePulseLevel(byte[] data) {
        if (pulseListener != null && !MathUtils.isEmpty(data)) {
            int level = MathUtils.toUnsigned(data[0]);
            pulseListener.onRssi(level);
        }
    }

    public void setSwitchListener(CameraListener switchListener) {
        this.switchListener = switchListener;
    }

    public void setSessionListener(ResultListener sessionListener) {
        this.sessionListener = sessionListener;
    }

    public void setMotionListener(OperationListener motionListener) {
        this.motionListener = motionListener;
    }

    public void setSampleListener(WriteListener sampleListener) {
        this.sampleListener = sampleListener;
    }

    public void setHeartRateListener(ReadListener heartRateListener) {
        this.heartRateListener = heartRateListener;
    }

    public void setSleepListener(FlagListener sleepListener) {
        this.sleepListener = sleepListener;
    }

    public void setCalorieListener(SyncListener calorieListener) {
        this.calorieListener = calorieListener;
    }

    public void setSyncListener(TimerListener syncListener) {
        this.syncListener = syncListener;
    }

    /**
     * Takes effect for the next history frame; see handleHistorySamples.
     */
    public void setFillEmptyHistory(boolean fillEmptyHistory) {
        this.fillEmptyHistory = fillEmptyHistory;
    }

    /**
     * Takes effect for the next live sample frame; see handleSamples.
     */
    public void setFillEmptySamples(boolean fillEmptySamples) {
        this.fillEmptySamples = fillEmptySamples;
    }

    // Routes a notification by characteristic; unmatched ones are reassembled into command frames.
    public synchronized void onCharacteristicChanged(BluetoothGattCharacteristic characteristic) {
        // The method is synchronized, so concurrent calls cannot interleave their updates to the
        // reassembly fields. A null value ends processing.
        byte[] value = characteristic.getValue();
        if (value == null) {
            return;
        }
        // UUIDs are lower-cased and matched by substring, so the order of the tests matters. fee1
        // and 2a37 are tested first, fee7 and fee8 go to vendor data, and 2a19 is battery. Every
        // other characteristic is fed into frame reassembly.
        String uuid = characteristic.getUuid().toString().toLowerCase();
        if (uuid.contains("fee1")) {
            handleRealtimeHeartRate(value);
        } else if (uuid.contains("2a37")) {
            handleHeartRateMeasurement(value);
        } else if (!uuid.contains("fee7") && !uuid.contains("fee8")) {
            if (uuid.contains("2a19")) {
                handleBatteryLevel(value);
            } else if (acceptPacket(value)) {
                dispatchCommand();
            }
        } else {
            handleVendorData(value);
        }
    }

    public void setHistoryCallback(AlarmListener historyListener) {
        this.historyListener = historyListener;
    }

    public void setInfoCallback(InfoCallback infoCallback) {
        this.infoCallback = infoCallback;
    }

    public void setTextCallback(TextCallback textCallback) {
        this.textCallback = textCallback;
    }

    public void setNoticeCallback(NoticeCallback noticeCallback) {
        this.noticeCallback = noticeCallback;
    }

    public void setEventCallback(EventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }

    public void setValuesCallback(ValuesCallback valuesCallback) {
        this.valuesCallback = valuesCallback;
    }

    public void setDetectionCallback(DndListener detectionCallback) {
        this.detectionCallback = detectionCallback;
    }

    public void setWearCallback(WearCallback wearListener) {
        this.wearListener = wearListener;
    }

    public void setToggleCallback(SitSwitchListener toggleCallback) {
        this.toggleCallback = toggleCallback;
    }

    public void setStatusCallback(SitDataListener statusCallback) {
        this.statusCallback = statusCallback;
    }

    public void setDataListener(ReminderCallback dataListener) {
        this.dataListener = dataListener;
    }

    public void setGoalCallback(GoalCallback goalCallback) {
        this.goalCallback = goalCallback;
    }

    public void setPairCallback(PairCallback pairCallback) {
        this.pairCallback = pairCallback;
    }

    public void setCompletionListener(CompletionCallback completionListener) {
        this.completionListener = completionListener;
    }

    public void setPulseListener(DeviceListener pulseListener) {
        this.pulseListener = pulseListener;
    }

    public void setPressureListener(HistoryListener pressureListener) {
        this.pressureListener = pressureListener;
    }

    public void setWorkoutListener(FindPhoneListener workoutListener) {
        this.workoutListener = workoutListener;
    }

    public void setMetricsListener(ReminderListener metricsListener) {
        this.metricsListener = metricsListener;
    }
}
