/*
 * Callbacks for weight plan lists, uploads, removal, loading and refresh results.
 */
package app.contract;

import com.cylalia.lib_core.bean.dao.WeightPlan;

import java.util.List;

public interface WeightPlanListView extends HealthDataView {
    void showPlanList(List<WeightPlan> weightPlanList);
    void showWeightPlanEmpty();
    void onUploadWeightSuccess();
    void onUploadWeightPlanSuccess();
    void onUploadWeightFail();
    void onPlanRemoved();
    void hidePlanLoading();
    void onRefreshDone();
    void onUploadWeightPlanFail();

    /**
     * Empty default bodies; implementers override these only if they react to closing or an update
     * failure.
     */
    default void onPlanClosed() {
    }

    default void onPlanUpdateFailed() {
    }
}
