/*
 * Loads watch dial lists from the server and caches them page by page in the local database.
 * saveClockDials replaces the rows held for a pageIndex and pageSize pair, and getLocalClockDials
 * reads that same pair back, turning each stored row into a DialXkyData.
 */
package app.repository;

import android.content.Context;

import com.cylalia.lib_core.bean.dao.ClockDialData;
import com.cylalia.lib_core.bean.dial.DialXkyData;
import com.cylalia.lib_core.http.BaseEntity;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import app.contract.DialXkyView;
import app.util.RxSchedulers;

public class ClockDialRepository extends HealthRepository implements DialXkyView {

    public ClockDialRepository(Context context) {
        super(context);
    }
    @Override
    public Flowable<BaseEntity<List<DialXkyData>>> queryClockDials(String token, int pageIndex, int pageSize) {
        return getApi2().getClockDials(token, pageIndex, pageSize).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Flowable<List<DialXkyData>> getLocalClockDials(int pageIndex, int pageSize) {
        // The DAO query runs at once on the calling thread; Flowable.just only emits the converted
        // list.
        List<ClockDialData> dialData = getAppDatabase().clockDialDao().query(pageIndex, pageSize);
        List<DialXkyData> newDialData = new ArrayList<>();
        for (ClockDialData data : dialData) {
            DialXkyData newData = new DialXkyData();
            // The id comes from the stored originId, while adapterId and name are always left null
            // on cached dials.
            newData.setId(data.getOriginId());
            newData.setAdapterId(null);
            newData.setAppDisplayImage(data.getAppDisplayImage());
            newData.setName(null);
            newData.setBackgroundHeight(data.getBackgroundHeight());
            newData.setBackgroundWidth(data.getBackgroundWidth());
            newData.setThumbnailHeight(data.getThumbnailHeight());
            newData.setThumbnailWidth(data.getThumbnailWidth());
            newData.setEditable(data.getEditable());
            newData.setUpgradeFile(data.getUpgradeFile());
            newDialData.add(newData);
        }
        return Flowable.just(newDialData);
    }

    @Override
    public void saveClockDials(int pageIndex, int pageSize, List<DialXkyData> dials) {
        List<ClockDialData> dialData = getAppDatabase().clockDialDao().query(pageIndex, pageSize);
        // Old rows for the page are deleted before any insert, so saving a null or empty list for
        // page 2, size 20 just clears that page.
        getAppDatabase().clockDialDao().deleteAll(dialData);
        if (dials != null && dials.size() > 0) {
            List<ClockDialData> dialDatas = new ArrayList<>();
            for (DialXkyData data : dials) {
                dialDatas.add(new ClockDialData(pageIndex, pageSize, data));
            }
            getAppDatabase().clockDialDao().insertAll(dialDatas);
        }
    }
}
