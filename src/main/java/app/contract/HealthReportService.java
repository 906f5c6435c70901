/*
 * Reads recent health records locally and exchanges reports with the server. The five Since
 * queries share one long offset parameter and return lists directly, while the upload and the
 * paged query return BaseEntity results through a Flowable.
 */
package app.contract;

import com.cylalia.lib_core.bean.dao.BloodData;
import com.cylalia.lib_core.bean.dao.EcgReportData;
import com.cylalia.lib_core.bean.dao.HeartData;
import com.cylalia.lib_core.bean.dao.OxygenData;
import com.cylalia.lib_core.bean.dao.SleepData;
import com.cylalia.lib_core.bean.health.HealthReportData;
import com.cylalia.lib_core.bean.health.HealthReportResponse;
import com.cylalia.lib_core.http.BaseEntity;

import io.reactivex.Flowable;

import java.util.List;

public interface HealthReportService extends HealthDataApi {
    List<HeartData> getHeartDataSince(long stepOffset);
    List<BloodData> getBloodDataSince(long stepOffset);
    List<OxygenData> getOxygenDataSince(long stepOffset);
    List<EcgReportData> getEcgReportsSince(long stepOffset);
    List<SleepData> getSleepDataSince(long stepOffset);
    Flowable<BaseEntity> uploadHealthReport2(String userId, HealthReportData healthReportData);
    /**
     * pageIndex comes before pageSize here, the reverse of the DialXky and discover tab calls.
     */
    Flowable<BaseEntity<HealthReportResponse>> queryHealthReportPage(String userId, int pageIndex, int pageSize);
}
