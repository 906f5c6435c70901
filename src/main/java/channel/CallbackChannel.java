package channel;

/**
 * A raw channel connection together with the callback that receives its GATT events.
 */
public class CallbackChannel implements Channel {
    private final Callback callback;

    public CallbackChannel(Callback callback) {
        this.callback = callback;
    }
}
