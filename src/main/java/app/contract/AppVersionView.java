/*
 * Upgrade screen view fed a server version bean or config, then a result signal.
 */
package app.contract;

import app.base.BaseView;

import com.cylalia.lib_core.bean.dao.AppConfigData;
import com.cylalia.lib_core.http.bean.ServerAppVersionBean;

/**
 * AppVersionView 版本升级页面视图
 */
public interface AppVersionView extends BaseView {

	void showVersionBean(ServerAppVersionBean data);

	void showVersionConfig(AppConfigData data);

	void onVersionNone();

	void onVersionChecked();

    /**
     * Empty default body, so implementers override it only to display loading.
     */
    default void showVersionLoading() {
    }
}
