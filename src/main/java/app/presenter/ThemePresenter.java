/*
 * Pairs a BindView with a ThemeRepository model created from the presenter context, declaring
 * TrackerView without adding any methods.
 */
package app.presenter;

import app.contract.BindView;
import app.contract.GpsView;
import app.contract.TrackerView;

import app.repository.ThemeRepository;

public class ThemePresenter extends MainPresenter<GpsView, BindView> implements TrackerView {

    public ThemePresenter(BindView view) {
        super(view);
    }

    @Override
    protected GpsView createModel() {
        return new ThemeRepository(context);
    }
}
