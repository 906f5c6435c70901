/*
 * Uploads custom watch-face images to the server and fetches the user's list of custom dials, then
 * passes each server reply to the dial view. Each request method first reads the session token
 * (empty when no user is stored), the product id from the BLE manager and the firmware code from
 * preferences. It then calls the repository model and subscribes a result handler and an error
 * handler. A 200 code reaches the view with its data, 402 posts a "login_token_fail" event on the
 * EventBus, and any other code or thrown error puts the view in an empty or refresh state.
 */
package app.presenter;

import app.atk.ota.AppSession;
import app.atk.ota.EventMessage;

import com.cylalia.lib_core.bean.dao.DeviceAdapterData;
import com.cylalia.lib_core.bean.dial.DialCustomUploadResp;
import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.ServerUserInfo;

import app.contract.DialUploadApi;
import app.contract.DialCustomView;
import app.contract.UploadView;

import app.repository.DialCustomRepository;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.device.WatchBleManager;
import app.util.PrefsUtil;
import app.util.RxSchedulers;

public class CustomDialPresenter extends WatchFacePresenter<DialUploadApi, DialCustomView> implements UploadView {
    public CustomDialPresenter(DialCustomView customDialView) {
        super(customDialView);
    }

    /**
     * Single-image upload reply: 200 casts the payload to DialCustomUploadResp and shows it, and
     * 402 only broadcasts the token failure without touching the view. Any other code, such as
     * 500, calls onCustomEmpty.
     */
    private void handleUploadResult(BaseEntity baseEntity) throws Exception {
        int status = baseEntity.getCode();
        if (status != 200) { // 操作成功
            if (status != 402) { // token失效
                view.onCustomEmpty();
            } else {
                EventBus.getDefault().post(new EventMessage("login_token_fail"));
            }
        } else {
            DialCustomUploadResp dialCustomUploadResp = (DialCustomUploadResp) baseEntity.getData();
            view.showUploadResult(dialCustomUploadResp);
        }
    }

    /**
     * The view is skipped when it is null, so an error arriving without a view is dropped.
     */
    private void handleUploadError(Throwable throwable) throws Exception {
        if (view != null) {
            view.onCustomEmpty();
        }
    }

    /**
     * Uses the same routing as handleUploadResult, so the batch and single uploads both end in
     * showUploadResult with one response type.
     */
    private void handleBatchUploadResult(BaseEntity baseEntity) throws Exception {
        int status = baseEntity.getCode();
        if (status != 200) { // 操作成功
            if (status != 402) { // token失效
                view.onCustomEmpty();
            } else {
                EventBus.getDefault().post(new EventMessage("login_token_fail"));
            }
        } else {
            DialCustomUploadResp dialCustomUploadResp = (DialCustomUploadResp) baseEntity.getData();
            view.showUploadResult(dialCustomUploadResp);
        }
    }

    /**
     * Code 200 hands the payload to the view as a raw List without checking element types, and
     * other non-402 codes ask the view to refresh.
     */
    private void handleCustomDials(BaseEntity baseEntity) throws Exception {
        int status = baseEntity.getCode();
        if (status != 200) { // 操作成功
            if (status != 402) { // token失效
                view.onCustomRefresh();
            } else {
                EventBus.getDefault().post(new EventMessage("login_token_fail"));
            }
        } else {
            view.showCustomDials((List) baseEntity.getData());
        }
    }

    private void handleCustomDialsError(Throwable throwable) throws Exception {
        if (view != null) {
            view.onCustomRefresh();
        }
    }

    /**
     * Sends one surface file plus all background images in a single batch request. Each path in
     * imagePaths becomes a File in the same order, so an empty list sends no backgrounds. product
     * stays 0 when no device adapter is stored.
     */
    @Override
    public void uploadFiles(String sufaceCode, List<String> imagePaths, long pid, int biz) {
        ServerUserInfo userInfo = AppSession.getInstance().getUserInfo();
        String token = "";
        if (userInfo != null) {
            token = userInfo.getToken();
        }
        DeviceAdapterData deviceAdapterData = AppSession.getInstance().getDeviceAdapter();
        int product = 0;
        if (deviceAdapterData != null) {
            product = deviceAdapterData.getNewDialCenter();
        }
        // "0" is the default when no firmware code is stored. The stored value must parse as a
        // decimal int, or Integer.parseInt below throws NumberFormatException before any request
        // is made.
        String packInfo = (String) PrefsUtil.getPrefInFile(context, "FIRMWARE_INFO","FIRMWARE_CODE", "0");
        int productId = WatchBleManager.getInstance().getProductId();

        List<File> backgroundList = new ArrayList<>();
        for (String imagePath : imagePaths) {
            backgroundList.add(new File(imagePath));
        }

        addDisposable(model.uploadDialBatch(token, new File(sufaceCode), backgroundList,
                pid, productId, Integer.parseInt(packInfo), product, biz).
                compose(RxSchedulers.applySchedulers()).
                subscribe(this::handleBatchUploadResult, this::handleUploadFileError));
    }

    private void handleUploadFileError(Throwable throwable) throws Exception {
        if (view != null) {
            view.onCustomEmpty();
        }
    }

    /**
     * Uploads one image tied to the watch-face id wfid, using the same token, product and firmware
     * values as uploadFiles but no biz value.
     */
    @Override
    public void uploadStatus(String imagePath, long wfid) {
        ServerUserInfo userInfo = AppSession.getInstance().getUserInfo();
        String token = "";
        if (userInfo != null) {
            token = userInfo.getToken();
        }
        DeviceAdapterData deviceAdapterData = AppSession.getInstance().getDeviceAdapter();
        int product = 0;
        if (deviceAdapterData != null) {
            product = deviceAdapterData.getNewDialCenter();
        }
        String packInfo = (String) PrefsUtil.getPrefInFile(context, "FIRMWARE_INFO","FIRMWARE_CODE", "0");
        int productId = WatchBleManager.getInstance().getProductId();

        addDisposable(model.uploadDial(token, new File(imagePath), wfid, productId,
                Integer.parseInt(packInfo), product).
                compose(RxSchedulers.applySchedulers()).
                subscribe(this::handleUploadResult, this::handleUploadError));
    }

    /**
     * Queries the custom dial list again; unlike the two uploads, it sends no device-adapter
     * product value.
     */
    @Override
    public void onUploadEnd() {
        ServerUserInfo userInfo = AppSession.getInstance().getUserInfo();
        String token = "";
        if (userInfo != null) {
            token = userInfo.getToken();
        }
        String packInfo = (String) PrefsUtil.getPrefInFile(context, "FIRMWARE_INFO","FIRMWARE_CODE", "0");
        int productId = WatchBleManager.getInstance().getProductId();
        addDisposable(model.queryDialfaceCustomData(token, productId, Integer.parseInt(packInfo)).
                compose(RxSchedulers.applySchedulers()).
                subscribe(this::handleCustomDials, this::handleCustomDialsError));
    }

    @Override
    protected DialUploadApi createModel() {
        return new DialCustomRepository(context);
    }
}
