/*
 * Presenter for music selection backed by a MusicRepository. loadMusic fetches a list from the
 * server asynchronously through RxSchedulers.applySchedulers and addDisposable, while addMusic,
 * removeMusic and loadMusicList call the model synchronously on the caller's thread. clearMusic
 * goes directly to the WatchBleManager singleton's ack manager rather than the model.
 */
package app.presenter;

import com.cylalia.lib_core.bean.dao.MusicData;
import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.MusicRequest;
import com.cylalia.lib_core.http.bean.MusicResponse;

import app.contract.MusicListView;
import app.contract.MusicPlayerView;
import app.contract.MusicSelectView;

import app.repository.MusicRepository;

import app.device.WatchBleManager;
import app.util.LogWriter;
import app.util.RxSchedulers;

import java.util.List;

public class MusicPresenter extends MainPresenter<MusicListView, MusicSelectView> implements MusicPlayerView {
  private String tag = MusicPresenter.class.getSimpleName();

  public MusicPresenter(MusicSelectView view) {
    super(view);
  }

  @Override
  protected MusicListView createModel() {
    return new MusicRepository(context);
  }

  @Override
  public void loadMusic(String version, MusicRequest request) {
    model.requestMusic(version, request);
    addDisposable(model.requestMusic(version, request).compose(RxSchedulers.applySchedulers())
        .subscribe(this::onMusicLoaded, this::onMusicError));
  }

  @Override
  public void clearMusic() {
    WatchBleManager.getInstance().getAckManager().clearMusic();
  }

  @Override
  public void addMusic(MusicData data) {
    model.addMusic(data);
  }

  @Override
  public void removeMusic(MusicData mData) {
    model.removeMusic(mData);
  }

  @Override
  public void loadMusicList() {
    List<MusicData> musicDownloadList = model.getMusicList();
    view.showSelectedMusic(musicDownloadList);
  }

  /**
   * When no view is attached nothing happens, not even logging; otherwise a successful entity's
   * data is cast to MusicResponse and its list shown, and a null or unsuccessful entity clears the
   * selection.
   */
  private void onMusicLoaded(BaseEntity entity) throws Exception {
    if (view != null) {
      if (entity != null && entity.isSuccess()) {
        LogWriter.logTaggedSimple(tag, "success");
        MusicResponse resp = (MusicResponse) entity.getData();
        view.showMusicInfo(resp.getList());
      } else {
        LogWriter.logTaggedSimple(tag, "fail");
        view.clearSelection();
      }
    }
  }

  /**
   * Errors are always logged, even with no view attached.
   */
  private void onMusicError(Throwable throwable) throws Exception {
    LogWriter.logTaggedSimple(tag, "error" + throwable.getMessage());
    if (view != null)
      view.clearSelection();
  }
}
