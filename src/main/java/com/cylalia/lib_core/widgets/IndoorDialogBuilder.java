/*
 * Builds a full-width dialog with a fixed description that includes the app name and one positive
 * button. Calls must follow a set order. The constructor captures the default display, and build()
 * inflates the layout, creates the Dialog and sizes its background. Only after that can
 * setPositiveButton and show be called, because posView and dialog are still null until build()
 * assigns them.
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
import app.resources2.ResourceIds;
import com.cylalia.lib_core.R;
import app.resources2.ViewIds;

public class IndoorDialogBuilder {

    private Context context;

    private Display display;

    private RelativeLayout layoutBg;

    private TextView descView;

    private TextView posView;

    private Dialog dialog;

    public IndoorDialogBuilder(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    @SuppressLint("InflateParams")
    public IndoorDialogBuilder build() {
        View view = LayoutInflater.from(context).inflate(LayoutIds.view_indoor_dialog, null);
        // 获取对应view中的控件
        layoutBg = view.findViewById(ViewIds.rl_bg);
        descView = view.findViewById(ViewIds.tv_des);
        // The app_indoor_des string is formatted with the app_name string as its argument, so the
        // app name is placed inside the description.
        descView.setText(context.getString(ResourceIds.app_indoor_des, context.getString(ResourceIds.app_name)));
        posView = view.findViewById(ViewIds.tv_pos);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // After the view becomes the dialog content, its background is given FrameLayout params
        // with the display width in pixels and a wrap-content height.
        dialog.setContentView(view);
        // 调整dialog背景大小
        layoutBg.setLayoutParams(new FrameLayout.LayoutParams(display.getWidth() * 1,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public IndoorDialogBuilder setPositiveButton(String resourceId, final View.OnClickListener listener){
        // An empty label falls back to a fixed default text. Any other value, null included, goes
        // straight to setText.
        if("".equals(resourceId))
            posView.setText("确定");
        else
            posView.setText(resourceId);
        // The caller's listener runs first and the dialog is dismissed after it. The listener is
        // called with no null check, so it must be non-null.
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
     * build() must have run first, because that is where dialog is created.
     */
    public void show() {
        dialog.show();
    }
}
