/*
 * Extends HealthDataView2. Each of its eleven methods has the same parameter types as a CourseApi2
 * call, e.g. showPlanContents matches fetchPlanContents and submitCourseFilter matches
 * fetchCourseDataByFilter.
 */
package app.contract;

import com.cylalia.lib_core.bean.course.CourseFilter;
import com.cylalia.lib_core.http.bean.ActionRequest;
import com.cylalia.lib_core.http.bean.AddCoursePlanRequest;

public interface CourseView2 extends HealthDataView2 {
    void showCourseResult();
    void showPlanContents(int page, long a, long b);
    void addCoursePlan(AddCoursePlanRequest request);
    /**
     * Mirrors CourseApi2.saveCoursePlan and uses the same request type as addCoursePlan.
     */
    void modifyCoursePlan(AddCoursePlanRequest request);
    void showWarmUpDetail(int page);
    void showCourseData(int page);
    void onCourseDeleted(int page);
    void showSearchResults(CourseFilter filter);
    void loadActionList(ActionRequest request);
    void submitCourseFilter(CourseFilter filter);
    void showCourseHistoryPlan();
}
