/*
 * Adds no members; it only ties the Context-built HealthRepository base to EmptyApiThree.
 */
package app.repository;

import android.content.Context;

import app.contract.EmptyApiThree;

public class CalendarRepository extends HealthRepository implements EmptyApiThree {
    public CalendarRepository(Context context) {
        super(context);
    }
}
