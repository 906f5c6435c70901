/*
 * Three independent on/off flags with plain getters and setters. Each starts false, so a fresh
 * instance reports every gesture control as off, and setting one never touches the others.
 */
package com.cylalia.lib_core.bean.gesture;

/**
 * Which gesture controls the watch has switched on.
 */
public class GestureResult {
    private boolean call;
    private boolean alarm;
    private boolean reminder;

    public boolean isCall() {
        return call;
    }

    public boolean isAlarm() {
        return alarm;
    }

    public boolean isReminder() {
        return reminder;
    }

    public void setCall(boolean call) {
        this.call = call;
    }

    public void setAlarm(boolean alarm) {
        this.alarm = alarm;
    }

    public void setReminder(boolean reminder) {
        this.reminder = reminder;
    }
}
