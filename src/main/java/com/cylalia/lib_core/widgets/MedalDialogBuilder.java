/*
 * Builds a full-width dialog announcing a medal, with a GIF, an entry animation on the medal
 * layout, a title, and a description that by default contains the app name. build() must run
 * first, because it creates every view and the Dialog. setTitle and setDesc then replace the text.
 * setCloseListener works whether it is called before or after build(), because the close handler
 * reads the field at tap time. Tapping close never dismisses the dialog by itself, so the caller's
 * listener has to call dismiss().
 */
package com.cylalia.lib_core.widgets;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import com.cylalia.lib_core.R;
import app.resources2.ViewIds;
import app.util.GlideImageLoader;

public class MedalDialogBuilder {

    private Context context;
    private Display display;

    private RelativeLayout layoutBg;
    private TextView titleView;

    private RelativeLayout medalLayout;
    private ImageView medalImage;

    private ImageView animView;

    private ImageView closeView;

    private TextView descView;


    private View.OnClickListener closeListener;

    private Dialog dialog;

    public MedalDialogBuilder(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    @SuppressLint("InflateParams")
    public MedalDialogBuilder build() {
        View view = LayoutInflater.from(context).inflate(LayoutIds.view_vip_medal_dialog, null);
        // 获取对应view中的控件
        layoutBg = (RelativeLayout) view.findViewById(ViewIds.rl_bg);
        animView = view.findViewById(ViewIds.iv_anim);
        medalLayout = view.findViewById(ViewIds.rl_medal);

        medalImage  = view.findViewById(ViewIds.iv_img);
        closeView = view.findViewById(ViewIds.iv_close);
        descView = (TextView) view.findViewById(ViewIds.tv_des);
        titleView = (TextView) view.findViewById(ViewIds.tv_title);
        // The default description is the app_vip_medal_des string formatted with the app name.
        // setDesc can replace it later.
        descView.setText(context.getString(ResourceIds.app_vip_medal_des, context.getString(ResourceIds.app_name)));
        GlideImageLoader.getInstance(context).loadGifWithLoopCount(DrawableIds.medal, animView, 1);

        Animation edit_play_anim= AnimationUtils.loadAnimation(context, R.anim.medal_get);
        // setAnimation attaches the animation without starting it at once. It plays when the medal
        // layout is next drawn, which here means when the dialog first appears.
        medalLayout.setAnimation(edit_play_anim);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // After the view is set as content, the background gets the full display width in pixels
        // and a wrap-content height.
        dialog.setContentView(view);
        // 调整dialog背景大小
        layoutBg.setLayoutParams(new FrameLayout.LayoutParams(display.getWidth() * 1,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // closeListener is read when the view is tapped, not when build() runs. A listener set
        // later therefore still takes effect, and if none is set the tap does nothing.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null)
                    closeListener.onClick(v);

            }
        });


        return this;
    }

    public void dismiss(){
        dialog.dismiss();
    }

    /**
     * The argument replaces the description text that build() set.
     */
    public MedalDialogBuilder setDesc(String title){
        descView.setText(title);
        return this;
    }

    /**
     * Stores the listener only. The close handler wired in build() calls it, and it must dismiss
     * the dialog itself if that is wanted.
     */
    public MedalDialogBuilder setCloseListener(View.OnClickListener listener) {
        this.closeListener = listener;
        return this;
    }

    /**
     * titleView is assigned in build(), so this must be called after it.
     */
    public MedalDialogBuilder setTitle(String msg) {
        titleView.setText(msg);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
