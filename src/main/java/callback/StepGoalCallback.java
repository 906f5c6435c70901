package callback;

import app.health.model.DailyGoalsInfo;

/**
 * The daily goals that the watch reports.
 */
public interface StepGoalCallback {
    void onStepGoal(DailyGoalsInfo info);
}
