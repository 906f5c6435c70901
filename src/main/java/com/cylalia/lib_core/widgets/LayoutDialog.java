/*
 * Wraps any caller-chosen layout in a cancelable, full-width, centred Dialog with a slide
 * animation. setLayout inflates the layout, configures the window, then hands the inflated view to
 * the caller to bind; show, dismiss and getDialog all need setLayout to have run first.
 */
package com.cylalia.lib_core.widgets;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cylalia.lib_core.R;

public class LayoutDialog {
    private Dialog dialog;
    private Context context;

    public LayoutDialog(Context context) {
        this.context = context;
    }

    @SuppressLint("MissingInflatedId")
    public LayoutDialog setLayout(int layoutId, OnViewInflatedListener onViewInflatedListener) {
        // Inflated without a parent, so the root's own layout params are not applied; the window
        // width below sets the size instead.
        View contentView = LayoutInflater.from(context).inflate(layoutId, null, false);
        contentView.setBackgroundColor(Color.TRANSPARENT);

        dialog = new Dialog(context, R.style.custom_dialog2);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            // Starts from the window's current attributes so that only the width changes and the
            // style's other settings are kept.
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.picker_view_slide_anim);
            window.setGravity(Gravity.CENTER);
        }

        // Runs after the dialog is configured but before it is shown, so the listener can find
        // views and set up handlers on the content; a null listener is allowed.
        if (onViewInflatedListener != null) {
            onViewInflatedListener.onViewInflated(contentView);
        }

        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void show() {
        dialog.show();
    }

    public interface OnViewInflatedListener {
        void onViewInflated(View inflatedView);
    }
}
