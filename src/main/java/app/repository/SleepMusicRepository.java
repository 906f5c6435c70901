/*
 * Builds JSON request bodies for the two sleep-music queries of getApi2() and returns them as
 * Flowables. Each call reads the session token at call time and is composed with
 * RxSchedulers.applySchedulers(). The list query sends the whole DiscoverItemRequest, serialized
 * by Gson. The detail query sends only a one-field object such as {"id":42}.
 */
package app.repository;

import android.content.Context;

import app.atk.ota.AppSession;
import app.base.BaseModel;
import app.contract.SleepMusicService;
import app.util.RxSchedulers;

import com.google.gson.Gson;
import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.DiscoverItemRequest;
import com.cylalia.lib_core.http.bean.SleepMusicInfo;
import com.cylalia.lib_core.http.bean.SleepMusicResponse;

import io.reactivex.Flowable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The sleep-music tracks of a discover entry and one track's details, from found/audio/.
 */
public class SleepMusicRepository extends BaseModel implements SleepMusicService {

    public SleepMusicRepository(Context context) {
        super(context);
    }

    @Override
    public Flowable<BaseEntity<SleepMusicResponse>> fetchSleepMusicList(DiscoverItemRequest request) {
        // With Gson's default settings, fields of the request that are null are left out of the
        // JSON rather than sent as null.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(request));
        // The token is fetched for every call, so a token replaced after login is picked up by the
        // next request without rebuilding this repository.
        return getApi2().querySleepMusic(AppSession.getInstance().getToken(), body).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<SleepMusicInfo>> fetchSleepMusicInfo(int id) {
        JSONObject object = new JSONObject();
        try {
            // JSONObject.put with a string key and an int only throws for a null key, so in
            // practice the catch never runs; id 42 gives the body {"id":42}.
            object.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), object.toString());
        return getApi2().querySleepMusicInfo(AppSession.getInstance().getToken(), body).compose(RxSchedulers.applySchedulers());
    }
}
