package app.contract;

import com.cylalia.lib_core.bean.dao.Weight;
import com.cylalia.lib_core.bean.dao.WeightPlan;

/**
 * Extends HealthDataView2 with requests to show plans and to add or update weights and plans.
 */
public interface WeightPlanView extends HealthDataView2 {
    void showWeightPlans();
    void addWeight(Weight weight);
    void updateWeight(Weight weight);
    void addPlan(WeightPlan weightPlan);
    void updatePlan(WeightPlan weightPlan);
}
