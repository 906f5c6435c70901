/*
 * Adds no members; it only ties the Context-built HealthRepository base to ListView.
 */
package app.repository;

import android.content.Context;

import app.contract.ListView;

public class SettingsRepository2 extends HealthRepository implements ListView {
    public SettingsRepository2(Context context) {
        super(context);
    }
}
