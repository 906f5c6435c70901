/*
 * Handles the two AppVersionApi requests in different ways. The version check is handed to a new
 * AppConfigRepository built on this repository's context, and the config fetch uses the inherited
 * requestAppConfig.
 */
package app.repository;

import android.content.Context;

import app.contract.AppVersionApi;

import com.cylalia.lib_core.bean.dao.AppConfigData;
import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.ServerAppVersionBean;

import io.reactivex.Flowable;

/**
 * Asks the server whether a newer app exists (app/checkUpdate, through AppConfigRepository) and
 * for the app settings (app/configs); the settings are kept in the local database.
 */
public class AppVersionRepository extends HealthRepository implements AppVersionApi {

    public AppVersionRepository(Context context) {
        super(context);
    }

    /**
     * The same request as AppConfigRepository's.
     */
    @Override
    public Flowable<BaseEntity<ServerAppVersionBean>> fetchAppVersion(String token, Integer app, String platform, String lang, String version) {
        // A new AppConfigRepository is made on every call, and all five arguments pass through
        // unchanged.
        return new AppConfigRepository(context).requestAppVersion(token, app, platform, lang, version);
    }

    @Override
    public Flowable<BaseEntity<AppConfigData>> fetchAppConfigs(String[] keys, String token) {
        // The keys array and token go straight to requestAppConfig.
        return requestAppConfig(keys, token);
    }
}
