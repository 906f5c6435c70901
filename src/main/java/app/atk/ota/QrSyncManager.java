/*
 * Sends the QR code entries held in qrCodeList to the watch, using one of two paths chosen by the
 * watch mode from WatchBleManager. In modes 9 and 10, all entries are packed into a single buffer
 * and passed to AtkOtaTransfer, whose callback reports success or failure to the listener. In
 * other modes, each entry's frame is cut into chunks sent through WearDataSender, and
 * pendingPackets counts them. onDeviceAck then counts the device's replies down, and reaching zero
 * fires onComplete3. Callers store entries with setQrCodeData, set the listener, then call
 * sendPackets.
 */
package app.atk.ota;

import android.os.Build;
import android.util.Base64;

import com.cylalia.lib_core.bean.dao.QRCodeData;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.device.WatchBleManager;
import app.device.WatchCommander;
import app.device.WearDataSender;
import app.util.LogWriter;
import app.util.MathUtils;

public class QrSyncManager {
    private int pendingPackets = 0; // 表示需要发送给手表端包的总数量
    private List<QRCodeData> qrCodeList = new ArrayList<>();
    private static volatile QrSyncManager instance;
    public static final String TAG = "h";

    private QrSyncManager() {

    }

    public static QrSyncManager getInstance() {
        if (instance == null) {
            synchronized (QrSyncManager.class) {
                if (instance == null) {
                    instance = new QrSyncManager();
                }
            }
        }

        return instance;
    }


    /**
     * Clears the entries and the pending count; the synced flag is left unchanged.
     */
    public void reset() {
        qrCodeList.clear();
        pendingPackets = 0;
    }

    private boolean synced = false;

    public boolean isSynced() {
        return synced;
    }

    /**
     * Decrements only while packets are pending and a listener is set, so acks arriving when
     * nothing is pending change nothing. Example: after 3 chunks were sent, the third ack brings
     * the count to 0 and reports onComplete3 once.
     */
    public void onDeviceAck() {
        LogWriter.logClassTagged(getClass(), "receiveQRCodeData = " + pendingPackets);
        if (pendingPackets > 0 && listener != null) {
            pendingPackets--;
            if (pendingPackets == 0) { // 判定需要发送的包已经完成收发
                listener.onComplete3();
                pendingPackets = 0;
            }
        }
    }

    /**
     * In modes 9 and 10 this proceeds only while no entries are held. It sends a 512-byte block of
     * 0xFF through startQrCode with a callback that ignores every result. Other modes hand the
     * request to WearDataSender.startQrCodeSync.
     */
    public void startSync() {
        if(9 == WatchBleManager.getInstance().getWatchMode() || 10 == WatchBleManager.getInstance().getWatchMode()){
            if(qrCodeList.size() != 0) return;
            byte[] cmdData = new byte[512];
            Arrays.fill(cmdData, (byte) 0xFF);
            AtkOtaTransfer.getInstance().startQrCode(cmdData, AtkOtaTransfer.MODE_RAW, new AtkOtaTransfer.Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onProgress(int stage, int curr, int total) {

                }

                @Override
                public void onError(int code) {

                }
            });

        }else {
            WatchBleManager.getInstance().getWatchHelper().startQrCodeSync();
        }


    }


    /**
     * A null list is ignored and the current entries stay. Otherwise the elements are copied, so
     * later edits to the caller's list do not reach this manager.
     */
    public void setQrCodeData(List<QRCodeData> qrCodeList) {
        if(qrCodeList == null) return;
        this.qrCodeList.clear();
        this.qrCodeList.addAll(qrCodeList);
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }



    // 将二维码数据发送给手表，非ATK模式下按maxPacketSize分包
    public void sendPackets(int maxPacketSize) {
        // The listener must be set before this path runs, since it is called here without a null
        // check.
        if(WatchBleManager.getInstance().getWatchMode() == 9 || WatchBleManager.getInstance().getWatchMode() == 10){
            WatchCommander ackManager = WatchBleManager.getInstance().getAckManager();
            byte[] singleData = new byte[0];
            for (int index = 0; index < qrCodeList.size(); index++) {
                QRCodeData qrCodeData = qrCodeList.get(index);
                byte[] bytes = Base64.decode(qrCodeData.getData().getBytes(), Base64.DEFAULT);
                String charsetName = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 ? "UnicodeLittleUnmarked" : "Unicode";
                byte[] unicode = qrCodeData.getRemark().getBytes(Charset.forName(charsetName));
                // The type passed on is capped at 3, and each frame receives its position in the
                // list. Frames that come back null or empty are left out of the buffer.
                byte[] createTransferFrameData = ackManager.buildQrCodeData(bytes, unicode, Math.min(qrCodeData.getType(), 3),
                        qrCodeData.getWidth(), qrCodeData.getHeight(), qrCodeData.getChecksum(), index);
                if(createTransferFrameData != null && createTransferFrameData.length > 0){
                    LogWriter.logTagged(TAG, "qrcode length is not empty");
                    if(singleData.length == 0) {
                        singleData = createTransferFrameData;
                    }else {
                        singleData = MathUtils.concat(singleData, createTransferFrameData);
                    }
                }
            }

            // If no entry produced a frame, the transfer is skipped and onFailure is reported.
            if(singleData == null || singleData.length == 0){
                LogWriter.logTagged(TAG, "qrcode length is null or empty");
                listener.onFailure();
                return;
            }

            // The buffer is the joined frames followed by 512 bytes of 0xFF, and a separate
            // 512-byte 0xFF block goes first in binData. Example: frames of 100 and 120 bytes give
            // a 732-byte second element. maxPacketSize plays no part on this path.
            byte[] cmdData = new byte[512];
            Arrays.fill(cmdData, (byte) 0xFF);

            byte[] dataBuffer = MathUtils.concat(singleData, cmdData);

            LogWriter.logTagged(TAG, "qrcode length = " + dataBuffer.length);

            byte[] extramHeadData = new byte[512];
            Arrays.fill(extramHeadData, (byte) 0xFF);

            List<byte[]> binData = new ArrayList<>();
            binData.add(extramHeadData);
            binData.add(dataBuffer);

            AtkOtaTransfer.getInstance().startQrCodeList(binData, AtkOtaTransfer.MODE_RAW, new AtkOtaTransfer.Callback() {
                @Override
                public void onSuccess() {
                    listener.onComplete3();
                }

                @Override
                public void onProgress(int stage, int curr, int total) {

                }

                @Override
                public void onError(int code) {
                    listener.onFailure();
                }
            });
        }else {
            // Each entry is Base64-decoded and framed whole before splitting. pendingPackets grows
            // by one per chunk, on top of any count left from an earlier call unless reset ran in
            // between.
            WearDataSender watchHelper = WatchBleManager.getInstance().getWatchHelper();
            for (int i = 0; i < qrCodeList.size(); i++) {
                QRCodeData qrCodeData = qrCodeList.get(i);
                byte[] bytes = Base64.decode(qrCodeData.getData().getBytes(), Base64.DEFAULT);
                String charsetName = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 ? "UnicodeLittleUnmarked" : "Unicode";
                byte[] unicode = qrCodeData.getRemark().getBytes(Charset.forName(charsetName));
                byte[] createTransferFrameData = watchHelper.buildQrCodeFrame(qrCodeData.getType(), qrCodeData.getWidth(), qrCodeData.getHeight(), bytes, qrCodeData.getChecksum(), unicode);

                //一个数据包的长度
                int dataLength = maxPacketSize;
                //分包
                for (int j = 0; j < createTransferFrameData.length; j += dataLength) {
                    // Chunks are maxPacketSize bytes except the last. A 400-byte frame with
                    // maxPacketSize 180 gives chunks at offsets 0, 180 and 360 of 180, 180 and 40
                    // bytes. maxPacketSize must be positive, because with 0 the offset never
                    // advances.
                    int currentLength = dataLength;
                    //计算当前数据包的长度
                    if (createTransferFrameData.length - j < dataLength) {
                        currentLength = createTransferFrameData.length - j;
                    }
                    //新建数组，用以存放当前包的数据
                    byte[] currentData = new byte[currentLength];
                    //拷贝数据
                    System.arraycopy(createTransferFrameData, j, currentData, 0, currentLength);
                    // The entry index and byte offset travel with each chunk, and the count rises
                    // only after the send call returns.
                    watchHelper.sendQrCodePacket(i, j, currentData);
                    pendingPackets++;
                }
            }
        }
    }

    private SyncListener listener;

    /**
     * onComplete3 comes from onDeviceAck on the chunked path and from the transfer's onSuccess in
     * modes 9 and 10. onFailure is raised only in those modes, either for an empty buffer or a
     * transfer error.
     */
    public interface SyncListener {
        /**
         * 失败
         */
        void onFailure();

        /**
         * 成功
         */
        void onComplete3();
    }

    public void setOnSynDataListener(SyncListener listener) {
        this.listener = listener;
    }
}
