package app.listener;

/**
 * Receives the workout data that the watch client reports.
 */
public interface SportListener {
}
