/*
 * Plays the watch's side of the app's Bluetooth link for tests, keeping what the phone sends and
 * answering as the watch would. Writes from the phone go into onWrite, which joins them into whole
 * frames for onFrame. onFrame checks each frame's checksum, acknowledges it, and splits out the
 * command, key and payload. It stores the raw payload, lets answer reply or change state, then
 * lets keep decode settings. Replies go out through send, which numbers them from one shared
 * counter. After the phone asks for an update, writes go to an UpdateLoader until it installs an
 * image and the watch advertises again.
 */
package watch;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import app.ble.command.BleUuids;
import app.protocol.ble.BleFrame;
import app.protocol.ble.BleL2Packet;

/**
 * Stand-in for the watch: the watch model that the app's main path talks to (watch mode 1), played
 * on Robolectric's Bluetooth shadows through {@link WatchLink}. It advertises service
 * BleUuids.OTA_SERVICE_UUID and serves it with one characteristic (write without response and
 * notify). It joins the app's frames from the writes (marker 0xBA, the 8-byte BleFrame header with
 * length, CRC and sequence, then the L2 packet: command, version, key, 9-bit length, payload),
 * acknowledges every frame whose checksum holds with a header-only frame carrying the ack flag and
 * the frame's sequence, and answers from its own state:
 * <ul>
 * <li>0x0A/0xA0 {type, yy, mm, dd, hh, mi, ss}: type 4 sets the watch clock; type 3, 2 and 1 ask for
 * the steps, heart readings and sleep of that day, answered as 0x0A/0xA3, 0xA4 and 0xA2 with the
 * date {yy, mm, dd} and then one record per hour with steps {hour, steps, kcal, metres}, per reading
 * {hour, minute, bpm}, per sleep phase {hour, minute, stage, minutes} (two-byte values big-endian,
 * as in the frame header); a day the watch does not hold gets an empty answer;</li>
 * <li>0x04/0x40: the battery {level, charging}, also sent when the phone switches notifications on;</li>
 * <li>0x04/0x4A: raise to wake {on (1) or off (0)}, as the watch reports it in its settings
 * (0x02/0x2F), kept;</li>
 * <li>0x02/0x2E: the device information 0x0A/0xB2 {firmware major, minor, patch, model number,
 * model name}, the model being one that the server stand-in knows;</li>
 * <li>0x02/0x21: the five alarm slots {hour, minute, week mask (bit 0 Monday), 1, enabled};</li>
 * <li>0x06/0x60: the watch restarts into its update loader ({@link UpdateLoader}, a Nordic Secure
 * DFU target), which advertises as DfuTarg at the next address; once the loader has installed a
 * complete image, the watch restarts and advertises again;</li>
 * <li>0xE2/0x8B: the watch forgets its alarms and settings;</li>
 * <li>0x02/0x25: the sedentary reminder {on, start hour, end hour, week mask, interval minutes,
 * steps (two bytes each, little-endian)}, kept decoded;</li>
 * <li>0x01/0x10: a message to show {type, text in UTF-16LE} (notification, call, SMS), kept in
 * order;</li>
 * <li>0x70/0x70 starts a new contact list; each 0x70/0x71 {index (2 bytes little-endian), number
 * length, number (ASCII), name length, name (UTF-16LE)} is kept and answered 0x70/0x71;</li>
 * <li>0x70/0x83 and 0x84: the watch apps installed, installed and removed; 0x70/0x73 and 0x74: QR
 * codes sent in pieces, joined and decoded (see answerApps); the watch's music keys go out as
 * 0x0D with the key;</li>
 * <li>0x03/0x30: today's weather {lowest, highest (degrees, signed), sky, now (signed), humidity,
 * sunrise hour, minute, sunset hour, minute}; 0x03/0x81: the next four days {lowest, highest, sky}
 * each; kept decoded;</li>
 * <li>anything else (settings, user data, the mode-3 game sensor switch 0x0A/0x8B...) is kept as
 * received and only acknowledged.</li>
 * </ul>
 * Made {@link #asLinkMode3}, it is a watch of link mode 3, which the app frames, sends and parses as
 * mode 1: only its advertisement differs.
 */
public final class StandInWatch implements WatchLink.Peer, Watch {
    /**
     * Byte 0 of every frame in both directions: onWrite drops its buffer when a frame does not
     * start with it, and send and the acknowledgement overwrite byte 0 of the built header with
     * it.
     */
    public static final byte MARKER = (byte) 0xBA;
    /**
     * Sent as the first three bytes of the device information 0x0A/0xB2.
     */
    private static final int FIRMWARE_MAJOR = 1, FIRMWARE_MINOR = 4, FIRMWARE_PATCH = 2;

    /**
     * Restarts are posted here so they run on a later turn of the main looper, after the write
     * that asked for them has been handled.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final WatchLink link = new WatchLink(this);
    private final String address;
    private final String name;
    /**
     * History by date; a date not held looks up null, and that null is what WatchDay's encoders
     * get.
     */
    private final Map<LocalDate, WatchDay> days = new HashMap<>();
    /**
     * The last payload of each command, keyed as cmd << 8 | key, so 0x0A/0xA0 is stored under
     * 0x0AA0; a later payload for the same pair replaces it.
     */
    private final Map<Integer, byte[]> received = new HashMap<>();
    private final List<Alarm> alarms = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    private final List<Contact> contacts = new ArrayList<>();
    private Reminder sedentary;
    private Boolean raiseToWake;
    private Weather weather;
    private final List<int[]> forecast = new ArrayList<>();
    /**
     * Bytes written but not yet a whole frame, carried across writes because the phone may split
     * or join frames.
     */
    private byte[] inbox = new byte[0];
    /**
     * Numbers only the watch's own frames; acknowledgements echo the phone's sequence instead.
     */
    private int sequence;
    private int battery = 80;
    private boolean charging;
    private LocalDateTime clock;
    /**
     * While true, onWrite passes every write to the loader and onNotifications sends no battery.
     */
    private boolean inLoader;
    private UpdateLoader loader;
    private byte[] firmware;
    private int model = 100;
    /**
     * Only the advertised UUID changes with the link mode; gattService always serves
     * OTA_SERVICE_UUID.
     */
    private UUID advertised = BleUuids.OTA_SERVICE_UUID;
    /**
     * Sorted, so the app bitmap is built in ascending order and Collections.max gives the highest
     * type.
     */
    private final Set<Integer> apps = new TreeSet<>();
    /**
     * QR frames being joined, by frame index, until they decode.
     */
    private final Map<Integer, ByteArrayOutputStream> qrFrames = new HashMap<>();
    private final List<QrCode> qrCodes = new ArrayList<>();

    public StandInWatch(String address, String name) {
        this.address = address;
        this.name = name;
    }

    @Override
    public BluetoothDevice advertise() {
        inLoader = false;
        return link.advertise(address, name, advertised, gattService());
    }

    /**
     * Makes the watch one of link mode 3: it advertises service 0x8AE0 (BleUuids.SERVICE_8AE0_UUID),
     * by which WatchBleManager's scan tells mode 3, and serves and answers as the mode-1 watch, as
     * the app connects, frames and parses modes 1 and 3 alike (WearDataSender, ResponseQueue).
     */
    public StandInWatch asLinkMode3() {
        this.advertised = BleUuids.SERVICE_8AE0_UUID;
        return this;
    }

    /** Makes the watch one of another model, which its device information reports (100 by default). */
    public StandInWatch asModel(int number) {
        this.model = number;
        return this;
    }

    /** Keeps a day of history for the app to sync. */
    public StandInWatch hold(WatchDay day) {
        days.put(day.date, day);
        return this;
    }

    public StandInWatch battery(int level, boolean charging) {
        this.battery = level;
        this.charging = charging;
        return this;
    }

    @Override
    public boolean isConnected() {
        return link.isConnected();
    }

    /** The alarms of the last alarm command, in slot order. */
    public List<Alarm> alarms() {
        return Collections.unmodifiableList(alarms);
    }

    /** The time the phone set, or null before a time sync. */
    public LocalDateTime clock() {
        return clock;
    }

    @Override
    public boolean synced() {
        // True once any 0x0A/0xA0 arrived, of any type, until the forget command clears received.
        return received(0x0A, 0xA0) != null;
    }

    /** The payload of the last command cmd/key the watch received, or null. */
    public byte[] received(int cmd, int key) {
        return received.get(cmd << 8 | key);
    }

    /** The watch apps installed on the watch, by type. */
    public Set<Integer> apps() {
        return Collections.unmodifiableSet(apps);
    }

    /** The QR codes the phone sent, decoded from their frames, in the order they were completed. */
    public List<QrCode> qrCodes() {
        return Collections.unmodifiableList(qrCodes);
    }

    /** The user presses a music key on the watch: 4 play/pause, 5 previous, 6 next, 7 stop. */
    public void pressMusicKey(int key) {
        // The key number travels in the L2 key byte, with an empty payload.
        send(0x0D, key, new byte[0]);
    }

    /** The image the update loader installed last, or null. */
    public byte[] installedFirmware() {
        return firmware;
    }

    /** True after the phone sent the watch into its update loader, until the loader installs an image. */
    public boolean inUpdateLoader() {
        return inLoader;
    }

    @Override
    public void onWrite(UUID characteristic, byte[] data) {
        // In the loader, frame parsing is skipped altogether.
        if (inLoader) {
            loader.onWrite(characteristic, data);
            return;
        }
        // Appends the write, then takes out as many whole frames as the buffer holds, leaving any
        // partial frame for the next write.
        inbox = concat(inbox, data);
        while (inbox.length > 0) {
            // Everything buffered is dropped here, including any whole frames after the bad byte.
            if (inbox[0] != MARKER) {
                // not the start of a frame: the watch waits for the next one
                inbox = new byte[0];
                return;
            }
            // The length is read from the header, so nothing is parsed before the whole header is
            // in.
            if (inbox.length < BleFrame.HEADER_SIZE) {
                return;
            }
            BleFrame header = new BleFrame();
            header.parse(Arrays.copyOf(inbox, BleFrame.HEADER_SIZE));
            // The frame spans the header plus the packet length it declares: with a packet length
            // of 10 it is HEADER_SIZE + 10 bytes.
            int size = BleFrame.HEADER_SIZE + header.getLength();
            if (inbox.length < size) {
                return;
            }
            byte[] frame = Arrays.copyOf(inbox, size);
            // Whatever follows this frame stays buffered for the next pass of the loop.
            inbox = Arrays.copyOfRange(inbox, size, inbox.length);
            onFrame(frame, header);
        }
    }

    @Override
    public void onNotifications(boolean enabled) {
        if (enabled && !inLoader) {
            sendBattery();
        }
    }

    @Override
    public void onDisconnected() {
        // A partial frame is not carried into the next connection.
        inbox = new byte[0];
    }

    private void onFrame(byte[] frame, BleFrame header) {
        // Acknowledgements from the phone are neither acknowledged nor handled.
        if (header.getAckFlag() == 1) {
            return;
        }
        byte[] packet = Arrays.copyOfRange(frame, BleFrame.HEADER_SIZE, frame.length);
        // Builds a header over the same packet with zeros for the other fields, only to compare
        // its bytes 4 and 5, the checksum, with the received ones; an empty packet is passed as
        // null.
        byte[] check = new BleFrame().buildHeader(0, 0, 0, packet.length == 0 ? null : packet);
        if (check[4] != frame[4] || check[5] != frame[5]) {
            // a damaged frame is not acknowledged, so the phone sends it again
            return;
        }
        // The sequence is big-endian in bytes 6 and 7: bytes 0x01 0x02 give 258.
        int frameSequence = (frame[6] & 0xFF) << 8 | frame[7] & 0xFF;
        byte[] ack = new BleFrame().buildHeader(0, 1, frameSequence, null);
        ack[0] = MARKER;
        link.notifyPhone(ack);
        // A packet shorter than the 5-byte L2 header is acknowledged but not handled.
        if (packet.length < 5) {
            return;
        }
        int cmd = packet[0] & 0xFF;
        int key = packet[2] & 0xFF;
        // Bit 0 of byte 3 is bit 8 of the length: byte 3 = 0x01 and byte 4 = 0x2C give 300. Byte
        // 1, the version, is not read.
        int length = (packet[3] & 0x01) << 8 | packet[4] & 0xFF;
        // The payload is cut to the bytes that actually arrived when the packet is shorter than
        // its stated length.
        byte[] payload = Arrays.copyOfRange(packet, 5, Math.min(packet.length, 5 + length));
        // Stored before answer runs, so the forget command 0xE2/0x8B clears its own entry along
        // with the rest; answer always runs before keep.
        received.put(cmd << 8 | key, payload);
        answer(cmd, key, payload);
        keep(cmd, key, payload);
    }

    private void answer(int cmd, int key, byte[] p) {
        if (cmd == 0x0A && key == 0xA0 && p.length >= 7) {
            // The year byte is added to 2000; all date and time bytes are read as signed bytes.
            LocalDate date = LocalDate.of(2000 + p[1], p[2], p[3]);
            switch (p[0]) {
                // Type 4 only sets the clock and sends nothing back.
                case 4:
                    clock = LocalDateTime.of(date, LocalTime.of(p[4], p[5], p[6]));
                    break;
                case 3:
                    send(0x0A, 0xA3, WatchDay.steps(days.get(date)));
                    break;
                case 2:
                    send(0x0A, 0xA4, WatchDay.heart(days.get(date)));
                    break;
                case 1:
                    send(0x0A, 0xA2, WatchDay.sleep(days.get(date)));
                    break;
                default:
                    break;
            }
        } else if (cmd == 0x04 && key == 0x40) {
            sendBattery();
        } else if (cmd == 0x02 && key == 0x2E) {
            // The name given to the constructor goes out as the model name, after the model number
            // in two big-endian bytes: 100 gives 0x00 0x64.
            byte[] modelName = name.getBytes(StandardCharsets.US_ASCII);
            byte[] info = concat(new byte[]{FIRMWARE_MAJOR, FIRMWARE_MINOR, FIRMWARE_PATCH, (byte) (model >> 8), (byte) model}, modelName);
            send(0x0A, 0xB2, info);
        } else if (cmd == 0x02 && key == 0x21) {
            // Each command replaces every alarm. Slots are 5 bytes, and a slot whose byte 3 is not
            // 1 is skipped. A trailing partial slot is ignored, so a 12-byte payload gives slots
            // at 0 and 5 only.
            alarms.clear();
            for (int slot = 0; slot + 5 <= p.length; slot += 5) {
                if (p[slot + 3] == 1) {
                    alarms.add(new Alarm(p[slot], p[slot + 1], p[slot + 2], p[slot + 4] == 1));
                }
            }
        } else if (cmd == 0x06 && key == 0x60) {
            // Posted, so the acknowledgement already sent and the current write complete before
            // the link drops.
            handler.post(this::restartIntoLoader);
        } else if (cmd == 0xE2 && key == 0x8B) {
            // Only alarms and stored payloads are forgotten; apps, contacts, weather, reminder and
            // raise to wake stay.
            alarms.clear();
            received.clear();
        } else if (cmd == 0x70 && (key == 0x73 || key == 0x74 || key == 0x83 || key == 0x84)) {
            answerApps(key, p);
        }
    }

    /** Whether the phone last switched raise to wake on, or null before it switched it. */
    public Boolean raiseToWake() {
        return raiseToWake;
    }

    /** The sedentary reminder the phone set, or null. */
    public Reminder sedentary() {
        return sedentary;
    }

    /** Today's weather as the phone last sent it, or null. */
    public Weather weather() {
        return weather;
    }

    /** The days ahead the phone last sent, each {lowest, highest, sky}. */
    public List<int[]> forecast() {
        return Collections.unmodifiableList(forecast);
    }

    /** The messages the phone sent the watch to show, in order. */
    public List<Message> messages() {
        return Collections.unmodifiableList(messages);
    }

    /** The contacts of the last contact list the phone sent, in order. */
    public List<Contact> contacts() {
        return Collections.unmodifiableList(contacts);
    }

    /** The wearer asks the watch to find the phone: the phone should ring. */
    public void findPhone() {
        send(0x05, 0x51, new byte[0]);
    }

    /** The wearer presses the watch's shutter button while the phone's camera is open. */
    public void pressShutter() {
        send(0x04, 0x47, new byte[0]);
    }

    /** Keeps, decoded, the settings, weather, messages and contacts the phone sends. */
    private void keep(int cmd, int key, byte[] p) {
        if (cmd == 0x02 && key == 0x25 && p.length >= 8) {
            // Hours come from bytes 1 and 2 and the week mask from byte 3; interval and steps are
            // little-endian, so bytes 0x3C 0x00 give 60.
            sedentary = new Reminder(p[0] == 1, LocalTime.of(p[1], 0), LocalTime.of(p[2], 0), p[3],
                    littleShort(p, 4), littleShort(p, 6));
        } else if (cmd == 0x04 && key == 0x4A && p.length >= 1) {
            raiseToWake = p[0] == 1;
        } else if (cmd == 0x03 && key == 0x30 && p.length >= 9) {
            // Temperatures keep the byte's sign, so 0xFB gives -5; sky and humidity are read
            // unsigned.
            weather = new Weather(p[0], p[1], p[2] & 0xFF, p[3], p[4] & 0xFF, LocalTime.of(p[5], p[6]), LocalTime.of(p[7], p[8]));
        } else if (cmd == 0x03 && key == 0x81) {
            // Each command replaces the forecast, 3 bytes per day; a trailing partial day is
            // ignored.
            forecast.clear();
            for (int day = 0; day + 3 <= p.length; day += 3) {
                forecast.add(new int[]{p[day], p[day + 1], p[day + 2] & 0xFF});
            }
        } else if (cmd == 0x01 && key == 0x10 && p.length >= 1) {
            // Byte 0 is the type and the rest of the payload is the text.
            messages.add(new Message(p[0] & 0xFF, new String(p, 1, p.length - 1, StandardCharsets.UTF_16LE)));
        } else if (cmd == 0x70 && key == 0x70) {
            // Only clears the list; no answer is sent.
            contacts.clear();
        } else if (cmd == 0x70 && key == 0x71 && p.length >= 4) {
            int numberLength = p[2] & 0xFF;
            // The name length sits right after the number: with a number length of 3, the number
            // is bytes 3 to 5, the name length is byte 6 and the name starts at byte 7.
            int nameLength = p[3 + numberLength] & 0xFF;
            contacts.add(new Contact(littleShort(p, 0),
                    new String(p, 4 + numberLength, nameLength, StandardCharsets.UTF_16LE),
                    new String(p, 3, numberLength, StandardCharsets.US_ASCII)));
            // Every contact gets its own empty 0x70/0x71 answer.
            send(0x70, 0x71, new byte[0]);
        }
    }

    private void restartIntoLoader() {
        // The link drops first, and the loader advertises only on a later turn, so the phone sees
        // the disconnect before the loader appears.
        link.drop();
        handler.post(() -> {
            inLoader = true;
            // The loader shares the same link and calls install when its image is complete.
            loader = new UpdateLoader(link, this::install);
            link.advertise(nextAddress(), "DfuTarg", UpdateLoader.SERVICE, UpdateLoader.service());
        });
    }

    /**
     * The loader activates the image it received and the watch restarts with it, half a second after
     * the loader's last answer (the phone reads that answer before it sees the link end).
     */
    private void install(byte[] image) {
        // Kept before the restart; inUpdateLoader stays true until advertise runs.
        firmware = image;
        handler.postDelayed(() -> {
            link.drop();
            // Posted after the drop, so the phone sees the link end before the watch reappears;
            // advertise clears inLoader.
            handler.post(this::advertise);
        }, 500);
    }

    /** The loader's address: the watch's address with the last byte one higher. */
    private String nextAddress() {
        // The last two hex digits plus one, wrapping at 0xFF: an address ending 1A gives 1B, and
        // one ending FF gives 00.
        int last = (Integer.parseInt(address.substring(address.length() - 2), 16) + 1) & 0xFF;
        return address.substring(0, address.length() - 2) + String.format("%02X", last);
    }

    /**
     * The watch-app and QR commands (0x70): 0x83 asks which apps are installed (answered with one bit
     * per app type, bit 0 of the first byte for type 0); 0x84 {1 install or 0 remove, type} is
     * answered {type, 1}; 0x73 starts a QR sync; each 0x74 {index, offset (two bytes each, little-
     * endian), bytes} is a piece of QR frame number index, acknowledged as 0x74 {index, offset}.
     */
    private void answerApps(int key, byte[] p) {
        if (key == 0x83) {
            // The bitmap has max(16, highest type) / 8 + 1 bytes, so at least 3. Apps {3, 20} give
            // 3 bytes with bit 3 of byte 0 and bit 4 of byte 2 set, and no apps give 3 zero bytes.
            int max = apps.isEmpty() ? 16 : Math.max(16, Collections.max(apps));
            byte[] bits = new byte[max / 8 + 1];
            for (int type : apps) {
                bits[type / 8] |= (byte) (1 << (type % 8));
            }
            send(0x70, 0x83, bits);
        } else if (key == 0x84 && p.length >= 2) {
            int type = p[1] & 0xFF;
            if (p[0] == 1) {
                apps.add(type);
            } else {
                apps.remove(type);
            }
            // The answer always reports 1, also for removing a type that was not installed.
            send(0x70, 0x84, new byte[]{(byte) type, 1});
        } else if (key == 0x73) {
            // Drops any partly joined frames; decoded codes stay.
            qrFrames.clear();
        } else if (key == 0x74 && p.length >= 4) {
            int index = littleShort(p, 0);
            ByteArrayOutputStream frame = qrFrames.computeIfAbsent(index, i -> new ByteArrayOutputStream());
            // A piece is joined only if its offset equals the bytes already held. With 100 bytes
            // held, a piece at offset 100 is appended, while a repeat at offset 0 is skipped but
            // still acknowledged.
            if (frame.size() == littleShort(p, 2)) {
                frame.write(p, 4, p.length - 4);
                // Decoding is tried after every piece; null means more pieces are awaited. Once a
                // code decodes, its buffer is removed, so the index can start a new frame.
                QrCode code = QrCode.decode(frame.toByteArray());
                if (code != null) {
                    qrCodes.add(code);
                    qrFrames.remove(index);
                }
            }
            // The acknowledgement echoes the piece's index and offset bytes.
            send(0x70, 0x74, Arrays.copyOf(p, 4));
        }
    }

    private void sendBattery() {
        send(0x04, 0x40, new byte[]{(byte) battery, (byte) (charging ? 1 : 0)});
    }

    private void send(int cmd, int key, byte[] payload) {
        // The L2 length field has 9 bits, so 511 is the largest payload it can state.
        if (payload.length > 0x1FF) {
            throw new IllegalStateException("an L2 packet holds at most 511 bytes, not " + payload.length);
        }
        byte[] packet = new BleL2Packet().buildPacket((byte) cmd, (byte) key, payload);
        // The counter goes up once per frame, and the mask wraps it at 65536.
        byte[] header = new BleFrame().buildDefault(sequence++ & 0xFFFF, packet);
        header[0] = MARKER;
        link.notifyPhone(concat(header, packet));
    }

    private static BluetoothGattService gattService() {
        BluetoothGattService service = new BluetoothGattService(BleUuids.OTA_SERVICE_UUID,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        // One characteristic carries both the phone's writes and the watch's notifications.
        BluetoothGattCharacteristic channel = new BluetoothGattCharacteristic(BleUuids.OTA_WRITE_CHAR_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        // The CCCD lets the phone switch notifications on, which reaches onNotifications and
        // triggers the battery report.
        channel.addDescriptor(new BluetoothGattDescriptor(WatchLink.CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(channel);
        return service;
    }


    private static int littleShort(byte[] data, int at) {
        // Low byte first: bytes 0x3C 0x01 give 316.
        return (data[at] & 0xFF) | (data[at + 1] & 0xFF) << 8;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] joined = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, joined, a.length, b.length);
        return joined;
    }

    /** One alarm as the watch keeps it. */
    public static final class Alarm {
        public final int hour;
        public final int minute;
        public final Set<DayOfWeek> days = EnumSet.noneOf(DayOfWeek.class);
        public final boolean enabled;

        /**
         * Bit n of the mask is DayOfWeek n + 1, so 0x41 gives Monday and Sunday; bits above 6 are
         * ignored.
         */
        Alarm(int hour, int minute, int weekMask, boolean enabled) {
            this.hour = hour;
            this.minute = minute;
            for (int bit = 0; bit < 7; bit++) {
                if ((weekMask >> bit & 1) != 0) {
                    days.add(DayOfWeek.of(bit + 1));
                }
            }
            this.enabled = enabled;
        }

        @Override
        public String toString() {
            // Gives, for example, "07:30 [MONDAY] off" for a disabled alarm.
            return String.format("%02d:%02d %s%s", hour, minute, days, enabled ? "" : " off");
        }
    }

    /**
     * One QR code as the watch keeps it, decoded from the phone's frame: 0x55 0xAA, type, width,
     * height, 16 (two bytes each, little-endian), the name's length, that length plus 16, the
     * checksum of the bits, the name (UTF-16LE), then the code's width x height bits, one per
     * module, row by row, high bit first.
     */
    public static final class QrCode {
        public final int type;
        public final int width;
        public final int height;
        public final String name;
        public final boolean[][] modules;

        private QrCode(int type, int width, int height, String name, boolean[][] modules) {
            this.type = type;
            this.width = width;
            this.height = height;
            this.name = name;
            this.modules = modules;
        }

        /** The code, or null while the frame is incomplete or its checksum does not hold. */
        static QrCode decode(byte[] f) {
            // The 16-byte header and the 0x55 0xAA start must be present before any field is read.
            if (f.length < 16 || (f[0] & 0xFF) != 0x55 || (f[1] & 0xFF) != 0xAA) {
                return null;
            }
            int width = littleShort(f, 4);
            int height = littleShort(f, 6);
            int nameLength = littleShort(f, 10);
            // One bit per module, rounded up to whole bytes: 21 x 21 = 441 modules need 56 bytes.
            int bitsLength = (width * height + 7) / 8;
            if (f.length < 16 + nameLength + bitsLength) {
                return null;
            }
            int sum = 0;
            // The checksum adds the unsigned bit bytes only, and its low 16 bits are compared with
            // bytes 14 and 15.
            for (int i = 16 + nameLength; i < 16 + nameLength + bitsLength; i++) {
                sum += f[i] & 0xFF;
            }
            if ((sum & 0xFFFF) != littleShort(f, 14)) {
                return null;
            }
            boolean[][] modules = new boolean[height][width];
            for (int i = 0; i < width * height; i++) {
                // Module i is row i / width and column i % width, taken from byte i / 8 with mask
                // 0x80 >> (i % 8); module 9 uses byte 1, mask 0x40.
                modules[i / width][i % width] = (f[16 + nameLength + i / 8] & (0x80 >> (i % 8))) != 0;
            }
            String name = new String(f, 16, nameLength, StandardCharsets.UTF_16LE);
            // The type comes from bytes 2 and 3.
            return new QrCode(littleShort(f, 2), width, height, name, modules);
        }
    }

    /** A reminder as the watch keeps it: on or off, its hours, days, interval and step threshold. */
    public static final class Reminder {
        public final boolean enabled;
        public final LocalTime start;
        public final LocalTime end;
        public final Set<DayOfWeek> days;
        public final int intervalMinutes;
        public final int steps;

        Reminder(boolean enabled, LocalTime start, LocalTime end, int weekMask, int intervalMinutes, int steps) {
            this.enabled = enabled;
            this.start = start;
            this.end = end;
            // Reuses Alarm's mask decoding, so bit 0 is Monday here too.
            this.days = new Alarm(0, 0, weekMask, enabled).days;
            this.intervalMinutes = intervalMinutes;
            this.steps = steps;
        }
    }

    /** Today's weather as the watch shows it. */
    public static final class Weather {
        public final int lowest;
        public final int highest;
        public final int sky;
        public final int now;
        public final int humidity;
        public final LocalTime sunrise;
        public final LocalTime sunset;

        Weather(int lowest, int highest, int sky, int now, int humidity, LocalTime sunrise, LocalTime sunset) {
            this.lowest = lowest;
            this.highest = highest;
            this.sky = sky;
            this.now = now;
            this.humidity = humidity;
            this.sunrise = sunrise;
            this.sunset = sunset;
        }
    }

    /** A message the watch shows: its type (0 call, 1 SMS, 10 other apps...) and text. */
    public static final class Message {
        public final int type;
        public final String text;

        Message(int type, String text) {
            this.type = type;
            this.text = text;
        }

        @Override
        public String toString() {
            return type + ":" + text;
        }
    }

    /** A contact on the watch. */
    public static final class Contact {
        public final int index;
        public final String name;
        public final String number;

        Contact(int index, String name, String number) {
            this.index = index;
            this.name = name;
            this.number = number;
        }

        @Override
        public String toString() {
            return index + " " + name + " " + number;
        }
    }
}
