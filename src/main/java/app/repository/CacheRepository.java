/*
 * Binds HealthRepository to the MessageView contract, adding nothing beyond the constructor that
 * forwards the Context.
 */
package app.repository;

import android.content.Context;

import app.contract.MessageView;

public class CacheRepository extends HealthRepository implements MessageView {
    public CacheRepository(Context context) {
        super(context);
    }
}
