/*
 * View callbacks for version data: a show/hide loading pair plus receivers for AppConfigData and
 * ServerAppVersionBean.
 */
package app.contract;

import com.cylalia.lib_core.bean.dao.AppConfigData;
import com.cylalia.lib_core.http.bean.ServerAppVersionBean;

public interface AppVersionView2 extends HealthDataView {
    void showVersionLoading();
    void showAppConfig2(AppConfigData presenter);
    /**
     * Takes the payload type that AppVersionApi.fetchAppVersion wraps in BaseEntity.
     */
    void showAppVersion(ServerAppVersionBean presenter);
    void hideVersionLoading();
}
