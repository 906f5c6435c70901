/*
 * Sends the user to a settings page where the app's permissions can be changed, and requests
 * runtime permissions through RxPermissions. openManufacturerSettings picks a device-specific
 * permission screen by Build.MANUFACTURER and falls back to the standard app details page when
 * that screen cannot be started. requestPermissions collects each denied permission and calls the
 * callback only when none were denied. For permissions the system will no longer prompt for, it
 * can show a PermissionDialog2 whose confirm button leads into openManufacturerSettings. The
 * static returnedFromSettings flag records which kind of page was opened last.
 */
package app.atk.ota;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cylalia.lib_core.widgets.CustomAlertDialog;
import com.cylalia.lib_core.widgets.PermissionDialog2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import app.resources2.ResourceIds;
import util.AppConfig2;
import app.util.LogWriter;

public class PermissionJumper {

    private static volatile PermissionJumper instance;
    /**
     * Set true only by openAppDetails, and false by each device-specific opener once its
     * startActivity call has returned without an exception.
     */
    public static boolean returnedFromSettings;
    private CustomAlertDialog permissionDialog;

    public static PermissionJumper getInstance() {
        if (instance == null) {
            synchronized (PermissionJumper.class) {
                if (instance == null) {
                    instance = new PermissionJumper();
                }
            }
        }
        return instance;
    }

    /**
     * The data URI has the form package:<name> with this activity's own package name, which is
     * what the app details action expects.
     */
    private Intent buildAppDetailsIntent(Activity activity) {
        Intent permission = new Intent();
        permission.addFlags(268435456);
        permission.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri parse = Uri.fromParts("package", activity.getPackageName(), null);
        permission.setData(parse);
        return permission;
    }

    /**
     * The flag is set after startActivity, so it stays unchanged when starting the page throws.
     */
    private void openAppDetails(Activity activity) {
        activity.startActivity(buildAppDetailsIntent(activity));
        returnedFromSettings = true;
    }

    private void openGeneralSettings(Activity activity) {
        activity.startActivity(new Intent("android.settings.SETTINGS"));
    }

    /**
     * Unlike openAppDetails, this uses AppConfig2.PACKAGE_NAME, does not touch
     * returnedFromSettings and has no fallback, so a failed start reaches the caller.
     */
    public void openAppDetailsSettings(@NonNull Activity activity) {
        Uri uri = Uri.parse("package:" + AppConfig2.PACKAGE_NAME);
        Intent options = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri);
        activity.startActivity(options);
    }

    /**
     * Each device-specific opener targets one settings component and passes the package name as an
     * extra. If starting it throws, for example because that component is not installed,
     * openAppDetails runs instead and sets returnedFromSettings to true.
     */
    private void openHuaweiSettings(Activity activity) {
        try {
            Intent intent = new Intent();
            intent.setFlags(268435456);
            intent.putExtra("packageName", AppConfig2.PACKAGE_NAME);
            ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
            intent.setComponent(comp);
            activity.startActivity(intent);
            returnedFromSettings = false;
        } catch (Exception e) {
            openAppDetails(activity);
        }
    }

    private void openXiaomiSettings(Activity activity) {
        try {
            // Two editor activities in the same package are tried in turn, so the app details page
            // opens only when both starts throw.
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            intent.putExtra("extra_pkgname", activity.getPackageName());
            activity.startActivity(intent);
            returnedFromSettings = false;
        } catch (Exception e) {
            try {
                Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                intent.putExtra("extra_pkgname", activity.getPackageName());
                activity.startActivity(intent);
                returnedFromSettings = false;
            } catch (Exception e2) {
                openAppDetails(activity);
            }
        }
    }

    private void openMeizuSettings(Activity activity) {
        try {
            // This opener uses an action with the default category instead of an explicit
            // component, letting the system resolve the target activity.
            Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.putExtra("packageName", AppConfig2.PACKAGE_NAME);
            activity.startActivity(intent);
            returnedFromSettings = false;
        } catch (Exception e) {
            openAppDetails(activity);
        }
    }

    private void openSonySettings(Activity activity) {
        try {
            Intent intent = new Intent();
            intent.setFlags(268435456);
            intent.putExtra("packageName", AppConfig2.PACKAGE_NAME);
            ComponentName comp = new ComponentName("com.sonymobile.cta", "com.sonymobile.cta.SomcCTAMainActivity");
            intent.setComponent(comp);
            activity.startActivity(intent);
            returnedFromSettings = false;
        } catch (Exception e) {
            openAppDetails(activity);
        }
    }

    private void openLgSettings(Activity activity) {
        try {
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.setFlags(268435456);
            intent.putExtra("packageName", AppConfig2.PACKAGE_NAME);
            ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.Settings$AccessLockSummaryActivity");
            intent.setComponent(comp);
            activity.startActivity(intent);
            returnedFromSettings = false;
        } catch (Exception e) {
            openAppDetails(activity);
        }
    }

    private void openLetvSettings(Activity activity) {
        try {
            Intent intent = new Intent();
            intent.setFlags(268435456);
            intent.putExtra("packageName", AppConfig2.PACKAGE_NAME);
            ComponentName comp = new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.PermissionAndApps");
            intent.setComponent(comp);
            activity.startActivity(intent);
            returnedFromSettings = false;
        } catch (Exception e) {
            openAppDetails(activity);
        }
    }

    private void openOppoSettings(Activity activity) {
        try {
            Intent intent = new Intent();
            intent.setFlags(268435456);
            intent.putExtra("packageName", AppConfig2.PACKAGE_NAME);
            ComponentName comp = new ComponentName("com.color.safecenter", "com.color.safecenter.permission.PermissionManagerActivity");
            intent.setComponent(comp);
            activity.startActivity(intent);
            returnedFromSettings = false;
        } catch (Exception e) {
            openAppDetails(activity);
        }
    }

    public void openManufacturerSettings(Activity activity) {
        String manufacturer = Build.MANUFACTURER;
        // The labels are matched exactly, so a manufacturer string that differs from a label only
        // in letter case goes to the default branch.
        switch (manufacturer) {
            case "Huawei":
                openHuaweiSettings(activity);
                break;
            case "Xiaomi":
                openXiaomiSettings(activity);
                break;
            case "Sony":
                openSonySettings(activity);
                break;
            case "OPPO":
                openOppoSettings(activity);
                break;
            case "Meizu":
                openMeizuSettings(activity);
                break;
            case "Letv":
                openLetvSettings(activity);
                break;
            case "LG":
                openLgSettings(activity);
                break;
            default:
                // Only the default branch guards openAppDetails with a catch. There a failure
                // opens the general settings page and leaves returnedFromSettings unchanged,
                // whereas a failure of the fallback inside a device-specific opener propagates to
                // the caller.
                try {
                    openAppDetails(activity);
                } catch (Exception e) {
                    openGeneralSettings(activity);
                }
                break;
        }
    }

    public void requestPermissions(Activity activity, PermissionCallback callback, boolean alwaysShowRationaleDialog, String... permissions) {
        // Any dialog still held from before is dismissed and cleared first, even when the activity
        // turns out to be null.
        if (permissionDialog != null) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
        // Both lists are created per call and filled by this call's observer, so results from
        // overlapping requests stay separate.
        List<Permission> denied = new ArrayList();
        List<Permission> deniedWithoutRationale = new ArrayList<>();
        if (activity == null) {
            return;
        }
        // requestEach emits one Permission per requested name and then completes, so onNext fills
        // the lists and onComplete decides the outcome.
        new RxPermissions(activity)
                .requestEach(permissions)
                .subscribe(new Observer<Permission>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Permission permission) {
                        LogWriter.logTagged(activity.getClass().getSimpleName(), "permission = " + permission.granted + " ; " + permission.name + " ; " + permission.shouldShowRequestPermissionRationale);
                        // A permission that is denied while the system would not show a rationale
                        // is one the system no longer prompts for after a request, so the settings
                        // dialog below offers only these. Every denied permission also goes into
                        // denied.
                        if (!permission.shouldShowRequestPermissionRationale && !permission.granted) {
                            deniedWithoutRationale.add(permission);
                        }
                        if (!permission.granted) {
                            denied.add(permission);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On an error the callback is not called, and since Rx does not call
                        // onComplete after onError, this toast is the only outcome; it is shown
                        // only while the activity is not finishing.
                        if (!activity.isFinishing()) {
                            Toast.makeText(activity, activity.getString(ResourceIds.string_please_open_the_permission), 0).show();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // With no denials the callback runs and the method ends; a null callback
                        // is skipped.
                        if (denied.size() == 0) {
                            LogWriter.logTaggedSimple("hq", "onComplete1");
                            if (callback != null) {
                                callback.onSuccess();
                            }
                            return;
                        }
                        LogWriter.logTaggedSimple("hq", "onComplete2");
                        for (Permission permission : denied) {
                            LogWriter.logTaggedSimple("hq", "permission = " + permission.name);
                        }
                        // With denials, nothing further happens unless some were denied without
                        // rationale, the activity is not finishing and alwaysShowRationaleDialog
                        // is true. For example, if two permissions are denied and only one still
                        // has a rationale, the dialog lists just the other. The callback is not
                        // called on this path.
                        if (deniedWithoutRationale.size() > 0 && !activity.isFinishing() && alwaysShowRationaleDialog) {
                            PermissionDialog2 dialog = new PermissionDialog2(activity).create();
                            for (Permission permission : deniedWithoutRationale) {
                                dialog.addPermission(permission.name);
                            }
                            dialog.setListener(new PermissionDialog2.PermissionListener() {
                                @Override
                                public void onConfirm() {
                                    // Confirm opens the settings page first and then dismisses the
                                    // dialog; cancel only dismisses it.
                                    PermissionJumper.getInstance().openManufacturerSettings(activity);
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancel() {
                                    dialog.dismiss();
                                }
                            }).show();
                        }
                    }
                });
    }

    public void requestPermissionsWithRationale(Activity activity, PermissionCallback callback, String... permissions) {
        requestPermissions(activity, callback, true, permissions);
    }

    /**
     * Only success is reported; a request that ends with any denial or an error does not call
     * back.
     */
    public interface PermissionCallback {
        void onSuccess();
    }
}
