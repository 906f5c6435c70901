/*
 * Sends an order check to the remote API. fetchAmazonOrders puts the merchant id, shop id and
 * order number into a JSON body and posts it with the caller's token through verifyAmzOrder. It
 * returns the reply as a Flowable that uses the shared RxSchedulers threading.
 */
package app.repository;

import android.content.Context;

import app.base.BaseModel;
import app.contract.AmazonOrderService;
import app.util.RxSchedulers;

import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.AmzOrderBean;

import io.reactivex.Flowable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class AmazonOrderRepository extends BaseModel implements AmazonOrderService {
    public AmazonOrderRepository(Context context) {
        super(context);
    }

    @Override
    public Flowable<BaseEntity<AmzOrderBean>> fetchAmazonOrders(String token, long merchantId, long storeId,
                                                          String orderNum) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("amzMerchantId", merchantId);
            jsonObject.put("amzShopId", storeId);
            jsonObject.put("orderId", orderNum);
        } catch (JSONException e) {
            // A JSONException is only printed, so the request is still sent with whichever keys
            // were added before it.
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                jsonObject.toString());
        return getApi2().verifyAmzOrder(token, requestBody).compose(RxSchedulers.applySchedulers());
    }
}
