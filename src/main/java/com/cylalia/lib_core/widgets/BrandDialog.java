/*
 * Shows a branded dialog with six title rows and one positive text, and sends a tap on any of them
 * to a single caller-supplied click listener. The constructor captures the default display; build
 * inflates the layout, creates the Dialog and wires every tappable view to the shared listener.
 * The caller tells which item was tapped from the View passed to onClick. build must run before
 * show or dismiss, because the Dialog only exists after build.
 */
package com.cylalia.lib_core.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resources2.LayoutIds;
import com.cylalia.lib_core.R;
import app.resources2.ViewIds;

public class BrandDialog {
    private Context context;
    private Dialog dialog;
    private Display display;
    private RelativeLayout bgLayout;
    private TextView titleView1;
    private TextView titleView2;
    private TextView titleView3;
    private TextView titleView4;
    private TextView titleView5;
    private TextView titleView6;
    private TextView posText;

    /**
     * Shared by all seven click handlers and read only when a tap happens, so setClickListener may
     * be called before or after build, but it must be set before the user can tap.
     */
    private View.OnClickListener clickListener;

    public BrandDialog(Context context) {
        this.context = context;
        this.display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    /**
     * Each call inflates fresh views and replaces the Dialog, so calling it twice leaves the
     * earlier dialog unreachable through this object.
     */
    public BrandDialog build() {
        View view = LayoutInflater.from(context).inflate(LayoutIds.view_brand_dialog, null);
        bgLayout = (RelativeLayout) view.findViewById(ViewIds.rl_bg);
        titleView1 = (TextView) view.findViewById(ViewIds.tv_title1);
        titleView2 = (TextView) view.findViewById(ViewIds.tv_title2);
        titleView3 = (TextView) view.findViewById(ViewIds.tv_title3);
        titleView4 = (TextView) view.findViewById(ViewIds.tv_title4);
        titleView5 = (TextView) view.findViewById(ViewIds.tv_title5);
        titleView6 = (TextView) view.findViewById(ViewIds.tv_title6);
        posText = (TextView) view.findViewById(ViewIds.tv_pos);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // Sizes the background to 90% of the display width, truncated to an int (a 1080-pixel-wide
        // display gives 972), with height following its content; this runs after setContentView.
        bgLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.9),
                FrameLayout.LayoutParams.WRAP_CONTENT));


        titleView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards the tapped view itself, so one listener can branch on its id for all
                // seven targets.
                clickListener.onClick(view);
            }
        });
        
        titleView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onClick(view);
            }
        });
        
        titleView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onClick(view);
            }
        });
        
        titleView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onClick(view);
            }
        });
        
        titleView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onClick(view);
            }
        });
        
        titleView6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onClick(view);
            }
        });

        posText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onClick(view);
            }
        });


        return this;
    }

    /**
     * Throws if build has not run, since dialog is still null then.
     */
    public void dismiss() {
        dialog.dismiss();
    }

    public BrandDialog setClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
        return this;
    }

    public void show() {
        dialog.show();
    }
}
