/*
 * Extends WatchFaceDownloadService with watch-face queries paged by page and size. Most return
 * BaseEntity-wrapped WatchFaceData lists, while the methods ending in 2 return a DialBean and take
 * two extra ints.
 */
package app.contract;

import com.cylalia.lib_core.bean.dao.WatchFaceData;
import com.cylalia.lib_core.bean.dial.DialBean;
import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.ServerThemeHomeBean;

import io.reactivex.Flowable;

import java.util.List;

public interface WatchFaceApi2 extends WatchFaceDownloadService {
    Flowable<BaseEntity<List<WatchFaceData>>> fetchWatchFaces(String keyword, int page, int size);
    /**
     * The only call here that skips the BaseEntity wrapper; its keyword is an int and comes third.
     */
    Flowable<List<WatchFaceData>> fetchWatchFacesList(int page, int size, int keyword);
    Flowable<BaseEntity<List<WatchFaceData>>> fetchWatchFacesFiltered(String keyword, int page, int size, boolean amount);
    Flowable<BaseEntity<List<WatchFaceData>>> fetchWatchFacesByCategory(String keyword, String second, int page, int size);
    Flowable<BaseEntity<List<WatchFaceData>>> queryDialfaceDynamic(String keyword, int page, int size);
    /**
     * The *2 variants share the leading keyword, page and size with their list counterparts and
     * add two ints.
     */
    Flowable<BaseEntity<DialBean>> queryDialfaceDynamic2(String keyword, int page, int size, int duration, int temperature);
    Flowable<BaseEntity<List<WatchFaceData>>> queryDialfaceHot(String keyword, int page, int size);
    Flowable<BaseEntity<DialBean>> queryDialfaceHot2(String keyword, int page, int size, int image, int duration);
    Flowable<BaseEntity<DialBean>> queryDialfaceNew2(String keyword, int page, int size, int image, int duration);
    Flowable<BaseEntity<List<WatchFaceData>>> queryDialfacePay(String keyword, int page, int size);
    Flowable<BaseEntity<DialBean>> queryDialfacePay2(String keyword, int page, int size, int image, int duration);
    /**
     * Argument order differs here: page comes before keyword, so mixing it up with the other
     * queries compiles silently when the types line up.
     */
    Flowable<BaseEntity<ServerThemeHomeBean>> queryThemeDialface(int page, String keyword, int size, int image);
}
