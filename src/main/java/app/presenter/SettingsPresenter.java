/*
 * Pairs an EmptyPresenterView with a ServiceRepository model created from the presenter context.
 * It declares EmptyView2 and EmptyView but adds no methods of its own.
 */
package app.presenter;

import app.contract.EmptyApi;
import app.contract.EmptyPresenterView;
import app.contract.EmptyView;
import app.contract.EmptyView2;

import app.repository.ServiceRepository;

public class SettingsPresenter extends MainPresenter<EmptyApi, EmptyPresenterView> implements EmptyView2, EmptyView {

    public SettingsPresenter(EmptyPresenterView view) {
        super(view);
    }

    @Override
    protected EmptyApi createModel() {
        return new ServiceRepository(context);
    }
}
