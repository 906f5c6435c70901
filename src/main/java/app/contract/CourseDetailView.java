/*
 * Course screen callbacks on HealthDataView. Some receive the payload types CourseApi2 emits, such
 * as CourseData, PlanContent lists, WarmUpDetail, ActionList, CourseResult and CourseSearchResult.
 * The rest are parameterless state signals such as empty, error, retry and network error.
 */
package app.contract;

import com.cylalia.lib_core.bean.course.CourseData;
import com.cylalia.lib_core.bean.course.CourseResult;
import com.cylalia.lib_core.bean.course.CourseSearchResult;
import com.cylalia.lib_core.bean.course.PlanInfo;
import com.cylalia.lib_core.bean.course.WarmUpDetail;
import com.cylalia.lib_core.http.bean.ActionList;
import com.cylalia.lib_core.http.bean.PlanContent;

import java.util.List;

public interface CourseDetailView extends HealthDataView {
    /**
     * showCourseData and onCourseUpdated accept the same CourseData type.
     */
    void showCourseData(CourseData str);
    void hideCourseLoading();
    void showCourseEmpty();
    void showCourseError();
    void showCourseRetry();
    /**
     * Paired with hideCourseProgress below.
     */
    void showCourseProgress();
    void onCourseUpdated(CourseData str);
    void showCourseSuccess();
    void hideCourseProgress();
    void showCourseNetworkError();
    void onCourseStart();
    void onCourseStop();
    void showPlanContents(List<PlanContent> page);
    void showWarmUpDetail(WarmUpDetail title);
    void showActionList(ActionList userId2);
    void showCourseCancel();
    void showCourseComplete();
    /**
     * PlanInfo is a different element type from the PlanContent list above.
     */
    void showPlanInfos(List<PlanInfo> page);
    void showCourseResult(CourseResult pageCount);
    void showCourseBack();
    void showCourseHistory();
    void showSearchResult(CourseSearchResult title);
}
