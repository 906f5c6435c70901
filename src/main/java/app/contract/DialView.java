/*
 * Watch-face screen callbacks extending HealthDataExtraView, with loading, empty and error
 * signals.
 */
package app.contract;

import com.cylalia.lib_core.bean.dao.WatchFaceData;
import com.cylalia.lib_core.bean.dial.DialBean;
import com.cylalia.lib_core.http.bean.ServerThemeHomeBean;

import java.util.List;

public interface DialView extends HealthDataExtraView {
    void showDialLoading();
    /**
     * DialBean is the payload of the queryDialface*2 calls in WatchFaceApi2 and VipApi.
     */
    void showDial(DialBean number);
    void hideDialLoading();
    /**
     * showWatchFaces, appendWatchFaces and showPayWatchFaces take the same list type, so the
     * method chosen sets the list's role.
     */
    void showWatchFaces(List<WatchFaceData> total);
    void appendWatchFaces(List<WatchFaceData> total);
    /**
     * Matches the payload of WatchFaceApi2.queryThemeDialface.
     */
    void showThemeHome(ServerThemeHomeBean title);
    void showDialEmpty();
    void showPayWatchFaces(List<WatchFaceData> total);
    void showDialError();
}
