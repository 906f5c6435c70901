/*
 * Implements SleepApi.fetchSleepDetail by posting a MAC address and a count as a JSON body to
 * uploadMacClicks with the caller's token. It returns the reply as a Flowable composed with the
 * shared RxSchedulers threading.
 */
package app.repository;

import android.content.Context;

import com.cylalia.lib_core.http.BaseEntity;

import app.util.RxSchedulers;

import io.reactivex.Flowable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import app.contract.SleepApi;

public class MacClickRepository extends HealthRepository implements SleepApi {
    public MacClickRepository(Context context) {
        super(context);
    }

    @Override
    public Flowable<BaseEntity> fetchSleepDetail(String token, String macAddress, int count) {
        JSONObject object = new JSONObject();
        try {
            // The keys are mac and count; the count is sent as a JSON number.
            object.put("mac", macAddress);
            object.put("count", count);
        } catch (JSONException e) {
            // The error is only printed; the request still goes out with the keys added so far.
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), object.toString());
        return getApi2().uploadMacClicks(token, requestBody).compose(RxSchedulers.applySchedulers());
    }
}
