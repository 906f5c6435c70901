/*
 * Builds the list of apps the user can choose for notifications and shows it on the view.
 * loadPacks shows loading and reads the installed packages. The mapped step keeps every non-system
 * app plus any app already in the allowed list, and marks the allowed ones as checked. The sorted
 * result goes to showNotifications, a failure triggers onNotificationCleared, and loading is
 * hidden in either case.
 */
package app.presenter;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.cylalia.lib_core.bean.notification.NotificationPackBean;

import app.contract.AmazonLoginView;
import app.contract.NotificationView;
import app.contract.SyncView2;

import app.repository.SettingsRepository;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.base.BasePresenter;
import app.base.BaseView;

import app.atk.ota.NotificationAppManager;

import app.util.LogWriter;
import app.util.RxSchedulers;

public class NotificationPresenter extends BasePresenter<AmazonLoginView, NotificationView> implements SyncView2 {
    public NotificationPresenter(NotificationView notificationView) {
        super(notificationView);
    }

    /**
     * Compares the second argument with the first, so the sort runs in reverse case-insensitive
     * package order. For example, "com.b" comes before "com.A".
     */
    private static int compareByPackageName(NotificationPackBean notificationPackBean1, NotificationPackBean notificationPackBean2) {
        return notificationPackBean2.getPackageName().compareToIgnoreCase(notificationPackBean1.getPackageName());
    }

    /**
     * Label and icon are fetched from the PackageManager for each kept app, so the cost grows with
     * the number of installed apps. The allowed list is read once per call.
     */
    private List buildNotificationList(List packages) throws Exception {
        List<String> allApps = NotificationAppManager.getInstance().getAllowedApps();
        List notificationPackBeans = new ArrayList();
        for (Object pktObjs : packages) {
            PackageInfo packageInfo = (PackageInfo) pktObjs;
            // A system app appears only when it is already allowed, so such an entry always shows
            // up checked.
            if (allApps.contains(packageInfo.packageName) || !isSystemApp(packageInfo.applicationInfo)) {
                NotificationPackBean packBean = new NotificationPackBean();
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                packBean.setAppName(context.getPackageManager().getApplicationLabel(applicationInfo).toString());
                packBean.setIcon(context.getPackageManager().getApplicationIcon(applicationInfo));
                packBean.setPackageName(packageInfo.packageName);
                packBean.setChecked(allApps.contains(packageInfo.packageName));
                notificationPackBeans.add(packBean);
            }
        }
        Collections.sort(notificationPackBeans,
                (com.cylalia.lib_core.bean.notification.NotificationPackBean a, com.cylalia.lib_core.bean.notification.NotificationPackBean b) -> {
                    return compareByPackageName(a, b);
                });
        return notificationPackBeans;
    }

    private void onLoadFinished() throws Exception {
        BaseView baseView = this.view;
        if (baseView != null) {
            ((NotificationView) baseView).hideLoading();
        }
    }

    private void onPackagesLoaded(List list) throws Exception {
        LogWriter.logTagged(getClass().getSimpleName(), "notificationPackBeans = " + list.toString());
        BaseView baseView = this.view;
        if (baseView != null) {
            ((NotificationView) baseView).showNotifications(list);
        }
    }

    private void onPackagesLoadError(Throwable th) throws Exception {
        LogWriter.logTaggedSource(getClass().getSimpleName(), "throwable = " + th.getMessage());
        BaseView baseView = this.view;
        if (baseView != null) {
            ((NotificationView) baseView).onNotificationCleared();
        }
    }

    // system app or updated system app
    private boolean isSystemApp(ApplicationInfo applicationInfo) {
        // Flags of 0x81 or 0x80 count as system, while 0x4 does not.
        int i = applicationInfo.flags;
        return (i & 1) != 0 || (i & 0x80) != 0;
    }

    @Override
    public void loadPacks() {
        BaseView baseView = this.view;
        if (baseView != null) {
            ((NotificationView) baseView).showLoading();
        }
        // getInstalledPackages runs when the argument to Flowable.just is evaluated, on the thread
        // that calls loadPacks. Only the list building inside map runs within the stream.
        addDisposable(Flowable.just(context.getPackageManager().getInstalledPackages(0)).map((list) -> {
            return buildNotificationList(list);
        }).compose(RxSchedulers.applySchedulers()).doFinally(() -> {
            onLoadFinished();
        }).subscribe((notificationPackBeans) -> {
            onPackagesLoaded(notificationPackBeans);
        }, (throwable) -> {
            onPackagesLoadError(throwable);
        }));
    }

    @Override
    protected AmazonLoginView createModel() {
        return new SettingsRepository(context);
    }
}
