package app.contract;

import com.cylalia.lib_core.bean.appstore.AppMarket;

import java.util.List;

/**
 * Loading, result, error and completion are each a separate call.
 */
public interface AppMarketView extends HealthDataView {
    void showAppList(List<AppMarket> markets);
    void onMarketLoaded();
    /**
     * The downloaded app file is ready at path.
     */
    void installApp(String path);
    /**
     * The app download failed.
     */
    void hideLoading3();
}
