package app.contract;

import com.cylalia.lib_core.bean.dao.Weight;
import com.cylalia.lib_core.bean.dao.WeightPlan;

/**
 * Each fetch and delete callback carries the affected Weight or WeightPlan.
 */
public interface WeightPlanView extends HealthDataView2 {
    void showWeightPlans();
    void onWeightFetched(Weight weight);
    void onWeightDeleted(Weight weight);
    void onPlanFetched(WeightPlan weightPlan);
    void onPlanDeleted(WeightPlan weightPlan);
}
