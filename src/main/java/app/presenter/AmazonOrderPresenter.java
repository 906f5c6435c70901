/*
 * Looks up Amazon orders for a search keyword and passes the outcome to the order view.
 * onSearchFailed reads the shop id, merchant id and token from AppSession and asks the repository
 * model for orders. The subscriber sends a successful entity's data to showOrder. A failed entity,
 * a thrown error or a missing id all end in onOrderFinished through showEmpty.
 */
package app.presenter;

import app.atk.ota.AppSession;
import app.util.RxSchedulers;

import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.AmzOrderBean;

import app.contract.AmazonOrderService;
import app.contract.AmazonOrderView;
import app.contract.DiscoverView;

import app.repository.AmazonOrderRepository;

import app.base.BasePresenter;
import app.base.BaseView;

public class AmazonOrderPresenter extends BasePresenter<AmazonOrderService, AmazonOrderView>
        implements DiscoverView {
    /**
     * Shared fallback for every outcome other than success; the null check skips it when no view
     * is attached.
     */
    private void showEmpty() {
        BaseView v = this.view;
        if (v != null) {
            ((AmazonOrderView) this.view).onOrderFinished();
        }
    }

    private void onOrderResult(BaseEntity endity) throws Exception {
        if (endity.isSuccess()) {
            BaseView v2 = this.view;
            if (v2 != null) {
                ((AmazonOrderView) this.view).showOrder((AmzOrderBean) endity.getData());
            } else {
                showEmpty();
            }
        } else {
            showEmpty();
        }
    }

    private void onOrderError(Throwable throwable) throws Exception {
        showEmpty();
    }

    public AmazonOrderPresenter(AmazonOrderView amazonOrderView) {
        super(amazonOrderView);
    }

    @Override
    public void onSearchFailed(String keyword) {
        long shopId = AppSession.getInstance().getAmazonShopId();
        long merchantId = AppSession.getInstance().getAmazonMerchantId();
        String token = AppSession.getInstance().getToken();
        // -1 blocks the request: if either id is -1, no network call is made and the view is
        // finished at once.
        if (shopId == -1 || merchantId == -1) {
            showEmpty();
        } else {
            addDisposable(((AmazonOrderService) this.model)
                    .fetchAmazonOrders(token, merchantId, shopId, keyword)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(endity -> onOrderResult(endity), throwable -> onOrderError(throwable)));
        }
    }

    @Override
    protected AmazonOrderService createModel() {
        return new AmazonOrderRepository(this.context);
    }
}
