/*
 * Extends HealthDataApi with ECG report storage and two queries that emit plain EcgReportData
 * lists, without a BaseEntity wrapper.
 */
package app.contract;

import com.cylalia.lib_core.bean.dao.EcgReportData;

import io.reactivex.Flowable;

import java.util.List;

public interface EcgApi extends HealthDataApi {
    /**
     * Returns the EcgReportData directly, not as a stream.
     */
    EcgReportData saveEcgReport(EcgReportData pageCount);
    Flowable<List<EcgReportData>> fetchEcgReports(String packageName, String pageCount);
    Flowable<List<EcgReportData>> fetchEcgReportsSince(long starttime, String bpmValue);
}
