/*
 * Receives SleepInfo, optionally with its DayOffset; installed as the heart-rate listener.
 */
package app.listener;

import app.health.model.SleepInfo;

public interface ReadListener {

    void onRead(SleepInfo info);

    void onReadWith(day.DayOffset offset, SleepInfo info);
}
