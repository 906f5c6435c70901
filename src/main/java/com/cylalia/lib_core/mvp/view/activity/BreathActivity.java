/*
 * Describes one breathing exercise passed in as a DiscoverBreathInfo and checks access before the
 * next step. start packs the info as a Parcelable under "data", and loadBreathInfo reads it back
 * in initData2. The title, intro and notice then fill the text views bound earlier in setupViews.
 * Pressing next opens BreathSetActivity when the exercise is free or AppSession reports a member;
 * otherwise a VIP dialog is shown.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import app.atk.ota.SingletonNavigator;
import app.atk.ota.AppSession;

import com.gyf.immersionbar.ImmersionBar;
import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.http.bean.DiscoverBreathDes;
import com.cylalia.lib_core.http.bean.DiscoverBreathInfo;
import com.cylalia.lib_core.widgets.VipDialogBuilder;

import app.resources2.ColorRes;
import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

import app.base.Presenter;

public class BreathActivity extends BaseActivity {

    private ImageButton ibBack;
    private TextView titleView;
    private TextView desView;
    private TextView tipView;
    private Button nextButton;
    /**
     * Built the first time showVipDialog is called, then reused for later prompts.
     */
    private VipDialogBuilder vipDialog;

    /**
     * Stays null when the intent has no "data" extra; in that case the texts are not filled and
     * the next button does nothing.
     */
    private DiscoverBreathInfo breathInfo;

    private void loadBreathInfo() {
        Intent intent = this.getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                breathInfo = bundle.getParcelable("data");
            }
        }
    }

    public static void start(Context context, DiscoverBreathInfo info) {
        Intent intent = new Intent();
        intent.setClass(context, BreathActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", info);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected Presenter createPresenter2() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_breath;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        this.loadBreathInfo();
        // Each level is null-checked: without a detail object the title is still set, while the
        // intro and notice keep their layout defaults.
        if (breathInfo != null) {
            titleView.setText(breathInfo.getTitle());
            DiscoverBreathDes breathDes = breathInfo.getDetail();
            if (breathDes != null) {
                desView.setText(breathDes.getIntro());
                tipView.setText(breathDes.getNotice());
            }
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        immersionBar
                .statusBarDarkFont(true)
                .navigationBarColor(ColorRes.color_write)
                .navigationBarDarkIcon(true);
        immersionBar.init();
    }

    @Override
    protected void setupViews() {
        ibBack = (ImageButton) findViewById(ViewIds.ib_back);
        titleView = (TextView) findViewById(ViewIds.tv_title);
        desView = (TextView) findViewById(ViewIds.tv_des);
        tipView = (TextView) findViewById(ViewIds.tv_tip);
        nextButton = (Button) findViewById(ViewIds.btn_next);
        ibBack.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public boolean isImmersionEnabled() {
        return true;
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    public void showVipDialog() {
        // The dialog and its listener are created only once; later calls just show the same dialog
        // again.
        if (vipDialog == null) {
            vipDialog = new VipDialogBuilder(this).build();
            vipDialog.setTitle(getString(ResourceIds.app_vip_breath_des));
            vipDialog.setButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only btn_vip acts: the dialog is dismissed before SingletonNavigator opens
                    // the VIP screen.
                    if (v.getId() == ViewIds.btn_vip) {
                        vipDialog.dismiss();
                        SingletonNavigator.getInstance().openVip(context);
                    }
                }
            });
        }
        vipDialog.show();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == ViewIds.ib_back) {
            finish();
        } else if (id == ViewIds.btn_next) {
            // Free exercises skip the membership check. Paid ones launch BreathSetActivity only
            // for members, and everyone else gets the VIP dialog.
            if (breathInfo != null) {
                if (breathInfo.isFree()) {
                    BreathSetActivity.launch(context, breathInfo);
                } else {
                    AppSession appSession = AppSession.getInstance();
                    if (appSession.isAppMember()) {
                        BreathSetActivity.launch(context, breathInfo);
                    } else {
                        showVipDialog();
                    }
                }
            }
        }
    }

}
