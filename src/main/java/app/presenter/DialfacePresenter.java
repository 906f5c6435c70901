/*
 * Turns view callbacks into watch-face requests. Each public entry point reads the stored firmware
 * code and the watch mode, usually with the session token as well. It builds one request on the
 * repository model, composes it with RxSchedulers.applySchedulers() and hands the subscription to
 * addDisposable. Most replies arrive as a BaseEntity whose code picks the view callback: 200 shows
 * the data, and 402 posts "login_token_fail" on the default EventBus with no view callback. Any
 * other code, or a stream error, shows an empty, error or hidden-loading state. Four string keys
 * choose among the list queries and are shared by the paged and unpaged helpers.
 */
package app.presenter;

import app.atk.ota.AppSession;
import app.atk.ota.EventMessage;

import com.cylalia.lib_core.bean.dial.DialBean;
import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.ServerThemeHomeBean;
import com.cylalia.lib_core.http.bean.ServerUserInfo;

import app.contract.WatchFaceApi2;
import app.contract.DataView;
import app.contract.DialView;

import app.repository.WatchFaceRepository;

import io.reactivex.Flowable;

import java.util.List;

import app.device.WatchBleManager;

import app.util.PrefsUtil;
import app.util.RxSchedulers;

import org.greenrobot.eventbus.EventBus;

public class DialfacePresenter extends WatchFacePresenter<WatchFaceApi2, DialView> implements DataView {

    public DialfacePresenter(DialView view) {
        super(view);
    }

    /**
     * The key picks one of the four paged queries, each given the token, watch mode, parsed
     * firmware code and the page arguments unchanged. For example, onRangeChanged(2, 20) reaches
     * queryDialfaceNew2(token, mode, firmware, 2, 20), and a 200 reply hands its DialBean to
     * view.showDial. An unknown key leaves request null and returns with no view callback.
     */
    private void obtainApiPageData(String key, int pageIndex, int pageSize) {
        ServerUserInfo userInfo = AppSession.getInstance().getUserInfo();
        // With no user info the token falls back to an empty string rather than failing here.
        String token = userInfo != null ? userInfo.getToken() : "";
        // The firmware code is stored as a string with default "0". Each branch parses it with
        // Integer.parseInt, so a non-numeric stored value throws NumberFormatException from this
        // method before any request exists.
        String firmware = (String) PrefsUtil.getPrefInFile(context, "FIRMWARE_INFO", "FIRMWARE_CODE", "0");
        int watchMode = WatchBleManager.getInstance().getWatchMode();
        Flowable<? extends BaseEntity> request = null;
        if ("queryDialfaceDynamic".equals(key)) {
            request = model.queryDialfaceDynamic2(token, watchMode, Integer.parseInt(firmware), pageIndex, pageSize);
        } else if ("queryDialfaceHot".equals(key)) {
            request = model.queryDialfaceHot2(token, watchMode, Integer.parseInt(firmware), pageIndex, pageSize);
        } else if ("queryDialfaceNew".equals(key)) {
            request = model.queryDialfaceNew2(token, watchMode, Integer.parseInt(firmware), pageIndex, pageSize);
        } else if ("queryDialfacePay".equals(key)) {
            request = model.queryDialfacePay2(token, watchMode, Integer.parseInt(firmware), pageIndex, pageSize);
        }
        if (request == null) {
            return;
        }
        // In RxJava 2, an exception thrown by the success handler, such as a failed DialBean cast,
        // cancels the stream and goes to the error handler, so the view then gets showDialError.
        addDisposable(request.compose(RxSchedulers.applySchedulers()).subscribe(baseEntity ->
                handleDialfacePage(baseEntity), throwable -> handleDialfacePageError(throwable)));
    }

    /**
     * Every request in this presenter goes through the repository returned here as model.
     */
    @Override
    protected WatchFaceApi2 createModel() {
        return new WatchFaceRepository(context);
    }

    /**
     * Unpaged form of the same key dispatch, except that "queryDialfaceNew" maps to
     * fetchWatchFaces. Replies go to handleDialfaceList, which expects a List as data. An unknown
     * key returns silently.
     */
    private void obtainApiData(String pageId) {
        ServerUserInfo themeInfo = AppSession.getInstance().getUserInfo();
        String token = "";
        if (themeInfo != null) {
            token = themeInfo.getToken();
        }
        String firmware = (String) PrefsUtil.getPrefInFile(context, "FIRMWARE_INFO", "FIRMWARE_CODE", "0");
        int watchKind = WatchBleManager.getInstance().getWatchMode();
        Flowable<? extends BaseEntity> flowable = null;
        if ("queryDialfaceDynamic".equals(pageId)) {
            flowable = model.queryDialfaceDynamic(token, watchKind, Integer.parseInt(firmware));
        } else if ("queryDialfaceHot".equals(pageId)) {
            flowable = model.queryDialfaceHot(token, watchKind, Integer.parseInt(firmware));
        } else if ("queryDialfaceNew".equals(pageId)) {
            flowable = model.fetchWatchFaces(token, watchKind, Integer.parseInt(firmware));
        } else if ("queryDialfacePay".equals(pageId)) {
            flowable = model.queryDialfacePay(token, watchKind, Integer.parseInt(firmware));
        }
        if (flowable == null) {
            return;
        }
        addDisposable(flowable.compose(RxSchedulers.applySchedulers()).subscribe(baseEntity ->
                handleDialfaceList(baseEntity), throwable -> handleDialfaceListError(throwable)));
    }

    /**
     * The raw List cast is unchecked, so element types are not verified here. A non-List payload
     * throws ClassCastException, which reaches handleDialfaceListError and shows the empty state.
     * Any code other than 200 and 402, e.g. 500, also shows the empty state.
     */
    private void handleDialfaceList(BaseEntity entity) throws Exception {
        switch (entity.getCode()) {
            case 200:
                view.showWatchFaces((List) entity.getData());
                break;
            case 402:
                // token expired, ask for a new login
                EventBus.getDefault().post(new EventMessage("login_token_fail"));
                break;
            default:
                view.showDialEmpty();
        }
    }

    /**
     * Any Throwable from the request ends in the same empty state as an unexpected response code.
     */
    private void handleDialfaceListError(Throwable throwable) throws Exception {
        if (view != null) {
            view.showDialEmpty();
        }
    }

    /**
     * Loads the unpaged "queryDialfaceNew" list, which is served by model.fetchWatchFaces.
     */
    @Override
    public void showDataLoading() {
        obtainApiData("queryDialfaceNew");
    }

    /**
     * The four paged callbacks differ only in key: onRangeChanged uses "queryDialfaceNew",
     * onValueChanged "queryDialfacePay", onSizeChanged "queryDialfaceDynamic" and
     * onPositionChanged "queryDialfaceHot".
     */
    @Override
    public void onRangeChanged(int pageIndex, int pageSize) {
        obtainApiPageData("queryDialfaceNew", pageIndex, pageSize);
    }

    @Override
    public void onValueChanged(int pageIndex, int pageSize) {
        obtainApiPageData("queryDialfacePay", pageIndex, pageSize);
    }

    @Override
    public void onSizeChanged(int pageIndex, int pageSize) {
        obtainApiPageData("queryDialfaceDynamic", pageIndex, pageSize);
    }

    @Override
    public void onPositionChanged(int pageIndex, int pageSize) {
        obtainApiPageData("queryDialfaceHot", pageIndex, pageSize);
    }

    /**
     * Same code dispatch as handleDialfaceList, but a reply that is neither 200 nor 402 only calls
     * hideDialLoading instead of showing the empty state.
     */
    private void handleAccountDialfaceList(BaseEntity entity) throws Exception {
        switch (entity.getCode()) {
            case 200:
                view.showWatchFaces((List) entity.getData());
                break;
            case 402:
                EventBus.getDefault().post(new EventMessage("login_token_fail"));
                break;
            default:
                view.hideDialLoading();
        }
    }

    private void handleAccountDialfaceListError(Throwable throwable) throws Exception {
        if (view != null) {
            view.hideDialLoading();
        }
    }

    /**
     * The token comes straight from AppSession.getToken() rather than from user info. The numeric
     * uid is sent as a string, so uid 42 becomes "42" for fetchWatchFacesByCategory.
     */
    @Override
    public void hideDataLoading() {
        String token = AppSession.getInstance().getToken();
        int uid = AppSession.getInstance().getUid();
        String firmware = (String) PrefsUtil.getPrefInFile(context, "FIRMWARE_INFO", "FIRMWARE_CODE", "0");
        int watchMode = WatchBleManager.getInstance().getWatchMode();
        addDisposable(model.fetchWatchFacesByCategory(String.valueOf(uid), token, watchMode, Integer.parseInt(firmware))
                .compose(RxSchedulers.applySchedulers()).subscribe(
                baseEntity -> handleAccountDialfaceList(baseEntity),
                throwable -> handleAccountDialfaceListError(throwable)));
    }

    /**
     * Loads the unpaged "queryDialfaceHot" list.
     */
    @Override
    public void showDataEmpty() {
        obtainApiData("queryDialfaceHot");
    }

    /**
     * Paged replies carry a single DialBean rather than a List. Any code besides 200 and 402 shows
     * the error state.
     */
    private void handleDialfacePage(BaseEntity entity) throws Exception {
        switch (entity.getCode()) {
            case 200:
                DialBean dialfaceBean = (DialBean) entity.getData();
                view.showDial(dialfaceBean);
                break;
            case 402:
                EventBus.getDefault().post(new EventMessage("login_token_fail"));
                break;
            default:
                view.showDialError();
        }
    }

    private void handleDialfacePageError(Throwable throwable) throws Exception {
        if (view != null) {
            view.showDialError();
        }
    }

    /**
     * Loads the unpaged "queryDialfaceDynamic" list.
     */
    @Override
    public void showDataError() {
        obtainApiData("queryDialfaceDynamic");
    }

    /**
     * fetchWatchFacesList emits the list itself, with no BaseEntity code to check, so it goes
     * straight to showPayWatchFaces.
     */
    private void handleRecommendList(List dialfaceBeans) throws Exception {
        view.showPayWatchFaces(dialfaceBeans);
    }

    private static void handleRecommendListError(Throwable throwable) throws Exception {

    }

    /**
     * Sends only uid, watch mode and firmware code, with no token. Parsing happens before the
     * request is built, so a bad firmware string throws here.
     */
    @Override
    public void showDataSuccess() {
        int uid = AppSession.getInstance().getUid();
        int firmware = Integer.parseInt((String) PrefsUtil.getPrefInFile(context, "FIRMWARE_INFO", "FIRMWARE_CODE", "0"));
        int watchMode = WatchBleManager.getInstance().getWatchMode();
        addDisposable(model.fetchWatchFacesList(uid, watchMode, firmware).compose(RxSchedulers.applySchedulers()).subscribe(dialfaceBeans -> handleRecommendList(dialfaceBeans),
               e->handleRecommendListError(e)));

    }

    /**
     * Handles setDataVisible replies with the same rules as handleAccountDialfaceList: 200 shows
     * the list, 402 posts the login event, anything else hides loading.
     */
    private void handleUserDialfaceList(BaseEntity baseEntity) throws Exception {
        switch (baseEntity.getCode()){
            case 200:
                view.showWatchFaces((List) baseEntity.getData());
                break;
            case 402:
                EventBus.getDefault().post(new EventMessage("login_token_fail"));
                break;
            default:
                view.hideDialLoading();
        }
    }

    private void handleUserDialfaceListError(Throwable throwable) throws Exception {
        if(view != null){
            view.hideDialLoading();
        }
    }

    /**
     * The visible flag is passed unchanged to fetchWatchFacesFiltered as its last argument.
     */
    @Override
    public void setDataVisible(boolean visible) {
        String token = AppSession.getInstance().getToken();
        int firmware = Integer.parseInt((String) PrefsUtil.getPrefInFile(context, "FIRMWARE_INFO", "FIRMWARE_CODE", "0"));
        int watchMode = WatchBleManager.getInstance().getWatchMode();
        addDisposable(model.fetchWatchFacesFiltered(token, watchMode, firmware, visible).compose(RxSchedulers.applySchedulers()).subscribe(
                baseEntity -> handleUserDialfaceList(baseEntity),
                e -> handleUserDialfaceListError(e)));
    }

    /**
     * The returns end the switch as breaks would. A 200 reply casts its data to
     * ServerThemeHomeBean for showThemeHome; other codes show the empty state.
     */
    private void handleThemeDialface(BaseEntity entity) throws Exception {
        switch (entity.getCode()) {
            case 200:
                ServerThemeHomeBean themeHomeBean = (ServerThemeHomeBean) entity.getData();
                view.showThemeHome(themeHomeBean);
                return;
            case 402:
                EventBus.getDefault().post(new EventMessage("login_token_fail"));
                return;
            default:
                view.showDialEmpty();
        }
    }

    private void handleThemeDialfaceError(Throwable throwable) throws Exception {
        if (view != null) {
            view.showDialEmpty();
        }
    }

    /**
     * rangeIndex is passed first to queryThemeDialface, ahead of token, watch mode and firmware
     * code. The token uses the same empty-string fallback as the key-based helpers.
     */
    @Override
    public void onIndexSelected(int rangeIndex) {
        ServerUserInfo userInfo = AppSession.getInstance().getUserInfo();
        String token = "";
        if (userInfo != null) {
            token = userInfo.getToken();
        }
        String firmware = (String) PrefsUtil.getPrefInFile(context, "FIRMWARE_INFO", "FIRMWARE_CODE", "0");
        int watchMode = WatchBleManager.getInstance().getWatchMode();
        addDisposable(model.queryThemeDialface(rangeIndex, token, watchMode,
                Integer.parseInt(firmware)).compose(RxSchedulers.applySchedulers()).subscribe(baseEntity ->
                handleThemeDialface(baseEntity), throwable -> handleThemeDialfaceError(throwable)));
    }
}
