/*
 * BaseView callbacks: a show/hide loading pair and the logo list type DeviceLogoApi emits.
 */
package app.contract;

import com.cylalia.lib_core.http.bean.ServerDeviceLogoBean;

import java.util.List;

import app.base.BaseView;

public interface DeviceLogoView extends BaseView {
    void showLogoLoading();
    void showDeviceLogos(List<ServerDeviceLogoBean> str);
    void hideLogoLoading();
}
