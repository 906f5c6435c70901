/*
 * Gives HealthRepository the DeviceView type, adding only a constructor that passes the context
 * up.
 */
package app.repository;

import android.content.Context;

import app.contract.DeviceView;

public class SimpleRepository extends HealthRepository implements DeviceView {

    public SimpleRepository(Context context) {
        super(context);
    }


}
