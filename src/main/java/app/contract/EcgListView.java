/*
 * HealthDataView callbacks receiving ECG report lists and single reports.
 */
package app.contract;

import com.cylalia.lib_core.bean.dao.EcgReportData;

import java.util.List;

public interface EcgListView extends HealthDataView {
    void showEcgReports(List<EcgReportData> presenter);
    /**
     * Takes the same type as showEcgReport below.
     */
    void showEcgReport2(EcgReportData presenter);
    @Override
    void onSwitchChanged();
    @Override
    void showEcgReport(EcgReportData presenter);
    void hideEcgLoading();
}
