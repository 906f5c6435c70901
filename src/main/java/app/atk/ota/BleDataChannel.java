/*
 * Transfers byte buffers to and from the watch in blocks of at most 212 bytes, keeping separate
 * state for each ChannelType. Every incoming packet goes through onPacket, whose key picks the
 * step. On the write side, sendData announces the length, each key 0 or 2 sends the next block,
 * and an end-of-data length follows the last block. On the read side, key 1 carries the total
 * size, key 3 delivers a block and the next one is then requested, and key 4 hands the whole
 * buffer to handleReceived. handleReceived passes IOT data to IotClient.connect and BUS_CODE data
 * to IotClient.uploadBusCode.
 */
package app.atk.ota;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cylalia.lib_core.MyApp;

import app.device.WatchBleManager;
import app.device.WatchCommander;
import app.protocol.ble.AtkL1Packet;
import app.util.IotClient;
import app.util.LogWriter;
import app.util.MathUtils;
import app.util.PrefsUtil;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class BleDataChannel {
    public static final String TAG = "d";
    private static volatile BleDataChannel instance;
    /**
     * 222 - 10 = 212 bytes per block, shared by reads and writes.
     */
    private final int blockSize = 222 - 10;
    private final Map<ChannelType, byte[]> writeBuffers = new HashMap<>(2);
    private final Map<ChannelType, byte[]> readBuffers = new HashMap<>(2);
    /**
     * Offsets and lengths start at 0 for both types, so their get() calls never unbox null.
     */
    private final Map<ChannelType, Integer> writeOffsets = new HashMap<ChannelType, Integer>(2) {
        {
            put(ChannelType.BUS_CODE, 0);
            put(ChannelType.IOT, 0);
        }
    };
    private final Map<ChannelType, Integer> readOffsets = new HashMap<ChannelType, Integer>(2) {
        {
            put(ChannelType.BUS_CODE, 0);
            put(ChannelType.IOT, 0);
        }
    };
    /**
     * Size of the block most recently requested by getCode; onChunkReceived checks the arriving
     * data against it.
     */
    private final Map<ChannelType, Integer> readLengths = new HashMap<ChannelType, Integer>(2) {
        {
            put(ChannelType.BUS_CODE, 0);
            put(ChannelType.IOT, 0);
        }
    };
    private final WatchCommander transport;

    private BleDataChannel() {
        transport = WatchBleManager.getInstance().getAckManager();
    }

    public static BleDataChannel getInstance() {
        if (instance == null) {
            synchronized (BleDataChannel.class) {
                if (instance == null) {
                    instance = new BleDataChannel();
                }
            }
        }
        return instance;
    }

    // Requests the next block of the pending read, or reports completion.
    private void getCode(ChannelType type) {
        int offset = readOffsets.get(type);
        int total = readBuffers.get(type).length;
        if (offset >= total) {
            LogWriter.logInfo("read data finished");
            transport.sendTargetValue(type, total);
            return;
        }
        // For a 500-byte read: offset 0 gives end 211 (212 bytes), offset 212 gives 423, offset
        // 424 gives min(635, 499) = 499 (76 bytes), and offset 636 then reports completion.
        int end = Math.min(offset + blockSize - 1, total - 1);
        int chunkSize = end - offset + 1;
        readLengths.put(type, chunkSize);
        LogWriter.logTagged(TAG, "type = " + type + ", offset = " + offset + ", len = " + chunkSize);
        transport.sendTargetPair(type, offset, chunkSize);
    }

    /**
     * A block is accepted only if it holds at least the requested length and fits inside the
     * buffer; extra trailing bytes are ignored, and a rejected block is not re-requested.
     */
    private void onChunkReceived(ChannelType type, byte[] data) {
        if (data == null || data.length == 0) {
            LogWriter.logTagged(TAG, "read data callback is empty");
            return;
        }
        byte[] buffer = readBuffers.get(type);
        int offset = readOffsets.get(type);
        int length = readLengths.get(type);
        if (buffer == null || length < 0 || data.length < length || offset < 0 || offset > buffer.length - length) {
            LogWriter.logTagged(TAG, "read data callback does not match the pending read");
            return;
        }
        System.arraycopy(data, 0, buffer, offset, length);
        readBuffers.put(type, buffer);
        // The offset advances by the full block size rather than by the bytes copied, so the last
        // block overshoots the total (424 + 212 = 636 for a 500-byte read), which getCode treats
        // as finished.
        readOffsets.put(type, readOffsets.get(type) + blockSize);
        getCode(type);
    }

    /**
     * Hands over a copy, then nulls the buffer, so any later key 3 packet for this type fails the
     * null check until a new header arrives.
     */
    private void finishRead(ChannelType type) {
        byte[] buffer = readBuffers.get(type);
        if (buffer == null) {
            LogWriter.logTagged(TAG, "no pending read data");
            return;
        }
        byte[] copy = new byte[buffer.length];
        System.arraycopy(buffer, 0, copy, 0, buffer.length);
        handleReceived(type, copy);
        readOffsets.put(type, 0);
        readBuffers.put(type, null);
    }

    /**
     * Only a 4-byte payload starts a read; other lengths are ignored without logging. A size of
     * zero creates an empty buffer, and getCode reports completion at once.
     */
    private void onReadHeader(ChannelType type, byte[] data) {
        if (data != null && data.length == 4) {
            int totalSize = MathUtils.readInt(data, 0);
            LogWriter.logTagged(TAG, "read req = " + totalSize);
            if (totalSize < 0) {
                LogWriter.logTagged(TAG, "read req size is invalid");
                return;
            }
            byte[] buffer = new byte[totalSize];
            readBuffers.put(type, buffer);
            readOffsets.put(type, 0);
            getCode(type);
        }
    }

    private void handleReceived(ChannelType type, byte[] data) {
        LogWriter.logTagged(TAG, "receivedData = " + MathUtils.toHexString(data));
        LogWriter.logTagged(TAG, "receivedData = " + data.length);
        // IOT data must be a JSON object with sid "FND" and a non-empty data field; anything else
        // is dropped without error.
        if (type == ChannelType.IOT) {
            String jsonStr = new String(data, StandardCharsets.UTF_8);
            JSONObject json = JSON.parseObject(jsonStr);
            if (json == null) {
                return;
            }
            String sid = json.getString("sid");
            if (!"FND".equals(sid)) {
                return;
            }
            String dataStr = json.getString("data");
            if (dataStr == null || "".equals(dataStr)) {
                return;
            }
            byte[] encryptedData = Base64.decode(dataStr, Base64.NO_WRAP);
            LogWriter.logTagged(TAG, "receivedData hex = " + encryptedData.length);

            // After a 3-byte header: an 11-byte, a 29-byte and a 40-byte field
            int offset = 3;
            byte[] instanceIdBytes = Arrays.copyOfRange(encryptedData, offset, offset + 11);
            offset += 11;
            byte[] accessKeyIdBytes = Arrays.copyOfRange(encryptedData, offset, offset + 29);
            offset += 29;
            byte[] signatureBytes = Arrays.copyOfRange(encryptedData, offset, offset + 40);
            // These Strings use the platform default charset. The stored timestamp is the one
            // sendAuthRequest saved and is passed alongside the decoded fields.
            String timestamp = new String(instanceIdBytes);
            String signature = new String(signatureBytes);
            String accessKeyId = new String(accessKeyIdBytes);
            String storedTimestamp = (String) PrefsUtil.getPref(MyApp.getInstance().getApplicationContext(), "bus_code_timestamp", "");
            IotClient.IotCredentials credentials = new IotClient.IotCredentials(timestamp, accessKeyId, signature, storedTimestamp);
            IotClient.getInstance().connect(credentials);
        } else {
            IotClient.getInstance().uploadBusCode(data);
        }
    }

    /**
     * For a 300-byte buffer: start 0 sends bytes 0–211 and stores offset 212; the next call sends
     * 212–299 (88 bytes) and stores 300; the call after that reports the final length of 300.
     */
    private void writeNextChunk(ChannelType type) {
        byte[] buffer = writeBuffers.get(type);
        if (buffer == null || buffer.length == 0) {
            LogWriter.logTagged(TAG, "write data is empty");
            return;
        }
        int start = writeOffsets.get(type);
        if (start >= buffer.length) {
            LogWriter.logTagged(TAG, "write data finished");
            transport.sendTargetFive(type, buffer.length);
            return;
        }
        int end = Math.min(start + blockSize - 1, buffer.length - 1);
        byte[] chunk = new byte[end - start + 1];
        System.arraycopy(buffer, start, chunk, 0, chunk.length);
        LogWriter.logTagged(TAG, "write start = " + start + ", end = " + end);
        // The offset is stored before sending, so the next key 0 or 2 continues from the following
        // byte.
        writeOffsets.put(type, end + 1);
        transport.sendTargetBlob(type, chunk);
    }

    /**
     * Only this reset (key 5) returns the write offset to 0; sendData does not, so a new write
     * starts from the beginning only after it.
     */
    private void resetWrite(ChannelType type) {
        writeOffsets.put(type, 0);
        writeBuffers.put(type, null);
    }

    public void onPacket(AtkL1Packet packet) {
        LogWriter.logTagged(TAG, "receiveData type = " + packet.getCrc() + ", cmd = 0x" + Integer.toHexString(packet.getCmd()).toUpperCase() + ", key = " + packet.getKey());
        // Command 0xB001 selects IOT and any other command selects BUS_CODE, matching
        // ChannelType.getCommand. Keys outside 0–5 are ignored.
        ChannelType type = packet.getCmd() == 0xB001 ? ChannelType.IOT : ChannelType.BUS_CODE;
        // The key selects the step of the block transfer
        switch (packet.getKey()) {
            case 0:
            case 2:
                writeNextChunk(type);
                break;
            case 1:
                onReadHeader(type, packet.getPayload());
                break;
            case 3:
                onChunkReceived(type, packet.getPayload());
                break;
            case 4:
                finishRead(type);
                break;
            case 5:
                resetWrite(type);
                break;
        }
    }

    /**
     * The timestamp is saved under "bus_code_timestamp" so that handleReceived can pass it to
     * IotClient when the reply arrives.
     */
    public void sendAuthRequest(Context context) {
        String timestamp = Long.toString(System.currentTimeMillis());
        LogWriter.logTagged(TAG, "sentAuthRequest " + timestamp);
        PrefsUtil.putPref(context, "bus_code_timestamp", timestamp);
        // 3-byte header followed by the 13-digit millisecond timestamp
        byte[] payload = new byte[3 + 13];
        payload[0] = 0x01;
        payload[1] = 13;
        payload[2] = 0;
        // Copies exactly 13 bytes of the millisecond timestamp string after the header.
        System.arraycopy(timestamp.getBytes(StandardCharsets.UTF_8), 0, payload, 3, 13);
        String encoded = Base64.encodeToString(payload, Base64.NO_WRAP);
        // A TreeMap serialises the keys in sorted order: data, sid, ver.
        Map<String, Object> map = new TreeMap<>();
        map.put("sid", "FND");
        map.put("data", encoded);
        map.put("ver", 1);
        LogWriter.logTagged(TAG, "sentAuthRequest1 = " + MathUtils.toHexString(payload));
        LogWriter.logTagged(TAG, "sentAuthRequest2 = " + JSON.toJSONString(map));
        sendData(ChannelType.IOT, JSON.toJSONString(map).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Only stores the buffer and announces its length; the blocks go out as the watch answers with
     * keys 0 or 2.
     */
    public void sendData(ChannelType type, @NonNull byte[] buffer) {
        LogWriter.logTagged(TAG, "buffer = " + MathUtils.toHexString(buffer));
        LogWriter.logTagged(TAG, "write buffer len = " + buffer.length);
        writeBuffers.put(type, buffer);
        transport.sendTargetZero(type, buffer.length);
    }

    /**
     * getCommand gives 0xB000 for BUS_CODE and 0xB001 for IOT; getCode returns the same values as
     * the code field.
     */
    public enum ChannelType {
        BUS_CODE(1), IOT(2);

        int code;

        ChannelType(int code) {
            this.code = code;
        }

        public static int getCommand(ChannelType type) {
            return type == BUS_CODE ? 0xB000 : 0xB001;
        }

        public static int getCode(ChannelType type) {
            return type == BUS_CODE ? 1 : 2;
        }

    }
}
