/*
 * HealthDataView callbacks for six metrics: heart, step, blood, glucose, oxygen and sleep. Each
 * metric has a Detail and a Summary method taking the same Health*DetailData type, twelve methods
 * in all.
 */
package app.contract;

import com.cylalia.lib_core.bean.health.HealthBloodDetailData;
import com.cylalia.lib_core.bean.health.HealthGlucoseDetailData;
import com.cylalia.lib_core.bean.health.HealthHeartDetailData;
import com.cylalia.lib_core.bean.health.HealthOxygenDetailData;
import com.cylalia.lib_core.bean.health.HealthSleepDetailData;
import com.cylalia.lib_core.bean.health.HealthStepDetailData;

public interface HealthSummaryView extends HealthDataView {
    /**
     * Detail and Summary methods for one metric accept identical types, so only the method chosen
     * distinguishes the two views.
     */
    void showHeartDetail(HealthHeartDetailData presenter);
    void showStepDetail(HealthStepDetailData presenter);
    void showStepSummary(HealthStepDetailData presenter);
    void showBloodDetail(HealthBloodDetailData presenter);
    void showHeartSummary(HealthHeartDetailData presenter);
    /**
     * Glucose and sleep types appear here but have no build or save method in HealthDetailView.
     */
    void showGlucoseDetail(HealthGlucoseDetailData presenter);
    void showBloodSummary(HealthBloodDetailData presenter);
    void showOxygenDetail(HealthOxygenDetailData presenter);
    void showSleepDetail(HealthSleepDetailData presenter);
    void showSleepSummary(HealthSleepDetailData presenter);
    void showOxygenSummary(HealthOxygenDetailData presenter);
    void showGlucoseSummary(HealthGlucoseDetailData presenter);
}
