/*
 * Reads the signed-in user's stored health records that are newer than a start time, sends health
 * reports to the server and pages through them. Each of the five local readers queries its own DAO
 * with the start time and AppSession's uid, then sorts the list in place with the newest timestamp
 * first. The network calls serialize their request to JSON, with Gson for a whole report object
 * and with a JSONObject for the page request. They post it through getApi2 with
 * RxSchedulers.applySchedulers composed on.
 */
package app.repository;

import android.content.Context;

import app.atk.ota.AppSession;

import app.util.RxSchedulers;

import com.google.gson.Gson;
import com.cylalia.lib_core.bean.dao.BloodData;
import com.cylalia.lib_core.bean.dao.EcgReportData;
import com.cylalia.lib_core.bean.dao.HeartData;
import com.cylalia.lib_core.bean.dao.OxygenData;
import com.cylalia.lib_core.bean.dao.SleepData;
import com.cylalia.lib_core.bean.health.HealthReportData;
import com.cylalia.lib_core.bean.health.HealthReportResponse;
import com.cylalia.lib_core.http.BaseEntity;

import app.contract.HealthReportService;

import io.reactivex.Flowable;

import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthDataRepository extends HealthRepository implements HealthReportService {
    public HealthDataRepository(Context context) {
        super(context);
    }


    @Override
    public List<BloodData> getBloodDataSince(long startTime) {
        // The uid from AppSession is passed with the start time, so the result depends on which
        // user the session holds at call time; the query runs on the calling thread.
        List<BloodData> list = getAppDatabase().bloodDao().queryStartTime(
                startTime,
                AppSession.getInstance().getUid()
        );
        // The comparator subtracts o1 from o2, which gives a descending order: timestamps 300, 100
        // and 200 come back as 300, 200, 100. Each reader below uses the same comparator.
        Collections.sort(list, (o1, o2) -> (int) (o2.getTimestamp() - o1.getTimestamp()));
        return list;
    }

    @Override
    public Flowable<BaseEntity> uploadHealthReport2(String token, HealthReportData healthReportData) {

        // The request body's keys are the HealthReportData field names as Gson serializes them.
        String json = new Gson().toJson(healthReportData);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        return getApi2().uploadHealthReport(token, body)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<HealthReportResponse>> queryHealthReportPage(String token, int currentPage, int pageSize) {
        JSONObject object = new JSONObject();
        try {
            // currentPage and pageSize go in the JSON body, not in the query string.
            object.put("currentPage", currentPage);
            object.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), object.toString());
        return getApi2().queryHealthReport(token, body)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public List<EcgReportData> getEcgReportsSince(long startTime) {
        List<EcgReportData> list = getAppDatabase().ecgReportDao().queryStartTime(
                startTime,
                AppSession.getInstance().getUid()
        );
        Collections.sort(list, (o1, o2) -> (int) (o2.getTimestamp() - o1.getTimestamp()));
        return list;
    }

    @Override
    public List<HeartData> getHeartDataSince(long startTime) {
        List<HeartData> list = getAppDatabase().heartDao().queryStartTime(
                startTime,
                AppSession.getInstance().getUid()
        );
        Collections.sort(list, (o1, o2) -> (int) (o2.getTimestamp() - o1.getTimestamp()));
        return list;
    }

    @Override
    public List<OxygenData> getOxygenDataSince(long startTime) {
        List<OxygenData> list = getAppDatabase().oxygenDao().queryStartTime(
                startTime,
                AppSession.getInstance().getUid()
        );
        Collections.sort(list, (o1, o2) -> (int) (o2.getTimestamp() - o1.getTimestamp()));
        return list;
    }

    @Override
    public List<SleepData> getSleepDataSince(long startTime) {
        List<SleepData> list = getAppDatabase().sleepDao().queryStartTime(
                startTime,
                AppSession.getInstance().getUid()
        );
        Collections.sort(list, (o1, o2) -> (int) (o2.getTimestamp() - o1.getTimestamp()));
        return list;
    }

}
