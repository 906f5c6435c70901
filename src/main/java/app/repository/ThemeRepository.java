/*
 * Fetches the market banners and the theme home list, the latter for a given device plan and
 * number. Each is a single getApi2 call composed with RxSchedulers.applySchedulers. The caller
 * passes the token in; it is not read from AppSession.
 */
package app.repository;

import android.content.Context;

import app.contract.GpsView;
import app.contract.ThemeApi;
import app.util.RxSchedulers;

import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.BannerBean;
import com.cylalia.lib_core.http.bean.ServerThemeHomeBean;

import io.reactivex.Flowable;

import java.util.List;

/**
 * The watch-face market's home: its banners and themes, beside the install reports that
 * DialInstallRepository sends.
 */
public class ThemeRepository extends DialInstallRepository implements GpsView, ThemeApi {
    public ThemeRepository(Context context) {
        super(context);
    }

    @Override
    public Flowable<BaseEntity<List<BannerBean>>> getBanners(String token) {
        return getApi2().getBanners(token).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<BaseEntity<List<ServerThemeHomeBean>>> requestThemeHome(String token, int devicePlan, int number) {
        return getApi2().requestThemeHome(token, devicePlan, number).compose(RxSchedulers.applySchedulers());
    }
}
