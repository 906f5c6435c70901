/*
 * Extends HealthDataView2; showEcgReport mirrors EcgApi.fetchEcgReportsSince's parameters.
 */
package app.contract;

import com.cylalia.lib_core.bean.dao.EcgReportData;

public interface EcgView2 extends HealthDataView2 {
    void showEcgReport(long starttime, String bpmValue);
    /**
     * Carries an error code and message as strings.
     */
    void showEcgError(String code, String msg);
    void onEcgSaved(EcgReportData presenter);
}
