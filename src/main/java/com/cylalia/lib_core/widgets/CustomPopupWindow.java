package com.cylalia.lib_core.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup built from a layout. The item listener wires up the inflated views before the popup
 * is first shown. While it shows, the host window is faded to the background alpha; dismissing
 * restores it.
 */
public class CustomPopupWindow extends PopupWindow {

    /**
     * Wires up the views of the popup's layout.
     */
    public interface PopupWindowItemListener {
        void onPopInfosViewSetListener(View view, int layoutResId);
    }

    private final Window hostWindow;
    private final float backgroundAlpha;
    private OnDismissListener dismissListener;

    private CustomPopupWindow(Builder builder, View content) {
        super(content, builder.width, builder.height, true);
        hostWindow = hostWindow(builder.context);
        backgroundAlpha = builder.backgroundAlpha;
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(builder.outsideTouchable);
        if (builder.animationStyle != 0) {
            setAnimationStyle(builder.animationStyle);
        }
        super.setOnDismissListener(() -> {
            setHostAlpha(1f);
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        });
    }

    private static Window hostWindow(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return ((Activity) context).getWindow();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private void setHostAlpha(float alpha) {
        if (hostWindow != null) {
            WindowManager.LayoutParams params = hostWindow.getAttributes();
            params.alpha = alpha;
            hostWindow.setAttributes(params);
        }
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public void showAsDropDown(View anchor) {
        setHostAlpha(backgroundAlpha);
        super.showAsDropDown(anchor);
    }

    /**
     * Collects the popup's layout, size, animation and listener.
     */
    public static class Builder {
        private final Context context;
        private int layoutResId;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private float backgroundAlpha = 1f;
        private int animationStyle;
        private boolean outsideTouchable;
        private PopupWindowItemListener itemListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** Alpha of the host window while the popup shows (1 keeps it as it is). */
        public Builder setBackgroundAlpha(float alpha) {
            this.backgroundAlpha = alpha;
            return this;
        }

        public Builder setAnimationStyle(int styleResId) {
            this.animationStyle = styleResId;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        public Builder setItemListener(PopupWindowItemListener listener) {
            this.itemListener = listener;
            return this;
        }

        public CustomPopupWindow build() {
            View content = LayoutInflater.from(context).inflate(layoutResId, null);
            if (itemListener != null) {
                itemListener.onPopInfosViewSetListener(content, layoutResId);
            }
            return new CustomPopupWindow(this, content);
        }
    }
}
