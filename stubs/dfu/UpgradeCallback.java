// Stand-in for the unserved firmware-update library of the mode-4 wristbands: the callback of an
// upgrade.
package dfu;

/**
 * Errors (type and code), state changes (1 prepare, 2 start, 3 sending, 4 verify) with their
 * result, progress in percent, and success.
 */
public interface UpgradeCallback {
    void onError(int errorType, int errorCode);

    void onStateChanged(int state, boolean result);

    void onProgressChanged(int percentage);

    void onSuccess();
}
