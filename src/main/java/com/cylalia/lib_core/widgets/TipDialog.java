/*
 * Wraps a platform AlertDialog, built once in the constructor, with a fixed message, a confirm
 * button and a cancel button. The confirm handler reads the listener field only when clicked, so
 * setListener may be called before or after show.
 */
package com.cylalia.lib_core.widgets;

import android.app.AlertDialog;
import android.content.Context;

import app.resources2.ResourceIds;

/**
 * Tells the user that a firmware update is waiting; confirming runs the listener, cancelling
 * just closes the dialog.
 */
public class TipDialog {

    /**
     * Told when the user confirms.
     */
    public interface TipListener {
        void onConfirm();
    }

    private final AlertDialog dialog;
    private TipListener listener;

    public TipDialog(Context context) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(ResourceIds.string_firmware_upgrade_message)
                .setPositiveButton(ResourceIds.sure, (d, which) -> {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                })
                .setNegativeButton(ResourceIds.cancel, null)
                .create();
    }

    public void setListener(TipListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
