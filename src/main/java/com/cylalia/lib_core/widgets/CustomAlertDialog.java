/*
 * Builds and shows a styled alert dialog with a title, a message and up to two buttons. Callers
 * construct it, call build() to inflate the views and create the Dialog, chain the setters, then
 * call show(). Each setter writes its text and records a has-flag. show() runs refreshButtons(),
 * which reads those flags to pick the visible views and each button's background. Every setter and
 * hideDividerAndButtons() touch views created in build(), so they must come after it.
 */
package com.cylalia.lib_core.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources2.DrawableRes2;
import app.resources2.LayoutIds;
import com.cylalia.lib_core.R;
import app.resources2.ViewIds;

public class CustomAlertDialog {

    private Context context;
    private Dialog dialog;

    private Display display;

    private LinearLayout layout;
    private TextView titleText, messageText;
    private Button posButton, negButton;
    private ImageView dividerImage;

    private boolean hasTitle = false;
    private boolean hasMessage = false;
    private boolean hasPosButton = false;
    private boolean hasNegButton = false;
    private boolean buttonsHidden = false;

    /**
     * Only caches the default display for the width computed in build(); no views exist until
     * build() runs.
     */
    public CustomAlertDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * 判断有无title，message，posbtn，negbtn字段，定义title
     * 、content的默认值和是否显示
     */
    private void refreshButtons() {
        // Runs from show(), so it sees every setter called before that. With neither title nor
        // message set, the title falls back to fixed text so the dialog still has a heading.
        if (!hasTitle && !hasMessage) {
            titleText.setText("提示");
            titleText.setVisibility(View.VISIBLE);
        }
        if (hasTitle) {
            titleText.setVisibility(View.VISIBLE);
        }

        if (hasMessage) {
            messageText.setVisibility(View.VISIBLE);
        }


        // With no button added and buttons not hidden, the positive button gets fixed default text
        // and only dismisses.
        if (!hasPosButton && !hasNegButton && !buttonsHidden) {

            posButton.setText("确定");
            posButton.setVisibility(View.VISIBLE);
            posButton.setBackgroundResource(DrawableRes2.alertdialog_single_selector);

            posButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

        }
        // Two buttons get the left and right backgrounds and the divider between them is shown. A
        // single button of either kind gets the single-button background instead.
        if (hasPosButton && hasNegButton) {
            posButton.setVisibility(View.VISIBLE);
            posButton.setBackgroundResource(DrawableRes2.alertdialog_right_selector);

            negButton.setVisibility(View.VISIBLE);
            negButton.setBackgroundResource(DrawableRes2.alertdialog_left_selector);

            dividerImage.setVisibility(View.VISIBLE);

        }
        if (hasPosButton && !hasNegButton) {
            posButton.setVisibility(View.VISIBLE);
            // 只有确定按钮时使用单按钮背景
            posButton.setBackgroundResource(DrawableRes2.alertdialog_single_selector);
        }
        if (!hasPosButton && hasNegButton) {
            negButton.setVisibility(View.VISIBLE);
            // 只有取消按钮时使用单按钮背景
            negButton.setBackgroundResource(DrawableRes2.alertdialog_single_selector);

        }
    }

    public CustomAlertDialog build() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(LayoutIds.view_alertdialog, null);

        // 获取自定义Dialog布局中的控件
        layout = (LinearLayout) view.findViewById(ViewIds.lLayout_bg);
        titleText = (TextView) view.findViewById(ViewIds.txt_title);
        messageText = (TextView) view.findViewById(ViewIds.txt_msg);
        negButton = (Button) view.findViewById(ViewIds.btn_neg);
        posButton = (Button) view.findViewById(ViewIds.btn_pos);
        dividerImage = (ImageView) view.findViewById(ViewIds.img_line);

        //默认情况下两个按钮和分割图片是不显示的
        titleText.setVisibility(View.INVISIBLE);
        messageText.setVisibility(View.GONE);
        negButton.setVisibility(View.GONE);
        posButton.setVisibility(View.GONE);
        dividerImage.setVisibility(View.GONE);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // The width is 85% of the display width, e.g. 1080 px gives (int) 918.0 = 918, and the
        // height wraps content. FrameLayout params are used because the view sits inside the
        // dialog's content frame.
        layout.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));


        return this;
    }

    public void dismiss() {
        dialog.dismiss();

    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * 隐藏分割线、确定按钮和标题，并给内容加上下边距。
     */
    public CustomAlertDialog hideDividerAndButtons() {
        // Hides the positive button, divider and title but leaves the negative button untouched.
        // The 20 passed to setPadding is in pixels, above and below the message.
        buttonsHidden = true;
        dividerImage.setVisibility(View.GONE);
        posButton.setVisibility(View.GONE);
        titleText.setVisibility(View.GONE);
        messageText.setPadding(0,20,0,20);
        return this;
    }

    public CustomAlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }


    public CustomAlertDialog setMessage(String content) {
        hasMessage = true;
        // An empty string is replaced by placeholder text; any other value, null included, goes
        // straight to setText.
        if ("".equals(content)) {
            messageText.setText("内容");
        } else {
            messageText.setText(content);
        }
        return this;
    }

    public CustomAlertDialog setNegativeButton(String content, final View.OnClickListener listener) {
        hasNegButton = true;
        if ("".equals(content)) {
            negButton.setText("取消");
        } else {
            negButton.setText(content);
        }

        // The caller's listener runs first and the dialog is dismissed after it, so the dialog is
        // still showing during the callback. The listener must not be null.
        negButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;

    }

    public CustomAlertDialog setPositiveButton(String content, final View.OnClickListener listener) {
        hasPosButton = true;
        if ("".equals(content)) {
            posButton.setText("确定");
        } else {
            posButton.setText(content);
        }

        posButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public CustomAlertDialog setTitle(String title) {
        hasTitle = true;
        if ("".equals(title)) {
            titleText.setText("标题");
        } else {
            titleText.setText(title);
        }
        return this;

    }

    /**
     * Visibility is settled here rather than in the setters because it depends on the combination
     * of all the flags.
     */
    public void show() {
        refreshButtons();
        dialog.show();
    }


}
