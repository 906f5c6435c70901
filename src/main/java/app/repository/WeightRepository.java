/*
 * Sends weight records and weight plans to the remote API and keeps copies in the local database.
 * The network methods turn a Weight or WeightPlan into a JSON body, scaling weights by 1000 to
 * ints and multiplying times by 1000. They post it with the session token and return a Flowable
 * composed with the shared RxSchedulers threading. The save and read methods call the weight and
 * plan DAOs directly and synchronously, and only the plan read filters by the session uid.
 */
package app.repository;

import android.content.Context;

import app.atk.ota.AppSession;
import app.contract.WeightPlanService;
import app.util.RxSchedulers;

import com.cylalia.lib_core.bean.dao.Weight;
import com.cylalia.lib_core.bean.dao.WeightPlan;
import com.cylalia.lib_core.http.BaseEntity;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class WeightRepository extends HealthRepository implements WeightPlanService {
    public WeightRepository(Context context) {
        super(context);
    }

    @Override
    public Flowable<BaseEntity<Integer>> addWeight(Weight weight) {
        JSONObject object = new JSONObject();
        try {
            // The weight is scaled by 1000 and truncated toward zero, so 65.5 is sent as 65500.
            object.put("weight", (int) (weight.getWeight() * 1000.0F));
            // The 1000L literal makes the product long, so a timestamp of 1700000000 is sent as
            // 1700000000000 without int overflow.
            object.put("recordTime", weight.getTimestamp() * 1000L);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), object.toString());
        return getApi2().uploadWeight(AppSession.getInstance().getToken(), requestBody).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<Integer>> addPlan(WeightPlan plan) {
        JSONObject object = new JSONObject();
        try {
            object.put("startTime", plan.getStartTime() * 1000L);
            object.put("endTime", plan.getEndTime() * 1000L);
            // Uses the same scaling and truncation as addWeight: a weight of 70.25 is sent as
            // 70250 and a target of 60.5 as 60500.
            object.put("weight", (int) (1000 * plan.getWeight()));
            object.put("targetWeight", (int) (1000 * plan.getTargetWeight()));
            // The plan time is divided by 7 before sending, so 28 goes out as 4.
            object.put("planTime", plan.getPlanTime() / 7);
            object.put("consumeCal", plan.getConsumeCal());
            object.put("intakeCal", plan.getIntakeCal());
            object.put("recommendedExercise", plan.getRecommendedExercise());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), object.toString());
        return getApi2().uploadWeightPlan(AppSession.getInstance().getToken(), requestBody).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity> updateWeight(Weight weightById) {
        JSONObject object = new JSONObject();
        try {
            // Only the server-side id from getSId is sent, and the request goes to deleteWeight.
            object.put("id", weightById.getSId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), object.toString());
        return getApi2().deleteWeight(AppSession.getInstance().getToken(), requestBody).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity> updatePlan(WeightPlan weightPlan) {
        JSONObject object = new JSONObject();
        try {
            // The server-side id is sent under the key planId to endWeightPlan; the local row is
            // not changed here.
            object.put("planId", weightPlan.getSId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), object.toString());
        return getApi2().endWeightPlan(AppSession.getInstance().getToken(), requestBody).compose(RxSchedulers.applySchedulers());

    }

    @Override
    public void saveWeightPlan(WeightPlan plan) {
        getAppDatabase().weightPlanDao().insert(plan);
    }

    @Override
    public void saveWeight(Weight weight) {
        getAppDatabase().weightDao().insert(weight);
    }

    @Override
    public List<WeightPlan> getWeightPlans() {
        // Filtered by the current session uid, so the result depends on which user is logged in.
        return getAppDatabase().weightPlanDao().getAll(AppSession.getInstance().getUid());
    }

    @Override
    public void saveUpdatedPlan(WeightPlan plan) {
        // Writes the changed plan back through the DAO's update, the local step to pair with
        // updatePlan.
        getAppDatabase().weightPlanDao().update(plan);
    }

    @Override
    public void saveUpdatedWeight(Weight weight) {
        // Removes the given row through the DAO's delete, the local step to pair with
        // updateWeight's call to deleteWeight.
        getAppDatabase().weightDao().delete(weight);
    }
}
