package callback;

import model.NoticeInfo;

/**
 * A notice the watch reports.
 */
public interface NoticeCallback {
    void onNotice(NoticeInfo notice);
}
