/*
 * One no-argument callback, fired once the command session can accept commands.
 */
package listener;

/**
 * Told when a mode-8 command session has its notifications on and takes commands.
 */
public interface EventListener {
    void onReady();
}
