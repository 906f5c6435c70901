/*
 * Decodes a QR code from an image file path through a QrCodeParser and reports either the parsed
 * result or a hidden loading state to a QrCodeResultView.
 */
package app.presenter;

import com.cylalia.lib_core.bean.qr.QRCodeResp;

import app.base.BasePresenter;
import app.contract.FileView;
import app.contract.QrCodeApi;
import app.contract.QrCodeResultView;
import app.repository.QrCodeParser;
import app.util.LogWriter;
import app.util.RxSchedulers;

import io.reactivex.Flowable;

public class QrCodePresenter2 extends BasePresenter<QrCodeApi, QrCodeResultView> implements FileView {

    public QrCodePresenter2(QrCodeResultView view) {
        super(view);
    }

    @Override
    public void onFileResult(String filePath) {
        // Flowable.fromCallable defers model.fetchQrCode(filePath) until subscription on the io thread.
        // ioMain moves both the parsing and delivery of the result.
        addDisposable(Flowable.fromCallable(() -> model.fetchQrCode(filePath))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::handleQrCodeResult,this::handleQrCodeError));
    }
    @Override
    protected QrCodeApi createModel() {
        return new QrCodeParser(context);
    }

    /**
     * A response whose isValid() is false is passed to showQrCodeResult; a valid one only calls
     * hideQrCodeLoading.
     */
    private void handleQrCodeResult(QRCodeResp qrCodeResp) throws Exception {
        if (view != null) {
            if (!qrCodeResp.isValid()){
                view.showQrCodeResult(qrCodeResp);
            }else{
                view.hideQrCodeLoading();
            }
        }
    }

    /**
     * A null parse result also reaches here, since fromCallable signals an error on null. The
     * message is logged after the view is updated.
     */
    private void handleQrCodeError(Throwable throwable) throws Exception {
        if (view!=null){
            view.hideQrCodeLoading();
        }
        LogWriter.logTaggedSource(getClass().getSimpleName(), "handleQRCode error = " + throwable.getMessage());
    }
}
