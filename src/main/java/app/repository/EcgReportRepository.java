/*
 * Saves ECG reports to the local database and reads them back by day range or from a timestamp on,
 * with the reads scoped to the uid in AppSession.
 */
package app.repository;

import android.content.Context;

import app.atk.ota.AppSession;
import app.contract.EcgApi;
import app.util.DateUtils;

import com.cylalia.lib_core.bean.dao.EcgReportData;

import io.reactivex.Flowable;

import java.util.Collections;
import java.util.List;

/**
 * ECG reports kept in the local database, filtered by the current user's uid from AppSession.
 */
public class EcgReportRepository extends HealthRepository implements EcgApi {

    public EcgReportRepository(Context context) {
        super(context);
    }

    @Override
    public EcgReportData saveEcgReport(EcgReportData data) {
        long id = getAppDatabase().ecgReportDao().insert(data);
        // insert returns the new row id, which is set on the same object that is returned.
        data.setId(id);
        return data;
    }

    @Override
    public Flowable<List<EcgReportData>> fetchEcgReports(String first, String second) {
        long startTime = DateUtils.parseDateTimeToSeconds(first + " 00:00:00");
        // Day strings are padded to cover whole days: passing the same day for both gives its
        // 00:00:00 to 23:59:59 span in seconds.
        long endTime =  DateUtils.parseDateTimeToSeconds(second + " 23:59:59");
        List<EcgReportData> dataList = getAppDatabase().ecgReportDao().query(startTime, endTime, AppSession.getInstance().getUid());
        // Sorted newest first by timestamp.
        Collections.sort(dataList, (o1, o2) -> (int) (o2.getTimestamp() - o1.getTimestamp()));
        return Flowable.just(dataList);
    }

    @Override
    public Flowable<List<EcgReportData>> fetchEcgReportsSince(long timestamp, String uid) {
        return Flowable.just(getAppDatabase().ecgReportDao().query(timestamp, AppSession.getInstance().getUid(), uid));
    }
}
