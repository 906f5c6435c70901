/*
 * Sends a watch dial to the device as a series of framed BLE packets and reports progress through
 * UpgradeListener. startUpgrade prepares the bytes. An image is scaled to the target size and
 * encoded through BitmapUtils.toPngBytes; if that encoding exceeds 81920 bytes it goes through
 * ImageCompressor on an io thread. Any other file is sent as read. buildPackets queues a header
 * followed by the data chunks and sends the header, and the device's acknowledgement in
 * onAckReceived starts the chain of data packets. currentIndex and packets are the shared state,
 * cleared by reset at each start, on a rejected ack and when onFinish is reported.
 */
package app.atk.ota;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.compress.ImageCompressor;
import app.device.WatchBleManager;
import app.util.BitmapUtils;
import app.util.FileUtils2;
import app.util.LogWriter;

public class DialUpgrader {
    private static final String TAG = "i0";
    private int currentIndex;
    private List<byte[]> packets = new ArrayList<>();
    private byte[] header = new byte[7];
    private UpgradeListener listener;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the singleton, so
     * every delayed send runs on that thread.
     */
    private Handler handler = new Handler();
    private static DialUpgrader instance;

    private void reset() {
        currentIndex = 0;
        packets.clear();
    }

    public static DialUpgrader getInstance() {
        if (instance == null) {
            synchronized (DialUpgrader.class) {
                if (instance == null) {
                    instance = new DialUpgrader();
                }
            }
        }

        return instance;
    }

    /**
     * Accepts every name, so the compressor's filter keeps all candidates.
     */
    private static boolean isSupportedFile(String name) {
        return true;
    }

    private static List listImages(Context context, String path) throws Exception {
        return ImageCompressor.with(context).load(path).filter(name -> isSupportedFile(name)).setThreshold(100).get();
    }

    /**
     * Runs on the main thread after compression. It decodes only the first result file and frames
     * it as an image. An empty result list sends nothing and reports nothing to the listener.
     */
    private void onImagesFound(List list) throws Exception {
        LogWriter.logTaggedSource(TAG, "onSuccess = " + list.toString());
        if (list.size() > 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap bitmap = BitmapFactory.decodeFile(((File) list.get(0)).getPath(), options);
            byte[] bytes = BitmapUtils.toPngBytes(bitmap, 50);
            LogWriter.logTaggedSource(TAG, "after data = " + bytes.length);
            buildPackets(bytes, true);
        }
    }

    private void onScanError(Throwable error) throws Exception {
        LogWriter.logTaggedSource(TAG, "onError = " + error.getMessage());
        if (listener != null) {
            listener.onError2();
        }
    }

    /**
     * Splits data into 166-byte chunks, rounding up: 400 bytes gives 2 + 1 = 3 chunks of 166, 166
     * and 68 bytes. The header stores that count big-endian in bytes 3 and 4, and its byte 2 takes
     * a different value for image and file data. Each chunk gets a 4-byte prefix: byte 1 repeats
     * the image or file choice, and bytes 2 and 3 hold the chunk index big-endian. So 400 bytes
     * become 4 entries: the header plus arrays of 170, 170 and 72 bytes.
     */
    private void buildPackets(byte[] data, boolean isImage) {
        int totalPackets = (data.length / 166) + ((data.length % 166 > 0) ? 1 : 0);
        header[0] = (byte) 85;
        header[1] = (byte) 7;
        header[2] = (byte) (isImage ? -93 : -95);
        header[3] = (byte) ((totalPackets >> 8) & 0xFF);
        header[4] = (byte) (totalPackets & 0xFF);
        header[5] = (byte) 1;
        header[6] = (byte) 15;
        packets.add(header);

        int offset = 0;
        for (int i = 0; i < totalPackets; i++) {
            int packetLength = ((i + 1) * 166 > data.length) ? data.length - (i * 166) : 166;
            byte[] packet = new byte[packetLength + 4];
            packet[0] = (byte) 85;
            packet[1] = (byte) (isImage ? -92 : -94);
            packet[2] = (byte) ((i >> 8) & 0xFF);
            packet[3] = (byte) (i & 0xFF);
            System.arraycopy(data, offset, packet, 4, packetLength);
            offset += packetLength;
            packets.add(packet);
        }

        // The header is always queued by this point, so this starts sending at index 0.
        if (packets.size() > 0) {
            sendNextPacket();
        }
    }

    /**
     * Index 0 is the header; it is sent without advancing, and onAckReceived takes the next step.
     * From index 1 on, each send reports progress as index over queue size and schedules the next
     * send 100 ms later. With 4 entries, indices 1 to 3 report 25, 50 and 75, and reaching index 4
     * calls onFinish instead of reporting 100.
     */
    private void sendNextPacket() {
        if (currentIndex < packets.size()) {
            WatchBleManager.getInstance().sendRtkDialData(packets.get(currentIndex));
            if (currentIndex != 0) {
                LogWriter.logTagged(TAG, "mCurrentDialIndex = " + currentIndex + " ; mByteList = " + packets.size());
                int progress = (int) ((currentIndex * 1.0f / packets.size()) * 100.0f);
                if (listener != null) {
                    listener.onProgress(progress);
                }

                currentIndex++;
                handler.postDelayed(() -> sendNextPacket(), 100);
            }
        } else if (listener != null) {
            listener.onFinish();
            reset();
        }
    }

    /**
     * Responses shorter than 4 bytes are ignored. A last byte of 1 moves past the current entry
     * and resumes sending after 2 seconds; any other value reports onError2 and clears the queue.
     */
    public void onAckReceived(byte[] response) {
        if (response.length >= 4) {
            if ((response[response.length - 1] & 255) == 1) {
                currentIndex++;
                handler.postDelayed(() -> sendNextPacket(), 2000);
            } else {
                if (listener != null) {
                    listener.onError2();
                }
                reset();
            }
        }
    }

    @SuppressLint("CheckResult")
    public void startUpgrade(Context context, String path, boolean isImage, int width, int height) {
        // Clearing first discards any earlier queue, because buildPackets appends to packets
        // rather than replacing them.
        reset();
        if (isImage) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap originalBitmap = BitmapFactory.decodeFile(path, options);
            LogWriter.logTaggedSimple(TAG, "before width = " + originalBitmap.getWidth() + " ; height = " + originalBitmap.getHeight());

            // Scales when either dimension differs from the target; matching both keeps the
            // decoded size.
            if (originalBitmap.getWidth() != width || originalBitmap.getHeight() != height) {
                originalBitmap = BitmapUtils.scaleBitmap(originalBitmap, width, height);
                LogWriter.logTaggedSimple(TAG, "after width = " + originalBitmap.getWidth() + " ; height = " + originalBitmap.getHeight());
            }

            byte[] bytes = BitmapUtils.toPngBytes(originalBitmap, 50);
            LogWriter.logTaggedSource(TAG, "before data = " + bytes.length);
            // Encodings over 81920 bytes are compressed off the main thread and framed later in
            // onImagesFound; smaller ones are framed right away.
            if (bytes.length > 81920) {
                Flowable.just(path)
                        .observeOn(Schedulers.io())
                        .map((file) -> listImages(context, file))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onImagesFound, this::onScanError);
            } else {
                buildPackets(bytes, true);
            }
        } else {
            // Non-image files are framed byte for byte, using the file variants of the marker
            // bytes.
            byte[] bytes = FileUtils2.readBytes(new File(path));
            buildPackets(bytes, false);
        }
    }

    public void setOnTjdDialUpgradeListener(UpgradeListener listener) {
        this.listener = listener;
    }

    /**
     * onError2 covers both a failed compression and a rejected acknowledgement.
     */
    public interface UpgradeListener {
        void onProgress(int progress);

        void onFinish();

        void onError2();
    }
}
