/*
 * Callbacks for showing app market lists, loading state and errors.
 */
package app.contract;

import com.cylalia.lib_core.bean.appstore.AppMarket;

import java.util.List;

public interface AppMarketView extends HealthDataView {
    void showMarkets(List<AppMarket> markets);
    void onMarketLoaded();
    void showMarketError(String error);
    void showMarketLoading();

    /**
     * Default no-ops, so implementers override only the download outcomes they handle.
     */
    default void onDownloadComplete(String path) {
    }

    default void onDownloadFailed() {
    }
}
