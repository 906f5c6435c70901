package app.contract;

import app.base.Presenter;

/**
 * Adds only a failure callback, which receives the device name.
 */
public interface DiscoverView extends Presenter {
    void onSearchFailed(String deviceName);
}
