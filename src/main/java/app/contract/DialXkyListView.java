package app.contract;

import com.cylalia.lib_core.bean.dial.DialXkyData;

import java.util.List;

/**
 * Error and empty results come through their own calls, separate from onDialListLoaded.
 */
public interface DialXkyListView extends HealthDataView {
    void onDialListLoaded(List<DialXkyData> dials);
    void onFirmwareDownloadFailed();

    void onFirmwareDownloaded(String filePath);
    void onDialListRequestFail();
}
