/*
 * Shows watch faces by combining the locally stored list with the faces the server reports as
 * compatible. loadDialfaceList reads all local watch faces from the model. Each emitted list then
 * triggers a server query built from the user's token, the connected watch mode and the stored
 * firmware code. The local list is carried into both outcome handlers, so the view gets it even
 * when the server query fails. A 402 reply posts a login event instead of updating the view.
 */
package app.presenter;

import app.atk.ota.AppSession;
import app.atk.ota.EventMessage;

import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.ServerUserInfo;

import app.contract.ConnectView;
import app.contract.WatchFaceListView;
import app.contract.WatchFaceService;

import app.device.WatchBleManager;

import app.repository.WatchFaceRepository2;

import app.util.PrefsUtil;
import app.util.RxSchedulers;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 表盘预览
 */
public class DialfaceListPresenter extends MainPresenter<WatchFaceService, WatchFaceListView> implements ConnectView {

    public DialfaceListPresenter(WatchFaceListView view) {
        super(view);
    }

    @Override
    protected WatchFaceService createModel() {
        return new WatchFaceRepository2(context);
    }

    @Override
    public void loadDialfaceList() {
        Disposable disposable = model.getAllWatchFaces()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::queryDialfaces, this::handleDialfaceListError);
        addDisposable(disposable);
    }

    /**
     * 表盘加载错误
     */
    private void handleDialfaceListError(Throwable throwable) throws Exception {
        // Failure to read the local list shows the empty state without querying the server.
        if (view != null)
            this.view.showWatchFaceEmpty();
    }

    /**
     * 请求服务器数据
     */
    private void queryDialfaces(List localWatchFaceDatas) throws Exception {
        ServerUserInfo userInfo = AppSession.getInstance().getUserInfo();
        // Without user info the query is sent with an empty token. The server's answer to that
        // then decides the branch in handleDialfaceResult.
        String token = "";
        if (userInfo != null) {
            token = userInfo.getToken();
        }
        // The firmware code is stored as a string with the default "0". It is parsed with
        // Integer.parseInt before being sent, so a device never recorded is queried as firmware 0.
        String firmwareVersionCode = (String) PrefsUtil.getPrefInFile(context, "FIRMWARE_INFO", "FIRMWARE_CODE", "0");
        int watchmode = WatchBleManager.getInstance().getWatchMode();
        Disposable disposable = model.queryAdapterDialface(token, watchmode, Integer.parseInt(firmwareVersionCode))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(adapterBaseEntity -> handleDialfaceResult(localWatchFaceDatas, adapterBaseEntity), throwable -> handleDialfaceError(localWatchFaceDatas, throwable));
        addDisposable(disposable);
    }

    /**
     * 查询网络数据返回结果
     */
    private void handleDialfaceResult(List localWatchFaceDatas, BaseEntity adapterBaseEntity) throws Exception {
        int code = adapterBaseEntity.getCode();
        // The branch is chosen by the entity's code, not by isSuccess.
        switch (code) {
            case 200:
                // With code 200 the server list and the local list are shown together.
                this.view.showWatchFaces((List) adapterBaseEntity.getData(), localWatchFaceDatas);
                break;
            case 402:
                // token过期 登录
                EventBus.getDefault().post(new EventMessage("login_token_fail"));
                break;
            default:
                // Any other code shows only the local list, with a null server list, and then the
                // empty state.
                this.view.showWatchFaces(null, localWatchFaceDatas);
                view.showWatchFaceEmpty();
                break;

        }
    }

    /**
     * 查询网络数据异常
     */
    private void handleDialfaceError(List localWatchFaceDatas, Throwable throwable) throws Exception {
        // A network error is treated like an unexpected code: local faces with a null server list,
        // then the empty state.
        if (view != null) {
            this.view.showWatchFaces(null, localWatchFaceDatas);
            this.view.showWatchFaceEmpty();
        }
    }
}
