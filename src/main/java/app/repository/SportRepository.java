/*
 * Reads the current session user's sport records from the local database in four ways: by a list
 * of types, by page, by date range and type, and with the uid-only query. It sorts each list
 * newest first by sportTimes and wraps it in Flowable.just, so the read runs synchronously on the
 * caller's thread. It also requests app configuration from the remote API for a list of keys and a
 * version, and saves or reads back a single local AppConfigData row.
 */
package app.repository;

import android.content.Context;

import app.atk.ota.AppSession;
import app.contract.SportDataApi;
import app.util.DateUtils;
import app.util.RxSchedulers;

import com.cylalia.lib_core.bean.dao.AppConfigData;
import com.cylalia.lib_core.bean.dao.SportDetailData;
import com.cylalia.lib_core.http.BaseEntity;

import io.reactivex.Flowable;

import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SportRepository extends HealthRepository implements SportDataApi {
    public SportRepository(Context context) {
        super(context);
    }
    /**
     * Sorts descending. For records with sportTimes 100 and 250, comparing the 100 one first gives
     * 250 - 100 = 150, a positive result, so the 250 record comes first. The three comparators
     * below compute the same thing.
     */
    private static int compareTypesSportTimesDesc(SportDetailData data1, SportDetailData data2) {
        return (int) (data2.getSportTimes() - data1.getSportTimes());
    }

    private static int compareTypedSportTimesDesc(SportDetailData data1, SportDetailData data2) {
        return (int) (data2.getSportTimes() - data1.getSportTimes());
    }

    private static int compareAllSportTimesDesc(SportDetailData data1, SportDetailData data2) {
        return (int) (data2.getSportTimes() - data1.getSportTimes());
    }

    private static int compareRangeSportTimesDesc(SportDetailData data1, SportDetailData data2) {
        return (int) (data2.getSportTimes() - data1.getSportTimes());
    }

    @Override
    public Flowable<List<SportDetailData>> fetchSportByTypes(int[] types) {
        List<SportDetailData> datas = getAppDatabase().sportDetailDao().query(AppSession.getInstance().getUid(), types);
        Collections.sort(datas, (o1, o2) -> compareTypesSportTimesDesc(o1, o2));
        return Flowable.just(datas);
    }

    @Override
    public Flowable<List<SportDetailData>> fetchSportByPage(int pages) {
        // The pages value and the uid are handed to the DAO unchanged; only the sorting is done
        // here.
        List<SportDetailData> datas = getAppDatabase().sportDetailDao().query(AppSession.getInstance().getUid(), pages);
        Collections.sort(datas, (o1, o2) -> compareTypedSportTimesDesc(o1, o2));
        return Flowable.just(datas);
    }

    @Override
    public Flowable<List<SportDetailData>> fetchSportInRangeByType(String startDate, String endDate, int type) {
        // The range covers both whole days: startDate at 00:00:00 through endDate at 23:59:59,
        // each turned into seconds by DateUtils.
        long start = DateUtils.parseDateTimeToSeconds(startDate + " 00:00:00");
        long end = DateUtils.parseDateTimeToSeconds(endDate + " 23:59:59");
        List<SportDetailData> datas = getAppDatabase().sportDetailDao().query(start, end, AppSession.getInstance().getUid(), type);
        Collections.sort(datas, (o1, o2) -> compareRangeSportTimesDesc(o1, o2));
        return Flowable.just(datas);
    }

    @Override
    public Flowable<List<SportDetailData>> fetchTodaySport() {
        // Uses the DAO query that takes only the uid; no date filter is applied in this method.
        List<SportDetailData> datas = getAppDatabase().sportDetailDao().query(AppSession.getInstance().getUid());
        Collections.sort(datas, (o1, o2) -> compareAllSportTimesDesc(o1, o2));
        return Flowable.just(datas);
    }

    @Override
    public Flowable<BaseEntity<AppConfigData>> requestAppConfig(String[] keys, String version) {
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        // Each key becomes one JSON array element, so keys a and b send {"keys":["a","b"]}, and an
        // empty array sends "keys":[].
        for (String key : keys) {
            array.put(key);
        }
        try {
            object.put("keys", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), object.toString());
        // The version goes to requestDiscovery as its own argument, not inside the JSON body.
        return getApi2().requestDiscovery(version, requestBody).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public void saveAppConfig(AppConfigData data) {
        getAppDatabase().appConfigDao().insert(data);
    }

    @Override
    public AppConfigData getAppConfig() {
        List<AppConfigData> datas = getAppDatabase().appConfigDao().getAll();
        // A row is returned only when exactly one exists; zero rows, more than one row, or a null
        // list all give null, so callers must handle null.
        if (datas != null && datas.size() == 1) {
            return datas.get(0);
        } else {
            return null;
        }
    }
}
