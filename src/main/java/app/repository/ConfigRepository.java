/*
 * Adds no members; it only ties the Context-built BaseModel to UserView.
 */
package app.repository;

import android.content.Context;

import app.base.BaseModel;
import app.contract.UserView;

public class ConfigRepository extends BaseModel implements UserView {
    public ConfigRepository(Context context) {
        super(context);
    }
}
