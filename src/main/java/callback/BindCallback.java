package callback;

/**
 * Type that BluetoothStream.setBind takes; nothing calls setBind, so nothing reads it.
 */
public interface BindCallback {
}
