/*
 * Fetches two things for the view: the server's app version record and an app config holding the
 * contact and latest-news links, which is cached for one calendar day. showPanel sends the session
 * token, OS version and VERSION_NAME to the model, and the reply ends in showAppVersion or
 * hideVersionLoading. hidePanel reads the stored config first and calls the server only when that
 * copy was not saved today. A server reply is timestamped, saved through the model and shown.
 * Every subscription goes to addDisposable, and every callback checks view for null before using
 * it.
 */
package app.presenter;

import app.atk.ota.AppSession;

import com.cylalia.lib_core.bean.dao.AppConfigData;
import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.ServerAppVersionBean;

import app.contract.AppVersionApi;
import app.contract.AppVersionView2;
import app.contract.PanelView;

import app.repository.AppVersionRepository;

import util.AppConfig2;
import app.util.DateUtils;
import app.util.MathUtils;
import app.util.RxSchedulers;

import io.reactivex.disposables.Disposable;

import java.util.Date;

public class AppConfigPresenter extends MainPresenter<AppVersionApi, AppVersionView2> implements PanelView {

    public AppConfigPresenter(AppVersionView2 view) {
        super(view);
    }

    @Override
    protected AppVersionApi createModel() {
        return new AppVersionRepository(context);
    }

    @Override
    public void showPanel() {
        // 获取当前版本
        String token = AppSession.getInstance().getToken();
        String systemVersion = MathUtils.getSystemVersion();
        String appVersion = AppConfig2.VERSION_NAME;
        // The second argument is always null and the platform is the literal "Android". Every
        // outcome, whether a reply or an error, ends in either showAppVersion or
        // hideVersionLoading.
        Disposable disposable = model.fetchAppVersion(token, null, "Android", systemVersion, appVersion)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::handleVersionResult, this::handleVersionError);
        addDisposable(disposable);
    }

    private void handleVersionResult(BaseEntity baseEntity) throws Exception {
        if (baseEntity.isSuccess()) {
            // getData() is cast to ServerAppVersionBean. A success flag with null data takes the
            // same hideVersionLoading path as a failure.
            ServerAppVersionBean appVersionServerBean = (ServerAppVersionBean) baseEntity.getData();
            if (appVersionServerBean != null && view != null) {
                this.view.showAppVersion(appVersionServerBean);
            } else if (view != null)
                view.hideVersionLoading();
        } else if (view != null)
            view.hideVersionLoading();
    }

    private void handleVersionError(Throwable throwable) throws Exception {
        if (view != null) view.hideVersionLoading();
    }

    @Override
    public void hidePanel() {
        // 后去联系我们，最新资讯链接
        AppConfigData appConfigData = model.getAppConfig();
        boolean needRequest = true;
        if (appConfigData != null) {
            // 获取数据库中的时间
            long lastLoadConfigTimestamp = appConfigData.getTimestamp();
            // Days are compared as formatted strings, not by elapsed time. A config saved at 23:59
            // is fetched again at 00:01, while one saved at 08:00 is reused at 22:00 on the same
            // day.
            String lastLoadConfigDay = DateUtils.formatAsDate(new Date(lastLoadConfigTimestamp));
            String currentDay = DateUtils.formatAsDate(new Date());
            // A stored config from an earlier day is not shown. In that case the view gets config
            // only from the server reply.
            if (lastLoadConfigDay.equals(currentDay)) {
                needRequest = false;
                if (view != null)
                    view.showAppConfig2(appConfigData);
            }
        }
        if (needRequest) {
            String[] types = new String[]{"contactUrl", "latestNewsUrl"};
            String token = AppSession.getInstance().getToken();
            Disposable disposable = model.fetchAppConfigs(types, token)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(entity -> handleConfigResult(appConfigData, entity), this::handleConfigError);
            addDisposable(disposable);
        }
    }

    private void handleConfigResult(AppConfigData appConfigData, BaseEntity bean) throws Exception {
        if (bean.isSuccess()) {
            AppConfigData serverConfigData = (AppConfigData) bean.getData();
            if (serverConfigData != null) {
                // Stamping the current time means the next hidePanel call on the same day takes
                // the stored path and sends no request.
                serverConfigData.setTimestamp(System.currentTimeMillis());
                // The saved data keeps the id of the previously stored record, or null when there
                // was none.
                serverConfigData.setId(appConfigData == null ? null : appConfigData.getId());
                model.saveAppConfig(serverConfigData);
                if (view != null)
                    this.view.showAppConfig2(serverConfigData);
            }
        } else {
            notifyConfigFailed();
        }
    }

    private void handleConfigError(Throwable throwable) throws Exception {
        notifyConfigFailed();
    }

    /**
     * 通知配置加载失败
     */
    private void notifyConfigFailed() {
        if (view != null)
            this.view.showVersionLoading();
    }
}
