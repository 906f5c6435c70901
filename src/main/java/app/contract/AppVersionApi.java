/*
 * Extends HealthDataApi with a server version lookup, a multi-key config fetch and local config
 * storage. The network calls return Flowables.
 */
package app.contract;

import com.cylalia.lib_core.bean.dao.AppConfigData;
import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.ServerAppVersionBean;

import io.reactivex.Flowable;

public interface AppVersionApi extends HealthDataApi {
    /**
     * value is a boxed Integer, so null is accepted here.
     */
    Flowable<BaseEntity<ServerAppVersionBean>> fetchAppVersion(String packageName, Integer value, String create, String reqToken, String expStartDate);
    @Override
    void saveAppConfig(AppConfigData version);
    @Override
    AppConfigData getAppConfig();
    Flowable<BaseEntity<AppConfigData>> fetchAppConfigs(String[] model, String a);
}
