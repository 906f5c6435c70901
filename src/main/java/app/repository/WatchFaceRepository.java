/*
 * Wraps the watch face endpoints of getApi2 and one local watch face query. Most of its methods
 * forward their arguments unchanged and compose RxSchedulers.applySchedulers onto the result. The
 * variants ending in 2 also take app and platform and return a DialBean instead of a list.
 * fetchWatchFacesByCategory builds the same JSON body as PayOrderRepository.requestOrders.
 */
package app.repository;

import android.content.Context;

import app.contract.WatchFaceApi2;
import app.util.RxSchedulers;

import com.cylalia.lib_core.bean.dao.WatchFaceData;
import com.cylalia.lib_core.bean.dial.DialBean;
import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.ServerThemeHomeBean;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class WatchFaceRepository extends DialInstallRepository implements WatchFaceApi2 {

    public WatchFaceRepository(Context context) {
        super(context);
    }

    @Override
    public Flowable<BaseEntity<List<WatchFaceData>>> fetchWatchFaces(String lang, int page, int pageNo) {
        // lang and both page arguments are passed through, with the last argument fixed at 100
        // whatever the caller passes.
        return getApi2().queryDialfaceNew(lang, page, pageNo, 100).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<List<WatchFaceData>> fetchWatchFacesList(int first, int page, int pageSize) {
        // The DAO query runs at once on the calling thread with a fixed 1 as its last argument;
        // Flowable.just only re-emits the list.
        return Flowable.just(getAppDatabase().watchFaceDao().query(first, page, pageSize, 1));
    }

    @Override
    public Flowable<BaseEntity<List<WatchFaceData>>> fetchWatchFacesFiltered(String token, int pay, int page, boolean pageSize) {
        // Arguments are reordered for the call: the boolean named pageSize goes second, before pay
        // and page.
        return getApi2().queryMyWatchFaces(token, pageSize, pay, page).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<List<WatchFaceData>>> fetchWatchFacesByCategory(String uid, String token, int category, int pageNo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("devicePlan", category);
            // category is sent as devicePlan and pageNo as number, e.g.
            // {"devicePlan":3,"number":1}; a failed put is only printed.
            jsonObject.put("number", pageNo);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBodyTest = RequestBody.create(okhttp3.MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());


        // uid goes before token, in the order the method receives them.
        return getApi2().payMyWatchFaces(uid, token, requestBodyTest).compose(RxSchedulers.applySchedulers());
    }


    @Override
    public Flowable<BaseEntity<List<WatchFaceData>>> queryDialfaceDynamic(String token, int page, int pageSize) {
        return getApi2().queryDialfaceDynamic(token, page, pageSize).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<DialBean>> queryDialfaceDynamic2(String token, int page, int pageSize, int app, int platform) {
        // The 2 variant adds app and platform after the page size and returns a DialBean rather
        // than a list.
        return getApi2().queryDialfaceDynamic2(token, page, pageSize, app, platform).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<List<WatchFaceData>>> queryDialfaceHot(String token, int page, int pageSize) {
        return getApi2().queryDialfaceHot(token, page, pageSize).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<DialBean>> queryDialfaceHot2(String token, int page, int pageSize, int app, int platform) {
        return getApi2().queryDialfaceHot2(token, page, pageSize, app, platform).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<DialBean>> queryDialfaceNew2(String token, int page, int pageSize, int app, int platform) {
        return getApi2().queryDialfaceNew2(token, page, pageSize, app, platform).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<List<WatchFaceData>>> queryDialfacePay(String token, int page, int pageSize) {
        return getApi2().queryDialfacePay(token, page, pageSize).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<DialBean>> queryDialfacePay2(String token, int page, int pageSize, int app, int platform) {
        return getApi2().queryDialfacePay2(token, page, pageSize, app, platform).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<ServerThemeHomeBean>> queryThemeDialface(int themeInfoId, String themeSubTypeId, int page, int pageSize) {
        // This theme query takes no token, and themeSubTypeId is passed as a string while
        // themeInfoId is an int.
        return getApi2().queryThemeDialface(themeInfoId, themeSubTypeId, page, pageSize).compose(RxSchedulers.applySchedulers());
    }

}
