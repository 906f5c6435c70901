/*
 * A full-width VIP prompt built in two steps. build inflates the views, wires the cancel and close
 * controls to dismiss, and creates the Dialog. After that, one of two content modes is chosen
 * before show. showLifelongVip shows only a close icon and a 22 sp title from resources, while
 * showContent shows a title, a clickable rich-text body and the bottom buttons. Every wired
 * control closes the dialog; the sure button first runs the caller's listener.
 */
package com.cylalia.lib_core.widgets;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import com.cylalia.lib_core.R;
import app.resources2.ViewIds;
import app.util.UiUtils;

/**
 * VIP 提示 dialog
 */
public class VipDialog {

    private Dialog dialog;
    private Context context;
    private Display display;

    private ConstraintLayout rootLayout;//根布局
    private TextView titleText, contentText;
    private Button cancelButton, sureButton;
    private ImageView closeIcon;
    private LinearLayoutCompat bottomLayout;

    public VipDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public VipDialog build() {
        final View view = LayoutInflater.from(context).inflate(LayoutIds.view_dail_vip_dialog, null);
        rootLayout = view.findViewById(ViewIds.rl_bg);
        titleText = view.findViewById(ViewIds.tv_title);
        contentText = view.findViewById(ViewIds.tv_content);
        cancelButton = view.findViewById(ViewIds.btn_cancel);
        sureButton = view.findViewById(ViewIds.btn_sure);
        closeIcon = view.findViewById(ViewIds.iv_off);
        bottomLayout = view.findViewById(ViewIds.layout_bottom);

        // Cancel and close both only dismiss; neither reports back to the caller.
        cancelButton.setOnClickListener(this::onCancelClicked);
        closeIcon.setOnClickListener(this::onCloseClicked);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // Root width equals the full display width; height wraps the content.
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams((display.getWidth() * 1), LinearLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    private void onCancelClicked(View v) {
        dialog.dismiss();
    }

    private void onCloseClicked(View v) {
        dialog.dismiss();
    }

    /**
     * 显示终身VIP提示
     */
    public void showLifelongVip() {
        closeIcon.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.GONE);
        // Empties any body left over from an earlier showContent call, since both modes share the
        // same views.
        contentText.setText("");
        titleText.setText(UiUtils.getString(ResourceIds.app_lifelong_vip_hint));
        // The 22 sp size is converted to pixels first because it is applied with COMPLEX_UNIT_PX.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.spToPx(context, 22.0f));
    }

    /**
     * 显示标题和内容
     */
    public void showContent(String title, SpannableString content) {
        closeIcon.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);

        contentText.setText(content);
        // LinkMovementMethod makes ClickableSpans in the content respond to taps.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());

        titleText.setText(title);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.spToPx(context, 18.0f));
    }

    /**
     * 设置确认按钮
     */
    public VipDialog setSureClickListener(final View.OnClickListener listener) {
        // Must be called after build. The listener is called without a check, so it must be
        // non-null, and the dialog closes after it returns.
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * 显示dialog
     */
    public void show() {
        dialog.show();
    }
}
