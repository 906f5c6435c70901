/*
 * Checks PacketBuilder's header and the round trip between setting commands and their reply
 * parsers, without any connection. A setting frame's parameters, from index 5, are fed straight to
 * the parser that reads the watch's reply. The version byte comes from ConnectionManager's shared
 * singleton, so tearDown resets it to 0 for later tests.
 */
package app.device.command;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import app.health.model.PeriodTimeInfo;
import app.health.model.SedentaryReminderInfo;
import connection.ConnectionManager;
import parser.DetectionParser;
import parser.StatusParser;
import parser.ValuesParser;

/**
 * Frames of the mode-8 link as PacketBuilder makes them, and the reply parsers that read the
 * settings back in the layout their setting commands write.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class Mode8FrameTest {

    @After
    public void tearDown() {
        ConnectionManager.getInstance().setVersion(0);
    }

    private static byte[] params(byte[] frame) {
        return Arrays.copyOfRange(frame, 5, frame.length);
    }

    @Test
    public void frameHeaderCarriesMarkerVersionLengthAndCommand() {
        byte[] frame = PacketBuilder.buildPacket(113, new byte[]{1, 2, 3});
        assertEquals((byte) 0xFE, frame[0]);
        assertEquals((byte) 0xEA, frame[1]);
        // With the version at 0, byte 2 is 0x20; after setVersion(20) it becomes 0x10.
        assertEquals(0x20, frame[2]);
        // Byte 3 counts the whole frame, header included: 5 header bytes plus 3 parameters gives
        // 8.
        assertEquals(frame.length, frame[3]);
        assertEquals(113, frame[4]);

        ConnectionManager.getInstance().setVersion(20);
        assertEquals(0x10, PacketBuilder.buildPacket(113, null)[2]);
        // A null parameter array yields a bare 5-byte header.
        assertEquals(5, PacketBuilder.buildPacket(113, null).length);
    }

    @Test
    public void sedentarySettingsReadBackAsWritten() {
        SedentaryReminderInfo sent = new SedentaryReminderInfo((byte) 45, (byte) 120, (byte) 9, (byte) 21);
        // The set command's parameters have to parse as the reply, so the writer and the parser
        // must keep the same field order.
        SedentaryReminderInfo read = StatusParser.parse(params(SensorCommands.setSensor(sent)));
        assertEquals(sent.getPeriod(), read.getPeriod());
        assertEquals(sent.getSteps(), read.getSteps());
        assertEquals(sent.getStartHour(), read.getStartHour());
        assertEquals(sent.getEndHour(), read.getEndHour());
    }

    @Test
    public void periodReadsBackAsWritten() {
        PeriodTimeInfo sent = new PeriodTimeInfo(22, 30, 7, 15);
        PeriodTimeInfo read = DetectionParser.parse(params(UnitCommands.setUnit(sent)));
        assertEquals(22, read.getStartHour());
        assertEquals(30, read.getStartMinute());
        assertEquals(7, read.getEndHour());
        assertEquals(15, read.getEndMinute());
    }

    @Test
    public void valuesStopAtWhatTheReplyHolds() {
        // Byte 0 is the count and the rest are unsigned values, so 0xC8 reads as 200, not −56, and
        // three values remain.
        byte[] reply = {5, 10, (byte) 200, 30};
        assertEquals(5, ValuesParser.parseCount(reply));
        int[] values = ValuesParser.parseValues(reply);
        assertEquals(3, values.length);
        assertEquals(200, values[1]);
    }
}
