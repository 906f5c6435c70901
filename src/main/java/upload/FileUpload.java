/*
 * A FileUpload is created, started once, and then fed the watch's replies through dispatch. The
 * whole file is read into memory and sent range by range, with sent marking how far it got. An
 * error reply unregisters the upload and reports the status. Once the last chunk is out, nothing
 * more is sent, and the owner hears the end only through onResult.
 */
package upload;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import app.device.command.PacketBuilder;
import app.util.MathUtils;
import gatt2.OutputBuffer;
import transfer.TransferPacket;

/**
 * Sends a file to the mode-8 watch on the transfer command (0xB7). The start frame is
 * {@code 0, kind, target (u32), size (u32)}, where the target is the slot or watch-face id the
 * kind needs; the file follows in frames {@code 1, bytes...} of at most CHUNK bytes, each sent
 * once the watch has acknowledged the frame before it. The watch's replies carry a status byte
 * (0 accepted, else its error code); its reply to the last chunk is the final one, and its verdict
 * (setResult) ends the upload.
 */
public class FileUpload extends FileTransfer {
    public static final int KIND_FIRMWARE = 0;
    public static final int KIND_SLOT = 1;
    public static final int KIND_WATCH_FACE = 2;
    public static final int KIND_CUSTOM_FACE = 3;
    /** The file could not be read. */
    public static final int ERROR_FILE = -1;

    static final int CHUNK = 200;
    private static final byte COMMAND = (byte) 0xB7;

    /**
     * What the upload tells its owner.
     */
    public interface Listener {
        void onProgress(int percent);

        void onError(int code);

        void onDone(boolean accepted);
    }

    private final int kind;
    private final int target;
    private final File file;
    private final Listener listener;
    /**
     * Holds the whole file as read by start(); sent counts how many of its bytes have gone out so
     * far.
     */
    private byte[] content;
    private int sent;

    public FileUpload(int kind, int target, File file, Listener listener) {
        this.kind = kind;
        this.target = target;
        this.file = file;
        this.listener = listener;
    }

    public void start() {
        try {
            // A file that cannot be read ends the upload at once with ERROR_FILE, and the upload
            // is never registered.
            content = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            if (listener != null) {
                listener.onError(ERROR_FILE);
            }
            return;
        }
        // Registered before the start frame goes out, so the watch's first reply finds this
        // upload.
        ActiveTransfer.start(this);
        // Byte 0 stays 0 to mark the start frame; bytes 2-5 hold the target and bytes 6-9 the file
        // size.
        byte[] header = new byte[10];
        header[1] = (byte) kind;
        MathUtils.writeInt(header, 2, target);
        MathUtils.writeInt(header, 6, content.length);
        OutputBuffer.getInstance().write(PacketBuilder.buildPacket(COMMAND, header));
    }

    @Override
    public void dispatch(TransferPacket packet) {
        byte[] data = packet.getData();
        // An empty reply counts as status -1, which is treated as an error.
        int status = MathUtils.isEmpty(data) ? -1 : data[0] & 0xFF;
        if (status != 0) {
            ActiveTransfer.finish(this);
            if (listener != null) {
                listener.onError(status);
            }
        } else if (!packet.isFinal() && sent < content.length) {
            sendChunk();
        }
    }

    private void sendChunk() {
        // Example: a 450-byte file goes out in chunks of 200, 200 and 50 bytes, each frame one
        // byte longer for its leading 1, and progress reads 44, 88 and 100.
        int end = Math.min(content.length, sent + CHUNK);
        byte[] frame = new byte[1 + end - sent];
        frame[0] = 1;
        System.arraycopy(content, sent, frame, 1, end - sent);
        sent = end;
        OutputBuffer.getInstance().write(PacketBuilder.buildPacket(COMMAND, frame));
        if (listener != null) {
            // The multiplication is done in long, so sent*100 cannot overflow for files larger
            // than about 21 MB.
            listener.onProgress((int) (sent * 100L / content.length));
        }
    }

    @Override
    protected void onResult(boolean accepted) {
        if (listener != null) {
            listener.onDone(accepted);
        }
    }
}
