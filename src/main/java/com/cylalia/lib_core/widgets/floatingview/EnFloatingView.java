/*
 * A floating, edge-snapping view whose inflated layout contains an icon that slides sideways. Both
 * overridden animations first run the base behaviour. They then read the stored "isLeft" flag to
 * choose a side offset of 62 dp plus 13 px, negative on the left. startAnimation slides the icon
 * in from that offset and then plays an eight-frame background animation on it. slideToEdge slides
 * the icon back out and reports the end to the caller's listener.
 */
package com.cylalia.lib_core.widgets.floatingview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import app.resources2.DrawableRes2;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public class EnFloatingView extends FloatingMagnetView {
    /**
     * Found under ViewIds.icon in the inflated layout. It is assigned only in the two-argument
     * constructor, which the one-argument constructor also reaches.
     */
    private final ImageView iconView;

    public EnFloatingView(@NonNull Context context) {
        // Uses the default floating layout.
        this(context, LayoutIds.floating_view);
    }

    @Override
    public void slideToEdge(AnimatorListenerAdapter animatorListener) {
        super.slideToEdge(animatorListener);
        float moveXIcon;
        // Reads the side that moveToEdge last saved. If nothing is stored, it defaults to the
        // right.
        if (getPrefBoolean("isLeft", false)) {
            // Example: at a density of 2, 62 dp is 124 px, and adding 13 gives a 137 px shift to
            // the left. The same value positive is used on the right.
            moveXIcon = -(dpToPx(62.0f) + 13);
        } else {
            moveXIcon = dpToPx(62.0f) + 13;
        }
        ObjectAnimator iconMove = ObjectAnimator.ofFloat(iconView, "translationX", 0.0f, moveXIcon);
        iconMove.setDuration(500);

        AnimatorSet s = new AnimatorSet();
        s.playSequentially(iconMove);
        // The caller's listener is attached to this 500 ms slide, so its end callback fires once
        // the icon has moved off.
        s.addListener(animatorListener);
        s.start();

    }

    @Override
    public void startAnimation() {
        super.startAnimation();
        final float moveXIcon;
        if (getPrefBoolean("isLeft", false)) {
            moveXIcon = -(dpToPx(62.0f) + 13);
        } else {
            moveXIcon = dpToPx(62.0f) + 13;
        }
        // The icon is placed at the off-screen offset before it becomes visible, so its first
        // visible frame is already to the side.
        iconView.setTranslationX(moveXIcon);
        iconView.setVisibility(View.VISIBLE);
        ObjectAnimator iconMove = ObjectAnimator.ofFloat(iconView, "translationX", moveXIcon, 0.0f);
        iconMove.setDuration(700);

        // One-shot, so the animation stops on its last frame. The frame durations total 100 +
        // 4×150 + 2×200 + 930 = 2030 ms.
        final AnimationDrawable f = new AnimationDrawable();
        f.setOneShot(true);
        f.addFrame(getResources().getDrawable(DrawableRes2.ic_floatview_bg_01), 100);
        f.addFrame(getResources().getDrawable(DrawableRes2.ic_floatview_bg_02), 150);
        f.addFrame(getResources().getDrawable(DrawableRes2.ic_floatview_bg_03), 150);
        f.addFrame(getResources().getDrawable(DrawableRes2.ic_floatview_bg_04), 150);
        f.addFrame(getResources().getDrawable(DrawableRes2.ic_floatview_bg_05), 150);
        f.addFrame(getResources().getDrawable(DrawableRes2.ic_floatview_bg_06), 200);
        f.addFrame(getResources().getDrawable(DrawableRes2.ic_floatview_bg_07), 200);
        f.addFrame(getResources().getDrawable(DrawableRes2.ic_floatview_bg_08), 930);

        AnimatorSet s = new AnimatorSet();
        s.playSequentially(iconMove);
        s.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Replaces whatever image setIconImage set. This happens only after the slide-in
                // has finished.
                iconView.setImageDrawable(f);
                f.start();
            }
        });
        s.start();
    }

    public void setIconImage(@DrawableRes int resId) {
        iconView.setImageResource(resId);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public EnFloatingView(@NonNull Context context, @LayoutRes int layoutId) {
        // Passes null attributes. The base three-argument constructor then runs initView before
        // the layout is inflated and attached to this view.
        super(context, null);
        inflate(context, layoutId, this);
        iconView = findViewById(ViewIds.icon);
    }
}
