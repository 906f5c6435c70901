/*
 * A dialog anchored to the bottom edge that offers two options and sends their clicks to an
 * ImageSelectListener; every click it handles closes it. Views and window attributes are set up in
 * onCreate, which the platform runs on the first show, so the option views are null until then.
 */
package com.cylalia.lib_core.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import app.resources2.LayoutIds;
import com.cylalia.lib_core.R;
import app.resources2.ViewIds;

public class ImageSelectDialog extends Dialog implements View.OnClickListener {

    private View optionOneView, optionTwoView;
    private ImageSelectListener listener;

    public ImageSelectDialog(@NonNull Activity context, ImageSelectListener l) {
        super(context);
        // The listener may be null; clicks then only close the dialog.
        listener = l;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.v_bg1) {
            if (listener != null) {
                listener.onOptionOne();
            }
        } else if (v.getId() == ViewIds.v_bg2) {
            if (listener != null) {
                listener.onOptionTwo();
            }
        }
        // Dismisses after either option, and also when the listener is null.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requested before setContentView, as Android requires window features to be set before
        // any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = View.inflate(getContext(), LayoutIds.dialog_select_image, null);
        setContentView(view);

        setCanceledOnTouchOutside(true);
        setCancelable(true);

        optionOneView = view.findViewById(ViewIds.v_bg1);
        optionTwoView = view.findViewById(ViewIds.v_bg2);

        optionOneView.setOnClickListener(this);
        optionTwoView.setOnClickListener(this);

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // Anchored to the bottom edge, full width and wrapping its height, with the slide
            // animation style and the area behind dimmed by half.
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setBackgroundDrawable(null);
            dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
            dialogWindow.setDimAmount(0.5f);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
    }

    public interface ImageSelectListener {
        void onOptionOne();
        void onOptionTwo();
    }
}
