/*
 * Builds a dialog with a title and a progress bar whose range runs from 0 to 100, sized to 85% of
 * the display width. After build(), the caller sets progress through setProgress, may change
 * cancelability, and closes the dialog with dismiss(). No button is wired, so the dialog closes
 * only from code or through the back key while it stays cancelable, which is the Dialog default.
 */
package com.cylalia.lib_core.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.resources2.LayoutIds;
import com.cylalia.lib_core.R;
import app.resources2.ViewIds;

public class ProgressDialogBuilder {

    private Context context;
    private Display display;

    private LinearLayout layoutBg;
    private TextView titleView;

    private ProgressBar progressBar;

    private Dialog dialog;

    public ProgressDialogBuilder(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public ProgressDialogBuilder build() {
        View view = LayoutInflater.from(context).inflate(LayoutIds.view_dial_progress_dialog, null);
        // 获取对应view中的控件
        layoutBg = (LinearLayout) view.findViewById(ViewIds.lLayout_bg);
        titleView = (TextView) view.findViewById(ViewIds.txt_title);
        progressBar = (ProgressBar) view.findViewById(ViewIds.pb_course);
        // With a maximum of 100, progress values act as percentages: 45 fills 45% of the bar.
        // ProgressBar clamps values outside 0 to 100.
        progressBar.setMax(100);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // The background is then set to 85% of the display width, truncated to an int, so a
        // 1080-pixel display gives 918. The height wraps the content.
        dialog.setContentView(view);
        // 调整dialog背景大小
        layoutBg.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public void dismiss(){
        dialog.dismiss();
    }

    /**
     * This sets cancelability on the Dialog itself, so it must follow build().
     */
    public ProgressDialogBuilder setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }


    /**
     * The bar is updated in place, so repeated calls while the dialog is showing move the same
     * bar.
     */
    public ProgressDialogBuilder setProgress(int progress) {
        progressBar.setProgress(progress);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
