/*
 * Model contract returning a QRCodeResp directly for a string, not as a stream.
 */
package app.contract;

import com.cylalia.lib_core.bean.qr.QRCodeResp;

import app.base.Model;

public interface QrCodeApi extends Model {
    QRCodeResp fetchQrCode(String incrementNumber);
}
