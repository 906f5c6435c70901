package callback;

/**
 * A text the watch sends.
 */
public interface TextCallback {
    void onText(String text);
}
