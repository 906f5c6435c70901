/*
 * Each method starts a FileUpload right away and returns without waiting. Only runPair attaches a
 * listener, which turns the upload's outcome into WatchFaceCallback calls.
 */
package task;

import app.health.model.WatchFaceFileInfo;
import callback.Blob;
import callback.Step;
import callback.WatchFaceCallback;
import health.PairInfo;
import health.TaskInfo;
import upload.FileUpload;

/**
 * Uploads the files of the mode-8 link's transfer requests: a firmware or resource image, a file
 * into a numbered slot, and a watch face under its store id. Blob and Step listeners hear nothing
 * on this link; a watch face reports its installed file, or why the watch did not take it.
 */
public class TaskRunner {

    public void runTask(TaskInfo taskInfo, Blob blob) {
        // Firmware uses target 0 and no listener, so no outcome is reported back to the caller.
        new FileUpload(FileUpload.KIND_FIRMWARE, 0, taskInfo.getFile(), null).start();
    }

    public void runIndexed(TaskInfo taskInfo, int index, Step step) {
        new FileUpload(FileUpload.KIND_SLOT, index, taskInfo.getFile(), null).start();
    }

    public void runPair(final PairInfo pairInfo, final WatchFaceCallback callback) {
        // The watch face's store id becomes the target in the start frame.
        new FileUpload(FileUpload.KIND_WATCH_FACE, pairInfo.getWatchFaceId(), pairInfo.getFile(), new FileUpload.Listener() {
            @Override
            public void onProgress(int percent) {
            }

            @Override
            public void onError(int code) {
                // Any nonzero watch status, or FileUpload.ERROR_FILE when the file could not be
                // read, becomes an error message that carries the code.
                callback.onError("watch face upload failed: " + code);
            }

            @Override
            public void onDone(boolean accepted) {
                if (accepted) {
                    // The installed face is described by the uploaded file's path and its length
                    // in bytes.
                    callback.onNewWatchFaceChange(new WatchFaceFileInfo(pairInfo.getFile().getPath(), pairInfo.getFile().length()));
                } else {
                    callback.onError("watch face refused by the watch");
                }
            }
        }).start();
    }
}
