package com.cylalia.lib_core.bean.appstore;

/**
 * An app of the watch app store list: its name, description, icon, download file and
 * install state (0 not installed, 2 installed).
 */
public class AppInfo {
    private int type;
    private String appName;
    private String appDes;
    private int icon;
    private String file;
    private int installState;

    public AppInfo(int type, String appName, String appDes, int icon) {
        this.type = type;
        this.appName = appName;
        this.appDes = appDes;
        this.icon = icon;
    }

    public AppInfo(int type, String appName, String appDes, int icon, String file) {
        this.type = type;
        this.appName = appName;
        this.appDes = appDes;
        this.icon = icon;
        this.file = file;
    }

    public int getType() {
        return type;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDes() {
        return appDes;
    }

    public int getIcon() {
        return icon;
    }

    public String getFile() {
        return file;
    }

    public int getInstallState() {
        return installState;
    }

    public void setInstallState(int installState) {
        this.installState = installState;
    }
}
