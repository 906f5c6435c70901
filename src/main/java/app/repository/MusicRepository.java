/*
 * Keeps a local list of music rows through the music DAO and fetches music from the server. The
 * local methods return or change the table directly on the calling thread, with no Flowable.
 */
package app.repository;

import android.content.Context;

import app.contract.MusicListView;
import app.util.RxSchedulers;

import com.google.gson.Gson;
import com.cylalia.lib_core.bean.dao.MusicData;
import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.MusicRequest;
import com.cylalia.lib_core.http.bean.MusicResponse;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.RequestBody;

public class MusicRepository extends HealthRepository implements MusicListView {

    public MusicRepository(Context context) {
        super(context);
    }

    @Override
    public void addMusic(MusicData userData) {
        getAppDatabase().musicDao().insert(userData);
    }
    @Override
    public Flowable<BaseEntity<MusicResponse>> requestMusic(String token, MusicRequest request) {
        // The whole MusicRequest is serialised with Gson as the UTF-8 JSON body; token goes as a
        // separate argument.
        RequestBody requestBody = RequestBody.create(okhttp3.MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(request));
        return getApi2().queryMusic(token, requestBody).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public void removeMusic(MusicData userData) {
        getAppDatabase().musicDao().delete(userData);
    }

    @Override
    public List<MusicData> getMusicList() {
        // Returns the DAO list as is, with no uid filter.
        return getAppDatabase().musicDao().getAll();
    }

}
