/*
 * Presenter that loads theme banners and theme home items from a ThemeApi model (a
 * ThemeRepository) and shows them on a ThemeView. Both requests send the login token taken from
 * AppSession's user info, or an empty string when there is no user info. Both handle the response
 * by its code: 200 shows the list payload, 402 posts a "login_token_fail" EventMessage on the
 * default EventBus without touching the view, and any other code or an error calls a fallback view
 * method. Subscriptions are registered with addDisposable.
 */
package app.presenter;

import app.atk.ota.EventMessage;
import app.atk.ota.AppSession;

import app.contract.CourseView;
import app.contract.ThemeApi;
import app.contract.ThemeView;

import app.device.WatchBleManager;

import app.repository.ThemeRepository;

import app.util.PrefsUtil;
import app.util.RxSchedulers;

import com.cylalia.lib_core.http.bean.ServerUserInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeBannerPresenter
        extends WatchFacePresenter<ThemeApi, ThemeView>
        implements CourseView {

    public HomeBannerPresenter(ThemeView view) {
        super(view);
    }

    /**
     * Requests the banners. For example, a response with code 500 falls to the default branch and
     * calls onThemeLoaded, the same method the error callback uses.
     */
    @Override
    public void onCourseEmpty() {
        ServerUserInfo userInfo = AppSession.getInstance().getUserInfo();
        String token = userInfo != null ? userInfo.getToken() : "";
        addDisposable(model.getBanners(token)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> {
                    // The success callback reads entity.getCode and calls view without null
                    // checks, unlike the error callback, which checks view first.
                    switch (entity.getCode()) {
                        case 200:
                            List itemList = (List) entity.getData();
                            view.showThemeBanners(itemList);
                            break;
                        case 402:
                            // the server rejected the login token
                            EventBus.getDefault().post(new EventMessage("login_token_fail"));
                            break;
                        default: {
                            view.onThemeLoaded();
                            break;
                        }
                    }
                }, throwable -> {
                    if (view != null) {
                        view.onThemeLoaded();
                    }
                }));
    }

    @Override
    public void onCourseLoaded() {
        // The request also needs the watch's current mode from WatchBleManager and the firmware
        // code stored under FIRMWARE_CODE in the FIRMWARE_INFO preferences file. That code
        // defaults to "0" when nothing is stored.
        int theme = WatchBleManager.getInstance().getWatchMode();
        ServerUserInfo userInfo = AppSession.getInstance().getUserInfo();
        String watchCode = (String) PrefsUtil.getPrefInFile(context,
                "FIRMWARE_INFO", "FIRMWARE_CODE", "0");
        String token = userInfo != null ? userInfo.getToken() : "";
        // Integer.parseInt runs before the request is built, so a stored firmware code that is not
        // a decimal integer throws here and no request is sent.
        addDisposable(model.requestThemeHome(token, theme,
                Integer.parseInt(watchCode))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> {
                    switch (entity.getCode()) {
                        case 200:
                            List itemList = (List) entity.getData();
                            view.showThemeHomes(itemList);
                            break;
                        case 402:
                            // the server rejected the login token
                            EventBus.getDefault().post(new EventMessage("login_token_fail"));
                            break;
                        // Any code other than 200 or 402 shows the empty theme state, as an error
                        // does.
                        default:
                            view.showThemeEmpty();
                            break;
                    }
                }, throwable -> {
                    if (view != null) {
                        view.showThemeEmpty();
                    }
                }));
    }

    @Override
    protected ThemeApi createModel() {
        return new ThemeRepository(context);
    }
}
