/*
 * Drives home-screen data: a weather request gated by the device adapter and by a cache in
 * preferences, a VIP total request, saving an ECG report, and an app-config fetch limited to once
 * per calendar day. loadDeviceAdapter stores the adapter in AppSession, and showEcgPoint and
 * requestWeatherInfo read it from there, so it must run first for them to see device values.
 * Weather results leave through EventBus rather than the view; the other paths report to
 * HeartView. Every Rx subscription is composed with RxSchedulers.applySchedulers and registered
 * with addDisposable.
 */
package app.presenter;

import android.text.TextUtils;

import app.atk.ota.AppSession;
import app.atk.ota.EventMessage;

import app.contract.DeviceDataApi;
import app.contract.EcgView;
import app.contract.HeartView;

import app.repository.SettingsRepository3;

import util.AppConfig2;
import app.util.DateUtils;
import app.util.PrefsUtil;
import app.util.RxSchedulers;

import com.google.gson.Gson;
import com.cylalia.lib_core.bean.dao.AppConfigData;
import com.cylalia.lib_core.bean.dao.DeviceAdapterData;
import com.cylalia.lib_core.bean.dao.EcgReportData;
import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.HeWeatherBean;
import com.cylalia.lib_core.http.bean.VipTotal;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.util.Date;

public class HomePresenter extends MainPresenter<DeviceDataApi, HeartView> implements EcgView {

    public HomePresenter(HeartView view) {
        super(view);
    }

    /**
     * Set while a weather request is under way, so repeated showEcgPoint calls return early. The
     * cache-hit, empty-token, result and error paths each clear it again.
     */
    private boolean loading;

    @Override
    public void showEcgPoint(double latitude, double longitude)
    {
        if (loading) {
            return;
        }
        DeviceAdapterData adapterData = AppSession.getInstance().getDeviceAdapter();
        // Weather is fetched only when the session holds a device adapter whose getWeatherForecast
        // is true; otherwise the call does nothing.
        if ((adapterData != null) && adapterData.getWeatherForecast()) {
            loading = true;
            // Longitude comes first: latitude 31.2 and longitude 121.5 give "121.5,31.2".
            String location = longitude + "," + latitude;
            String currentDay;
            String cacheInfo;
            long cacheTimestamp;
            boolean isExpired;
            boolean isEmpty;
            String today = currentDay = (String) PrefsUtil.getPref(context, "weather_day", "");
            cacheInfo = (String) PrefsUtil.getPref(context, "weather_info", "");
            long currentTimestamp = System.currentTimeMillis();
            // With no stored timestamp, the default is exactly six hours ago, which the expiry
            // check below counts as expired because it uses >=.
            cacheTimestamp = (Long) PrefsUtil.getPref(context, "weather_timestamp", currentTimestamp - 6 * 60 * 60 * 1000L);

            // today is overwritten with the current MMdd day, so the stored day survives only in
            // currentDay for the comparison.
            today = DateUtils.formatNow("MMdd");
            if (!TextUtils.isEmpty(cacheInfo)) {
                HeWeatherBean cacheWeather = new Gson().fromJson(cacheInfo, HeWeatherBean.class);
                // For a cache written at 08:00, a call at 13:59 is just under six hours old and
                // keeps the cache, while a call at 14:00 is exactly six hours old and expires it.
                isExpired = currentTimestamp - cacheTimestamp >= 6 * 60 * 60 * 1000L;
                isEmpty = cacheWeather == null || cacheWeather.getDaily() == null || cacheWeather.getDaily().size() <= 0;
                // 缓存中有数据 && 今日 && 未过期 > 则不用再请求服务器了!
                if (!isEmpty && (currentDay != null) && !"".equals(currentDay) && currentDay.equals(today) && !isExpired) {
                    loading = false;
                    return;
                }
            }
            String token = AppSession.getInstance().getToken();
            if (TextUtils.isEmpty(token)) {
                loading = false;
                return;
            }
            // These are copies the lambda can capture. The day and timestamp saved with the result
            // are those of the request, not of the response.
            String finalToday = today;
            long fCurrentTimestamp = currentTimestamp;
            addDisposable(model.requestWeather(token, location, "m").compose(RxSchedulers.applySchedulers()).subscribe(it -> onWeatherResult(finalToday, fCurrentTimestamp, it), this::onWeatherError));
        }
    }

    /**
     * On success the JSON, the day and the request time are written in a single editor apply, and
     * the bean is posted as a "receive_weather_info" EventMessage with no direct view call. On
     * failure the view gets showHeartLoading.
     */
    private void onWeatherResult(String day, long time, BaseEntity entity) throws Exception
    {
        if (entity.isSuccess()) {
            HeWeatherBean weatherBean = (HeWeatherBean) entity.getData();
            // 保存数据
            PrefsUtil.getEditor(context).putString("weather_info", new Gson().toJson(weatherBean))
                    .putString("weather_day", day)
                    .putLong("weather_timestamp", time).apply();

            // 发送数据
            EventMessage message = new EventMessage("receive_weather_info", weatherBean);
            EventBus.getDefault().post(message);
            loading = false;
        } else {
            loading = false;
            if (view != null) {
                view.showHeartLoading();
            }
        }

    }

    private void onWeatherError(Throwable throwable) throws Exception
    {
        loading = false;
        if (view != null) {
            view.showHeartLoading();
        }
    }

    @Override
    protected DeviceDataApi createModel()
    {
        return new SettingsRepository3(context);
    }

    @Override
    public DeviceAdapterData loadDeviceAdapter()
    {
        // The result is null unless the device is bound and both the WATCH code and FIRMWARE_CODE
        // from the FIRMWARE_INFO file are set; -1 marks each as unset. A stored firmware code that
        // is not an integer makes Integer.parseInt throw.
        boolean bind = (Boolean) PrefsUtil.getPref(context, "bind_device", false);
        if (bind) {
            int watchCode = (Integer) PrefsUtil.getPref(context, "WATCH", -1);
            int firmwareCode = Integer.parseInt((String) PrefsUtil
                    .getPrefInFile(context, "FIRMWARE_INFO", "FIRMWARE_CODE", "-1"));
            if ((watchCode != -1) && (firmwareCode != -1)) {
                DeviceAdapterData data = model.loadDeviceAdapter(watchCode, firmwareCode);
                // Cached in the session so showEcgPoint and requestWeatherInfo can read it.
                AppSession.getInstance().setDeviceAdapter(data);
                return data;
            }
        }
        return null;
    }

    @Override
    public void requestWeatherInfo()
    {
        // Without a session adapter, number and plan stay 0 and the request is still sent.
        int number = 0;
        int plan = 0;
        DeviceAdapterData adapterData = AppSession.getInstance().getDeviceAdapter();
        if (adapterData != null) {
            number = adapterData.getNumber();
            plan = adapterData.getDevicePlan();
        }
        addDisposable(model.requestVipTotal(number, plan).compose(RxSchedulers.applySchedulers())
                .subscribe(this::onVipResult, this::onVipError));
    }

    private void onVipResult(BaseEntity entity) throws Exception
    {
        // A null or unsuccessful entity goes to showHeartEmpty, the same callback onVipError uses.
        // A detached view drops the result.
        if (entity == null || !entity.isSuccess()) {
            if (view != null) {
                view.showHeartEmpty();
            }
            return;
        }
        if (view != null) {
            VipTotal vipTotal = (VipTotal)entity.getData();
            view.showVipTotal(vipTotal);
        }
    }

    private void onVipError(Throwable error) throws Exception
    {
        if (view != null) {
            view.showHeartEmpty();
        }
    }

    @Override
    public void showEcgDetail(EcgReportData data)
    {
        // Flowable.fromCallable runs saveEcgReport on subscription; a thrown error or a null result
        // reaches onEcgError2.
        addDisposable(Flowable.fromCallable(() -> model.saveEcgReport(data))
                .compose(RxSchedulers.applySchedulers()).subscribe(this::onEcgReport,
                        this::onEcgError2));
    }

    /**
     * A missing report and an error both end in onHeartRefresh; only a saved report reaches
     * showHeartEcg.
     */
    private void onEcgReport(EcgReportData data) throws Exception
    {
        if (data == null) {
            if (view != null) {
                view.onHeartRefresh();
            }
            return;
        }
        if (view != null) {
            view.showHeartEcg(data);
        }
    }

    private void onEcgError2(Throwable error) throws Exception
    {
        if (view != null) {
            view.onHeartRefresh();
        }
    }

    @Override
    public void requestAppConfig()
    {
        // The cached config is reused when its timestamp falls on today's date as formatted by
        // DateUtils.formatAsDate. For example, a config saved yesterday at 23:59 is fetched again
        // at 00:01 today.
        AppConfigData configData = model.getAppConfig();
        boolean shouldFetch = true;
        // 刷新的几种情况 > 首次打开 (无缓存) || 隔天打开
        if (configData != null) {
            long timestamp = configData.getTimestamp();
            String oldDate = DateUtils.formatAsDate(new Date(timestamp)),
                    currentDate = DateUtils.formatAsDate(new Date());
            if (oldDate.equals(currentDate)) { // 同天 / 防止频繁不必要的请求
                // If the cache is from today but no view is attached, shouldFetch is cleared, so
                // nothing is requested or shown.
                if (view != null) {
                    view.showAppConfig(configData);
                    return;
                }
                shouldFetch = false;
            }
        }
        if (shouldFetch) {
            String token = AppSession.getInstance().getToken();
            addDisposable(model.requestAppConfig(AppConfig2.HELP_CONFIG_KEYS, token)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new Consumer<BaseEntity<AppConfigData>>() {
                        @Override
                        public void accept(BaseEntity<AppConfigData> entity) {
                            if (entity.isSuccess()) {
                                AppConfigData data = entity.getData();
                                if (data != null) {
                                    // This timestamp is what the same-day check above reads on the
                                    // next call. The new data takes the cached config's id, or
                                    // null when nothing was cached, before saveAppConfig.
                                    data.setTimestamp(System.currentTimeMillis());
                                    data.setId((configData == null) ? null : configData.getId());
                                    model.saveAppConfig(data);
                                    PrefsUtil.putPref(context, "discover_timestamp", System.currentTimeMillis());
                                    if (view != null) {
                                        view.showAppConfig(data);
                                    }
                                }
                            }
                        }
                    }, HomePresenter::ignoreError));
        }
    }

    /**
     * Errors from the app-config request are dropped with no view callback.
     */
    private static void ignoreError(Throwable error) throws Exception
    {
    }
}
