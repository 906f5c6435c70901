/*
 * Keeps a local music list with add and remove, and requests music remotely by token.
 */
package app.contract;

import com.cylalia.lib_core.bean.dao.MusicData;
import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.MusicRequest;
import com.cylalia.lib_core.http.bean.MusicResponse;

import io.reactivex.Flowable;

import java.util.List;

public interface MusicListView extends HealthDataApi {
    List<MusicData> getMusicList();
    void addMusic(MusicData music);
    void removeMusic(MusicData music);
    /**
     * The remote result is a Flowable of BaseEntity-wrapped MusicResponse.
     */
    Flowable<BaseEntity<MusicResponse>> requestMusic(String token, MusicRequest request);
}
