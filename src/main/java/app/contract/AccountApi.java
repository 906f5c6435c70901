/*
 * Extends Presenter with a one-string account fetch and a keyed account update.
 */
package app.contract;

import app.base.Presenter;

public interface AccountApi extends Presenter {
    void fetchAccount(String weight);
    void updateAccount(String key, String defaultValue);
}
