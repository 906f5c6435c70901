package com.cylalia.lib_core.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * A message dialog with a positive and a negative button. A button only runs its listener; the
 * listener closes the dialog when it wants to.
 */
public class CommonDialog {

    private final Context context;
    private AlertDialog dialog;
    private View.OnClickListener positive;
    private View.OnClickListener negative;

    public CommonDialog(Context context) {
        this.context = context;
    }

    public CommonDialog build() {
        dialog = new AlertDialog.Builder(context).create();
        dialog.setOnShowListener(d -> {
            bind(AlertDialog.BUTTON_POSITIVE, positive);
            bind(AlertDialog.BUTTON_NEGATIVE, negative);
        });
        return this;
    }

    private void bind(int which, View.OnClickListener listener) {
        View button = dialog.getButton(which);
        if (button != null && listener != null) {
            button.setOnClickListener(listener);
        }
    }

    public void setMessage(String message) {
        dialog.setMessage(message);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        positive = listener;
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, text, (d, which) -> { });
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        negative = listener;
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, text, (d, which) -> { });
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
