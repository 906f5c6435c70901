/*
 * Adds no members; it only ties the Context-built HealthRepository base to SyncView.
 */
package app.repository;

import android.content.Context;

import app.contract.SyncView;

public class ReservedRepository extends HealthRepository implements SyncView {
    public ReservedRepository(Context context) {
        super(context);
    }
}
