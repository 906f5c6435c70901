/*
 * Popup built on XPopup's AttachPopupView. It shows a two-row selection layout and reports a tap
 * on either row to an optional listener.
 */
package com.cylalia.lib_core.widgets;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lxj.xpopup.core.AttachPopupView;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public class BottomCenterSelectDialog extends AttachPopupView implements View.OnClickListener {
    RelativeLayout musicView;
    ConstraintLayout discoveryView;
    public BottomCenterSelectDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return LayoutIds.dialog_select_bottom_center_little_video;
    }

    /**
     * Looks up both rows and makes this dialog their click listener; onClick relies on these
     * references for its identity checks.
     */
    @Override
    protected void A() {
        super.A();

        musicView = (RelativeLayout) findViewById(ViewIds.rl_music);
        discoveryView = (ConstraintLayout) findViewById(ViewIds.rl_discovery);
        musicView.setOnClickListener(this);
        discoveryView.setOnClickListener(this);
    }

    OnSelectListener listener;

    /**
     * Returns this so the call can be chained; with no listener set, taps are ignored.
     */
    public BottomCenterSelectDialog setOnSelectListener(OnSelectListener listener){
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view do nothing.
        if (v == musicView){
            if (listener!=null) listener.onMusicSelected();
        }else if (v == discoveryView){
            if (listener!=null) listener.onDiscoverySelected();
        }
    }
    /**
     * Gets one call per tap, for the row that was tapped.
     */
    public interface OnSelectListener{
        void onMusicSelected();
        void onDiscoverySelected();
    }

}
