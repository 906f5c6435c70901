/*
 * Loads the watch faces for the connected device and resolves the device's adapter data from
 * stored preferences. showDeviceLoading calls requestDeviceList, which sends the user token, the
 * watch mode from WatchBleManager and the stored firmware code to the model. onDeviceListResult
 * then shows the list on code 200, posts a login_token_fail event on 402, and calls
 * showWatchFaceLoading for any other code. getDeviceAdapter runs synchronously and also stores its
 * result in AppSession.
 */
package app.presenter;

import app.atk.ota.AppSession;
import app.atk.ota.EventMessage;

import com.cylalia.lib_core.bean.dao.DeviceAdapterData;
import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.ServerUserInfo;

import app.contract.DeviceApi;
import app.contract.DeviceView2;
import app.contract.WatchFaceView;

import app.repository.DialfaceRepository;

import app.device.WatchBleManager;
import app.util.PrefsUtil;
import app.util.RxSchedulers;

import io.reactivex.Flowable;

import java.util.List;

import app.base.BaseView;

import org.greenrobot.eventbus.EventBus;

public class DeviceListPresenter extends MainPresenter<DeviceApi,
        WatchFaceView> implements DeviceView2 {
    /**
     * Branches on the raw response code rather than on isSuccess; code 402 goes to the EventBus
     * instead of the view.
     */
    private void onDeviceListResult(BaseEntity entity) throws Exception {
        int amazonCode = entity.getCode();
        if (amazonCode != 200) {
            if (amazonCode != 402) {
                this.view.showWatchFaceLoading();
            } else {
                EventBus.getDefault().post(new EventMessage("login_token_fail"));
            }
        } else {
            this.view.showWatchFaces((List) entity.getData());
        }
    }

    private void onDeviceListError(Throwable e) throws Exception {
        BaseView baseView = this.view;
        if (baseView != null) {
            ((WatchFaceView) baseView).showWatchFaceLoading();
        }
    }
    @Override
    public DeviceAdapterData getDeviceAdapter() {
        // Returns null when no device is bound, when the WATCH preference is at its -1 default, or
        // when the firmware code is at its -1 default. Only a full lookup updates AppSession.
        boolean bindDevice = (Boolean) PrefsUtil.getPref(this.context, "bind_device", false);
        DeviceAdapterData deviceAdapterData = null;
        if (bindDevice) {
            int watch = (Integer) PrefsUtil.getPref(this.context, "WATCH", -1);
            String versionCode = (String) PrefsUtil.getPrefInFile(this.context,
                    "FIRMWARE_INFO", "FIRMWARE_CODE", "-1");
            // The firmware code is stored as a string; a value that is not numeric makes parseInt
            // throw NumberFormatException here.
            int actualNumber = Integer.parseInt(versionCode);
            if (!(watch == -1 || actualNumber == -1)) {
                deviceAdapterData = model.fetchDeviceAdapter(watch, actualNumber);
                AppSession.getInstance().setDeviceAdapter(deviceAdapterData);
            }
        }
        return deviceAdapterData;
    }

    private void requestDeviceList() {
        ServerUserInfo userInfo = AppSession.getInstance().getUserInfo();
        String token = "";
        if (userInfo != null) {
            token = userInfo.getToken();
        }
        // Here a missing firmware code defaults to 0, not -1 as in getDeviceAdapter, so the
        // request is still made when no firmware info is stored.
        String versionCode = (String) PrefsUtil.getPrefInFile(this.context,
                "FIRMWARE_INFO", "FIRMWARE_CODE", "0");
        Flowable<? extends BaseEntity> flowable = this.model.fetchDeviceWatchFaces(token,
                WatchBleManager.getInstance().getWatchMode(), Integer.parseInt(versionCode));
        // A null Flowable from the model means there is nothing to request, so no subscription is
        // made and the view gets no callback.
        if (flowable == null) {
            return;
        }
        addDisposable(flowable.compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> onDeviceListResult(entity), throwable -> onDeviceListError(throwable)));
    }

    @Override
    public void showDeviceLoading() {
        requestDeviceList();
    }

    public DeviceListPresenter(WatchFaceView watchFaceView) {
        super(watchFaceView);
    }

    @Override
    protected DeviceApi createModel() {
        return new DialfaceRepository(this.context);
    }
}
