/*
 * A checked exception whose message names the device, as "Device disconnected: " followed by the
 * name.
 */
package errors;

/**
 * The link to a device went down; it ends the streams of the framed protocol link.
 */
public class DisconnectedException extends Exception {

    public DisconnectedException(String deviceName) {
        super("Device disconnected: " + deviceName);
    }
}
