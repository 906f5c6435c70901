/*
 * Loads the pay order list for the logged-in user and the connected watch and shows it on the pay
 * order view. onAboutLoaded sends the session token, the uid as a string, the watch mode from
 * WatchBleManager and the stored firmware code (default 0) to requestOrders. onListResult shows a
 * non-null list; a failed entity, null data or an error calls showPayLoading.
 */
package app.presenter;

import app.atk.ota.AppSession;
import app.util.PrefsUtil;
import app.util.RxSchedulers;

import com.cylalia.lib_core.http.BaseEntity;

import app.contract.AboutView;
import app.contract.OrderApi;
import app.contract.PayOrderView;

import app.repository.PayOrderRepository;

import app.device.WatchBleManager;

import java.util.List;

import app.base.BasePresenter;
import app.base.BaseView;

public class WatchListPresenter extends BasePresenter<OrderApi, PayOrderView> implements AboutView
{
    private void onListResult(BaseEntity entity) throws Exception {
        // A successful entity with null data falls through to showPayLoading, the same as a failed
        // entity. An empty list counts as non-null and is still shown through showPayOrders.
        if (entity.isSuccess()) {
            List orders = (List) entity.getData();
            if (orders != null) {
                BaseView v2 = this.view;
                if (v2 != null) {
                    ((PayOrderView) this.view).showPayOrders(orders);
                    return;
                }
            }
            BaseView baseView = this.view;
            if (baseView != null) {
                ((PayOrderView) baseView).showPayLoading();
            }
        } else {
            BaseView baseView2 = this.view;
            if (baseView2 != null) {
                ((PayOrderView) baseView2).showPayLoading();
            }
        }
    }
    private void onListError(Throwable e) throws Exception {
        BaseView baseView = this.view;
        if (baseView != null) {
            ((PayOrderView) baseView).showPayLoading();
        }
    }
    public WatchListPresenter(PayOrderView payOrderView) {
        super(payOrderView);
    }

    @Override
    public void onAboutLoaded() {
        String token = AppSession.getInstance().getToken();
        int uid = AppSession.getInstance().getUid();
        // The numeric uid is sent as its decimal string; for example, uid 42 becomes "42".
        String code = String.valueOf(uid);
        String version = (String) PrefsUtil.getPrefInFile(this.context,
                "FIRMWARE_INFO", "FIRMWARE_CODE", "0");
        int mode = WatchBleManager.getInstance().getWatchMode();
        // parseInt throws NumberFormatException on a stored firmware code that is not numeric, so
        // in that case the request is never built.
        addDisposable(((OrderApi) this.model).requestOrders(token, code, mode, Integer.parseInt(version))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> onListResult(entity), throwable -> onListError(throwable)));
    }

    @Override
    protected OrderApi createModel() {
        return new PayOrderRepository(this.context);
    }
}
