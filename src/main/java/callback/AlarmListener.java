/*
 * Separate callbacks for the ordinary and the extended alarm list; each one receives a whole list
 * at once.
 */
package callback;

import java.util.List;
import app.health.model.RecordInfo;

/**
 * The alarms stored on the watch: the list it reports on request and the extended list.
 */
public interface AlarmListener {
    void onAlarms(List<RecordInfo> list);
    void onAlarmsNew(List<RecordInfo> list);
}
