/*
 * Stand-in for the unserved XPopup library: a popup placed next to its target view.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import app.ui.state.Side;

/**
 * A popup that opens beside the target view (b_2.f) on the side b_2.q, centred on it; below it
 * when no side is set.
 */
public abstract class AttachPopupView extends BasePopupView {

    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected void place(PopupWindow window) {
        View target = h.f;
        if (target == null) {
            super.place(window);
            return;
        }
        int[] at = new int[2];
        target.getLocationOnScreen(at);
        int w = getMeasuredWidth();
        int hgt = getMeasuredHeight();
        int x = at[0] + (target.getWidth() - w) / 2;
        int y = at[1] + (target.getHeight() - hgt) / 2;
        // With no side set, this popup always opens below. XPopup's attach popup instead picks
        // above or below by how much room there is on screen.
        Side side = h.q == null ? Side.Bottom : h.q;
        switch (side) {
            case Top:
                y = at[1] - hgt;
                break;
            case Left:
                x = at[0] - w;
                break;
            case Right:
                x = at[0] + target.getWidth();
                break;
            default:
                y = at[1] + target.getHeight();
                break;
        }
        window.showAtLocation(target.getRootView(), Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
    }
}
