/*
 * Builds a full-width dialog with one positive button that runs a caller-supplied listener and
 * then closes the dialog. The constructor captures the default display. build() inflates the
 * layout, creates the Dialog and sets its background to the display width with a wrap-content
 * height. setPositiveListener and show depend on posView and dialog from build(), so build() must
 * come first.
 */
package com.cylalia.lib_core.widgets;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resources2.LayoutIds;
import com.cylalia.lib_core.R;
import app.resources2.ViewIds;

public class PrivacyDialogBuilder {

    private Context context;
    private Display display;

    private RelativeLayout layoutBg;
    private TextView valueView;

    private TextView posView;

    private Dialog dialog;

    public PrivacyDialogBuilder(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    @SuppressLint("InflateParams")
    public PrivacyDialogBuilder build() {
        View view = LayoutInflater.from(context).inflate(LayoutIds.view_vip_privacy_dialog, null);
        // 获取对应view中的控件
        layoutBg = view.findViewById(ViewIds.rl_bg);
        valueView = (TextView) view.findViewById(ViewIds.tv_value);
        posView = view.findViewById(ViewIds.tv_pos);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // Once the view is the dialog content, its background gets FrameLayout params sized to the
        // display width in pixels.
        dialog.setContentView(view);
        // 调整dialog背景大小
        layoutBg.setLayoutParams(new FrameLayout.LayoutParams(display.getWidth() * 1,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /**
     * The listener is called with no null check, so it must be non-null. It runs first, and the
     * dialog is dismissed afterwards.
     */
    public PrivacyDialogBuilder setPositiveListener(final View.OnClickListener listener){
        posView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * dialog is created in build(), so build() must run first.
     */
    public void show() {
        dialog.show();
    }
}
