/*
 * The message gives only the frame's length, for example "No ack for frame of 201 bytes".
 */
package transfer;

/**
 * A frame was sent the allowed number of times and the device acknowledged none of them.
 */
public class NoAckException extends Exception {

    public NoAckException(byte[] frame) {
        super("No ack for frame of " + frame.length + " bytes");
    }
}
