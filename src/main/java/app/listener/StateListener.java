/*
 * Receives state and code integers plus begin and end signals.
 */
package app.listener;

public interface StateListener {

    void onState(int state);

    void onBegin();

    void onEnd();

    void onCode(int code);
}
