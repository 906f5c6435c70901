/*
 * Pairs local storage of DialXkyData pages with a remote query that returns BaseEntity-wrapped
 * lists.
 */
package app.contract;

import com.cylalia.lib_core.bean.dial.DialXkyData;
import com.cylalia.lib_core.http.BaseEntity;

import io.reactivex.Flowable;

import java.util.List;

public interface DialXkyView extends HealthDataApi {
    /**
     * pageSize comes before pageIndex here, the same order saveClockDials and queryClockDials use.
     */
    Flowable<List<DialXkyData>> getLocalClockDials(int pageSize, int pageIndex);
    void saveClockDials(int pageSize, int pageIndex, List<DialXkyData> dials);
    Flowable<BaseEntity<List<DialXkyData>>> queryClockDials(String type, int pageSize, int pageIndex);
}
