/*
 * Receives ticks and a timeout with its elapsed count; installed as the sync listener.
 */
package app.listener;

public interface TimerListener {

    void onTick();

    void onTimeout(int elapsed);
}
