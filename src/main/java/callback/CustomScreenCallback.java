package callback;

/**
 * Type that BluetoothStream.writeCustomScreen takes; nothing calls writeCustomScreen, so nothing
 * reads it.
 */
public interface CustomScreenCallback {
}
