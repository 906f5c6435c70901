/*
 * Drives the VIP screens: it creates and submits VIP orders, lists VIP configs, tickets and
 * totals, checks a payment state, and queries paid watch faces for the connected device. Each
 * public call builds one model request, applies the RxSchedulers transformer, and subscribes a
 * success handler and an error handler. The success handlers show the entity's data only when the
 * entity is non-null and successful and a view is attached. Otherwise they call the same fallback
 * view method as the matching error handler. The watch-face query instead branches on the response
 * code.
 */
package app.presenter;

import app.atk.ota.AppSession;
import app.atk.ota.EventMessage;

import com.cylalia.lib_core.bean.dial.DialBean;
import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.PayState;
import com.cylalia.lib_core.http.bean.ServerUserInfo;
import com.cylalia.lib_core.http.bean.TicketResult;
import com.cylalia.lib_core.http.bean.VipOrderRequest;
import com.cylalia.lib_core.http.bean.VipOrderResult;
import com.cylalia.lib_core.http.bean.VipTotal;

import app.contract.VipApi;
import app.contract.VipPresenterView;
import app.contract.VipView;

import app.repository.VipRepository;

import app.device.WatchBleManager;
import app.util.LogWriter;
import app.util.PrefsUtil;
import app.util.RxSchedulers;

import io.reactivex.Flowable;

import java.util.List;

import app.base.BaseView;

import org.greenrobot.eventbus.EventBus;

public class VipPresenter extends MainPresenter<VipApi, VipPresenterView> implements VipView {
    /**
     * Submitting an order shows its VipOrderResult through showVipOrder; any failure calls
     * showVipRetry.
     */
    private void onVipOrderResult(BaseEntity entity) throws Exception {
        if (entity != null && entity.isSuccess()) {
            BaseView v = this.view;
            if (v != null) {
                ((VipPresenterView) this.view).showVipOrder((VipOrderResult) entity.getData());
            }
            return;
        }
        BaseView baseView = this.view;
        if (baseView != null) {
            ((VipPresenterView) baseView).showVipRetry();
        }
    }

    private void onVipOrderError(Throwable e) throws Exception {
        BaseView baseView = this.view;
        if (baseView != null) {
            ((VipPresenterView) baseView).showVipRetry();
        }
    }

    @Override
    public void onVipOrderSubmitted(VipOrderRequest request) {
        // Calling this again while a request is pending starts a second request; nothing here
        // cancels the first one.
        addDisposable(((VipApi) this.model).submitVipOrder(request)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> onVipOrderResult(entity), throwable -> onVipOrderError(throwable)));
    }

    /**
     * Handles createVipOrder. The same VipOrderResult type goes to the view's onVipOrderResult and
     * failures call showVipEmpty, so creating and submitting an order report to different view
     * methods.
     */
    private void onVipOrderCreated(BaseEntity entity) throws Exception {
        if (entity != null && entity.isSuccess()) {
            BaseView v = this.view;
            if (v != null) {
                ((VipPresenterView) this.view).onVipOrderResult((VipOrderResult) entity.getData());
            }
            return;
        }
        BaseView baseView = this.view;
        if (baseView != null) {
            ((VipPresenterView) baseView).showVipEmpty();
        }
    }

    private void onVipOrderCreateError(Throwable e) throws Exception {
        BaseView baseView = this.view;
        if (baseView != null) {
            ((VipPresenterView) baseView).showVipEmpty();
        }
    }

    @Override
    public void onVipOrderCreated(VipOrderRequest request) {
        addDisposable(((VipApi) this.model).createVipOrder(request)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> onVipOrderCreated(entity), throwable -> onVipOrderCreateError(throwable)));
    }

    /**
     * Code 200 shows the DialBean. Code 402 posts the login_token_fail event and leaves the view
     * untouched. Any other code calls showVipComplete, the same as a thrown error.
     */
    private void onDialResult(BaseEntity entity) throws Exception {
        int amazonCode = entity.getCode();
        if (amazonCode != 200) {
            if (amazonCode != 402) {
                view.showVipComplete();
                return;
            } else {
                EventBus.getDefault().post(new EventMessage("login_token_fail"));
                return;
            }
        }
        view.showVipDial((DialBean) entity.getData());
    }

    private void onDialError(Throwable e) throws Exception {
        BaseView baseView = this.view;
        if (baseView != null) {
            ((VipPresenterView) baseView).showVipComplete();
        }
    }

    /**
     * Ticket results go to showTicketResult; both a failed entity and a thrown error call
     * hideVipLoading.
     */
    private void onTicketResult(BaseEntity entity) throws Exception {
        if (entity != null && entity.isSuccess()) {
            BaseView v = this.view;
            if (v != null) {
                ((VipPresenterView) this.view).showTicketResult((TicketResult) entity.getData());
            }
            return;
        }
        BaseView baseView = this.view;
        if (baseView != null) {
            ((VipPresenterView) baseView).hideVipLoading();
        }
    }

    private void onTicketError(Throwable e) throws Exception {
        // Only this error path logs, under the hq tag, using the throwable's message.
        LogWriter.logTaggedSimple("hq", e.getMessage());
        BaseView baseView = this.view;
        if (baseView != null) {
            ((VipPresenterView) baseView).hideVipLoading();
        }
    }
    @Override
    public void showVipTickets(int page, int pageSize, Integer sort, Integer id2) {
        addDisposable(((VipApi) this.model)
                .fetchVipTickets(page, pageSize, sort, id2)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> onTicketResult(entity), throwable -> onTicketError(throwable)));
    }

    /**
     * A VipTotal is shown on success; failures and errors call showVipBack.
     */
    private void onVipTotalResult(BaseEntity entity) throws Exception {
        if (entity != null && entity.isSuccess()) {
            BaseView v = this.view;
            if (v != null) {
                ((VipPresenterView) this.view).showVipTotalResult((VipTotal) entity.getData());
            }
            return;
        }
        BaseView baseView = this.view;
        if (baseView != null) {
            ((VipPresenterView) baseView).showVipBack();
        }
    }

    private void onVipTotalError(Throwable e) throws Exception {
        BaseView baseView = this.view;
        if (baseView != null) {
            ((VipPresenterView) baseView).showVipBack();
        }
    }

    /**
     * The config list is passed on as a raw List with no element check; failures and errors call
     * showVipLoading.
     */
    private void onVipListResult(BaseEntity entity) throws Exception {
        if (entity != null && entity.isSuccess()) {
            BaseView v = this.view;
            if (v != null) {
                ((VipPresenterView) this.view).showVipConfigList((List) entity.getData());
            }
            return;
        }
        BaseView baseView = this.view;
        if (baseView != null) {
            ((VipPresenterView) baseView).showVipLoading();
        }
    }

    private void onVipListError(Throwable e) throws Exception {
        BaseView baseView = this.view;
        if (baseView != null) {
            ((VipPresenterView) baseView).showVipLoading();
        }
    }
    @Override
    public void showVipConfigs(int page) {
        // Only a page number is sent; this request applies no other filter to the config list.
        addDisposable(((VipApi) this.model).fetchVipConfigs(page)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> onVipListResult(entity), throwable -> onVipListError(throwable)));
    }

    /**
     * The payment state for the given code is shown as a PayState; failures and errors call
     * showVipError.
     */
    private void onPayStateResult(BaseEntity entity) throws Exception {
        if (entity != null && entity.isSuccess()) {
            BaseView v = this.view;
            if (v != null) {
                ((VipPresenterView) this.view).showPayStateResult((PayState) entity.getData());
            }
            return;
        }
        BaseView baseView = this.view;
        if (baseView != null) {
            ((VipPresenterView) baseView).showVipError();
        }
    }

    private void onPayStateError(Throwable e) throws Exception {
        BaseView baseView = this.view;
        if (baseView != null) {
            ((VipPresenterView) baseView).showVipError();
        }
    }
    @Override
    public void showPayState(String code) {
        // The code string is forwarded unchanged, with no check for an empty value before the
        // request.
        addDisposable(((VipApi) this.model)
                .fetchPayState(code)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> onPayStateResult(entity), throwable -> onPayStateError(throwable)));
    }

    @Override
    public void showVipTotal(int page, int id) {
        addDisposable(((VipApi) this.model)
                .fetchVipTotal(page, id)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> onVipTotalResult(entity), throwable -> onVipTotalError(throwable)));
    }

    public VipPresenter(VipPresenterView vipPresenterView) {
        super(vipPresenterView);
    }

    /**
     * The operation name selects the request. Only queryDialfacePay builds one; any other name
     * returns without a request and without a view callback.
     */
    private void queryDialfacePay(String str, int page, int id) {
        ServerUserInfo userInfo = AppSession.getInstance().getUserInfo();
        // An empty token is sent when no user is logged in, and the firmware code defaults to 0
        // when none is stored.
        String userToken = "";
        if (userInfo != null) {
            userToken = userInfo.getToken();
        }
        String versionCode = (String) PrefsUtil.getPrefInFile(this.context,
                "FIRMWARE_INFO", "FIRMWARE_CODE", "0");
        int watchMode = WatchBleManager.getInstance().getWatchMode();
        Flowable<? extends BaseEntity> flowable = null;
        if ("queryDialfacePay".equals(str)) {
            flowable = ((VipApi) this.model).queryDialfacePay2(userToken,
                    watchMode, Integer.parseInt(versionCode), page, id);
        }
        if (flowable == null) {
            return;
        }
        addDisposable(flowable.compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> onDialResult(entity), throwable -> onDialError(throwable)));
    }

    @Override
    public void showVipRange(int page, int id) {
        // Passes page and id through to the watch-face query under the queryDialfacePay operation
        // name.
        queryDialfacePay("queryDialfacePay", page, id);
    }

    @Override
    protected VipApi createModel() {
        return new VipRepository(this.context);
    }
}
