/*
 * Offers a choice between two options, theme and custom, in an undimmed window that is 80% of the
 * screen width. The constructor inflates the layout and registers the dialog as the click handler
 * for both options. onClick passes the tapped id to the matching Listener method and then always
 * dismisses. A listener must be set before the tap for the choice to reach the caller.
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

public class DialAddDialog extends Dialog implements View.OnClickListener {
    public interface Listener{
        void onCustomClick();
        void onThemeClick();
    }

     private ConstraintLayout rootLayout;
    private AppCompatTextView customView;
    private AppCompatTextView themeView;

    private Listener listener;

    public DialAddDialog(@NonNull Activity context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View inflate = View.inflate(getContext(), LayoutIds.dialog_dail_plate_add, null);
        themeView = (AppCompatTextView) inflate.findViewById(ViewIds.tv_theme);
        customView = (AppCompatTextView) inflate.findViewById(ViewIds.tv_custom);
        rootLayout = (ConstraintLayout) inflate.findViewById(ViewIds.layout);

        setContentView(inflate);

        setCanceledOnTouchOutside(true);
        setCancelable(true);
        themeView.setOnClickListener(this);
        customView.setOnClickListener(this);

        Window window = getWindow();
        if (null != window) {
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(null);
            // Clearing FLAG_DIM_BEHIND keeps the screen behind the dialog at full brightness.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams params = window.getAttributes();
            // On a 1080 px wide screen this is (int)(1080 * 0.8f) = 864 px.
            params.width = (int) (DensityUtil.getScreenWidth(context) * 0.8f);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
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
        // The order of the checks does not matter, because each tapped view has exactly one id.
        if (v.getId() == ViewIds.tv_theme){
            if (listener != null){
                listener.onThemeClick();
            }

        }else if ( v.getId() == ViewIds.tv_custom){
            if (listener != null){
                listener.onCustomClick();
            }
        }
        // Dismiss runs even when no listener is set, so a tap then just closes the dialog.
        dismiss();
    }
}
