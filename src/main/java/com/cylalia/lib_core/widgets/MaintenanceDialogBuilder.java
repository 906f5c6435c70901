/*
 * Shows a non-cancellable maintenance notice whose acknowledge button stays disabled during a
 * 30-second countdown. build inflates the layout and wires the button to dismiss. show displays
 * the dialog and starts the countdown, which ticks once a second on a Handler and rewrites the
 * button text until it reaches zero and becomes enabled. build must come before show or dismiss,
 * because the dialog is created there.
 */
package com.cylalia.lib_core.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import com.cylalia.lib_core.R;
import app.resources2.ViewIds;
import app.util.UiUtils;

public class MaintenanceDialogBuilder {
    private Context context;
    private Dialog dialog;
    private Display display;

    private RelativeLayout bgLayout;
    private AppCompatTextView knowView;

    /**
     * The Handler is created without an explicit Looper, so it binds to the Looper of the thread
     * that builds this object, and each tick runs on that thread.
     */
    private Handler handler = new Handler();
    private int countdown = 30; // 倒计时30秒

    public MaintenanceDialogBuilder(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * All pending callbacks are removed first, so calling show again restarts the countdown at 30
     * instead of running two countdowns at once.
     */
    private void startCountdown() {
        // 清除之前的回调
        handler.removeCallbacksAndMessages(null);

        // 设置初始文本
        if (knowView != null) {
            knowView.setEnabled(false);
            countdown = 30;
            knowView.setText(context.getString(ResourceIds.app_502_hint_read, String.valueOf(countdown)));

            // 启动倒计时
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Trace: the text starts at 30, and each one-second tick lowers the number.
                    // After the 30th tick, at 0, the button is enabled and shows the acknowledge
                    // text. No further tick is posted.
                    countdown--;
                    knowView.setText(context.getString(ResourceIds.app_502_hint_read, String.valueOf(countdown)));

                    if (countdown == 0) {
                        knowView.setEnabled(true);
                        knowView.setText(UiUtils.getString(ResourceIds.i_know));
                    } else {
                        handler.postDelayed(this, 1000);
                    }
                }
            }, 1000);
        }
    }

    public MaintenanceDialogBuilder build() {
        View view = LayoutInflater.from(context).inflate(LayoutIds.view_server_maintenance_dialog, null);
        bgLayout = view.findViewById(ViewIds.rl_bg);
        knowView = view.findViewById(ViewIds.tv_know);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // A back press cannot close the dialog either. Only the enabled button closes it.
        dialog.setCancelable(false); // 不能点击外部取消
        // The background is as wide as the display. Its height wraps the content.
        bgLayout.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 1.0f),
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));

        knowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void show() {
        dialog.show();
        startCountdown();
    }
}
