package app.presenter;

import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.DiscoverItemRequest;
import com.cylalia.lib_core.http.bean.SleepMusicInfo;
import com.cylalia.lib_core.http.bean.SleepMusicResponse;

import app.contract.SleepMusicService;
import app.contract.SleepMusicView;
import app.contract.DiscoverItemPresenter;

import app.repository.SleepMusicRepository;

import app.util.RxSchedulers;

import app.base.BasePresenter;
import app.base.BaseView;

/**
 * Loads sleep music lists and details and reports them to the view.
 */
public class SleepMusicPresenter extends BasePresenter<SleepMusicService, SleepMusicView> implements DiscoverItemPresenter {
    /**
     * A success with no view attached returns silently. Only a null entity, a non-success response
     * or an error reaches showDetailError.
     */
    private void onMusicDetailResult(BaseEntity entity) throws Exception {
        if (entity != null && entity.isSuccess()) {
            BaseView v = this.view;
            if (v != null) {
                ((SleepMusicView) this.view).showMusicDetail((SleepMusicInfo) entity.getData());
                return;
            }
            return;
        }
        BaseView baseView = this.view;
        if (baseView != null) {
            ((SleepMusicView) baseView).showDetailError();
        }
    }

    private void onMusicDetailError(Throwable e) throws Exception {
        BaseView baseView = this.view;
        if (baseView != null) {
            ((SleepMusicView) baseView).showDetailError();
        }
    }

    /**
     * The id is passed through unchanged.
     */
    @Override
    public void loadMusicDetail(int id2) {
        addDisposable(((SleepMusicService) this.model)
                .fetchMusicDetail(id2)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> onMusicDetailResult(entity), throwable -> onMusicDetailError(throwable)));
    }

    /**
     * Same rules as the detail handler: a null entity, a non-success response or an error shows
     * the list error.
     */
    private void onMusicListResult(BaseEntity entity) throws Exception {
        if (entity != null && entity.isSuccess()) {
            BaseView v = this.view;
            if (v != null) {
                ((SleepMusicView) this.view).showMusicList((SleepMusicResponse) entity.getData());
                return;
            }
            return;
        }
        BaseView baseView = this.view;
        if (baseView != null) {
            ((SleepMusicView) baseView).showListError();
        }
    }

    private void onMusicListError(Throwable e) throws Exception {
        BaseView baseView = this.view;
        if (baseView != null) {
            ((SleepMusicView) baseView).showListError();
        }
    }

    public SleepMusicPresenter(SleepMusicView sleepMusicView) {
        super(sleepMusicView);
    }

    /**
     * The request object is passed through unchanged.
     */
    @Override
    public void loadMusicList(DiscoverItemRequest discoverItemRequest) {
        addDisposable(((SleepMusicService) this.model)
                .fetchMusicList(discoverItemRequest)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> onMusicListResult(entity), throwable -> onMusicListError(throwable)));
    }

    @Override
    protected SleepMusicService createModel() {
        return new SleepMusicRepository(this.context);
    }
}
