/*
 * Help screen with a fixed title and no presenter; it only shows its layout.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.os.Bundle;

import com.cylalia.lib_core.base.BaseActivity;

import app.resources2.LayoutIds;

import app.base.Presenter;

public class GPSHelpActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_gps_help;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {

    }

    @Override
    protected void setupViews() {
        setTitle2("常见问题");
    }

    @Override
    protected Presenter createPresenter2() {
        // Returning null tells the base class this screen has no presenter.
        return null;
    }
}
