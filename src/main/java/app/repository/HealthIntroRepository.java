/*
 * Makes two server reads for health-knowledge content. Each posts a JSON body through getApi2 with
 * the token read from AppSession at call time, and returns on RxSchedulers.applySchedulers. The
 * category list sends the whole DiscoverItemRequest bean through Gson, while the article request
 * sends only its id.
 */
package app.repository;

import android.content.Context;

import app.atk.ota.AppSession;
import app.base.BaseModel;
import app.contract.HealthIntroApi;
import app.util.RxSchedulers;

import com.google.gson.Gson;
import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.DiscoverItemRequest;
import com.cylalia.lib_core.http.bean.HealthIntroduceInfo;
import com.cylalia.lib_core.http.bean.HealthIntroduceResponse;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The health-knowledge categories of a discover entry and one article, from found/imageText/.
 */
public class HealthIntroRepository extends BaseModel implements HealthIntroApi {

    public HealthIntroRepository(Context context) {
        super(context);
    }

    @Override
    public Flowable<BaseEntity<List<HealthIntroduceResponse>>> fetchHealthIntroList(DiscoverItemRequest request) {
        // Every field of the request bean goes out as Gson writes it.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(request));
        return getApi2().queryHealthIntroduce(AppSession.getInstance().getToken(), body).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<HealthIntroduceInfo>> fetchHealthIntroInfo(int id) {
        JSONObject object = new JSONObject();
        try {
            // The body is {"id": id}. If put throws, the body stays {}.
            object.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), object.toString());
        return getApi2().queryHealthIntroduceInfo(AppSession.getInstance().getToken(), body).compose(RxSchedulers.applySchedulers());
    }
}
