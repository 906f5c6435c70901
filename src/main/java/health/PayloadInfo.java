/*
 * Pairs a setting key with its raw value bytes; both are fixed at construction, and the byte array
 * is kept as given, not copied.
 */
package health;

/**
 * A device setting written to the watch at once: the setting's key and its value bytes.
 */
public class PayloadInfo {
    private final int key;
    private final byte[] value;

    public PayloadInfo(int key, byte[] value) {
        this.key = key;
        this.value = value;
    }

    public int getKey() {
        return key;
    }

    public byte[] getValue() {
        return value;
    }
}
