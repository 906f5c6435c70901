/*
 * Stand-in for the unserved MPAndroidChart library: the part of a chart (axis, legend,
 * description) that can be switched on and off.
 */
package com.github.mikephil.charting.components;

/**
 * A chart component that draws only while it is enabled.
 */
public abstract class ComponentBase {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
