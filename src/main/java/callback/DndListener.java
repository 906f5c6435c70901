package callback;

import app.health.model.PeriodTimeInfo;

/**
 * A do-not-disturb period the watch reports, with its kind.
 */
public interface DndListener {
    void onDnd(int result, PeriodTimeInfo periodInfo);
}
