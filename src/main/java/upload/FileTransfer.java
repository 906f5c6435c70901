/*
 * Subclasses receive packets as a TransferSession and report the verdict through onResult.
 */
package upload;

import base.TransferSession;

/**
 * An upload to the mode-8 watch. The watch's final verdict ends it: setResult(true) when the watch
 * accepted the file, false when it refused it.
 */
public abstract class FileTransfer implements TransferSession {
    public void setResult(boolean accepted) {
        // The upload is unregistered before onResult, so an owner that starts a new upload from
        // the verdict does not have it cleared.
        ActiveTransfer.finish(this);
        onResult(accepted);
    }

    protected abstract void onResult(boolean accepted);
}
