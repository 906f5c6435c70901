/*
 * Fetches a page of app market entries for a search keyword from the remote API. It returns them
 * as a Flowable that uses the shared RxSchedulers threading, like the other network repositories
 * here.
 */
package app.repository;

import android.content.Context;

import app.contract.AppMarketService;
import app.util.RxSchedulers;

import com.cylalia.lib_core.bean.appstore.AppMarket;
import com.cylalia.lib_core.http.BaseEntity;

import io.reactivex.Flowable;

import java.util.List;

public class AppMarketRepository extends HealthRepository implements AppMarketService {

    public AppMarketRepository(Context context) {
        super(context);
    }

    @Override
    public Flowable<BaseEntity<List<AppMarket>>> fetchAppMarkets(String keyword, String sort,
                                                                 int page, int size) {
        return getApi2().queryApps(keyword, page, size).compose(RxSchedulers.applySchedulers());
    }
}
