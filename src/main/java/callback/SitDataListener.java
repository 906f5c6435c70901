package callback;

import app.health.model.SedentaryReminderInfo;

/**
 * The sedentary reminder settings stored on the watch.
 */
public interface SitDataListener {
    void onSitData(SedentaryReminderInfo info);
}
