/*
 * Sends a file check result as a packet. The base command's success, timeout and cancel callbacks
 * all go through dispatch, which first gives the listener a state code, then sends a result for
 * success or cancel, then calls release(). The result and buildPayload share one six-byte layout:
 * 0x03, the fileInfo byte, then four value bytes. getInstance hands out one shared object, so
 * every caller shares listener and fileInfo.
 */
package app.filesync;

import androidx.annotation.NonNull;

import app.device.command.PacketBuilder;
import app.listener.StateListener;

import app.util.MathUtils;
import app.util.LogWriter;

import transfer.BaseCommand;

import java.util.Arrays;

import files.FileInfoProvider;

public class FileCheckCommand extends BaseCommand {
    private FileInfoProvider fileInfo;
    private StateListener listener;

    public static FileCheckCommand getInstance() {
        return InstanceHolder.INSTANCE;
    }
    /**
     * The holder defers creating the instance until getInstance first touches it, under the JVM's
     * class-initialization locking.
     */
    private static class InstanceHolder {
        private static FileCheckCommand INSTANCE = new FileCheckCommand();
    }

    private FileCheckCommand() {
    }

    @Override
    protected void onSuccess() {
        dispatch(2, true);
    }

    @Override
    protected void onTimeout() {
        dispatch(3, false);
    }

    @Override
    protected void onCancel() {
        // Cancel passes true, so a result still goes out, but state 4 is not 2, so it is the
        // failure result.
        dispatch(4, true);
    }

    @Override
    protected void onError(int errCode) {
        if (listener != null) {
            listener.onCode(errCode);
        }
    }

    @Override
    protected void onComplete() {
        if (listener != null) {
            listener.onEnd();
        }
    }

    private void dispatch(int state, boolean isSuccess) {
        if (listener != null) {
            listener.onState(state);
        }
        if (isSuccess) {
            sendResult(state == 2);
        }
        release();
    }

    @Override
    protected int getCommandCode() {
        return -77;
    }

    @Override
    protected void sendResult(boolean isSuccess) {
        LogWriter.logInfo("sendFileCheckResult: " + isSuccess);
        byte[] bytes = new byte[2 + 4];
        bytes[0] = 0x03;
        bytes[1] = fileInfo.getInfo();
        if (!isSuccess) {
            // On failure bytes 2 to 5 become 0xFF; on success they stay zero.
            Arrays.fill(bytes, 2, bytes.length, (byte) 0xFF);
        }
        byte[] packet = PacketBuilder.buildPacket(getCommandCode(), bytes);
        send(packet);
    }

    @NonNull
    @Override
    protected byte[] buildPayload(long value) {
        byte[] bytes = new byte[2 + 4];
        bytes[0] = 0x03;
        bytes[1] = fileInfo.getInfo();
        byte[] valueBytes = MathUtils.intToBytes((int) value);
        System.arraycopy(valueBytes, 0, bytes, 2, valueBytes.length);
        return bytes;
    }
}
