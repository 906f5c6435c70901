/*
 * BaseView callbacks receiving the QRCodeResp type that QrCodeApi returns, plus hiding loading.
 */
package app.contract;

import com.cylalia.lib_core.bean.qr.QRCodeResp;

import app.base.BaseView;

public interface QrCodeResultView extends BaseView {
    void showQrCodeResult(QRCodeResp presenter);
    void hideQrCodeLoading();
}
