/*
 * Binds a SleepView to a SimpleRepository model built from context, and adds no behavior beyond
 * the base presenter.
 */
package app.presenter;

import app.contract.DeviceView;
import app.contract.PlanView;
import app.contract.SleepView;

import app.repository.SimpleRepository;

public class ModelBoundPresenter extends MainPresenter<DeviceView, SleepView> implements PlanView {

    public ModelBoundPresenter(SleepView view) {
        super(view);
    }

    @Override
    protected DeviceView createModel() {
        return new SimpleRepository(context);
    }

}
