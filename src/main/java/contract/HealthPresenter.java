package contract;

import app.contract.RefreshView;

/**
 * The health tab's presenter as the app module's HealthFragment calls it: RefreshView's requests
 * plus the device sync with the watch's model (token, language, firmware code, watch mode) and the
 * banner list.
 */
public interface HealthPresenter extends RefreshView {

    void registerDevice(String token, String language, int firmwareCode, int watchMode);

    void loadBanners();
}
