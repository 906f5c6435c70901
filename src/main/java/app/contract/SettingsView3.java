/*
 * Loading, success and error callbacks; the upload and network callbacks have empty default
 * bodies.
 */
package app.contract;

import app.base.BaseView;

public interface SettingsView3 extends BaseView {
    void showLoading();
    void showSuccess();
    void showError(String message);
    void hideLoading();

    default void showUploadedUrl(String url) {
    }

    default void showUploadError() {
    }

    default void showNetworkError() {
    }
}
