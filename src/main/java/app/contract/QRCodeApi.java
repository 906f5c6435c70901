/*
 * Adds to HealthDataApi an async QR code list lookup by type.
 */
package app.contract;

import com.cylalia.lib_core.bean.dao.QRCodeData;

import io.reactivex.Flowable;

import java.util.List;

public interface QRCodeApi extends HealthDataApi {

	Flowable<List<QRCodeData>> requestQrCodes(int type);

}
