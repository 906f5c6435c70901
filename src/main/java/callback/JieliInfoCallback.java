package callback;

import app.health.model.JieliFirmwareInfo;

/**
 * Firmware information of a watch on the Jieli platform.
 */
public interface JieliInfoCallback {
    void onInfo(JieliFirmwareInfo info);
}
