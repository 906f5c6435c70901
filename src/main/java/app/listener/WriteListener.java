/*
 * Receives StepsInfo, optionally with its DayOffset; set as both sample listener and controller
 * listener.
 */
package app.listener;

import model.StepsInfo;

public interface WriteListener {

    void onWrite(StepsInfo result);

    void onWriteWith(day.DayOffset offset, StepsInfo result);
}
