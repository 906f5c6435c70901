/*
 * Binds the shared HealthRepository base to the MarkerView contract without adding any behavior of
 * its own.
 */
package app.repository;

import android.content.Context;

import app.contract.MarkerView;

public class AccountRepository extends HealthRepository implements MarkerView {
    public AccountRepository(Context context) {
        super(context);
    }
}
