package app.listener;

/**
 * Receives the connection state changes of the watch client.
 */
public interface DeviceStateListener {
}
