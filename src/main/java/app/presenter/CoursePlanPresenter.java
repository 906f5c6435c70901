/*
 * Fetches and edits course plans through a ByteUtils model and maps each outcome onto one success
 * callback and one failure callback of a CourseDetailView. Each public method issues exactly one
 * model request and has its own callback pair. For example, showWarmUpDetail pairs
 * showWarmUpDetail with onCourseStop, and loadActionList pairs showActionList with showCourseBack.
 * No state is kept beyond the model and the view, so calls may overlap, and each delivers its own
 * callback when its request completes. Errors from add, modify and delete are also written to
 * LogWriter under the tag hq.
 */
package app.presenter;

import com.cylalia.lib_core.bean.course.CourseFilter;
import com.cylalia.lib_core.http.bean.ActionRequest;
import com.cylalia.lib_core.http.bean.AddCoursePlanRequest;

import app.contract.CourseApi2;
import app.contract.CourseDetailView;
import app.contract.CourseView2;
import app.repository.ByteUtils;
import app.util.LogWriter;
import app.util.RxSchedulers;

import java.util.List;

/**
 * Every request follows one pattern: call the model, switch threads with RxSchedulers.applySchedulers(),
 * and register the subscription through addDisposable. A null response, isSuccess() false and a
 * thrown error all reach the same failure callback on the view.
 */
public class CoursePlanPresenter extends MainPresenter<CourseApi2,CourseDetailView> implements CourseView2 {
    public CoursePlanPresenter(CourseDetailView view) {
        super(view);
    }

    @Override
    public void showPlanContents(int page, long startDate, long endDate) {
        // page, startDate and endDate are passed to fetchPlanContents unchanged. getData() is cast
        // to a raw List, so the element type is not checked here.
        addDisposable(model.fetchPlanContents(page,startDate,endDate).compose(RxSchedulers.applySchedulers()).subscribe(baseResponse -> {
            if (baseResponse != null&&baseResponse.isSuccess()){
                if (view!=null){
                    view.showPlanContents((List) baseResponse.getData());
                }
            }else {
                if (view!=null){
                    view.showCourseComplete();
                }
            }
        },throwable -> {
            throwable.getMessage();
            if (view!=null){
                view.showCourseComplete();
            }
        }));
    }

    @Override
    public void showCourseResult() {
        // The result data is passed to showCourseResult as it is; a failed response or an error
        // calls hideCourseProgress.
        addDisposable(model.fetchCourseResult()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(baseEntity -> {
                    if (baseEntity != null && baseEntity.isSuccess()) {
                        if (view != null) {
                            view.showCourseResult(baseEntity.getData());
                        }
                    } else {
                        if (view != null) {
                            view.hideCourseProgress();
                        }
                    }
                }, throwable -> {
                    if (view != null) {
                        view.hideCourseProgress();
                    }
                }));
    }

    @Override
    public void showCourseHistoryPlan() {
        // On success, the list inside the data is unwrapped with getList(). If getData() returns
        // null, RxJava routes the exception thrown in this lambda to the error callback, so
        // showCourseSuccess is called.
        addDisposable(model.fetchCourseHistoryPlan()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(baseEntity -> {
                    if (baseEntity != null && baseEntity.isSuccess()) {
                        if (view != null) {
                            view.showPlanInfos(baseEntity.getData().getList());
                        }
                    } else {
                        if (view != null) {
                            view.showCourseSuccess();
                        }
                    }
                }, throwable -> {
                    if (view != null) {
                        view.showCourseSuccess();
                    }
                }));
    }

    @Override
    public void addCoursePlan(AddCoursePlanRequest addCoursePlanRequest) {

        // Adding a plan reports success through showCourseNetworkError and failure through
        // hideCourseLoading.
        addDisposable(model.addCoursePlan(addCoursePlanRequest)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(baseEntity -> {
                    if (baseEntity != null && baseEntity.isSuccess()) {
                        if (view != null) {
                            view.showCourseNetworkError();
                        }
                    } else {
                        if (view != null) {
                            view.hideCourseLoading();
                        }
                    }
                }, throwable -> {
                    // Only the error callback logs; a response with isSuccess() false reaches
                    // hideCourseLoading without a log line.
                    LogWriter.logTaggedSimple("hq", "throwable = " + throwable.getMessage());
                    if (view != null) {
                        view.hideCourseLoading();
                    }
                }));
    }

    @Override
    public void modifyCoursePlan(AddCoursePlanRequest addCoursePlanRequest) {
        // Modification goes through saveCoursePlan rather than addCoursePlan. Success calls
        // showCourseError, and failure calls showCourseEmpty.
        addDisposable(model.saveCoursePlan(addCoursePlanRequest)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(baseEntity -> {
                    if (baseEntity != null && baseEntity.isSuccess()) {
                        if (view != null) {
                            view.showCourseError();
                        }
                    } else {
                        if (view != null) {
                            view.showCourseEmpty();
                        }
                    }
                }, throwable -> {
                    LogWriter.logTaggedSimple("hq", "throwable = " + throwable.getMessage());
                    if (view != null) {
                        view.showCourseEmpty();
                    }
                }));
    }

    @Override
    public void onCourseDeleted(int id) {
        // id is sent to deleteCourse as given. Success calls showCourseHistory; a failed response
        // or an error calls showCourseProgress, and an error is logged first.
        addDisposable(model.deleteCourse(id)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(baseEntity -> {
                    if (baseEntity != null && baseEntity.isSuccess()) {
                        if (view != null) {
                            view.showCourseHistory();
                        }
                    } else {
                        if (view != null) {
                            view.showCourseProgress();
                        }
                    }
                }, throwable -> {
                    LogWriter.logTaggedSimple("hq", "throwable = " + throwable.getMessage());
                    if (view != null) {
                        view.showCourseProgress();
                    }
                }));
    }

    @Override
    public void showWarmUpDetail(int id) {
        // Success passes the warm-up detail to the view; failure of either kind calls
        // onCourseStop.
        addDisposable(model.fetchWarmUpDetail(id)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(baseEntity -> {
                    if (baseEntity != null && baseEntity.isSuccess()) {
                        if (view != null) {
                            view.showWarmUpDetail(baseEntity.getData());
                        }
                    } else {
                        if (view != null) {
                            view.onCourseStop();
                        }
                    }
                }, throwable -> {
                    if (view != null) {
                        view.onCourseStop();
                    }
                }));
    }

    @Override
    public void loadActionList(ActionRequest actionRequest) {
        // actionRequest is forwarded to fetchActionList unchanged, and the returned data goes
        // straight to showActionList.
        addDisposable(model.fetchActionList(actionRequest)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(baseEntity -> {
                    if (baseEntity != null && baseEntity.isSuccess()) {
                        if (view != null) {
                            view.showActionList(baseEntity.getData());
                        }
                    } else {
                        if (view != null) {
                            view.showCourseBack();
                        }
                    }
                }, throwable -> {
                    if (view != null) {
                        view.showCourseBack();
                    }
                }));
    }

    @Override
    public void showCourseData(int id) {
        // Failure of either kind calls onCourseStart, which is the failure half of the pair with
        // showCourseData.
        addDisposable(model.fetchCourseData(id)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(baseEntity -> {
                    if (baseEntity != null && baseEntity.isSuccess()) {
                        if (view != null) {
                            view.showCourseData(baseEntity.getData());
                        }
                    } else {
                        if (view != null) {
                            view.onCourseStart();
                        }
                    }
                }, throwable -> {
                    if (view != null) {
                        view.onCourseStart();
                    }
                }));
    }

    @Override
    public void showSearchResults(CourseFilter courseFilter) {
        // The same CourseFilter type drives both searchCourses here and fetchCourseDataByFilter in
        // submitCourseFilter. Search failures call showCourseRetry.
        addDisposable(model.searchCourses(courseFilter)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(baseEntity -> {
                    if (baseEntity != null && baseEntity.isSuccess()) {
                        if (view != null) {
                            view.showSearchResult(baseEntity.getData());
                        }
                    } else {
                        if (view != null) {
                            view.showCourseRetry();
                        }
                    }
                }, throwable -> {
                    if (view != null) {
                        view.showCourseRetry();
                    }
                }));
    }

    @Override
    public void submitCourseFilter(CourseFilter courseFilter) {
        // Filter results go to onCourseUpdated; a failed response or an error calls
        // showCourseCancel.
        addDisposable(model.fetchCourseDataByFilter(courseFilter)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(baseEntity -> {
                    if (baseEntity != null && baseEntity.isSuccess()) {
                        if (view != null) {
                            view.onCourseUpdated(baseEntity.getData());
                        }
                    } else {
                        if (view != null) {
                            view.showCourseCancel();
                        }
                    }
                }, throwable -> {
                    if (view != null) {
                        view.showCourseCancel();
                    }
                }));
    }

    @Override
    protected CourseApi2 createModel() {
        return new ByteUtils(context);
    }
}
