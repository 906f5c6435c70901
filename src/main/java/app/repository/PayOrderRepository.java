/*
 * Requests one page of pay orders from the server, with a JSON body and the uid and token as call
 * arguments.
 */
package app.repository;

import android.content.Context;

import app.base.BaseModel;
import app.contract.OrderApi;
import app.util.RxSchedulers;

import com.cylalia.lib_core.bean.pay.PayOrder;
import com.cylalia.lib_core.http.BaseEntity;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOrderRepository extends BaseModel implements OrderApi {

    public PayOrderRepository(Context context) {
        super(context);
    }

    @Override
    public Flowable<BaseEntity<List<PayOrder>>> requestOrders(String token, String uid, int type, int pageNo) {
        JSONObject jsonObject = new JSONObject();
        try {
            // type is sent as devicePlan and pageNo as number, giving a body like
            // {"devicePlan":1,"number":2}.
            jsonObject.put("devicePlan", type);
            jsonObject.put("number", pageNo);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBodyTest = RequestBody.create(okhttp3.MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());

        // uid comes before token in this call, the reverse of the method's own parameter order.
        return getApi2().payMyOrders(uid, token, requestBodyTest).compose(RxSchedulers.applySchedulers());
    }
}
