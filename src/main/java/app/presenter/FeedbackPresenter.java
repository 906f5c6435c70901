/*
 * Sends user feedback and feedback attachments to the server and reports the results to the
 * settings view. onFeedbackFileUploaded uploads a file with the session token and passes the
 * returned URL string to showUploadedUrl. showFeedback submits an AmazonFeedbackReq and shows
 * either success or a network error. Each request is an independent subscription handed to
 * addDisposable.
 */
package app.presenter;

import app.atk.ota.AppSession;
import app.util.RxSchedulers;

import com.cylalia.lib_core.bean.amz.AmazonFeedbackReq;
import com.cylalia.lib_core.http.BaseEntity;

import app.contract.FeedbackApi;
import app.contract.FeedbackView2;
import app.contract.SettingsView3;

import app.repository.FeedbackRepository;

import java.io.File;

import app.base.BasePresenter;
import app.base.BaseView;

public class FeedbackPresenter extends BasePresenter<FeedbackApi,
        SettingsView3> implements FeedbackView2 {
    public FeedbackPresenter(SettingsView3 settingsView) {
        super(settingsView);
    }

    @Override
    public void onFeedbackFileUploaded(File file) {
        String token = AppSession.getInstance().getToken();
        addDisposable(this.model
                .uploadFeedbackFile(token, file)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(endity -> onUploadResult(endity), throwable -> onUploadError(throwable)));
    }

    private void onUploadError(Throwable throwable) throws Exception {
        BaseView v = this.view;
        if (v != null) {
            this.view.showUploadError();
        }
    }

    /**
     * A successful entity's data is cast to String as the uploaded file's URL; a failed entity and
     * a thrown error both lead to showUploadError.
     */
    private void onUploadResult(BaseEntity entity) throws Exception {
        if (entity.isSuccess()) {
            String url = (String) entity.getData();
            BaseView v = this.view;
            if (v != null) {
                this.view.showUploadedUrl(url);
            }
        } else {
            BaseView v = this.view;
            if (v != null) {
                this.view.showUploadError();
            }
        }
    }

    private void showNetworkError() {
        BaseView v = this.view;
        if (v != null) {
            this.view.showNetworkError();
        }
    }

    /**
     * Failures and thrown errors both go through showNetworkError, so the view reports the same
     * network-error state for either.
     */
    private void onFeedbackResult(BaseEntity entity) throws Exception {
        if (entity.isSuccess()) {
            this.view.showSuccess();
        } else {
            showNetworkError();
        }
    }

    private void onFeedbackError(Throwable throwable) throws Exception {
        showNetworkError();
    }

    @Override
    public void showFeedback(AmazonFeedbackReq request) {
        // The token is read at submit time, and no check for an empty token is made before the
        // request.
        String token = AppSession.getInstance().getToken();
        addDisposable(this.model
                .submitFeedback(token, request)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(endity -> onFeedbackResult(endity), throwable -> onFeedbackError(throwable)));
    }

    @Override
    protected FeedbackApi createModel() {
        return new FeedbackRepository(this.context);
    }
}
