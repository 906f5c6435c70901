/*
 * Mixes server calls with one local database write. The server calls post JSON through getApi2 and
 * come back on RxSchedulers.applySchedulers. uploadCourse takes its token from the caller, while
 * the other server calls read it from AppSession. Beans are serialized with Gson, and id lookups
 * go through idBody, which makes a single-key object.
 */
package app.repository;

import android.content.Context;

import app.atk.ota.AppSession;
import app.contract.CourseApi;
import app.util.RxSchedulers;

import com.google.gson.Gson;
import com.cylalia.lib_core.bean.course.CourseData;
import com.cylalia.lib_core.bean.course.UploadCourse;
import com.cylalia.lib_core.bean.course.WarmUpDetail;
import com.cylalia.lib_core.bean.dao.SportDetailData;
import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.MusicRecord;
import com.cylalia.lib_core.http.bean.SleepMusicInfo;

import io.reactivex.Flowable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a finished workout or track leaves behind: the exercise record and the plan track record
 * on the server, the sport record in the local database, and the course, action and track details
 * the finish screens show.
 */
public class CourseRepository extends HealthRepository implements CourseApi {

    public CourseRepository(Context context) {
        super(context);
    }

    private static RequestBody json(String json) {
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
    }

    private static RequestBody idBody(String key, int id) {
        JSONObject object = new JSONObject();
        try {
            object.put(key, id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If put fails, the object is sent without the key.
        return json(object.toString());
    }

    @Override
    public Flowable<BaseEntity> uploadCourse(String token, UploadCourse course) {
        // Unlike the other calls here, this one sends the caller's token, not the session token.
        return getApi2().uploadCourse(token, json(new Gson().toJson(course))).compose(RxSchedulers.applySchedulers());
    }

    /**
     * Stores the record and emits it.
     */
    @Override
    public Flowable<SportDetailData> requestSportDetailSave(SportDetailData data) {
        // fromCallable waits to insert until someone subscribes. With no schedulers applied, the
        // insert runs on the subscribing thread unless the caller adds subscribeOn, and an insert
        // error reaches the subscriber as onError.
        return Flowable.fromCallable(() -> {
            getAppDatabase().sportDetailDao().insert(data);
            // The same object that was passed in is emitted after it is stored.
            return data;
        });
    }

    @Override
    public Flowable<BaseEntity> uploadMusicRecord(MusicRecord record) {
        return getApi2().uploadMusicRecord(AppSession.getInstance().getToken(), json(new Gson().toJson(record)))
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<SleepMusicInfo>> requestSleepMusicInfo(int id) {
        // The track lookup uses the key "id", while the action and course lookups use "actionId"
        // and "courseId".
        return getApi2().querySleepMusicInfo(AppSession.getInstance().getToken(), idBody("id", id))
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<WarmUpDetail>> requestWarmUpDetail(int id) {
        return getApi2().queryAction(AppSession.getInstance().getToken(), idBody("actionId", id))
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<CourseData>> requestCourseData(int id) {
        return getApi2().queryCourse(AppSession.getInstance().getToken(), idBody("courseId", id))
                .compose(RxSchedulers.applySchedulers());
    }
}
