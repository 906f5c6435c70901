/*
 * The two outcomes of a check: details of a newer firmware, or none newer.
 */
package firmware;

import app.health.model.FirmwareVersionInfo;

/**
 * Result of a firmware update check for the watch: a newer firmware, or none.
 */
public interface FirmwareCheckCallback {
    void onUpdateAvailable(FirmwareVersionInfo latestFirmware);

    void onNoUpdate();
}
