/*
 * Presenter for discover content that fetches one kind of data per load method from a
 * DiscoverService model and routes the result to a DiscoverPageView. The model is the
 * DiscoverRepository that createModel builds. Each method sends its model call through
 * RxSchedulers.applySchedulers, subscribes, and registers the subscription with addDisposable.
 * Every handler has the same shape: a non-null envelope whose isSuccess is true hands getData to
 * the matching show method, and a failed envelope or an error calls that content's empty method
 * instead. The class has no fields of its own, so the load methods can be called in any order and
 * do not depend on each other.
 */
package app.presenter;

import com.cylalia.lib_core.bean.course.CourseData;
import com.cylalia.lib_core.bean.course.WarmUpDetail;
import com.cylalia.lib_core.http.bean.ActionList;
import com.cylalia.lib_core.http.bean.ActionRequest;
import com.cylalia.lib_core.http.bean.DiscoverBreathInfo;
import com.cylalia.lib_core.http.bean.DiscoverIndex;
import com.cylalia.lib_core.http.bean.DiscoverRequest;
import com.cylalia.lib_core.http.bean.DiscoverResponse;
import com.cylalia.lib_core.http.bean.DiscoverTabBean;
import com.cylalia.lib_core.http.bean.HealthIntroduceInfo;
import com.cylalia.lib_core.http.bean.PlanDetail;
import com.cylalia.lib_core.http.bean.SleepMusicInfo;

import app.contract.DiscoverListView;
import app.contract.DiscoverPageView;
import app.contract.DiscoverService;

import app.repository.DiscoverRepository;

import app.util.RxSchedulers;

import java.util.ArrayList;

/**
 * The generic arguments make the inherited model field a DiscoverService and the view field a
 * DiscoverPageView.
 */
public class DiscoverPresenter2
        extends MainPresenter<DiscoverService, DiscoverPageView>
        implements DiscoverListView {

    public DiscoverPresenter2(DiscoverPageView view) {
        super(view);
    }

    /**
     * Starts the index request. A successful envelope's DiscoverIndex goes to showIndex, and both
     * an unsuccessful envelope and an error end in showDiscoverIndexEmpty, so the view cannot tell
     * a rejected request from a failed one.
     */
    @Override
    public void showDiscoverIndex() {
        addDisposable(model.getDiscoverIndex()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> {
                    if (entity != null && entity.isSuccess()) {
                        DiscoverIndex discoverIndex = entity.getData();
                        // The view is checked inside every callback, not once before subscribing,
                        // so a view that is null by the time the result arrives drops the result
                        // rather than throwing.
                        if (view != null) {
                            view.showIndex(discoverIndex);
                        }
                    } else {
                        if (view != null) {
                            view.showDiscoverIndexEmpty();
                        }
                    }
                }, throwable -> {
                    throwable.getMessage();
                    if (view != null) {
                        view.showDiscoverIndexEmpty();
                    }
                }));
    }

    /**
     * type and page are passed unchanged to queryTabInfo2. On success only the list inside the
     * DiscoverTabBean reaches showTabInfos. Any failure shows the generic discover empty state,
     * which loadArrayList also uses.
     */
    @Override
    public void loadDiscoverTabs(int type, int page) {
        addDisposable(model.queryTabInfo2(type, page)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> {
                    if (entity != null && entity.isSuccess()) {
                        DiscoverTabBean tabInfo = entity.getData();
                        if (view != null) {
                            view.showTabInfos(tabInfo.getList());
                        }
                    } else {
                        if (view != null) {
                            view.showDiscoverEmpty();
                        }
                    }
                }, throwable -> {
                    if (view != null) {
                        view.showDiscoverEmpty();
                    }
                }));
    }

    /**
     * Fetches the set of tabs. The payload is cast to a raw ArrayList before showTabs. Failures
     * share showDiscoverEmpty with loadDiscoverTabs, so an empty state on screen does not show
     * which of the two requests failed.
     */
    @Override
    public void loadArrayList() {
        addDisposable(model.getDiscoverTabs()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> {
                    if (entity != null && entity.isSuccess()) {
                        ArrayList params = (ArrayList) entity.getData();
                        if (view != null) {
                            view.showTabs(params);
                        }
                    } else {
                        if (view != null) {
                            view.showDiscoverEmpty();
                        }
                    }
                }, throwable -> {
                    if (view != null) {
                        view.showDiscoverEmpty();
                    }
                }));
    }

    /**
     * The id goes straight to queryBreathInfo. A successful DiscoverBreathInfo is shown, and every
     * other outcome calls showBreathInfoEmpty.
     */
    @Override
    public void loadBreathInfo(int id) {
        addDisposable(model.queryBreathInfo(id)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> {
                    if (entity != null && entity.isSuccess()) {
                        DiscoverBreathInfo breathInfo = entity.getData();
                        if (view != null) {
                            view.showBreathInfo(breathInfo);
                        }
                    } else {
                        if (view != null) {
                            view.showBreathInfoEmpty();
                        }
                    }
                }, throwable -> {
                    if (view != null) {
                        view.showBreathInfoEmpty();
                    }
                }));
    }

    /**
     * For example, with id 5, an envelope whose isSuccess is false and a thrown network error both
     * end in showPlanDetailEmpty. Only a successful envelope reaches showPlanDetail with its
     * PlanDetail.
     */
    @Override
    public void loadPlanDetail(int id) {
        addDisposable(model.queryPlanDetail(id)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> {
                    if (entity != null && entity.isSuccess()) {
                        PlanDetail planDetail = entity.getData();
                        if (view != null) {
                            view.showPlanDetail(planDetail);
                        }
                    } else {
                        if (view != null) {
                            view.showPlanDetailEmpty();
                        }
                    }
                }, throwable -> {
                    if (view != null) {
                        view.showPlanDetailEmpty();
                    }
                }));
    }

    /**
     * Same pattern for course detail: the CourseData from a successful envelope goes to
     * showCourseDetail, and every other outcome goes to showCourseEmpty.
     */
    @Override
    public void loadCourse(int id) {
        addDisposable(model.queryCourseDetail(id)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> {
                    if (entity != null && entity.isSuccess()) {
                        CourseData courseData = entity.getData();
                        if (view != null) {
                            view.showCourseDetail(courseData);
                        }
                    } else {
                        if (view != null) {
                            view.showCourseEmpty();
                        }
                    }
                }, throwable -> {
                    if (view != null) {
                        view.showCourseEmpty();
                    }
                }));
    }

    /**
     * Sleep music lookup by id. The SleepMusicInfo from a successful envelope goes to
     * showSleepMusicInfo, and a null envelope, an unsuccessful envelope or an error all call
     * showSleepMusicEmpty.
     */
    @Override
    public void loadSleepMusic(int id) {
        addDisposable(model.querySleepMusic(id)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> {
                    if (entity != null && entity.isSuccess()) {
                        SleepMusicInfo musicInfo = entity.getData();
                        if (view != null) {
                            view.showSleepMusicInfo(musicInfo);
                        }
                    } else {
                        if (view != null) {
                            view.showSleepMusicEmpty();
                        }
                    }
                }, throwable -> {
                    if (view != null) {
                        view.showSleepMusicEmpty();
                    }
                }));
    }

    /**
     * Warm-up detail lookup. WarmUpDetail is shown on success, and showWarmUpEmpty covers every
     * failure path.
     */
    @Override
    public void loadWarmUp(int id) {
        addDisposable(model.queryWarmUpDetail(id)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> {
                    if (entity != null && entity.isSuccess()) {
                        WarmUpDetail warmUpDetail = entity.getData();
                        if (view != null) {
                            view.showWarmUpDetail(warmUpDetail);
                        }
                    } else {
                        if (view != null) {
                            view.showWarmUpEmpty();
                        }
                    }
                }, throwable -> {
                    if (view != null) {
                        view.showWarmUpEmpty();
                    }
                }));
    }

    /**
     * Health introduction lookup by id. The success path calls showIntroduce and the failure paths
     * call showHealthIntroEmpty.
     */
    @Override
    public void loadHealthIntro(int id) {
        addDisposable(model.queryHealthIntroduce(id)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> {
                    if (entity != null && entity.isSuccess()) {
                        HealthIntroduceInfo introduceInfo = entity.getData();
                        if (view != null) {
                            view.showIntroduce(introduceInfo);
                        }
                    } else {
                        if (view != null) {
                            view.showHealthIntroEmpty();
                        }
                    }
                }, throwable -> {
                    if (view != null) {
                        view.showHealthIntroEmpty();
                    }
                }));
    }

    /**
     * The whole ActionRequest is forwarded to queryActionList2 without inspection, so any
     * validation of its fields happens beyond this presenter. On success the ActionList goes to
     * showActions, otherwise showActionsEmpty is called.
     */
    @Override
    public void loadActions(ActionRequest params) {
        addDisposable(model.queryActionList2(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> {
                    if (entity != null && entity.isSuccess()) {
                        ActionList actionList = entity.getData();
                        if (view != null) {
                            view.showActions(actionList);
                        }
                    } else {
                        if (view != null) {
                            view.showActionsEmpty();
                        }
                    }
                }, throwable -> {
                    if (view != null) {
                        view.showActionsEmpty();
                    }
                }));
    }

    /**
     * Supplies the model that every load method uses. The repository is built from the inherited
     * context field.
     */
    @Override
    protected DiscoverService createModel() {
        return new DiscoverRepository(context);
    }

    /**
     * The DiscoverRequest is forwarded whole to queryDiscover2. On success the DiscoverResponse is
     * handed to showDiscoverResponse, and failures call showDiscoverResponseEmpty.
     */
    @Override
    public void loadDiscoverResponse(DiscoverRequest params) {
        addDisposable(model.queryDiscover2(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> {
                    if (entity != null && entity.isSuccess()) {
                        DiscoverResponse response = entity.getData();
                        if (view != null) {
                            view.showDiscoverResponse(response);
                        }
                    } else {
                        if (view != null) {
                            view.showDiscoverResponseEmpty();
                        }
                    }
                }, throwable -> {
                    if (view != null) {
                        view.showDiscoverResponseEmpty();
                    }
                }));
    }
}
