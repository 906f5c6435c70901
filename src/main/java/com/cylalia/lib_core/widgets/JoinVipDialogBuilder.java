/*
 * Builds a full-width dialog with a single positive button that runs a caller-supplied listener
 * and then closes the dialog. The constructor captures the default display, and build() inflates
 * the layout, creates the Dialog and sets its background to the display width.
 * setPositiveListener, show and dismiss all use views or the dialog created in build(), so they
 * must be called after it.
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

public class JoinVipDialogBuilder {

    private Context context;
    private Display display;

    private RelativeLayout layoutBg;
    private TextView valueView;

    private TextView posView;

    private Dialog dialog;

    public JoinVipDialogBuilder(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    @SuppressLint("InflateParams")
    public JoinVipDialogBuilder build() {
        View view = LayoutInflater.from(context).inflate(LayoutIds.view_join_vip_dialog, null);
        // 获取对应view中的控件
        layoutBg = view.findViewById(ViewIds.rl_bg);
        valueView = (TextView) view.findViewById(ViewIds.tv_value);
        posView = view.findViewById(ViewIds.tv_pos);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // Once the view is the dialog content, its background gets FrameLayout params with the
        // full display width and a wrap-content height.
        dialog.setContentView(view);
        // 调整dialog背景大小
        layoutBg.setLayoutParams(new FrameLayout.LayoutParams(display.getWidth() * 1,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /**
     * Closes the dialog from code, without a button tap; build() must have run first.
     */
    public void dismiss(){
        dialog.dismiss();
    }

    /**
     * The listener is called without a null check, so it must be non-null. It runs before the
     * dismiss, so it sees the dialog still showing.
     */
    public JoinVipDialogBuilder setPositiveListener(final View.OnClickListener listener){
        posView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }
}
