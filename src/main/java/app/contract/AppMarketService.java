/*
 * Fetches one page of app market entries by token and type, returned as a Flowable of
 * BaseEntity-wrapped lists.
 */
package app.contract;

import com.cylalia.lib_core.bean.appstore.AppMarket;
import com.cylalia.lib_core.http.BaseEntity;

import io.reactivex.Flowable;

import java.util.List;

public interface AppMarketService extends HealthDataApi {
    Flowable<BaseEntity<List<AppMarket>>> fetchAppMarkets(String token, String type, int pageIndex, int pageSize);
}
