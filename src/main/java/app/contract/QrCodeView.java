/*
 * Receives QRCodeData, a different type from QRCodeResp, alongside a loading signal.
 */
package app.contract;

import com.cylalia.lib_core.bean.dao.QRCodeData;

public interface QrCodeView extends HealthDataView {
    void showQrCodeLoading();
    void showQrCode(QRCodeData data);
}
