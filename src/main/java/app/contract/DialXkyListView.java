/*
 * Callbacks that show a DialXkyData list, refresh it, or report errors and an empty list.
 */
package app.contract;

import com.cylalia.lib_core.bean.dial.DialXkyData;

import java.util.List;

public interface DialXkyListView extends HealthDataView {
    void showDialList(List<DialXkyData> dials);
    void refreshDialList();

    void showDialError(String error);
    void onDialListEmpty();

    /**
     * Default no-ops; implementers may skip the download outcomes.
     */
    default void showDownloaded(String path) {
    }

    default void showDownloadError() {
    }
}
