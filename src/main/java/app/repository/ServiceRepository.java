/*
 * Adds no members; it only ties the Context-built HealthRepository base to EmptyApi.
 */
package app.repository;

import android.content.Context;

import app.contract.EmptyApi;

public class ServiceRepository extends HealthRepository implements EmptyApi {
    public ServiceRepository(Context context) {
        super(context);
    }
}
