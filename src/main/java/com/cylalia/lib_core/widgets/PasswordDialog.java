/*
 * Shows a full-width, centred dialog that cannot be cancelled, holding a code entry field, and
 * passes the entered string to a listener from the caller once the field reports it is complete.
 * build() must run before show() or dismiss(), and getDialog() returns null until then.
 */
package com.cylalia.lib_core.widgets;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.resources2.LayoutIds;
import com.cylalia.lib_core.R;
import app.resources2.ViewIds;

public class PasswordDialog {

    private Dialog dialog;
    private Context context;

    public PasswordDialog(Context context) {
        this.context = context;
    }

    /**
     * Because the back key and outside touches cannot cancel the dialog, the listener is the
     * caller's way to react and call dismiss(); a null listener is accepted and completion is then
     * ignored.
     */
    @SuppressLint("MissingInflatedId")
    public PasswordDialog build(PasswordDialog.OnPasswordInputListener listener) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.view_password_dialog, null, false);

        view.setBackgroundColor(Color.TRANSPARENT);
        dialog = new Dialog(context, R.style.custom_dialog2);
        dialog.setContentView(view);
        dialog.setCancelable(false);

        Window window = dialog.getWindow();
        if (window != null) {
            // The width is changed on a copy of the current attributes and then written back, so
            // the other attribute values are kept.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);

            // The animation style is written straight into the attributes object the window
            // returns, after the width change.
            window.getAttributes().windowAnimations = R.style.Dialog_Anim;
            window.setGravity(Gravity.CENTER);
        }

        VerifyEditText editText = (VerifyEditText) view.findViewById(ViewIds.vet1);

        editText.setOnTextCompleteListener(new VerifyEditText.OnTextCompleteListener() {
            @Override
            public void onTextComplete(String password) {
                if (listener != null) {
                    listener.onPasswordInput(password);
                }
            }
        });

        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void show() {
        dialog.show();
    }

    public interface OnPasswordInputListener {
        void onPasswordInput(String password);
    }
}
