/*
 * Model contract for app configuration: a remote fetch keyed by an array of type names and an app
 * name, a synchronous local load and save, and a remote app-version lookup.
 */
package app.contract;

import app.base.Model;

import com.cylalia.lib_core.bean.dao.AppConfigData;
import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.ServerAppVersionBean;

import io.reactivex.Flowable;

/**
 * AppConfigView 应用配置需求统一入口（仅供模型使用）
 */
public interface AppConfigView extends Model {

	Flowable<BaseEntity<AppConfigData>> requestAppConfig(String[] types, String appName);

	AppConfigData loadAppConfig();

	void saveAppConfig(AppConfigData data);

	Flowable<BaseEntity<ServerAppVersionBean>> requestAppVersion(String pkg, Integer code, String language, String brandCode, String merCode);
}
