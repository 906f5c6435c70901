/*
 * Each request method sends one repository call, composes it with RxSchedulers.applySchedulers(),
 * hands the subscription to addDisposable and routes the reply to a handler pair. Every handler
 * treats a non-null BaseEntity with isSuccess() as success and reads its data, where used, as the
 * type the view expects. A null entity, an unsuccessful one or a stream error ends in a fallback
 * callback of its own for each request, ten different ones in all, for example onPlanRetry for
 * loadHistoryPlan. An exception thrown inside a success handler, such as a failed cast, is routed
 * by RxJava to that request's error handler.
 */
package app.presenter;

import com.cylalia.lib_core.bean.course.CourseData;
import com.cylalia.lib_core.bean.course.WarmUpDetail;
import com.cylalia.lib_core.http.bean.HistoryPlan;
import com.cylalia.lib_core.http.bean.JoinPlanRequest;
import com.cylalia.lib_core.http.bean.PlanDetail;
import com.cylalia.lib_core.http.bean.SleepMusicInfo;

import app.contract.PlanApi;
import app.contract.PlanListApi;
import app.contract.PlanDetailView;

import app.repository.PlanRepository;

import app.util.LogWriter;
import app.util.RxSchedulers;

import java.util.List;

/**
 * Presenter for plan detail and operations.
 */
public class PlanPresenter extends MainPresenter<PlanApi, PlanDetailView> implements PlanListApi {

    public PlanPresenter(PlanDetailView view) {
        super(view);
    }

    @Override
    public void loadHistoryPlan() {
        addDisposable(model.requestHistoryPlan().compose(RxSchedulers.applySchedulers()).subscribe(
                baseEntity -> handleHistoryPlan(baseEntity),
                throwable -> handleHistoryPlanError(throwable)
        ));
    }

    private void handleHistoryPlan(com.cylalia.lib_core.http.BaseEntity baseEntity) throws Exception {
        if (baseEntity != null && baseEntity.isSuccess()) {
            if (view != null) {
                view.showHistoryPlan((HistoryPlan) baseEntity.getData());
            }
        } else {
            if (view != null) {
                view.onPlanRetry();
            }
        }
    }

    private void handleHistoryPlanError(Throwable throwable) throws Exception {
        if (view != null) {
            view.onPlanRetry();
        }
    }

    /**
     * Replies go to handleCourseList, which passes the data as a raw List to showPlanList or falls
     * back to onPlanError.
     */
    @Override
    public void loadPlanDetails() {
        addDisposable(model.requestPlanDetails().compose(RxSchedulers.applySchedulers()).subscribe(
                baseEntity -> handleCourseList(baseEntity),
                throwable -> handleCourseListError(throwable)
        ));
    }

    /**
     * The join reply is handled by handleStepCount: success reports a count through showPlanCount,
     * failure or error calls onPlanDone.
     */
    @Override
    public void submitJoinPlan(JoinPlanRequest request) {
        addDisposable(model.joinPlan(request).compose(RxSchedulers.applySchedulers()).subscribe(
                baseEntity -> handleStepCount(baseEntity),
                throwable -> handleStepCountError(throwable)
        ));
    }

    /**
     * pageIndex and isPlan are captured by the lambda and handed back with the CourseData, so
     * loadPlanPage(7, 2, true) ends in showCourse(data, 2, true). Failure calls onPlanPause.
     */
    @Override
    public void loadPlanPage(int courseId, int pageIndex, boolean isPlan) {

            addDisposable(model.requestCourse(courseId).compose(RxSchedulers.applySchedulers()).subscribe(
                    (baseEntity) -> handleCourse(pageIndex, isPlan, baseEntity),
                    (throwable) -> handleCourseError(throwable)));
    }

    /**
     * Success casts the data to SleepMusicInfo for showSleepMusic; failure or error calls
     * onPlanStop.
     */
    @Override
    public void loadSleepMusic(int musicId) {
        addDisposable(model.requestSleepMusic(musicId).compose(RxSchedulers.applySchedulers()).subscribe(
                (baseEntity) -> handleSleepMusic(baseEntity),
                (throwable) -> handleSleepMusicError(throwable)));
    }

    /**
     * Replies go to handlePlanStatus, which never reads the data: success calls onPlanCancel,
     * failure or error onPlanEmpty.
     */
    @Override
    public void loadPlanById(int planId) {
        addDisposable(model.requestPlanById(planId).compose(RxSchedulers.applySchedulers()).subscribe(
                (baseEntity) -> handlePlanStatus(baseEntity),
                (throwable) -> handlePlanStatusError(throwable)));
    }

    /**
     * Success passes the data as a raw List to showPlanExtras; failure calls onPlanEnd.
     */
    @Override
    public void getExtras() {
        addDisposable(model.getExtras().compose(RxSchedulers.applySchedulers()).subscribe(
                (baseEntity) -> handlePlanList(baseEntity),
                (throwable) -> handlePlanListError(throwable)));
    }

    /**
     * Same pass-through of pageIndex and isPlan as loadPlanPage, but nextPageId goes to
     * requestWarmUp and a WarmUpDetail reaches showWarmUp. Failure calls onPlanResume.
     */
    @Override
    public void loadPlanPageNext(int nextPageId, int pageIndex, boolean isPlan) {
        addDisposable(model.requestWarmUp(nextPageId).compose(RxSchedulers.applySchedulers()).subscribe(
                (baseEntity) -> handleWarmUp(pageIndex, isPlan, baseEntity),
                (throwable) -> handleWarmUpError(throwable)));
    }

    /**
     * Builds the PlanRepository from context; every request in this presenter uses this model.
     */
    @Override
    protected PlanApi createModel() {
        return new PlanRepository(context);
    }

    /**
     * planId and day go unchanged to requestPlanUpdate. handleJoinResult then calls onPlanRefresh
     * on success, or onPlanStart on failure or error.
     */
    @Override
    public void updatePlan(int planId, long day) {
        addDisposable(model.requestPlanUpdate(planId, day).compose(RxSchedulers.applySchedulers()).subscribe(
                baseEntity -> handleJoinResult(baseEntity),
                throwable -> handleJoinError(throwable)
        ));
    }

    private void handleJoinResult(com.cylalia.lib_core.http.BaseEntity baseEntity) throws Exception {
        if (baseEntity != null && baseEntity.isSuccess()) {
            if (view != null) {
                view.onPlanRefresh();
            }
        } else {
            if (view != null) {
                view.onPlanStart();
            }
        }
    }

    private void handleJoinError(Throwable throwable) throws Exception {
        if (view != null) {
            view.onPlanStart();
        }
    }

    private void handlePlanStatus(com.cylalia.lib_core.http.BaseEntity baseEntity) throws Exception {
        if (baseEntity != null && baseEntity.isSuccess()) {
            if (view != null) {
                view.onPlanCancel();
            }
        } else {
            if (view != null) {
                view.onPlanEmpty();
            }
        }
    }

    private void handlePlanStatusError(Throwable throwable) throws Exception {
        if (view != null) {
            view.onPlanEmpty();
        }
    }

    private void handlePlanList(com.cylalia.lib_core.http.BaseEntity baseEntity) throws Exception {
        if (baseEntity != null && baseEntity.isSuccess()) {
            if (view != null) {
                view.showPlanExtras((List) baseEntity.getData());
            }
        } else {
            if (view != null) {
                view.onPlanEnd();
            }
        }
    }

    private void handlePlanListError(Throwable throwable) throws Exception {
        if (view != null) {
            view.onPlanEnd();
        }
    }

    /**
     * intValue() truncates toward zero, so 3.0 gives 3 and 2.9 gives 2. A null payload fails the
     * instanceof test and also shows 1.
     */
    private void handleStepCount(com.cylalia.lib_core.http.BaseEntity baseEntity) throws Exception {
        if (baseEntity != null && baseEntity.isSuccess()) {
            Object object = baseEntity.getData();
            // Logs the raw payload under the "hq" tag before it is interpreted.
            LogWriter.logTaggedSimple("hq","obj = "+object);
            // the count arrives as a JSON number; anything else counts as 1
            if (object instanceof Double) {
                if (view != null) {
                    view.showPlanCount(((Double) object).intValue());
                    return;
                }
            } else {
                if (view != null) {
                    view.showPlanCount(1);
                    return;
                }
            }
        } else {
            if (view != null) {
                view.onPlanDone();
            }
        }
    }

    private void handleStepCountError(Throwable throwable) throws Exception {
        // getMessage() may return null, which string concatenation prints as "null".
        LogWriter.logTaggedSimple("hq","throwable = "+throwable.getMessage());
        if(view != null) {
            view.onPlanDone();
        }
    }

    /**
     * A payload that is not a WarmUpDetail throws ClassCastException, which goes to
     * handleWarmUpError and so onPlanResume.
     */
    private void handleWarmUp(int pageIndex, boolean isPlan, com.cylalia.lib_core.http.BaseEntity baseEntity) throws Exception {
        if (baseEntity != null && baseEntity.isSuccess()) {
            if (view != null) {
                view.showWarmUp((WarmUpDetail) baseEntity.getData(), pageIndex, isPlan);
            }
        } else {
            if (view != null) {
                view.onPlanResume();
            }
        }
    }

    private void handleWarmUpError(Throwable throwable) throws Exception {
        if (view != null) {
            view.onPlanResume();
        }
    }

    private void handleCourse(int pageIndex, boolean isPlan, com.cylalia.lib_core.http.BaseEntity baseEntity) throws Exception {
        if (baseEntity != null && baseEntity.isSuccess()) {
            if (view != null) {
                view.showCourse((CourseData) baseEntity.getData(), pageIndex, isPlan);
            }
        } else {
            if (view != null) {
                view.onPlanPause();
            }
        }
    }

    private void handleCourseError(Throwable throwable) throws Exception {
        if (view != null) {
            view.onPlanPause();
        }
    }

    private void handleSleepMusic(com.cylalia.lib_core.http.BaseEntity baseEntity) throws Exception {
        if (baseEntity != null && baseEntity.isSuccess()) {
            if (view != null) {
                view.showSleepMusic((SleepMusicInfo) baseEntity.getData());
            }
        } else {
            if (view != null) {
                view.onPlanStop();
            }
        }
    }

    private void handleSleepMusicError(Throwable throwable) throws Exception {
        if (view != null) {
            view.onPlanStop();
        }
    }

    private void handleCourseList(com.cylalia.lib_core.http.BaseEntity baseEntity) throws Exception {
        if (baseEntity != null && baseEntity.isSuccess()) {
            if (view != null) {
                view.showPlanList((List) baseEntity.getData());
            }
        } else {
            if (view != null) {
                view.onPlanError();
            }
        }
    }

    private void handleCourseListError(Throwable throwable) throws Exception {
        throwable.getMessage();
        if (view != null) {
            view.onPlanError();
        }
    }

    /**
     * Fetches one plan by planId: a PlanDetail reply goes to showPlanDetail, and failure or error
     * calls onPlanLoaded.
     */
    @Override
    public void loadPlanDetail(int planId) {
        addDisposable(model.requestPlanDetail(planId).compose(RxSchedulers.applySchedulers()).subscribe(
                baseEntity -> handlePlanDetail(baseEntity),
                throwable -> handlePlanDetailError(throwable)
        ));
    }

    private void handlePlanDetail(com.cylalia.lib_core.http.BaseEntity baseEntity) throws Exception {
        if (baseEntity != null && baseEntity.isSuccess()) {
            if (view != null) {
                view.showPlanDetail((PlanDetail) baseEntity.getData());
            }
        } else {
            if (view != null) {
                view.onPlanLoaded();
            }
        }
    }

    private void handlePlanDetailError(Throwable throwable) throws Exception {
        throwable.getMessage();
        if (view != null) {
            view.onPlanLoaded();
        }
    }
}
