/*
 * Builds a two-button tip dialog that by default carries a two-line permission description. build
 * inflates the layout and creates the dialog, and every setter returns this for chaining. The text
 * setters and hideDesc do nothing before build, while setListener may be called at any time. The
 * cancel and confirm buttons only forward to the Listener and neither one closes the dialog, so
 * the listener must call dismiss or use getDialog.
 */
package com.cylalia.lib_core.widgets;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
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
import util.AppConfig2;
import app.util.UiUtils;

public class TipDialogBuilder {
    private Context context;
    private Dialog dialog;
    private Display display;

    private TextView titleView;
    private TextView descView;
    private TextView cancelView;
    private TextView posView;
    private RelativeLayout bgLayout;
    private Listener listener;

    public TipDialogBuilder(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    @SuppressLint("MissingInflatedId")
    public TipDialogBuilder build() {
        View view = LayoutInflater.from(context).inflate(LayoutIds.view_tip_dialog, null);
        bgLayout = view.findViewById(ViewIds.rl_bg);
        titleView = view.findViewById(ViewIds.tv_title);
        descView = view.findViewById(ViewIds.tv_des);
        cancelView = view.findViewById(ViewIds.tv_cancel);
        posView = view.findViewById(ViewIds.tv_pos);

        // The two hint strings are joined with a newline so each appears on its own line.
        // setDescText replaces this text, and hideDesc removes the view.
        descView.setText(UiUtils.getString(ResourceIds.string_permission_hint1)+"\n"+UiUtils.getString(ResourceIds.string_permission_hint2));
        // With AppConfig2.darkTheme set, the description is drawn in white.
        if (AppConfig2.darkTheme){
            descView.setTextColor(Color.WHITE);
        }
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // A back press closes the dialog without calling onCancel.
        dialog.setCancelable(true);
        // The background is as wide as the display. Its height wraps the content.
        bgLayout.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 1.0f),
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));


        // The listener is read when the button is tapped, so setListener may come after build, but
        // a listener must be set before any tap.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
            }
        });
        posView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm();
            }
        });

        return this;
    }
    public void dismiss(){
        dialog.dismiss();
    }
    public Dialog getDialog() {
        return dialog;
    }

    public TipDialogBuilder hideDesc(){
        if (descView != null){
            descView.setVisibility(View.GONE);
        }
        return this;
    }

    public  TipDialogBuilder setCancelText(String text){
        if (cancelView != null){
            cancelView.setText(text);
        }
        return this;
    }

    public  TipDialogBuilder setPosText(String text){
        if (posView != null){
            posView.setText(text);
        }
        return this;
    }

    public TipDialogBuilder setDescText(String desc){
        if (descView != null){
            descView.setText(desc);
        }
        return this;
    }

    public TipDialogBuilder setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Setting a title also makes the title view visible.
     */
    public TipDialogBuilder setTitle(String title) {
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        return this;
    }
    /**
     * build must have run first, because the dialog is created there.
     */
    public void show() {
        dialog.show();
    }

    public interface Listener{
        void onConfirm();
        void onCancel();
    }
}
