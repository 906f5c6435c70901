/*
 * Adds no members; it only ties the Context-built HealthRepository base to EmptyViewFive.
 */
package app.repository;

import android.content.Context;

import app.contract.EmptyViewFive;

public class MessageRepository extends HealthRepository implements EmptyViewFive {
    public MessageRepository(Context context) {
        super(context);
    }
}
