/*
 * Stand-in for the unserved RxPermissions library: the answer for one requested permission.
 */
package com.tbruyelle.rxpermissions2;

/**
 * One permission's result: whether it was granted and, if not, whether the system would still
 * show its request again (the rationale case).
 */
public class Permission {

    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
