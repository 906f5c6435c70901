/*
 * Builds a full-screen help overlay on top of a plain Dialog. build inflates the layout, sizes the
 * root to the screen, captures the current activity screen as the backdrop, and wires each entry's
 * icon and label to one click handler. build must run before the hide methods, updateFeedbackBadge
 * or show, because the views and the dialog are only created there. The hide methods and
 * setListener return this for chaining. onClick maps each icon-and-label pair to one Listener
 * method, and any tap, including the close button and the backdrop, dismisses the overlay.
 */
package com.cylalia.lib_core.widgets;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources2.LayoutIds;
import com.cylalia.lib_core.R;
import app.resources2.ViewIds;
import app.atk.ota.AppSession;
import app.util.PrefsUtil;
import app.util.BitmapUtils;

public class HelpDialog implements View.OnClickListener {

    private Context context;
    private Display display;
    private Dialog  dialog;
    private ConstraintLayout rootLayout;
    private AppCompatImageView bgImage;

    private View problemIconView;
    private View problemTextView;
    private View healthIconView;
    private View healthTextView;
    private View feedbackIconView;
    private TextView feedbackNumView;
    private View feedbackTextView;
    private View whatsappIconView;
    private View whatsappTextView;

    private Listener listener;
    /**
     * The context must be an Activity, because build casts it to capture the screen.
     */
    public HelpDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }


    @SuppressLint("MissingInflatedId")
    public HelpDialog build() {
        // The view is inflated with a null parent, so the root's XML size is dropped. Screen-sized
        // FrameLayout params replace it below.
        View view = LayoutInflater.from(context).inflate(LayoutIds.view_user_help_dialog, null);
        rootLayout = view.findViewById(ViewIds.rl_bg);
        bgImage = view.findViewById(ViewIds.iv_bg);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;  // 屏幕宽度
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;  // 屏幕高度
        // The root is forced to the exact pixel size of the screen, for example 1080 x 2340, so
        // the overlay covers the whole display.
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(
                screenWidth,
                screenHeight
        ));

        //设置全屏
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // A new LayoutParams replaces the window attributes as a whole. Any field not set here
        // takes the LayoutParams default.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.flags = WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
        dialog.getWindow().setAttributes(params);

        // The screenshot is taken when build runs, so the backdrop shows the activity as it looked
        // then, not when show is called.
        Bitmap screenshot = BitmapUtils.capture((Activity)  context);
        // 设置背景图片
        bgImage.setImageBitmap(screenshot);

        // The animation style is written into the window's live attributes object after
        // setAttributes has run.
        dialog.getWindow().getAttributes().windowAnimations = R.style.Dialog_Anim;

        problemIconView = view.findViewById(ViewIds.iv_problem);
        problemTextView = view.findViewById(ViewIds.tv_problem);
        healthIconView = view.findViewById(ViewIds.iv_health);
        healthTextView = view.findViewById(ViewIds.tv_health);
        feedbackIconView = view.findViewById(ViewIds.iv_feedback);
        feedbackNumView = view.findViewById(ViewIds.iv_feedback_num);
        feedbackTextView = view.findViewById(ViewIds.tv_feedback);
        whatsappIconView = view.findViewById(ViewIds.iv_whatapp);
        whatsappTextView = view.findViewById(ViewIds.tv_whatapp);

        problemIconView.setOnClickListener(this);
        problemTextView.setOnClickListener(this);
        healthIconView.setOnClickListener(this);
        healthTextView.setOnClickListener(this);
        feedbackIconView.setOnClickListener(this);
        feedbackTextView.setOnClickListener(this);
        whatsappIconView.setOnClickListener(this);
        whatsappTextView.setOnClickListener(this);
        view.findViewById(ViewIds.iv_close).setOnClickListener(this);
        // Tapping the backdrop image matches no branch in onClick, so the overlay just closes.
        bgImage.setOnClickListener(this);
        return this;
    }

    /**
     * The badge is shown when the session value is greater than the stored "replay_num"
     * preference, which defaults to 0. For example, 3 against 1 shows it and 2 against 2 hides it.
     * INVISIBLE keeps the badge's space in the layout. This must run after build, while
     * feedbackNumView is assigned.
     */
    public void updateFeedbackBadge(){
        if (AppSession.getInstance().getDeviceType() - PrefsUtil.getIntPref(context,"replay_num",0) > 0){
            feedbackNumView.setVisibility(View.VISIBLE);
        }else{
            feedbackNumView.setVisibility(View.INVISIBLE);
        }
    }
    public void dismiss(){
        if (dialog != null){
            dialog.dismiss();
        }
    }


    /**
     * The null checks make these calls do nothing before build. GONE removes both the icon and the
     * label from the layout.
     */
    public  HelpDialog hideHealth(){
        if (healthIconView != null && healthTextView != null) {
            healthIconView.setVisibility(View.GONE);
            healthTextView.setVisibility(View.GONE);
        }
        return this;
    }

    public  HelpDialog hideProblem(){
        if (problemIconView != null && problemTextView != null) {
            problemIconView.setVisibility(View.GONE);
            problemTextView.setVisibility(View.GONE);
        }
        return this;
    }
    public  HelpDialog hideWhatsapp(){
        if (whatsappIconView != null && whatsappTextView != null) {
            whatsappIconView.setVisibility(View.GONE);
            whatsappTextView.setVisibility(View.GONE);
        }
        return this;
    }

    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return true;
    }

    public interface Listener {
        void onWhatsappClick();
        void onHealthClick();
        void onFeedbackClick();
        void onProblemClick();
    }

    public HelpDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.iv_problem || id == ViewIds.tv_problem) {
            if (listener != null) {
                listener.onProblemClick();
            }
        }else if (id == ViewIds.iv_health || id == ViewIds.tv_health) {
            if (listener != null) {
                listener.onHealthClick();
            }
        }else if (id == ViewIds.iv_feedback || id == ViewIds.tv_feedback) {
            if (listener != null) {
                listener.onFeedbackClick();
            }
        }else if (id == ViewIds.iv_whatapp || id == ViewIds.tv_whatapp) {
            if (listener != null) {
                listener.onWhatsappClick();
            }
        }
        // The overlay is dismissed after the callback, so every handled tap closes it.
        dismiss();
    }
}
