/*
 * Downloads a file over HTTP on a background thread into a "dfu" folder under the app's downloads
 * storage, then reports the local path to the view. showNotifyMessage starts the thread and
 * downloadFile does the work. detachView interrupts that same thread through the shared
 * downloadThread field. The file argument of showNotifyMessage is the URL that is fetched.
 */
package app.presenter;

import android.os.Environment;

import app.contract.NotifyView;
import app.contract.ShareView;
import app.contract.SyncView;

import app.repository.ReservedRepository;

import app.util.FileUtils2;
import app.util.LogWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DfuDownloadPresenter extends MainPresenter<SyncView, ShareView> implements NotifyView {
    public DfuDownloadPresenter(ShareView iView) {
        super(iView);
    }

    /**
     * Holds the most recent download thread so detachView can interrupt it; a second
     * showNotifyMessage call overwrites it with the newer thread.
     */
    private Thread downloadThread;

    @Override
    public void showNotifyMessage(String language, String file) {
        downloadThread = new Thread(() -> {
            downloadFile(file);
        });
        downloadThread.start();
    }

    @Override
    protected SyncView createModel() {
        return new ReservedRepository(context);
    }

    /**
     * Any IOException and any response other than 200 end in view.onShareStart, while success ends
     * in showShareResult with the saved file's path. Both streams are closed in finally whether or
     * not they were opened.
     */
    private void downloadFile(String url) {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            LogWriter.logTaggedSource(getClass().getSimpleName(), "url = " + url);
            URL mUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) mUrl.openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Accept-Encoding", "identity");
            connection.setChunkedStreamingMode(0);
            connection.connect();
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                int fileLength = connection.getContentLength();
                LogWriter.logTaggedSource(getClass().getSimpleName(), "fileLength = " + fileLength);
                is = connection.getInputStream();
                File dfuDir = new File(FileUtils2.getStorageDirPath(context, Environment.DIRECTORY_DOWNLOADS, "dfu"));
                FileUtils2.ensureDirectory(dfuDir);
                // The local file name is the last path segment of the URL, so .../fw/app.zip is
                // saved as app.zip in the dfu folder.
                String[] split = url.split("/");
                int lastIndex = split.length - 1;
                String fileName = split[lastIndex];
                File file = new File(dfuDir, fileName);
                // skip the download when a file of the same size is already there
                if (!file.exists() || file.length() != fileLength) {
                    // When the server sends no length, getContentLength gives -1, which no
                    // existing file length matches, so the file is written again; opening the
                    // stream by path replaces any earlier content.
                    fos = new FileOutputStream(file.getAbsolutePath());
                    byte[] buffer = new byte[2048];
                    int len = -1;
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                } else {
                    LogWriter.logTagged(getClass().getSimpleName(), "file exists");
                }
                // The path is reported both when the file was just written and when the existing
                // file was kept.
                if (view != null) {
                    view.showShareResult(file.getPath());
                }
            } else {
                if (view != null) {
                    view.onShareStart();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (view != null) {
                view.onShareStart();
            }
        } finally {
            if (is != null)
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        // Only a thread started by showNotifyMessage is interrupted; if none was started the field
        // is null and nothing happens.
        if (downloadThread != null) {
            downloadThread.interrupt();
        }
    }
}
