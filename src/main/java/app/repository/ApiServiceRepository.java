/*
 * Binds the shared HealthRepository base to the HeartRateView2 contract; it only forwards the
 * Context to the base constructor.
 */
package app.repository;

import android.content.Context;

import app.contract.HeartRateView2;

public class ApiServiceRepository extends HealthRepository implements HeartRateView2 {
    public ApiServiceRepository(Context context) {
        super(context);
    }
}
