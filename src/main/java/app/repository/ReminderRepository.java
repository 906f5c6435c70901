/*
 * Adds no members; it only ties the Context-built HealthRepository base to RecordView.
 */
package app.repository;

import android.content.Context;

import app.contract.RecordView;

public class ReminderRepository extends HealthRepository implements RecordView {
    public ReminderRepository(Context context) {
        super(context);
    }
}
