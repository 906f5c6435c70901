/*
 * Checks the server's app version and keeps an app config, cached for one calendar day, with the
 * contact and latest-news links, both driven by tick callbacks. onTick sends the session token, OS
 * version and VERSION_NAME to the model and reports either showVersionBean or onVersionNone.
 * onTickStop reuses the stored config when it was saved today. Otherwise it requests the two link
 * keys and saves the reply with a fresh timestamp before showing it. Request failures end in
 * notifyConfigFailed. Subscriptions go to addDisposable, and view is null-checked in every
 * callback.
 */
package app.presenter;

import app.atk.ota.AppSession;

import com.cylalia.lib_core.bean.dao.AppConfigData;
import com.cylalia.lib_core.http.bean.ServerAppVersionBean;

import app.base.BasePresenter;

import app.contract.AppConfigView;
import app.contract.AppVersionView;
import app.contract.TickView;

import app.repository.AppConfigRepository;

import util.AppConfig2;
import app.util.DateUtils;
import app.util.MathUtils;
import app.util.RxSchedulers;

import io.reactivex.disposables.Disposable;

import java.util.Date;

/**
 * 获取服务器的版本号
 */
public class AppInfoPresenter extends BasePresenter<AppConfigView, AppVersionView> implements TickView {

    public AppInfoPresenter(AppVersionView view) {
        super(view);
    }

    @Override
    protected AppConfigView createModel() {
        return new AppConfigRepository(context);
    }


    @Override
    public void onTick() {
        // 获取版本号
        String token = AppSession.getInstance().getToken();
        String systemVersion = MathUtils.getSystemVersion();
        String appVersion = AppConfig2.VERSION_NAME;
        // A null second argument and the platform "Android" are always sent. A failed flag, null
        // data and an error all end in onVersionNone, so only a non-null bean reaches
        // showVersionBean.
        Disposable disposable = model.requestAppVersion(token, null, "Android", systemVersion, appVersion)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(baseEntity -> {
                    if (baseEntity.isSuccess()) {
                        ServerAppVersionBean appVersionServerBean = baseEntity.getData();
                        if (appVersionServerBean != null) {
                            if(view!=null)
                                this.view.showVersionBean(appVersionServerBean);
                        } else {
                            if (view != null)
                                view.onVersionNone();
                        }
                    } else {
                        if (view != null)
                            view.onVersionNone();
                    }
                }, throwable -> {
                    if (view != null) view.onVersionNone();
                });
        addDisposable(disposable);
    }

    /**
     * 服务器配置信息
     */
    @Override
    public void onTickStop() {
        // 后去联系我们，最新资讯链接
        AppConfigData appConfigDb = model.loadAppConfig();
        boolean needRequestServer = true;
        if (appConfigDb != null) {
            // 获取数据库中的时间
            long lastLoadConfigTimestamp = appConfigDb.getTimestamp();
            // The stored timestamp and the current time are both reduced to day strings. A record
            // saved at 08:00 is reused at 22:00 the same day, but one saved at 23:59 triggers a
            // request at 00:01.
            String lastLoadConfigDay = DateUtils.formatAsDate(new Date(lastLoadConfigTimestamp));
            String currentDay = DateUtils.formatAsDate(new Date());
            if (lastLoadConfigDay.equals(currentDay)) {
                // Only the same-day branch shows stored data. A stale record is never shown, and
                // the view waits for the server instead.
                needRequestServer = false;
                if (view != null)
                    view.showVersionConfig(appConfigDb);
            }
        }
        if (needRequestServer) {
            String[] types = new String[]{"contactUrl", "latestNewsUrl"};
            String token = AppSession.getInstance().getToken();
            // appConfigDb is captured by the lambda so its id can be carried over when the reply
            // is saved.
            Disposable disposable = model.requestAppConfig(types, token)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(bean -> {
                        if (bean.isSuccess()) {
                            AppConfigData appConfigData = bean.getData();
                            if (appConfigData != null) {
                                // The current time is set before saving so that later onTickStop
                                // calls on the same day skip the request.
                                appConfigData.setTimestamp(System.currentTimeMillis());
                                // The new data takes the stored record's id, or null when nothing
                                // was stored before.
                                appConfigData.setId(appConfigDb == null ? null : appConfigDb.getId());
                                model.saveAppConfig(appConfigData);
                                if(view!=null)
                                    this.view.showVersionConfig(appConfigData);
                            }
                        } else {
                            // A reply with a failed flag and a thrown error both end here. A
                            // success flag with null data saves and shows nothing.
                            notifyConfigFailed();
                        }
                    }, throwable -> notifyConfigFailed());
            addDisposable(disposable);
        }
    }

    /**
     * 通知配置加载失败
     */
    private void notifyConfigFailed() {
        if (view != null)
            this.view.showVersionLoading();
    }
}
