/*
 * Pairs a NotificationRepository model, typed as WatchFaceView2, with a ProfileView3; only
 * createModel is declared here, and the rest comes from MainPresenter.
 */
package app.presenter;

import app.contract.AlarmView2;
import app.contract.ProfileView3;
import app.contract.WatchFaceView2;
import app.repository.NotificationRepository;

public class SettingsPresenter2 extends MainPresenter<WatchFaceView2, ProfileView3> implements AlarmView2 {

    public SettingsPresenter2(ProfileView3 view) {
        super(view);
    }

    @Override
    protected WatchFaceView2 createModel() {
        return new NotificationRepository(context);
    }
}
