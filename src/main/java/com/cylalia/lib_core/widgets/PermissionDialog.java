/*
 * Shows a full-width permission dialog with a navigation text, a positive text, four item rows and
 * an outer area, and sends a tap on any of them to one shared click listener. build inflates the
 * layout, creates the Dialog and wires the handlers; setPermissionGranted afterwards switches the
 * status text and colour between two states. The caller identifies the tapped target from the View
 * passed to onClick. show, dismiss and getDialog need build to have run, since that is where the
 * Dialog is created.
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

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources2.ColorRes;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import com.cylalia.lib_core.R;
import app.resources2.ViewIds;

import app.util.UiUtils;

public class PermissionDialog {
    private Context context;
    private Dialog dialog;
    private Display display;
    private RelativeLayout bgLayout;
    private RelativeLayout viewLayout;
    private ConstraintLayout itemLayout1;
    private ConstraintLayout itemLayout2;
    private ConstraintLayout itemLayout3;
    private ConstraintLayout itemLayout4;
    private TextView navText;
    private TextView posText;
    private AppCompatTextView valueText;

    /**
     * Read only when a tap arrives, so it can be set before or after build, but must be set before
     * the user can tap any of the seven targets.
     */
    private View.OnClickListener clickListener;

    public PermissionDialog(Context context) {
        this.context = context;
        this.display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    /**
     * Creates new views and a new Dialog on each call; the fields then point at the latest set.
     */
    public PermissionDialog build() {
        View view = LayoutInflater.from(context).inflate(LayoutIds.view_permission_dialog, null);
        bgLayout = (RelativeLayout) view.findViewById(ViewIds.rl_bg);
        viewLayout = (RelativeLayout) view.findViewById(ViewIds.rl_view);
        itemLayout1 = (ConstraintLayout) view.findViewById(ViewIds.cl_item1);
        itemLayout2 = (ConstraintLayout) view.findViewById(ViewIds.cl_item2);
        itemLayout3 = (ConstraintLayout) view.findViewById(ViewIds.cl_item3);
        itemLayout4 = (ConstraintLayout) view.findViewById(ViewIds.cl_item4);
        navText = (TextView) view.findViewById(ViewIds.tv_nav);
        valueText = (AppCompatTextView) view.findViewById(ViewIds.tv_value3);
        posText = (TextView) view.findViewById(ViewIds.tv_pos);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // Multiplying by 1 keeps the full display width, so a 1080-pixel display gives a
        // 1080-pixel background whose height wraps its content.
        bgLayout.setLayoutParams(new FrameLayout.LayoutParams(display.getWidth() * 1,
                FrameLayout.LayoutParams.WRAP_CONTENT));
                
        // The outer view area is wired like the other targets, so a tap there also reaches
        // clickListener, which can tell it apart by the view's id.
        viewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(v);
            }
        });
        
        itemLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(v);
            }
        });
        
        itemLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(v);
            }
        });
        
        itemLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(v);
            }
        });
        
        itemLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(v);
            }
        });

        navText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(v);
            }
        });
        
        posText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(v);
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

    /**
     * Does nothing before build, because valueText is only looked up there; call it after build
     * for the text to change.
     */
    public void setPermissionGranted(boolean granted) {
        if (valueText != null){
            // True selects the app_has_get string with color_primary, false selects
            // permission_unauthorized with cl_sport_title; both the text and the colour follow the
            // same flag.
            valueText.setText(UiUtils.getString(granted? ResourceIds.app_has_get: ResourceIds.permission_unauthorized));
            valueText.setTextColor(granted? context.getResources().getColor(ColorRes.color_primary): context.getResources().getColor(ColorRes.cl_sport_title));
        }
    }

    public PermissionDialog setClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
        return this;
    }

    public void show() {
        dialog.show();
    }
}
