/*
 * A dialog at the bottom of the screen with two options and a cancel entry; it reports the options
 * to a TwoChoiceListener. Views are built in onCreate, which runs on the first show. Every click
 * handled by onClick closes the dialog, and the cancel entry does nothing more than that.
 */
package com.cylalia.lib_core.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.resources2.LayoutIds;
import com.cylalia.lib_core.R;
import app.resources2.ViewIds;

public class TwoChoiceDialog extends Dialog implements View.OnClickListener {

    private TextView option1, option2, cancel;
    private TwoChoiceListener listener;

    /**
     * A null listener is allowed; option clicks then only close the dialog.
     */
    public TwoChoiceDialog(@NonNull Activity context, TwoChoiceListener l) {
        super(context);
        listener = l;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.select_dialog_tv_1) {
            if (listener != null) {
                listener.onOptionOne();
            }
        } else if (v.getId() == ViewIds.select_dialog_tv_2) {
            if (listener != null) {
                listener.onOptionTwo();
            }
        }
        // Reached for all three entries, so the cancel view needs no branch of its own.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, since Android refuses feature requests after content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = View.inflate(getContext(), LayoutIds.dialog_select, null);
        setContentView(view);

        setCanceledOnTouchOutside(true);
        setCancelable(true);

        option1 = view.findViewById(ViewIds.select_dialog_tv_1);
        option2 = view.findViewById(ViewIds.select_dialog_tv_2);
        cancel = view.findViewById(ViewIds.select_dialog_tv_cancel);

        option1.setOnClickListener(this);
        option2.setOnClickListener(this);
        cancel.setOnClickListener(this);

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            // Clearing the window background leaves the layout to draw itself; the dim of 0.5
            // darkens what lies behind.
            dialogWindow.setBackgroundDrawable(null);
            dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
            dialogWindow.setDimAmount(0.5f);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // MATCH_PARENT with bottom gravity spans the full width along the bottom edge.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
    }

    public interface TwoChoiceListener {
        void onOptionOne();
        void onOptionTwo();
    }
}
