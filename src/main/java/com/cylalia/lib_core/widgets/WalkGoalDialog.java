/*
 * Lets the user pick an integer goal in steps of 100 with a seek bar inside a full-width dialog.
 * The constructor stores the starting goal and reads the display. create() inflates the view, maps
 * the goal onto the bar, and rewrites the shared goal field whenever the bar moves.
 * setPositiveListener must follow create(), because it wires the confirm view that create() finds,
 * and callers read the result with getGoal().
 */
package com.cylalia.lib_core.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.resources2.LayoutIds;
import com.cylalia.lib_core.R;
import app.resources2.ViewIds;

public class WalkGoalDialog {

    private Context context;
    /**
     * Holds the constructor value until the bar moves, then the value the bar maps to.
     */
    private int goal;
    private Display display;
    private Dialog dialog;
    private RelativeLayout bgLayout;
    private TextView valueView;
    private SeekBar goalSeekBar;
    private TextView posView;

    public WalkGoalDialog(Context context, int goal) {
        this.context = context;
        this.goal = goal;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        this.display = display;
    }

    public WalkGoalDialog create() {
        View view = LayoutInflater.from(context).inflate(LayoutIds.view_walk_goal_dialog, null);
        bgLayout = view.findViewById(ViewIds.rl_bg);
        valueView = view.findViewById(ViewIds.tv_value);
        valueView.setText("" + goal);
        goalSeekBar = view.findViewById(ViewIds.sb_goal);
        // Maps goal to progress as (goal - 100) / 100, so 5000 gives 49. Integer division drops
        // any remainder, so 150 gives 0. The listener is attached afterwards, so this call leaves
        // goal unchanged.
        goalSeekBar.setProgress((goal - 100) / 100);
        goalSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The inverse mapping: progress 49 gives 49 * 100 + 100 = 5000, and progress 0
                // gives the lowest value, 100.
                goal = i * 100 + 100;
                valueView.setText("" + goal);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        posView = view.findViewById(ViewIds.tv_pos);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        bgLayout.setLayoutParams(new FrameLayout.LayoutParams((display.getWidth() * 1), FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public int getGoal() {
        return goal;
    }

    /**
     * The caller's listener runs before the dialog is dismissed. This needs create() first, since
     * posView is assigned there.
     */
    public WalkGoalDialog setPositiveListener(View.OnClickListener listener) {
        posView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view);
                dialog.dismiss();
            }
        });

        return this;
    }

    public void show() {
        dialog.show();
    }
}
