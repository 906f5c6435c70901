package callback;

import java.util.List;
import model.AlarmInfo;

/**
 * The alarms stored on the watch: the list it reports on request and the extended list.
 */
public interface AlarmListener {
    void onAlarms(List<AlarmInfo> list);
    void onAlarmsNew(List<AlarmInfo> list);
}
