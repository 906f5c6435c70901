/*
 * Presenter that ties a PalyingService model (a PlayingRepository) to a PlayingView through the
 * page lifecycle callbacks. When the page resumes it loads the playing list, and on a
 * page-destroyed callback it loads the playing banners. Each request uses the current AppSession
 * token. Success hands the data to the view, and a failure or an error calls onPlayStop for the
 * list and onPlayStart for the banners. The view is null-checked in every callback.
 */
package app.presenter;

import app.atk.ota.AppSession;

import app.base.BasePresenter;

import app.contract.PalyingService;
import app.contract.PageLifecycleView;
import app.contract.PlayingView;

import app.repository.PlayingRepository;

import app.util.RxSchedulers;

import com.cylalia.lib_core.bean.palying.PalyingInfo;

import java.util.List;

public class PlayingListPresenter
        extends BasePresenter<PalyingService, PlayingView>
        implements PageLifecycleView {

    public PlayingListPresenter(PlayingView view) {
        super(view);
    }

    @Override
    public void onPageResumed() {
        String token = AppSession.getInstance().getToken();
        // Passes fixed arguments 0 and 999 with the token. Only the list inside the returned
        // PalyingInfo is handed to showPlayingList.
        addDisposable(model.queryPlayingList(token, 0, 999)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> {
                    if (entity != null && entity.isSuccess()) {
                        PalyingInfo palyingInfo = entity.getData();
                        if (view != null) {
                            view.showPlayingList(palyingInfo.getList());
                        }
                    } else {
                        if (view != null) {
                            view.onPlayStop();
                        }
                    }
                }, throwable -> {
                    if (view != null) {
                        view.onPlayStop();
                    }
                }));
    }

    @Override
    public void onPageDestroyed() {
        String token = AppSession.getInstance().getToken();
        // Fetches the banner list when the page is reported destroyed. The callbacks check the
        // view for null before calling it. The raw list payload goes to showPlayingBanners, and
        // any failure calls onPlayStart.
        addDisposable(model.queryPlayingBanners(token)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> {
                    if (entity != null && entity.isSuccess()) {
                        List itemList = (List) entity.getData();
                        if (view != null) {
                            view.showPlayingBanners(itemList);
                        }
                    } else {
                        if (view != null) {
                            view.onPlayStart();
                        }
                    }
                }, throwable -> {
                    if (view != null) {
                        view.onPlayStart();
                    }
                }));
    }

    @Override
    protected PalyingService createModel() {
        return new PlayingRepository(context);
    }
}
