/*
 * Wraps the discover endpoints of getApi2, one method per endpoint. Methods that take an int id
 * put it under a single key in a JSON object and send it as a UTF-8 JSON request body; the key
 * differs by endpoint. The two methods that take request objects serialise them whole with Gson
 * instead. Every returned Flowable has RxSchedulers.applySchedulers composed onto it.
 */
package app.repository;

import android.content.Context;

import app.atk.ota.AppSession;
import app.contract.DiscoverService;
import app.util.RxSchedulers;

import com.google.gson.Gson;
import com.cylalia.lib_core.bean.course.CourseData;
import com.cylalia.lib_core.bean.course.WarmUpDetail;
import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.ActionList;
import com.cylalia.lib_core.http.bean.ActionRequest;
import com.cylalia.lib_core.http.bean.DiscoverBreathInfo;
import com.cylalia.lib_core.http.bean.DiscoverIndex;
import com.cylalia.lib_core.http.bean.DiscoverRequest;
import com.cylalia.lib_core.http.bean.DiscoverResponse;
import com.cylalia.lib_core.http.bean.DiscoverTab;
import com.cylalia.lib_core.http.bean.DiscoverTabBean;
import com.cylalia.lib_core.http.bean.HealthIntroduceInfo;
import com.cylalia.lib_core.http.bean.PlanDetail;
import com.cylalia.lib_core.http.bean.SleepMusicInfo;

import io.reactivex.Flowable;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Discover content from the server. Every call reads the token from AppSession at call time
 * instead of taking it as a parameter.
 */
public class DiscoverRepository extends HealthRepository implements DiscoverService {

    public DiscoverRepository(Context context) {
        super(context);
    }

    @Override
    public Flowable<BaseEntity<DiscoverIndex>> getDiscoverIndex() {
        // The token is read when the method is called, not on subscription, so a Flowable built
        // earlier keeps the token of that moment.
        return getApi2().queryDiscoverIndex(AppSession.getInstance().getToken()).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<DiscoverTabBean>> queryTabInfo2(int type, int pageIndex) {
        // pageIndex is passed through, but the last two arguments are fixed at 1 and 1000 whatever
        // the caller wants.
        return getApi2().queryTabInfo(AppSession.getInstance().getToken(), type, pageIndex, 1, 1000).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<ArrayList<DiscoverTab>>> getDiscoverTabs() {
        return getApi2().queryTab(AppSession.getInstance().getToken()).compose(RxSchedulers.applySchedulers());
    }


    @Override
        public Flowable<BaseEntity<DiscoverBreathInfo>> queryBreathInfo(int id) {
    // Unlike the other id methods, the breath id goes as a direct argument with no JSON body.
    return getApi2().queryBreath(AppSession.getInstance().getToken(), id).compose(RxSchedulers.applySchedulers());
}

    @Override
    public Flowable<BaseEntity<PlanDetail>> queryPlanDetail(int id) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The plan id is sent under the key foundId, giving a body like {"foundId":5}.
            jsonObject.put("foundId", id);
        } catch (JSONException e) {
            // A failed put is only printed, so an empty object {} would still be sent.
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        return getApi2().queryPlanInfo(AppSession.getInstance().getToken(), requestBody).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<CourseData>> queryCourseDetail(int id) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Same body shape as queryPlanDetail, but the key is courseId.
            jsonObject.put("courseId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        return getApi2().queryCourse(AppSession.getInstance().getToken(), requestBody).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<SleepMusicInfo>> querySleepMusic(int id) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Sleep music uses the plain key id, as does queryHealthIntroduce.
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        return getApi2().querySleepMusicInfo(AppSession.getInstance().getToken(), requestBody).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<WarmUpDetail>> queryWarmUpDetail(int actionId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The warm-up body key is actionId, matching the parameter name, and the call goes to
            // queryAction.
            jsonObject.put("actionId", actionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        return getApi2().queryAction(AppSession.getInstance().getToken(), requestBody).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<HealthIntroduceInfo>> queryHealthIntroduce(int id) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The body here is {"id":id}, the same shape as querySleepMusic, sent to
            // queryHealthIntroduceInfo.
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
        return getApi2().queryHealthIntroduceInfo(AppSession.getInstance().getToken(), requestBody).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<ActionList>> queryActionList2(ActionRequest request) {
        // Gson writes every non-null field of the request object; a null request would be sent as
        // the literal body null.
        RequestBody requestBody = RequestBody.create(okhttp3.MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(request));
        return getApi2().queryActionList(AppSession.getInstance().getToken(), requestBody).compose(RxSchedulers.applySchedulers());
    }


    @Override
    public Flowable<BaseEntity<DiscoverResponse>> queryDiscover2(DiscoverRequest request) {
        // Built the same way as queryActionList2, with a new Gson instance per call.
        RequestBody requestBody = RequestBody.create(okhttp3.MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(request));
        return getApi2().queryDiscover(AppSession.getInstance().getToken(), requestBody).compose(RxSchedulers.applySchedulers());
    }

}
