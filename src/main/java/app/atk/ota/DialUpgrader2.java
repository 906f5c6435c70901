/*
 * Streams a custom watch face to the watch over BLE as 20-byte frames, built either from a bitmap
 * (packImage) or from the JSON lists inside a zip package (loadDialPackage). Both builders call
 * reset, fill sendList and start sendNextFrame. sendNextFrame sends frames on a 20 ms handler
 * chain and stops to wait after the very first frame or after any frame flagged as needing a
 * check. onResponse receives the device's replies and either advances, ignores the reply, or
 * rewinds to the first frame of the current group and retries after one second. currentDialIndex,
 * groupDialIndex and waitingForAck are shared by these three methods and reach the listener as
 * progress and completion.
 */
package app.atk.ota;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cylalia.lib_core.bean.dial.RtkDialData;
import com.cylalia.lib_core.bean.dial.RtkDialParamsData;
import com.cylalia.lib_core.bean.dial.RtkDialSendData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.device.WatchBleManager;
import app.util.MathUtils;
import app.util.FileUtils2;
import app.util.LogWriter;
import app.util.ZipUtils;

public class DialUpgrader2 {
    private static final String TAG = "w";

    private DialUpgrader2() {
        dialDataList = new ArrayList<>();
        sendList = new ArrayList<>();
        // Handler() binds to the Looper of the thread that first calls getInstance, so that thread
        // must have a Looper; every delayed send and retry runs there.
        handler = new Handler();
        dialParamsList = new ArrayList<>();
    }

    /**
     * Empties the queue and indexes before a new image or package is packed, and after the last
     * frame has been sent.
     */
    private void reset() {
        dialParamsList.clear();
        dialDataList.clear();
        currentDialIndex = 0;// 当前发送到哪一帧
        groupDialIndex = 0;// 当前组的起始帧
        sendList.clear();
        waitingForAck = false;
    }

    /**
     * Lazily creates the single shared instance with a double-checked lock.
     */
    public static DialUpgrader2 getInstance() {
        if (instance == null) {
            synchronized (DialUpgrader2.class) {
                if (instance == null) {
                    instance = new DialUpgrader2();
                }
            }
        }
        return instance;
    }

    /**
     * Runs one second after a rejected reply: it clears the wait flag so the frame chain may
     * continue, and resends from groupDialIndex.
     */
    private void resumeSending() {
        waitingForAck = false;
        sendNextFrame();
    }

    /**
     * Sends sendList[currentDialIndex] and, unless that frame must wait for a reply, advances,
     * reports progress and schedules itself again in 20 ms. Once the index passes the end, the
     * listener gets onUpgradeFinished and state is reset; without a listener nothing is reported
     * or reset.
     */
    private void sendNextFrame() {
        if (currentDialIndex < sendList.size()) {
            RtkDialSendData frame = sendList.get(currentDialIndex);
            // Remembering the index of each group's first frame lets onResponse rewind a failed
            // group to its start.
            if (frame.isFirst()) groupDialIndex = currentDialIndex;
            WatchBleManager.getInstance().sendRtkDialData(frame.getBuffer());
            // 第一帧需等待设备应答后再继续
            if (frame.isNeedCheck() || currentDialIndex == 0) return;
            // Frames needing a check, and the frame at index 0, return before this point. That
            // leaves currentDialIndex on the sent frame for onResponse to advance when the reply's
            // last byte is 1.
            currentDialIndex++;
            LogWriter.logTagged(TAG, "mCurrentDialIndex = " + currentDialIndex + " ; mByteList = " + sendList.size());
            // Progress is the share of frames sent, e.g. 1200 of 7206 frames gives 16.
            int progress = (int) (1f * currentDialIndex / sendList.size() * 100);
            if (listener != null) listener.onProgress2(progress);
            // While a rejected reply has waitingForAck set, the chain is not rescheduled;
            // resumeSending restarts it.
            if (!waitingForAck) {
                handler.postDelayed(this::sendNextFrame, 20);
            }
        } else if (listener != null) {
            listener.onUpgradeFinished();

            reset();
        }
    }

    /**
     * Acts on the reply's last byte: 2 is ignored, and 1 accepts the waiting frame and continues
     * at once. Any other value rewinds to the start of the current group, drops all pending sends
     * and retries after 1000 ms. An empty array throws.
     */
    public void onResponse(byte[] bytes) {
        if (bytes[bytes.length - 1] == 2)
            return;
        if (bytes[bytes.length - 1] == 1) {
            currentDialIndex++;
        } else {
            currentDialIndex = groupDialIndex;

            // Cancels the pending 20 ms sendNextFrame so that only the delayed resumeSending
            // restarts the group.
            handler.removeCallbacksAndMessages(null);

            waitingForAck = true;
        }
        LogWriter.logTagged(TAG, "mCurrentDialIndex = " + currentDialIndex + " ; mGroupDialIndex = " + groupDialIndex + " ; mByteList = " + sendList.size());
        int progress = (int) (1f * currentDialIndex / sendList.size() * 100);
        if (listener != null) listener.onProgress2(progress);
        if (waitingForAck) {
            handler.postDelayed(this::resumeSending, 1000);
        } else {
            sendNextFrame();
        }
    }

    /**
     * Receives progress from 0 to 100, and the end or failure of a run.
     */
    public interface UpgradeListener {
        void onProgress2(int progress);

        void onUpgradeFinished();

        void onUpgradeFailed();
    }

    private UpgradeListener listener;

    private Handler handler;

    private List<RtkDialSendData> sendList;

    private List<RtkDialData> dialDataList;

    private List<RtkDialParamsData> dialParamsList;

    private int currentDialIndex;

    private int groupDialIndex;

    private boolean waitingForAck;

    private static DialUpgrader2 instance;

    // 自定义表盘
    // 图片分三段发送，每段:
    // 首帧   帧数(2)  帧序号(2)  保留(2)  数据大小(2)  总段数(1)  当前段(1)  数据校验(2)  1(1)  dialSave(1)
    // 数据帧 帧数(2)  帧序号(2)  数据(16)
    // 结束帧 帧数(2)  其他位为0xFF
    public void packImage(String imagePath, int dialSave) {
        // Clears any earlier queue so the new image's frames start at index 0, the frame that
        // waits for the first reply.
        reset();

        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);

        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        // The image is cut into three horizontal bands of height/3 rows each; rows beyond 3 ×
        // (height/3) are not sent, e.g. height 241 sends 240 rows.
        int packetNum = height / 3;
        List<List<Byte>> listBuffer = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            List<Byte> byteList = new ArrayList<>();
            for (int h = 0; h < packetNum; h++) {
                for (int w = 0; w < width; w++) {
                    int pixel = bitmap.getPixel(w, i * packetNum + h);
                    // Converts ARGB to big-endian RGB565 and drops alpha. For 0xFF336699: R
                    // 51>>3=6, G 102>>2=25, B 153>>3=19, so (6<<11)|(25<<5)|19 = 0x3333, sent as
                    // 0x33 then 0x33.
                    int BitR = (pixel & 0x00ff0000) >> 16 >> 3;
                    int BitG = (pixel & 0x0000ff00) >> 8 >> 2;
                    int BitB = (pixel & 0x000000ff) >> 3;
                    int pixel2 = (BitR << 11) | (BitG << 5) | BitB;
                    byte b1 = (byte) ((pixel2 >> 8) & 0xFF);
                    byte b2 = (byte) (pixel2 & 0xFF);
                    byteList.add(b1);
                    byteList.add(b2);
                }
            }
            listBuffer.add(byteList);
        }

        for (int n = 0; n < listBuffer.size(); n++) {
            List<Byte> dataList = listBuffer.get(n);

            // The checksum covers the whole band and goes into bytes 10–11 of the band's first
            // frame.
            int checksum = MathUtils.checksum(dataList);

            int sendFrags = 0;

            // Data frames carry 16 bytes each, rounded up: a 240×80 band of 38400 bytes needs 2400
            // frames, and 38410 bytes would need 2401.
            int remainder = dataList.size() % 16;
            if (remainder > 0) {
                sendFrags = (dataList.size() / 16) + 1;
            } else {
                sendFrags = (dataList.size() / 16);
            }
            // 首帧加数据帧
            int frameSize = sendFrags + 1;
            // byteNo is the band offset of the next data frame's payload.
            int byteNo = 0;
            for (int i = 0; i < frameSize; i++) {
                RtkDialSendData data = new RtkDialSendData();
                byte[] buffer = new byte[20];
                if (i == 0) {
                    buffer[0] = (byte) ((frameSize >> 8) & 0xFF);
                    buffer[1] = (byte) (frameSize & 0xFF);
                    int frameNumber = i + 1;
                    buffer[2] = (byte) ((frameNumber >> 8) & 0xFF);
                    buffer[3] = (byte) (frameNumber & 0xFF);
                    // reserved
                    buffer[4] = (byte) 0;
                    buffer[5] = (byte) 0;
                    // Only the low 16 bits of the band size fit in bytes 6–7.
                    buffer[6] = (byte) ((dataList.size() >> 8) & 0xFF);
                    buffer[7] = (byte) (dataList.size() & 0xFF);
                    buffer[8] = (byte) (listBuffer.size() & 0xFF);
                    buffer[9] = (byte) ((n + 1) & 0xFF);
                    buffer[10] = (byte) (checksum >> 8 & 0xFF);
                    buffer[11] = (byte) (checksum & 0xFF);
                    buffer[12] = (byte) 1;
                    buffer[13] = (byte) (dialSave & 0xFF);
                    data.setNeedCheck(false);
                    data.setFirst(true);
                } else {
                    buffer[0] = (byte) ((frameSize >> 8) & 0xFF);
                    buffer[1] = (byte) (frameSize & 0xFF);
                    int frameNumber = i + 1;
                    buffer[2] = (byte) ((frameNumber >> 8) & 0xFF);
                    buffer[3] = (byte) (frameNumber & 0xFF);
                    for (int j = 0; j < 16; j++) {
                        // Bytes past the band's end stay 0 from the fresh array, padding the last
                        // data frame.
                        if ((byteNo + j) <= dataList.size() - 1) {
                            buffer[4 + j] = dataList.get(byteNo + j);
                        }
                    }
                    byteNo += 16;
                    data.setNeedCheck(false);
                    data.setFirst(false);
                }
                data.setBuffer(buffer);
                sendList.add(data);
            }

            // Each band ends with a frame that repeats the frame count and fills the rest with
            // 0xFF. Per band, sendList therefore holds header, data frames, then end frame.
            byte[] buffer = new byte[20];
            buffer[0] = (byte) ((frameSize >> 8) & 0xFF);
            buffer[1] = (byte) frameSize;
            for (int j = 2; j < 20; j++) {
                buffer[j] = (byte) 0xFF;
            }
            RtkDialSendData frame = new RtkDialSendData(true, false, buffer);
            sendList.add(frame);
        }
        // Sends index 0; the following frames go only after onResponse accepts it.
        sendNextFrame();
    }

    public void loadDialPackage(String packagePath) {
        reset();

        // Builds the unzip directory by removing ".zip" from the last path segment, e.g.
        // "a/b/dial.zip" unzips into "a/b/dial".
        String[] split = packagePath.split("/");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < split.length; i++) {
            if (i == split.length - 1) {
                sb.append(split[i].replace(".zip", ""));
            } else {
                sb.append(split[i]).append("/");
            }
        }
        try {
            ZipUtils.unzip(packagePath, sb.toString());

            File unzipFile = new File(sb.toString());
            File[] files = unzipFile.listFiles();
            if (files != null) {
                for (File file : files) {
                    // Names containing "data" are tested first, so a file whose name has both
                    // "data" and "param" is read as dial data. A later matching file replaces the
                    // earlier list.
                    if (file.getName().contains("data")) {
                        dialDataList.clear();
                        List<RtkDialData> items = new Gson().fromJson(FileUtils2.readText(file), new TypeToken<List<RtkDialData>>() {
                        }.getType());
                        if (items != null && items.size() > 0) {
                            dialDataList.addAll(items);
                        }
                    } else if (file.getName().contains("param")) {
                        dialParamsList.clear();
                        List<RtkDialParamsData> items = new Gson().fromJson(FileUtils2.readText(file), new TypeToken<List<RtkDialParamsData>>() {
                        }.getType());
                        if (items != null && items.size() > 0) {
                            dialParamsList.addAll(items);
                        }
                    }
                }
                // Both lists must be non-empty; otherwise, as with an unreadable directory, the
                // listener gets onUpgradeFailed.
                if (dialParamsList.size() > 0 && dialDataList.size() > 0) {
                    for (int i = 0; i < dialDataList.size(); i++) {
                        // Each item packs its own frames from the total count and its 1-based
                        // position, with all data items queued before all parameter items.
                        sendList.addAll(dialDataList.get(i).packData(dialDataList.size(), i + 1));
                    }
                    for (int i = 0; i < dialParamsList.size(); i++) {
                        sendList.add(dialParamsList.get(i).packData(dialParamsList.size(), i + 1));
                    }
                    // The final frame is 0xF2, the parameter count in one byte, then 0xFF filler.
                    byte[] buffer = new byte[20];
                    buffer[0] = (byte) 0xF2;
                    buffer[1] = (byte) dialParamsList.size();
                    for (int j = 2; j < 20; j++) {
                        buffer[j] = (byte) 0xFF;
                    }
                    sendList.add(new RtkDialSendData(true, false, buffer));
                    sendNextFrame();
                } else if (listener != null) {
                    listener.onUpgradeFailed();
                }
            } else if (listener != null) {
                listener.onUpgradeFailed();
            }
        } catch (Exception e) {
            // Any exception while unzipping, reading or parsing JSON ends the run with
            // onUpgradeFailed.
            e.printStackTrace();

            if (listener != null) {
                listener.onUpgradeFailed();
            }
        }
    }

    /**
     * Only one listener is held; a new call replaces it.
     */
    public void setOnRtkDialUpgradeListener(UpgradeListener listener) {
        this.listener = listener;
    }
}
