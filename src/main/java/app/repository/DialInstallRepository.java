/*
 * Reports dial and theme installs to the server as JSON and stores watch-face rows in the local
 * database. Both report methods fill one JSONObject with the device plan, number, dial id and dial
 * number, plus the fixed source, the app version and the current language. Both post it to the
 * same dialInstallSucceedUpload endpoint; the theme report only adds themeId and themeNo.
 * ThemeRepository and DialCustomRepository inherit these calls.
 */
package app.repository;

import android.content.Context;

import com.cylalia.lib_core.bean.dao.WatchFaceData;
import com.cylalia.lib_core.http.BaseEntity;

import app.contract.WatchFaceDownloadService;

import util.AppConfig2;
import app.util.MathUtils;
import app.util.RxSchedulers;

import io.reactivex.Flowable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class DialInstallRepository extends HealthRepository implements WatchFaceDownloadService {
    public DialInstallRepository(Context context) {
        super(context);
    }

    @Override
    public Flowable<BaseEntity> uploadDialInstallSucceed(String token, int planform, int platformType, long dialId, String dialNumber) {
        JSONObject object = new JSONObject();
        try {
            object.put("devicePlan", planform);
            object.put("number", platformType);
            object.put("watchFaceId", dialId); // 表盘id
            object.put("watchFaceNo", dialNumber);
            object.put("source", "Android");
            object.put("version", AppConfig2.VERSION_NAME);
            object.put("lang", MathUtils.getLanguage());

        } catch (JSONException e) {
            // A JSONException is only printed, and the body is then built from whatever keys were
            // put before it.
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), object.toString());
        return getApi2().dialInstallSucceedUpload(token, body)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity> uploadThemeInstallSucceed(String token, int planform, int platformType, long dialId, String dialNumber, int themeId, String themeNumber) {
        JSONObject object = new JSONObject();
        try {
            object.put("devicePlan", planform);
            object.put("number", platformType);
            object.put("watchFaceId", dialId); // 表盘id
            object.put("watchFaceNo", dialNumber);
            object.put("themeId", themeId);
            object.put("themeNo", themeNumber);
            object.put("source", "Android");
            object.put("version", AppConfig2.VERSION_NAME);
            object.put("lang", MathUtils.getLanguage());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), object.toString());
        return getApi2().dialInstallSucceedUpload(token, body)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<Boolean> insertWatchFace(WatchFaceData watchFaceData) {
        // The insert runs at once on the calling thread, before any subscriber sees the result,
        // and the returned Flowable always emits a single true.
        getAppDatabase().watchFaceDao().insert(watchFaceData);
        return Flowable.just(true);
    }


}
