/*
 * A centred, full-width prompt dialog with a single option view. Tapping that view calls the
 * TipListener's onConfirm and then closes the dialog. All view setup happens in the constructor,
 * so the dialog is ready as soon as it is created. It can also be cancelled with back or a touch
 * outside it.
 */
package com.cylalia.lib_core.widgets;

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

/**
 * 提示dialog
 */
public class FirmwareUpdateDialog extends Dialog implements View.OnClickListener {

    private AppCompatTextView optionView;
    private ConstraintLayout layout;
    private TipListener listener;

    public FirmwareUpdateDialog(@NonNull Activity context) {
        super(context);

        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = View.inflate(getContext(), LayoutIds.dialog_tip2, null);
        layout = view.findViewById(ViewIds.layout);
        optionView = view.findViewById(ViewIds.tv_opt);

        setContentView(view);

        setCanceledOnTouchOutside(true);
        setCancelable(true);

        optionView.setOnClickListener(this);

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            // Clearing the window background leaves only the inflated layout to draw the dialog's
            // appearance.
            dialogWindow.setBackgroundDrawable(null);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Full screen width as reported by DensityUtil; the factor 1.0 leaves it unchanged.
            lp.width = (int) (DensityUtil.getScreenWidth(context) * 1.0f);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.tv_opt) {
            if (listener != null) {
                listener.onConfirm();
            }
        }
        // Every click handled here closes the dialog, whether or not a listener is set.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public void setListener(TipListener l) {
        listener = l;
    }

    public interface TipListener {
        void onConfirm();
    }
}
