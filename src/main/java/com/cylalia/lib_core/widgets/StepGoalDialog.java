/*
 * Lets the user pick a step goal on a SeekBar where each step is 1000 above a base of 5000,
 * showing the current goal as text. build inflates the views, so it must run before
 * setOkClickListener, setGoal or show. The confirm button runs the caller's listener and then
 * closes the dialog. getGoal returns the value last set by the user or by setGoal.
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
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.resources2.LayoutIds;
import com.cylalia.lib_core.R;
import app.resources2.ViewIds;

/**
 * 设置计步目标 dialog
 */
public class StepGoalDialog {

    private Dialog dialog;
    private Context context;
    private Display display;

    private RelativeLayout rootLayout;//根布局
    private TextView valueText;
    private SeekBar seekBar;
    private TextView confirmButton;

    private int goal;

    public StepGoalDialog(Context context, int value) {
        this.context = context;
        goal = value;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public StepGoalDialog build() {
        final View view = LayoutInflater.from(context).inflate(LayoutIds.view_step_goal_dialog, null);
        rootLayout = view.findViewById(ViewIds.rl_bg);
        valueText = view.findViewById(ViewIds.tv_value);
        valueText.setText(goal + "");

        seekBar = view.findViewById(ViewIds.sb_goal);
        // 进度每格1000步，从5000步起
        seekBar.setProgress((goal - 5000) / 1000);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Inverse of the progress mapping: progress 3 gives 3 * 1000 + 5000 = 8000.
                goal = (progress * 1000) + 5000;
                valueText.setText(goal + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        confirmButton = view.findViewById(ViewIds.tv_pos);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams((display.getWidth() * 1), LinearLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    /**
     * 显示dialog
     */
    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public int getGoal() {
        return goal;
    }

    /**
     * 设置确认按钮
     */
    public StepGoalDialog setOkClickListener(final View.OnClickListener listener) {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a check, so it must be non-null.
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public void setGoal(int value) {
        goal = value;
        valueText.setText(goal + "");
        int progress = (goal - 5000) / 1000;
        // The change listener is attached by now, so if the progress changes, goal is rewritten
        // onto the 1000-step grid. For example, setGoal(8500) from progress 0 ends with goal 8000.
        seekBar.setProgress(progress);
    }
}
