package callback;

/**
 * Listener type that the mode-8 link API takes for this request; the watch side reports nothing
 * to it on this link.
 */
public interface Entry {
}
