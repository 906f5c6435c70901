package callback;

import app.health.model.ContactConfigInfo;

/**
 * The contact settings the watch reports on request: whether it takes contacts, how many and
 * the size of their pictures and names.
 */
public interface NoticeCallback {
    void onNotice(ContactConfigInfo notice);
}
