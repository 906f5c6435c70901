/*
 * Intro screen for the sleep breathing flow: an immersive page without a toolbar, where back
 * finishes it and next opens SleepAdjustSetActivity to choose a duration.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.gyf.immersionbar.ImmersionBar;
import com.cylalia.lib_core.base.BaseActivity;

import app.resources2.ColorRes;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import app.base.Presenter;

public class SleepAdjustActivity extends BaseActivity {

    private ImageButton ibBack;
    private Button btnNext;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SleepAdjustActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    @Override
    public boolean isImmersionEnabled() {
        return true;
    }

    /**
     * The super call runs first, then immersionBar is replaced with a fresh builder. It sets dark
     * status-bar text and dark navigation icons over the color_write navigation bar.
     */
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true)
                .navigationBarColor(ColorRes.color_write)
                .navigationBarDarkIcon(true);
        immersionBar.init();
    }

    /**
     * Returns null because this screen has no presenter.
     */
    @Override
    protected Presenter createPresenter2() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_sleep_adjust;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {

    }

    @Override
    protected void setupViews() {
        ibBack = findViewById(ViewIds.ib_back);
        btnNext = findViewById(ViewIds.btn_next);
        // Both buttons are handled in onClick below by view id.
        ibBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == ViewIds.ib_back) {
            finish();
        } else if (id == ViewIds.btn_next) {
            SleepAdjustSetActivity.start(context);
        }
    }
}
