/*
 * Saves weights and weight plans locally and sends them to the server through update and add
 * calls.
 */
package app.contract;

import com.cylalia.lib_core.bean.dao.Weight;
import com.cylalia.lib_core.bean.dao.WeightPlan;
import com.cylalia.lib_core.http.BaseEntity;

import io.reactivex.Flowable;

import java.util.List;

public interface WeightPlanService extends HealthDataApi {


    @Override
    void saveWeight(Weight weight);

    Flowable<BaseEntity> updateWeight(Weight weight);

    /**
     * The add calls return an Integer inside BaseEntity, while the update calls return a raw
     * BaseEntity.
     */
    Flowable<BaseEntity<Integer>> addWeight(Weight weight);

    void saveUpdatedWeight(Weight weight);

    @Override
    void saveWeightPlan(WeightPlan weightPlan);

    List<WeightPlan> getWeightPlans();

    /**
     * saveUpdatedPlan and saveUpdatedWeight return void, with no Flowable.
     */
    Flowable<BaseEntity> updatePlan(WeightPlan weightPlan);

    Flowable<BaseEntity<Integer>> addPlan(WeightPlan weightPlan);

    void saveUpdatedPlan(WeightPlan weightPlan);
}
