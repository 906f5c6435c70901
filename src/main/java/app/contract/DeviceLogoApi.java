/*
 * Model contract with one call taking a string and emitting a BaseEntity-wrapped
 * ServerDeviceLogoBean list.
 */
package app.contract;

import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.ServerDeviceLogoBean;

import io.reactivex.Flowable;

import java.util.List;

import app.base.Model;

public interface DeviceLogoApi extends Model {
    Flowable<BaseEntity<List<ServerDeviceLogoBean>>> fetchDeviceLogos(String url);
}
