/*
 * Drives watch-face payment and download. It asks the payment repository for Alipay and WeChat
 * payments, payment status, cancellation checks and pay records, fetches and saves watch-face
 * data, and downloads a dial file over HTTP. Request methods read the token, firmware code,
 * product id and stored MAC from session singletons and preferences, call the model, and subscribe
 * a paired success and error handler whose only output is a call on the view. Record and
 * watch-face replies branch on codes 200 and 402, while payment replies branch on isSuccess and
 * then on codes 5101 and 40003. The download runs on its own thread and reports progress, the
 * saved path or a retry through the same view.
 */
package app.presenter;

import android.os.Environment;

import app.atk.ota.AppSession;
import app.atk.ota.EventMessage;

import com.cylalia.lib_core.bean.dao.WatchFaceData;
import com.cylalia.lib_core.bean.pay.AliPayInfo;
import com.cylalia.lib_core.bean.pay.PayStatus;
import com.cylalia.lib_core.bean.pay.WXPayInfo;
import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.ServerUserInfo;

import app.contract.PayApi;
import app.contract.PayView;
import app.contract.WatchFaceApi;

import app.repository.DialFacePayRepository;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.base.BasePresenter;

import org.greenrobot.eventbus.EventBus;

import app.device.WatchBleManager;
import app.util.FileUtils2;
import app.util.LogWriter;
import app.util.PrefsUtil;
import app.util.RxSchedulers;

public class DialPresenter extends BasePresenter<PayApi, PayView> implements WatchFaceApi {
    public DialPresenter(PayView payView) {
        super(payView);
    }

    /**
     * Code 200 calls onPayCancel and other non-402 codes call onPayConfirm, while 402 only posts
     * the login failure event.
     */
    private void handlePayRecord(BaseEntity baseEntity) throws Exception {
        int status = baseEntity.getCode();
        if (status != 200) {
            if (status != 402) {
                view.onPayConfirm();
            } else {
                EventBus.getDefault().post(new EventMessage("login_token_fail"));
            }
        } else {
            view.onPayCancel();
        }
    }

    /**
     * A thrown error takes the same view path as a non-200 code.
     */
    private void handlePayRecordError(Throwable throwable) throws Exception {
        if (view != null) {
            view.onPayConfirm();
        }
    }

    /**
     * Runs on the thread started by requestWatchFaceCode, so every view call below happens on that
     * thread. On an OK response it reports 0, then a percentage per chunk written, then the saved
     * path. A non-OK status or an IOException ends in onPayRetry instead.
     */
    private void downloadFile(String downloadUrl) {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            LogWriter.logTaggedSource(DialPresenter.this.getClass().getSimpleName(), "url = " + downloadUrl);

            URL url = new URL(downloadUrl);
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            // Connect and read timeouts are 10 seconds each, and a timeout surfaces as an
            // IOException that reaches the catch block.
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setReadTimeout(10000);
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setRequestProperty("Connection","Keep-Alive");
            // "identity" asks the server not to compress the body, which keeps Content-Length
            // comparable with the bytes written to disk, as the skip check and the progress math
            // need.
            httpURLConnection.setRequestProperty("Accept-Encoding", "identity");
            httpURLConnection.setChunkedStreamingMode(0);
            httpURLConnection.connect();

            int responseCode = httpURLConnection.getResponseCode();
            new StringBuilder().append("responseCode:").append(responseCode);

            // follow a single redirect
            if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                // Only a 302 is followed, and only once. A 301, a 303 or a second 302 leaves
                // responseCode non-OK and ends in onPayRetry.
                String location = httpURLConnection.getHeaderField("Location");
                URL locationUrl = new URL(location);
                // The redirected connection is a fresh object, so the same timeouts and headers
                // have to be set again.
                httpURLConnection = (HttpURLConnection) locationUrl.openConnection();
                httpURLConnection.setConnectTimeout(10000);
                httpURLConnection.setReadTimeout(10000);
                httpURLConnection.setRequestMethod("GET");
                httpURLConnection.setRequestProperty("Connection","Keep-Alive");
                httpURLConnection.setRequestProperty("Accept-Encoding", "identity");
                httpURLConnection.setChunkedStreamingMode(0);
                httpURLConnection.connect();

                responseCode = httpURLConnection.getResponseCode();
            }
            new StringBuilder().append("responseCode:").append(responseCode);

            if (responseCode == HttpURLConnection.HTTP_OK) {
                if (view != null) {
                    view.showPayStatus(0);
                }
                // getContentLength gives -1 when the server sends no length, which defeats the
                // skip check below and changes the progress divisor.
                int fileLength = httpURLConnection.getContentLength();
                LogWriter.logTaggedSource(DialPresenter.this.getClass().getSimpleName(), "fileLength = " + fileLength);

                inputStream = httpURLConnection.getInputStream();

                File fileDir = new File(FileUtils2.getStorageDirPath(context,
                        Environment.DIRECTORY_DOWNLOADS, "dial"));
                FileUtils2.ensureDirectory(fileDir);

                // The local name is the last "/"-separated segment of the requested URL, not of
                // the redirect target. For example, ".../dial/face_01.bin" is saved as face_01.bin
                // in the directory built from DIRECTORY_DOWNLOADS and "dial".
                String[] split = downloadUrl.split("/");
                String fileName = split[split.length - 1];

                File file = new File(fileDir, fileName);
                // A file already present with exactly the advertised length counts as complete and
                // is not written again. With an unknown length of -1 this never matches, so the
                // file is always rewritten.
                if (!(file.exists() && file.length() == fileLength)) {
                    fileOutputStream = new FileOutputStream(file.getAbsolutePath());
                    int byteRead = 0;
                    byte[] buf = new byte[2048];
                    int readLength = 0;
                    while ((byteRead = inputStream.read(buf)) != -1) {
                        fileOutputStream.write(buf, 0, byteRead);
                        readLength += byteRead;
                        // Progress is readLength divided by the advertised length as a float, so
                        // 2048 of 10000 bytes gives 20.48, which rounds to 20. With no advertised
                        // length the divisor is the current size of the file being written. A zero
                        // divisor gives Infinity, which Math.round turns into Integer.MAX_VALUE
                        // and the clamp below cuts to 100.
                        int pro = Math.round((float) readLength
                                / (fileLength > 0 ? fileLength : file.length()) * 100.0F);
                        if (pro > 100) {
                            pro = 100;
                        }
                        if (view != null) {
                            view.showPayStatus(pro);
                        }
                    }
                } else {
                    LogWriter.logTagged(DialPresenter.this.getClass().getSimpleName(), "file exists");
                    if (view != null) {
                        view.showPayStatus(100);
                    }
                }

                // Reached from both the written and the skipped branch, so on either one the view
                // receives the saved path.
                if (view != null) {
                    view.showPayMessage(file.getPath());
                }
            } else {
                if (view != null) {
                    view.onPayRetry();
                }
            }
        } catch (IOException e) {
            // A failure while writing can leave a shorter file behind. A later call whose
            // Content-Length differs from that file's size writes it again from the start.
            e.printStackTrace();
            if (view != null) {
                view.onPayRetry();
            }
        } finally {
            // Each stream is closed in its own try, so a failure closing one still lets the other
            // close.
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
     * Reply to requestWatchFaceShare. Success with data shows the Alipay payload, while success
     * without data or an unlisted failure code shows the "none" state. Failure codes 5101 and
     * 40003 map to showPayCancel and showPayPending.
     */
    private void handleAliPayInfo(BaseEntity baseEntity) throws Exception {
        if (baseEntity.isSuccess()) {
            AliPayInfo alipay = (AliPayInfo) baseEntity.getData();
            if (alipay != null ) {
                if (view != null) {
                    view.showAliPay(alipay);
                }
            } else {
                if (view != null) {
                    view.showPayNone();
                }
            }
        } else {
            if (baseEntity.getCode() == 5101) {
                if (view != null) {
                    view.showPayCancel();
                }
            } else if (baseEntity.getCode() == 40003) {
                if (view != null) {
                    view.showPayPending();
                }
            } else {
                if (view != null) {
                    view.showPayNone();
                }
            }
        }
    }

    private void handleAliPayInfoError(Throwable throwable) throws Exception {
        if (view != null) {
            view.showPayNone();
        }
    }

    /**
     * Uses the same mapping as handleAliPayInfo, applied to the reply of requestWatchFaceRange.
     */
    private void handleAliPayOrder(BaseEntity baseEntity) throws Exception {
        if (baseEntity.isSuccess()) {
            AliPayInfo alipay = (AliPayInfo) baseEntity.getData();
            if (alipay != null ) {
                if (view != null) {
                    view.showAliPay(alipay);
                }
            } else {
                if (view != null) {
                    view.showPayNone();
                }
            }
        } else {
            if (baseEntity.getCode() == 5101) {
                if (view != null) {
                    view.showPayCancel();
                }
            } else if (baseEntity.getCode() == 40003) {
                if (view != null) {
                    view.showPayPending();
                }
            } else {
                if (view != null) {
                    view.showPayNone();
                }
            }
        }
    }

    private void handleAliPayOrderError(Throwable throwable) throws Exception {
        if (view != null) {
            view.showPayNone();
        }
    }

    /**
     * On success it passes the status field of the PayStatus payload to showPayTitle. A null
     * payload, an unlisted failure code or a thrown error all call onPayError.
     */
    private void handlePayStatus(BaseEntity baseEntity) throws Exception {
        if (baseEntity.isSuccess()) {
            PayStatus paySyncState = (PayStatus) baseEntity.getData();
            new StringBuilder().append("paySyncState:").append(paySyncState);
            if (paySyncState != null) {
                if (view != null) {
                    view.showPayTitle(paySyncState.getStatus());
                }
            } else {
                if (view != null) {
                    view.onPayError();
                }
            }
        } else {
            if (baseEntity.getCode() == 5101) {
                if (view != null) {
                    view.showPayCancel();
                }
            } else if (baseEntity.getCode() == 40003) {
                if (view != null) {
                    view.showPayPending();
                }
            } else {
                if (view != null) {
                    view.onPayError();
                }
            }
        }
    }

    private void handlePayStatusError(Throwable throwable) throws Exception {
        if (view != null) {
            view.onPayError();
        }
    }

    /**
     * A successful reply carries no payload here and just calls showPayEmpty. Unlisted failure
     * codes and thrown errors both end in onPayTimeout.
     */
    private void handleCheckResult(BaseEntity baseEntity) throws Exception {
        if (baseEntity.isSuccess()) {
            if (view != null) {
                view.showPayEmpty();
            }
        } else {
            if (baseEntity.getCode() == 5101) {
                if (view != null) {
                    view.showPayCancel();
                }
            } else if (baseEntity.getCode() == 40003) {
                if (view != null) {
                    view.showPayPending();
                }
            } else {
                if (view != null) {
                    view.onPayTimeout();
                }
            }
        }
    }

    private void handleCheckError(Throwable throwable) throws Exception {
        if (view != null) {
            view.onPayTimeout();
        }
    }

    /**
     * WeChat version of the Alipay mapping, subscribed by requestWatchFaceDelete. Success without
     * data, unlisted codes and errors all call showPayDone.
     */
    private void handleWxPayInfo(BaseEntity baseEntity) throws Exception {
        if (baseEntity.isSuccess()) {
            WXPayInfo wxPay = (WXPayInfo) baseEntity.getData();
            if (wxPay != null ) {
                if (view != null) {
                    view.showWxPay(wxPay);
                }
            } else {
                if (view != null) {
                    view.showPayDone();
                }
            }
        } else {
            if (baseEntity.getCode() == 5101) {
                if (view != null) {
                    view.showPayCancel();
                }
            } else if (baseEntity.getCode() == 40003) {
                if (view != null) {
                    view.showPayPending();
                }
            } else {
                if (view != null) {
                    view.showPayDone();
                }
            }
        }
    }

    private void handleWxPayInfoError(Throwable throwable) throws Exception {
        if (view != null) {
            view.showPayDone();
        }
    }

    /**
     * Uses the same mapping as handleWxPayInfo, applied to the reply of requestWatchFaceUpdate.
     */
    private void handleWxPayOrder(BaseEntity baseEntity) throws Exception {
        if (baseEntity.isSuccess()) {
            WXPayInfo wxPay = (WXPayInfo) baseEntity.getData();
            if (wxPay != null ) {
                if (view != null) {
                    view.showWxPay(wxPay);
                }
            } else {
                if (view != null) {
                    view.showPayDone();
                }
            }
        } else {
            if (baseEntity.getCode() == 5101) {
                if (view != null) {
                    view.showPayCancel();
                }
            } else if (baseEntity.getCode() == 40003) {
                if (view != null) {
                    view.showPayPending();
                }
            } else {
                if (view != null) {
                    view.showPayDone();
                }
            }
        }
    }

    private void handleWxPayOrderError(Throwable throwable) throws Exception {
        if (view != null) {
            view.showPayDone();
        }
    }

    /**
     * Code 200 casts the data to WatchFaceData for showWatchFace, and other non-402 codes call
     * onPayStart.
     */
    private void handleWatchFace(BaseEntity baseEntity) throws Exception {
        int status = baseEntity.getCode();
        if (status != 200) { // 操作成功
            if (status != 402) { // token失效
                view.onPayStart();
            } else {
                EventBus.getDefault().post(new EventMessage("login_token_fail"));
            }
        } else {
            view.showWatchFace((WatchFaceData) baseEntity.getData());
        }
    }

    private void handleWatchFaceError(Throwable throwable) throws Exception {
        if (view != null) {
            view.onPayStart();
        }
    }

    /**
     * Queries payment status for uid, and handlePayStatus handles the reply.
     */
    @Override
    public void requestWatchFaceName(String uid) {
        String token = AppSession.getInstance().getToken();
        addDisposable(model.requestPayStatus(token, uid).
                compose(RxSchedulers.applySchedulers()).
                subscribe(this::handlePayStatus, this::handlePayStatusError));
    }

    /**
     * Creates a WeChat payment that includes orderType, and handleWxPayOrder handles the reply.
     * The firmware code must parse as an int, or parseInt throws here before the request is sent.
     */
    @Override
    public void requestWatchFaceUpdate(long paid, long price, String orderType) {
        String token = AppSession.getInstance().getToken();
        String packInfo = (String) PrefsUtil.getPrefInFile(context, "FIRMWARE_INFO","FIRMWARE_CODE", "0");
        int productId = WatchBleManager.getInstance().getProductId();
        String mac = AppSession.getInstance().getStoredMac();
        addDisposable(model.requestWxPay(token, productId, Integer.parseInt(packInfo), paid,
                price, mac, orderType).
                compose(RxSchedulers.applySchedulers()).
                subscribe(this::handleWxPayOrder, this::handleWxPayOrderError));
    }

    @Override
    protected PayApi createModel() {
        return new DialFacePayRepository(context);
    }

    /**
     * The watch-face lookup sends only the id, with no token or device values.
     */
    @Override
    public void requestWatchFaceById(int paid) {
        addDisposable(model.requestWatchFace(paid).
                compose(RxSchedulers.applySchedulers()).
                subscribe(this::handleWatchFace, this::handleWatchFaceError));
    }

    /**
     * Alipay order request whose reply goes to handleAliPayOrder.
     */
    @Override
    public void requestWatchFaceRange(long paid, long priceAccount) {
        String token = AppSession.getInstance().getToken();
        String packInfo = (String) PrefsUtil.getPrefInFile(context, "FIRMWARE_INFO","FIRMWARE_CODE", "0");
        int productId = WatchBleManager.getInstance().getProductId();
        String mac = AppSession.getInstance().getStoredMac();
        addDisposable(model.requestAliPayOrder(token, productId, Integer.parseInt(packInfo), paid,
                priceAccount, mac).
                compose(RxSchedulers.applySchedulers()).
                subscribe(this::handleAliPayOrder, this::handleAliPayOrderError));
    }

    /**
     * WeChat order request whose reply goes to handleWxPayInfo.
     */
    @Override
    public void requestWatchFaceDelete(long paid, long priceAccount) {
        String token = AppSession.getInstance().getToken();
        String packInfo = (String) PrefsUtil.getPrefInFile(context, "FIRMWARE_INFO","FIRMWARE_CODE", "0");
        int productId = WatchBleManager.getInstance().getProductId();
        String mac = AppSession.getInstance().getStoredMac();
        addDisposable(model.requestWxPayOrder(token, productId, Integer.parseInt(packInfo), paid,
                priceAccount, mac).
                compose(RxSchedulers.applySchedulers()).
                subscribe(this::handleWxPayInfo, this::handleWxPayInfoError));
    }

    /**
     * Unlike the other payment calls, it takes the token from the stored user info and falls back
     * to an empty string when there is none.
     */
    @Override
    public void requestWatchFaceSave(long paid, String orderType, int payPrice, String payPath) {
        ServerUserInfo userInfo = AppSession.getInstance().getUserInfo();
        String token = "";
        if (userInfo != null) {
            token = userInfo.getToken();
        }
        String packInfo = (String) PrefsUtil.getPrefInFile(context, "FIRMWARE_INFO","FIRMWARE_CODE", "0");
        int productId = WatchBleManager.getInstance().getProductId();
        addDisposable(model.requestPayRecord(token, productId, Integer.parseInt(packInfo),
                paid, orderType).
                compose(RxSchedulers.applySchedulers()).
                subscribe(this::handlePayRecord, this::handlePayRecordError));
    }

    /**
     * Treats accessCode as the download URL and starts a new thread on each call. The thread is
     * not passed to addDisposable.
     */
    @Override
    public void requestWatchFaceCode(String accessCode) {
        new Thread(() -> downloadFile(accessCode)).start();
    }

    /**
     * Alipay request that also sends scanCode, with the reply handled by handleAliPayInfo.
     */
    @Override
    public void requestWatchFaceShare(long paid, long priceAccount, String scanCode) {
        String token = AppSession.getInstance().getToken();
        String packInfo = (String) PrefsUtil.getPrefInFile(context, "FIRMWARE_INFO","FIRMWARE_CODE", "0");
        int productId = WatchBleManager.getInstance().getProductId();
        String mac = AppSession.getInstance().getStoredMac();
        addDisposable(model.requestAliPay(token, productId, Integer.parseInt(packInfo), paid,
                priceAccount, mac, scanCode).
                compose(RxSchedulers.applySchedulers()).
                subscribe(this::handleAliPayInfo, this::handleAliPayInfoError));
    }

    /**
     * The reply goes to handleCheckResult.
     */
    @Override
    public void requestWatchFaceCount(long paid, long priceAccount) {
        String token = AppSession.getInstance().getToken();
        String packInfo = (String) PrefsUtil.getPrefInFile(context, "FIRMWARE_INFO","FIRMWARE_CODE", "0");
        int productId = WatchBleManager.getInstance().getProductId();
        String mac = AppSession.getInstance().getStoredMac();
        addDisposable(model.requestPayCancel(token, productId, Integer.parseInt(packInfo), paid,
                priceAccount, mac).
                compose(RxSchedulers.applySchedulers()).
                subscribe(this::handleCheckResult, this::handleCheckError));
    }

    /**
     * Only a failure reaches the view, through showPayLoading, and the success value is ignored.
     */
    @Override
    public void saveWatchFaceLocal(WatchFaceData pay) {
        int uid = AppSession.getInstance().getUid();
        String packInfo = (String) PrefsUtil.getPrefInFile(context, "FIRMWARE_INFO","FIRMWARE_CODE", "0");
        int productId = WatchBleManager.getInstance().getProductId();
        addDisposable(model.saveWatchFace(uid, productId, Integer.parseInt(packInfo), pay).
                compose(RxSchedulers.applySchedulers()).
                subscribe((aBoolean) -> {}, this::handleSaveWatchFaceError));
    }

    private void handleSaveWatchFaceError(Throwable throwable) throws Exception {
        if (view != null) {
            view.showPayLoading();
        }
    }
}
