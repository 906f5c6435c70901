package callback;

/**
 * The step goal stored on the watch.
 */
public interface GoalCallback {
    void onGoal(int goal);
}
