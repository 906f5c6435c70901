package callback;

import java.util.List;
import app.health.model.JieliSupportInfo;
import app.health.model.SifliSupportInfo;
import app.health.model.SupportWatchFaceInfo;

/**
 * The watch-face platform that the watch supports, and the faces a Jieli watch has downloaded.
 */
public interface SupportCallback {
    void onSupport(SupportWatchFaceInfo info);
    void onSifliSupport(SifliSupportInfo info);
    void onJieliSupport(JieliSupportInfo info);
    void onJieliDownload(List<Integer> watchFaceIds);
}
