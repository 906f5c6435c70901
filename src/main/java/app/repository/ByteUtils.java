/*
 * Sends course, action and plan requests through getApi2, each with the session token and a JSON
 * body. The helpers build each request: body takes a JSONObject as its own text or serializes any
 * other bean with Gson, and keyed makes a one-entry object for id lookups. token reads AppSession
 * on every call, so a changed token applies from the next request on. Every result passes through
 * RxSchedulers.applySchedulers before the caller subscribes.
 */
package app.repository;

import android.content.Context;

import app.atk.ota.AppSession;
import app.contract.CourseApi2;
import app.util.RxSchedulers;

import com.google.gson.Gson;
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

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Courses, actions and the 21-day course plan on the server (course/, action/, exercise/ and
 * weeklyPlan/ endpoints). Every call reads the token from AppSession; request beans go out as
 * their JSON.
 */
public class ByteUtils extends HealthRepository implements CourseApi2 {

    public ByteUtils(Context context) {
        super(context);
    }

    private static RequestBody body(Object request) {
        // A JSONObject is sent as its own text and not handed to Gson; every other request is
        // serialized by Gson.
        String json = request instanceof JSONObject ? request.toString() : new Gson().toJson(request);
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
    }

    private static JSONObject keyed(String key, Object value) {
        JSONObject object = new JSONObject();
        try {
            // If put throws, the stack trace is printed and the object comes back without the
            // entry, so the request is still sent.
            object.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    private static String token() {
        // The token is read at each call and never kept in a field.
        return AppSession.getInstance().getToken();
    }

    @Override
    public Flowable<BaseEntity<CourseResult>> fetchCourseResult() {
        // The home query sends an empty object, {}.
        return getApi2().queryCourseHome(token(), body(new JSONObject())).compose(RxSchedulers.applySchedulers());
    }

    /**
     * One page of finished exercises between the two times (milliseconds).
     */
    @Override
    public Flowable<BaseEntity<List<PlanContent>>> fetchPlanContents(int page, long startTime, long endTime) {
        // For example, page 2 sends {"currentPage":2,"pageSize":20,"startTime":…,"endTime":…}. The
        // page size is always 20.
        JSONObject object = keyed("currentPage", page);
        try {
            object.put("pageSize", 20);
            object.put("startTime", startTime);
            object.put("endTime", endTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getApi2().queryHistoryPlanInfo2(token(), body(object)).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity> addCoursePlan(AddCoursePlanRequest request) {
        // Add and save send the same AddCoursePlanRequest bean: add goes to addCoursePlan and save
        // to reviseCoursePlan.
        return getApi2().addCoursePlan(token(), body(request)).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity> saveCoursePlan(AddCoursePlanRequest request) {
        return getApi2().reviseCoursePlan(token(), body(request)).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<WarmUpDetail>> fetchWarmUpDetail(int actionId) {
        // The body is {"actionId": actionId}.
        return getApi2().queryAction(token(), body(keyed("actionId", actionId))).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<CourseData>> fetchCourseData(int courseId) {
        return getApi2().queryCourse(token(), body(keyed("courseId", courseId))).compose(RxSchedulers.applySchedulers());
    }

    /**
     * Ends the course plan with this id.
     */
    @Override
    public Flowable<BaseEntity> deleteCourse(int planId) {
        // Deleting here ends the plan through endCoursePlan with {"planId": planId}; nothing is
        // removed locally.
        return getApi2().endCoursePlan(token(), body(keyed("planId", planId))).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<CourseSearchResult>> searchCourses(CourseFilter filter) {
        // The same CourseFilter bean also drives fetchCourseDataByFilter, but this endpoint
        // returns a search result, not one course.
        return getApi2().queryCourseByExample(token(), body(filter)).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<ActionList>> fetchActionList(ActionRequest request) {
        return getApi2().queryActionList(token(), body(request)).compose(RxSchedulers.applySchedulers());
    }

    /**
     * A free-training course that the server builds from the filter.
     */
    @Override
    public Flowable<BaseEntity<CourseData>> fetchCourseDataByFilter(CourseFilter filter) {
        // queryFreeTrain takes the same filter that searchCourses sends.
        return getApi2().queryFreeTrain(token(), body(filter)).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<CourseHistoryPlan>> fetchCourseHistoryPlan() {
        // The history query also sends {}.
        return getApi2().queryHistoryPlan2(token(), body(new JSONObject())).compose(RxSchedulers.applySchedulers());
    }
}
