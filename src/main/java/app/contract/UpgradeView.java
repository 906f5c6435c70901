/*
 * Requests an app download by type string, or the firmware info.
 */
package app.contract;

public interface UpgradeView extends HealthDataView2 {
    void downloadApp(String type);
    void requestFirmwareInfo();
}
