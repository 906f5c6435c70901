/*
 * Callbacks that show fetched music info, show the selected MusicData entries, or clear the
 * selection.
 */
package app.contract;

import com.cylalia.lib_core.bean.dao.MusicData;
import com.cylalia.lib_core.http.bean.MusicInfo;

import java.util.List;

public interface MusicSelectView extends HealthDataView {
    void showMusicInfo(List<MusicInfo> list);
    void showSelectedMusic(List<MusicData> list);
    void clearSelection();
}
