package callback;

import model.ReminderData;

/**
 * Reminder data the watch reports: one reminder, and the start, updates and end of a reminder transfer.
 */
public interface ReminderCallback {
    void onReminder(ReminderData reminder);
    void onStart(ReminderData reminder);
    void onUpdate(ReminderData reminder);
    void onEnd(ReminderData reminder);
}
