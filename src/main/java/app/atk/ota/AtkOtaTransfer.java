/*
 * Streams one or more data blocks to a watch over BLE and advances through a per-block list of
 * steps as the device answers. A start method fills blocks and calls beginTransfer. startTask then
 * builds the steps for the current block from the bits of its function code, and executeStep sends
 * the command for the current step. The response handlers (onResponse, onStatusResponse,
 * onConnectionReady) call nextStep, which moves to the next step, then to the next block, and
 * after the last block to completeTask. All progress lives in this singleton's fields, and the
 * failed and stopped flags gate every send and handler. Both the error path and the success path
 * end in resetState, which sets stopped, so late replies and delayed retries do nothing until a
 * start method runs again.
 */
package app.atk.ota;

import android.os.Handler;
import android.os.Looper;

import com.cylalia.lib_core.bean.ext.AtkDial;
import com.cylalia.lib_core.bean.ext.QRCodeSetting;
import com.cylalia.lib_core.bean.music.SendMusic;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import app.protocol.ble.AtkL1Packet;
import app.device.WatchBleManager;
import app.device.WatchCommander;
import app.util.MathUtils;
import app.util.FileUtils2;
import app.util.LogWriter;

public class AtkOtaTransfer {
    public static final String TAG = "c";
    /**
     * parseFile wraps the whole file as one block when the mode is MODE_SINGLE and reads header
     * entries for any other value; resetState puts transferMode back to MODE_SINGLE.
     */
    public static int MODE_SINGLE = 1;
    public static int MODE_MUSIC = 2;
    public static int MODE_RAW = 3;
    /**
     * Used both to align entry data in parseFile and as the sector-size argument of the init
     * command.
     */
    public static int SECTOR_SIZE = 4096;

    /**
     * onError fires at most once per run, onProgress reports a percent together with the block
     * index and block count, and onSuccess fires after the last block.
     */
    public interface Callback {
        void onError(int code);

        void onProgress(int percent, int index, int size);

        void onSuccess();
    }

    /**
     * The order in which steps run is set by startTask, not by the order of this enum.
     */
    public enum Step {
        INIT,
        HEADER,
        MD5,
        READ,
        ERASE,
        WRITE,
        REBOOT,
        UPDATE_BLE_PARAM,
        DIALFACEINSTALL,
        DIALFACEINSTALLEND
    }

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile AtkOtaTransfer instance;
    /**
     * Fetched once when the singleton is built, and used for every outgoing command.
     */
    private final WatchCommander bleSender = WatchBleManager.getInstance().getAckManager();
    /**
     * Blocks of the current run, in send order; cleared by resetState and refilled by each start
     * method.
     */
    private final List<DataBlock> blocks = new ArrayList<>();

    private Callback callback;
    private DataBlock currentBlock;
    /**
     * Set by the first reportError of a run; while it is true, nextStep, the send methods and the
     * handlers do nothing.
     */
    private boolean failed = false;
    /**
     * Set while the HEADER step runs; the MD5 step needs it true as well as a matching MD5 before
     * it skips a block.
     */
    private boolean headerMatched = false;
    /**
     * Delayed retries run on the main thread, whichever thread first calls getInstance (the app
     * market starts a transfer from its download thread, which has no Looper).
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True from a matching timeout until the delayed resumeAfterTimeout runs; onResponse and
     * onStatusResponse drop packets while it is set.
     */
    private boolean waitingResend = false;
    /**
     * Reset by startTask for each block, so the speed that completeTask logs covers only the last
     * block.
     */
    private long startTime;
    private boolean stopped = false;
    /**
     * 0x800A for type-1 blocks and 0x800B otherwise; it is sent with each command and is the only
     * command id that onTimeout counts.
     */
    private int requestId = 0;
    /**
     * Device buffer address from the init reply; outgoing chunks and reads are addressed as this
     * plus an offset into the block data.
     */
    private int bufferAddress = 0;
    /**
     * blockOffset is the next data byte to send; prevOffset is where the most recent chunk began,
     * kept so a resend request can rewind to it.
     */
    private int blockOffset;
    private int prevOffset;
    /**
     * readOffset and receivedData belong to the read path; receivedData grows with every read
     * reply.
     */
    private int readOffset;
    private byte[] receivedData;
    /**
     * Shared by onInitResponse and onTimeout; only resetState clears it.
     */
    private int retryCount = 0;
    private int blockIndex = 0;
    private final List<Step> steps = new ArrayList<>();
    private int stepIndex;
    /**
     * Public, so callers can read or change the mode between runs.
     */
    public int transferMode = MODE_SINGLE;
    /**
     * Set only by startSppFile and sent by the dial-face install commands.
     */
    private int dialType;
    private int dialVersion;
    private int dialSlot;

    /**
     * One unit of data to write, along with its target address range. remaining is always endAddr
     * minus startAddr and is recomputed whenever setRange moves the range.
     */
    public static class DataBlock {
        private final byte[] data;
        private int endAddr;
        private final int flags;
        private final int funcCode;
        private final int pageSize;
        private int remaining;
        private final int size;
        private int startAddr;
        private final int type;
        private final int attribute;

        public DataBlock(int startAddr, int endAddr, int type, int funcCode, int flags, int attribute, int pageSize, int size, byte[] data) {
            this.startAddr = startAddr;
            this.endAddr = endAddr;
            this.type = type;
            this.funcCode = funcCode;
            this.flags = flags;
            this.attribute = attribute;
            this.pageSize = pageSize;
            this.size = size;
            this.data = data;
            this.remaining = endAddr - startAddr;
        }

        /**
         * Returns an empty list for an empty file or for an exception before the first entry, and
         * beginTransfer turns that into error 10002. In entry mode, a failure part way through
         * keeps the entries already parsed.
         */
        public static List<DataBlock> parseFile(int mode, int startAddr, int endAddr, String path) {
            ArrayList<DataBlock> list = new ArrayList<>();
            try {
                byte[] bytes = FileUtils2.readBytes(new File(path));
                if (bytes == null || bytes.length == 0) {
                    LogWriter.logTaggedSource(AtkOtaTransfer.TAG, "getSppDataModelsFromBytes empty bytes");
                    return list;
                } else {
                    LogWriter.logTagged(AtkOtaTransfer.TAG, "buffer size = " + bytes.length);
                    if (mode == AtkOtaTransfer.MODE_SINGLE) {
                        // funcCode 4 sets only bit 2, so the steps become UPDATE_BLE_PARAM, INIT,
                        // HEADER, MD5, WRITE, and checkAddrRange accepts any addresses for this
                        // code.
                        list.add(new DataBlock(startAddr, endAddr, 1, 4, 0, 0, 16, bytes.length, bytes));
                    } else {
                        // Each entry is a 1024-byte header followed by its sector-aligned data
                        int offset = 0;
                        while (offset < bytes.length) {
                            DataBlock parseBlock = parseBlock(bytes, offset);
                            if (parseBlock != null) {
                                list.add(parseBlock);
                                // The next entry begins after the 1024-byte header and the data
                                // size rounded by MathUtils.alignUp to SECTOR_SIZE, which keeps
                                // offset on entry boundaries.
                                offset += 1024 + MathUtils.alignUp(parseBlock.getSize(), AtkOtaTransfer.SECTOR_SIZE);
                            } else {
                                // An entry that fails its MD5 check stops parsing, so it and every
                                // entry after it are dropped.
                                break;
                            }
                        }
                    }
                    return list;
                }
            } catch (Exception e) {
                LogWriter.logTaggedSource(AtkOtaTransfer.TAG, "get spp data error");
                return list;
            }
        }

        /**
         * Reads the int fields at offsets 4 to 32 of the entry header. The data starts 1024 bytes
         * after the header start and is only accepted if MathUtils.checkMd5 passes.
         */
        private static DataBlock parseBlock(byte[] bytes, int offset) {
            byte[] header = new byte[36];
            // Throws if fewer than 36 bytes remain after offset; parseFile catches the exception.
            System.arraycopy(bytes, offset, header, 0, 36);
            // The value at offset 0 is read and discarded.
            MathUtils.readInt(header, 0);
            int startAddr = MathUtils.readInt(header, 4);
            int endAddr = MathUtils.readInt(header, 8);
            int type = MathUtils.readInt(header, 12);
            int funcCode = MathUtils.readInt(header, 16);
            int flags = MathUtils.readInt(header, 20);
            int attribute = MathUtils.readInt(header, 24);
            int pageSize = MathUtils.readInt(header, 28);
            int size = MathUtils.readInt(header, 32);
            // A negative size read from the header throws NegativeArraySizeException, which
            // parseFile also catches.
            byte[] data = new byte[size];
            System.arraycopy(bytes, offset + 1024, data, 0, size);
            if (MathUtils.checkMd5(data)) {
                return new DataBlock(startAddr, endAddr, type, funcCode, flags, attribute, pageSize, size, data);
            }
            LogWriter.logTaggedSource(AtkOtaTransfer.TAG, "getSppDataModelsFromBytes check md5 error");
            return null;
        }

        public byte[] getData() {
            return this.data;
        }

        public int getEndAddr() {
            return this.endAddr;
        }

        public int getFuncCode() {
            return this.funcCode;
        }

        public int getRemaining() {
            return this.remaining;
        }

        public int getSize() {
            return this.size;
        }

        public int getStartAddr() {
            return this.startAddr;
        }

        public int getType() {
            return this.type;
        }

        /**
         * Called by onStatusResponse with a device-supplied range that is converted from KB to
         * bytes.
         */
        public void setRange(int startAddr, int endAddr) {
            this.startAddr = startAddr;
            this.endAddr = endAddr;
            this.remaining = endAddr - startAddr;
        }
    }

    private AtkOtaTransfer() {
    }

    /**
     * Function codes 36 (SPP file) and 4 (single file) skip every check. Any other code needs 0 <=
     * startAddr < endAddr and a positive size that fits the range. For example, start 0x1000 and
     * end 0x3000 give 8192 bytes, so size 9000 reports 10014. Each failure calls reportError,
     * which resets state, and startTask stops there.
     */
    private boolean checkAddrRange(int startAddr, int endAddr, int size) {
        LogWriter.logTagged(TAG, "startAddr = " + startAddr + ", endAddr = " + endAddr + ", size = " + size + ",Function = " + this.currentBlock.getFuncCode());
        if (this.currentBlock.getFuncCode() == 36 || this.currentBlock.getFuncCode() == 4) {
            return true;
        } else if (startAddr >= 0 && endAddr > 0 && endAddr > startAddr) {
            if (size <= 0) {
                reportError(10001);
                return false;
            }
            if (size > endAddr - startAddr) {
                reportError(10014);
                return false;
            }
            return true;
        } else {
            reportError(10003);
            return false;
        }
    }

    private void runDelayed(int seconds, Runnable runnable) {
        // Converts seconds to milliseconds and posts the task on the main-looper handler.
        handler.postDelayed(runnable, seconds * 1000);
    }

    /**
     * Clears the per-block cursors first, so every entry into startTask (a new block, a skip, or a
     * resume after a timeout) starts the block's write from offset 0.
     */
    private void startTask() {
        LogWriter.logTagged(TAG, "startTaskFunc = " + this.blockIndex + ", size = " + this.blocks.size());
        this.headerMatched = false;
        this.stepIndex = 0;
        this.bufferAddress = 0;
        this.blockOffset = 0;
        this.readOffset = 0;
        // Does nothing after an error or reset, with no blocks, or once blockIndex is past the
        // end.
        if (!this.failed && !this.stopped && this.blocks.size() != 0 && this.blockIndex < this.blocks.size()) {
            DataBlock dataBlock = this.blocks.get(this.blockIndex);
            this.currentBlock = dataBlock;
            this.requestId = dataBlock.getType() == 1 ? 0x800A : 0x800B;
            this.steps.clear();
            if (checkAddrRange(this.currentBlock.getStartAddr(), this.currentBlock.getEndAddr(), this.currentBlock.getSize())) {
                this.startTime = System.currentTimeMillis();
                // Bit 0 skips the whole block. startTask recurses onto the next block, or
                // completes the run if this was the last one.
                if (needsSkip()) {
                    int next = this.blockIndex + 1;
                    this.blockIndex = next;
                    if (next < this.blocks.size()) {
                        startTask();
                        return;
                    } else {
                        completeTask();
                        return;
                    }
                } else {
                    // Example: SPP code 36 sets bits 2 and 5, which gives DIALFACEINSTALL,
                    // UPDATE_BLE_PARAM, INIT, HEADER, MD5, WRITE, DIALFACEINSTALLEND. Code 0 gives
                    // INIT, HEADER, MD5, WRITE. Bit 3 drops HEADER and MD5, and bit 4 appends a
                    // final REBOOT.
                    if (needsDialFaceInstall()) {
                        this.steps.add(Step.DIALFACEINSTALL);
                    }
                    if (needsReboot()) {
                        this.steps.add(Step.REBOOT);
                    }
                    if (needsUpdateBleParam()) {
                        this.steps.add(Step.UPDATE_BLE_PARAM);
                    }
                    this.steps.add(Step.INIT);
                    if (!needsSkipHeader()) {
                        this.steps.add(Step.HEADER);
                        this.steps.add(Step.MD5);
                    }
                    this.steps.add(Step.WRITE);
                    if (needsDialFaceInstall()) {
                        this.steps.add(Step.DIALFACEINSTALLEND);
                    }
                    if (needsRebootEnd()) {
                        this.steps.add(Step.REBOOT);
                    }
                    executeStep();
                }
            }
        }
    }

    /**
     * Clears the failed and stopped flags that an earlier resetState left behind; without this the
     * new run would be gated off at once.
     */
    private void beginTransfer() {
        if (this.blocks.isEmpty()) {
            LogWriter.logTaggedSource(TAG, "files is empty");
            reportError(10002);
            return;
        }
        this.failed = false;
        this.stopped = false;
        this.blockIndex = 0;
        startTask();
    }

    /**
     * Example: a last block of 300 KB that took 12 s logs 25 KB/s. Integer division makes any run
     * shorter than a second log a speed of 0 instead of dividing by zero.
     */
    private void completeTask() {
        Callback callback = this.callback;
        if (callback != null) {
            callback.onSuccess();
        }
        if (this.currentBlock != null) {
            long costSeconds = (System.currentTimeMillis() - this.startTime) / 1000;
            long size = this.currentBlock.getSize() / 1024;
            LogWriter.logTagged(TAG, "file size = " + (this.currentBlock.getSize() / 1024) + "KB, cost time = " + costSeconds + "s, speed = " + (costSeconds != 0 ? size / costSeconds : 0) + "KB/s");
        }
        resetState();
    }

    private void reportError(int code) {
        LogWriter.logTaggedSource(TAG, "code = " + code);
        Callback callback = this.callback;
        // The callback hears at most one error per run, because failed stays set until resetState
        // clears it. resetState also sets stopped, which ends the run either way.
        if (callback != null && !this.failed) {
            this.failed = true;
            callback.onError(code);
        }
        // Runs even when no callback is set or an error was already reported.
        resetState();
    }

    /**
     * After the last step of a block, nextStep resets stepIndex and moves to the next block; after
     * the last block it completes the run.
     */
    private void nextStep() {
        if (!this.failed && !this.stopped) {
            int nextStepIndex = this.stepIndex + 1;
            this.stepIndex = nextStepIndex;
            if (nextStepIndex < this.steps.size()) {
                executeStep();
                return;
            }
            this.stepIndex = 0;
            int nextBlockIndex = this.blockIndex + 1;
            this.blockIndex = nextBlockIndex;
            if (nextBlockIndex < this.blocks.size()) {
                startTask();
            } else {
                LogWriter.logTagged(TAG, "Atk OTA Finished!");
                completeTask();
            }
        }
    }

    /**
     * Each send method fires a command and waits. The step only finishes when a handler later
     * calls nextStep, except UPDATE_BLE_PARAM, which advances by itself.
     */
    private void executeStep() {
        Step step = this.steps.get(this.stepIndex);
        if (Step.DIALFACEINSTALL.equals(step)) {
            sendDialFaceInstall();
        } else if (Step.INIT.equals(step)) {
            sendInitCommand();
        } else if (Step.HEADER.equals(step)) {
            sendHeaderCommand();
        } else if (Step.MD5.equals(step)) {
            sendMd5Command();
        } else if (Step.READ.equals(step)) {
            sendReadCommand();
        } else if (Step.ERASE.equals(step)) {
            eraseStep();
        } else if (Step.WRITE.equals(step)) {
            sendInitialChunks();
        } else if (Step.REBOOT.equals(step)) {
            sendRebootCommand();
        } else if (Step.UPDATE_BLE_PARAM.equals(step)) {
            sendUpdateBleParam();
        } else if (Step.DIALFACEINSTALLEND.equals(step)) {
            sendDialFaceInstallEnd();
        }
    }

    private void eraseStep() {
    }

    public static AtkOtaTransfer getInstance() {
        if (instance == null) {
            synchronized (AtkOtaTransfer.class) {
                if (instance == null) {
                    instance = new AtkOtaTransfer();
                }
            }
        }
        return instance;
    }

    // Tests a bit of the current block's function code
    private boolean hasFlag(int bit) {
        // Example: bit 5 gives mask 32, and funcCode 36 (32 + 4) has it set. A null currentBlock
        // reads every bit as clear.
        DataBlock dataBlock = this.currentBlock;
        if (dataBlock == null) {
            return false;
        }
        int mask = 1 << bit;
        return (mask & dataBlock.getFuncCode()) != 0;
    }

    private boolean needsDialFaceInstall() {
        return hasFlag(5);
    }

    private boolean needsRebootEnd() {
        return hasFlag(4);
    }

    private boolean needsReboot() {
        return hasFlag(1);
    }

    private boolean needsSkip() {
        return hasFlag(0);
    }

    private boolean needsSkipHeader() {
        return hasFlag(3);
    }

    private boolean needsUpdateBleParam() {
        return hasFlag(2);
    }

    /**
     * A nonzero status counts as a retry only when the payload's first int is 1, and retries after
     * 1 s. Any other nonzero status, a missing payload or a payload under 8 bytes reports 10004.
     */
    private void onInitResponse(AtkL1Packet atkL1Packet) {
        int status = atkL1Packet.getStatus();
        LogWriter.logTagged(TAG, "initCb status = " + atkL1Packet.getStatus());
        byte[] payload = atkL1Packet.getPayload();
        if (payload != null && payload.length != 0) {
            if (status != 0) {
                if (MathUtils.readInt(atkL1Packet.getPayload(), 0) == 1) {
                    int retries = this.retryCount;
                    // retryCount is shared with onTimeout and only cleared in resetState. Together the
                    // retries allow four attempts per transfer, not per block, and the fifth
                    // failure reports 10012.
                    if (retries > 3) {
                        reportError(10012);
                        return;
                    }
                    this.retryCount = retries + 1;
                    runDelayed(1, () -> executeStep());
                    return;
                } else {
                    reportError(10004);
                    return;
                }
            } else if (payload.length < 8) {
                reportError(10004);
                return;
            } else {
                // The reply holds an int buffer address at offset 0, then a short packet size and
                // a short return code. bufferAddress is stored before the return code is checked.
                int address = MathUtils.readInt(payload, 0);
                int packetSize = MathUtils.readShort(payload, 4);
                int returnCode = MathUtils.readShort(payload, 6);
                this.bufferAddress = address;
                LogWriter.logTagged(TAG, "bufferAddress = " + address + ", packetSize = " + packetSize + ", returnCode = " + returnCode);
                if (returnCode == 0) {
                    nextStep();
                } else if (returnCode == 1) {
                    LogWriter.logTaggedSource(TAG, "dsp is so busy, please try again later");
                    // The busy code retries after 1 s without touching retryCount, so it is not
                    // limited by the retry count.
                    runDelayed(1, () -> executeStep());
                } else {
                    reportError(10004);
                }
            }
        } else {
            reportError(10004);
        }
    }

    /**
     * Expects a payload of at least 10 bytes: an int address, a short write size and a short
     * return code. A payload holding only the int 2011 asks for a resend instead.
     */
    private void onWriteResponse(AtkL1Packet atkL1Packet) {
        if (this.currentBlock == null) {
            reportError(10013);
            return;
        }
        byte[] payload = atkL1Packet.getPayload();
        if (payload != null && payload.length >= 10) {
            int address = MathUtils.readInt(payload, 0);
            int writeSize = MathUtils.readShort(payload, 4);
            int returnCode = MathUtils.readShort(payload, 6);
            LogWriter.logTagged(TAG, "write dsp rspAddr = " + address + ", writesize = " + writeSize + ", returnCode = " + returnCode);
            if (returnCode != 0) {
                LogWriter.logTaggedSource(TAG, "write dsp fail = " + returnCode);
                reportError(10009);
                return;
            }
            byte[] data = this.currentBlock.getData();
            // Each acknowledgement sends exactly one new chunk, so the five chunks started by
            // sendInitialChunks stay in flight. Example: data of 10000 bytes and an ack at
            // bufferAddress + 2000 with writeSize 484 gives 2484 < 10000, so another chunk is sent
            // and the progress is 24 percent.
            if (address + writeSize < this.bufferAddress + data.length) {
                sendNextChunk();
                int percent = (((address + writeSize) - this.bufferAddress) * 100) / data.length;
                LogWriter.logTagged(TAG, "onProgressChanged percent = " + percent + ",index = " + this.blockIndex + ",size = " + this.blocks.size());
                Callback callback = this.callback;
                if (callback != null) {
                    callback.onProgress(percent, this.blockIndex, this.blocks.size());
                    return;
                }
                return;
            }
            Callback callback = this.callback;
            if (callback != null) {
                callback.onProgress(100, this.blockIndex, this.blocks.size());
            }
            nextStep();
        } else if (payload != null && payload.length >= 4 && MathUtils.readInt(payload, 0) == 2011) {
            // Resend the last chunk
            this.blockOffset = this.prevOffset;
            sendNextChunk();
        } else {
            reportError(10009);
        }
    }

    /**
     * Payloads under 16 bytes report 10008. The first 4 bytes are an address and the rest is data,
     * which is appended to receivedData.
     */
    private void onReadResponse(AtkL1Packet atkL1Packet) {
        String tag = TAG;
        LogWriter.logTagged(tag, "readCb" + atkL1Packet.toString());
        byte[] payload = atkL1Packet.getPayload();
        if (payload == null || payload.length < 16) {
            reportError(10008);
            return;
        }
        byte[] chunk = new byte[payload.length - 4];
        if (this.receivedData == null) {
            this.receivedData = new byte[0];
        }
        System.arraycopy(payload, 4, chunk, 0, payload.length - 4);
        this.receivedData = MathUtils.concat(this.receivedData, chunk);
        this.readOffset = payload.length - 4;
        byte[] data = this.currentBlock.getData();
        // The header matches only when the stripped data equals the block's first 16 bytes, which
        // needs a payload of exactly 20 bytes.
        if (Step.HEADER.equals(this.steps.get(this.stepIndex))) {
            byte[] header = new byte[16];
            System.arraycopy(data, 0, header, 0, 16);
            boolean equals = Arrays.equals(header, chunk);
            this.headerMatched = equals;
            LogWriter.logTagged(tag, "header is same = " + equals);
            nextStep();
        } else if (Step.MD5.equals(this.steps.get(this.stepIndex))) {
            byte[] expectedMd5 = new byte[16];
            // Compares the block's last 16 bytes with the payload's last 16 bytes.
            System.arraycopy(data, data.length - 16, expectedMd5, 0, 16);
            byte[] actualMd5 = new byte[16];
            System.arraycopy(payload, payload.length - 16, actualMd5, 0, 16);
            boolean md5Matched = Arrays.equals(expectedMd5, actualMd5);
            LogWriter.logTagged(tag, "md5 is same = " + md5Matched);
            // The device already holds this block, so it is skipped
            if (md5Matched && this.headerMatched) {
                this.stepIndex = 0;
                int nextBlockIndex = this.blockIndex + 1;
                this.blockIndex = nextBlockIndex;
                if (nextBlockIndex < this.blocks.size()) {
                    startTask();
                } else {
                    completeTask();
                }
            } else {
                nextStep();
            }
        } else {
            // Keeps issuing reads until the end of this reply reaches bufferAddress plus the
            // length of receivedData.
            int address = MathUtils.readInt(payload, 0);
            if ((payload.length + address) - 4 < this.bufferAddress + this.receivedData.length) {
                LogWriter.logTagged(tag, "current file read percent = " + ((address + (payload.length - 4) + this.bufferAddress) * 100) / this.blocks.size());
                sendReadCommand();
                return;
            }
            LogWriter.logTagged(tag, "current file read done");
            nextStep();
        }
    }

    /**
     * Status packet key 1 needs at least 5 bytes: a status byte, then start and end as shorts in
     * KB. Key 2 needs at least 1 status byte. Other keys are ignored.
     */
    public void onStatusResponse(AtkL1Packet atkL1Packet) {
        if (!this.waitingResend && !this.failed && !this.stopped) {
            int key = atkL1Packet.getKey();
            byte[] payload = atkL1Packet.getPayload();
            if (key != 1) {
                if (key == 2 && payload.length >= 1) {
                    byte status = payload[0];
                    if (status == 0) {
                        nextStep();
                    } else {
                        // The error code is "2000" followed by the unsigned status in decimal, so
                        // status 5 gives 20005 and a byte 0xC8 gives 2000200.
                        reportError(Integer.parseInt("2000" + (status & 0xFF)));
                    }
                }
            } else if (payload.length >= 5) {
                byte status = payload[0];
                if (status == 0) {
                    int startKb = MathUtils.readShort(atkL1Packet.getPayload(), 1);
                    int endKb = MathUtils.readShort(atkL1Packet.getPayload(), 3);
                    if (startKb != 0 && endKb != 0) {
                        // Example: start 64 and end 512 give the range 65536 to 524288, so
                        // remaining becomes 458752.
                        this.currentBlock.setRange(startKb * 1024, endKb * 1024);
                        nextStep();
                        return;
                    }
                    reportError(404);
                    return;
                }
                reportError(Integer.parseInt("2000" + (status & 0xFF)));
            }
        }
    }

    /**
     * Sets stopped instead of clearing it, so in-flight replies and delayed tasks find every guard
     * closed. callback, blockIndex, receivedData and the dial fields are left as they are.
     */
    private void resetState() {
        this.waitingResend = false;
        this.failed = false;
        this.stopped = true;
        this.blocks.clear();
        this.currentBlock = null;
        this.bufferAddress = 0;
        this.blockOffset = 0;
        this.transferMode = MODE_SINGLE;
        this.steps.clear();
        this.stepIndex = 0;
        this.headerMatched = false;
        this.retryCount = 0;
    }

    /**
     * Restarts the current block from its first step. Once resetState has emptied blocks, both
     * branches are false and nothing happens.
     */
    private void resumeAfterTimeout() {
        this.waitingResend = false;
        if (this.blockIndex < this.blocks.size()) {
            startTask();
        } else if (this.blocks.size() > 0) {
            completeTask();
        }
    }

    private void sendDialFaceInstall() {
        if (!this.failed && !this.stopped) {
            if (this.currentBlock == null) {
                reportError(10013);
            } else {
                // Sends the size in KB rounded up; for example, 5000 bytes is 4 KB with 904 left
                // over, so 5 is sent.
                this.bleSender.sendFrameValue(this.dialType, this.dialVersion, this.currentBlock.getSize() % 1024 != 0 ? (this.currentBlock.getSize() / 1024) + 1 : this.currentBlock.getSize() / 1024);
            }
        }
    }

    private void sendDialFaceInstallEnd() {
        if (!this.failed && !this.stopped) {
            this.bleSender.sendTripleValue(this.dialType, this.dialSlot, this.dialVersion);
        }
    }

    private void sendHeaderCommand() {
        LogWriter.logTagged(TAG, "headerCommand");
        if (!this.failed && !this.stopped) {
            if (this.currentBlock == null) {
                reportError(10013);
            } else {
                // Asks for data at bufferAddress; the reply comes back through onReadResponse
                // while the HEADER step is current.
                this.bleSender.sendBlock(this.requestId, this.bufferAddress);
            }
        }
    }

    private void sendInitCommand() {
        LogWriter.logTagged(TAG, "init index = " + this.blockIndex + ", size = " + this.blocks.size());
        if (!this.failed && !this.stopped) {
            if (this.currentBlock == null) {
                reportError(10013);
            } else {
                // Sends the type, target start, data size, sector size and free range of the
                // block, plus its position among all blocks; the reply comes back through
                // onInitResponse.
                this.bleSender.sendSectionInfo(this.requestId, this.currentBlock.getType(), this.currentBlock.getStartAddr(), this.currentBlock.getSize(), SECTOR_SIZE, this.currentBlock.getRemaining(), this.blockIndex, this.blocks.size());
            }
        }
    }

    private void sendInitialChunks() {
        if (!this.failed && !this.stopped) {
            // Only a fresh block primes the pipeline with five chunks; with a nonzero offset a
            // single chunk is sent.
            if (this.blockOffset == 0) {
                sendNextChunk();
                sendNextChunk();
                sendNextChunk();
                sendNextChunk();
            }
            sendNextChunk();
        }
    }

    private void sendMd5Command() {
        LogWriter.logTagged(TAG, "md5Command");
        if (!this.failed && !this.stopped) {
            if (this.currentBlock == null) {
                reportError(10013);
            } else {
                // Sends the buffer address and data size; the device's MD5 reply is checked in
                // onReadResponse while the MD5 step is current.
                this.bleSender.sendRangeEnd(this.requestId, this.bufferAddress, this.currentBlock.getSize());
            }
        }
    }

    private void sendNextChunk() {
        if (!this.failed && !this.stopped) {
            DataBlock dataBlock = this.currentBlock;
            if (dataBlock == null) {
                reportError(10013);
                return;
            }
            byte[] data = dataBlock.getData();
            // Packet size depends on the watch subtype: 230 bytes for subtype 1 and 488 otherwise.
            int packetLength = WatchBleManager.getInstance().getWatchSubType() == 1 ? 230 : 488;
            int offset = this.blockOffset;
            // Once every byte has been sent, further calls from late acknowledgements send
            // nothing.
            if (offset < data.length) {
                // Each packet starts with the target address followed by the data
                byte[] packet = new byte[packetLength];
                // The target address is written at the start of the packet, and writeInt's return
                // value gives the number of header bytes. With 4 header bytes and 488-byte
                // packets, a 1000-byte block goes out as data 0 to 483, then 484 to 967, then the
                // last 32 bytes in a packet trimmed to 36 bytes.
                int headerLength = MathUtils.writeInt(packet, 0, offset + this.bufferAddress);
                int min = Math.min(packetLength - headerLength, data.length - this.blockOffset);
                System.arraycopy(data, this.blockOffset, packet, headerLength, min);
                int filled = headerLength + min;
                int previous = this.blockOffset;
                this.prevOffset = previous;
                this.blockOffset = previous + min;
                if (filled < packetLength) {
                    byte[] trimmed = new byte[filled];
                    System.arraycopy(packet, 0, trimmed, 0, filled);
                    packet = trimmed;
                }
                this.bleSender.sendRawCommand(this.requestId, packet);
            }
        }
    }

    private void sendReadCommand() {
        LogWriter.logTagged(TAG, "readCommand");
        if (!this.failed && !this.stopped) {
            if (this.currentBlock == null) {
                reportError(10013);
                return;
            }
            byte[] received = this.receivedData;
            if (received != null) {
                int length = received.length;
                int offset = this.readOffset;
                // Sends a read only while readOffset is inside the data already received.
                if (offset < received.length) {
                    this.bleSender.sendBlockRange(this.requestId, this.bufferAddress, offset, length);
                }
            }
        }
    }

    private void sendRebootCommand() {
        LogWriter.logTagged(TAG, "rebootCommand");
        if (!this.failed && !this.stopped) {
            this.bleSender.sendSwitchSix();
        }
    }

    private void sendUpdateBleParam() {
        if (!this.failed && !this.stopped) {
            LogWriter.logTagged(TAG, "updateBleConnectParamCommand");
            // Does not wait for any reply; the step advances as soon as the command is sent.
            this.bleSender.sendAlarmConfig();
            nextStep();
        }
    }

    /**
     * Advances only when BleConnector reports DFU mode, for example after a REBOOT step has
     * reconnected.
     */
    public void onConnectionReady() {
        if (BleConnector.getInstance().isDfuMode()) {
            nextStep();
        }
    }

    /**
     * Key 6 ends the run only when the current block is the last one; keys other than 0, 1, 2 and
     * 6 are ignored.
     */
    public void onResponse(AtkL1Packet atkL1Packet) {
        if (!this.waitingResend && !this.failed && !this.stopped) {
            int key = atkL1Packet.getKey();
            if (key == 0) {
                onInitResponse(atkL1Packet);
            } else if (key == 1) {
                onWriteResponse(atkL1Packet);
            } else if (key == 2) {
                onReadResponse(atkL1Packet);
            } else if (key == 6 && this.blockIndex + 1 >= this.blocks.size()) {
                LogWriter.logTagged(TAG, "Atk OTA Finished!");
                completeTask();
            }
        }
    }

    public void onTimeout(AtkL1Packet atkL1Packet) {
        // The event is posted for every timeout, whether or not it matches the current command.
        EventBus.getDefault().post(new EventMessage("receive_atk_cmd_timeout", atkL1Packet));
        if (atkL1Packet.getCmd() == this.requestId) {
            LogWriter.logTaggedSource(TAG, "timeout = " + atkL1Packet);
            int retries = this.retryCount;
            // Together with onInitResponse, this allows four retries per run; the fifth failure
            // reports 10012.
            if (retries > 3) {
                reportError(10012);
                return;
            }
            // Packets are dropped for the 3 s until resumeAfterTimeout restarts the block.
            this.waitingResend = true;
            this.retryCount = retries + 1;
            runDelayed(3, () -> resumeAfterTimeout());
        }
    }

    public void reset() {
        resetState();
    }

    public void startFileTransfer(final String path, final int mode, final Callback callback) {
        // The callback is stored first, so errors from validation below still reach it.
        this.callback = callback;
        if (path == null || "".equals(path)) {
            reportError(10001);
            return;
        }
        final AtkDial atkDial = AppSession.getInstance().getAtkDial();
        // The target range comes from the session's AtkDial; a missing or disabled dial, or a
        // non-positive address, reports 10003.
        if (atkDial == null || !atkDial.isEnable() || atkDial.getStartAddr() <= 0 || atkDial.getEndAddr() <= 0) {
            LogWriter.logTaggedSource(TAG, "parse file error addr");
            reportError(10003);
            return;
        }
        final int startAddr = atkDial.getStartAddr();
        final int endAddr = atkDial.getEndAddr();
        this.blockIndex = 0;
        this.transferMode = mode;
        this.blocks.clear();
        this.blocks.addAll(Collections.unmodifiableList(DataBlock.parseFile(mode, startAddr, endAddr, path)));
        beginTransfer();
    }

    /**
     * The image becomes a single block with funcCode 0, which runs INIT, HEADER, MD5, WRITE with
     * full range checks, so it must fit within endAddr minus startAddr.
     */
    public void startQrCode(byte[] bytes, int mode, Callback callback) {
        this.callback = callback;
        if (bytes == null || bytes.length == 0) {
            reportError(10001);
            return;
        }
        QRCodeSetting qrCodeSetting = AppSession.getInstance().getQrCodeSetting();
        if (qrCodeSetting == null || qrCodeSetting.getStartAddr() <= 0 || qrCodeSetting.getEndAddr() <= 0) {
            LogWriter.logTaggedSource(TAG, "parse file error qrcode");
            reportError(10003);
            return;
        }
        this.callback = callback;
        int startAddr = qrCodeSetting.getStartAddr();
        int endAddr = qrCodeSetting.getEndAddr();
        this.blockIndex = 0;
        this.transferMode = mode;
        this.blocks.clear();
        DataBlock dataBlock = new DataBlock(startAddr, endAddr, 1, 0, 0, 0, 16, bytes.length, bytes);
        this.blocks.add(dataBlock);
        beginTransfer();
    }

    public void startQrCodeList(List<byte[]> list, int mode, Callback callback) {
        this.callback = callback;
        if (list == null || list.size() == 0) {
            reportError(10001);
            return;
        }
        QRCodeSetting qrCodeSetting = AppSession.getInstance().getQrCodeSetting();
        if (qrCodeSetting == null || qrCodeSetting.getStartAddr() <= 0 || qrCodeSetting.getEndAddr() <= 0) {
            LogWriter.logTaggedSource(TAG, "parse file error qrcode");
            reportError(10003);
            return;
        }
        this.callback = callback;
        int startAddr = qrCodeSetting.getStartAddr();
        int endAddr = qrCodeSetting.getEndAddr();
        this.blockIndex = 0;
        this.transferMode = mode;
        this.blocks.clear();
        // Every image gets the same address range, so they are written one after another to the
        // same place.
        for (byte[] bytes : list) {
            DataBlock dataBlock = new DataBlock(startAddr, endAddr, 1, 0, 0, 0, 16, bytes.length, bytes);
            this.blocks.add(dataBlock);
        }
        beginTransfer();
    }

    /**
     * The dial fields are stored before the path is checked, and transferMode is left as it was.
     */
    public void startSppFile(String path, int dialType, int dialSlot, int dialVersion, Callback callback) {
        this.callback = callback;
        this.dialType = dialType;
        this.dialSlot = dialSlot;
        this.dialVersion = dialVersion;
        if (path == null || "".equals(path)) {
            reportError(10001);
            return;
        }
        this.blockIndex = 0;
        this.blocks.clear();
        byte[] bytes = FileUtils2.readBytes(new File(path));
        // An empty or unreadable file reports 10001 here.
        if (bytes == null || bytes.length == 0) {
            LogWriter.logTaggedSource(TAG, "getSppDataModelsFromBytes empty bytes");
            reportError(10001);
            return;
        }
        // funcCode 36 sets bits 2 and 5 and bypasses checkAddrRange, so the zero addresses are
        // accepted.
        DataBlock dataBlock = new DataBlock(0, 0, 1, 36, 0, 0, 16, bytes.length, bytes);
        this.blocks.add(dataBlock);
        beginTransfer();
    }

    public void startMusic(final String path, SendMusic sendMusic, final Callback callback) {
        this.callback = callback;
        if (path != null && !"".equals(path)) {
            // Entry mode reads each block's addresses from its entry header, so the SendMusic
            // range only decides whether the transfer may start.
            if (sendMusic == null || sendMusic.getStartAddress() <= 0 || sendMusic.getEndAddress() <= 0) {
                LogWriter.logTaggedSource(TAG, "parse file error addr");
                reportError(10003);
                return;
            }
            final int startAddress = sendMusic.getStartAddress();
            final int endAddress = sendMusic.getEndAddress();
            this.blockIndex = 0;
            this.transferMode = MODE_MUSIC;
            this.blocks.clear();
            this.blocks.addAll(Collections.unmodifiableList(DataBlock.parseFile(this.transferMode, startAddress, endAddress, path)));
            beginTransfer();
            return;
        }
        reportError(10001);
    }
}
