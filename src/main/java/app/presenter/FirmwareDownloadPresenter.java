/*
 * Looks up firmware packages for the connected watch and downloads a chosen one to app storage.
 * requestFirmwareInfo sends the token, OS version, stored firmware code and watch mode to the
 * model and shows the returned list, or calls onMarketLoaded on failure. downloadApp starts a
 * plain thread that runs downloadFile. That method streams the file into the "app" folder under
 * the downloads storage path, or reuses a file already there with the same length. downloadThread
 * is shared between downloadApp and detachView, which interrupts it. Download callbacks run on
 * that thread rather than through RxSchedulers.
 */
package app.presenter;

import android.os.Environment;

import com.cylalia.lib_core.http.BaseEntity;

import app.contract.AppMarketService;
import app.contract.AppMarketView;
import app.contract.UpgradeView;

import app.repository.AppMarketRepository;

import app.atk.ota.AppSession;
import app.device.WatchBleManager;

import app.util.FileUtils2;
import app.util.LogWriter;
import app.util.MathUtils;
import app.util.PrefsUtil;
import app.util.RxSchedulers;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 下载固件
 */
public class FirmwareDownloadPresenter extends MainPresenter<AppMarketService, AppMarketView> implements UpgradeView {

    /**
     * Holds the most recently started download. A second downloadApp call replaces it, so
     * detachView interrupts only the latest thread.
     */
    private Thread downloadThread;


    public FirmwareDownloadPresenter(AppMarketView view) {
        super(view);
    }

    @Override
    protected AppMarketService createModel() {
        return new AppMarketRepository(context);
    }

    @Override
    public void onItemClick() {
        super.onItemClick();
    }

    /**
     * 获取网络固件版本
     */
    @Override
    public void requestFirmwareInfo() {
        // The stored firmware code defaults to "0" and is parsed to an int for the request.
        String firmwareVersionCode = (String) PrefsUtil.getPrefInFile(context, "FIRMWARE_INFO", "FIRMWARE_CODE", "0");
        int deviceVersionCode = WatchBleManager.getInstance().getWatchMode();
        Disposable disposable = model.fetchAppMarkets(AppSession.getInstance().getToken(),
                MathUtils.getSystemVersion(),
                Integer.parseInt(firmwareVersionCode),
                deviceVersionCode)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::handleFirmwareResult, this::handleFirmwareError);
        addDisposable(disposable);
    }

    private void handleFirmwareResult(BaseEntity baseEntity) throws Exception {
        // A null entity and a failed flag are both reported through onMarketLoaded, the same as an
        // error.
        if (baseEntity == null || !baseEntity.isSuccess()) {
            if (view != null)
                view.onMarketLoaded();
        } else {
            if (view != null)
                this.view.showMarkets((List) baseEntity.getData());
        }
    }

    private void handleFirmwareError(Throwable throwable) throws Exception {
        if (view != null)
            this.view.onMarketLoaded();
    }


    /**
     * 子线程下载固件
     */
    @Override
    public void downloadApp(final String downloadUrl) {
        // A new thread is started on every call, and the previous thread is not stopped.
        this.downloadThread = new Thread(() -> downloadFile(downloadUrl));
        downloadThread.start();
    }


    /**
     * 下载固件
     */
    private void downloadFile(String downloadUrl) {
        try {
            String TAG = getClass().getSimpleName();
            LogWriter.logTaggedSource(TAG, "url = " + downloadUrl);
            URL url = new URL(downloadUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Connect and read timeouts are 10 seconds each. A timeout surfaces as an IOException
            // and ends in onDownloadFailed.
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(10 * 1000);
            connection.setRequestMethod("GET");
            connection.setRequestProperty(
                    "Connection",
                    "Keep-Alive");
            // The "identity" value asks for an uncompressed body, so the content length counts the
            // raw bytes that are compared with a stored file's length.
            connection.setRequestProperty(
                    "Accept-Encoding",
                    "identity");
            connection.setChunkedStreamingMode(0);
            connection.connect();

            // 判断http status是否为200 OK
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                if (view != null)
                    view.onDownloadFailed();
                return;
            }

            // 获取文件总长度
            final int fileLength = connection.getContentLength();
            LogWriter.logTaggedSource(TAG, "fileLength = " + fileLength);

            InputStream is = null;
            FileOutputStream fos = null;

            try {
                is = connection.getInputStream();

                // 创建下载目录
                File firmwareDir = new File(FileUtils2.getStorageDirPath(context, Environment.DIRECTORY_DOWNLOADS, "app"));
                FileUtils2.ensureDirectory(firmwareDir);

                // 如果存在，就看一下是不是已经下载完成
                String[] part = downloadUrl.split("/");
                String targetName = part[part.length - 1];
                File targetFirmware = new File(firmwareDir, targetName);

                // 目标文件已存在，且长度匹配，则不下载
                if (targetFirmware.exists() && targetFirmware.length() == fileLength) {
                    LogWriter.logTagged(TAG,"file exists");
                } else {
                    fos = new FileOutputStream(targetFirmware.getAbsolutePath());

                    int read;
                    byte[] buffer = new byte[2048];

                    // Copies in 2048-byte chunks until read returns -1 at the end of the stream.
                    while ((read = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, read);
                    }
                }

                // Reached on both the reuse path and the fresh-download path, so the view always
                // gets the local path of the target file.
                if (view != null)
                    this.view.onDownloadComplete(targetFirmware.getPath());
            } catch (IOException e) {
                e.printStackTrace();
                if (view != null)
                    this.view.onDownloadFailed();
            } finally {
                // Each stream is closed in its own try, so a failure closing the input still lets
                // the output close.
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (view != null
                    )
                view.onDownloadFailed();
        }
    }

    @Override
    public void detachView() {
        // The base detach runs first, then the download thread is asked to interrupt.
        super.detachView();
        // 取消下载线程
        if (downloadThread != null) {
            downloadThread.interrupt();
        }
    }
}
