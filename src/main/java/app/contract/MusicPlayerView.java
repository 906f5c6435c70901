package app.contract;

import com.cylalia.lib_core.bean.dao.MusicData;
import com.cylalia.lib_core.http.bean.MusicRequest;

/**
 * onMusicAdded and onMusicRemoved receive the affected MusicData.
 */
public interface MusicPlayerView extends HealthDataView2 {
    void onMusicLoaded();
    void onMusicEnd();
    void requestMusic(String type, MusicRequest request);
    void onMusicAdded(MusicData music);
    void onMusicRemoved(MusicData music);
}
