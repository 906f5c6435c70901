package callback;

/**
 * The firmware version text that the watch reports.
 */
@FunctionalInterface
public interface FileCallback {
    void onFirmwareVersion(String version);
}
