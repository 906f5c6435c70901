/*
 * Shows a centered, full-width loading dialog with one message line. setMessage can be called at
 * any time: it stores the text and updates the view only if the view already exists. onCreate then
 * applies the stored text, or a please-wait default when none is set. Window width, gravity and
 * the enter/exit animation are all set in the constructor, before the dialog is created.
 */
package com.cylalia.lib_core.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.resources2.ResourceIds;
import app.resources2.LayoutIds;
import com.cylalia.lib_core.R;
import app.resources2.ViewIds;

public class LoadingDialog extends Dialog {

    private Context context;

    private String message;

    private boolean cancelable;

    private TextView messageView;


    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialogStyle);
        this.context = context;

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
        // The window animations come from a style resource rather than being set on individual
        // views.
        window.setWindowAnimations(R.style.PopWindowAnimStyle);
    }


    public LoadingDialog setMessage(String msg) {
        this.message = msg;
        if (messageView != null)
            messageView.setText(message);
        return this;
    }


    @Override
    public void onContentChanged() {
        super.onContentChanged();
        if (messageView != null)
            messageView.setText(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.dialog_loading);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);

        // onCreate runs when the dialog is first shown, so a message set earlier through
        // setMessage is applied here.
        messageView = findViewById(ViewIds.dialog_loading_tip);
        // A null or empty message is replaced by the please_wait resource string before it is
        // displayed.
        if (TextUtils.isEmpty(message)) {
            message = getContext().getString(ResourceIds.please_wait);
        }
        messageView.setText(message);
    }


}
