/*
 * Binds a ProfileView to a ConfigRepository model built from the presenter context, adding no
 * behaviour of its own beyond BasePresenter.
 */
package app.presenter;

import app.base.BasePresenter;

import app.contract.ProfileView;
import app.contract.UserView;

import app.repository.ConfigRepository;

public class ReportPresenter extends BasePresenter<UserView, ProfileView> {

    public ReportPresenter(ProfileView view) {
        super(view);
    }

    @Override
    protected UserView createModel() {
        return new ConfigRepository(context);
    }
}
