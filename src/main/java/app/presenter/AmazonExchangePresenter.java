/*
 * Sends a file upload and an exchange request to a FileRepository model, each tagged with the
 * token held by AppSession, and turns each outcome into a SettingsView2 call. Both requests switch
 * threads through RxSchedulers.applySchedulers() and register their subscription with
 * addDisposable. The upload path reports the returned path through showSettingsMessage on success
 * and calls showSettingsLoading on any failure. The exchange path calls showSettingsEmpty on
 * success and showSettingsError on a failed response or an error.
 */
package app.presenter;

import app.atk.ota.AppSession;

import com.cylalia.lib_core.bean.amz.AmazonFastExchangeReq;
import com.cylalia.lib_core.http.BaseEntity;

import app.base.BasePresenter;
import app.contract.ExchangeView;
import app.contract.FileApi;
import app.contract.SettingsView2;
import app.repository.FileRepository;
import app.util.RxSchedulers;

import java.io.File;

public class AmazonExchangePresenter extends BasePresenter<FileApi, SettingsView2> implements ExchangeView {
    public AmazonExchangePresenter(SettingsView2 view) {
        super(view);
    }

    @Override
    public void onFileUploaded(File file) {
        // The token is read when this method is called, so a token changed later does not affect a
        // request already sent.
        addDisposable(model.uploadFile(AppSession.getInstance().getToken(), file)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::handleUploadResult, this::handleUploadError));
    }

    @Override
    public void showExchange(AmazonFastExchangeReq request) {
        addDisposable(model.submitExchange(AppSession.getInstance().getToken(), request)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::handleExchangeResult, this::handleExchangeError));
    }

    @Override
    protected FileApi createModel() {
        return new FileRepository(context);
    }

    /**
     * A failed response and a thrown error both end in showSettingsLoading, so the view cannot
     * tell them apart.
     */
    private void handleUploadResult(BaseEntity<String> filePathRespBaseResponse) throws Exception {
        if (filePathRespBaseResponse.isSuccess()) {
            String filePath = filePathRespBaseResponse.getData();
            view.showSettingsMessage(filePath);
        } else {
            if (view != null) {
                view.showSettingsLoading();
            }
        }
    }

    private void handleUploadError(Throwable throwable) throws Exception {
        if (view != null) {
            view.showSettingsLoading();
        }
    }

    private void handleExchangeResult(BaseEntity baseEntity) throws Exception {
        if (baseEntity.isSuccess()) {
            if (view != null) {
                view.showSettingsEmpty();
            } else {
                showExchangeSuccess();
            }
        } else {
            showExchangeSuccess();
        }
    }

    private void handleExchangeError(Throwable throwable) throws Exception {
        showExchangeSuccess();
    }

    /**
     * This is the shared failure report for the exchange path: a failed response and a thrown
     * error both end here, and it calls showSettingsError when a view is attached.
     */
    private void showExchangeSuccess() {
        if (view != null) {
            view.showSettingsError();
        }
    }
}
