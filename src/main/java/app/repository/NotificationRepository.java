/*
 * Adds no members; it only ties the Context-built HealthRepository base to WatchFaceView2.
 */
package app.repository;

import android.content.Context;

import app.contract.WatchFaceView2;

public class NotificationRepository extends HealthRepository implements WatchFaceView2 {
    public NotificationRepository(Context context) {
        super(context);
    }
}
