package callback;

/**
 * The classic Bluetooth address that the watch reports for its audio link.
 */
public interface MacCallback {
    void onMac(String mac);
}
