/*
 * Downloads a file from a URL on a background thread into a dfu folder under the app's Downloads
 * storage path, then reports the saved path to the view. showContactMessage starts a new thread on
 * every call and keeps only the latest one in downloadThread, which detachView interrupts after
 * the base detach. The note argument is not used. View callbacks run on the download thread:
 * showNoteMessage with the file path on success, onNoteSaved on a non-200 status or an
 * IOException.
 */
package app.presenter;

import android.os.Environment;

import app.contract.ContactView;
import app.contract.ListView;
import app.contract.NoteView;

import app.repository.SettingsRepository2;

import app.util.FileUtils2;
import app.util.LogWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FirmwareDownloadPresenter2 extends MainPresenter<ListView, NoteView> implements ContactView {
  private Thread downloadThread;

  public FirmwareDownloadPresenter2(NoteView noteView) {
    super(noteView);
  }

  @Override
  protected ListView createModel() {
    return new SettingsRepository2(context);
  }

  @Override
  public void showContactMessage(String note, String url) {
    downloadThread = new Thread(() -> downloadFile(url));
    downloadThread.start();
  }

  private void downloadFile(String downloadUrl) {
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
        LogWriter.logTaggedSource(getClass().getSimpleName(), "fileLength = " + connection.getContentLength());
        inputStream = connection.getInputStream();
        File file = new File(FileUtils2.getStorageDirPath(context, Environment.DIRECTORY_DOWNLOADS, "dfu"));
        FileUtils2.ensureDirectory(file);
        String[] split = downloadUrl.split("/");
        // The local file name is the last '/'-separated segment of the URL, so a URL ending in
        // /fw/app.bin saves as app.bin, and any other URL with the same last segment writes to or
        // reuses that same file.
        String fileName = split[split.length - 1];
        File outFile = new File(file, fileName);
        boolean fileExists = outFile.exists();
        long fileLength = outFile.length();
        // Skip the download when a file of the same size is already present
        if (!fileExists || fileLength != connection.getContentLength()) {
          // getContentLength returns -1 when the server sends no length, and an existing file's
          // length never equals -1, so in that case the file is always downloaded again.
          outputStream = new FileOutputStream(outFile.getAbsolutePath());
          byte[] buffer = new byte[2048];
          int len;
          while ((len = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, len);
          }
        } else {
          LogWriter.logTagged(getClass().getSimpleName(), "file exists");
        }
        // The path is reported both after a fresh download and when the existing file is reused.
        if (view != null) {
          view.showNoteMessage(outFile.getPath());
        }
      } else {
        if (view != null) {
          view.onNoteSaved();
        }
      }
    } catch (IOException ioException) {
      ioException.printStackTrace();
      if (view != null) {
        view.onNoteSaved();
      }
    } finally {
      // Each stream is closed in its own try block so an IOException while closing the input still
      // lets the output be closed.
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
  public void detachView() {
    super.detachView();
    if (downloadThread != null)
      downloadThread.interrupt();
  }
}
