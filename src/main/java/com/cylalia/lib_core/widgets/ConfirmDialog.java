/*
 * Shows a confirmation dialog with a message, a confirm button and an optional cancel button, in a
 * window as wide as the screen. The constructor inflates the layout and routes both buttons to the
 * shared onClick. Callers set the text with setMessage, then call showSingleButton or
 * showTwoButtons, and register a Listener before the user taps. Each button tap notifies the
 * listener, if one is set, and then dismisses the dialog.
 */
package com.cylalia.lib_core.widgets;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import app.util.DensityUtil;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
    /**
     * Listener.cancel is called only from the cancel button. A back press or an outside touch
     * closes the dialog without calling either method.
     */
    public interface Listener {
        void onConfirm();
        void cancel();
    }

    private AppCompatTextView messageView;
    private ConstraintLayout rootLayout;
    private AppCompatTextView confirmView;
    private AppCompatTextView cancelView;

    private Listener listener;

    public ConfirmDialog(@NonNull Activity context) {
        super(context);

        // This must come before setContentView, because Android rejects window features requested
        // after content is set. Without it a title bar would sit above the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout is inflated with a null parent, so its root layout params are dropped. The
        // window attributes set below decide the dialog's size.
        @SuppressLint("InflateParams") View inflate =
                View.inflate(getContext(), LayoutIds.dialog_dail_plate_tip, null);

        messageView = (AppCompatTextView) inflate.findViewById(ViewIds.tv_tip);
        rootLayout = (ConstraintLayout) inflate.findViewById(ViewIds.layout);
        confirmView = (AppCompatTextView) inflate.findViewById(ViewIds.tv_confirm);
        cancelView = (AppCompatTextView) inflate.findViewById(ViewIds.tv_cancel);

        setContentView(inflate);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        Window window = getWindow();
        if (null != window) {
            window.setGravity(Gravity.CENTER);
            // Removing the window background leaves only the inflated layout's own background
            // visible.
            window.setBackgroundDrawable(null);

            WindowManager.LayoutParams params = window.getAttributes();
            // Multiplying by 1.0f keeps the full screen width, so 1080 px stays 1080 px. The
            // height wraps the content.
            params.width = (int) (DensityUtil.getScreenWidth(context) * 1.0f);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    public void setMessage(String msg) {
        if (messageView != null) {
            messageView.setText(msg);
        }
    }

    /**
     * GONE takes the cancel button out of the layout, so confirm can use its space. A later call
     * to showTwoButtons brings it back.
     */
    public void showSingleButton(String txt) {
        if (confirmView != null && cancelView != null) {
            confirmView.setVisibility(View.VISIBLE);
            cancelView.setVisibility(View.GONE);
            confirmView.setText(txt);
        }
    }

    public void showTwoButtons(String confirmText, String cancelText) {
        if (confirmView != null && cancelView != null) {
            confirmView.setVisibility(View.VISIBLE);
            cancelView.setVisibility(View.VISIBLE);
            confirmView.setText(confirmText);
            cancelView.setText(cancelText);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons are registered with this handler, so these two ids are the only
        // ones that reach it.
        if (v.getId() == ViewIds.tv_confirm) {
            if (this.listener != null) {
                this.listener.onConfirm();
            }
        } else if (v.getId() == ViewIds.tv_cancel) {
            if (this.listener != null) {
                this.listener.cancel();
            }

        }
        // The dialog is dismissed after the callback, so the listener runs while the dialog is
        // still showing. It is also dismissed when no listener is set.
        dismiss();
    }
}
