/*
 * Extends HealthDataView2 with requests to load, clear, add and remove music.
 */
package app.contract;

import com.cylalia.lib_core.bean.dao.MusicData;
import com.cylalia.lib_core.http.bean.MusicRequest;

public interface MusicPlayerView extends HealthDataView2 {
    void loadMusicList();
    void clearMusic();
    /**
     * Takes a type string plus a request object.
     */
    void loadMusic(String type, MusicRequest request);
    void addMusic(MusicData music);
    void removeMusic(MusicData music);
}
