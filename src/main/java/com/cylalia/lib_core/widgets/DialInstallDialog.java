/*
 * Shows a single-action dialog as wide as the screen, with one option button. Tapping the button
 * calls Listener.onOptionClick if a listener is set, then closes the dialog. A back press or an
 * outside touch closes it without notifying the listener.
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

public class DialInstallDialog extends Dialog implements View.OnClickListener {
    public interface Listener{
        void onOptionClick();
    }
    private ConstraintLayout rootLayout;

    private AppCompatTextView optView;
    private Listener listener;
    public DialInstallDialog(@NonNull Activity context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout is inflated with a null parent, so its root size is ignored and the window
        // params below set the width.
        @SuppressLint("InflateParams") View inflate =
                View.inflate(getContext(), LayoutIds.dialog_dial_install, null);
        rootLayout = inflate.findViewById(ViewIds.layout);
        optView = inflate.findViewById(ViewIds.tv_opt);

        setContentView(inflate);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        optView.setOnClickListener(this);
        Window window = getWindow();
        if (null != window) {
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(null);

            WindowManager.LayoutParams params = window.getAttributes();
            // The factor 1.0f keeps the full screen width, for example 1440 px stays 1440 px.
            params.width = (int) (DensityUtil.getScreenWidth(context) * 1.0f);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setListener(Listener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.tv_opt){
            if (this.listener != null){
                this.listener.onOptionClick();
            }
        }
        // The dialog closes after the callback, whether or not a listener is set.
        dismiss();
    }
}
