/*
 * Callbacks that show one report, a list, or one page of reports.
 */
package app.contract;

import com.cylalia.lib_core.bean.health.HealthReportData;

import java.util.List;

public interface HealthReportView extends HealthDataView {
    void showReport(HealthReportData healthReportData);
    void showNoData();
    void showReports(List<HealthReportData> reportList);
    /**
     * Along with the list, it receives a refresh flag, size, total and pageIndex for paging.
     */
    void showReportPage(List<HealthReportData> reportList, boolean refresh, int size, int total, int pageIndex);
    void showError();
    void onRefreshComplete();
}
