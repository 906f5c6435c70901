/*
 * Gives BaseModel the AmazonLoginView type, adding only a constructor that passes the context up.
 */
package app.repository;

import android.content.Context;

import app.base.BaseModel;
import app.contract.AmazonLoginView;

public class SettingsRepository extends BaseModel implements AmazonLoginView {

    public SettingsRepository(Context context) {
        super(context);
    }

}
