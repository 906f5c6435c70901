// Stand-in for the unserved Realtek (com.realsil) SDK: the base of the DFU adapters, with the state
// numbers the app matches and the callback it registers.
package com.realsil.sdk.dfu.utils;

import com.realsil.sdk.dfu.model.BinInfo;
import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.FileTypeInfo;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.realsil.sdk.dfu.model.Throughput;

import java.util.List;

/**
 * States reported to onStateChanged: initialised, prepared (connected and read), disconnected,
 * connect failed, aborting and aborted. Process states reported to onProcessStateChanged: one image
 * sent, and all sent. Error types for onError: connection, file, transfer; the low-battery code is
 * 0x10D.
 */
public abstract class DfuAdapter {
    public static final int STATE_INIT_OK = 0x0102;
    public static final int STATE_PREPARED = 0x020F;
    public static final int STATE_DISCONNECTED = 0x1001;
    public static final int STATE_CONNECT_FAILED = 0x1002;
    public static final int STATE_ABORTING = 0x2000;
    public static final int STATE_ABORTED = 0x2001;

    public static final int PROCESS_IMAGE_SENT = 0x020C;
    public static final int PROCESS_COMPLETED = 0x0102;

    public static final int ERROR_TYPE_CONNECTION = 1;
    public static final int ERROR_TYPE_FILE = 2;
    public static final int ERROR_TYPE_TRANSFER = 3;
    public static final int ERROR_LOW_BATTERY = 0x10D;

    /**
     * The images of a loaded file that this adapter can send.
     */
    public static List<FileTypeInfo> getSupportedFileContents(BinInfo binInfo) {
        return binInfo.getImages();
    }

    /**
     * What the app is told; every method does nothing unless overridden.
     */
    public static class DfuHelperCallback {
        public void onStateChanged(int state) {
        }

        public void onProcessStateChanged(int state, Throughput throughput) {
        }

        public void onProgressChanged(DfuProgressInfo progressInfo) {
        }

        public void onTargetInfoChanged(OtaDeviceInfo otaDeviceInfo) {
        }

        public void onError(int type, int code) {
        }
    }
}
