/*
 * Stand-in for the unserved XPopup library: a popup whose content (the subclass's layout) is
 * shown in a PopupWindow, with the settings of its b_2.
 */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import app.ui.state.TabAnimation;

/**
 * A popup view. The content layout is inflated on the first show, then {@link #A()} runs.
 */
public abstract class BasePopupView extends FrameLayout {

    /** The settings, set by the app's popup builder. */
    public b_2 h = new b_2();
    private PopupWindow window;
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
    }

    /** The layout of the popup content. */
    protected abstract int getImplLayoutId();

    /** Called once the content is inflated, before it shows for the first time. */
    protected void A() {
    }

    /** Shows the popup (again, if it was dismissed). */
    public BasePopupView show() {
        // No dimmed backdrop is drawn here, unlike XPopup's default shadow background. Only
        // ScrollAlphaFromBottom animates the show, and dismiss closes at once with no animation.
        if (window != null && window.isShowing()) {
            return this;
        }
        if (!created) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            created = true;
            A();
        }
        window = new PopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, h.I || h.A);
        boolean outside = Boolean.TRUE.equals(h.d);
        window.setOutsideTouchable(outside);
        window.setBackgroundDrawable(outside ? new ColorDrawable(0) : null);
        window.setOnDismissListener(this::onDismissed);
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        place(window);
        if (h.g == TabAnimation.ScrollAlphaFromBottom) {
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(new AlphaAnimation(0f, 1f));
            set.addAnimation(new TranslateAnimation(0, 0, getMeasuredHeight() / 2f, 0));
            set.setDuration(300);
            startAnimation(set);
        }
        return this;
    }

    /** Puts the window on screen; the base popup sits in the middle of the screen. */
    protected void place(PopupWindow window) {
        View anchor = h.f != null ? h.f.getRootView() : ((Activity) getContext()).getWindow().getDecorView();
        window.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    /** Dismisses the popup. */
    public void dismiss() {
        if (window != null) {
            window.dismiss();
        }
    }

    private void onDismissed() {
        if (h.K) {
            removeAllViews();
            created = false;
        }
    }
}
