/*
 * Sends weight entries and weight plans to the server through the WeightPlanService model and
 * always stores them locally afterwards, whatever the server replied. Each add or update
 * subscribes with a result and an error handler that both receive the original object, so the
 * local copy is saved even when the upload throws. On a successful add, the server's returned id
 * is written into the object with setSId before it is saved. showWeightPlans reads the stored
 * plans back and shows them in start-time order.
 */
package app.presenter;

import com.cylalia.lib_core.bean.dao.Weight;
import com.cylalia.lib_core.bean.dao.WeightPlan;
import com.cylalia.lib_core.http.BaseEntity;

import app.contract.WeightPlanListView;
import app.contract.WeightPlanService;
import app.contract.WeightPlanView;

import app.repository.WeightRepository;

import app.util.LogWriter;
import app.util.RxSchedulers;

import java.util.Collections;
import java.util.List;

public class WeightPresenter extends MainPresenter<WeightPlanService, WeightPlanListView> implements WeightPlanView {

    /**
     * Log tag used when logging the returned plan id.
     */
    private String tag = WeightPresenter.class.getSimpleName();

    public WeightPresenter(WeightPlanListView iView) {
        super(iView);
    }

    @Override
    public void addPlan(WeightPlan weightPlan) {
        addDisposable(model.addPlan(weightPlan)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(bloodPressureResponseBaseEntity -> onAddPlanResult(weightPlan, bloodPressureResponseBaseEntity)
                        , throwable -> onAddPlanError(weightPlan, throwable)));
    }

    private void onAddPlanError(WeightPlan weightPlan, Throwable throwable) throws Exception {
        saveWeightPlan(weightPlan);
        if (view != null) {
            view.onUploadWeightPlanFail();
        }
    }

    /**
     * The integer in a successful response is taken as the server id; a failed response saves the
     * plan without an id and reports onUploadWeightPlanFail, matching the error path.
     */
    private void onAddPlanResult(WeightPlan weightPlan, BaseEntity<Integer> bloodPressureResponseBaseEntity) throws Exception {
        if (bloodPressureResponseBaseEntity.isSuccess()) {
            int sid = bloodPressureResponseBaseEntity.getData();
            LogWriter.logTaggedSimple(tag, "sid = " + sid);
            weightPlan.setSId(sid);
            saveWeightPlan(weightPlan);
            if (view != null) {
                view.onUploadWeightPlanSuccess();
            }
        } else {
            saveWeightPlan(weightPlan);
            if (view != null) {
                view.onUploadWeightPlanFail();
            }
        }
    }

    @Override
    public void updatePlan(WeightPlan weightPlan) {
        addDisposable(model.updatePlan(weightPlan)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(bloodPressureResponseBaseEntity -> onUpdatePlanResult(weightPlan, bloodPressureResponseBaseEntity)
                        , throwable -> onUpdatePlanError(weightPlan, throwable)));
    }

    /**
     * Long.compare orders plans by ascending start time without the overflow that subtracting two
     * longs and casting to int could cause.
     */
    private static int comparePlanStart(WeightPlan wp1, WeightPlan wp2) {
        return Long.compare(wp1.getStartTime(), wp2.getStartTime());
    }

    private void onUpdatePlanError(WeightPlan weightPlan, Throwable throwable) throws Exception {
        cachePlan(weightPlan);
        if (view != null) {
            view.onPlanUpdateFailed();
        }
    }

    /**
     * Both outcomes store the plan through saveUpdatedPlan; only the view call differs,
     * onPlanClosed on success and onPlanUpdateFailed otherwise.
     */
    private void onUpdatePlanResult(WeightPlan weightPlan, BaseEntity<Void> voidBaseEntity) throws Exception {
        if (voidBaseEntity.isSuccess()) {
            cachePlan(weightPlan);
            if (view != null) {
                view.onPlanClosed();
            }
        } else {
            cachePlan(weightPlan);
            if (view != null) {
                view.onPlanUpdateFailed();
            }
        }
    }

    @Override
    public void addWeight(Weight weight) {
        addDisposable(model.addWeight(weight)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(weightBaseEntity -> onAddWeightResult(weight, weightBaseEntity)
                        , throwable -> onAddWeightError(weight, throwable)));
    }

    @Override
    public void updateWeight(Weight weight) {
        addDisposable(model.updateWeight(weight)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(weightBaseEntity -> onUpdateWeightResult(weight, weightBaseEntity)
                        , throwable -> onUpdateWeightError(weight, throwable)));
    }

    private void onUpdateWeightError(Weight weight, Throwable throwable) throws Exception {
        model.saveUpdatedWeight(weight);
        if (view != null) {
            view.showWeightPlanEmpty();
        }
    }

    /**
     * The updated weight is saved through saveUpdatedWeight in every case; success maps to
     * onPlanRemoved, and a failed response or an error maps to showWeightPlanEmpty.
     */
    private void onUpdateWeightResult(Weight weight, BaseEntity<Void> voidBaseEntity) throws Exception {
        if (voidBaseEntity.isSuccess()) {
            model.saveUpdatedWeight(weight);
            if (view != null) {
                view.onPlanRemoved();
            }
        } else {
            model.saveUpdatedWeight(weight);
            if (view != null) {
                view.showWeightPlanEmpty();
            }
        }
    }

    private void onAddWeightError(Weight weight, Throwable throwable) throws Exception {
        onWeightSaved(weight);
        if (view != null) {
            view.onUploadWeightFail();
        }
    }

    /**
     * Same flow as adding a plan: success sets the server id and reports onUploadWeightSuccess,
     * and anything else saves the entry unchanged and reports onUploadWeightFail.
     */
    private void onAddWeightResult(Weight weight, BaseEntity<Integer> weightBaseEntity) throws Exception {
        if (weightBaseEntity.isSuccess()) {
            int sid = weightBaseEntity.getData();
            weight.setSId(sid);
            onWeightSaved(weight);
            if (view != null) {
                view.onUploadWeightSuccess();
            }
        } else {
            onWeightSaved(weight);
            if (view != null) {
                view.onUploadWeightFail();
            }
        }
    }

    @Override
    protected WeightPlanService createModel() {
        return new WeightRepository(context);
    }

    @Override
    public void showWeightPlans() {
        // The list from getWeightPlans is sorted in place before being handed to showPlanList, so
        // the view receives it earliest start first.
        List<WeightPlan> weightPlans = model.getWeightPlans();
        Collections.sort(weightPlans, (wp1, wp2) -> comparePlanStart(wp1, wp2));
        view.showPlanList(weightPlans);
    }

    /**
     * Forwards to saveUpdatedPlan; both update handlers use it, so a plan edit is kept locally
     * whether or not the server accepted it.
     */
    public void cachePlan(WeightPlan weightPlan) {
        model.saveUpdatedPlan(weightPlan);
    }

    @Override
    public void onWeightSaved(Weight weight) {
        model.saveWeight(weight);
    }

    @Override
    public void saveWeightPlan(WeightPlan weightPlan) {
        model.saveWeightPlan(weightPlan);
    }

}
