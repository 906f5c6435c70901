/*
 * View contract extending BaseView whose callbacks show a sleep music list or one entry, or report
 * an empty list or a failure.
 */
package app.contract;

import com.cylalia.lib_core.http.bean.SleepMusicInfo;
import com.cylalia.lib_core.http.bean.SleepMusicResponse;

import app.base.BaseView;

public interface SleepMusicPresenter extends BaseView {
    void showMusicResponse(SleepMusicResponse sleepMusicList);
    void showEmptyList();
    void showMusicInfo(SleepMusicInfo sleepMusicInfo);
    void onLoadFailed();
}
