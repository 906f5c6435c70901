/*
 * Reads the stored QR code rows of one type for the current session user from the local database.
 * The read runs synchronously on the caller's thread, and the list is wrapped in Flowable.just.
 */
package app.repository;

import android.content.Context;

import app.atk.ota.AppSession;
import app.contract.QRCodeApi;

import com.cylalia.lib_core.bean.dao.QRCodeData;

import io.reactivex.Flowable;

import java.util.List;

public class QrCodeRepository extends HealthRepository implements QRCodeApi {
    public QrCodeRepository(Context context) {
        super(context);
    }

    @Override
    public Flowable<List<QRCodeData>> requestQrCodes(int type) {
        List<QRCodeData> codes = getAppDatabase().qRCodeDao().query(type,
                AppSession.getInstance().getUid());
        return Flowable.just(codes);
    }
}
