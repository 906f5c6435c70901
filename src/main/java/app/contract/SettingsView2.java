/*
 * BaseView status callbacks; only showSettingsMessage carries data, a single string.
 */
package app.contract;

import app.base.BaseView;

public interface SettingsView2 extends BaseView {
    void showSettingsLoading();
    void showSettingsEmpty();
    void showSettingsMessage(String setting);
    void showSettingsError();
}
