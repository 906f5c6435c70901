/*
 * Shows a centered, untitled dialog with a tip line and confirm and cancel buttons, built entirely
 * in the constructor. After construction, callers set the tip text and button labels and register
 * a ConfirmListener. onClick sends a tap on the confirm or cancel view to the matching listener
 * method and then dismisses the dialog in both cases. The dialog can also be closed by the back
 * key or an outside touch, and neither of those paths reaches the listener.
 */
package com.cylalia.lib_core.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import app.util.DensityUtil;

public class ConfirmDialog2 extends Dialog implements View.OnClickListener {

    private ConstraintLayout layout;

    private AppCompatTextView confirmView;

    private AppCompatTextView cancelView;

    private AppCompatTextView tipView;

    private ConfirmListener listener;

    public ConfirmDialog2(@NonNull Activity activity) {
        super(activity);
        // Window features must be requested before content is added, so this call comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getContext(), LayoutIds.dialog_dail_vip_tip, null);
        tipView = view.findViewById(ViewIds.tv_tip);

        layout = view.findViewById(ViewIds.layout);
        confirmView = view.findViewById(ViewIds.tv_confirm);
        cancelView = view.findViewById(ViewIds.tv_cancel);
        setContentView(view);

        setCanceledOnTouchOutside(true);
        setCancelable(true);
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            // With the window background cleared, only the inflated layout's own drawing is
            // visible around the content.
            window.setBackgroundDrawable(null);
            WindowManager.LayoutParams params = window.getAttributes();
            // The width is the full screen width, so a 1080-pixel screen gives 1080 after
            // multiplying by 1.0 and casting to int; the height wraps the content.
            params.width = (int) (DensityUtil.getScreenWidth(activity) * 1.0f);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    public void setTip(String tip) {
        if (tipView != null)
            tipView.setText(tip);
    }

    /**
     * text1 labels the confirm view and text2 the cancel view. Both views are made visible before
     * their labels are set.
     */
    public void setButtonTexts(String text1, String text2) {
        if (this.confirmView == null || this.cancelView == null) return;
        this.confirmView.setVisibility(View.VISIBLE);
        this.cancelView.setVisibility(View.VISIBLE);
        this.confirmView.setText(text1);
        this.cancelView.setText(text2);
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by view id. Whichever one is tapped, the dialog is dismissed
        // after the listener runs, and it is dismissed even when no listener is set.
        if (v.getId() == ViewIds.tv_confirm) {
            if (listener != null)
                listener.onConfirm();

        } else if (v.getId() == ViewIds.tv_cancel) {
            if (listener != null)
                listener.cancel();
        }
        this.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Button callbacks only: neither method runs when the dialog is closed by the back key or a
     * touch outside it.
     */
    public interface ConfirmListener {
        void onConfirm();

        void cancel();
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }
}
