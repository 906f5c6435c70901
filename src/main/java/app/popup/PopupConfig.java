/*
 * Shared popup defaults plus a builder for per-popup settings. The static getters return fixed
 * colours and an animation duration of 300. Builder writes each option into one config object, and
 * applyTo hands that same object to a popup view, so later withX calls on the builder still change
 * that popup's settings.
 */
package app.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.View;

import app.ui.state.Side;
import app.ui.state.TabAnimation;

import com.lxj.xpopup.core.BasePopupView;

public class PopupConfig {
    private static int primaryColor = Color.parseColor("#121212");
    private static int animationDuration = 300;
    /**
     * Colour strings are #AARRGGBB: both shadows are black, this one with alpha 0x55 and
     * shadowColor with the darker 0x7F.
     */
    private static int lightShadowColor = Color.parseColor("#55000000");
    /**
     * 0 as a colour int is fully transparent.
     */
    private static int backgroundColor = 0;
    private static int shadowColor = Color.parseColor("#7F000000");
    public static int popupWidth = 0;
    public static int popupHeight = 0;
    public static PointF touchPoint = null;

    public static int getAnimationDuration() {
        return PopupConfig.animationDuration;
    }

    public static int getBackgroundColor() {
        return PopupConfig.backgroundColor;
    }

    public static int getPrimaryColor() {
        return PopupConfig.primaryColor;
    }

    public static int getShadowColor() {
        return PopupConfig.shadowColor;
    }

    public static int getLightShadowColor() {
        return PopupConfig.lightShadowColor;
    }

    public static class Builder {
        private Context context;
        //弹窗配置项
        private final com.lxj.xpopup.core.b_2 config;

        public Builder(Context context) {
            super();
            this.context = context;
            config = new com.lxj.xpopup.core.b_2();
        }

        /**
         * Stores the shared config in popupView.h and returns the same view for chaining.
         */
        public BasePopupView applyTo(BasePopupView popupView) {
            popupView.h = config;
            return popupView;
        }

        /**
         * Each withX method writes one config field and returns this, so calls chain in any order;
         * repeating a call overwrites the earlier value.
         */
        public Builder withTargetView(View target) {
            config.f = target;
            return this;
        }

        public Builder withAutoDismiss(Boolean isPopDismiss) {
            config.d = isPopDismiss;
            return this;
        }

        public Builder withCancelable(boolean dismissOnBackPressed) {
            config.A = dismissOnBackPressed;
            return this;
        }

        public Builder withFocusable(boolean isFocusable) {
            config.I = isFocusable;
            return this;
        }

        public Builder withDestroyOnDismiss(boolean isDestroyOnDismiss) {
            config.K = isDestroyOnDismiss;
            return this;
        }

        public Builder withListener(TabAnimation animation) {
            config.g = animation;
            return this;
        }

        public Builder withPositionListener(Side side) {
            config.q = side;
            return this;
        }
    }
}
