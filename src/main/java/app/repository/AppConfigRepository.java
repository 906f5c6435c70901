/*
 * Fetches the app version and app config from the server and keeps one config record in the local
 * database. The two request methods build a JSON body by hand, send it through getApi2 and compose
 * RxSchedulers.applySchedulers onto the result. The save and load methods call the config DAO
 * directly and return plain values.
 */
package app.repository;

import android.content.Context;

import app.base.BaseModel;
import app.contract.AppConfigView;
import util.AppConfig2;
import app.util.RxSchedulers;

import com.cylalia.lib_core.bean.dao.AppConfigData;
import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.ServerAppVersionBean;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppConfigRepository extends BaseModel implements AppConfigView {

    public AppConfigRepository(Context context) {
        super(context);
    }

    @Override
    public Flowable<BaseEntity<ServerAppVersionBean>> requestAppVersion(String token, Integer app, String platform, String lang, String version) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("app", app);
            jsonObject.put("platform", platform);
            jsonObject.put("lang", lang);
            // from starts as "gp". When AppConfig2.fromChinaStores is set, the later put replaces it with
            // "cn", so the order of these two puts matters.
            jsonObject.put("from", "gp");
            jsonObject.put("version", version);
            if (AppConfig2.fromChinaStores) {
                jsonObject.put("from" , "cn") ;
            }
        } catch (JSONException e) {
            // A failed put is only printed, so the request is still sent with whatever keys were
            // set before it.
            e.printStackTrace();
        }
        RequestBody requestBodyTest = RequestBody.create(okhttp3.MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());

        return getApi2().checkUpdateVersion(token, requestBodyTest).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public void saveAppConfig(AppConfigData data) {
         getAppDatabase().appConfigDao().insert(data);
    }

    @Override
    public AppConfigData loadAppConfig() {
        List<AppConfigData> configData = getAppDatabase().appConfigDao().getAll();
        // Only a table holding exactly one row yields a config. Zero rows, several rows or a null
        // list all return null, so callers must handle null.
        if (configData != null && configData.size() == 1) {
            return configData.get(0);
        }
        return null;
    }

    @Override
    public Flowable<BaseEntity<AppConfigData>> requestAppConfig(String[] keys, String lang) {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        // Each key goes into a JSON array in order, giving a body like {"keys":["a","b"]}. lang
        // travels as a separate argument, not in the body.
        for (String key : keys) {
            jsonArray.put(key);
        }
        try {
            jsonObject.put("keys", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBodyTest = RequestBody.create(okhttp3.MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());

        return getApi2().queryAppConfigs(lang, requestBodyTest).compose(RxSchedulers.applySchedulers());
    }
}
