/*
 * Adds four parameterless status signals to BaseView: loading, empty, error and success.
 */
package app.contract;

import app.base.BaseView;

public interface ProfileView2 extends BaseView {
    void showProfileLoading();
    void showProfileEmpty();
    void showProfileError();
    void showProfileSuccess();
}
