/*
 * View callbacks that show notification packs or report that they were cleared.
 */
package app.contract;

import com.cylalia.lib_core.bean.notification.NotificationPackBean;

import java.util.List;

import app.base.BaseView;

public interface NotificationView extends BaseView {
    void showNotifications(List<NotificationPackBean> result);

    void onNotificationCleared();
}
