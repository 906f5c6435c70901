/*
 * Both values are set only by the constructor and have no setters. The View reference is held as
 * given, not copied.
 */
package com.cylalia.lib_core.bean.health;

import android.view.View;

/**
 * A card of the health page: its view and whether it spans the full width.
 */
public class HealthOrder {
    private boolean full;
    private View view;

    public HealthOrder(boolean full, View view) {
        this.full = full;
        this.view = view;
    }

    public boolean isFull() {
        return full;
    }

    public View getView() {
        return view;
    }
}
