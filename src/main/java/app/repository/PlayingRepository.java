/*
 * Forwards two playing list queries to getApi2, the list by type and page and the banners,
 * composing RxSchedulers.applySchedulers onto each; no body is built and nothing is cached.
 */
package app.repository;

import android.content.Context;

import app.base.BaseModel;
import app.contract.PalyingService;
import app.util.RxSchedulers;

import com.cylalia.lib_core.bean.palying.BannerPalying;
import com.cylalia.lib_core.bean.palying.PalyingInfo;
import com.cylalia.lib_core.http.BaseEntity;

import io.reactivex.Flowable;

import java.util.List;

public class PlayingRepository extends BaseModel implements PalyingService {

    public PlayingRepository(Context context) {
        super(context);
    }


    @Override
    public Flowable<BaseEntity<PalyingInfo>> queryPlayingList(String token, int type, int pageIndex) {

        // token, type and pageIndex are passed through unchanged, in the same order.
        return getApi2().queryPalyingList(token, type, pageIndex).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<List<BannerPalying>>> queryPlayingBanners(String token) {
        return getApi2().queryPalyingBanner(token).compose(RxSchedulers.applySchedulers());
    }

}
