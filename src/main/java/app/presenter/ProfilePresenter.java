/*
 * Binds a WeightView to an ApiServiceRepository model through MainPresenter. It declares nothing
 * beyond its constructor and model factory.
 */
package app.presenter;

import app.contract.BandSettingsView;
import app.contract.HeartRateView2;
import app.contract.WeightView;

import app.repository.ApiServiceRepository;

public class ProfilePresenter
        extends MainPresenter<HeartRateView2, WeightView>
        implements BandSettingsView {

    public ProfilePresenter(WeightView view) {
        super(view);
    }

    @Override
    protected HeartRateView2 createModel() {
        return new ApiServiceRepository(context);
    }
}
