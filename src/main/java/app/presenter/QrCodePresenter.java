/*
 * Requests the QR code records for a device id through the QRCodeApi model and shows a single
 * resulting record on the QrCodeView.
 */
package app.presenter;

import app.contract.PairView;
import app.contract.QRCodeApi;
import app.contract.QrCodeView;

import app.repository.QrCodeRepository;

import app.util.RxSchedulers;

import com.cylalia.lib_core.bean.dao.QRCodeData;

import java.util.List;

public class QrCodePresenter extends MainPresenter<QRCodeApi, QrCodeView> implements PairView {

    public QrCodePresenter(QrCodeView view) {
        super(view);
    }

    @Override
    public void showPairCode(int deviceId) {
        addDisposable(model.requestQrCodes(deviceId).compose(RxSchedulers.applySchedulers())
                .subscribe(this::onQrCodeResult, this::onQrCodeError));
    }

    private void onQrCodeResult(List list) throws Exception {
        // With no view attached, the result is dropped.
        if (view != null) {
            // Only a list of exactly one item is shown. Null, empty or multi-item lists go to
            // showQrCodeLoading, the same callback a request error gets.
            if ((list == null) || (list.size() != 1)) {
                view.showQrCodeLoading();
                return;
            }
            view.showQrCode((QRCodeData) list.get(0));
        }
    }

    private void onQrCodeError(Throwable error) throws Exception {
        if (view != null) {
            view.showQrCodeLoading();
        }
    }

    @Override
    protected QRCodeApi createModel() {
        return new QrCodeRepository(context);
    }
}
