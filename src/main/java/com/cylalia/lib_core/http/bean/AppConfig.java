/*
 * Holds five boolean switches: found, member, watch-face non-free, have-fun and watch-face member.
 * A freshly built instance reports every flag off until the setters run. The getters and setters
 * have no side effects, and toString lists all five values.
 */
package com.cylalia.lib_core.http.bean;

public class AppConfig {

    private boolean appFound;
    private boolean appMember;
    private boolean appWatchFaceNonFree;
    private boolean appHaveFun;
    private boolean appWatchFaceMember;

    /**
     * Leaves every flag false, the Java default for boolean fields, which is what callers see for
     * any value that is never set.
     */
    public AppConfig() {
    }

    public boolean isAppFound() {
        return appFound;
    }

    public boolean isAppHaveFun() {
        return appHaveFun;
    }

    public boolean isAppMember() {
        return appMember;
    }

    public boolean isAppWatchFaceMember() {
        return appWatchFaceMember;
    }

    public boolean isAppWatchFaceNonFree() {
        return appWatchFaceNonFree;
    }

    public void setAppFound(boolean appFound) {
        this.appFound = appFound;
    }

    public void setAppHaveFun(boolean appHaveFun) {
        this.appHaveFun = appHaveFun;
    }

    public void setAppMember(boolean appMember) {
        this.appMember = appMember;
    }

    public void setAppWatchFaceMember(boolean appWatchFaceMember) {
        this.appWatchFaceMember = appWatchFaceMember;
    }

    public void setAppWatchFaceNonFree(boolean appWatchFaceNonFree) {
        this.appWatchFaceNonFree = appWatchFaceNonFree;
    }

    @Override
    public String toString() {
        return "AppConfig{" +
                "appFound=" + appFound +
                ", appMember=" + appMember +
                ", appWatchFaceNonFree=" + appWatchFaceNonFree +
                ", appHaveFun=" + appHaveFun +
                ", appWatchFaceMember=" + appWatchFaceMember +
                '}';
    }
}
