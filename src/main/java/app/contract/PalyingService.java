/*
 * Model calls that fetch playing banners by type and a playing list by id, each returning a
 * Flowable of BaseEntity.
 */
package app.contract;

import com.cylalia.lib_core.bean.palying.BannerPalying;
import com.cylalia.lib_core.bean.palying.PalyingInfo;
import com.cylalia.lib_core.http.BaseEntity;

import app.base.Model;

import io.reactivex.Flowable;

import java.util.List;

public interface PalyingService extends Model {
    Flowable<BaseEntity<List<BannerPalying>>> queryPlayingBanners(String type);
    /**
     * Takes a String id plus two ints, fileId and totalCount.
     */
    Flowable<BaseEntity<PalyingInfo>> queryPlayingList(String id, int fileId, int totalCount);
}
