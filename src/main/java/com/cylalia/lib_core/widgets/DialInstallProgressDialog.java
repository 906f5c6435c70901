/*
 * Guides a download-and-install flow for an item shown by an icon. showDownloading locks the
 * button, updateProgress drives the bar and the percentage label, and showInstall turns the button
 * back into a clickable install action. Reaching exactly 100 shows a success label and closes the
 * dialog two seconds later. Tapping the install button only notifies the listener: unlike the
 * other dialogs here, this one does not close itself on click.
 */
package com.cylalia.lib_core.widgets;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import app.util.DensityUtil;
import app.util.GlideImageLoader;

public class DialInstallProgressDialog extends Dialog implements View.OnClickListener {
    public interface Listener {

        void onInstallClick();
    }

    private AppCompatImageView iconView;
    private ProgressBar progressBar;
    private AppCompatTextView installButton;

    private Listener listener;

    public DialInstallProgressDialog(@NonNull Activity context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        @SuppressLint("InflateParams") View inflate =
                View.inflate(getContext(), LayoutIds.dialog_dail_plate_install, null);
        iconView = inflate.findViewById(ViewIds.iv_dial);
        progressBar = inflate.findViewById(ViewIds.pb_install);
        installButton = (AppCompatTextView) inflate.findViewById(ViewIds.tv_install);

        setContentView(inflate);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        installButton.setOnClickListener(this);

        Window window = getWindow();
        if (null != window) {
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(null);
            // With the dim flag cleared, the screen behind the dialog is not darkened.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = (int) (DensityUtil.getScreenWidth(context) * 0.8f);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    /**
     * Blocks button taps and outside-touch cancel so the dialog stays up during the download.
     * setCancelable stays true, so a back press still closes it.
     */
    public void showDownloading() {
        if (installButton != null) {
            installButton.setText(getContext().getString(ResourceIds.string_downloading)
                    + "...");
            installButton.setClickable(false);
            setCanceledOnTouchOutside(false);
        }

    }

    /**
     * The image is loaded through the app's shared loader into the icon view. Nothing happens if
     * the view was not found.
     */
    public void loadIcon(String url) {
        if (iconView != null) {
            GlideImageLoader.getInstance(getContext()).loadImage(url, iconView);
        }
    }

    /**
     * Undoes showDownloading: it restores the clickable button and outside-touch cancel.
     */
    public void showInstall() {
        if (installButton != null) {
            installButton.setText(getContext().getString(ResourceIds.string_click_install));
            installButton.setClickable(true);
            setCanceledOnTouchOutside(true);
        }

    }

    /**
     * The value goes to the bar unchanged, and the label shows it with a percent sign. For
     * example, 45 fills the bar to 45 and reads "45%". Every call keeps the button unclickable.
     * Only a value of exactly 100 replaces the label with the success text.
     */
    public void updateProgress(int progress) {
        if (progressBar != null && installButton != null) {
            installButton.setClickable(false);
            progressBar.setProgress(progress);
            installButton.setText(progress + "%");
            if (progress == 100) {
                installButton.setText(getContext().getString(ResourceIds.string_successful_install));
                // The delayed close is posted through the button's view. The isShowing check skips
                // dismiss if the dialog was already closed within the two seconds. Each call with
                // 100 posts its own delayed close.
                installButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (DialInstallProgressDialog.this.isShowing()) {
                            dismiss();
                        }

                    }
                }, 2000);
            }
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Taps here notify the listener only. Closing is left to the progress reaching 100 or to
        // the caller.
        if (v.getId() == ViewIds.tv_install) {
            if (this.listener != null) {
                this.listener.onInstallClick();
            }
        }
    }
}
