/*
 * Single callback that delivers the watch's contact limits as one ContactConfigInfo.
 */
package listener;

import app.health.model.ContactConfigInfo;

/**
 * The contact limits of the watch: how many contacts it keeps and how long their names may be.
 */
public interface ConfigCallback {
    void onConfigInfo(ContactConfigInfo info);
}
