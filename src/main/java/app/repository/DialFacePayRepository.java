/*
 * Backs the watch face store. It fetches a watch face from the remote API, creates payment orders
 * on two channels, checks pay status, sends a cancel request, reports a finished install, and
 * stores a bought face in the local database. Each network method serializes a JSONObject into an
 * application/json RequestBody and posts it through getApi2 with the caller's token. It then
 * composes RxSchedulers.applySchedulers, so every returned Flowable follows the same threading.
 * The payment calls share the fields devicePlan, number, watchFaceId, amount, macAddress and
 * source; the variants that take an order number add outTradeNo.
 */
package app.repository;

import android.content.Context;

import app.atk.ota.AppSession;
import app.base.BaseModel;
import app.contract.PayApi;
import app.device.WatchBleManager;
import util.AppConfig2;
import app.util.MathUtils;
import app.util.PrefsUtil;
import app.util.RxSchedulers;

import com.cylalia.lib_core.bean.dao.WatchFaceData;
import com.cylalia.lib_core.bean.pay.AliPayInfo;
import com.cylalia.lib_core.bean.pay.PayStatus;
import com.cylalia.lib_core.bean.pay.WXPayInfo;
import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.ServerUserInfo;

import io.reactivex.Flowable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class DialFacePayRepository extends BaseModel implements PayApi {

    public DialFacePayRepository(Context context) {
        super(context);
    }

    @Override
    public Flowable<BaseEntity<WatchFaceData>> requestWatchFace(int type) {
        // With no logged-in user the token stays an empty string, and the query is still sent.
        ServerUserInfo userInfo = AppSession.getInstance().getUserInfo();
        String token = "";
        if (userInfo != null) {
            token = userInfo.getToken();
        }

        // The firmware code is read from the FIRMWARE_INFO prefs file with "0" as default. It must
        // be numeric text, because Integer.parseInt throws NumberFormatException before any
        // request is built.
        String share = (String) PrefsUtil.getPrefInFile(context, "FIRMWARE_INFO", "FIRMWARE_CODE", "0");
        // The current watch mode from WatchBleManager is sent with the type, token and firmware
        // code to queryDialface.
        int mode = WatchBleManager.getInstance().getWatchMode();
        return getApi2().queryDialface(type, token, mode, Integer.parseInt(share)).compose(RxSchedulers.applySchedulers());
    }

    /**
     * Creates a new order on payAliCreate with no outTradeNo. It differs from requestWxPayOrder
     * only in the extra from key set to "gp"; objectId travels under the key number.
     */
    @Override
    public Flowable<BaseEntity<AliPayInfo>> requestAliPayOrder(String token, int devicePlan, int
            objectId, long watchFaceId, long amount, String mac) {
        JSONObject object = new JSONObject();
        try {
            object.put("devicePlan", devicePlan);
            object.put("number", objectId);
            object.put("watchFaceId", watchFaceId);
            object.put("from", "gp");
            object.put("amount", amount);
            object.put("macAddress", mac);
            object.put("source", "Android");
        } catch (JSONException e) {
            // A JSON error is only printed, and the body is still sent with the keys added so far;
            // the same holds in every builder below.
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), object.toString());
        return getApi2().payAliCreate(token, requestBody).compose(RxSchedulers.applySchedulers());
    }

    /**
     * Sends the same body as requestAliPayOrder without the from key, and posts it to payWXCreate.
     */
    @Override
    public Flowable<BaseEntity<WXPayInfo>> requestWxPayOrder(String token, int devicePlan, int
            objectId, long watchFaceId, long amount, String mac) {
        JSONObject object = new JSONObject();
        try {
            object.put("devicePlan", devicePlan);
            object.put("number", objectId);
            object.put("watchFaceId", watchFaceId);
            object.put("amount", amount);
            object.put("macAddress", mac);
            object.put("source", "Android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), object.toString());
        return getApi2().payWXCreate(token, requestBody).compose(RxSchedulers.applySchedulers());
    }

    /**
     * Posts to payWXCreate like requestWxPayOrder, but also carries the caller's orderNum as
     * outTradeNo.
     */
    @Override
    public Flowable<BaseEntity<WXPayInfo>> requestWxPay(String token, int devicePlan, int objectId,
                                                        long watchFaceId, long amount, String mac, String orderNum) {
        JSONObject object = new JSONObject();
        try {
            object.put("devicePlan", devicePlan);
            object.put("number", objectId);
            object.put("watchFaceId", watchFaceId);
            object.put("amount", amount);
            object.put("macAddress", mac);
            object.put("source", "Android");
            object.put("outTradeNo", orderNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), object.toString());
        return getApi2().payWXCreate(token, requestBody).compose(RxSchedulers.applySchedulers());
    }

    /**
     * Mirrors requestWxPay for the other channel: it sends from="gp" plus outTradeNo, and posts to
     * payAliCreate.
     */
    @Override
    public Flowable<BaseEntity<AliPayInfo>> requestAliPay(String token, int devicePlan, int objectId,
                                                          long watchFaceId, long amount, String mac, String orderNum) {
        JSONObject object = new JSONObject();
        try {
            object.put("devicePlan", devicePlan);
            object.put("number", objectId);
            object.put("watchFaceId", watchFaceId);
            object.put("from", "gp");
            object.put("amount", amount);
            object.put("macAddress", mac);
            object.put("source", "Android");
            object.put("outTradeNo", orderNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), object.toString());
        return getApi2().payAliCreate(token, requestBody).compose(RxSchedulers.applySchedulers());
    }

    /**
     * Sends the shared payment fields with outTradeNo set to an empty string to payTicketCreate;
     * the reply is an untyped BaseEntity.
     */
    @Override
    public Flowable<BaseEntity> requestPayCancel(String token, int devicePlan, int objectId, long watchFaceId, long amount, String mac) {
        JSONObject object = new JSONObject();
        try {
            object.put("devicePlan", devicePlan);
            object.put("number", objectId);
            object.put("watchFaceId", watchFaceId);
            object.put("amount", amount);
            object.put("macAddress", mac);
            object.put("source", "Android");
            object.put("outTradeNo", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), object.toString());
        return getApi2().payTicketCreate(token,requestBody).compose(RxSchedulers.applySchedulers());
    }

    /**
     * The body holds only outTradeNo, so a status check needs the same order number that was sent
     * as outTradeNo in requestWxPay or requestAliPay.
     */
    @Override
    public Flowable<BaseEntity<PayStatus>> requestPayStatus(String token, String orderNum) {
        JSONObject object = new JSONObject();
        try {
            object.put("outTradeNo", orderNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), object.toString());
        return getApi2().paySyncState(token,requestBody).compose(RxSchedulers.applySchedulers());
    }

    /**
     * Reports an installed face to dialInstallSucceedUpload. Instead of amount and mac, it sends
     * watchFaceNo, the app version from AppConfig2 and the language from MathUtils.getLanguage.
     */
    @Override
    public Flowable<BaseEntity> requestPayRecord(String token, int devicePlan, int objectId, long watchFaceId, String watchFaceNo) {
        JSONObject object = new JSONObject();
        try {
            object.put("devicePlan", devicePlan);
            object.put("number", objectId);
            object.put("watchFaceId", watchFaceId);
            object.put("watchFaceNo", watchFaceNo);
            object.put("source", "Android");
            object.put("version", AppConfig2.VERSION_NAME);
            object.put("lang", MathUtils.getLanguage());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), object.toString());
        return getApi2().dialInstallSucceedUpload(token,requestBody).compose(RxSchedulers.applySchedulers());
    }

    /**
     * Changes the caller's data object in place, setting mid, devicePlan, number and flag to 1.
     * The insert runs synchronously on the calling thread before Flowable.just is built, so the
     * Flowable only emits true afterwards, with no scheduler applied.
     */
    @Override
    public Flowable<Boolean> saveWatchFace(int mid, int devicePlan, int number, WatchFaceData data) {
        data.setMid(mid);
        data.setDevicePlan(devicePlan);
        data.setNumber(number);
        data.setFlag(1);
        getAppDatabase().watchFaceDao().insert(data);
        return Flowable.just(true);
    }

}
