/*
 * Loads clock dial records for a time id, and clock dial groups, through the ClockDialApi model
 * using the session token, and maps each response to a ClockDialView callback. Both requests are
 * skipped with no callback when the token is empty. Each result handler treats unsuccessful
 * responses, empty lists and non-empty lists differently.
 */
package app.presenter;

import android.text.TextUtils;

import app.atk.ota.AppSession;

import app.base.BasePresenter;

import app.contract.ClockDialApi;
import app.contract.ClockDialView;
import app.contract.ScheduleView;

import app.repository.ClockDialRepository2;

import app.util.RxSchedulers;

import com.cylalia.lib_core.http.BaseEntity;

import java.util.List;

public class RecordPresenter extends BasePresenter<ClockDialApi, ClockDialView> implements ScheduleView {

    public RecordPresenter(ClockDialView view) {
        super(view);
    }

    @Override
    public void showScheduleTime(Long timeId) {
        String token = AppSession.getInstance().getToken();
        // An empty token returns before any request, so the view receives no callback.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        addDisposable(model.requestClockDials(token, timeId).compose(RxSchedulers.applySchedulers()).subscribe(this::onRecordsLoaded, this::onRecordsError));
    }

    private void onRecordsLoaded(BaseEntity entity) throws Exception {
        if (entity.isSuccess()) {
            List list = (List) entity.getData();
            // A null data list or a detached view ends the handler with no callback. An
            // unsuccessful response, by contrast, triggers onClockDialRetry.
            if ((list == null) || (view == null)) {
                return;
            }
            // An empty list calls showClockDialLoading; a non-empty list is passed to
            // showClockDials.
            if (list.size() == 0) {
                view.showClockDialLoading();
            } else {
                view.showClockDials(list);
            }
        } else {
            if (view != null) {
                view.onClockDialRetry();
            }
        }
    }

    private void onRecordsError(Throwable throwable) throws Exception {
        if (view != null) {
            view.onClockDialRetry();
        }
    }

    @Override
    public void showScheduleEmpty() {
        String token = AppSession.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        addDisposable(model.requestClockDialGroups(token).compose(RxSchedulers.applySchedulers()).subscribe(this::onLatestLoaded, this::onLatestError));
    }

    private void onLatestLoaded(BaseEntity entity) throws Exception {
        if (entity.isSuccess()) {
            List list = (List) entity.getData();
            if ((list == null) || (view == null)) {
                return;
            }
            // For groups, an empty list calls onClockDialRefresh and an unsuccessful response
            // calls onClockDialEmpty, while a request error calls onClockDialRetry.
            if (list.size() == 0) {
                if (view != null) {
                    view.onClockDialRefresh();
                }
            } else {
                view.showClockDialGroups(list);
            }
        } else {
            if (view != null) {
                view.onClockDialEmpty();
            }
        }
    }

    private void onLatestError(Throwable throwable) throws Exception {
        if (view != null) {
            view.onClockDialRetry();
        }
    }

    @Override
    protected ClockDialApi createModel() {
        return new ClockDialRepository2(context);
    }
}
