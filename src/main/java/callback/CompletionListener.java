/*
 * The same shape as CompletionCallback: no arguments, so neither outcome carries details.
 */
package callback;

/**
 * End of a request to the watch: done or failed.
 */
public interface CompletionListener {
    void onComplete();
    void onError();
}
