/*
 * Receives blood-pressure records, an enabled flag, one detailed reading and a start-end range;
 * installed as the handler's pressure listener.
 */
package app.listener;

import app.health.model.BloodPressureInfo;
import model.BloodPressureRecord;

import java.util.List;

public interface HistoryListener {

    void onEntries(List<BloodPressureRecord> entries);

    void onEnabled(boolean enabled);

    void onDetail(BloodPressureInfo info);

    void onRange(int start, int end);
}
