/*
 * Binds HealthRepository to EmptyApiTwo, adding nothing but a constructor that passes the context
 * up.
 */
package app.repository;

import android.content.Context;

import app.contract.EmptyApiTwo;

public class PlainRepository extends HealthRepository implements EmptyApiTwo {

    public PlainRepository(Context context) {
        super(context);
    }


}
