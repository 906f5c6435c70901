/*
 * Fetches the logo list for one device type from the remote API. It returns the list as a Flowable
 * composed with the shared RxSchedulers threading.
 */
package app.repository;

import android.content.Context;

import app.base.BaseModel;
import app.contract.DeviceLogoApi;
import app.util.RxSchedulers;

import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.ServerDeviceLogoBean;

import io.reactivex.Flowable;

import java.util.List;

public class DeviceLogoRepository extends BaseModel implements DeviceLogoApi {

    public DeviceLogoRepository(Context context) {
        super(context);
    }

    @Override
    public Flowable<BaseEntity<List<ServerDeviceLogoBean>>> fetchDeviceLogos(String deviceType) {
        return getApi2().findDeviceLogo(deviceType).compose(RxSchedulers.applySchedulers());
    }
}
