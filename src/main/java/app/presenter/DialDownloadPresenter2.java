/*
 * Handles three dial-face tasks for a DialUploadView: asking the server for a dial download URL,
 * downloading a URL to local storage, and uploading a local dial file. The two server requests use
 * the token from AppSession's user info and run through RxSchedulers and addDisposable. The
 * download runs on a plain Thread with HttpURLConnection and calls the view directly from that
 * thread. onDialUploaded yields a URL through showUploadUrl. onUploadResult takes a URL and
 * reports the saved path through showDownloadSuccess.
 */
package app.presenter;

import android.os.Environment;

import app.atk.ota.AppSession;
import app.atk.ota.EventMessage;

import com.cylalia.lib_core.bean.dao.DeviceAdapterData;
import com.cylalia.lib_core.bean.dial.DialXkyUploadResp;
import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.ServerUserInfo;

import app.contract.DialUploadView;
import app.contract.UploadApi;
import app.contract.UploadView2;
import app.repository.DialUploadRepository;
import app.util.FileUtils2;
import app.util.LogWriter;
import app.util.RxSchedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;

public class DialDownloadPresenter2 extends MainPresenter<UploadApi, DialUploadView> implements UploadView2 {
    /**
     * Holds the most recently started download thread; each onUploadResult call replaces it
     * without stopping the previous one.
     */
    private Thread downloadThread;

    public DialDownloadPresenter2(DialUploadView view) {
        super(view);
    }

    @Override
    public void onDialUploaded(String dialName, String dialUrl, Long dialId) {
        // A missing user sends an empty token and a missing device adapter sends 0 as deviceTFM,
        // so the request is still made.
        ServerUserInfo userInfo = AppSession.getInstance().getUserInfo();
        String userToken = "";
        if (userInfo != null) {
            userToken = userInfo.getToken();
        }
        DeviceAdapterData deviceAdapter = AppSession.getInstance().getDeviceAdapter();
        int deviceTFM = 0;
        if (deviceAdapter != null) {
            deviceTFM = deviceAdapter.getNewDialCenter();
        }
        addDisposable(model.uploadDialFile(userToken, dialName, dialUrl, dialId, deviceTFM)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::handleDownloadUrlResult, this::handleDownloadUrlError));
    }

    @Override
    public void onUploadResult(String dialUrl) {
        // Each call starts its own thread. The work does not go through the Rx schedulers, so view
        // callbacks from downloadFile arrive on that thread.
        downloadThread = new Thread(() -> DialDownloadPresenter2.this.downloadFile(dialUrl));
        downloadThread.start();
    }

    @Override
    public void onXkyUploaded(File dialFile, Long dialId) {
        // The token rule is the same as in onDialUploaded: no user info means an empty token
        // string.
        ServerUserInfo userInfo = AppSession.getInstance().getUserInfo();
        String token = "";
        if (userInfo != null) {
            token = userInfo.getToken();
        }
        addDisposable(model.uploadDialXky(token, dialFile, dialId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::handleUploadDialResult, this::handleUploadDialError));
    }

    @Override
    protected UploadApi createModel() {
        return new DialUploadRepository(context);
    }

    private void downloadFile(String downloadUrl) {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            LogWriter.logTaggedSource(getClass().getSimpleName(), "url = " + downloadUrl);
            URL url = new URL(downloadUrl);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            // Connect and read each time out after 10 seconds, which surfaces as an IOException
            // and a showDownloadFailed call.
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);
            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty("Connection", "Keep-Alive");
            // Identity encoding keeps the body uncompressed, so the byte count from
            // getContentLength can be compared with the saved file's size.
            urlConnection.setRequestProperty("Accept-Encoding", "identity");
            urlConnection.setChunkedStreamingMode(0);
            urlConnection.connect();
            int responseCode = urlConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // getContentLength returns -1 when the server sends no length. No file size equals
                // -1, so in that case the file is always downloaded again.
                int fileLength = urlConnection.getContentLength();
                LogWriter.logTaggedSource(getClass().getSimpleName(), "fileLength = " + fileLength);
                inputStream = urlConnection.getInputStream();
                File downloadDir = new File(FileUtils2.getStorageDirPath(context,
                        Environment.DIRECTORY_DOWNLOADS, "dial"));
                FileUtils2.ensureDirectory(downloadDir);
                // The file name is the text after the last slash; for example, a URL ending in
                // /dial/face_01.bin is saved as face_01.bin, and a query string would stay part of
                // the name.
                String[] split = downloadUrl.split("/");
                String fileName = split[split.length - 1];
                File file = new File(downloadDir, fileName);
                // A file of the same name and size is reused instead of downloading again
                if (file.exists() && file.length() == fileLength) {
                    LogWriter.logTagged(getClass().getSimpleName(), "file exists");
                } else {
                    // FileOutputStream truncates an existing file of a different size before
                    // writing, and the loop copies 2048 bytes at a time.
                    fileOutputStream = new FileOutputStream(file.getAbsolutePath());
                    int len;
                    byte[] b = new byte[2048];
                    while ((len = inputStream.read(b)) != -1) {
                        fileOutputStream.write(b, 0, len);
                    }
                }
                if (view != null) {
                    view.showDownloadSuccess(file.getPath());
                }
                // Returning here skips the failure callback below, which is reached only for a
                // response code other than 200.
                return;
            }
            if (view != null) {
                view.showDownloadFailed();
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (view != null) {
                view.showDownloadFailed();
            }
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A failed response and a thrown error both call showDownloadError; only success passes the
     * URL on.
     */
    private void handleDownloadUrlResult(BaseEntity<String> stringBaseResponse) throws Exception {
        if (stringBaseResponse.isSuccess()) {
            String downloadUrl = stringBaseResponse.getData();
            view.showUploadUrl(downloadUrl);
        } else {
            if (view != null) {
                view.showDownloadError();
            }
        }
    }

    private void handleDownloadUrlError(Throwable throwable) throws Exception {
        if (view != null) {
            view.showDownloadError();
        }
    }

    private void handleUploadDialResult(BaseEntity<DialXkyUploadResp> dialXkyUploadRespBaseResponse) throws Exception {
        if (dialXkyUploadRespBaseResponse.isSuccess()) {
            DialXkyUploadResp dialXkyUploadResp = dialXkyUploadRespBaseResponse.getData();
            view.onUploadSuccess(dialXkyUploadResp);
            return;
        }
        int code = dialXkyUploadRespBaseResponse.getCode();
        // Code 402 posts a "login_token_fail" EventMessage on the default EventBus, and the view
        // gets no callback. Any other failure code calls showXkyError.
        if (code == 402) {
            EventBus.getDefault().post(new EventMessage("login_token_fail"));
        } else {
            if (view != null) {
                view.showXkyError();
            }
        }
    }

    /**
     * A transport error calls showUploadFailure, which is a different callback from the
     * showXkyError used for a failed response.
     */
    private void handleUploadDialError(Throwable throwable) throws Exception {
        if (view != null) {
            view.showUploadFailure();
        }
    }
}
