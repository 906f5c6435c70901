/*
 * Presenter that loads device logos from a DeviceLogoApi model (a DeviceLogoRepository) into a
 * DeviceLogoView using the session token. An empty token skips the request entirely. A successful
 * reply shows the logos or an empty state, and a failed reply or an error calls showLogoLoading.
 */
package app.presenter;

import android.text.TextUtils;

import app.atk.ota.AppSession;

import app.base.BasePresenter;

import app.contract.DeviceLogoApi;
import app.contract.DeviceLogoView;
import app.contract.ShareView2;

import app.repository.DeviceLogoRepository;

import app.util.RxSchedulers;

import java.util.List;

public class RecordListPresenter
        extends BasePresenter<DeviceLogoApi, DeviceLogoView>
        implements ShareView2 {

    public RecordListPresenter(DeviceLogoView view) {
        super(view);
    }

    @Override
    public void showShareLoading() {
        String token = AppSession.getInstance().getToken();
        // Without a token, nothing is requested and the view receives no call at all.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        addDisposable(model.fetchDeviceLogos(token)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        List logoList = (List) entity.getData();
                        // A successful reply with a null list, or a view that is already gone,
                        // ends the callback silently.
                        if (logoList == null || view == null) {
                            return;
                        }
                        // For example, a reply with zero logos calls hideLogoLoading, while a
                        // reply with three logos passes the list to showDeviceLogos.
                        if (logoList.size() == 0) {
                            view.hideLogoLoading();
                        } else {
                            view.showDeviceLogos(logoList);
                        }
                    } else {
                        if (view != null) {
                            view.showLogoLoading();
                        }
                    }
                }, throwable -> {
                    if (view != null) {
                        view.showLogoLoading();
                    }
                }));
    }

    @Override
    protected DeviceLogoApi createModel() {
        return new DeviceLogoRepository(context);
    }
}
