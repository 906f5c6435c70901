/*
 * Extends HealthDataApi with course and plan calls, each returning a Flowable of BaseEntity. Most
 * calls carry a typed payload; addCoursePlan, saveCoursePlan and deleteCourse return an untyped
 * wrapper. CourseView2 has one method with matching parameter types for each call, and
 * CourseDetailView receives the payload types.
 */
package app.contract;

import com.cylalia.lib_core.bean.course.CourseData;
import com.cylalia.lib_core.bean.course.CourseFilter;
import com.cylalia.lib_core.bean.course.CourseResult;
import com.cylalia.lib_core.bean.course.CourseSearchResult;
import com.cylalia.lib_core.bean.course.WarmUpDetail;
import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.ActionList;
import com.cylalia.lib_core.http.bean.ActionRequest;
import com.cylalia.lib_core.http.bean.AddCoursePlanRequest;
import com.cylalia.lib_core.http.bean.CourseHistoryPlan;
import com.cylalia.lib_core.http.bean.PlanContent;

import io.reactivex.Flowable;

import java.util.List;

public interface CourseApi2 extends HealthDataApi {
    Flowable<BaseEntity<CourseResult>> fetchCourseResult();
    Flowable<BaseEntity<List<PlanContent>>> fetchPlanContents(int page, long a, long b);
    /**
     * addCoursePlan and saveCoursePlan take the same AddCoursePlanRequest, so only the method
     * called distinguishes them.
     */
    Flowable<BaseEntity> addCoursePlan(AddCoursePlanRequest request);
    Flowable<BaseEntity> saveCoursePlan(AddCoursePlanRequest request);
    /**
     * fetchWarmUpDetail, fetchCourseData and deleteCourse each take a single int named page.
     */
    Flowable<BaseEntity<WarmUpDetail>> fetchWarmUpDetail(int page);
    Flowable<BaseEntity<CourseData>> fetchCourseData(int page);
    Flowable<BaseEntity> deleteCourse(int page);
    Flowable<BaseEntity<CourseSearchResult>> searchCourses(CourseFilter filter);
    Flowable<BaseEntity<ActionList>> fetchActionList(ActionRequest request);
    /**
     * Takes the same CourseFilter as searchCourses but yields CourseData rather than
     * CourseSearchResult.
     */
    Flowable<BaseEntity<CourseData>> fetchCourseDataByFilter(CourseFilter filter);
    Flowable<BaseEntity<CourseHistoryPlan>> fetchCourseHistoryPlan();
}
