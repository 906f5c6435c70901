/*
 * Builds a full-width dialog with a title and one button that runs a caller-supplied listener and
 * then closes the dialog. The constructor captures the default display. build() inflates the
 * layout, looks up the title and button, creates the Dialog and sizes its background to the
 * display width. setTitle, setButtonListener, show and dismiss all use objects created in build(),
 * so they must be called after it.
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resources2.LayoutIds;
import com.cylalia.lib_core.R;
import app.resources2.ViewIds;

public class VipDialogBuilder {

    private Context context;
    private Display display;

    private RelativeLayout layoutBg;
    private TextView titleView;

    private Button vipButton;

    private Dialog dialog;

    public VipDialogBuilder(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    @SuppressLint("InflateParams")
    public VipDialogBuilder build() {
        View view = LayoutInflater.from(context).inflate(LayoutIds.view_vip_dialog, null);
        // 获取对应view中的控件
        layoutBg = (RelativeLayout) view.findViewById(ViewIds.rl_bg);
        titleView = (TextView) view.findViewById(ViewIds.tv_title);
        vipButton = (Button) view.findViewById(ViewIds.btn_vip);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // Once the view is the dialog content, its background gets the display width in pixels and
        // a wrap-content height.
        dialog.setContentView(view);
        // 调整dialog背景大小
        layoutBg.setLayoutParams(new FrameLayout.LayoutParams(display.getWidth() * 1,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /**
     * Closes the dialog from code, without the button being tapped.
     */
    public void dismiss(){
        dialog.dismiss();
    }


    /**
     * The listener is called without a null check, so it must be non-null. It runs before the
     * dismiss, so it still sees the dialog showing.
     */
    public VipDialogBuilder setButtonListener(final View.OnClickListener listener) {
        vipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * titleView is assigned in build(), so this must follow it. Each call replaces the previous
     * title.
     */
    public VipDialogBuilder setTitle(String msg) {
        titleView.setText(msg);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
