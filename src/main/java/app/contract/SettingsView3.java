package app.contract;

import app.base.BaseView;

/**
 * The feedback screen's results: the uploaded image's URL or its failure, and the submission's
 * success or failure. onSubmitSuccess and the failures take no part in the loading state, which
 * ends only through hideLoading.
 */
public interface SettingsView3 extends BaseView {
    void showLoading();
    void onSubmitSuccess();
    void onImageUploaded(String url);
    void hideLoading();
    void onImageUploadFailed();
    void onSubmitFailed();
}
