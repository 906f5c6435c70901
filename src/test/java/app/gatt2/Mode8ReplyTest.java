/*
 * Feeds mode-8 reply frames into a GattPacketHandler the way the watch sends them: each
 * PacketBuilder frame is split into 20-byte notifications on one reused characteristic. Each test
 * then checks what the registered listener receives. Every test registers only the listener it
 * needs and then calls receive with a command and its parameters. Two tests change the default
 * time zone, which the parsers read, so the original zone is kept at construction and restored
 * after every test.
 */
package app.gatt2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothGattCharacteristic;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

import app.device.command.HistoryCommands;
import app.device.command.PacketBuilder;
import app.device.command.TimeSyncCommands;
import app.health.model.HeartRateInfo;
import app.health.model.RecordInfo;
import app.health.model.TrainingInfo;
import app.health.model.TrainingRealtimeInfo;
import app.listener.ResultListener;
import app.listener.SyncListener;
import app.listener.WriteListener;
import callback.AlarmListener;
import day.DayOffset;
import model.HeartRateItem;
import model.HeartRateRecord;
import model.StepsInfo;
import model.TimeoutItem;
import parser.SampleParser;

/**
 * Replies of the mode-8 watch as the packet handler takes them from notifications: frames joined
 * from 20-byte notifications, alarms read back in the layout HistoryCommands writes them, the
 * two-day heart rate series split by day, empty step totals filled until the watch resets, the
 * watch's day after a time-zone change, and a training record with all its fields.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class Mode8ReplyTest {
    private final GattPacketHandler handler = new GattPacketHandler();
    private final BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(
            UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
    /**
     * Captured when the test instance is created, before any test changes the zone.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private void receive(int command, byte[] params) {
        byte[] frame = PacketBuilder.buildPacket(command, params);
        // Frames longer than 20 bytes arrive as several notifications, which exercises the
        // handler's reassembly.
        for (int start = 0; start < frame.length; start += 20) {
            notify.setValue(Arrays.copyOfRange(frame, start, Math.min(frame.length, start + 20)));
            handler.onCharacteristicChanged(notify);
        }
    }

    private static byte[] concat(byte[] head, byte[] tail) {
        byte[] out = Arrays.copyOf(head, head.length + tail.length);
        System.arraycopy(tail, 0, out, head.length, tail.length);
        return out;
    }

    @Test
    public void alarmsReadBackAsTheirCommandWritesThem() {
        RecordInfo weekdays = new RecordInfo();
        weekdays.setId(2);
        weekdays.setEnabled(true);
        weekdays.setHour(7);
        weekdays.setMinute(30);
        // Five repeat bits are set, and they must come back unchanged through getDateType.
        weekdays.setRepeatMask(0b0011111);
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(2026, Calendar.MARCH, 14);
        RecordInfo once = new RecordInfo();
        once.setId(3);
        once.setHour(22);
        once.setMinute(5);
        // A one-off alarm that is never enabled and has no repeat bits, so it reads back as
        // disabled, with date type 0 and this date.
        once.setAlarmTime(day.getTime());

        // The reply begins with two bytes ahead of the records. Each alarm contributes its set
        // frame from index 7, which skips the 5-byte header and two more leading bytes.
        byte[] records = new byte[]{21, 0};
        for (RecordInfo alarm : new RecordInfo[]{weekdays, once}) {
            byte[] frame = HistoryCommands.setRecord(alarm);
            records = concat(records, Arrays.copyOfRange(frame, 7, frame.length));
        }
        List<RecordInfo> read = new ArrayList<>();
        // Only onAlarmsNew is expected to receive this reply.
        handler.setHistoryCallback(new AlarmListener() {
            @Override
            public void onAlarms(List<RecordInfo> list) {
            }

            @Override
            public void onAlarmsNew(List<RecordInfo> list) {
                read.addAll(list);
            }
        });
        // −71 is command 0xB9 written as a signed byte.
        receive(-71, records);

        assertEquals(2, read.size());
        assertEquals(2, read.get(0).getId());
        assertTrue(read.get(0).isEnabled());
        assertEquals(7, read.get(0).getHour());
        assertEquals(30, read.get(0).getMinute());
        assertEquals(0b0011111, read.get(0).getDateType());
        assertFalse(read.get(1).isEnabled());
        assertEquals(22, read.get(1).getHour());
        assertEquals(0, read.get(1).getDateType());
        assertEquals(day.getTime(), read.get(1).getDate());
    }

    @Test
    public void twoDayHeartRateSeriesSplitsIntoTodayAndYesterday() {
        List<HeartRateInfo> read = new ArrayList<>();
        handler.setSessionListener(new ResultListener() {
            @Override
            public void onResult(int result) {
            }

            @Override
            public void onTags(List<HeartRateItem> entries) {
            }

            @Override
            public void onValues(List<HeartRateRecord> entries) {
            }

            @Override
            public void onTotal(int total) {
            }

            @Override
            public void onPair(DayOffset day, HeartRateInfo info) {
            }

            @Override
            public void onSingleEntry(HeartRateInfo info) {
                read.add(info);
            }
        });
        // 2026-01-15 00:00 UTC, every 30 minutes.
        byte[] series = {0, 46, 104, 105, 30, 70, 72, 74, 60, 61, 62};
        receive(54, series);

        assertEquals(2, read.size());
        // The six samples are split into two HeartRateInfo objects, today's first, with three
        // values each.
        assertEquals(DayOffset.TODAY, read.get(0).getHistoryDay());
        assertEquals(Arrays.asList(70, 72, 74), read.get(0).getHeartRateList());
        assertEquals(DayOffset.YESTERDAY, read.get(1).getHistoryDay());
        assertEquals(Arrays.asList(60, 61, 62), read.get(1).getHeartRateList());
        assertEquals(30, read.get(1).getTimeInterval());
        // The two start times differ by exactly one day: 86,400,000 ms.
        assertEquals(86400000L, read.get(0).getStartTime() - read.get(1).getStartTime());
    }

    @Test
    public void emptyStepTotalIsFilledUntilTheWatchResets() {
        List<StepsInfo> read = new ArrayList<>();
        // With filling on, an all-zero total is replaced by the last non-empty one.
        handler.setFillEmptySamples(true);
        handler.setSampleListener(new WriteListener() {
            @Override
            public void onWrite(StepsInfo result) {
                read.add(result);
            }

            @Override
            public void onWriteWith(DayOffset offset, StepsInfo result) {
            }
        });
        // Little-endian fields: 0x07D0 = 2000 steps, 0x0640 = 1600 distance, then 90 calories.
        receive(50, new byte[]{(byte) 0xD0, 0x07, 0, 0, 0x40, 0x06, 0, 0, 90, 0, 0, 0});
        // An all-zero reply, reported as the previous 2000 steps.
        receive(50, new byte[12]);
        // Command 110 with no parameters makes the next empty total stay at 0 instead of being
        // filled.
        receive(110, null);
        receive(50, new byte[12]);

        assertEquals(3, read.size());
        assertEquals(2000, read.get(0).getCount());
        assertEquals(1600, read.get(0).getDistance());
        assertEquals(90, read.get(0).getCalories());
        assertEquals(2000, read.get(1).getCount());
        assertEquals(0, read.get(2).getCount());
    }

    @Test
    public void trainingRecordKeepsItsStateAndTheTimeItWasTaken() {
        // GMT+2 sets the phone's offset, which the parser uses to shift the time the record was
        // taken.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"));
        List<TrainingInfo> read = new ArrayList<>();
        handler.setCalorieListener(new SyncListener() {
            @Override
            public void onSync(TrainingRealtimeInfo info) {
            }

            @Override
            public void onSyncBatch(TrainingInfo info) {
                read.add(info);
            }

            @Override
            public void onSyncList(List<TimeoutItem> items) {
            }
        });
        // Type 5, state 2, 30 minutes of which 1500 s valid, 4000 steps, taken a minute after the
        // end; the watch counts the phone's wall clock as GMT+8.
        int start = 1767000000;
        // Layout: type, state, start and end as 4-byte seconds, valid seconds and steps as 2 bytes
        // each, then the taken time in 4 bytes, all little-endian: 1+1+4+4+2+2+4 = 18.
        ByteBuffer record = ByteBuffer.allocate(18).order(ByteOrder.LITTLE_ENDIAN);
        record.put((byte) 5).put((byte) 2).putInt(start).putInt(start + 1800)
                .putShort((short) 1500).putShort((short) 4000).putInt(start + 1860);
        receive(87, record.array());

        assertEquals(1, read.size());
        assertEquals(start + 1800, read.get(0).getEndTime());
        assertEquals(4000, read.get(0).getSteps());
        String fields = read.get(0).toString();
        assertTrue(fields, fields.contains("state=2"));
        // The taken time in ms is shifted by 6 hours, the watch's GMT+8 minus the phone's GMT+2.
        assertTrue(fields, fields.contains("time=" + ((start + 1860) * 1000L + 6 * 3600000L)));
    }

    @Test
    public void watchIsADayAheadAfterTheZoneDropsAcrossMidnight() {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"));
        // Time is synced while the zone is GMT+2, and the zone is then dropped to GMT.
        TimeSyncCommands.syncTime();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        utc.clear();
        utc.set(2026, Calendar.JUNE, 1, 23, 0);
        Date lateEvening = utc.getTime();
        utc.set(2026, Calendar.JUNE, 1, 12, 0);

        // 23:00 GMT is already 01:00 of the next day at GMT+2, so the watch's day is ahead; at
        // 12:00 both clocks agree on the date.
        assertTrue(SampleParser.needsNextDay(lateEvening));
        assertFalse(SampleParser.needsNextDay(utc.getTime()));
    }
}
