/*
 * Loads a list of health introductions, and a single introduction by id, through a
 * HealthIntroRepository and reports to a HealthIntroduceView. Each load runs through
 * RxSchedulers.applySchedulers(), with its subscription kept by addDisposable. Each load has one
 * success callback and one failure callback: the list path uses showIntroduceList and
 * showIntroduceEmpty, and the detail path uses showIntroduce and showIntroduceError.
 */
package app.presenter;

import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.DiscoverItemRequest;
import com.cylalia.lib_core.http.bean.HealthIntroduceInfo;

import app.base.BasePresenter;
import app.contract.DiscoverItemView;
import app.contract.HealthIntroApi;
import app.contract.HealthIntroduceView;
import app.repository.HealthIntroRepository;
import app.util.RxSchedulers;

import java.util.List;

public class DiscoverPresenter extends BasePresenter<HealthIntroApi, HealthIntroduceView> implements DiscoverItemView {
    public DiscoverPresenter(HealthIntroduceView view) {
        super(view);
    }

    @Override
    public void loadDiscoverItems(DiscoverItemRequest discoverListReq) {
        addDisposable(model.fetchHealthIntroList(discoverListReq)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::handleDiscoverListResult, this::handleDiscoverListError));
    }

    @Override
    protected HealthIntroApi createModel() {
        return new HealthIntroRepository(context);
    }

    @Override
    public void loadHealthInfo(int introId) {
        addDisposable(model.fetchHealthIntroInfo(introId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::handleHealthInfoResult, this::handleHealthInfoError));
    }

    private void handleHealthInfoResult(BaseEntity<HealthIntroduceInfo> healthIntroduceInfo) throws Exception {
        // A null response, isSuccess() false and a thrown error all call showIntroduceError; only
        // a successful response passes its data on.
        if (healthIntroduceInfo == null || !healthIntroduceInfo.isSuccess()) {
            if (view != null) {
                view.showIntroduceError();
            }
        } else {
            if (view != null) {
                view.showIntroduce(healthIntroduceInfo.getData());
            }
        }
    }

    private void handleHealthInfoError(Throwable throwable) throws Exception {
        if (view != null) {
            view.showIntroduceError();
        }
    }

    /**
     * The response is a raw BaseEntity and its data is cast to a raw List, so element types are
     * not checked here.
     */
    private void handleDiscoverListResult(BaseEntity listBaseResponse) throws Exception {
        if (listBaseResponse == null || !listBaseResponse.isSuccess()) {
            if (view != null) {
                // A failed list load is reported as empty, the same way as an error from
                // handleDiscoverListError.
                view.showIntroduceEmpty();
            }
        } else {
            if (view != null) {
                view.showIntroduceList((List) listBaseResponse.getData());
            }
        }
    }

    private void handleDiscoverListError(Throwable throwable) throws Exception {
        if (view != null) {
            view.showIntroduceEmpty();
        }
    }
}
