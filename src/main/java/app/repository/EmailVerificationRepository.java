/*
 * Posts two JSON requests through getApi2, to getAmzEmailCode and verifyAmzEmailCode, building
 * each body from the method's parameters.
 */
package app.repository;

import android.content.Context;

import app.base.BaseModel;
import app.contract.ActionApi;
import app.util.RxSchedulers;

import com.cylalia.lib_core.http.BaseEntity;

import io.reactivex.Flowable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class EmailVerificationRepository extends BaseModel implements ActionApi {

    public EmailVerificationRepository(Context context) {
        super(context);
    }

    @Override
    public Flowable<BaseEntity> uploadActionRecord(String id, long actionId, long orientation, long age, String year, String sex) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Body keys do not follow the parameter names: actionId fills merchantId, orientation
            // shopId, age userId, year macAddress and sex email, while id is passed as the first
            // call argument.
            jsonObject.put("merchantId", actionId);
            jsonObject.put("shopId", orientation);
            jsonObject.put("userId", age);
            jsonObject.put("macAddress", year);
            jsonObject.put("email", sex);
        } catch (JSONException e) {
            // A failed put is only printed, and the partly built body is still sent.
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());

        return getApi2().getAmzEmailCode(id, requestBody).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity> fetchActionDetail(String token, String foundId, String id) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Here foundId fills email and id fills code; token goes outside the body as the first
            // argument.
            jsonObject.put("email", foundId);
            jsonObject.put("code", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());

        return getApi2().verifyAmzEmailCode(token, requestBody).compose(RxSchedulers.applySchedulers());
    }
}
