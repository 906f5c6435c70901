/*
 * Both methods take no arguments, so a failure carries no reason.
 */
package callback;

/**
 * Result of a reminder transfer that the watch confirms: success or failure.
 */
public interface CompletionCallback {
    void onComplete();
    void onError();
}
