package channel;

/**
 * A raw GATT connection to the watch, outside the command session.
 */
public interface Channel {
}
