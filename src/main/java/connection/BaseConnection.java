package connection;

import app.band.state.ConnectionState;

/**
 * The transport under a framed protocol link: a subclass for a concrete device writes the bytes to
 * it, names it, and reports its link state and the bytes it sends back.
 */
public abstract class BaseConnection {

    /**
     * The device's name, as it advertised itself.
     */
    protected abstract String getDeviceName();

    /**
     * Writes one chunk of bytes to the device.
     */
    protected abstract void writeData(byte[] data) throws Exception;

    /**
     * The link went up or down.
     */
    protected abstract void onStateChanged(ConnectionState state);

    /**
     * A chunk of bytes arrived from the device.
     */
    protected abstract void onDataReceived(byte[] data);
}
