package app.listener;

/**
 * Receives the health data that the watch client reports.
 */
public interface DataListener {
}
