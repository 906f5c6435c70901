/*
 * Joins notification pieces of one characteristic into whole packets and passes each to the
 * transfer singleton. setupCharacteristics must come first: it picks the notify characteristic,
 * enables notifications and empties the buffer. onMtuChanged sets the piece size that tells
 * whether a piece that does not yet parse means more is coming. handleData and reset share the one
 * buffer under the instance lock.
 */
package app.atk;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

import app.atk.ota.AtkOtaTransfer;
import app.ble.command.BleUuids;
import app.protocol.ble.AtkL1Packet;

/**
 * The ATK OTA characteristic that some watches offer beside their main service. WatchBleManager
 * hands over the handles it finds and every notification it gets there (mode 10); a notification
 * longer than one MTU arrives in pieces, which are joined here until they form one ATK L1 packet,
 * and the packet goes to AtkOtaTransfer as the answer to the transfer it serves.
 */
public class AtkManager {

    public static final UUID ATK_SERVICE_UUID = BleUuids.OTA_SERVICE_UUID;
    public static final UUID ATK_WRITE_UUID = BleUuids.OTA_WRITE_CHAR_UUID;
    public static final UUID ATK_NOTIFY_UUID = BleUuids.OTA_NOTIFY_CHAR_UUID;

    /**
     * Volatile so the double-checked creation in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile AtkManager instance;

    /**
     * The bytes of the packet being assembled, kept across handleData calls until a packet parses
     * or a short piece ends the attempt.
     */
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    /** Bytes one notification can carry: the MTU less the 3-byte ATT header. */
    private int chunkSize = 20;
    private BluetoothGattCharacteristic notifyChar;

    public static AtkManager getInstance() {
        if (instance == null) {
            synchronized (AtkManager.class) {
                if (instance == null) {
                    instance = new AtkManager();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the handles of the ATK characteristic and turns its notifications on.
     */
    public void setupCharacteristics(BluetoothGatt gatt, BluetoothGattService service,
                                     BluetoothGattCharacteristic writeChar, BluetoothGattCharacteristic notifyChar) {
        // A null notify handle falls back to the characteristic with ATK_NOTIFY_UUID in the given
        // service; if that is missing too, notifications are not enabled.
        this.notifyChar = notifyChar != null ? notifyChar : service.getCharacteristic(ATK_NOTIFY_UUID);
        if (this.notifyChar != null) {
            gatt.setCharacteristicNotification(this.notifyChar, true);
        }
        // Empties the buffer so bytes left from an earlier link are not joined to the new link's
        // first packet.
        reset();
    }

    public void onMtuChanged(int mtu) {
        // Example: the default ATT MTU of 23 gives 20, the same as the initial value; an MTU of
        // 247 gives 244.
        chunkSize = mtu - 3;
    }

    /**
     * Adds one notification. Returns true when it completed an ATK packet that was handed on;
     * false while pieces are still missing or when the bytes do not form a packet.
     */
    public synchronized boolean handleData(byte[] value) {
        if (value == null || value.length == 0) {
            return false;
        }
        pending.write(value, 0, value.length);
        // Parsing is tried on everything gathered so far after every piece.
        AtkL1Packet packet = AtkL1Packet.parse(pending.toByteArray());
        // A full-size piece with no valid packet yet waits for the next piece.
        if (packet == null && value.length >= chunkSize) {
            return false;
        }
        // Reached when a packet parsed or a piece shorter than chunkSize arrived, which is taken
        // as the last piece; either way the next notification starts a new packet. Example with
        // chunkSize 20: a 45-byte packet arrives as 20, 20 and 5 bytes; the first two return false
        // and the 5-byte piece completes it. If a short piece still gives no packet, the gathered
        // bytes are dropped and false is returned.
        pending.reset();
        if (packet == null) {
            return false;
        }
        AtkOtaTransfer.getInstance().onResponse(packet);
        return true;
    }

    /**
     * Drops a packet left half received, as after a completed dial write.
     */
    public synchronized void reset() {
        pending.reset();
    }
}
