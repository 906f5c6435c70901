/*
 * Builds a confirmation dialog with an optional message and one or two buttons, sized to 85% of
 * the display width. build inflates the views and hides the message and both buttons. It must run
 * before setMessage, setNegativeButton or setPositiveButton, which write into those views. The
 * setters only record flags and texts. show then calls updateButtons, which makes the views
 * visible and picks single, left or right button backgrounds from the flags, and finally shows the
 * dialog.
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
import android.widget.TextView;

import app.resources2.LayoutIds;
import app.resources2.DrawableRes2;
import app.resources2.ViewIds;
import com.cylalia.lib_core.R;

/**
 * 单/双按钮的dialog Builder 显示实现
 */
public class MessageDialogBuilder {
    private Dialog dialog;
    private Context context;
    private Display display;

    private LinearLayout rootLayout;//根布局
    private TextView messageView;//文本内容
    private TextView negativeButton;//取消按钮
    private TextView positiveButton;//确认按钮

    private boolean negativeShown = false;
    private boolean messageShown = false; // true表示当前有内容文本，反之没有
    private boolean positiveShown = false; // true表示当前有确定按钮，反之没有
    /**
     * Set by setNegativeButton and read by updateButtons to choose the button arrangement.
     */
    private boolean negativeEnabled = false; // true表示当前有取消按钮被设置文字

    public MessageDialogBuilder(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Four cases come from the two button flags. With neither set, a default 确定 button is shown
     * that only dismisses. With both set, negative sits on the left and positive on the right.
     * With only one set, that button is shown alone with the single background.
     */
    private void updateButtons() {
        // 内容文本
        if (messageShown) messageView.setVisibility(View.VISIBLE);
        // 单按钮，默认显示“确定”，修改背景
        if (!positiveShown && !negativeEnabled) {
            positiveButton.setText("确定");
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setBackgroundResource(DrawableRes2.alertdialog_single_selector);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        // 双按钮，修改背景
        if (positiveShown && negativeEnabled) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setBackgroundResource(DrawableRes2.alertdialog_right_selector);
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setBackgroundResource(DrawableRes2.alertdialog_left_selector);
        }
        // 单个按钮，确定
        if (positiveShown && !negativeEnabled) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setBackgroundResource(DrawableRes2.alertdialog_single_selector);
        }
        // 单个按钮，取消
        if (!positiveShown && negativeEnabled) {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setBackgroundResource(DrawableRes2.alertdialog_single_selector);
        }
    }

    public MessageDialogBuilder build() {
        final View view = LayoutInflater.from(context).inflate(LayoutIds.view_course_dialog, null);
        rootLayout = view.findViewById(ViewIds.lLayout_bg);
        messageView = view.findViewById(ViewIds.txt_msg);
        messageView.setVisibility(View.GONE);// 默认状态为隐藏
        negativeButton = view.findViewById(ViewIds.btn_neg);
        negativeButton.setVisibility(View.GONE);// 默认状态为隐藏
        positiveButton = view.findViewById(ViewIds.btn_pos);
        positiveButton.setVisibility(View.GONE);// 默认状态为隐藏
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // On a display 1080 px wide the root is 918 px wide; height wraps the content.
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /**
     * 隐藏dialog
     */
    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * 设置内容文本
     */
    public MessageDialogBuilder setMessage(String message) {
        // An empty string shows placeholder text instead of an empty message.
        messageShown = true;
        if ("".equals(message))
            messageView.setText("内容");
        else
            messageView.setText(message);
        return this;
    }

    /**
     * 设置取消按钮
     */
    public MessageDialogBuilder setNegativeButton(String cancel_text, final View.OnClickListener listener) {
        negativeEnabled = true;
        if ("".equals(cancel_text))
            negativeButton.setText("取消");
        else
            negativeButton.setText(cancel_text);
        // The listener is called without a null check, so callers must pass one; the dialog closes
        // after it returns.
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * 设置确认按钮
     */
    public MessageDialogBuilder setPositiveButton(String positiveButtonText, final View.OnClickListener listener) {
        positiveShown = true;
        if ("".equals(positiveButtonText))
            positiveButton.setText("确定");
        else
            positiveButton.setText(positiveButtonText);
        // Same order as the negative button: the caller's listener runs first, then the dialog
        // closes.
        positiveButton.setOnClickListener(new View.OnClickListener() {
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
        // Buttons are resolved here rather than in the setters, so the setters may be called in
        // any order after build.
        updateButtons();
        dialog.show();
    }
}
