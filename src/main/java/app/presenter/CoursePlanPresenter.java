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
        // The page and date range go to the model unchanged. The view is checked for null before
        // every callback, so a result that arrives with no view attached is dropped.
        addDisposable(model.fetchPlanContents(page,startDate,endDate).compose(RxSchedulers.applySchedulers()).subscribe(baseResponse -> {
            if (baseResponse != null&&baseResponse.isSuccess()){
                if (view!=null){
                    // getData() is cast to a raw List, so no element type is checked here.
                    view.onPlanContentsLoaded((List) baseResponse.getData());
                }
            }else {
                if (view!=null){
                    view.onPlanContentsFailed();
                }
            }
        },throwable -> {
            throwable.getMessage();
            if (view!=null){
                view.onPlanContentsFailed();
            }
        }));
    }

    @Override
    public void showCourseResult() {
        // The data is passed to the view as returned, with no check for null or empty.
        addDisposable(model.fetchCourseResult()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(baseEntity -> {
                    if (baseEntity != null && baseEntity.isSuccess()) {
                        if (view != null) {
                            view.onCourseResultLoaded(baseEntity.getData());
                        }
                    } else {
                        if (view != null) {
                            view.onCourseResultFailed();
                        }
                    }
                }, throwable -> {
                    if (view != null) {
                        view.onCourseResultFailed();
                    }
                }));
    }

    @Override
    public void showCourseHistoryPlan() {
        addDisposable(model.fetchCourseHistoryPlan()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(baseEntity -> {
                    if (baseEntity != null && baseEntity.isSuccess()) {
                        if (view != null) {
                            // Only the list inside the response data is passed on, not the wrapper
                            // object.
                            view.onHistoryPlanLoaded(baseEntity.getData().getList());
                        }
                    } else {
                        if (view != null) {
                            view.onHistoryPlanFailed();
                        }
                    }
                }, throwable -> {
                    if (view != null) {
                        view.onHistoryPlanFailed();
                    }
                }));
    }

    @Override
    public void addCoursePlan(AddCoursePlanRequest addCoursePlanRequest) {

        // A thrown error is logged under the "hq" tag before onCoursePlanAddFailed. The load
        // methods in this class log nothing on error.
        addDisposable(model.addCoursePlan(addCoursePlanRequest)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(baseEntity -> {
                    if (baseEntity != null && baseEntity.isSuccess()) {
                        if (view != null) {
                            view.onCoursePlanAdded();
                        }
                    } else {
                        if (view != null) {
                            view.onCoursePlanAddFailed();
                        }
                    }
                }, throwable -> {
                    LogWriter.logTaggedSimple("hq", "throwable = " + throwable.getMessage());
                    if (view != null) {
                        view.onCoursePlanAddFailed();
                    }
                }));
    }

    @Override
    public void onCoursePlanSaved(AddCoursePlanRequest addCoursePlanRequest) {
        // This goes through saveCoursePlan, not addCoursePlan, though it takes the same request
        // type. Errors are logged under "hq".
        addDisposable(model.saveCoursePlan(addCoursePlanRequest)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(baseEntity -> {
                    if (baseEntity != null && baseEntity.isSuccess()) {
                        if (view != null) {
                            view.onCoursePlanSaveSuccess();
                        }
                    } else {
                        if (view != null) {
                            view.onCoursePlanSaveFailed();
                        }
                    }
                }, throwable -> {
                    LogWriter.logTaggedSimple("hq", "throwable = " + throwable.getMessage());
                    if (view != null) {
                        view.onCoursePlanSaveFailed();
                    }
                }));
    }

    @Override
    public void onCourseDeleted(int id) {
        // The course id goes to deleteCourse as given. Server failure and thrown error both end in
        // onCourseDeleteFailed.
        addDisposable(model.deleteCourse(id)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(baseEntity -> {
                    if (baseEntity != null && baseEntity.isSuccess()) {
                        if (view != null) {
                            view.onCourseDeleteSuccess();
                        }
                    } else {
                        if (view != null) {
                            view.onCourseDeleteFailed();
                        }
                    }
                }, throwable -> {
                    LogWriter.logTaggedSimple("hq", "throwable = " + throwable.getMessage());
                    if (view != null) {
                        view.onCourseDeleteFailed();
                    }
                }));
    }

    @Override
    public void showWarmUpDetail(int id) {
        // The id goes to fetchWarmUpDetail unchanged. Any failure, including a thrown error,
        // reports onWarmUpDetailFailed.
        addDisposable(model.fetchWarmUpDetail(id)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(baseEntity -> {
                    if (baseEntity != null && baseEntity.isSuccess()) {
                        if (view != null) {
                            view.onWarmUpDetailLoaded(baseEntity.getData());
                        }
                    } else {
                        if (view != null) {
                            view.onWarmUpDetailFailed();
                        }
                    }
                }, throwable -> {
                    if (view != null) {
                        view.onWarmUpDetailFailed();
                    }
                }));
    }

    @Override
    public void showActionList(ActionRequest actionRequest) {
        // The request object is forwarded whole. Any failure reports onActionListFailed.
        addDisposable(model.fetchActionList(actionRequest)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(baseEntity -> {
                    if (baseEntity != null && baseEntity.isSuccess()) {
                        if (view != null) {
                            view.onActionListLoaded(baseEntity.getData());
                        }
                    } else {
                        if (view != null) {
                            view.onActionListFailed();
                        }
                    }
                }, throwable -> {
                    if (view != null) {
                        view.onActionListFailed();
                    }
                }));
    }

    @Override
    public void showCourseData(int id) {
        // The id goes to fetchCourseData unchanged. Any failure reports onCourseDataFailed.
        addDisposable(model.fetchCourseData(id)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(baseEntity -> {
                    if (baseEntity != null && baseEntity.isSuccess()) {
                        if (view != null) {
                            view.onCourseDataLoaded(baseEntity.getData());
                        }
                    } else {
                        if (view != null) {
                            view.onCourseDataFailed();
                        }
                    }
                }, throwable -> {
                    if (view != null) {
                        view.onCourseDataFailed();
                    }
                }));
    }

    @Override
    public void showSearchResults(CourseFilter courseFilter) {
        // This uses searchCourses, while showCourseDataByFilter below sends the same filter type
        // to fetchCourseDataByFilter. The two report to separate view callbacks.
        addDisposable(model.searchCourses(courseFilter)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(baseEntity -> {
                    if (baseEntity != null && baseEntity.isSuccess()) {
                        if (view != null) {
                            view.onSearchResultLoaded(baseEntity.getData());
                        }
                    } else {
                        if (view != null) {
                            view.onSearchResultFailed();
                        }
                    }
                }, throwable -> {
                    if (view != null) {
                        view.onSearchResultFailed();
                    }
                }));
    }

    @Override
    public void showCourseDataByFilter(CourseFilter courseFilter) {
        addDisposable(model.fetchCourseDataByFilter(courseFilter)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(baseEntity -> {
                    if (baseEntity != null && baseEntity.isSuccess()) {
                        if (view != null) {
                            view.onFilteredCourseDataLoaded(baseEntity.getData());
                        }
                    } else {
                        if (view != null) {
                            view.onFilteredCourseDataFailed();
                        }
                    }
                }, throwable -> {
                    if (view != null) {
                        view.onFilteredCourseDataFailed();
                    }
                }));
    }

    @Override
    protected CourseApi2 createModel() {
        // The model is built from the presenter's context. Every request in this class goes
        // through this one instance.
        return new ByteUtils(context);
    }
}
