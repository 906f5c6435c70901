/*
 * Pairs an app's label and package name with its icon and a checked state. The icon is a live
 * Drawable object, not an id, so the bean holds the object itself.
 */
package com.cylalia.lib_core.bean.notification;

import android.graphics.drawable.Drawable;

/**
 * An installed app whose notifications may be sent to the watch.
 */
public class NotificationPackBean {
    private String appName;
    private String packageName;
    private Drawable icon;
    /**
     * False by default, so each entry is unchecked until setChecked(true) is called.
     */
    private boolean checked;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
