/*
 * ProgressDialog that listens for its own cancellation; release and onCancel do nothing, and the
 * constructor passes a null context.
 */
package ui.dialog;

import android.app.ProgressDialog;
import android.content.DialogInterface;

public class LoadingDialog extends ProgressDialog implements
        DialogInterface.OnCancelListener {

    public static synchronized void release() {
    }

    protected LoadingDialog() {
        super(null);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
