/*
 * Posts plan requests through getApi2, always with the token read from AppSession on each call and
 * the result on RxSchedulers.applySchedulers. Requests without parameters send the literal text
 * {}, the join request sends its bean as Gson JSON, and the rest use keyed to build an object of
 * one or two entries. The track, action and course lookups send the same keys as
 * CourseRepository's.
 */
package app.repository;

import android.content.Context;

import app.atk.ota.AppSession;
import app.contract.PlanApi;
import app.util.RxSchedulers;

import com.google.gson.Gson;
import com.cylalia.lib_core.bean.course.CourseData;
import com.cylalia.lib_core.bean.course.WarmUpDetail;
import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.HistoryPlan;
import com.cylalia.lib_core.http.bean.JoinPlanRequest;
import com.cylalia.lib_core.http.bean.PlanDetail;
import com.cylalia.lib_core.http.bean.PlanExtra;
import com.cylalia.lib_core.http.bean.SleepMusicInfo;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The discover plans the user joins (found/plan/ endpoints) and the tracks, actions and courses a
 * plan day opens.
 */
public class PlanRepository extends HealthRepository implements PlanApi {

    public PlanRepository(Context context) {
        super(context);
    }

    /**
     * The JSON text goes out exactly as given.
     */
    private static RequestBody body(String json) {
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
    }

    /**
     * A null key2 makes a single-entry object and value2 is ignored. For example, keyed("id", 7,
     * null, null) gives {"id":7}, and keyed("planId", 3, "noticeTime", t) gives
     * {"planId":3,"noticeTime":t}.
     */
    private static RequestBody keyed(String key, Object value, String key2, Object value2) {
        JSONObject object = new JSONObject();
        try {
            object.put(key, value);
            if (key2 != null) {
                object.put(key2, value2);
            }
        } catch (JSONException e) {
            // If put throws, the entries added before the failure stay, and the body is still
            // sent.
            e.printStackTrace();
        }
        return body(object.toString());
    }

    private static String token() {
        return AppSession.getInstance().getToken();
    }

    @Override
    public Flowable<BaseEntity<HistoryPlan>> requestHistoryPlan() {
        // The plan history without parameters uses queryHistoryPlan, while a single plan's detail
        // uses queryHistoryPlanInfo with a planId.
        return getApi2().queryHistoryPlan(token(), body("{}")).compose(RxSchedulers.applySchedulers());
    }

    /**
     * The plans the user is in now.
     */
    @Override
    public Flowable<BaseEntity<List<PlanDetail>>> requestPlanDetails() {
        return getApi2().queryCurrentPlan(token(), body("{}")).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<List<PlanExtra>>> getExtras() {
        return getApi2().getExtras(token(), body("{}")).compose(RxSchedulers.applySchedulers());
    }

    /**
     * Moves the plan's daily reminder to noticeTime.
     */
    @Override
    public Flowable<BaseEntity> requestPlanUpdate(int planId, long noticeTime) {
        // noticeTime is sent as the long it arrives as, with no unit change here.
        return getApi2().updatePlanTime(token(), keyed("planId", planId, "noticeTime", noticeTime))
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity> joinPlan(JoinPlanRequest request) {
        // The JoinPlanRequest bean is serialized whole with Gson.
        return getApi2().joinPlan(token(), body(new Gson().toJson(request))).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<SleepMusicInfo>> requestSleepMusic(int id) {
        return getApi2().querySleepMusicInfo(token(), keyed("id", id, null, null)).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<WarmUpDetail>> requestWarmUp(int actionId) {
        return getApi2().queryAction(token(), keyed("actionId", actionId, null, null)).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<CourseData>> requestCourse(int courseId) {
        return getApi2().queryCourse(token(), keyed("courseId", courseId, null, null)).compose(RxSchedulers.applySchedulers());
    }

    /**
     * Ends the plan with this id.
     */
    @Override
    public Flowable<BaseEntity> requestPlanById(int planId) {
        // Ending a discover plan uses endPlan, while ByteUtils ends a course plan through
        // endCoursePlan.
        return getApi2().endPlan(token(), keyed("planId", planId, null, null)).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<PlanDetail>> requestPlanDetail(int planId) {
        // The body is {"planId": planId}, sent to queryHistoryPlanInfo.
        return getApi2().queryHistoryPlanInfo(token(), keyed("planId", planId, null, null)).compose(RxSchedulers.applySchedulers());
    }
}
