/*
 * send() marks the command active before writing the packet. release() calls onComplete() only
 * while the command is active and clears the flag first, so each send completes at most once and a
 * release before any send does nothing.
 */
package transfer;

import gatt2.OutputBuffer;

/**
 * A request/response command of the mode-8 link. Subclasses build its packets and handle the
 * outcome (success, timeout, cancel, error, completion); sending goes out through the output
 * buffer, and release() ends the command.
 */
public abstract class BaseCommand {
    private boolean active;

    protected abstract void onSuccess();

    protected abstract void onTimeout();

    protected abstract void onCancel();

    protected abstract void onError(int errCode);

    protected abstract void onComplete();

    protected abstract int getCommandCode();

    protected abstract void sendResult(boolean isSuccess);

    protected abstract byte[] buildPayload(long value);

    protected void send(byte[] packet) {
        active = true;
        OutputBuffer.getInstance().write(packet);
    }

    /**
     * Clearing active before onComplete means a second release, even one made from within
     * onComplete, does nothing.
     */
    protected void release() {
        if (active) {
            active = false;
            onComplete();
        }
    }
}
