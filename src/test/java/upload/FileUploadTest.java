/*
 * Plays an upload end to end. GattWrites records each write the command queue makes, sentFrames
 * rebuilds frames from those writes, and reply pushes the watch's answers into GattPacketHandler
 * as notifications on the notify characteristic. The tests check which frames follow each answer,
 * the progress and verdict events the listener logs, and that ActiveTransfer holds the upload only
 * while it runs. Each test attaches a fresh link before it runs and detaches it after.
 */
package upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.bluetooth.BluetoothGattCharacteristic;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import app.device.command.PacketBuilder;
import app.gatt2.GattPacketHandler;
import queue.GattWrites;

/**
 * A file upload on the mode-8 link, through the command queue onto a GATT write characteristic and
 * back through the packet handler: the start frame, one chunk per acknowledgement, the verdict that
 * ends it, and a refusal by its status code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FileUploadTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final List<byte[]> written = new ArrayList<>();
    private final List<String> events = new ArrayList<>();
    private final GattPacketHandler handler = new GattPacketHandler();
    /**
     * The characteristic that answers arrive on; reply sets its value and hands it to the handler
     * as a notification would.
     */
    private final BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(
            UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);

    @Before
    public void setUp() {
        GattWrites.attach(written);
    }

    @After
    public void tearDown() {
        GattWrites.detach();
    }

    /** The frames written since the last call, joined from their writes by the header's length. */
    private List<byte[]> sentFrames() {
        // Concatenates every write in order, since one frame may have been split over several
        // writes.
        byte[] all = new byte[0];
        for (byte[] chunk : written) {
            byte[] joined = Arrays.copyOf(all, all.length + chunk.length);
            System.arraycopy(chunk, 0, joined, all.length, chunk.length);
            all = joined;
        }
        // Clearing makes the next call return only frames written after this one.
        written.clear();
        List<byte[]> frames = new ArrayList<>();
        // Byte 3 of each frame is its whole length, header included, so the walk jumps from frame
        // to frame: a first frame whose byte 3 is 15 covers bytes 0 to 14, and the next one starts
        // at 15.
        for (int start = 0; start < all.length; start += all[start + 3] & 0xFF) {
            frames.add(Arrays.copyOfRange(all, start, start + (all[start + 3] & 0xFF)));
        }
        return frames;
    }

    private void reply(int command, int type, int status) {
        // The watch's answer carries two bytes, the transfer step's type and a status, in a packet
        // built the way the app builds them.
        notify.setValue(PacketBuilder.buildPacket(command, new byte[]{(byte) type, (byte) status}));
        handler.onCharacteristicChanged(notify);
    }

    private FileUpload upload(byte[] content) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), content);
        // Each listener call is logged as text, so that a test checks the whole order of events
        // with one list.
        return new FileUpload(FileUpload.KIND_WATCH_FACE, 7, file, new FileUpload.Listener() {
            @Override
            public void onProgress(int percent) {
                events.add("progress " + percent);
            }

            @Override
            public void onError(int code) {
                events.add("error " + code);
            }

            @Override
            public void onDone(boolean accepted) {
                events.add("done " + accepted);
            }
        });
    }

    @Test
    public void chunksFollowAcknowledgementsUntilTheVerdict() throws Exception {
        byte[] content = new byte[450];
        for (int i = 0; i < content.length; i++) {
            // Each byte holds its index modulo 256, so chunks out of order or repeated would not
            // compare equal.
            content[i] = (byte) i;
        }
        FileUpload upload = upload(content);
        upload.start();

        List<byte[]> start = sentFrames();
        assertEquals(1, start.size());
        assertArrayEquals(new byte[]{(byte) 0xB7, 0, 2, 7, 0, 0, 0, (byte) 0xC2, 1, 0, 0},
                Arrays.copyOfRange(start.get(0), 4, start.get(0).length));
        // Once started, the upload is the active transfer.
        assertSame(upload, ActiveTransfer.current());

        byte[] received = new byte[0];
        // The 450 bytes take exactly three chunks here, each sent only after an acknowledgement.
        for (int i = 0; i < 3; i++) {
            // -73 is the signed byte 0xB7, the command byte the start frame carries; type 1 with
            // status 0 draws the next chunk.
            reply(-73, 1, 0);
            List<byte[]> chunk = sentFrames();
            assertEquals(1, chunk.size());
            assertEquals(1, chunk.get(0)[5]);
            // The chunk's data follows a six-byte head and is appended in the order it arrives.
            byte[] data = Arrays.copyOfRange(chunk.get(0), 6, chunk.get(0).length);
            received = Arrays.copyOf(received, received.length + data.length);
            System.arraycopy(data, 0, received, received.length - data.length, data.length);
        }
        assertArrayEquals(content, received);

        // Type 2 under the same command ends the sending side: no chunk follows.
        reply(-73, 2, 0);
        assertEquals(0, sentFrames().size());
        // -76 is 0xB4; its type-2 answer with status 0 is the verdict, which clears the active
        // transfer and reports done true.
        reply(-76, 2, 0);
        assertNull(ActiveTransfer.current());
        // Progress is reported after each chunk and reaches 100 with the last one.
        assertEquals(Arrays.asList("progress 44", "progress 88", "progress 100", "done true"), events);
    }

    @Test
    public void aRefusingStatusEndsTheUpload() throws Exception {
        upload(new byte[300]).start();
        // Drops the start frame, so the check at the end sees only what followed the refusal.
        sentFrames();
        // A status of 38 refuses the upload and reaches onError unchanged.
        reply(-73, 1, 38);

        assertEquals(Arrays.asList("error 38"), events);
        assertNull(ActiveTransfer.current());
        assertEquals(0, sentFrames().size());
    }
}
