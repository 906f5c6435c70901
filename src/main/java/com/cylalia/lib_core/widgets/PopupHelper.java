/*
 * Configures a PopupWindow from a parameter holder: content, size, touch behaviour, optional
 * dimming of the host activity and an animation style. PopupParams collects the values, and
 * apply() pushes them into the helper in a fixed order: content first, then size, defaults, alpha
 * and animation. The helper also lets the content be swapped later with a layout id or a ready
 * view, and the most recent call decides which one is shown.
 */
package com.cylalia.lib_core.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class PopupHelper {

    private Context context;
    private PopupWindow popupWindow;
    private View customView;
    private int layoutRes;
    private Window window;
    /**
     * The view most recently set on the popup, whether inflated or supplied.
     */
    View contentView;

    PopupHelper(Context context, PopupWindow popupWindow) {
        this.context = context;
        this.popupWindow = popupWindow;
    }

    /**
     * A non-zero layout id takes precedence over a custom view. With neither set, the previous
     * contentView, which may be null, is set again.
     */
    private void applyContent() {
        if (layoutRes != 0) {
            contentView = LayoutInflater.from(context).inflate(layoutRes, null);
        } else if (customView != null) {
            contentView = customView;
        }
        popupWindow.setContentView(contentView);
    }

    private void setAnimStyle(int animStyle) {
        popupWindow.setAnimationStyle(animStyle);
    }

    /**
     * Transparent background; the same flag controls both outside touch and focus.
     */
    private void applyDefaults(boolean outsideTouchable) {
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(outsideTouchable);
        popupWindow.setFocusable(outsideTouchable);
    }

    /**
     * Both sizes must be non-zero to be used. If either is zero, both fall back to wrap content,
     * so a width of 300 with a height of 0 gives wrap content in both directions.
     */
    private void applySize(int width, int height) {
        if (width != 0 && height != 0) {
            popupWindow.setWidth(width);
            popupWindow.setHeight(height);
        } else {
            // 设置PopupWindow显示的宽和高
            popupWindow.setWidth(FrameLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Needs an Activity context, or the cast throws ClassCastException. The alpha applies to the
     * whole activity window and stays until this is called again.
     */
    void setWindowAlpha(float alpha) {
        Activity activity = (Activity) context;
        window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置Popupwindow弹出窗体的背景
        lp.alpha = alpha;
        window.setAttributes(lp);
    }

    /**
     * Each of these two setters clears the other's field, so the most recent call decides what
     * applyContent shows.
     */
    public void setContentLayout(int layoutId) {
        customView = null;
        this.layoutRes = layoutId;
        applyContent();
    }

    public void setContentView(View view) {
        this.customView = view;
        this.layoutRes = 0;
        applyContent();
    }

    /**
     * Holds values only. hasAlpha and hasAnimStyle decide whether alpha and animStyle are applied
     * at all, so their zero defaults are not pushed by accident.
     */
    static class PopupParams {
        public Context context;
        public int width;
        public int height;
        public boolean hasAlpha;
        public float alpha;
        public boolean hasAnimStyle;
        public int animStyle;
        public View contentView;
        public int layoutRes;

        /**
         * Defaults to true, which also makes the popup focusable.
         */
        public boolean outsideTouchable = true;

        public PopupParams(Context context) {
            this.context = context;
        }

        /**
         * A content view takes precedence over a layout id. With neither set, the call throws
         * IllegalArgumentException before any other setting is applied.
         */
        public void apply(PopupHelper mHelper) {
            if (contentView != null) {
                mHelper.setContentView(contentView);
            } else if (layoutRes != 0) {
                mHelper.setContentLayout(layoutRes);
            } else {
                throw new IllegalArgumentException("PopupView's contentView is null");
            }
            mHelper.applySize(width, height);
            mHelper.applyDefaults(outsideTouchable);
            if (hasAlpha) {
                mHelper.setWindowAlpha(alpha);
            }
            if (hasAnimStyle) {
                mHelper.setAnimStyle(animStyle);
            }
        }
    }
}
