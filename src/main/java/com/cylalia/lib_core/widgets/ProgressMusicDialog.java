/*
 * Builds a dialog with a title and a progress bar from 0 to 100, which callers update through
 * chained setters. The constructor captures the display, and build() inflates the view and creates
 * the Dialog. Every other method uses fields assigned in build(), so build() must come first.
 */
package com.cylalia.lib_core.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.resources2.LayoutIds;
import com.cylalia.lib_core.R;
import app.resources2.ViewIds;

public class ProgressMusicDialog {
    private Display display;
    private Dialog dialog;
    private Context context;

    private ProgressBar progressBar;
    private TextView titleText;
    private LinearLayout bgLayout;

    public ProgressMusicDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public ProgressMusicDialog build() {
        View view = LayoutInflater.from(context).inflate(LayoutIds.view_music_dialog, null);
        bgLayout = (LinearLayout) view.findViewById(ViewIds.lLayout_bg);
        titleText = (TextView) view.findViewById(ViewIds.txt_title);

        progressBar = (ProgressBar) view.findViewById(ViewIds.pb_course);
        // With a fixed maximum of 100, setProgress takes a percentage; e.g. 45 fills 45 of 100.
        progressBar.setMax(100);

        //定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // After the content is set, the background is resized to 85% of the display width,
        // truncated to int: a 1080 px display gives 918 px.
        dialog.setContentView(view);

        //调整dialog背景大小
        bgLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT));

        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public ProgressMusicDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ProgressMusicDialog setTitle(String title) {
        // Only the exact empty string is replaced with the fixed placeholder text; null is not
        // equal to "", so it goes to the else branch.
        if ("".equals(title)) {
            titleText.setText("内容");
        } else {
            titleText.setText(title);
        }
        return this;
    }

    public ProgressMusicDialog setProgress(int progress) {
        progressBar.setProgress(progress);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
