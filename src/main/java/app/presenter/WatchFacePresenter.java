/*
 * Abstract base presenter for watch faces, generic over a model that offers the upload and insert
 * calls and a view for progress and results. saveWatchFaceConfig reports an installed face to the
 * server, choosing the theme upload when a position and image URL are given and the dial upload
 * otherwise, and the response code decides the view call. removeWatchFace downloads a face file on
 * a new thread with progress updates, and saveWatchFace stores a face through the model and then
 * posts an EventBus install event.
 */
package app.presenter;

import android.os.Environment;

import app.atk.ota.AppSession;
import app.atk.ota.EventMessage;

import app.contract.HealthDataExtraView;
import app.contract.WatchFaceDownloadService;
import app.contract.WatchFaceView3;

import app.device.WatchBleManager;

import app.util.FileUtils2;
import app.util.LogWriter;
import app.util.PrefsUtil;
import app.util.RxSchedulers;

import com.cylalia.lib_core.bean.dao.WatchFaceData;
import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.ServerUserInfo;

import io.reactivex.Flowable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;

public abstract class WatchFacePresenter<M extends WatchFaceDownloadService, V extends HealthDataExtraView> extends MainPresenter<M, V> implements WatchFaceView3 {

  public WatchFacePresenter(V v) {
    super(v);
  }

  @Override
  public void saveWatchFaceConfig(long clockId, String deviceCode, int pos, String imgUrl) {
    final ServerUserInfo userInfo = AppSession.getInstance().getUserInfo();
    // With no logged-in user the token is an empty string, and the request is still sent.
    String token = userInfo != null ? userInfo.getToken() : "";
    // The firmware code is read as a string with default "0" and parsed with Integer.parseInt
    // below, so a non-numeric stored value throws NumberFormatException before any request is
    // made.
    final String deviceId = (String) PrefsUtil.getPrefInFile(context, "FIRMWARE_INFO", "FIRMWARE_CODE", "0");
    int watchMode = WatchBleManager.getInstance().getWatchMode();
    Flowable<BaseEntity> flowable;
    // Both pos != -1 and a non-null imgUrl are needed for the theme upload; applyWatchFace passes
    // -1 and null, so it always takes the dial upload.
    if (pos != -1 && imgUrl != null) {
      flowable = model.uploadThemeInstallSucceed(token, watchMode, Integer.parseInt(deviceId), clockId, deviceCode, pos, imgUrl);
    } else
      flowable = model.uploadDialInstallSucceed(token, watchMode, Integer.parseInt(deviceId), clockId, deviceCode);
    addDisposable(flowable.compose(RxSchedulers.applySchedulers())
        .subscribe(this::onResultCodeChecked, this::onResultError));
  }

  @Override
  public void removeWatchFace(String path) {
    new Thread(() -> downloadFileTask(path)).start();
  }

  private void onResultCodeChecked(BaseEntity result) throws Exception {
    int code = result.getCode();
    // 402 posts a login_token_fail event, 200 calls onCancel, and any other code calls onConfirm,
    // the same call used for a transport error.
    switch (code) {
      case 402:
        EventBus.getDefault().post(new EventMessage("login_token_fail"));
        break;
      case 200:
        view.onCancel();
        break;
      default:
        view.onConfirm();
        break;
    }
  }

  private void onResultError(Throwable throwable) throws Exception {
    if(view!=null)
      view.onConfirm();
  }

  private void downloadFileTask(String downloadUrl) {
    HttpURLConnection connection = null;
    InputStream inputStream = null;
    FileOutputStream outputStream = null;
    try {
      LogWriter.logTaggedSource(getClass().getSimpleName(), "url = " + downloadUrl);
      URL httpUrl = new URL(downloadUrl);
      connection = (HttpURLConnection) httpUrl.openConnection();
      connection.setConnectTimeout(10 * 1000);
      connection.setReadTimeout(10 * 1000);
      connection.setRequestMethod("GET");
      connection.setRequestProperty("Connection", "Keep-Alive");
      connection.setRequestProperty("Accept-Encoding", "identity");
      connection.setChunkedStreamingMode(0);
      connection.connect();
      int responseCode = connection.getResponseCode();
      if (responseCode == HttpURLConnection.HTTP_OK) {
        // Progress starts at 0 as soon as the server answers 200, before any bytes are read.
        if(view!=null)
          view.showStatus(0);
        LogWriter.logTaggedSource(getClass().getSimpleName(), "fileLength = " + connection.getContentLength());
        inputStream = connection.getInputStream();
        File file = new File(FileUtils2.getStorageDirPath(context, Environment.DIRECTORY_DOWNLOADS, "dial"));
        FileUtils2.ensureDirectory(file);
        String[] split = downloadUrl.split("/");
        String fileName = split[split.length - 1];
        File outFile = new File(file, fileName);
        boolean fileExists = outFile.exists();
        long fileLength = outFile.length();
        // Skip the download when a file of the same size is already present
        if (!fileExists || fileLength != connection.getContentLength()) {
          outputStream = new FileOutputStream(outFile.getAbsolutePath());
          byte[] buffer = new byte[2048];
          int len;
          int total = 0;
          int contentLength = connection.getContentLength();
          while ((len = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, len);
            total += len;
            // Progress is measured against the server's length; the local file grows with every write
            long expectedLength = contentLength > 0 ? contentLength : outFile.length();
            // With a 4096-byte content length the first 2048-byte read gives round(2048 / 4096 *
            // 100) = 50; the cap stops rounding or a shorter-than-sent length from showing above
            // 100. When the length is unknown the divisor is the file's own size, which tracks the
            // bytes written, so each update reports about 100.
            int progress = Math.round((float) total / expectedLength * 100f);
            if(progress>100)
              progress=100;
            if (view != null)
              view.showStatus(progress);
          }
        } else {
          LogWriter.logTagged(getClass().getSimpleName(), "file exists");
          if(view!=null)
            view.showStatus(100);
        }
        // Whether freshly downloaded or reused, the local path goes to showDialogMessage; non-200
        // responses and IOExceptions call onReload instead.
        if (view != null)
          view.showDialogMessage(outFile.getPath());
      } else {
        if (view != null) {
          view.onReload();
        }
      }
    } catch (IOException ioException) {
      ioException.printStackTrace();
      if (view != null) {
        view.onReload();
      }
    } finally {
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      if (outputStream != null) {
        try {
          outputStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  @Override
  public void applyWatchFace(long id, String name) {
    saveWatchFaceConfig(id, name, -1, null);
  }

  @Override
  public void saveWatchFace(final WatchFaceData item) {
    // Failures from insertWatchFace are dropped by ignoreError.
    addDisposable(model.insertWatchFace(item).compose(RxSchedulers.applySchedulers()).subscribe(saved -> onDialInstalled(item, saved), WatchFacePresenter::ignoreError));
  }

  private static void ignoreError(final Throwable ignore) {
  }

  /**
   * The install event carries the item and is posted whatever Boolean the insert emitted.
   */
  private static void onDialInstalled(final WatchFaceData item, final Boolean saved) throws Exception {
    EventBus.getDefault().post(new EventMessage("receive_atk_dial_install_succeed", item));
  }
}
