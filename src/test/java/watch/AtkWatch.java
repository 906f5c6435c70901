/*
 * Plays one watch over WatchLink. Writes from the phone are buffered per characteristic in
 * onWrite, cut into whole frames, and passed to onFrame or, for the second service, onAlexaFrame.
 * onFrame records each frame's data under its command and key, answers it through answer and its
 * helpers, then sends any frames that follow unasked. State lasts across calls: the session key
 * decides the binding and login answers, the paged flash and the open section collect transfers,
 * and completed sections land in faces, songs or apps. Answers reuse the phone's sequence; frames
 * the watch starts take the next value of its own counter.
 */
package watch;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import app.ble.command.BleUuids;
import app.protocol.ble.AtkL1Packet;
import app.util.CipherUtils;
import app.util.MathUtils;

import com.cylalia.lib_core.bean.music.MusicList;

/**
 * Stand-in for the watch: a watch of the ATK link (watch modes 9 and 10), played on Robolectric's
 * Bluetooth shadows through {@link WatchLink}. It advertises manufacturer's data under company id
 * 5760 (mode 10) or 5745 (mode 9), by which WatchBleManager's scan tells these watches apart, and
 * serves BleUuids.ALT_SERVICE_UUID with one characteristic (write without response and notify),
 * and the Alexa service 0x3A01 (the phone writes EXTRA_CHAR_A and hears EXTRA_CHAR_B).
 * The phone's frames are the app's AtkL1Packet: marker 0x55, a byte of version, ack, status and
 * channel bits, then sequence, command, key, checksum and data length (two bytes each, little-
 * endian) and the data. The watch joins them from the writes and answers each with one frame
 * under its own marker 0xAA, with the ack bit and the frame's sequence, command and key, that
 * carries the answer to what the frame asks, or the frame's own data where it only sets something:
 * <ul>
 * <li>0x8000, binding: key 0 {time, random} binds anew, answered {0, a new session key}; key 2
 * {AES of time and random under the key, time, random} logs in, answered {0} or {1}; key 4 asks
 * whether the watch is bound {1 or 0}; key 3 unbinds; key 5, a binding the wearer confirms on
 * the watch, is confirmed;</li>
 * <li>0x8002 key 0: the device information {firmware major, minor, patch, model number (two bytes,
 * big-endian), name}; key 3: the battery {level, charging}; keys 2, 4 and 5: work mode, audio and
 * earphone states, all 0;</li>
 * <li>0x8004 keys 0, 2 and 3: the sleep, steps and heart readings of a held day, laid out as the
 * mode-1 watch reports them ({@link WatchDay}); keys 1 and 10 (heart rate now, today's totals):
 * nothing measured; key 4 and the readings after key 3: see sendReadings;</li>
 * <li>0x800A and 0x800B, the file transfer of AtkOtaTransfer, into the watch's flash: key 0
 * {section, start, size, ...} opens a section at start, answered {start, packet size, 0} (2 when full); key 2
 * {from, to} reads the flash, answered {from, its bytes}; key 1 {address, bytes} writes, answered
 * {address, count, 0, 0} (four-, two-byte values little-endian). A section written whole is kept:
 * as a watch face in the face region, a song in the music region, a watch app in an app's slot.
 * 0x800F key 1 opens the face region for a face install, answered {0, start and end in KB};
 * 0x8003 key 15 {face id} asks for a market face by its id, answered by a key-16 frame once it
 * is installed;</li>
 * <li>0x9001, music: key 2 asks where a song may go, answered with the music region in the
 * SendMusic layout {flag, start, end, transfer type 1, function 0}; key 0 asks for the songs,
 * answered {count, room} (two bytes each, little-endian) and followed by one key-1 frame per song
 * {index, count, length, the song's MusicList}; key 3 deletes;</li>
 * <li>0x800D, watch apps: keys 0 and 3 ask which are installed (a byte count, then one bit per
 * app type, for key 3 from the first byte on, for key 0 from the last), key 1 {type} installs and
 * key 2 {type} removes, answered {1, type};</li>
 * <li>anything else (settings, weather, user data...) is kept as received.</li>
 * </ul>
 * The Alexa channel carries the same frames (see onAlexaFrame).
 * An ECG session that the wearer takes on the watch goes to the phone unasked (see takeEcg).
 */
public final class AtkWatch implements WatchLink.Peer, Watch {
    /**
     * Frames from the phone start with 0x55; the watch's own frames start with 0xAA, which is also
     * the marker AtkL1Packet.parse is given.
     */
    private static final byte PHONE_MARKER = 0x55, WATCH_MARKER = (byte) 0xAA;
    /**
     * Reported in the device information as three bytes, major first.
     */
    private static final int FIRMWARE_MAJOR = 1, FIRMWARE_MINOR = 2, FIRMWARE_PATCH = 0;
    /**
     * The watch's memory map, as its model's description on the server gives it to the app (the
     * face region is the model's ext.atkDial): faces, songs, and one slot per watch app type.
     */
    public static final int FACES_START = 0x200000, FACES_END = 0x300000;
    public static final int MUSIC_START = 0x400000, MUSIC_END = 0x800000;
    /**
     * Apps get 16 slots below the face region: (0x200000 - 0x100000) / 0x10000 = 16.
     */
    public static final int APPS_START = 0x100000, APP_SLOT = 0x10000;
    /**
     * PAGE is the page size of the sparse flash map; PACKET_SIZE is told to the phone when a
     * section opens; SONG_ROOM is the room reported with the song count.
     */
    private static final int PAGE = 4096, PACKET_SIZE = 488, SONG_ROOM = 5;

    private final WatchLink link = new WatchLink(this);
    private final String address;
    private final String name;
    private final int mode;
    private final int model;
    /**
     * Held days by date; a request for any other date finds no day.
     */
    private final Map<LocalDate, WatchDay> days = new HashMap<>();
    /**
     * The last data per command and key, keyed as cmd << 16 | key: 0x8004 key 2 is 0x80040002.
     */
    private final Map<Integer, byte[]> received = new HashMap<>();
    /**
     * Flash pages by page index; a page is made erased on its first write, and bytes never written
     * read 0xFF.
     */
    private final Map<Integer, byte[]> flash = new HashMap<>();
    private final List<byte[]> faces = new ArrayList<>();
    private final List<Song> songs = new ArrayList<>();
    private final Set<Integer> apps = new TreeSet<>();
    /**
     * The section the last opening named, or null once it was written whole.
     */
    private Section section;
    /**
     * Bytes of a frame not yet complete, per characteristic, kept between writes.
     */
    private final Map<UUID, byte[]> inboxes = new HashMap<>();
    /**
     * Payloads the watch sent on the second channel, by sequence, so that the phone's echo of one
     * can be told apart from a new frame.
     */
    private final Map<Integer, byte[]> sentOnAlexa = new HashMap<>();
    /**
     * Null while unbound; set by binding anew and cleared by unbinding.
     */
    private byte[] sessionKey;
    /**
     * The sequence for frames the watch sends unasked; answers reuse the phone's sequence instead.
     */
    private int sequence;
    private int battery = 80;
    private boolean full;

    /** A watch of link mode 9 or 10 that tells the phone it is the server's watch model number. */
    public AtkWatch(String address, String name, int mode, int model) {
        this.address = address;
        this.name = name;
        this.mode = mode;
        this.model = model;
    }

    /** The watch's flash is full: it refuses every transfer from now on. */
    public void fill() {
        full = true;
    }

    @Override
    public BluetoothDevice advertise() {
        // The company id in the advertisement is how the app's scan tells mode 10 from mode 9.
        return link.advertise(address, name, BleUuids.ALT_SERVICE_UUID, mode == 10 ? 5760 : 5745,
                gattService(BleUuids.ALT_SERVICE_UUID, BleUuids.ALT_WRITE_CHAR_UUID, BleUuids.ALT_NOTIFY_CHAR_UUID),
                gattService(BleUuids.SERVICE_3A01_UUID, BleUuids.EXTRA_CHAR_A_UUID, BleUuids.EXTRA_CHAR_B_UUID));
    }

    @Override
    public boolean isConnected() {
        return link.isConnected();
    }

    /** Keeps a day of history for the app to sync. */
    public AtkWatch hold(WatchDay day) {
        days.put(day.date, day);
        return this;
    }

    @Override
    public boolean synced() {
        // Counts as synced once the steps request, 0x8004 key 2, has come.
        return received(0x8004, 2) != null;
    }

    /** The data of the last frame cmd/key the watch received, or null. */
    public byte[] received(int cmd, int key) {
        // Same key layout as the received map: command in the high 16 bits, key in the low 16.
        return received.get(cmd << 16 | key);
    }

    /** The watch faces installed, in order, each as the bytes of its file. */
    public List<byte[]> faces() {
        return Collections.unmodifiableList(faces);
    }

    /** The songs on the watch, in the order they came. */
    public List<Song> songs() {
        return Collections.unmodifiableList(songs);
    }

    /** The watch apps installed, by type. */
    public Set<Integer> apps() {
        return Collections.unmodifiableSet(apps);
    }

    @Override
    public void onWrite(UUID characteristic, byte[] data) {
        // Bytes left from earlier writes on this characteristic come first, so a frame split
        // across writes is joined.
        byte[] inbox = MathUtils.concat(inboxes.get(characteristic), data);
        // Loops because one write may hold several frames, or the end of one frame and the start
        // of the next.
        while (inbox.length >= AtkL1Packet.headerLength) {
            if (inbox[0] != PHONE_MARKER) {
                // not the start of a frame: the watch waits for the next one
                inbox = new byte[0];
                break;
            }
            // After the marker and one flag byte, sequence, command, key and checksum take two
            // bytes each, so the data length sits at offset 10; header plus data is the whole
            // frame.
            int size = AtkL1Packet.headerLength + MathUtils.readShort(inbox, 10);
            if (inbox.length < size) {
                // A partial frame waits in the inbox for the next write.
                break;
            }
            byte[] frame = Arrays.copyOf(inbox, size);
            // The rest goes round the loop again as the start of the next frame.
            inbox = Arrays.copyOfRange(inbox, size, inbox.length);
            // the app's parser reads frames under the watch's marker
            frame[0] = WATCH_MARKER;
            AtkL1Packet packet = AtkL1Packet.parse(frame);
            // a damaged frame is not answered, so the phone sends it again
            if (packet == null || packet.getAck() == 1) {
                continue;
            }
            if (BleUuids.EXTRA_CHAR_A_UUID.equals(characteristic)) {
                onAlexaFrame(packet);
            } else {
                onFrame(packet);
            }
        }
        // Whatever is left, possibly empty, is kept for the next write.
        inboxes.put(characteristic, inbox);
    }

    @Override
    public void onNotifications(boolean enabled) {
    }

    @Override
    public void onDisconnected() {
        // A frame cut off by the disconnection is dropped, so the next connection starts on a
        // frame boundary.
        inboxes.clear();
    }

    private void onFrame(AtkL1Packet packet) {
        int cmd = packet.getCmd();
        int key = packet.getKey();
        // A frame without data is treated as empty data, so the helpers can check its length.
        byte[] p = packet.getPayload() == null ? new byte[0] : packet.getPayload();
        received.put(cmd << 16 | key, p);
        byte[] answer = answer(cmd, key, p);
        // The answer carries the phone's sequence and the ack bit; a frame that only sets
        // something gets its own data back.
        send(BleUuids.ALT_NOTIFY_CHAR_UUID, packet.getSequenceId(), 1, cmd, key, answer == null ? p : answer);
        // Sent after the heart answer, so the phone has the day's heart readings before the
        // unasked readings arrive.
        if (cmd == 0x8004 && key == 3) {
            sendReadings(p);
        }
        if (cmd == 0x8003 && key == 15) {
            // a mode-10 watch fetches a market face by its id itself, then says it is installed
            send(BleUuids.ALT_NOTIFY_CHAR_UUID, sequence++, 0, 0x8003, 16, new byte[0]);
        }
        // The song list follows the count answer, one frame per song.
        if (cmd == 0x9001 && key == 0) {
            for (int i = 0; i < songs.size(); i++) {
                byte[] item = songs.get(i).info;
                byte[] head = new byte[6];
                // Each song frame starts with the song's index, the total count and the length of
                // its MusicList bytes.
                MathUtils.writeShort(head, 0, i);
                MathUtils.writeShort(head, 2, songs.size());
                MathUtils.writeShort(head, 4, item.length);
                send(BleUuids.ALT_NOTIFY_CHAR_UUID, sequence++, 0, 0x9001, 1, MathUtils.concat(head, item));
            }
        }
    }

    /** The answer to a frame, or null where the frame only sets something. */
    private byte[] answer(int cmd, int key, byte[] p) {
        switch (cmd) {
            case 0x8000:
                return bind(key, p);
            case 0x8002:
                if (key == 0) {
                    // The model number goes big-endian: model 0x1234 gives 0x12, 0x34.
                    byte[] info = {FIRMWARE_MAJOR, FIRMWARE_MINOR, FIRMWARE_PATCH, (byte) (model >> 8), (byte) model};
                    return MathUtils.concat(info, name.getBytes(StandardCharsets.US_ASCII));
                }
                // The battery answers {80, 0} by default, not charging; keys 2, 4, 5 and any other
                // key get two zero bytes.
                return key == 3 ? new byte[]{(byte) battery, 0} : new byte[2];
            case 0x8004:
                return history(key, p);
            case 0x800A:
            case 0x800B:
                return transfer(key, p);
            case 0x800F:
                if (key == 1) {
                    byte[] range = new byte[5];
                    // Given in KB after a leading zero byte: 0x200000 / 1024 = 2048 and 0x300000 /
                    // 1024 = 3072.
                    MathUtils.writeShort(range, 1, FACES_START / 1024);
                    MathUtils.writeShort(range, 3, FACES_END / 1024);
                    return range;
                }
                return key == 0 ? new byte[1] : new byte[]{0};
            case 0x9001:
                return music(key);
            case 0x800D:
                return watchApps(key, p);
            default:
                // Anything else gets its own data back (see onFrame).
                return null;
        }
    }

    private byte[] bind(int key, byte[] p) {
        if (key == 0) {
            // Every new binding draws a fresh 16-byte key, so logins made with an earlier key
            // fail.
            sessionKey = new byte[16];
            new SecureRandom().nextBytes(sessionKey);
            return MathUtils.concat(new byte[]{0}, sessionKey);
        } else if (key == 2) {
            // A login is 32 bytes whose first 16 must equal AES of the last 16 under the current
            // key; a login with no key, or of another length, is refused with 1.
            boolean known = sessionKey != null && p.length == 32
                    && Arrays.equals(Arrays.copyOf(p, 16), CipherUtils.encryptAes(Arrays.copyOfRange(p, 16, 32), sessionKey));
            return new byte[]{(byte) (known ? 0 : 1)};
        } else if (key == 3) {
            // Unbinding forgets the key: key 4 then answers 0, and logins are refused.
            sessionKey = null;
        } else if (key == 4) {
            return new byte[]{(byte) (sessionKey != null ? 1 : 0)};
        }
        // Key 3, key 5 and any other key get their own data back.
        return null;
    }

    private byte[] history(int key, byte[] p) {
        if (key == 0 || key == 2 || key == 3) {
            // Keys 0, 2 and 3 are the sleep, steps and heart readings of the day the request
            // names.
            WatchDay day = heldDay(p);
            return key == 0 ? WatchDay.sleep(day) : key == 2 ? WatchDay.steps(day) : WatchDay.heart(day);
        }
        // Key 4 returns the sport sessions; keys 1, 10 and the rest get empty data.
        return key == 4 ? sports() : new byte[0];
    }

    // ---- readings: blood pressure, blood oxygen, temperature, glucose and sport sessions ----

    /**
     * The app never asks for the measured readings (0x8004 keys 11 to 14): the watch sends a
     * held day's own, unasked, right after its answer to the sync's request for that day's heart
     * readings {yy, mm, dd}, one frame a kind that the day holds: key 11 blood oxygen, 12 blood
     * pressure, 13 temperature, 14 glucose, each in the layout DeviceDataPresenter2 reads
     * ({@link WatchDay}).
     */
    private void sendReadings(byte[] p) {
        WatchDay day = heldDay(p);
        if (day == null) {
            return;
        }
        // Oxygen and blood pressure values are one byte wide, temperature and glucose two.
        sendReading(11, day, day.oxygen, 1);
        sendReading(12, day, day.bloodPressure, 1);
        sendReading(13, day, day.temperature, 2);
        sendReading(14, day, day.glucose, 2);
    }

    /** One kind of the day's readings, if it holds any, each value of the given width in bytes. */
    private void sendReading(int key, WatchDay day, List<int[]> readings, int width) {
        if (!readings.isEmpty()) {
            // Each reading frame is unasked: ack 0 and the watch's own next sequence.
            send(BleUuids.ALT_NOTIFY_CHAR_UUID, sequence++, 0, 0x8004, key, WatchDay.timed(day, readings, width));
        }
    }

    /** The held day that a history request {yy, mm, dd} names; none for a day not held. */
    private WatchDay heldDay(byte[] p) {
        // The year byte is added to 2000; fewer than three bytes name no day, and a month or day
        // out of range makes LocalDate.of throw.
        return p.length < 3 ? null : days.get(LocalDate.of(2000 + p[0], p[1], p[2]));
    }

    /**
     * The answer to 0x8004 key 4 {4, the phone's date and time}: the sport sessions of every held
     * day, 24 bytes each ({@link WatchDay}).
     */
    private byte[] sports() {
        byte[] all = new byte[0];
        // Days come from a HashMap, so their sessions are joined in no set order.
        for (WatchDay day : days.values()) {
            all = MathUtils.concat(all, WatchDay.sports(day));
        }
        return all;
    }

    /** AtkOtaTransfer's steps: open a section, read the flash back, write it. */
    private byte[] transfer(int key, byte[] p) {
        // An opening needs 10 bytes, with the start at offset 2 and the size at 6; it replaces any
        // section still open.
        if (key == 0 && p.length >= 10) {
            int start = MathUtils.readInt(p, 2);
            section = new Section(start, MathUtils.readInt(p, 6));
            byte[] opened = new byte[8];
            MathUtils.writeInt(opened, 0, start);
            MathUtils.writeShort(opened, 4, PACKET_SIZE);
            // a full watch answers the opening with return code 2: it takes nothing
            MathUtils.writeShort(opened, 6, full ? 2 : 0);
            return opened;
        } else if (key == 2 && p.length >= 8) {
            int from = MathUtils.readInt(p, 0);
            // Reads from from up to, but not including, to; the answer starts with the four bytes
            // of from as the phone sent them, and a to below from reads nothing.
            return MathUtils.concat(Arrays.copyOf(p, 4), read(from, MathUtils.readInt(p, 4) - from));
        } else if (key == 1 && p.length >= 4) {
            int at = MathUtils.readInt(p, 0);
            int count = p.length - 4;
            for (int i = 0; i < count; i++) {
                int a = at + i;
                // Bytes go in one by one, so a write may cross pages: 2 bytes at 0x200FFF land at
                // offset 4095 of page 0x200 and offset 0 of page 0x201.
                flash.computeIfAbsent(a / PAGE, n -> erased())[a % PAGE] = p[4 + i];
            }
            // Only bytes inside the section count; once every byte has come, the whole section is
            // read back from flash and kept.
            if (section != null && section.written(at, count)) {
                keep(section.start, read(section.start, section.size));
                section = null;
            }
            byte[] written = new byte[10];
            // The answer is 10 bytes: the address, then the count, the rest zero.
            MathUtils.writeInt(written, 0, at);
            MathUtils.writeShort(written, 4, count);
            return written;
        }
        return new byte[0];
    }

    /** A section written whole: what it is follows from where it lies. */
    private void keep(int start, byte[] data) {
        // The kind is chosen by start address alone; a section in none of these ranges stays in
        // flash but is not kept.
        if (start >= FACES_START && start < FACES_END) {
            faces.add(data);
        } else if (start >= MUSIC_START && start < MUSIC_END) {
            songs.add(new Song(data));
        } else if (start >= APPS_START && start < FACES_START) {
            // The slot index comes from the offset: a section at 0x130000 is app type 0x30000 /
            // 0x10000 = 3.
            apps.add((start - APPS_START) / APP_SLOT);
        }
    }

    private byte[] music(int key) {
        if (key == 0) {
            byte[] count = new byte[4];
            // The number of songs, then the room, two bytes each.
            MathUtils.writeShort(count, 0, songs.size());
            MathUtils.writeShort(count, 2, SONG_ROOM);
            return count;
        } else if (key == 2) {
            // 20 bytes: the first four stay 0 as the flag, then the start at 4, the end at 8,
            // transfer type 1 at 12 and function 0 at 16.
            byte[] where = new byte[20];
            MathUtils.writeInt(where, 4, MUSIC_START);
            MathUtils.writeInt(where, 8, MUSIC_END);
            MathUtils.writeInt(where, 12, 1);
            return where;
        }
        return null;
    }

    private byte[] watchApps(int key, byte[] p) {
        if (key == 0 || key == 3) {
            // At least 16 bits, more when a higher type is installed: types {3, 20} give max 21,
            // and (21 + 7) / 8 = 3 bytes.
            int max = apps.isEmpty() ? 16 : Math.max(16, Collections.max(apps) + 1);
            byte[] bits = new byte[(max + 7) / 8];
            for (int type : apps) {
                // Key 3 counts bytes from the front, key 0 from the back: with 3 bytes, type 20
                // sets bit 4 of byte 2 for key 3 and of byte 0 for key 0.
                bits[key == 3 ? type / 8 : bits.length - 1 - type / 8] |= (byte) (1 << (type % 8));
            }
            return MathUtils.concat(new byte[]{(byte) bits.length}, bits);
        } else if ((key == 1 || key == 2) && p.length >= 1) {
            // Read unsigned, so types up to 255 are kept as sent.
            int type = p[0] & 0xFF;
            if (key == 1) {
                apps.add(type);
            } else {
                apps.remove(type);
            }
            // Removing a type that is not installed gets the same answer.
            return new byte[]{1, (byte) type};
        }
        // Any other key, or an install or removal with no type, gets its own data back.
        return null;
    }

    private byte[] read(int from, int length) {
        // A negative length reads nothing; pages never written read as erased, 0xFF.
        byte[] out = new byte[Math.max(0, length)];
        for (int i = 0; i < out.length; i++) {
            byte[] page = flash.get((from + i) / PAGE);
            out[i] = page == null ? (byte) 0xFF : page[(from + i) % PAGE];
        }
        return out;
    }

    /**
     * Flash reads 0xFF after erasing, so a new page starts that way rather than as zeros.
     */
    private static byte[] erased() {
        byte[] page = new byte[PAGE];
        Arrays.fill(page, (byte) 0xFF);
        return page;
    }

    /**
     * A frame on the Alexa channel: the phone's acknowledgement of a frame of the watch (that
     * frame sent back) is taken; anything else is acknowledged (a header of the frame's sequence
     * and the ack bit), kept, and 0x35 (start a session)
     * is answered with the watch's Alexa device {product id (16 bytes), device id (up to 32, ended
     * by 0), device key (16)}.
     */
    private void onAlexaFrame(AtkL1Packet packet) {
        byte[] p = packet.getPayload() == null ? new byte[0] : packet.getPayload();
        // The stored payload is removed whatever comes; only a frame carrying exactly the bytes
        // sent under that sequence counts as the phone's echo.
        if (Arrays.equals(p, sentOnAlexa.remove(packet.getSequenceId()))) {
            return;
        }
        received.put(packet.getCmd() << 16 | packet.getKey(), p);
        // the phone hands every frame it hears, acknowledgements too, to its Alexa handling: the
        // watch acknowledges with the sequence alone, so that no command is taken twice
        send(BleUuids.EXTRA_CHAR_B_UUID, packet.getSequenceId(), 1, 0, 0, null);
        if (packet.getCmd() == 0x35) {
            // 64 bytes: the product id in bytes 0 to 15, the address without colons from 16, zeros
            // up to 48 so the id ends with 0, then the session key from 48.
            byte[] device = new byte[64];
            byte[] product = "p-atk-watch-0001".getBytes(StandardCharsets.US_ASCII);
            byte[] id = address.replace(":", "").getBytes(StandardCharsets.US_ASCII);
            System.arraycopy(product, 0, device, 0, 16);
            System.arraycopy(id, 0, device, 16, id.length);
            System.arraycopy(sessionKey == null ? new byte[16] : sessionKey, 0, device, 48, 16);
            // Stored under the sequence before it is incremented, so the phone's echo finds it.
            sentOnAlexa.put(sequence, device);
            send(BleUuids.EXTRA_CHAR_B_UUID, sequence++, 0, 0x35, 0, device);
        }
    }

    // ---- ecg: an ECG session taken on the watch (0x8004 keys 15, 17 and 16) ----

    /**
     * The wearer takes an ECG on the watch, which tells the phone unasked, as DataService reads
     * 0x8004: key 15 when the session starts, key 17 {heart rate} for each reading (the app's
     * presenter takes the first byte, a reading of 0 being none), key 16 when it ends.
     */
    public void takeEcg(int... heartRates) {
        // Start, one frame per heart rate, then end, each with a new sequence and ack 0.
        send(BleUuids.ALT_NOTIFY_CHAR_UUID, sequence++, 0, 0x8004, 15, new byte[0]);
        for (int bpm : heartRates) {
            send(BleUuids.ALT_NOTIFY_CHAR_UUID, sequence++, 0, 0x8004, 17, new byte[]{(byte) bpm});
        }
        send(BleUuids.ALT_NOTIFY_CHAR_UUID, sequence++, 0, 0x8004, 16, new byte[0]);
    }

    // ---- end of ecg ----

    /** One frame of the watch: its marker, the ack bit, the sequence, command, key and data. */
    private void send(UUID channel, int frameSequence, int ack, int cmd, int key, byte[] payload) {
        // The sequence is cut to 16 bits, so 65537 goes out as 1; the first byte is then set to
        // the watch's marker whatever toBytes wrote.
        byte[] frame = new AtkL1Packet(WATCH_MARKER, 0, cmd, key, frameSequence & 0xFFFF, ack, 0, 0, payload).toBytes();
        frame[0] = WATCH_MARKER;
        link.notifyPhone(channel, frame);
    }

    /** A service with the characteristic the phone writes and the one it hears (one, where equal). */
    private static BluetoothGattService gattService(UUID uuid, UUID write, UUID notify) {
        BluetoothGattService service = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        // Where write and notify are one UUID, one characteristic carries both properties.
        for (UUID c : write.equals(notify) ? new UUID[]{write} : new UUID[]{write, notify}) {
            BluetoothGattCharacteristic channel = new BluetoothGattCharacteristic(c,
                    (c.equals(write) ? BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE : 0)
                            | (c.equals(notify) ? BluetoothGattCharacteristic.PROPERTY_NOTIFY : 0),
                    BluetoothGattCharacteristic.PERMISSION_WRITE);
            // Each characteristic gets the client configuration descriptor, which the phone writes
            // to turn on notifications.
            channel.addDescriptor(new BluetoothGattDescriptor(WatchLink.CCCD,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(channel);
        }
        return service;
    }

    /** The part of the flash a transfer opened, and which of its bytes came. */
    private static final class Section {
        final int start;
        final int size;
        final BitSet came = new BitSet();

        Section(int start, int size) {
            this.start = start;
            this.size = size;
        }

        /** Marks the bytes written; true once all of them came. */
        boolean written(int at, int count) {
            // The write is clipped to the section: in a section of 1000 bytes, 488 bytes written
            // at offset 992 mark only bytes 992 to 999.
            int from = Math.max(at, start) - start;
            int to = Math.min(at + count, start + size) - start;
            if (from < to) {
                came.set(from, to);
            }
            // A BitSet counts each byte once, so bytes written twice don't finish a section early.
            return came.cardinality() == size;
        }
    }

    /**
     * A song as the watch keeps it: its MusicList header (index, id, name, singer, duration, size)
     * as the phone wrote it, and the sound after it (the transfer's MD5 left off).
     */
    public static final class Song {
        public final String name;
        public final String singer;
        public final byte[] sound;
        final byte[] info;

        Song(byte[] data) {
            // The MusicList header's own length is read at offset 2; what follows the header is
            // the sound.
            int length = MathUtils.readShort(data, 2);
            info = Arrays.copyOf(data, length);
            MusicList header = new MusicList();
            // pack fills the header's fields from the bytes, and the name and singer are taken
            // from it.
            header.pack(info);
            name = header.getName();
            singer = header.getSinger();
            sound = Arrays.copyOfRange(data, length, data.length - 16);
        }

        @Override
        public String toString() {
            return name + " / " + singer;
        }
    }
}
