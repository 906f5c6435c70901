/*
 * Encodes assistant messages for a watch. Each public method turns its argument into a payload and
 * picks a type and command code, then passes them through sendCommand to sendPacket. sendPacket
 * wraps them in an AtkL1Packet on the default channel and hands it to the WatchBleManager
 * singleton. Alert messages share type 0x33, content messages type 0x32 and notification messages
 * type 0x38. All calls share one sequence counter, so packet numbers follow the order of the
 * calls.
 */
package app.device;

import com.cylalia.lib_core.bean.alexa.Alert;
import com.cylalia.lib_core.bean.alexa.Notification;
import com.cylalia.lib_core.bean.alexa.ToDoList;
import com.cylalia.lib_core.bean.alexa.Weather;

import app.protocol.ble.AtkL1Packet;
import app.util.MathUtils;
import app.util.LogWriter;

public class AlexaSender {

    public static final String TAG = "";

    /**
     * Sequence number stamped on the next packet; it starts at 0x67 and rises by one per packet,
     * with no wrap handled here.
     */
    public int sequence = 0x67;

    /**
     * Uses the current sequence and only then increments it, so two packets built in turn carry
     * consecutive numbers.
     */
    private void sendPacket(int channel, int type, int command, byte[] data) {
        AtkL1Packet packet = new AtkL1Packet((byte) 0x55, channel, type, command, sequence, data);

        WatchBleManager.getInstance().sendAlexaCommand(packet);
        sequence++;
    }

    private void sendCommand(int type, int command, byte[] data) {
        sendPacket(AtkL1Packet.defaultChannel, type, command, data);
    }

    public void deleteAlert(String text) {
        // Encoded with the platform default charset; the raw bytes are the whole payload, with no
        // length prefix.
        byte[] data = text.getBytes();
        LogWriter.logTaggedSimple(TAG, "data = " + MathUtils.toHexString(data));
        sendCommand(0x33, 0x04, data);
    }

    public void deleteAlerts(String[] list) {
        // Each item needs its bytes plus one length byte; for {"ab","c"} size is 3 + 2 = 5, and
        // the array gets 7 bytes once the count is added.
        int size = 0;
        for (String text : list) {
            size += text.getBytes().length + 1;
        }

        byte[] data = new byte[size + 2];

        // two-byte item count, then each item as a length byte followed by its bytes
        data[0] = (byte) list.length;
        // The count is little-endian: low byte first, then high byte.
        data[1] = (byte) (list.length >> 8 & 0xff);

        int pos = 2;
        for (int i = 0; i < list.length; i++) {

            byte[] itemData = list[i].getBytes();
            int len = itemData.length;
            // The length occupies one byte, so only its low 8 bits are written; {"ab","c"} yields
            // 02 00 02 a b 01 c.
            data[pos] = (byte) len;
            System.arraycopy(itemData, 0, data, pos + 1, len);
            pos += (1 + len);
        }

        LogWriter.logTaggedSimple(TAG, "data = " + MathUtils.toHexString(data));
        sendCommand(0x33, 0x05, data);
    }

    public void startSession() {
        // Opening a session carries no payload.
        sendCommand(0x35, 0x00, null);
    }

    public void sendNotification(Notification notification) {
        byte[] data = notification.unPack();
        LogWriter.logTaggedSimple(TAG, "notification = " + MathUtils.toHexString(data));
        sendCommand(0x38, 0x00, data);
    }

    public void setIndicator(boolean all) {
        byte[] allData = {(byte) (all ? 1 : 0)};
        LogWriter.logTaggedSimple(TAG, "notification = " + MathUtils.toHexString(allData));
        sendCommand(0x38, 0x01, allData);
    }

    public void setTimer(Alert alert) {
        byte[] data = alert.unPack();
        LogWriter.logTaggedSimple(TAG, "alarm = " + MathUtils.toHexString(data));
        sendCommand(0x33, 0x02, data);
    }

    public void setCaptureState(int state) {
        // State 1 maps to command 0x01; every other value maps to 0x03.
        int command = state == 1 ? 0x1 : 0x3;
        sendCommand(0x30, command, null);
    }

    public void sendState(int state) {
        byte[] data = {(byte) state};
        LogWriter.logTaggedSimple(TAG, "connect state = " + state + " data = " + MathUtils.toHexString(data));
        sendCommand(0x36, 0x00, data);
    }

    public void sendContent(String content) {
        // A null content sends nothing and logs nothing.
        if (content != null) {
            byte[] contentData = content.getBytes();
            LogWriter.logTaggedSimple(TAG, "content = " + MathUtils.toHexString(contentData));
            sendCommand(0x32, 0, contentData);
        }
    }

    public void setDialogueState(int state) {
        byte[] data = {(byte) state};
        LogWriter.logTaggedSimple(TAG, "dialog state = " + MathUtils.toHexString(data));
        sendCommand(0x30, 0x05, data);
    }

    public void setDoNotDisturb(int flag) {
        // Only the low byte of flag is sent.
        sendCommand(0x37, 0x00, new byte[]{(byte) (flag & 0xff)});
    }

    public void setReminder(Alert alarm) {
        sendCommand(0x33, 0x01, alarm.unPack());
    }

    public void setAlarm(Alert alert) {
        sendCommand(0x33, 0x00, alert.unPack());
    }

    public void sendToDoList(ToDoList list) {
        byte[] data = list.unPack();
        LogWriter.logTaggedSimple(TAG, "todo = " + MathUtils.toHexString(data));
        sendCommand(0x32, 0x02, data);
    }

    public void setRefreshToken(String text) {
        // A null token is ignored; unlike most senders here, this payload is not logged.
        if (text != null) {
            byte[] data = text.getBytes();
            sendCommand(0x34, 1, data);
        }
    }

    public void sendWeather(Weather weather) {
        byte[] data = weather.unPack();
        LogWriter.logTaggedSimple(TAG, "weather = " + MathUtils.toHexString(data));
        sendCommand(0x32, 0x01, data);
    }
}
