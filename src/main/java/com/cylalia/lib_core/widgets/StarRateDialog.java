/*
 * Shows a full-width dialog whose title is a formatted string containing the app name, and which
 * offers three text options. One listener from the caller, attached with setOptionClickListener
 * after build(), receives the clicked option view, and the dialog then closes itself.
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
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import com.cylalia.lib_core.R;
import app.resources2.ViewIds;

public class StarRateDialog {
    private Display display;
    private Dialog dialog;
    private Context context;

    private ConstraintLayout bgLayout;
    private TextView titleText;

    private TextView option1Text;
    private TextView option2Text;
    private TextView option3Text;

    public StarRateDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public StarRateDialog build() {
        View view = LayoutInflater.from(context).inflate(LayoutIds.view_star_dialog, null);

        bgLayout = (ConstraintLayout) view.findViewById(ViewIds.rl_bg);
        titleText = (TextView) view.findViewById(ViewIds.tv_title);
        // The app name string is fetched first and passed as the format argument of the title
        // string.
        titleText.setText(context.getString(ResourceIds.app_app_like, context.getString(ResourceIds.app_name)));

        option1Text = (TextView) view.findViewById(ViewIds.tv_pos);
        option2Text = (TextView) view.findViewById(ViewIds.tv_pos2);
        option3Text = (TextView) view.findViewById(ViewIds.tv_pos3);

        //定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // The background is then resized to the full display width (width times 1) with wrapped
        // height.
        dialog.setContentView(view);

        //调整dialog背景大小
        bgLayout.setLayoutParams(new FrameLayout.LayoutParams((display.getWidth() * 1), ViewGroup.LayoutParams.WRAP_CONTENT));

        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * All three options share one listener, which can tell them apart only by the view passed to
     * onClick. Call this after build(), because build() looks up the option views.
     */
    public StarRateDialog setOptionClickListener(View.OnClickListener listener) {
        option1Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the dismiss, so the dialog is still open while it runs;
                // if the listener throws, the dialog stays shown.
                listener.onClick(v);
                dialog.dismiss();
            }
        });

        option2Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });

        option3Text.setOnClickListener(new View.OnClickListener() {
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
