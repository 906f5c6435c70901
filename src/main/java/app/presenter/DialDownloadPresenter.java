/*
 * Fetches the clock dial list and downloads single dial files for a list view. requestDialList
 * chooses between cached dials from the model and a remote query, using the availability check on
 * the ra_dial key. The remote path rewrites that key with the current time after each success, and
 * remote results are both shown and saved back through saveClockDials. downloadDialFile starts a
 * background thread that fetches a URL over HttpURLConnection into a dial folder under the app's
 * Downloads storage. That thread reports either the file path or an error to the view.
 */
package app.presenter;

import android.os.Environment;
import android.text.TextUtils;

import com.cylalia.lib_core.http.BaseEntity;

import app.contract.DialXkyView;
import app.contract.DialXkyListView;
import app.contract.ReminderView2;

import app.repository.ClockDialRepository;

import app.atk.ota.AppSession;
import app.util.FileUtils2;
import app.util.LogWriter;
import app.util.PrefsUtil;
import app.util.RxSchedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import app.base.BaseView;

public class DialDownloadPresenter extends MainPresenter<DialXkyView,
        DialXkyListView> implements ReminderView2 {
    /**
     * Holds only the most recently started download thread; each call replaces it without waiting
     * for the previous one to finish.
     */
    private Thread downloadThread;

    private void downloadFile(String url) {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            LogWriter.logTaggedSource(getClass().getSimpleName(), "url = " + url);
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Accept-Encoding", "identity");
            conn.setChunkedStreamingMode(0);
            conn.connect();
            // Any status other than 200 reports an error and returns before a stream is opened, so
            // the finally block has nothing to close.
            if (conn.getResponseCode() != 200) {
                BaseView baseView = this.view;
                if (baseView != null) {
                    ((DialXkyListView) baseView).showDownloadError();
                }
                return;
            }
            // getContentLength returns -1 when the server sends no length. A file's length is
            // never -1, so such downloads are always written again.
            int fileLength = conn.getContentLength();
            LogWriter.logTaggedSource(getClass().getSimpleName(), "fileLength = " + fileLength);
            is = conn.getInputStream();
            File file = new File(app.util.FileUtils2.getStorageDirPath(this.context,
                    Environment.DIRECTORY_DOWNLOADS, "dial"));
            FileUtils2.ensureDirectory(file);
            // The local name is the last path segment of the URL, so a URL ending in
            // dials/face01.bin is saved as face01.bin in the dial folder.
            String[] split = url.split("/");
            String fileName = split[split.length - 1];
            File dialFile = new File(file, fileName);
            // A file of the same size is taken as already downloaded
            if (dialFile.exists() && dialFile.length() == fileLength) {
                String simpleName = getClass().getSimpleName();
                LogWriter.logTagged(simpleName, "file exists");
            } else {
                fos = new FileOutputStream(dialFile.getAbsolutePath());
                byte[] buffer = new byte[2048];
                while (true) {
                    int length = is.read(buffer);
                    if (length == -1) {
                        break;
                    }
                    fos.write(buffer, 0, length);
                }
            }
            // Reached both after a fresh download and when the existing file is reused, so the
            // view gets the path in either case.
            BaseView v = this.view;
            if (v != null) {
                this.view.showDownloaded(dialFile.getPath());
            }
        } catch (IOException e) {
            e.printStackTrace();
            BaseView baseView2 = this.view;
            if (baseView2 != null) {
                ((DialXkyListView) baseView2).showDownloadError();
            }
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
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

    public DialDownloadPresenter(DialXkyListView dialXkyListView) {
        super(dialXkyListView);
    }

    @Override
    public void downloadDialFile(String url) {
        // Runs on a new thread so the blocking network and file I/O stay off the caller's thread;
        // the view callbacks therefore come from that new thread.
        this.downloadThread = new Thread(() -> downloadFile(url));
        this.downloadThread.start();
    }

    @Override
    protected DialXkyView createModel() {
        return new ClockDialRepository(this.context);
    }

    private void onDialsLoaded(List list) throws Exception {
        BaseView v = this.view;
        if (v != null) {
            this.view.showDialList(list);
        }
    }

    private static void ignoreError(Throwable e) throws Exception {
    }

    private void onDialListResult(int page, int size, BaseEntity entity) throws Exception {
        if (entity.isSuccess()) {
            // Records the time of this successful remote fetch under ra_dial, the same key that
            // requestDialList passes to the availability check.
            PrefsUtil.putPref(this.context, "ra_dial", "" + System.currentTimeMillis());
            List dials = (List) entity.getData();
            // Only a non-empty list is shown, but the data is saved even when it is empty or null.
            if (dials != null && dials.size() > 0) {
                BaseView v = this.view;
                if (v != null) {
                    this.view.showDialList(dials);
                }
            }
            this.model.saveClockDials(page, size, dials);
            return;
        }
        BaseView v2 = this.view;
        if (v2 != null) {
            this.view.onDialListEmpty();
        }
    }
    private void onDialListError(Throwable e) throws Exception {
        BaseView baseView = this.view;
        if (baseView != null) {
            ((DialXkyListView) baseView).onDialListEmpty();
        }
    }

    @Override
    public void requestDialList(int page, int pageSize) {
        String token = AppSession.getInstance().getToken();
        // Without a token nothing is requested and the view gets no callback.
        if (!TextUtils.isEmpty(token)) {
            // When the check fails, dials come from the model's local store and any load error is
            // dropped. Otherwise the server is queried, and a failed or erroring request ends in
            // onDialListEmpty.
            boolean isAvailable = AppSession.getInstance().isFeatureAvailable(this.context, "ra_dial", 2);
            LogWriter.logInfo("requestApi clock dial = " + isAvailable);
            if (!isAvailable) {
                addDisposable(this.model
                        .getLocalClockDials(page, pageSize)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(list -> onDialsLoaded(list), throwable -> ignoreError(throwable)));
            } else {
                addDisposable(this.model
                        .queryClockDials(token, page, pageSize)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(entity -> onDialListResult(page, pageSize, entity), throwable -> onDialListError(throwable)));
            }
        }
    }
}
