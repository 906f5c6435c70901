/*
 * Shows a ring alert with a single cancel button and starts the ring sound when the screen opens.
 * Cancel tells the watch to stop, choosing the call by watch mode, then stops the sound and
 * closes. An EventBus event named "receive_close_find_phone" also stops the sound and closes.
 * Registration in onCreate is paired with unregistration in onDestroy, which also dismisses any
 * open dialog.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.atk.ota.SingletonNavigator;
import app.atk.ota.EventMessage;
import app.atk.ota.RingAlertPlayer;

import com.cylalia.lib_core.widgets.CustomAlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.resources2.ResourceIds;

import app.device.WatchBleManager;

/*
 *
 * 查找手机响铃提示界面
 */
public class FindPhoneActivity extends AppCompatActivity {
    private CustomAlertDialog alertDialog;

    public static void start(Context context) {
        // Launching is left to SingletonNavigator rather than built here from an Intent.
        SingletonNavigator.getInstance().openFindPhone(context);

    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        EventBus.getDefault().register(this);
        // If the ring is already playing, no dialog is built and the sound is not restarted. The
        // activity stays registered for the close event.
        if (!RingAlertPlayer.getInstance().isPlaying()){
            if (alertDialog == null) {
                alertDialog = new CustomAlertDialog(this).build();
                alertDialog.setMessage(getString(ResourceIds.cancel_the_bell_ring));
                alertDialog.hideDividerAndButtons();
                alertDialog.setNegativeButton(getString(ResourceIds.cancel), this::onCancelClick);

                Dialog dialog = alertDialog.getDialog();
                if (null!=dialog&&dialog.getWindow() != null ) {
                    // Lets the dialog show above other apps. On N and later this happens only when
                    // overlay permission is granted; otherwise it stays a normal app window.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (Settings.canDrawOverlays(FindPhoneActivity.this)) {
                            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                        }
                    }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        if (Settings.canDrawOverlays(FindPhoneActivity.this)) {
                            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                        }
                    } else {
                        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
                    }
                }

                // Back presses cannot close the dialog, so the cancel button or the close event is
                // the only way out.
                alertDialog.setCancelable(false);
                alertDialog.show();
                RingAlertPlayer.getInstance().startAlert();
            }
        }
    }
    private void onCancelClick(View view) {
        // Watch modes 9 and 10 are answered through the ack manager; every other mode goes through
        // the watch helper.
        if (9 == WatchBleManager.getInstance().getWatchMode() || 10 == WatchBleManager.getInstance().getWatchMode() ) {
            WatchBleManager.getInstance().getAckManager().ackStopFindPhone();
        }else {
            WatchBleManager.getInstance().getWatchHelper().stopFindPhone();
        }
        RingAlertPlayer.getInstance().stopAlert();
        // The activity finishes before the dialog is dismissed; the field is then cleared so
        // onDestroy skips a second dismiss.
        finish();
        alertDialog.dismiss();
        alertDialog=null;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (null!=alertDialog) {
            alertDialog.dismiss();
            alertDialog=null;

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        if ("receive_close_find_phone".equals(message.getName())){
            RingAlertPlayer.getInstance().stopAlert();
            finish();
        }

    }
}
