/*
 * A PopupWindow whose settings a Builder collects into PopupHelper.PopupParams and applies to a
 * PopupHelper owned by the window. Builder.build creates the window, applies the params and passes
 * the inflated content view to the optional ViewCreatedListener. It then measures that view, so
 * getWidth and getHeight return its natural size even before the popup is shown. Dismissing resets
 * the window alpha to 1.0 through the helper.
 */
package com.cylalia.lib_core.widgets;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

public class DevicePopupWindow extends PopupWindow {

    final PopupHelper popupController;

    @Override
    public void dismiss() {
        super.dismiss();
        // Alpha goes back to 1.0 after every dismiss, whatever alpha the builder was given.
        popupController.setWindowAlpha(1.0f);
    }

    /**
     * 返回内容视图的测量宽度
     */
    @Override
    public int getWidth() {
        // This is the measured size, not the laid-out size. It is valid once build has called
        // measure, so callers can position the popup from it before showing it.
        return popupController.contentView.getMeasuredWidth();
    }

    /**
     * 返回内容视图的测量高度
     */
    @Override
    public int getHeight() {
        return popupController.contentView.getMeasuredHeight();
    }

    private DevicePopupWindow(Context context) {
        popupController = new PopupHelper(context, this);
    }

    public static class Builder {
        private final PopupHelper.PopupParams params;
        private ViewCreatedListener viewCreatedListener;

        public Builder(Context context) {
            params = new PopupHelper.PopupParams(context);
        }

        public DevicePopupWindow build() {
            DevicePopupWindow instance = new DevicePopupWindow(params.context);
            params.apply(instance.popupController);
            // The callback fires only for a non-zero layout resource, and only after apply, so the
            // content view it receives has already been read from the helper.
            if (viewCreatedListener != null && params.layoutRes != 0) {
                viewCreatedListener.onViewCreated(instance.popupController.contentView, params.layoutRes);
            }
            // UNSPECIFIED specs let the content take its preferred size with no bound from a
            // parent; the size 0 is ignored in this mode.
            int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            instance.popupController.contentView.measure(width, height);
            return instance;
        }

        public Builder setView(int layoutResId) {
            // Drops any content view already held in the params, so only the layout resource
            // remains set.
            params.contentView = null;
            params.layoutRes = layoutResId;
            return this;
        }

        public Builder setViewCreatedListener(ViewCreatedListener viewCreatedListener) {
            this.viewCreatedListener = viewCreatedListener;
            return this;
        }

        public Builder setAnimationStyle(int animStyle) {
            params.hasAnimStyle = true;
            params.animStyle = animStyle;
            return this;
        }

        /**
         * 设置背景灰色程度
         */
        public Builder setBackgroundAlpha(float alpha) {
            params.hasAlpha = true;
            params.alpha = alpha;
            return this;
        }

        /**
         * 是否可外部点击
         */
        public Builder setOutsideTouchable(boolean isOutsideTouchable) {
            params.outsideTouchable = isOutsideTouchable;
            return this;
        }

        /**
         * 设置宽度和高度
         */
        public Builder setWidthAndHeight(int width, int height) {
            params.width = width;
            params.height = height;
            return this;
        }
    }

    public interface ViewCreatedListener {
        void onViewCreated(View view, int layoutResId);
    }
}
