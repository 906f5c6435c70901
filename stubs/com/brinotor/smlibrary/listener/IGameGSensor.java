// Stand-in for the unserved brinotor game SDK: the calls a running game makes to the app for the
// watch's motion sensor.
package com.brinotor.smlibrary.listener;

/**
 * A running game asks to open or close the motion sensor (the watch steers the game), sends
 * virtual keys and closes itself.
 */
public interface IGameGSensor {
    void openGSensor(int style);

    void closeGSensor(int state);

    void jsVirtualKeys(int key);

    void closeGame();
}
