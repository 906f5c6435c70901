/*
 * Wraps the VIP-related server calls: configs, orders, order state, tickets, totals and paid dial
 * listings. Most calls take the token from AppSession at call time; queryDialfacePay2 is the only
 * one that takes a token argument. Request bodies are JSON, built with a JSONObject for single
 * values and with Gson for whole order requests. Every call composes RxSchedulers.applySchedulers
 * onto the getApi2 result.
 */
package app.repository;

import android.content.Context;

import app.atk.ota.AppSession;

import com.google.gson.Gson;
import com.cylalia.lib_core.bean.dial.DialBean;
import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.PayState;
import com.cylalia.lib_core.http.bean.TicketResult;
import com.cylalia.lib_core.http.bean.VipConfig;
import com.cylalia.lib_core.http.bean.VipOrderRequest;
import com.cylalia.lib_core.http.bean.VipOrderResult;
import com.cylalia.lib_core.http.bean.VipTotal;

import app.contract.VipApi;

import app.util.RxSchedulers;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class VipRepository extends HealthRepository implements VipApi {
    public VipRepository(Context context) {
        super(context);
    }

    @Override
    public Flowable<BaseEntity<List<VipConfig>>> fetchVipConfigs(int type) {

        JSONObject object = new JSONObject();
        try {
            object.put("type", type);
        } catch (JSONException e) {
            // Unlike the other bodies here, a JSONException is rethrown unchecked, so it reaches
            // the caller instead of an incomplete body being sent.
            throw new RuntimeException(e);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), object.toString());
        return getApi2().queryNewVipConfig(AppSession.getInstance().getToken(), body)
                .compose(RxSchedulers.applySchedulers());

    }

    @Override
    public Flowable<BaseEntity<VipOrderResult>> createVipOrder(VipOrderRequest orderRequest) {
        // createVipOrder and submitVipOrder send the same Gson body but post to different
        // endpoints, addOrderWx and addOrder.
        String json = new Gson().toJson(orderRequest);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        return getApi2().addOrderWx(AppSession.getInstance().getToken(), body)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<PayState>> fetchPayState(String outTradeNo) {

        JSONObject object = new JSONObject();
        try {
            object.put("outTradeNo", outTradeNo);
        } catch (Exception e) {
            // Any exception while adding outTradeNo is only printed, and the request goes out with
            // whatever the object holds.
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), object.toString());
        return getApi2().syncState(AppSession.getInstance().getToken(), body)
                .compose(RxSchedulers.applySchedulers());

    }

    @Override
    public Flowable<BaseEntity<VipOrderResult>> submitVipOrder(VipOrderRequest orderRequest) {
        String json = new Gson().toJson(orderRequest);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        return getApi2().addOrder(AppSession.getInstance().getToken(), body)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<TicketResult>> fetchVipTickets(int type, int id, Integer localtime, Integer stopTime) {
        // Calls the same queryTicket endpoint as TicketRepository.fetchTickets, but its fixed
        // positional arguments are 1 and 1 instead of 1 and 1000.
        return getApi2().queryTicket(AppSession.getInstance().getToken(), type, id, 1, 1, localtime, stopTime)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<VipTotal>> fetchVipTotal(int e, int currentPage) {
        // Same request as SettingsRepository3.requestVipTotal.
        return getApi2().queryVip(
                        AppSession.getInstance().getToken()
                        , e, currentPage)
                .compose(RxSchedulers.applySchedulers());

    }

    @Override
    public Flowable<BaseEntity<DialBean>> queryDialfacePay2(String token, int e, int currentPage, int size, int sortType) {

        // All five values are forwarded unchanged, including the caller's token.
        return getApi2().queryDialfacePay2(token, e, currentPage, size, sortType)
                .compose(RxSchedulers.applySchedulers());

    }

}
