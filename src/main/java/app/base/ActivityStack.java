/*
 * Keeps one process-wide stack of activities in a static field that is created lazily by the first
 * addActivity. Activities are pushed in the order they are added, so the last element is the
 * current one and the first is the oldest. The finish methods only call finish() and leave entries
 * in place; only finishAllActivities and removeActivity take entries out. Callers are expected to
 * call addActivity before any finish or remove method, since those read the stack without checking
 * for null.
 */
package app.base;

import android.app.Activity;

import java.util.Stack;

import app.util.LogWriter;

public class ActivityStack {

    private static ActivityStack instance;
    /**
     * Static, so every caller shares the same list whichever instance it uses; it stays null until
     * the first addActivity.
     */
    private static Stack<Activity> activities;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * If finishing throws partway, the stack is still emptied, so some entries may be dropped
     * without being finished.
     */
    public void finishAllSafely() {
        try {
            finishAllActivities();
        } catch (Exception e) {
            activities.clear();
            e.printStackTrace();
        }
    }

    /**
     * 添加到栈中
     */
    public void addActivity(Activity activity) {
        LogWriter.logClassTagged(getClass(), "addActivity = " + activity.getClass().getName());
        if (activities == null) {
            activities = new Stack<Activity>();
        }
        activities.add(activity);
    }

    /**
     * 拿到最后add进去的Ac
     */
    public Activity currentActivity() {
        if (activities != null && !activities.empty()) {
            return activities.lastElement();
        }
        return null;
    }

    /**
     * 结束栈中最后到一个Ac
     */
    public void finishCurrentActivity() {
        // Takes the most recently added entry; it stays in the stack until removeActivity is
        // called for it.
        Activity activity = activities.lastElement();
        finishActivity(activity);
    }

    /**
     * 结束一个Ac
     */
    public void finishActivity(Activity activity) {
        LogWriter.logClassTagged(getClass(), "finishActivity = " + activity.getClass().getName());
        // Skips activities that are already finishing, so calling this twice for one activity
        // calls finish() only once.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 结束一个Ac by class
     */
    public void finishActivityOfClass(Class<?> cls) {
        for (Activity activity : activities) {
            // Requires the exact runtime class, so subclasses do not match; only the oldest
            // matching entry is finished.
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
                break;
            }
        }
    }

    /**
     * 结束所有的Ac
     */
    public void finishAllActivities() {
        LogWriter.logClassTagged(getClass(), "finishAllActivity = " + activities.size());
        // The size is read once, which is enough because finishActivity never removes entries
        // while the loop runs.
        for (int i = 0, size = activities.size(); i < size; i++) {
            if (activities.get(i) != null) {
                finishActivity(activities.get(i));
            }
        }
        // Entries are dropped here because finish() alone leaves them in the stack.
        activities.clear();
    }

    public Activity getFirstActivity() {
        if (activities != null && !activities.empty()) {
            return activities.firstElement();
        }
        return null;
    }

    public Activity getActivityByClass(Class<?> cls) {
        if (activities != null) {
            for (Activity activity : activities) {
                // Compares simple names only, so classes with the same simple name in different
                // packages count as a match; the oldest such entry is returned.
                if (activity.getClass().getSimpleName().equals(cls.getSimpleName())) {
                    return activity;
                }
            }
        }
        return null;
    }

    public boolean hasActivities() {
        if (activities != null) {
            return !activities.isEmpty();
        }
        return false;
    }

    /**
     * 删除一个Ac
     */
    public void removeActivity(Activity activity) {
        LogWriter.logClassTagged(getClass(), "removeActivity = " + activity.getClass().getName());
        activities.remove(activity);
    }
}
