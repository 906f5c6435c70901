/*
 * Loads sleep music details and music lists and forwards them to the view, whose type is
 * app.contract.SleepMusicPresenter. getMusicInfo requests one item by id, and getMusicList
 * requests a list for a DiscoverItemRequest. Each request subscribes a success handler and an
 * error handler. These show the data, or fall back to onLoadFailed for details and to
 * showEmptyList for lists. The two requests are independent and may be in flight at the same time.
 */
package app.presenter;

import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.DiscoverItemRequest;
import com.cylalia.lib_core.http.bean.SleepMusicInfo;
import com.cylalia.lib_core.http.bean.SleepMusicResponse;

import app.contract.SleepMusicService;
import app.contract.DiscoverItemPresenter;

import app.repository.SleepMusicRepository;

import app.util.RxSchedulers;

import app.base.BasePresenter;
import app.base.BaseView;

public class SleepMusicPresenter extends BasePresenter<SleepMusicService, app.contract.SleepMusicPresenter> implements DiscoverItemPresenter {
    private void onMusicDetailResult(BaseEntity entity) throws Exception {
        // A null entity is treated like a failed one; a successful entity that arrives with no
        // view attached is dropped without any callback.
        if (entity != null && entity.isSuccess()) {
            BaseView v = this.view;
            if (v != null) {
                this.view.showMusicInfo((SleepMusicInfo) entity.getData());
                return;
            }
            return;
        }
        // Reached for a null or unsuccessful entity, giving the same onLoadFailed outcome as a
        // thrown error.
        BaseView baseView = this.view;
        if (baseView != null) {
            ((app.contract.SleepMusicPresenter) baseView).onLoadFailed();
        }
    }

    private void onMusicDetailError(Throwable e) throws Exception {
        BaseView baseView = this.view;
        if (baseView != null) {
            ((app.contract.SleepMusicPresenter) baseView).onLoadFailed();
        }
    }

    @Override
    public void getMusicInfo(int id2) {
        addDisposable(this.model
                .fetchSleepMusicInfo(id2)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> onMusicDetailResult(entity), throwable -> onMusicDetailError(throwable)));
    }

    private void onMusicListResult(BaseEntity entity) throws Exception {
        // Follows the same rules as the detail handler, but the data is a SleepMusicResponse and
        // failures end in showEmptyList.
        if (entity != null && entity.isSuccess()) {
            BaseView v = this.view;
            if (v != null) {
                this.view.showMusicResponse((SleepMusicResponse) entity.getData());
                return;
            }
            return;
        }
        BaseView baseView = this.view;
        if (baseView != null) {
            ((app.contract.SleepMusicPresenter) baseView).showEmptyList();
        }
    }

    private void onMusicListError(Throwable e) throws Exception {
        BaseView baseView = this.view;
        if (baseView != null) {
            ((app.contract.SleepMusicPresenter) baseView).showEmptyList();
        }
    }

    public SleepMusicPresenter(app.contract.SleepMusicPresenter sleepMusicView) {
        super(sleepMusicView);
    }

    @Override
    public void getMusicList(DiscoverItemRequest discoverItemRequest) {
        // The request object is passed to the model unchanged, so any paging or filtering comes
        // from the caller.
        addDisposable(this.model
                .fetchSleepMusicList(discoverItemRequest)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> onMusicListResult(entity), throwable -> onMusicListError(throwable)));
    }

    @Override
    protected SleepMusicService createModel() {
        return new SleepMusicRepository(this.context);
    }
}
