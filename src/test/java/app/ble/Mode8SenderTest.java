/*
 * Drives DeviceController with a real CommandSender attached to a GattSession, captures every GATT
 * write through GattWrites, and feeds replies back through the session's packet handler as
 * notifications. Each test triggers a controller call, checks the command byte at index 4 and the
 * parameters from index 5 of the written frames, then replays a reply and checks what the
 * controller's listener receives. setUp attaches the capture list before any write, and tearDown
 * detaches it so writes don't leak into the next test.
 */
package app.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import app.device.DeviceController;
import app.device.command.PacketBuilder;
import app.health.model.ContactConfigInfo;
import queue.GattWrites;

/**
 * Settings of the mode-8 link as the screens send them through DeviceController and CommandSender
 * onto the GATT write characteristic, and the watch's replies that answer them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class Mode8SenderTest {
    /**
     * Every frame written to the characteristic, in order. GattWrites.attach fills this list.
     */
    private final List<byte[]> written = new ArrayList<>();
    private final GattSession session = new GattSession();
    private final DeviceController controller = new DeviceController();
    private final BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(
            UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);

    @Before
    public void setUp() {
        GattWrites.attach(written);
        CommandSender sender = new CommandSender();
        sender.attachDevice(session);
        // The first client is passed as null; only the sender path is exercised in these tests.
        controller.setClients(null, sender);
    }

    @After
    public void tearDown() {
        GattWrites.detach();
    }

    private static byte[] params(byte[] frame) {
        // Bytes 0 to 4 are the PacketBuilder header (marker, version, length, command), so the
        // parameters start at index 5.
        return Arrays.copyOfRange(frame, 5, frame.length);
    }

    private void reply(int command, byte[] params) {
        // The reply is built with the same PacketBuilder as outgoing frames, so the handler sees a
        // well-formed header.
        notify.setValue(PacketBuilder.buildPacket(command, params));
        session.getPacketHandler().onCharacteristicChanged(notify);
    }

    @Test
    public void sedentarySwitchReadsBackAsTheScreenSetIt() {
        List<Boolean> read = new ArrayList<>();
        controller.setSitSwitchListener(read::add);
        controller.setSedentaryEnabled(true);
        controller.setSedentaryEnabled(false);

        // Three writes in all: the first is command 45, followed by one command-29 set for each
        // setSedentaryEnabled call.
        assertEquals(3, written.size());
        assertEquals(45, written.get(0)[4]);
        for (byte[] set : written.subList(1, 3)) {
            assertEquals(29, set[4]);
            // Each set's parameters are echoed back as a command-45 reply, so what the listener
            // reads mirrors exactly what was written.
            reply(45, params(set));
        }
        assertEquals(Arrays.asList(true, false), read);
    }

    @Test
    public void contactLimitsAreAskedForAndAnswered() {
        List<ContactConfigInfo> read = new ArrayList<>();
        controller.getContactConfig().query(read::add);

        assertEquals(1, written.size());
        // −14 is command 0xF2 written as a signed byte.
        assertEquals(-14, written.get(0)[4]);
        assertArrayEquals(new byte[]{0}, params(written.get(0)));
        // The reply starts with the same 0 the query sent. Its third byte, 50, is what getCount
        // returns.
        reply(-14, new byte[]{0, 1, 50, (byte) 240, 0, (byte) 240, 0, 20});
        assertEquals(1, read.size());
        assertEquals(50, read.get(0).getCount());
    }

    @Test
    public void twelveHourClockIsSentAsTimeFormatZero() {
        Context context = RuntimeEnvironment.getApplication();
        // The system setting "12" selects the 12-hour clock, which syncTimeFormat sends as a
        // single 0 parameter under command 30.
        Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, "12");
        controller.syncTimeFormat(context);

        assertEquals(1, written.size());
        assertEquals(30, written.get(0)[4]);
        assertArrayEquals(new byte[]{0}, params(written.get(0)));
    }
}
