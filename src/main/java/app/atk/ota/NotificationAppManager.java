/*
 * Keeps the list of package names whose notifications are allowed, stored as a JSON array under
 * the preference key "notification_open_app". The constructor of the lazily created single
 * instance loads that list, or seeds and saves a built-in default list when nothing is stored.
 * setAppEnabled edits the list and saves it again. When the watch reports the required mode and
 * connection state, it also maps certain packages to flag indices on the device's
 * ToggleFlagsPacket and writes that packet through ApiClient.
 */
package app.atk.ota;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cylalia.lib_core.MyApp;

import app.band.ApiClient;

import app.band.DeviceConfig;
import app.device.WatchBleManager;
import app.util.PrefsUtil;
import app.protocol.settings.ToggleFlagsPacket;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class NotificationAppManager {

    private static NotificationAppManager instance;

    /**
     * Read from MyApp when the instance is built, so the application object must exist before the
     * first getInstance call.
     */
    private Context appContext = MyApp.getInstance().getApplicationContext();

    /**
     * Insertion-ordered list, also handed out by getAllowedApps. It is the only in-memory copy and
     * is rewritten to preferences as a whole on each change.
     */
    private List<String> allowedApps = new ArrayList<>();

    public static NotificationAppManager getInstance() {
        if (instance == null) {
            synchronized (NotificationAppManager.class) {
                if (instance == null) {
                    instance = new NotificationAppManager();
                }
            }
        }
        return instance;
    }

    private NotificationAppManager() {
        String pref = (String) PrefsUtil.getPref(appContext, "notification_open_app", "");
        // Only a missing or empty stored string triggers the defaults. A user who disables every
        // app stores "[]", which is not empty, so the 30 defaults are not restored on the next
        // launch.
        if (pref == null || TextUtils.isEmpty(pref)) {
            allowedApps.add("com.tencent.mobileqq");
            allowedApps.add("com.tencent.mm");
            allowedApps.add("com.android.incallui");
            allowedApps.add("com.android.dialer");
            allowedApps.add("com.android.mms");
            allowedApps.add("cn.nubia.mms");
            allowedApps.add("com.android.contacts");
            allowedApps.add("com.whatsapp");
            allowedApps.add("com.whatsapp.w4b");
            allowedApps.add("com.facebook.orca");
            allowedApps.add("com.google.android.apps.messaging");
            allowedApps.add("com.twitter.android");
            allowedApps.add("com.linkedin.android");
            allowedApps.add("com.instagram.android");
            allowedApps.add("com.facebook.katana");
            allowedApps.add("com.skype.raider");
            allowedApps.add("com.microsoft.office.outlook");
            allowedApps.add("com.google.android.gm");
            allowedApps.add("com.viber.voip");
            allowedApps.add("jp.naver.line.android");
            allowedApps.add("com.snapchat.android");
            allowedApps.add("com.tencent.androidqqmail");
            allowedApps.add("com.yahoo.mobile.client.android.mail");
            allowedApps.add("com.pinterest");
            allowedApps.add("org.telegram.messenger");
            allowedApps.add("com.android.calendar");
            allowedApps.add("ai.botbrain.haike");
            allowedApps.add("com.google.android.youtube");
            allowedApps.add("com.kakao.talk");
            allowedApps.add("com.vkontakte.android");
            // Saving right away means later launches take the else branch and read the same list
            // back.
            PrefsUtil.putPref(appContext, "notification_open_app", new Gson().toJson(allowedApps));
        } else {
            // The TypeToken carries the generic List<String> type, which Gson needs because a
            // Class object alone cannot express the element type.
            allowedApps.addAll(new Gson().fromJson(pref, new TypeToken<List<String>>() {
            }.getType()));
        }
    }

    public void setAppEnabled(String packageName, boolean enabled) {
        // Enabling an app already in the list changes nothing and skips the save, while disabling
        // always saves, even when the package was absent. For example, disabling "com.android.mms"
        // twice writes the same list twice.
        if (enabled) {
            if (!allowedApps.contains(packageName)) {
                allowedApps.add(packageName);
                PrefsUtil.putPref(appContext, "notification_open_app", new Gson().toJson(allowedApps));
            }
        } else {
            // List.remove(Object) drops only the first matching entry.
            allowedApps.remove(packageName);
            PrefsUtil.putPref(appContext, "notification_open_app", new Gson().toJson(allowedApps));
        }

        // The device is updated only when getWatchMode() returns 4 and getConnectState() returns
        // 2. In every other case the change stays local, already saved above.
        if (WatchBleManager.getInstance().getWatchMode() == 4) {
            if (WatchBleManager.getInstance().getConnectState() == 2) {
                DeviceConfig connectionInfo = ApiClient.getInstance().getDeviceConfig();
                // Without a device config there is no packet to edit, so the method returns after
                // the local save.
                if (connectionInfo == null) {
                    return;
                }

                boolean shouldUpdate = false;
                ToggleFlagsPacket togglePacket = connectionInfo.getToggleFlags();

                // Only the packages listed here map to a flag index, each passing enabled as the
                // flag value. Any other package, such as "com.android.mms" from the defaults,
                // leaves shouldUpdate false and nothing is sent. Index 14 is not used by this
                // mapping.
                switch (packageName) {
                    case "com.tencent.mm":
                        togglePacket.setFlag(3, enabled);
                        shouldUpdate = true;
                        break;
                    case "com.tencent.mobileqq":
                        togglePacket.setFlag(2, enabled);
                        shouldUpdate = true;
                        break;
                    case "com.facebook.katana":
                        togglePacket.setFlag(4, enabled);
                        shouldUpdate = true;
                        break;
                    case "com.twitter.android":
                        togglePacket.setFlag(5, enabled);
                        shouldUpdate = true;
                        break;
                    case "com.linkedin.android":
                        togglePacket.setFlag(6, enabled);
                        shouldUpdate = true;
                        break;
                    case "com.instagram.android":
                        togglePacket.setFlag(7, enabled);
                        shouldUpdate = true;
                        break;
                    case "com.pinterest":
                        togglePacket.setFlag(8, enabled);
                        shouldUpdate = true;
                        break;
                    case "com.whatsapp":
                        togglePacket.setFlag(9, enabled);
                        shouldUpdate = true;
                        break;
                    case "jp.naver.line.android":
                        togglePacket.setFlag(10, enabled);
                        shouldUpdate = true;
                        break;
                    case "com.facebook.orca":
                        togglePacket.setFlag(11, enabled);
                        shouldUpdate = true;
                        break;
                    case "com.kakao.talk":
                        togglePacket.setFlag(12, enabled);
                        shouldUpdate = true;
                        break;
                    case "com.skype.raider":
                        togglePacket.setFlag(13, enabled);
                        shouldUpdate = true;
                        break;
                    case "org.telegram.messenger":
                        togglePacket.setFlag(15, enabled);
                        shouldUpdate = true;
                        break;
                    case "com.viber.voip":
                        togglePacket.setFlag(16, enabled);
                        shouldUpdate = true;
                        break;
                    case "com.android.calendar":
                        togglePacket.setFlag(17, enabled);
                        shouldUpdate = true;
                        break;
                    case "com.snapchat.android":
                        togglePacket.setFlag(18, enabled);
                        shouldUpdate = true;
                        break;
                    case "ai.botbrain.haike":
                        togglePacket.setFlag(19, enabled);
                        shouldUpdate = true;
                        break;
                    case "com.google.android.youtube":
                        togglePacket.setFlag(20, enabled);
                        shouldUpdate = true;
                        break;
                }

                if (shouldUpdate) {
                    // All three observer callbacks are empty, so neither success nor an error
                    // reaches the caller or changes the saved list.
                    ApiClient.getInstance().writeToggleFlags(togglePacket).subscribe(new CompletableObserver() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onError(Throwable throwable) {
                        }
                    });
                }
            }
        }
    }

    /**
     * Returns the internal list itself, so changes made through it show up here but are not saved
     * until the next setAppEnabled call writes the list.
     */
    public List<String> getAllowedApps() {
        return allowedApps;
    }
}
